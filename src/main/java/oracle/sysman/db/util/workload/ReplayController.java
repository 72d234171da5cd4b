/*
 * Drives the database replay console pages: it builds the URLs that lead into and out of the
 * replay flow, sends each request's event parameter to a handler, and steps a wizard train through
 * the page indexes held in s_trainPages. Per-user state lives in a ReplayBean and in UI data
 * sources cached by key through getCachedObject. The get...Bean methods create these lazily, and
 * resetBean clears them together. A handler either returns a page name, which onEvent passes
 * through postHandlePage to set titles and page state, or sets a PageForward and returns null.
 * Long database work runs in SimpleProcessThread subclasses registered in the process table, which
 * handleRefresh polls by process id.
 */
package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.util.workload.ReportBean;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import java.sql.SQLException;
import oracle.sysman.emo.util.workload.CaptureStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayDivergingStatement;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ClientConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.workload.DbReplayTaskBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceUIDataSource;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import java.text.MessageFormat;
import java.util.TreeMap;
import oracle.sysman.db.rsc.inst.DBMsg;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigUIDataSource;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsUIDataSource;
import java.util.Collections;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersDataSource;
import oracle.sysman.emo.util.workload.WorkloadFiltersDataSource;
import oracle.sysman.emo.util.workload.ClientConnectionsDataSource;
import oracle.sysman.emo.util.workload.ReplaysDataSource;
import oracle.sysman.emo.util.workload.CaptureStatisticsComparisonDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsComparisonUIDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsDivergenceDataSource;
import oracle.sysman.emo.util.workload.ReplayStatisticsDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigDataSource;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceDataSource;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsDataSource;
import java.util.Iterator;
import javax.servlet.http.HttpSession;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.WorkloadCredentialsBean;
import java.net.URI;
import java.net.URISyntaxException;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emo.smap.SitemapConstants;
import java.util.List;
import java.util.Set;
import java.sql.CallableStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Level;

/**
 * Controller for the database replay pages: URL builders, navigator path,
 * page header and cancel URL logic, and the event dispatch to the handlers.
 */
public class ReplayController extends CaptureReplayBaseController implements
    ReplayConstants
{
  /**
   * Logger for this class
   */
  private static final Logger s_logger              = Logger.getLogger("db.util.workload");

  /**
   * Page indexes of the replay wizard train, in order. Some of them may be
   * skipped depending on the replay settings.
   */
  private static final int[]  s_trainPages          = { 269,
                                                       270,
                                                       271,
                                                       275,
                                                       276,
                                                       277,
                                                       278,
                                                       279
  };

  /** Request parameter _PARAM_NESTED */
  private static final String _PARAM_NESTED         = "nested";

  /**
   * Gets the URL for replay disclaimer page
   * @return the URL to go to
   */
  public static String getReplayDisclaimerURL()
  {
    // The path has no context path prefix. onEvent sends the isolateReplay event to
    // handleIsolateReplay, which starts the ISOLATE_TEST_DATABASE task and shows pageNames[281].
    return "/console/database/workload/replay?event=isolateReplay";
  }

  /**
   * Returns the replay path with event=start and wizardMode=true appended by ParamUtil. onEvent
   * has no branch of its own for start, so that event goes to super.onEvent. handleStart in this
   * class resets the bean, begins the REPLAY task and lands on the first train page.
   */
  public static String getReplayHomeURL()
  {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("event", "start");
    params.put("wizardMode", Boolean.TRUE.toString());
    return ParamUtil.appendParams("/console/database/workload/replay", params);
  }

  /**
   * Gets the URL for replay monitor
   * @return URL to jump
   */
  public static String getReplayMonitorURL()
  {
    // Passing false means the faces page branch is never taken, so callers of this overload always
    // get the console monitor event URL.
    return getReplayMonitorURL(false);
  }

  /**
   * Gets the URL for replay monitor
   * 
   * @param isFromTestConsole
   * @return URL to jump
   */
  public static String getReplayMonitorURL(boolean isFromTestConsole)
  {
    // Test console callers get a faces page path that carries no query string at all. Every other
    // caller gets the monitor event, which onEvent routes to handleMonitor.
    if (isFromTestConsole)
    {
      // For JSF page jump without parameter
      return "/faces/db-dbreplay-replayHome";
    }

    return "/console/database/workload/replay?event=monitor";
  }

  /**
   * Gets the URL for replay to do stop action
   * @return URL to jump
   */
  public static String getReplayStopURL()
  {
    // The URL carries no callback parameter, so handleStopReplay first shows its SURE_STOP_REPLAY
    // confirmation. Only the yes link, which adds callback=stopReplay, starts the stop thread.
    return "/console/database/workload/replay?event=stopReplay";
  }


  /**
   * @return URL to select a replay target
   */
  public static String getSelectTargetWorkloadURL()
  {
    // REPLAY_SELECT_TARGET_WORKLOAD_URL comes from ReplayConstants and is returned unchanged,
    // without target or type parameters.
    return REPLAY_SELECT_TARGET_WORKLOAD_URL;
  }

  /**
   * Routed by onEvent to handleAnalyzeResultsHome, which starts the ANALYZE_RESULTS task and shows
   * pageNames[267].
   */
  public static String getAnalyzeResultsHomeURL()
  {
    return "/console/database/workload/replay?event=analyzeResultsHome";
  }

  /**
   * Returns base URL to view replay details
   * 
   * @param pageInfo
   * @return URL to view replay details
   */
  public static String getViewReplayDetailsBaseURL(PageInfo pageInfo)
  {
    // Builds two nested URLs. The inner one is the cancel URL: a callback event for the current
    // pageName on the current request URI, so cancelling returns to the page that opened the
    // details. The outer one is the viewReplayDetails event on the replay controller, and it
    // carries the cancel URL. Callers append replayId, as handleViewReplayHistoryDetails does.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "callback");
    params.put("pageName", pageName);
    String cancelURL = URLUtil.getURL(request.getRequestURI(), params);
    // target and type are copied from the current request onto both URLs, so the details page and
    // the page it returns to stay on the same database target.
    cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);

    params.clear();
    params.put("event", "viewReplayDetails");
    params.put("pageName", pageName);
    params.put("cancelURL", cancelURL);
    // The outer URL is anchored at the context path and the replay controller, whatever controller
    // served this request. The cancel URL, in contrast, uses the current request URI.
    String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);
    
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  /**
   * Returns base URL to select a schema
   * 
   * @param pageInfo
   * @return URL to select a schema
   */
  public static String getSelectSchemaBaseURL(PageInfo pageInfo)
  {
    // Copies pageName and cancelURL from the current request along with target and type, so the
    // schema page keeps the caller's context. confirmImportAwr adds reportType and returnURL on
    // top of this base.
    HttpServletRequest request = pageInfo.getServletRequest();
    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "selectSchema");
    String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);    
    
    return ParamUtil.appendParams(baseURL, "target,type,pageName,cancelURL", request);
  }

  /**
   * Returns URL for schema select
   * @param pageInfo
   * @return URL
   */
  public String getSchemaURL(PageInfo pageInfo)
  {
    // Used by postHandlePage for the select schema page, where it becomes the LOV window
    // destination. onEvent answers the schemaLov event with the schema search page. The URL passes
    // through getNoAdfWrapperUrl, like the other popup URLs in this class.
    HttpServletRequest request = pageInfo.getServletRequest();
    Map<String, String> params = new HashMap<String, String>();
    params.put("event", "schemaLov");
    String baseURL = URLUtil.getURL(request.getRequestURI(), params);
    return getNoAdfWrapperUrl(ParamUtil.appendParams(baseURL, "target,type", request));
  }

  /**
   * Builds the breadcrumb trail in order: target home links, then the capture replay home link or
   * the test console links, then links chosen from the bean's pageTitleId and the page file name.
   * postHandlePage sets the page title id per page, and confirmImportAwr and confirmExportAwr
   * clear it, which moves the choice to the file name branches further down.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector<Link> vLinks = new Vector<Link>();

    // Add target home links
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    String pageTitleId = bean.getPageTitleId();
    String fileName = pageInfo.getFileName();
    // Target home links go in first, so every link added later follows them in the trail.
    DBObjectLinkFactory.addTargetLinks(pageInfo, vLinks, 8);
    Map<String, String> params = new HashMap<String, String>();
    String linkDest = null;
    String baseUrl = null;
    Link link = null;

    // If accessed from test console, add its own link
    if (bean.isFromTestConsole())
    {
      // Test console sessions get that console's own home links in place of the capture replay
      // home link.
      addTestConsoleReplayHomeLinks(pageInfo, vLinks);
    }
    else
    {
      // Add database capture replay home link
      ResourceBundle resBundle = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), request.getLocale());
      // The capture replay home link uses the callback event on that controller, and copies target
      // and type from the current request.
      params.put("event", "callback");
      baseUrl = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay", params);
      linkDest = ParamUtil.appendParams(baseUrl, "target,type", request);
      link = new Link();
      link.setName(resBundle.getString("TITLE_HOME"));
      link.setText(link.getName());
      link.setDestination(linkDest);
      vLinks.addElement(link);
    }

    // The processing page only shows the home links
    if ("/database/workload/processing.jsp".equals(fileName))
    {
      // The processing page shows only the home links. This early return also skips
      // filterNavigatorPath, which every other page goes through.
      Link[] vTmp = new Link[vLinks.size()];
      vLinks.copyInto(vTmp);
      return vTmp;
    }

    ResourceBundle resWorkloadBundle = ResourceBundle.getBundle(
        WorkloadMsg.class.getName(), request.getLocale());
    ResourceBundle resReplayBundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

    // Add page specific link
    if (pageTitleId != null)
    {
      String cancelURL = getCancelURL(pageInfo);
      // The caller came from the analyze results page when its cancel URL contains pageNames[267],
      // the page handleAnalyzeResultsHome returns. For example, a details page opened from analyze
      // results gets an Analyze Results crumb that leads back through that cancel URL.
      boolean fromAnalyzeResults = (cancelURL != null && cancelURL.indexOf(DBJobParams.pageNames[267]) > -1);

      if ("ANALYZE_RESULTS".equals(pageTitleId) || fromAnalyzeResults)
      {
        link = new Link();
        link.setName(resWorkloadBundle.getString("ANALYZE_RESULTS"));
        link.setText(link.getName());

        if (fromAnalyzeResults)
        {
          // On the analyze results page itself the link gets no destination, since that page is
          // the current one.
          link.setDestination(cancelURL);
        }

        vLinks.addElement(link);
      }

      // Generate links for view replay details page, as well as for page
      // driven to go down from view replay details page
      if ("TITLE_REPLAY_DIVERGENCE_DETAILS".equals(pageTitleId))
      {
        // Divergence detail pages sit under view replay details. The link goes back to
        // pageNames[280] through a callback on the current URI, keeping target, type and
        // cancelURL.
        params.clear();
        params.put("event", "callback");
        params.put("pageName", DBJobParams.pageNames[280]);
        baseUrl = URLUtil.getURL(request.getRequestURI(), params);
        linkDest = ParamUtil.appendParams(baseUrl, "target,type,cancelURL",
            request);

        link = new Link();
        link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
        link.setText(link.getName());
        link.setDestination(linkDest);

        vLinks.addElement(link);

        // Only the divergence details file gets its own last crumb here. The generic current-page
        // link below skips that file, so the crumb is never added twice.
        if (fileName.equals("/database/workload/replayDivergenceDetails"))
        {
          link = new Link();
          link.setName(((ReplayBean) bean).getReplayDivergenceDetailsPageHeader());
          link.setText(link.getName());
          vLinks.addElement(link);
        }
      }
      else if ("TITLE_SELECT_SCHEMA".equals(pageTitleId))
      {
        // The return URL is shown only after validateUrl accepts it. A rejected or empty value
        // leaves the schema page without the view details crumb.
        linkDest = validateUrl(pageInfo, request.getParameter("returnURL"));

        if (linkDest != null && !"".equals(linkDest))
        {
          link = new Link();
          link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
          link.setText(link.getName());
          link.setDestination(linkDest);
          vLinks.addElement(link);
        }
      }

      // Add link for the current page
      if (!"ANALYZE_RESULTS".equals(pageTitleId)
          && !fileName.equals("/database/workload/replayDivergenceDetails"))
      {
        // Both cases excluded by this condition already added their own last crumb above, so they
        // are skipped here.
        link = new Link();

        if ("TITLE_VIEW_REPLAY_DETAILS".equals(pageTitleId))
        {
          // The view details header comes from the bean rather than from a bundle key.
          link.setName(((ReplayBean) bean).getViewReplayDetailsPageHeader());
          link.setText(link.getName());
        }
        else
        {
          // Any other pageTitleId must be a key of the ReplayMsg bundle. ResourceBundle.getString
          // throws MissingResourceException for an unknown key.
          link.setName(resReplayBundle.getString(pageTitleId));
          link.setText(link.getName());
        }

        vLinks.addElement(link);
      }
    }
    else if (fileName.equals("/database/workload/replayDivergenceDetails"))
    {
      // Without a page title id, three page files still get a last crumb: divergence details takes
      // the header from the bean, while copy workload and confirm export AWR take WorkloadMsg
      // keys.
      link = new Link();
      link.setName(((ReplayBean) bean).getReplayDivergenceDetailsPageHeader());
      link.setText(link.getName());
      vLinks.addElement(link);
    }
    else if (fileName.equals("/database/workload/copyWorkload"))
    {
      link = new Link();
      link.setName(resWorkloadBundle.getString("COPY_WORKLOAD_DIRECTORY"));
      link.setText(link.getName());
      vLinks.addElement(link);
    }
    else if (fileName.equals("/database/workload/confirmExportAwr"))
    {
      link = new Link();
      link.setName(resWorkloadBundle.getString("EXPORT_AWR_DATA"));
      link.setText(link.getName());
      vLinks.addElement(link);
    }

    // The vector is copied into an array of exactly its size, so the caller gets no empty slots.
    Link[] vTmp = new Link[vLinks.size()];
    vLinks.copyInto(vTmp);
    // The inherited filterNavigatorPath receives the finished array before it is returned.
    filterNavigatorPath(vTmp);

    return vTmp;
  }

  /**
   * The page's help topic is set before the superclass prepares the data. postHandlePage later
   * sets its own help topics per page.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
  {
    // Set the help topic for the current page
    setHelpTopic(pageInfo);
    return super.prepareData(pageInfo);
  }

  /**
   * Gets default page name
   * @return Default page name
   */
  @Override
  protected String getDefaultPage()
  {
    // The first train entry is index 269. onNext also falls back to it, and handleStart lands
    // there.
    return DBJobParams.pageNames[s_trainPages[0]];
  }

  /**
   * Get page header for current page
   * @param pageInfo
   * @return Page header
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Report pages take their header from WorkloadMsg instead of the bean's usual header. A
    // non-empty processId is enough on its own to choose the report branch, and so is any of the
    // five report events listed.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String processId = request.getParameter("processId");

    if ((processId != null && processId.length() > 0)
        || "viewWorkloadReport".equals(event)
        || "viewAnalyzerReport".equals(event)
        || "processReplayReport".equals(event)
        || "processCaptureReport".equals(event)
        || "processAnalyzerReport".equals(event))
    {
      String messageId = "WORKLOAD_REPORT";
      String reportType = request.getParameter("reportType");

      if (reportType != null)
      {
        try
        {
          // reportType picks the header: 3 gives REPLAY_COMPARE_PERIOD_REPORT and 4 gives
          // STS_COMPARE_REPORT. Any other number, or text such as abc that fails to parse, keeps
          // WORKLOAD_REPORT. The compare report handlers write the same 3 and 4 values into their
          // success URLs.
          int reportTypeInt = Integer.parseInt(reportType);

          if (reportTypeInt == 3)
          {
            messageId = "REPLAY_COMPARE_PERIOD_REPORT";
          }
          else if (reportTypeInt == 4)
          {
            messageId = "STS_COMPARE_REPORT";
          }
        }
        catch (NumberFormatException e)
        {
          // Keep the default workload report header
        }
      }

      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString(messageId);
    }
    else if ("processReplayCompareReport".equals(event))
    {
      // Without a processId these two events do not match the first branch, so their compare
      // headers are mapped here.
      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString("REPLAY_COMPARE_PERIOD_REPORT");
    }
    else if ("processStsCompareReport".equals(event))
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());
      return bundle.getString("STS_COMPARE_REPORT");
    }

    // Every other request falls back to the inherited header.
    return super.getPageHeader(pageInfo);
  }

  /**
   * Get cancel URL
   *   
   * @param pageInfo
   * @return URL back to the test console if opened from there,
   *         the cancel URL set by the caller if any,
   *         otherwise, URL to capture and replay home page
   */
  @Override
  protected String getCancelURL(PageInfo pageInfo)
  {
    // Order matters. A test console session always returns to the console and ignores any cancel
    // URL. After that, a cancelURL request attribute set by a handler wins over the cancelURL
    // request parameter, and the parameter is used only after validateUrl accepts it.
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    String cancelURL = null;

    // Set cancel URL to test console page
    if (replayBean.isFromTestConsole())
    {
      // cancelToTestConsole runs handleCancelToTestConsole, which calls checkWaitClients before
      // forwarding to the console home.
      Map<String, String> params = new HashMap<String, String>();
      params.put("event", "cancelToTestConsole");
      cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", params);
      return ParamUtil.appendParams(cancelURL, "target,type", request);
    }

    // Priority #1: If user sets it in request attribute, then apply it
    cancelURL = (String) request.getAttribute("cancelURL");

    // The request attribute is checked first, so a handler can replace the cancel target for this
    // request without changing the parameter.
    if (cancelURL == null)
    {
      // Priority #2: Validated request parameter, else capture replay home
      cancelURL = validateUrl(pageInfo, request.getParameter("cancelURL"));

      if (cancelURL == null)
      {
        // Fallback when nothing valid was supplied: the capture replay home through its callback
        // event.
        Map<String, String> params = new HashMap<String, String>();
        params.put("event", "callback");
        cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/workload/captureReplay", params);
        
        // Only non-grid sessions copy target and type from the request onto this fallback URL.
        if (!replayBean.isFromGrid())
        {
          cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
        }
      }
    }

    return cancelURL;
  }

  /**
   * Overriding event process method
   * @param  event     The event name
   * @return           The page name
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Make sure the page names are initialized
    DBJobParams.initPageNames();
    // Every handler below, and postHandlePage, index into DBJobParams.pageNames, so the array is
    // filled first. Each branch sets destination to a page name, or to null when the handler has
    // set a PageForward instead.
    String destination = null;

    // A request with no event is either a fresh entry, when there is no callback parameter, or a
    // return to a page, when there is one. Only a fresh entry resets the bean and its cached data
    // sources.
    if (event == null || event.equals(""))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String callback = request.getParameter("callback");
      ReplayBean replayBean = null;

      if (callback == null || callback.length() < 1)
      {
        // Reset beans to initial status
        resetBean(pageInfo);

        // A copy-to-stage upload for replay that enters on the select target workload page starts
        // the COPY_STAGE_REPLAY task right after the reset.
        if ("/database/workload/selectTargetWorkload".equals(request.getParameter("pageName"))
            && "REPLAY".equals(request.getParameter("transferPurpose"))
            && "UPLOAD".equals(request.getParameter("transferDirection")))
        {
          onGotoTask(pageInfo, "COPY_STAGE_REPLAY");
        }

        // From grid
        String fromGrid = request.getParameter("fromGrid");
        replayBean = (ReplayBean) getBean(pageInfo);

        // fromGrid is read from the request only on a fresh entry; on callbacks the bean keeps the
        // value it already had. Boolean.valueOf is true only for the text true in any case, so
        // fromGrid=yes stores false.
        if (fromGrid != null && fromGrid.length() > 0)
        {
          replayBean.setFromGrid(Boolean.valueOf(fromGrid));
        }
      }

      // On callbacks the bean was not fetched above, so it is fetched here. getBean creates it if
      // the cache is empty.
      if (replayBean == null)
      {
        replayBean = (ReplayBean) getBean(pageInfo);
      }

      destination = request.getParameter("pageName");
      // The select target workload page binds its form fields into the bean even on a callback.
      // Binding errors are shown and the page stays; otherwise a target already selected in the
      // request is processed by the inherited handleTargetSelected.
      if ("/database/workload/selectTargetWorkload".equals(destination))
      {
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(replayBean, request, errors);

        if (!errors.isEmpty())
        {
          setMessage(request, "error", errors);
        }
        else if (replayBean.getSelectedTarget() != null
            && replayBean.getSelectedTarget().length() > 0)
        {
          // A target is already selected in the request
          handleTargetSelected(pageInfo);
        }
      }
      else if (destination == null || destination.length() < 1)
      {
        // A missing or empty pageName falls back to the first train page.
        destination = this.getDefaultPage();
      }
    }
    else if ("refresh".equals(event))
    {
      destination = handleRefresh(pageInfo);
    }
    else if ("isolateReplay".equals(event))
    {
      destination = handleIsolateReplay(pageInfo);
    }
    else if ("pickedDirectory".equals(event))
    {
      destination = handlePickedDirectory(pageInfo);
    }
    else if ("createDirObject".equals(event))
    {
      destination = handleCreateDirObject(pageInfo);
    }
    else if ("initializeReplayOptions".equals(event))
    {
      destination = handleInitializeReplayOptions(pageInfo);
    }
    else if ("callback".equals(event))
    {
      destination = handleCallback(pageInfo);
    }
    else if ("viewReplayDetails".equals(event))
    {
      destination = handleViewReplayDetails(pageInfo);
    }
    else if ("viewReplayHistoryDetails".equals(event))
    {
      destination = handleViewReplayHistoryDetails(pageInfo);
    }
    else if ("analyzeResultsHome".equals(event))
    {
      destination = handleAnalyzeResultsHome(pageInfo);
    }
    else if ("analyzeResults".equals(event))
    {
      destination = handleAnalyzeResults(pageInfo);
    }
    else if ("monitor".equals(event))
    {
      destination = handleMonitor(pageInfo);
    }
    else if ("stopReplay".equals(event))
    {
      destination = handleStopReplay(pageInfo);
    }
    else if ("submit".equals(event))
    {
      destination = handleSubmit(pageInfo);
    }
    else if ("refreshReplayDetails".equals(event))
    {
      destination = handleRefreshReplayDetails(pageInfo);
    }
    else if ("show".equals(event))
    {
      destination = handleShow(pageInfo);
    }
    else if ("hide".equals(event))
    {
      destination = handleHide(pageInfo);
    }
    else if ("switchReportCaptureReplay".equals(event))
    {
      destination = handleSwitchReportCaptureReplay(pageInfo);
    }
    else if ("runWorkloadReport".equals(event))
    {
      destination = handleRunWorkloadReport(pageInfo);
    }
    else if ("runReplayCompareReport".equals(event))
    {
      destination = handleRunReplayCompareReport(pageInfo);
    }
    else if ("runStsCompareReport".equals(event))
    {
      destination = handleRunStsCompareReport(pageInfo);
    }
    else if ("runCompareAddmReport".equals(event))
    {
      destination = handleRunCompareAddmReport(pageInfo);
    }
    else if ("runAwrCompareReport".equals(event))
    {
      destination = handleRunAwrCompareReport(pageInfo);
    }
    else if ("runAwrReport".equals(event))
    {
      destination = handleRunAwrReport(pageInfo);
    }
    else if ("runAshReport".equals(event))
    {
      destination = handleRunAshReport(pageInfo);
    }
    else if ("processCaptureReport".equals(event))
    {
      destination = handleProcessCaptureReport(pageInfo);
    }
    else if ("processReplayReport".equals(event))
    {
      destination = handleProcessReplayReport(pageInfo);
    }
    else if ("processReplayCompareReport".equals(event))
    {
      destination = handleProcessReplayCompareReport(pageInfo);
    }
    else if ("processStsCompareReport".equals(event))
    {
      destination = handleProcessStsCompareReport(pageInfo);
    }
    else if ("selectSchema".equals(event))
    {
      destination = handleSelectSchema(pageInfo);
    }
    else if ("schemaLov".equals(event))
    {
      destination = handleSchemaLov(pageInfo);
    }
    else if ("changeSchemaSearchCriteria".equals(event))
    {
      destination = handleChangeSchema(pageInfo);
    }
    else if ("importAwr".equals(event))
    {
      destination = handleImportAwr(pageInfo);
    }
    else if ("exportAwr".equals(event))
    {
      destination = handleExportAwr(pageInfo);
    }
    else if ("importUserCall".equals(event))
    {
      destination = handleImportUserCall(pageInfo);
    }
    else if ("changeConnectMethod".equals(event))
    {
      destination = handleChangeConnectMethod(pageInfo);
    }
    else if ("estimateReplayClients".equals(event))
    {
      destination = handleEstimateReplayClients(pageInfo);
    }
    else if ("initializeClientHostsSelection".equals(event))
    {
      destination = handleInitializeClientHostsSelection(pageInfo);
    }
    else if ("initializeClientHostsConfiguration".equals(event))
    {
      destination = handleInitializeClientHostsConfiguration(pageInfo);
    }
    else if ("selectClientHosts".equals(event))
    {
      destination = handleSelectClientHosts(pageInfo);
    }
    else if ("configureClientHosts".equals(event))
    {
      destination = handleConfigureClientHosts(pageInfo);
    }
    else if ("removeClientHosts".equals(event))
    {
      destination = handleRemoveClientHosts(pageInfo);
    }
    else if ("submitClientHostsSearch".equals(event))
    {
      destination = handleSubmitClientHostsSearch(pageInfo);
    }
    else if ("submitClientHostsSelection".equals(event))
    {
      destination = handleSubmitClientHostsSelection(pageInfo);
    }
    else if ("applyToClientHosts".equals(event))
    {
      destination = handleApplyToClientHosts(pageInfo);
    }
    else if ("testConnection".equals(event))
    {
      destination = handleTestConnection(pageInfo);
    }
    else if ("viewReplayClientOutput".equals(event))
    {
      destination = handleViewReplayClientOutput(pageInfo);
    }
    else if ("copyWorkloadDirectory".equals(event))
    {
      destination = handleCopyWorkloadDirectory(pageInfo);
    }
    else if ("processSelectedTargets".equals(event))
    {
      destination = handleProcessSelectedTargets(pageInfo);
    }
    else if ("queryDivergenceDetails".equals(event))
    {
      destination = handleQueryDivergenceDetails(pageInfo);
    }
    else if ("viewDivergingStatement".equals(event))
    {
      destination = handleViewDivergingStatement(pageInfo);
    }
    else if ("loadVisibleDivergingCalls".equals(event))
    {
      destination = handleLoadVisibleDivergingCalls(pageInfo);
    }
    else if ("cancelToTestConsole".equals(event))
    {
      destination = handleCancelToTestConsole(pageInfo);
    }
    else
    {
      // Events with no branch here, such as the start event built by getReplayHomeURL, go to the
      // superclass dispatch. When that returns null, the request's pageName is shown again.
      destination = super.onEvent(event, pageInfo);

      if (destination == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        destination = request.getParameter("pageName");
      }
    }

    // postHandlePage runs for every outcome. After a forward the destination is null, which
    // matches no page name, so postHandlePage takes its final branch. handleStart, handleNext,
    // handlePrev and handleGoto also call postHandlePage themselves.
    postHandlePage(pageInfo, destination);

    return destination;
  }

  /**
   * Resets the replay wizard state when the replay task is started
   */
  @Override
  protected void onGotoTask(PageInfo pageInfo, String operationType)
  {
    // The superclass task setup runs first. Only the REPLAY task resets the wizard state below.
    super.onGotoTask(pageInfo, operationType);

    if ("REPLAY".equals(operationType))
    {
      this.resetPageSequence(pageInfo);
      // Page sequence and page index restart together at the first train page, 269.
      this.setPageNameIndex(pageInfo, s_trainPages[0]);
      ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

      if (!replayBean.isFromTestConsole())
      {
        // A test console session brings its own replay name, so only standalone sessions get the
        // default name.
        replayBean.setReplayName(replayBean.getDefaultReplayName());
      }

      // DEFAULT options with the updated flag set make InitializeReplayOptionsThread load default
      // options the next time it runs. The thread clears the flag when it has finished.
      replayBean.setInitialOptions("DEFAULT");
      replayBean.setInitialOptionsUpdated(true);

      replayBean.setSummaryPageShowCapture(false);
      // The connections and client hosts data sources are dropped from the cache, so their getters
      // rebuild them from the bean for the new replay.
      this.setCachedObject(pageInfo, "replayInfoConnectionsBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsSelectionBean", null);
      this.setCachedObject(pageInfo, "replayClientHostsConfigBean", null);
    }
  }

  /**
   * Overload the original method to determine the page-wise flow sequence
   */
  @Override
  protected int onNext(PageInfo pageInfo, int currPageNameIdx)
  {
    // Computes the next page index in the train. An errors attribute on the request keeps the user
    // on the current index. Two entries are conditional: 270 is skipped when no workload copy is
    // needed, and 275 is skipped for a consolidated replay without an STS capture. Each skip also
    // adds one to the page sequence, so the sequence keeps matching the page's position in the
    // train.
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean hasError = (request.getAttribute("errors") != null);

    // Maintain the current page if the incumbent page has error
    if (hasError)
    {
      return currPageNameIdx;
    }

    for (int i = 0; i < s_trainPages.length; i++)
    {
      if (currPageNameIdx == s_trainPages[i])
      {
        // The modulo wraps the last train page back to the first. For example, from 269 (i=0) the
        // next index is 270; if no copy is needed it becomes s_trainPages[2], which is 271. From
        // 279 (i=7) the next index is s_trainPages[0], which is 269.
        int nextPageNameIdx = s_trainPages[(i + 1) % s_trainPages.length];

        if (270 == nextPageNameIdx)
        {
          // If no additional steps needed to copy workload, jump to next page
          ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

          if (!(new Boolean(replayBean.getWorkloadCopyNeeded())).booleanValue())
          {
            nextPageNameIdx = s_trainPages[(i + 2) % s_trainPages.length];
            this.setPageSequence(pageInfo, getPageSequence(pageInfo) + 1);
          }
        }
        else if (275 == nextPageNameIdx)
        {
          // Example: from 271 (i=2) the next index is 275. For a consolidated replay with no STS
          // capture it becomes s_trainPages[4], which is 276. This matches handleNext, which
          // initializes the options when leaving 271 in that same case.
          ReplayBean replayBean = (ReplayBean) this.getBean(pageInfo);

          // Skip this page for a consolidated replay without an STS capture
          if (replayBean.isConsolidatedReplay()
              && !replayBean.isStsCaptureAvailable())
          {
            nextPageNameIdx = s_trainPages[(i + 2) % s_trainPages.length];
            this.setPageSequence(pageInfo, getPageSequence(pageInfo) + 1);
          }
        }

        return nextPageNameIdx;
      }
    }

    // An index that is not in the train restarts at the first train page.
    return s_trainPages[0];
  }

    /**
     * Binds the submitted form into the beans in three stages: first page-specific binders for
     * customize options, prepare clients, wait clients and the two client host popups; then the
     * inherited binding; then either the data source named by the source parameter or the replay
     * history selection. Errors from a stage stop the chain and are shown through setMessage. The
     * returned table can be null when the superclass returns null.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");
        Hashtable errors = new Hashtable();

        // Page names are compared with DBJobParams.pageNames, so initPageNames must already have
        // run. onEvent calls it first.
        if (DBJobParams.pageNames[276].equals(pageName))
        {
            onSubmitPageCustomizeOptions(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[277].equals(pageName))
        {
            onSubmitPagePrepareClients(pageInfo, errors);
        }
        else if (DBJobParams.pageNames[278].equals(pageName))
        {
            onSubmitPageWaitClients(pageInfo, errors);
        }
        else if ("/database/workload/replayClientHostsSelection".equals(pageName))
        {
            onSubmitPageClientHostsSelection(pageInfo, errors);
        }
        else if ("/database/workload/replayClientHostsConfiguration".equals(pageName))
        {
            onSubmitPageClientHostsConfiguration(pageInfo, errors);
        }

        if (!errors.isEmpty())
        {
            setMessage(sr, "error", errors);
            return errors;
        }

        errors = super.onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            setMessage(sr, "error", errors);
            return errors;
        }

        String source = sr.getParameter("source");
        // On pageNames[271], pageNames[267] and the select target workload page the form holds the
        // replay history table. There only its selected row is recorded, instead of binding a
        // source bean.
        if (!DBJobParams.pageNames[271].equals(pageName) &&
                !DBJobParams.pageNames[267].equals(pageName) &&
                !"/database/workload/selectTargetWorkload".equals(pageName))
        {
            Object bean = getSourceObject(pageInfo, source);
            // No known source object means there is nothing more to bind, and the superclass
            // result is returned as is.
            if (bean == null)
                return errors;

            BeanUtils.setPropertiesFromRequest(bean, sr, errors);
        }
        else
        {
            String selected = sr.getParameter("replaysUIDataSource:selected");
            if (selected != null && !selected.equals(""))
            {
                ReplaysUIDataSource dataSource =
                    (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
                // selected is a row index within the visible block of the table. It must be
                // numeric: parseInt throws NumberFormatException for anything else, and nothing
                // here catches it.
                int row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
            }
        }

        if (errors != null && !errors.isEmpty())
            setMessage(sr, "error", errors);

        return errors;
    }

    /**
     * Handles train and table navigation. A tableNav source means the train: the superclass moves
     * there, and arriving at the page whose sequence maps to 270 with a target already chosen
     * reprocesses that target. Any other source is a table pager: the form is bound first, then
     * the value parameter sets the table's first visible row.
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");
        String source = sr.getParameter("source");

        if ("tableNav".equals(source))
        {
            pageName = super.handleGoto(pageInfo);

            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            int currPageSeq = bean.getPageSequence();

            // getTrainPageIndex turns the bean's 1-based page sequence into a train page index.
            // For example, sequence 2 gives 270.
            if (getTrainPageIndex(currPageSeq) == 270 &&
                bean.getSelectedTarget() != null &&
                bean.getSelectedTarget().length() > 0)
            {
                handleTargetSelected(pageInfo);
            }
        }
        else
        {
            if ("/database/workload/searchSchema".equals(pageName))
            {
                // The schema search criteria from this request are stored on the report bean, and
                // the same attributes that postHandlePage sets for the schema search page are set
                // here.
                ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
                reportBean.setSchemaSearchCriteria(sr.getParameter("schemaSearchCriteria"));
                sr.setAttribute("selectSchemaDestination",
                                "javascript:lovSelect(window.opener.document.form.schemaName)");
                sr.setAttribute("objectBean", reportBean);
            }

            TableUIDataSource dataSource = (TableUIDataSource)
                getSourceObject(pageInfo, source);

            if (dataSource == null)
            {
                // When there is no data source for this source name, the superclass handles the
                // navigation, and postHandlePage is not called by this handler.
                return super.handleGoto(pageInfo);
            }
            else
            {
                Hashtable errors = onSubmitForm(pageInfo);
                if (errors != null && !errors.isEmpty())
                    return pageName;

                String value = sr.getParameter("value");
                if (value != null && !value.equals(""))
                {
                    // value is a 1-based row number, so value 11 makes row index 10 the first
                    // visible row. A replay history table also has its selection reset to 0, the
                    // first row of the new visible block.
                    int rowIndex = Integer.parseInt(value) - 1;
                    dataSource.setIndexOfFirstVisibleRow(rowIndex);

                    if (dataSource instanceof ReplaysUIDataSource)
                        ((ReplaysUIDataSource)dataSource).setSelectedIndex(0);
                }
            }
        }

        postHandlePage(pageInfo, pageName);

        return pageName;
    }

    /**
     * Moves to the next wizard page. Leaving the initial options page, or the directory page for a
     * consolidated replay without an STS capture, takes two requests. The first validates and
     * forwards to the initializeReplayOptions event with a returnURL that comes back with
     * callback=goto. The second only checks that the options thread left no errors, and then
     * advances. Every other page is validated by handlePage and then advanced by the superclass.
     */
    protected String handleNext(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String currentPageName = sr.getParameter("pageName");

        /**
         * Set to "goto" when returning from the replay options initialization.
         */
        String callback = sr.getParameter("callback");

        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
        boolean initializeOptions;

        /**
         * The replay options are initialized when leaving page 275, or
         * page 271 for a consolidated replay without an STS capture.
         */
        initializeOptions = DBJobParams.pageNames[275].equals(currentPageName) ||
                            (DBJobParams.pageNames[271].equals(currentPageName) &&
                             replayBean.isConsolidatedReplay() &&
                             !replayBean.isStsCaptureAvailable());

        // Second pass: the options process page sent the user back here. Errors from that run are
        // found in the errors attribute and keep the current page.
        if (initializeOptions && "goto".equals(callback))
        {
            /**
             * If the initialization failed, the errors attribute is set.
             */
            if (sr.getAttribute("errors") != null)
                return currentPageName;
        }
        else
        {
            Hashtable<String, String> errors = new Hashtable<String, String>();

            // handlePage runs the validation and side effects of the page being left, such as
            // starting the prepare process on the prepare clients page.
            handlePage(pageInfo, errors);

            if (!errors.isEmpty())
            {
                setMessage(sr, "error", errors);
                return currentPageName;
            }

            if (initializeOptions)
            {
                // When leaving 271 the initial options page is skipped, so its validation runs
                // here. On 275, handlePage has already run it.
                if (!DBJobParams.pageNames[275].equals(currentPageName))
                {
                    handlePageInitialOptions(pageInfo, errors);

                    if (!errors.isEmpty())
                    {
                        setMessage(sr, "error", errors);
                        return currentPageName;
                    }
                }

                // returnURL brings the user back to this handler with callback=goto and the same
                // wizard parameters. initializeOptionsUrl runs the options thread and carries
                // returnURL, which handleInitializeReplayOptions makes the process success and
                // error URL.
                Map<String, String> suppliedParams = new HashMap<String, String>();
                suppliedParams.put("callback", "goto");
                suppliedParams.put("wizardMode", Boolean.TRUE.toString());

                StringBuilder copiedParams = new StringBuilder("target,type");
                copiedParams.append(',').append("pageName");
                copiedParams.append(',').append("cancelURL");
                copiedParams.append(',').append("returnURL");
                copiedParams.append(',').append("pageSeq");
                copiedParams.append(',').append("event");
                copiedParams.append(',').append("source");
                copiedParams.append(',').append("value");

                String returnUrl = ParamUtil.appendParams(
                    URLUtil.getURL(sr.getRequestURI(), suppliedParams),
                    copiedParams.toString(),
                    sr);

                suppliedParams.clear();
                suppliedParams.put("event", "initializeReplayOptions");
                suppliedParams.put("returnURL", returnUrl);

                copiedParams = new StringBuilder("target,type");
                copiedParams.append(',').append("pageName");
                copiedParams.append(',').append("cancelURL");

                String initializeOptionsUrl = ParamUtil.appendParams(
                    URLUtil.getURL(sr.getRequestURI(), suppliedParams),
                    copiedParams.toString(),
                    sr);

                // Returning null tells onEvent that a forward was set and no page is rendered for
                // this request.
                setPageForward(pageInfo, new PageForward(
                    getNoAdfWrapperUrl(initializeOptionsUrl), true));

                return null;
            }
        }

        String nextPageName = super.handleNext(pageInfo);
        postHandlePage(pageInfo, nextPageName);

        /**
         * When moving on to page 276, select tab 1 unless tab 1 or 2
         * is already selected.
         */
        if (!currentPageName.equals(nextPageName) && DBJobParams.pageNames[276].equals(nextPageName))
        {
            // Tab example: arriving at 276 with tab 0 or 4 selected switches to tab 1, while tab 1
            // or 2 is kept. Per setReplayInfoTabsLinks, tab 1 holds connections and tab 2 holds
            // parameters.
            int selectedIndex = replayBean.getReplayInfoTabsSelectedIndex();
            if (1 != selectedIndex && 2 != selectedIndex)
                replayBean.setReplayInfoTabsSelectedIndex(1);
        }

        return nextPageName;
    }

    /**
     * Steps back one page. onPrevPage runs first and, on the wait clients page, may stop and
     * delete the prepared replay. Only an errors attribute on the request keeps the user on the
     * page at the stored index.
     */
    protected String handlePrev(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();

        onPrevPage(pageInfo);

        // The page shown is looked up from the stored page index, not from the pageName parameter.
        if (sr.getAttribute("errors") != null)
            return DBJobParams.pageNames[getPageNameIndex(pageInfo)];

        String nextPageName = super.handlePrev(pageInfo);

        String currentPageName = sr.getParameter("pageName");

        /**
         * When moving back to page 275, select tab 1 unless tab 1 or 2
         * is already selected.
         */
        if (!currentPageName.equals(nextPageName) && DBJobParams.pageNames[275].equals(nextPageName))
        {
            // The same tab rule as in handleNext applies when moving back to 275: tab 1 is chosen
            // unless tab 1 or 2 is already selected.
            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            int selectedIndex = bean.getReplayInfoTabsSelectedIndex();
            if (1 != selectedIndex && 2 != selectedIndex)
                bean.setReplayInfoTabsSelectedIndex(1);
        }

        postHandlePage(pageInfo, nextPageName);

        return nextPageName;
    }

    /**
     * Starts a fresh replay wizard. The bean and cached data sources are cleared before
     * onGotoTask, so the REPLAY task settings are written to the bean that getBean returns after
     * the reset.
     */
    protected String handleStart(PageInfo pageInfo)
    {
        resetBean(pageInfo);
        onGotoTask(pageInfo, "REPLAY");

        // Remember whether the replay was started from the grid.

        HttpServletRequest sr = pageInfo.getServletRequest();
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        // fromGrid is read after the reset and task setup, so it lands on the current bean.
        String fromGrid = sr.getParameter("fromGrid");
        if (fromGrid != null && fromGrid.length() > 0)
            replayBean.setFromGrid(Boolean.valueOf(fromGrid));

        // pageNames is filled before it is indexed, as onEvent does.
        DBJobParams.initPageNames();
        String pageName = DBJobParams.pageNames[s_trainPages[0]];

        postHandlePage(pageInfo, pageName);

        return pageName;
    }

    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        // The form is bound before sorting; binding errors keep the page unsorted.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        String source = sr.getParameter("source");
        if (source == null)
            return pageName;

        TableUIDataSource bean = (TableUIDataSource)
            getSourceObject(pageInfo, source);

        if (bean == null)
            return super.handleSort(pageInfo);

        String value = sr.getParameter("value");
        if (value == null || value.equals(""))
            return pageName;

        int columnIndex = Integer.parseInt(value);
        String state = sr.getParameter("state");
        // The second argument is true unless state is exactly ascending. For example,
        // state=ascending passes false, while descending or a missing state passes true.
        bean.sort(columnIndex, state == null || !state.equals("ascending"));

        // A sorted replay history has its selection reset to 0, the first visible row.
        if (bean instanceof ReplaysUIDataSource)
            ((ReplaysUIDataSource)bean).setSelectedIndex(0);
        else
        {
            if ("/database/workload/searchSchema".equals(pageName))
            {
                ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
                reportBean.setSchemaSearchCriteria(sr.getParameter("schemaSearchCriteria"));
                sr.setAttribute("selectSchemaDestination",
                                "javascript:lovSelect(window.opener.document.form.schemaName)");
                sr.setAttribute("objectBean", reportBean);
            }
        }

        return pageName;
    }

    /**
     * Runs in three phases across requests. On the first request the form is bound and the user is
     * sent to the generic create page for directory objects. The cancelURL of that page leads back
     * here with callback=createDirObject. A later return with createOK=true uses the new object as
     * the pick directory.
     */
    protected String handleCreateDirObject(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        /**
         * Set to "true" when the directory object has been created.
         */
        String createOk = sr.getParameter("createOK");

        // Return after a successful creation: oname becomes the pick directory and is validated.
        // When it is valid, it is loaded like a picked directory and a confirmation message is
        // shown.
        if (createOk != null && createOk.equals(Boolean.TRUE.toString()))
        {
            String oname = sr.getParameter("oname");

            if (oname != null && !oname.equals(""))
            {
                ReplayBean bean = (ReplayBean) getBean(pageInfo);
                Hashtable messages = new Hashtable();

                bean.setPickDirectory(oname);
                bean.validatePickDirectory(messages);

                if (!messages.isEmpty())
                {
                    setMessage(sr, "error", messages);
                }
                else
                {
                    // Load the information for the newly created
                    // directory object.

                    handlePickedDirectory(pageInfo);

                    // Display a confirmation that the directory object
                    // has been created.

                    ResourceBundle resourceBundle =
                        ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                 sr.getLocale());

                    messages.put("titleText", resourceBundle.getString("CONFIRMATION"));

                    resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                              sr.getLocale());

                    messages.put("mainText", resourceBundle.getString("DIRECTORY_OBJECT_CREATED"));

                    setMessage(sr, "confirmation", messages);
                }
            }

            return pageName;
        }

        String callback = sr.getParameter("callback");

        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        /**
         * Callback from the createDirObject event.
         */
        if ("createDirObject".equals(callback))
        {
            /**
             * Validate the pick directory and report any problems.
             */
            Hashtable messages = new Hashtable();
            // A return with callback=createDirObject but no successful creation only revalidates
            // the current pick directory.
            replayBean.validatePickDirectory(messages);

            if (!messages.isEmpty())
                setMessage(sr, "error", messages);

            return pageName;
        }

        // First request: the form is bound, and binding errors keep the page.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        Map props = new HashMap();
        props.put("event", "createDirObject");
        props.put("callback", "createDirObject");
        props.put("pageName", pageName);

        // Wizard mode is kept only when starting from the directory page of the train.
        if (DBJobParams.pageNames[271].equals(pageName))
            props.put("wizardMode", Boolean.TRUE.toString());

        if (replayBean.isFromTestConsole())
            props.put("trialId", String.valueOf(replayBean.getTrialId()));

        /**
         * The directory object page returns to this URL when cancelled.
         */
        String baseURL = URLUtil.getURL(sr.getRequestURI(), props);
        String cancelURL = ParamUtil.appendParams(baseURL, "target,type", sr);
        String otype = "DIRECTORY_OBJECT";

        // The descriptor supplies the path of the create page for the DIRECTORY_OBJECT type.
        DBObjectDescriptor desc =
            DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));

        props.clear();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);

        /**
         * Pass the CDB root parameters on to the directory object page.
         */
        addCdbRootParameters(pageInfo, props);

        baseURL = URLUtil.getURL(sr.getContextPath() + desc.getUrl(), props);

        String dirObjectUrl = getNoAdfWrapperUrl(
                ParamUtil.appendParams(baseURL, "target,type", sr));

        setPageForward(pageInfo, new PageForward(dirObjectUrl, true));

        return null;
    }

    protected String handleIsolateReplay(PageInfo pageInfo)
        throws ServletException, IOException
    {
        onGotoTask(pageInfo, "ISOLATE_TEST_DATABASE");

        // Binding errors are not checked. The isolate page is shown either way, and postHandlePage
        // fills its database link, directory object and streams destinations.
        onSubmitForm(pageInfo);

        return DBJobParams.pageNames[281];
    }

    protected String handlePickedDirectory(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Loads everything that depends on the chosen directory object. The summary flags are
        // cleared first, so an early return leaves the capture and replay sections hidden. A
        // consolidated replay only records the directory on the target. Otherwise the capture
        // found in the directory is loaded with its summary, statistics and filters, and the
        // replay history for that directory is filled.
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

        if (replayBean != null)
        {
            replayBean.setSummaryPageShowCapture(false);
            replayBean.setSummaryPageShowReplays(false);
        }

        HttpServletRequest sr = pageInfo.getServletRequest();
        String pageName = sr.getParameter("pageName");

        // Binding errors are reported first. Directory validation errors are reported through
        // setValidationError.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
            return pageName;

        replayBean.validatePickDirectory(errors);
        if (errors != null && !errors.isEmpty())
        {
            setValidationError(sr, errors);
            return pageName;
        }

        int captureId = -1;

        // Clear the capture information from the previous replay.
        CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean) getCapturedWorkloadBean(pageInfo);
        // Setting capture id -1 and resetting clear the previous capture, so a directory without a
        // capture leaves no stale capture data. handlePageDirectoryObject later rejects a regular
        // replay whose bean capture id is negative.
        capturedWorkloadBean.setId(captureId);
        capturedWorkloadBean.reset();

        try
        {
            if (replayBean.isConsolidatedReplay())
            {
                ReplayBean.setReplayDirectory(replayBean.getTargetConnection(),
                                              replayBean.getPickDirectory());
            }
            else
            {
                // Load the capture summary, statistics and filters
                // of the associated capture.
                captureId = ReplayBean.loadReplayInfo(replayBean.getTargetConnection(),
                                                      replayBean.getPickDirectory());

                // loadReplayInfo returns the capture id read from the directory. That id is the
                // key for the summary, the filters and the replay history below.
                replayBean.setCaptureId(captureId);
                replayBean.populateCaptureSummary(pageInfo);

                CaptureStatisticsComparisonUIDataSource statisticsComparisonBean =
                        (CaptureStatisticsComparisonUIDataSource) getCaptureStatisticsComparisonBean(pageInfo);
                statisticsComparisonBean.initialize(capturedWorkloadBean);
                statisticsComparisonBean.populate(pageInfo);

                replayBean.setSummaryPageShowCapture(true);

                String defaultAction = capturedWorkloadBean.getDefaultAction();

                replayBean.setUseCaptureFilters(true);
                WorkloadFiltersUIDataSource filtersBean =
                        (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
                filtersBean.setId(captureId);
                filtersBean.populate(pageInfo, "CAPTURE");

                // The capture's default action, when it is set, becomes the include type of the
                // filters data source.
                if (defaultAction != null && !defaultAction.equals(""))
                {
                    //
                    // Apply the capture's default action.
                    //

                    filtersBean.setIncludeType(defaultAction);
                }
            }

            if (!replayBean.isConsolidatedReplay())
            {
                // Populate the replay history UI data source with information
                // about the replays that used this capture directory.

                ReplaysUIDataSource replayHistoryBean =
                    (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
                replayHistoryBean.setCaptureId(captureId);
                replayHistoryBean.setReplayDirectory(replayBean.getPickDirectory());
                replayHistoryBean.populate(pageInfo);

                // The replay history is loaded for test console sessions too, but it is shown only
                // outside the test console.
                replayBean.setSummaryPageShowReplays(!replayBean.isFromTestConsole());
            }
        }
        catch (SQLException sqle)
        {
            // errors can be null here when the superclass binding returned null.
            if (errors == null)
                errors = new Hashtable();

            errors.put("mainText", sqle.getMessage());
            setMessage(sr, "error", errors);

            return pageName;
        }

        // The warning appears only on the directory page of the train, not on the analyze results
        // page, which also calls this method.
        if (replayBean.isPreprocessingRequired() && DBJobParams.pageNames[271].equals(pageName))
        {
            ResourceBundle bundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), sr.getLocale());

            /**
             * Warn that the picked workload has not been preprocessed yet.
             */
            Hashtable messages = new Hashtable();
            messages.put("mainText", bundle.getString("WORKLOAD_NOT_PREPROCESSED"));
            setMessage(sr, "warning", messages);
        }

        return pageName;
    }

    /**
     * Handle the callback for all pages.
     */
    protected String handleCallback(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Returns to a page after another flow. A pageName outside the workload pages ends at the
        // cancel URL. Otherwise the form is bound and three pages get extra work: view replay
        // details refreshes or moves to the monitor, the directory page either hands off to
        // preprocessing or cleans up a prepared replay, and the diverging statement popup reloads
        // its cached statement.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        // Requests for pages outside the workload pages go back to the cancel URL.
        if (pageName != null && !isValidWorkloadPageName(pageName)) {
            setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
            return null;
        }
        onSubmitForm(pageInfo);

        // An active replay is shown on the monitor page rather than on the static details page.
        if (DBJobParams.pageNames[280].equals(pageName)) {
            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
            if (replayBean.isReplayActive()) {
                // the replay is active, so show the monitor page instead
                String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                                null);
                setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(baseURL,
                                                                                "target,type",
                                                                                request),
                                                         true));
                replayBean.setShowReplaySummary(false);
                return null;
            }

            // Report settings from the request are bound before the tabs are filled. Binding
            // errors are shown but do not stop the refresh.
            ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
            Hashtable errors = new Hashtable();
            BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
            if (!errors.isEmpty()) {
                setMessage(request, "error", errors);
            }

            try {
                ReplayedWorkloadBean replayedWorkloadBean =
                    (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
                // The tabs are filled for the replay already held in the replayed workload bean.
                populateReplayInfoTabs(pageInfo, replayedWorkloadBean.getId());

                replayBean.populateReport(pageInfo);
            } catch (SQLException sqle) {
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
        } else if (DBJobParams.pageNames[271].equals(pageName)) {
            ReplayBean bean = (ReplayBean) getBean(pageInfo);
            // callback=preprocess with a pick directory hands off to the preprocess controller.
            // Its train opens at page 272 with the capture and directory, and with no workload
            // copy step.
            if ("preprocess".equals(request.getParameter("callback"))) {

                String pickDirectory = bean.getPickDirectory();
                if (pickDirectory != null) {
                    Map properties = new HashMap();
                    int pageNameIndex = 272;
                    // The preprocess train's sequence for 272 is used for both value and pageSeq.
                    // That controller's stored index is set to 272, so its goto event lands there.
                    int pageSeq = PreprocessController.getTrainPageSequence(272);
                    properties.put("event", "goto");
                    properties.put("value", Integer.toString(pageSeq));
                    properties.put("source", "tableNav");
                    properties.put("pageSeq", Integer.toString(pageSeq));
                    setPageNameIndex(pageInfo, PreprocessController.class, 272);
                    properties.put("pageName", DBJobParams.pageNames[pageNameIndex]);
                    properties.put("workloadCopyNeeded", Boolean.FALSE.toString());

                    properties.put("captureId", Integer.toString(bean.getCaptureId()));
                    properties.put("pickDirectory", pickDirectory);
                    properties.put("wizardMode", Boolean.TRUE.toString());

                    String baseURL =
                        URLUtil.getURL(request.getContextPath() + "/console/database/workload/preprocess",
                                       properties);
                    setPageForward(pageInfo,
                                   new PageForward(ParamUtil.appendParams(baseURL,
                                                                          "target,type",
                                                                          request),
                                                   true));
                    return null;
                }
            } else {
                try {

                    // Any other return to the directory page discards a replay that is still
                    // waiting for clients: it is stopped, and its info, found by the bean's replay
                    // name, is deleted.
                    if (ReplayBean.isWaitingForClients(bean.getTargetConnection())) {
                        ReplayBean.stopReplay(bean.getTargetConnection());

                        int replayId =
                            ReplayBean.getReplayIdByName(bean.getTargetConnection(),
                                                         bean.getReplayName());

                        ReplayBean.deleteReplayInfo(bean.getTargetConnection(),
                                                    replayId);
                    }
                } catch (SQLException sqle) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", sqle.getMessage());
                    setMessage(request, "error", errors);
                }
            }
        } else if ("/database/workload/replayDivergingStatement".equals(pageName)) {
           // replayId and callCounter must be present and numeric, since Integer.valueOf throws
           // NumberFormatException otherwise. The statement comes from the per-session cache, and
           // its stored exception, if any, becomes the page error.
           int replayId = Integer.valueOf(request.getParameter("replayId"));
           String streamId = request.getParameter("streamId");
           int callCounter = Integer.valueOf(request.getParameter("callCounter"));
           ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
           if (diverger != null) {
               request.setAttribute("divergingStatement", diverger);
               Exception x = diverger.getException();
               if (x != null) {
                   Hashtable errors = new Hashtable();
                   errors.put("mainText", x.getMessage());
                   setMessage(request, "error", errors);
               }
           }
        }

        return pageName;
    }

    /**
     * Handles refresh requests for the replay pages and for running
     * background processes.
     */
    protected String handleRefresh(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Refresh dispatch. Without a processId the page decides: view details goes to the
        // monitor, the diverging statement popup rereads its statement, the wait clients page
        // repolls connections and the prepare clients page refreshes its hosts. With a processId,
        // the id is matched against the bean's processing, copy and prepare ids, and any other id
        // is taken as a report process.
        HttpServletRequest request = pageInfo.getServletRequest();
        String processId = request.getParameter("processId");
        ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
        if (processId == null || "".equals(processId)) {
            String pageName = request.getParameter("pageName");
            if (DBJobParams.pageNames[280].equals(pageName)) {
                return handleRefreshReplayDetails(pageInfo);
            } else if ("/database/workload/replayDivergingStatement".equals(pageName)) {
               int replayId = Integer.valueOf(request.getParameter("replayId"));
               String streamId = request.getParameter("streamId");
               int callCounter = Integer.valueOf(request.getParameter("callCounter"));
               String iterationId = request.getParameter("iterationId");
               // Missing replayId or callCounter throws NumberFormatException. iterationId is
               // passed to the cached statement as text, without parsing.
               ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
               diverger.setIterationId(iterationId);
               request.setAttribute("divergingStatement", diverger);
               return pageName;
            } else {
                int currentPageNameIndex = getPageNameIndex(pageInfo);
                // Index -1 means no page index is stored yet. Only in that case, or on 278, is the
                // wait clients page polled, and both cases end in the superclass refresh at the
                // bottom.
                if (currentPageNameIndex == 278 ||
                    currentPageNameIndex == -1) {
                    try {
                        if (DBJobParams.pageNames[278].equals(pageName)) {
                            // While clients are awaited the connection list is repolled. Once the
                            // target no longer waits, the wizard leaves through the cancel URL.
                            if (ReplayBean.isWaitingForClients(replayBean.getTargetConnection())) {


                                ClientConnectionsUIDataSource dataSource =
                                    (ClientConnectionsUIDataSource) getClientConnectionsBean(pageInfo);
                                dataSource.populate(pageInfo);
                                request.setAttribute("waitForClientsStatus",
                                                     ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                              request.getLocale()).getString("PROMPT_CLIENTS_START_NOW"));
                            } else {
                                setPageForward(pageInfo,
                                               new PageForward(getCancelURL(pageInfo),
                                                               true));
                                return null;
                            }
                        }
                    } catch (SQLException sqle) {
                        request = pageInfo.getServletRequest();
                        Hashtable errors = new Hashtable();
                        errors.put("mainText", sqle.getMessage());
                        setMessage(request, "error", errors);
                    }
                } else {
                    if (currentPageNameIndex == 277) {
                        try {
                            ReplayClientHostsUIDataSource dataSource = (ReplayClientHostsUIDataSource) getReplayClientHostsBean(pageInfo);
                            dataSource.refresh(pageInfo);
                        } catch (SQLException sqle) {
                            Hashtable errors = new Hashtable();
                            errors.put("mainText", sqle.getMessage());
                            setMessage(request, "error", errors);
                        }
                    }
                    // The page returned comes from the stored index, not from pageName.
                    return DBJobParams.pageNames[currentPageNameIndex];
                }
            }
        } else if (processId.equals(replayBean.getProcessingId())) {
            // The bean keeps one id per kind of process, so the id decides which poller runs. For
            // example, the id stored by handleEstimateReplayClients or handleSubmit is the
            // processing id and is handled by handleRefreshProcessing.
            return handleRefreshProcessing(pageInfo);
        } else if (processId.equals(replayBean.getCopyWorkloadDirectoryProcessId())) {
            return handleRefreshCopyWorkloadDirectory(pageInfo);
        } else if (processId.equals(replayBean.getPrepareProcessId())) {
            return handleRefreshPrepare(pageInfo);
        } else {
            return handleRefreshProcessReport(pageInfo);
        }
        return super.handleRefresh(pageInfo);
    }

    /**
     * The user changed the refresh interval in the UI when viewing this page.
     * Jump to the appropriate page's handle refresh method.
     */
    protected String handleChangeRefreshChoice(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // The superclass picks the destination, but view replay details still has to go through
        // the monitor forward, as in handleRefresh.
        String destination = super.handleChangeRefreshChoice(pageInfo);
        if (DBJobParams.pageNames[280].equals(destination)) {
            return handleRefreshReplayDetails(pageInfo);
        }
        return destination;
    }

    /**
     * Handles the refresh callback for the processing page.
     *
     * Keeps the processing page while the process runs; once it has ended,
     * redirects to the errorURL or successURL as appropriate.
     */
    protected String handleRefreshProcessing(PageInfo pageInfo)
    {
        // Has three outcomes. A running process keeps the processing page. An ended process polled
        // from the processing page itself goes to the redirect page and stays in the table. An
        // ended process polled from anywhere else is removed and forwarded to its error or success
        // URL. An id with no process shows the processing page.
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        if (processId != null) {
            processBean = (SimpleProcessBean) processTable.get(processId);
        }

        // A process counts as running while it is not done, not cancelled and without errors; any
        // one of these ends the wait.
        if (processBean != null &&
            !processBean.processingDone() &&
            !processBean.processingCancelled() &&
            !processBean.encounterErrors()) {
            request.setAttribute("processBean", processBean);
            return "/database/workload/processing.jsp";
        }

        if (processBean != null) {
            // The redirect page leaves the process in the table, so the next request can still
            // find it here and take the forward below.
            if ("/database/workload/processing.jsp".equals(request.getParameter("pageName"))) {
                request.setAttribute("processBean", processBean);
                return "/database/instance/simpleProcessRedirect.jsp";
            }

            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
            // remove this process from the process table
            processTable.remove(processId);
            // Clearing the processing id stops handleRefresh from routing this id to this method
            // again.
            replayBean.setProcessingId(null);

            String messageText = null;
            String messageType = null;

            // process finished or cancelled. Go to the errorURL
            // or successURL as appropriate
            if (processBean.getError() != null) {
                // Test console sessions skip setMessage. When confirmReplayStarted is set, the
                // error reaches the console through the destination page message below.
                if (!replayBean.isFromTestConsole()) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", processBean.getError());
                    setMessage(request, "error", errors);
                }
                if (processBean.getErrorURL() != null) {
                    setPageForward(pageInfo,
                        new PageForward(processBean.getErrorURL(), true));

                    // confirmReplayStarted is cleared, so the message is shown once.
                    if (replayBean.isConfirmReplayStarted() &&
                        replayBean.isFromTestConsole()) {
                        replayBean.setConfirmReplayStarted(false);
                        messageText = processBean.getError();
                        messageType = "error";
                    }
                }
            } else if (processBean.getSuccessURL() != null){
                setPageForward(pageInfo,
                    new PageForward(processBean.getSuccessURL(), true));

                if (replayBean.isConfirmReplayStarted() && replayBean.isFromTestConsole()) {
                    replayBean.setConfirmReplayStarted(false);
                    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                     request.getLocale());
                    messageText = bundle.getString("REPLAY_STARTED");
                    messageType = "confirmation";
                }
            }
            // MessageUtil carries the message to the page reached through the forward, since this
            // request renders no page of its own.
            if (messageText != null) {
                PageMsgBoxData msgData = new PageMsgBoxData();
                msgData.setSummaryMessageText(messageText);
                msgData.setMessageType(messageType);
                MessageUtil.setDestinationPageMsgBoxData(request, msgData);
            }
            // Null is returned for every ended process, whether or not a forward was set.
            return null;
        }
        return "/database/workload/processing.jsp";
    }

    /**
     * Handle refresh for the prepare wait page: reports errors, or sets the
     * wait status shown while the replay is prepared and once the clients
     * can be started.
     */
    protected String handleRefreshPrepare(PageInfo pageInfo)
    {
        // Polls the prepare process started by handlePagePrepareClients. Errors and completion
        // both remove the process from the table, clear the bean's prepare id and reload the
        // replayed workload by the bean's replay name. An error is then shown, completion sets the
        // start clients prompt, and a running process keeps the preparing prompt and its process
        // bean. The wait clients page is shown again in every case.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        Hashtable processTable = (Hashtable) getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        SimpleProcessBean processBean = null;
        if (processId != null) {
            processBean = (SimpleProcessBean) processTable.get(processId);
        }

        if (processBean != null) {
            ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

            if (processBean.encounterErrors()) {
                // remove this process from the process table
                processTable.remove(processId);
                replayBean.setPrepareProcessId(null);

                try {
                    ReplayedWorkloadBean replay =
                        replayBean.getReplayedWorkloadBean();
                    // A failed reload is only logged, so the process error below is still shown.
                    replay.setId(ReplayBean.getReplayIdByName(replayBean.getTargetConnection(),
                                 replayBean.getReplayName()));
                    replay.populate(pageInfo);
                }  catch (SQLException sqlx) {
                    s_logger.severe(sqlx.toString(), new Object[] {});
                }

                Hashtable errors = new Hashtable();
                errors.put("mainText", processBean.getError());
                setMessage(request, "error", errors);
            } else {
                ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                 request.getLocale());

                if (processBean.processingDone()) {
                    // remove this process from the process table
                    processTable.remove(processId);
                    replayBean.setPrepareProcessId(null);

                    try {
                        ReplayedWorkloadBean replay =
                            replayBean.getReplayedWorkloadBean();
                        replay.setId(ReplayBean.getReplayIdByName(replayBean.getTargetConnection(),
                                                                  replayBean.getReplayName()));
                        replay.populate(pageInfo);
                    }  catch (SQLException sqlx) {
                        s_logger.severe(sqlx.toString(), new Object[] { });
                    }

                    // handleRefresh uses the same PROMPT_CLIENTS_START_NOW text when it polls a
                    // replay that is waiting for clients.
                    request.setAttribute("waitForClientsStatus",
                                         bundle.getString("PROMPT_CLIENTS_START_NOW"));
                } else {
                    request.setAttribute("waitForClientsStatus",
                                         bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
                    request.setAttribute("processBean", processBean);
                }
            }
        }

        return pageName;
    }

    // Forwards a refresh of the replay details page to the replay monitor.
    protected String handleRefreshReplayDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // target, type and cancelURL are copied, so the monitor page keeps the details page's way
        // back. Null tells onEvent that a forward was set.
        String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                        null);
        setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(baseURL,
                                                                        "target,type,cancelURL",
                                                                        request),
                                                 true));
        return null;
    }

    /**
     * Handles the View action from the replay table on the main replay page.
     * Redirects the user to the replay details page to view the details of the
     * replay selected in the table.
     */
    protected String handleViewReplayHistoryDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selected = request.getParameter("replaysUIDataSource:selected");
        // The selected parameter is relative to the visible block, and the id is read from column
        // 0 of the absolute row. For example, selected=2 with the first visible row at 10 reads
        // row 12.
        int row = -1;
        if (selected != null && !selected.equals("")) {
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
            if (dataSource != null) {
                row = Integer.parseInt(selected);
                dataSource.setSelectedIndex(row);
            }
        }
        // An explicit replayId parameter wins over the table selection.
        String idString = request.getParameter("replayId");
        if ((idString == null || "".equals(idString)) && row > -1) {
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
            if (dataSource != null) {
                row += dataSource.getIndexOfFirstVisibleRow();
                Integer idInteger = (Integer) dataSource.getDataAt(row, 0);
                if (idInteger != null) {
                    idString = idInteger.toString();
                }
            }
        }
        // With no id from either source, the current page stays.
        if (idString == null || "".equals(idString)) {
            return request.getParameter("pageName");
        }
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        try {
            // The report is refreshed and the summary tab, index 0, selected before the forward.
            // getViewReplayDetailsBaseURL supplies the return path to this page.
            replayBean.populateReport(pageInfo);
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        replayBean.setReplayInfoTabsSelectedIndex(0);
        HashMap properties = new HashMap();
        properties.put("replayId", idString);
        String nextPage = ParamUtil.appendParams(getViewReplayDetailsBaseURL(pageInfo),
                                                 properties);
        setPageForward(pageInfo, new PageForward(nextPage, true));
        return null;
    }

    /**
     * Shows the details of the replay given by the replayId parameter, or
     * the monitor page if that replay is the active one.
     */
    protected String handleViewReplayDetails(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String idString = request.getParameter("replayId");
        // A missing replayId keeps the current page. A non-numeric one is reported below with the
        // parse message and also keeps the page.
        if (idString == null || idString.equals("")) {
            return request.getParameter("pageName");
        }
        int id = -1;
        try {
            id = Integer.parseInt(idString);
        } catch (NumberFormatException nfe) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", nfe.getMessage());
            setMessage(request, "error", errors);
            return request.getParameter("pageName");
        }

        try {
            // The database's active replay id decides between the monitor and the static details.
            // The active replay has its summary hidden, and the current pageName is returned even
            // though a forward is set.
            if (id == ReplayBean.getActiveReplayId(getEMConnection(pageInfo))) {
                ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
                replayBean.setShowReplaySummary(false);
                String baseURL = URLUtil.getURL(request.getContextPath() + getReplayMonitorURL(),
                                                null);
                setPageForward(pageInfo,
                               new PageForward(ParamUtil.appendParams(baseURL,
                                                                      "target,type,cancelURL",
                                                                      request),
                                               true));
                return request.getParameter("pageName");
            } else {
                // The flags mark the replay as not active and not monitored before the tabs and
                // the report are filled for this id.
                ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
                replayBean.setReplayActive(false);
                replayBean.setMonitoringReplay(false);

                populateReplayInfoTabs(pageInfo, id);

                replayBean.populateReport(pageInfo);
            }
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }

        return DBJobParams.pageNames[280];
    }

    /**
     * Handles the "Analyze Results" task.
     */
    protected String handleAnalyzeResultsHome(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // The task starts first, and the reset happens only on a fresh entry without a callback.
        // fromGrid is read after the reset, so it lands on the current bean.
        onGotoTask(pageInfo, "ANALYZE_RESULTS");
        HttpServletRequest request = pageInfo.getServletRequest();
        String callback = request.getParameter("callback");
        if (callback == null || callback.length() < 1) {
            resetBean(pageInfo);
            String fromGrid = request.getParameter("fromGrid");
            ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
            if (fromGrid != null && fromGrid.length() > 0) {
                replayBean.setFromGrid(Boolean.valueOf(fromGrid));
            }
        }

        return DBJobParams.pageNames[267];
    }

    /**
     * Handles the display of the analyze results page.
     */
    protected String handleAnalyzeResults(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Reuses the history details path, which forwards to the details page, then selects tab 4,
        // the report tab in setReplayInfoTabsLinks, when the diagnostic pack is available.
        String destination = handleViewReplayHistoryDetails(pageInfo);
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        if (replayBean.isDiagnosticPackAvailable()) {
            replayBean.setReplayInfoTabsSelectedIndex(4);
        }
        return destination;
    }

    /**
     * Handles the monitor callback.
     */
    protected String handleMonitor(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Shows the monitor page for the active replay or, when none is active, for the replay
        // held in the replayed workload bean. With neither, the user goes to the cancel URL. The
        // stop thread's error is shown on each poll, and the thread is dropped once it has
        // finished.
        HttpServletRequest request = pageInfo.getServletRequest();
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        // Only a StopReplayThread started by handleStopReplay is read here. Any other object
        // stored as the stop thread is left alone.
        if (replayBean.getStopReplayThread() != null && replayBean.getStopReplayThread() instanceof StopReplayThread) {
            StopReplayThread stopReplayThread = (StopReplayThread)replayBean.getStopReplayThread();
            if (stopReplayThread.getException() != null
                && stopReplayThread.getException().getMessage() != null) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", stopReplayThread.getException().getMessage());
                setMessage(request, "error", errors);
            }
            if (!stopReplayThread.isAlive()) {
                replayBean.setStopReplayThread(null);
            }
        }
        int replayId = -1;
        try {
            // A failed lookup leaves replayId at -1, so the page falls back to the replay already
            // held in the bean.
            replayId = ReplayBean.getActiveReplayId(getEMConnection(pageInfo));
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
        if (replayId < 0 && replayedWorkloadBean.getId() < 0) {
            replayBean.setConfirmReplayStarted(false);
            setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
            return null;
        }

        // wasActive is read before setReplayActive changes the bean. A replay that was set to
        // active and is not active now therefore shows the replayed workload's error message, if
        // there is one.
        boolean wasActive = replayBean.isSetToActive();
        replayBean.setReplayActive(replayId > -1);
        replayBean.setMonitoringReplay(true);
        try {
            // populateReplayInfoTabs keeps the bean's replay id when replayId is -1. The report is
            // built only for a replay that is no longer active.
            populateReplayInfoTabs(pageInfo, replayId);
            if (!replayBean.isReplayActive()) {
                replayBean.populateReport(pageInfo);
            }
        } catch (SQLException sqle) {
            Hashtable errors = new Hashtable();
            errors.put("mainText", sqle.getMessage());
            setMessage(request, "error", errors);
        }
        if (replayBean.isReplayActive()) {
            try {
                // A positive count of client alerts on the active replay shows
                // REPLAY_CLIENT_RESOURCE_ALERT as a warning.
                int clientAlertCount = ReplayBean.getActiveReplayClientAlertCount(getEMConnection(pageInfo));
                if (clientAlertCount > 0) {
                    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                                     request.getLocale());
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", bundle.getString("REPLAY_CLIENT_RESOURCE_ALERT"));
                    setMessage(request, "warning", errors);
                }
            } catch (SQLException sqle) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", sqle.getMessage());
                setMessage(request, "error", errors);
            }
        } else if (wasActive) {
            String errorMessage = replayedWorkloadBean.getErrorMessage();
            if (errorMessage != null && errorMessage.length() > 0) {
                Hashtable errors = new Hashtable();
                errors.put("mainText", errorMessage);
                setMessage(request, "error", errors);
            }
        }
        // The started message requested by handleSubmit is shown once, then cleared.
        if (replayBean.isConfirmReplayStarted()) {
            ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                             request.getLocale());
            request.setAttribute("jobStatusMessageRendered", String.valueOf(true));
            request.setAttribute("jobStatusMessage",
                                 bundle.getString("REPLAY_STARTED"));
            replayBean.setConfirmReplayStarted(false);
        }
        return DBJobParams.pageNames[280];
    }

  /**
   * Stop Replay
   */
  protected String handleStopReplay(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Stopping needs a confirmation. The first request shows SURE_STOP_REPLAY with a yes URL
    // carrying callback=stopReplay. The second request starts a StopReplayThread with its own
    // target and repository connections, then forwards to returnURL.
    HttpServletRequest request  = pageInfo.getServletRequest();
    Map                properties = new HashMap();

    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));

    // A missing or rejected returnURL, or a stop started from the details page, returns to the
    // monitor event on the current URI.
    if (returnURL == null
        || DBJobParams.pageNames[280].equals(request.getParameter("pageName")))
    {
      properties.put("event", "monitor");
      returnURL = ParamUtil
        .appendParams(URLUtil
                        .getURL(request.getRequestURI(), properties),
                      "target,type",
                      request);
    }
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo); 
    // When the bean reports a stop in progress, the handler only forwards to returnURL.
    if (replayBean.isStoppingReplay()) {
      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    boolean callBack = "stopReplay".equals(request.getParameter("callback"));

    if (callBack)
    {
      try
      {
        StopReplayThread stopReplayThread = new StopReplayThread();
        stopReplayThread.setTargetName(getTargetName(pageInfo));
        stopReplayThread.setTargetType(getTargetType(pageInfo));

        // The thread gets a new connection of its own, and its run method closes it together with
        // the repository connection.
        EMConnection newConnection = createEMConnection(pageInfo);
        stopReplayThread.setTargetConnection(newConnection);
        stopReplayThread.setRepositoryConnection(getRepositoryConnection(pageInfo, true));
        stopReplayThread.start();
        // The bean keeps the thread, so handleMonitor can show its exception and drop it once it
        // has finished.
        replayBean.setStopReplayThread(stopReplayThread);
        ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
        Hashtable errors = new Hashtable();
        errors.put("mainText", bundle.getString("STOPPING_REPLAY"));
        setMessage(request, "info", errors);
      }
      catch(SQLException sqle)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }

      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }


    properties.put("event", "stopReplay");
    properties.put("callback", "stopReplay");
    String yesURL = ParamUtil
                    .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                                  "target,type",
                                  request);
    ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(),
                                                           request.getLocale());
    String message = replayBundle.getString("SURE_STOP_REPLAY");

    return confirmOperation(pageInfo, message, yesURL, returnURL);
  }

  protected String handleSubmit(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Starts the replay in a background process. A replay already running on the target ends at
    // the cancel URL with an error. Otherwise the bean is set to show the start confirmation, and
    // a StartReplayThread runs under a SimpleProcessBean with its own connection. The processing
    // page polls it until it forwards to the monitor or to the test console.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");

    boolean warned = warnIfReplayRunning(pageInfo);
    if (warned) {
      return pageName;
    }
    
    EMConnection newConnection = null;
    ReplayBean   replayBean    = (ReplayBean)getBean(pageInfo);

    String baseURL = URLUtil.getURL(request.getContextPath()
                                    + getReplayMonitorURL(replayBean.isFromTestConsole()),
                                    null);
    String forwardURL = null;

    // Success and error both go to the same URL: the test console home or the monitor.
    if (replayBean.isFromTestConsole()) {
      forwardURL = getTestConsoleReplayHomeUrl(pageInfo);
    }
    else {
      forwardURL = ParamUtil.appendParams(baseURL, "target,type", request);
    }

    replayBean.setShowReplaySummary(false);
    replayBean.setReplayInfoTabsSelectedIndex(0); // back to summary tab
    // confirmReplayStarted makes handleMonitor or handleRefreshProcessing show REPLAY_STARTED
    // once.
    replayBean.setConfirmReplayStarted(true);
    replayBean.setStopReplayThread(null);

    ReportBean reportBean =  replayBean.getReportBean();
   
    if(replayBean.isFromTestConsole())
    { 
      ReplayedWorkloadBean replayedWorkloadBean = replayBean.getReplayedWorkloadBean();
      // An id below 1 means the replayed workload bean holds no replay yet, so the replay is
      // looked up by the bean's replay name. A failed lookup is only logged at fine level.
      if(replayedWorkloadBean.getId() < 1) {
        try {
          int replayId = ReplayBean.getReplayIdByName(getEMConnection(pageInfo), replayBean.getReplayName());
          replayedWorkloadBean.setId(replayId);
          replayedWorkloadBean.populate(pageInfo);
        }
        catch (SQLException sqle) {
          if(s_logger.isFineEnabled()) {
            s_logger.fine("Failed to get current replay data from target", sqle);
          }
        }
      }      
      // The report bean gets the replay and capture ids, and, for a consolidated replay, the
      // task's schedule name, before it is populated for the test console.
      reportBean.setReplayId(replayedWorkloadBean.getId());
      reportBean.setCaptureId(replayedWorkloadBean.getCaptureId());
      if (replayBean.isConsolidatedReplay()) { 
        reportBean.setConsolidatedReplay(Boolean.TRUE);
        DbReplayTrialBean trialBean = replayBean.getDbReplayTrialBean();
        DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();
        String schedule =  taskBean.getScheduleName();
        reportBean.setReplayScheduleName(schedule);
      }
      try {
        reportBean.populate(pageInfo);
      }
      catch(SQLException sqle) {
          s_logger.severe(sqle.toString());
      }
    }
    
    StartReplayThread startReplayThread = new StartReplayThread();
    startReplayThread.setReplayBean(replayBean);
    startReplayThread.setReportBean(reportBean);
    startReplayThread.setTargetName(getTargetName(pageInfo));
    startReplayThread.setTargetType(getTargetType(pageInfo));

    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(),
                                                          startReplayThread);
    // The processing id routes later refreshes to handleRefreshProcessing.
    replayBean.setProcessingId(processBean.getProcessId());

    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                                             request.getLocale());
   
    processBean.setSuccessURL(forwardURL);
    processBean.setErrorURL(forwardURL);
    processBean.setControllerDest(replayBean.getDestination());
    processBean.setTitle(replayBean.getPageHeader(workloadBundle, "WORKLOAD_REPLAY"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    try
    {
      // The process gets a new connection so it can run after this request ends. On failure no
      // process is registered, and the current page shows the error.
      newConnection = createEMConnection(pageInfo);
    }
    catch(SQLException sqle)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }
    
    processBean.setEMConnection(newConnection);
    // The thread gets a repository connection from getRepositoryConnection with true, and its
    // doRun closes it.
    startReplayThread.setRepositoryConnection(getRepositoryConnection(pageInfo, true));
    processBean.startProcessing();

    // Registering the process under its id lets handleRefreshProcessing find it on each poll.
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  /**
   * Collapses what the source parameter names: a grouped divergence row, the full SQL text of a
   * cached diverging statement, or a section of the replay bean.
   */
  protected String handleHide(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");


    String               source  = request.getParameter("source");
    
    if ("groupedDivergenceDetailsTable".equals(source))
    {     
      GroupedReplayDivergenceUIDataSource dataSource = getGroupedReplayDivergenceBean(pageInfo);
      String value = request.getParameter("value");
      if(value != null && value.length() > 0)
      { 
        // value is the row index of the group to collapse. A non-numeric value throws
        // NumberFormatException.
        int rowIndex = Integer.parseInt(value);
        dataSource.disclose(rowIndex, false);
      }
    }
    else if("fullSqlTextHideShow".equals(source))
    {
      // The statement comes from the session cache, so its disclosure state lasts across requests.
      ReplayDivergingStatement diverger = _getDivergingStatement(
          pageInfo
        ,  Integer.valueOf(request.getParameter("replayId"))
        , request.getParameter("streamId")
        , Integer.valueOf(request.getParameter("callCounter"))
        );
      if(diverger != null) {
        diverger.setFullSqlTextDisclosed(false);
        request.setAttribute("divergingStatement", diverger);
      }
    }
    else
    {
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      replayBean.handleHideShow(source, false);
    }
    return pageName;
  }

  /**
   * Expands what handleHide collapses. Showing replay divergence also refills the tabs for the
   * replayed workload bean's replay, and expanding a group row also loads that row's details.
   */
  protected String handleShow(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");
    String             source  = request.getParameter("source");
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    
    if ("replayDivergence".equals(source))
    {
      replayBean.setShowReplayDivergence(true);
      try {
      ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
        populateReplayInfoTabs(pageInfo, replayedWorkloadBean.getId());
      }
      catch(SQLException sqle) {
        Hashtable errors = new Hashtable(); 
        errors.put("mainText", sqle.getMessage());
        setMessage(request,"error", errors);
      }
    }
    else if ("groupedDivergenceDetailsTable".equals(source))
    {     
      GroupedReplayDivergenceUIDataSource dataSource = getGroupedReplayDivergenceBean(pageInfo);
      String value = request.getParameter("value");
      if(value != null && value.length() > 0)
      { 
        int rowIndex = Integer.parseInt(value);
        dataSource.disclose(rowIndex, true);
        try {
          // Details are loaded only when a row is expanded. A failure is shown, but the row stays
          // disclosed.
          dataSource.populateDetails(pageInfo, rowIndex);
        }
        catch(SQLException sqlx) {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
    else if("fullSqlTextHideShow".equals(source))
    {
      ReplayDivergingStatement diverger = _getDivergingStatement(
          pageInfo
        ,  Integer.valueOf(request.getParameter("replayId"))
        , request.getParameter("streamId")
        , Integer.valueOf(request.getParameter("callCounter"))
        );
      if(diverger != null) {
        diverger.setFullSqlTextDisclosed(true);
        request.setAttribute("divergingStatement", diverger);      
      }
    }
    else
    {
      replayBean.handleHideShow(source, true);
    }
    return pageName;
  }

  @Override
  protected String handleCopyWorkloadDirectory(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Prepares a workload copy for a replay and then hands it to the base controller. A
    // repositoryId parameter means this preparation is done, so the request goes straight to the
    // superclass. Otherwise the replay comes from replayId or from the history selection, and its
    // replay and capture are synchronized into the repository to get a repositoryId.
    HttpServletRequest request            = pageInfo.getServletRequest();
    String             transferDirection = request.getParameter("transferDirection");

    // a repository id means the copy is handled by the base controller
    String idString = request.getParameter("repositoryId");
    if (idString != null && idString.length() > 0)
    {
      BeanUtils.setPropertiesFromRequest(getBean(pageInfo),
                                         pageInfo.getServletRequest(),
                                         new Hashtable());
      return super.handleCopyWorkloadDirectory(pageInfo);
    }

    idString = request.getParameter("replayId");
    int                       id         = -1;
    HashMap                   properties = new HashMap();
    ReplayBean                replayBean = (ReplayBean)getBean(pageInfo);

    if (idString == null || "".equals(idString))
    {
      String selected = request.getParameter("replaysUIDataSource:selected");
      if (selected != null && !"".equals(selected))
      {
        // A history selection becomes a forward to this same event with an explicit replayId and a
        // cancelURL back to the current page, so the next request takes the replayId path.
        ReplaysUIDataSource dataSource = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
        int                 row = Integer.parseInt(selected);
        if (dataSource != null)
        {
          dataSource.setSelectedIndex(row);
          // The id is read from column 0 of the absolute row, which is the visible index plus the
          // first visible row.
          row += dataSource.getIndexOfFirstVisibleRow();
          Integer idInteger = (Integer)dataSource.getDataAt(row, 0);
          if (idInteger != null)
          {
            idString = idInteger.toString();
          }
          properties.put("event", "callback");
          String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
          properties.clear();
          properties.put("cancelURL",
                         ParamUtil.appendParams(baseURL, "target,type,pageName", request));
          properties.put("event", "copyWorkloadDirectory");
          properties.put("replayId", idString);
          String forward = ParamUtil
            .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                          "target,type,transferDirection,transferPurpose,returnURL",
                          request);
          setPageForward(pageInfo, new PageForward(forward, true));
          return null;
        }
      }
    }

    if (idString != null && !"".equals(idString))
    {
      try
      {
        id = Integer.parseInt(idString);
        int prevId = replayBean.getReplayId();
        // Switching to another replay clears the copy locations and the capture's repository id. A
        // negative previous id means nothing was chosen before, so nothing is cleared.
        if (prevId != id && prevId >= 0)
        {
          replayBean.getCapturedWorkloadBean().setRepositoryId(-1);
          replayBean.setSourceHostName(null);
          replayBean.setSourceDirectory(null);
          replayBean.setDestinationDirectory(null);
        }
        replayBean.setReplayId(id);
      }
      catch(NumberFormatException nfe)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", nfe.getMessage());
        setMessage(request, "error", errors);
      }
    }
    else
    {
      id = replayBean.getReplayId();
    }

    // Without a usable replay id, the user picks one on the select target workload page.
    if (id < 1)
    {
      return "/database/workload/selectTargetWorkload";
    }

    ReplayedWorkloadBean replay  = replayBean.getReplayedWorkloadBean();
    CapturedWorkloadBean capture = replayBean.getCapturedWorkloadBean();
    EMConnection repCxn = null;

    try
    {
      // Replay and capture are loaded only when their beans hold no id yet.
      if (replay.getId() < 1)
      {
        replay.setId(id);
        replay.populate(pageInfo);
      }

      if (capture.getId() < 1)
      {
        capture.setId(replay.getCaptureId());
        capture.populate(pageInfo);
      }

      // For an upload, the replay is recorded against the current target.
      if ("UPLOAD".equals(transferDirection))
      {
        replay.setTargetName(getTargetName(pageInfo));
        replay.setTargetType(getTargetType(pageInfo));
      }

      repCxn = getRepositoryConnection(pageInfo, false);
      replay.synchronizeReplay(repCxn, capture);
    }
    catch(Exception x)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", x.getMessage());
      setMessage(request, "error", errors);
      return null;
    }
    finally
    {
      // The repository connection is closed here on every path.
      JDBCUtil.close(repCxn);
    }

    // The forward repeats this event with repositoryId and the capture's last processed version,
    // so the next request takes the superclass path at the top.
    properties.put("repositoryId",
                   Integer.toString(capture.getRepositoryId()));
    properties.put("version",
                   capture.getLastProcessedVersion());
    String forward = ParamUtil
      .appendParams(URLUtil.getURL(request.getRequestURI(), properties),
                    "target,type," +
                    "event,transferDirection,transferPurpose,cancelURL,returnURL",
                    request);
    setPageForward(pageInfo, new PageForward(forward, true));
    return null;
  }

  /**
   * On the select target workload page, choosing a capture also refills the replay history for it.
   * The completed replay with the latest start time is then selected and synchronized into the
   * repository.
   */
  @Override
  protected String handleCaptureSelected(PageInfo pageInfo)
  {
    String destination = super.handleCaptureSelected(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");
    
    if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      ReplaysUIDataSource replayHistoryBean = (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
      replayHistoryBean.setCaptureId(replayBean.getCapturedWorkloadBean().getId());
      try
      {
        replayHistoryBean.populate(pageInfo);
        ReplayedWorkloadBean replay =  getSelectedReplay(pageInfo, replayHistoryBean);
        if(replay != null)
        {
          replayBean.selectReplay(replay); 
          replay.synchronizeReplay(getRepositoryConnection(pageInfo, false)
                                  , replayBean.getCapturedWorkloadBean());
        }    
      }
      catch(SQLException sqlx)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return destination;    
  }
  
  @Override
  protected String handleTargetLov(PageInfo pageInfo)
  {
    // When handleHostLov, called with replayId, returns true, null is returned; otherwise the
    // superclass target LOV runs.
    return handleHostLov(pageInfo, "replayId")? null: super.handleTargetLov(pageInfo);
  }
    
  protected String handleSwitchReportCaptureReplay(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Binds the report settings and lets the report bean react to the new capture or replay
    // choice. Both binding errors and SQL errors keep the current page.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");   
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    if(!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    try {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch(SQLException sqle) {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
    }
    return pageName;
  }

  protected String handleRunReplayCompareReport(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Runs the replay compare report in steps: bind, refresh for the capture or replay choice,
    // validate, then either ask to import AWR data for report type 3 or open the report URL in a
    // popup through the popUpUrl attribute.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");   
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    if(!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    try {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch(SQLException sqle) {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }
    
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
        
    // Type 3 is also the value that getPageHeader and handleSaveWorkloadReport treat as the replay
    // compare report.
    if(reportBean.isAwrImportNeeded(pageInfo, 3))
    {
      return confirmImportAwr(pageInfo, 3);
    }
    else 
    { 
      String reportURL = reportBean.getReplayCompareReportURL(pageInfo);
      if(reportURL != null && !"".equals(reportURL)) {
        request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
      }
    }
    return pageName;
  }
  
  /**
   * Fetches the replay compare report for replay m_id inside a SimpleProcessBean and stores the
   * text on the bean. doRun returns the SQL error message on failure and null otherwise, including
   * when no bean was set.
   */
  private class ReplayCompareReportThread extends SimpleProcessThread 
  {
    /**
     * The replay id as the request sent it. It goes to the report query without parsing.
     */
    private String m_id;

    ReplayCompareReportThread(String id) 
    {
      super();
      m_id = id;
    }
    
    /**
     * Only calls the superclass. The handler calls setBean with the ReplayBean before the process
     * starts.
     */
    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    @Override
    protected String doRun() 
    {
      ReplayBean replayBean = (ReplayBean)getBean();
      if (replayBean != null) 
      {
        try 
        {
          replayBean.setWorkloadReport(ReplayBean.getReplayCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        } 
        catch (SQLException sqle) 
        {
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          return sqle.getMessage();
        }
      }
      
      return null;
    }
  }
  
  /**
   * Same as ReplayCompareReportThread, but fetches the STS compare report. On failure the report
   * is cleared and the save option hidden.
   */
  private class StsCompareReportThread extends SimpleProcessThread 
  {
    private String m_id;

    StsCompareReportThread(String id) 
    {
      super();
      m_id = id;
    }
    
    @Override
    public void setBean(Object bean)
    {
      super.setBean(bean);
    }

    @Override
    protected String doRun() 
    {
      ReplayBean replayBean = (ReplayBean)getBean();
      if (replayBean != null) 
      {
        try 
        {
          replayBean.setWorkloadReport(ReplayBean.getStsCompareReport(getEMConnection(), m_id));
          replayBean.setWorkloadReportSaveRendered(true);
        } 
        catch (SQLException sqle) 
        {
          replayBean.setWorkloadReport(null);
          replayBean.setWorkloadReportSaveRendered(false);
          return sqle.getMessage();
        }
      }
      
      return null;
    }
  }


  ///////////////////////////////
  //        Handlers       //
  ///////////////////////////////
  protected String handleRunStsCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // The STS compare report comes from a job. With callback=runStsCompareReport, the job is
    // submitted and a message with a link to it is shown. Otherwise, after binding and validation,
    // an existing task decides: a completed task with a report forwards to it, and a running job
    // shows a message. With no usable task, an available STS asks to confirm the job, an
    // importable one asks to import AWR data as type 4, and otherwise STS_COMPARE_NOT_AVAILABLE is
    // shown.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    boolean callback = "runStsCompareReport".equals(request.getParameter("callback"));
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable<String, String> hash = new Hashtable<String, String>();
    if (callback)
    {
      String jobName; 
      try
      {
        jobName = reportBean.submitStsCompareJob(pageInfo);
      }
      catch (SQLException sqle)
      {
        hash.put("mainText", sqle.getMessage());
        setMessage(request, "error", hash);

        return pageName;
      }
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      // A null or empty job name means nothing was submitted.
      if (jobName != null && jobName.length() > 0)
      {
        // The link text is a key in both maps: it maps to null in the messages and to the job
        // detail URL in msgUrls.
        Map<String, String> messages = new TreeMap<String, String>();
        String jobMessage = MessageFormat.format(workloadBundle.getString("STS_COMPARE_JOB_SUBMITTED"), jobName);
        
        messages.put("mainText", jobMessage);
        String linkText = workloadBundle.getString("VIEW_JOB");
        messages.put(linkText, null);
        setMessage(request, "info", messages);
        
        Map<String, String> links = new TreeMap<String, String>();
        links.put(linkText, getDbJobDetailURL(pageInfo, jobName, null));
        request.setAttribute("msgUrls", links);
      }
      else
      {
        hash.put("mainText", workloadBundle.getString("STS_COMPARE_JOB_NOT_SUBMITTED"));
        setMessage(request, "error", hash);
      }
      
      return pageName;
    }
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, hash);
    
    if (!hash.isEmpty())
    {
      setMessage(request, "error", hash);
      return pageName;
    }
    
    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      hash.put("mainText", sqle.getMessage());
      setMessage(request, "error", hash);

      return pageName;
    }

    // Validate compare #1
    reportBean.validateCompareReport(hash);
    if (!hash.isEmpty())
    {
      setValidationError(request, hash);
      return pageName;
    }
    
    // Handle previously run task 
    ReportBean.StsCompareTask stsTask = null;
    try
    {
      // A lookup failure is only logged and treated as no task.
      stsTask = reportBean.getStsCompareTask(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to get STS compare task", sqle);
    }
    
    if (stsTask != null)
    {
      if (stsTask.isTaskCompleted()) // Report already created
      {   
        String reportURL = reportBean.getStsCompareReportURL(pageInfo, stsTask);
        // A completed task without a report URL falls through to the availability checks below.
        if (reportURL != null) // Report available - forward to new page with compare details and report
        {
          forwardStsCompareReport(pageInfo, reportURL);
          return null;
        }
      }
      else if (stsTask.isJobRunning()) // Task is in progress
      {
        Map<String, String> messages = new TreeMap<String, String>();
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        String jobMessage = MessageFormat.format(workloadBundle.getString("STS_COMPARE_JOB_RUNNING"), stsTask.getJobName());
        
        messages.put("mainText", jobMessage);
        String linkText = workloadBundle.getString("VIEW_JOB");
        messages.put(linkText, null);
        setMessage(request, "info", messages);
        
        Map<String, String> links = new TreeMap<String, String>();
        links.put(linkText, getDbJobDetailURL(pageInfo, stsTask.getJobName(), null));
        request.setAttribute("msgUrls", links);
        
        return pageName;
      }
    }
    
    // No previous (with report) and no current task -> check if STS is available
    boolean stsAvailable = false;
    try
    {
      stsAvailable = reportBean.isStsAvailable(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to check STS availability", sqle);
    }
    // hash is empty at this point, because every error case above has returned, so it is reused
    // for the URL parameters. The yes and no URLs both copy replayId, pageName and cancelURL, and
    // no returns to view replay details.
    if (stsAvailable)
    {
      // Ask the user to confirm running the STS compare job
      
      // Build 'no' link URL
      hash.put("event", "viewReplayDetails");
      String noUrl = URLUtil.getURL(request.getRequestURI(), hash);
      noUrl = ParamUtil.appendParams(noUrl, "target,type,replayId,pageName,cancelURL", request);
      hash.clear();
      
      // Build 'yes' link URL
      hash.put("event", "runStsCompareReport");
      hash.put("callback", "runStsCompareReport");
      String yesUrl = URLUtil.getURL(request.getRequestURI(), hash);
      yesUrl = ParamUtil.appendParams(yesUrl, "target,type,replayId,pageName,cancelURL", request);

      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      String message = workloadBundle.getString("SURE_RUN_STS_COMPARE");

      return confirmOperation(pageInfo, message, yesUrl, noUrl);
    }

    // No previous (with report), no current task and no STS available -> check if STS import is possible
    boolean stsImportPossible = false;
    try
    {
      stsImportPossible = reportBean.isStsImportPossible(pageInfo);
    }
    catch (SQLException sqle)
    {
      s_logger.severe("Failed to check STS import possibility", sqle);
    }
    if (stsImportPossible)
    {
      // Type 4 is the value getPageHeader treats as the STS compare report.
      return confirmImportAwr(pageInfo, 4);
    }
    
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    
    hash.put("mainText", workloadBundle.getString("STS_COMPARE_NOT_AVAILABLE"));
    setMessage(request, "info", hash);
    
    return pageName;
  }
  
  protected String handleRunCompareAddmReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Runs the compare ADDM report as type 1. Besides the AWR import check, it needs a PL/SQL
    // package on the target. When the package is missing, the user is forwarded to the package
    // deployment page, whose return URL leads back to view replay details.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    // Validate compare #1
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 1))
    {
      return confirmImportAwr(pageInfo, 1);
    }
    
    String targetName = getTargetName(pageInfo);
    String targetType = getTargetType(pageInfo);
    if (!reportBean.isPlsqlPackageInstalled(request, targetName, targetType))
    {
      String redirectUrl = getDeploymentRedirectUrl(pageInfo, targetName, targetType);
      if (redirectUrl != null)
      {
        PageForward pf = new PageForward(redirectUrl, true);
        setPageForward(pageInfo, pf);

        // pageName is returned even though a forward is set.
        return pageName;        
      }
    }

    String reportURL = reportBean.getCompareAddmReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunAwrCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Runs the AWR compare report as type 2, with the same bind, refresh, validate and import
    // steps as the other compare reports.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }

    // Validate compare #1
    reportBean.validateCompareReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 2))
    {
      return confirmImportAwr(pageInfo, 2);
    }

    String reportURL = reportBean.getAwrCompareReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunWorkloadReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // A non-empty captureId wins over replayId. For example, captureId=12 builds the
    // processCaptureReport event with captureId=12, and replayId=5 alone builds
    // processReplayReport with replayId=5. Only when neither is present does the report bean's
    // replay report URL get used.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    String idString = request.getParameter("captureId");
    String eventType = null;
    String idParam = null;
    if (idString != null && !"".equals(idString))
    {
      eventType = "processCaptureReport";
      idParam = "captureId";
    }
    else 
    {
      idString = request.getParameter("replayId");
      if (idString != null && !"".equals(idString))
      {
        eventType = "processReplayReport";
        idParam = "replayId";
      }
    }

    String reportURL = null;
    // This branch runs only when a non-empty capture or replay id was found. Otherwise the
    // bean-based path builds the report URL.
    if (eventType != null)
    {
      Map properties = new HashMap();
      properties.put("event", eventType);
      properties.put(idParam, idString);
      String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
      reportURL = ParamUtil.appendParams(baseURL, "target,type", request);
    }
    else
    {
      ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
      Hashtable errors = new Hashtable();
      
      // Fetch data from form
      BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
      
      if (!errors.isEmpty())
      {
        setMessage(request, "error", errors);
        return pageName;
      }

      reportURL = reportBean.getReplayReportURL(pageInfo);
    }
    
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }
  
  protected String handleRunAwrReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Type 5. Unlike the compare reports, no validation step runs before the import check.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 5))
    {
      return confirmImportAwr(pageInfo, 5);
    }
    
    String reportURL = reportBean.getAwrReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleRunAshReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Type 6, checked by validateAshReport instead of the compare validation.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    Hashtable errors = new Hashtable();
    
    // Fetch data from form
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);
    
    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    try
    {
      reportBean.onCaptureReplayChanged(pageInfo);
    }
    catch (SQLException sqle)
    {
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      
      return pageName;
    }
    
    // Validate ASH #1
    reportBean.validateAshReport(errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }
    
    if (reportBean.isAwrImportNeeded(pageInfo, 6))
    {
      return confirmImportAwr(pageInfo, 6);
    }
    
    String reportURL = reportBean.getAshReportURL(pageInfo);
    if (reportURL != null && !"".equals(reportURL))
    {
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(reportURL));
    }
    
    return pageName;
  }

  protected String handleProcessCaptureReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // An unparsable captureId is logged and treated as missing, so the captured workload bean's id
    // is used instead. processWorkloadReport receives 0 here and 1 for replays.
    HttpServletRequest request = pageInfo.getServletRequest();
    String captureIdString = request.getParameter("captureId");
    
    int captureId = -1;
    if (captureIdString != null && !"".equals(captureIdString))
    {
      try
      {
        captureId = Integer.parseInt(captureIdString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe(nfe.getMessage(), nfe);
      }
    }

    if (captureId < 0)
    {
      CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);
      captureId = capturedWorkloadBean.getId();
    }
    
    return processWorkloadReport(pageInfo, 0, captureId);
  }
  
  protected String handleProcessReplayReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    int replayId = -1;
    if (replayIdString != null && !"".equals(replayIdString))
    {
      try
      {
        replayId = Integer.parseInt(replayIdString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe(nfe.getMessage(), nfe);
      }
    }

    if (replayId < 0)
    {
      ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
      replayId = replayedWorkloadBean.getId();
    }
    
    // A sqlID turns the replay report into an AWR SQL report for that statement.
    String sqlIdString = request.getParameter("sqlID");
    if (sqlIdString != null && sqlIdString.length() > 0)
    {
      return processAwrSqlReport(pageInfo, replayId, sqlIdString);
    }
    
    return processWorkloadReport(pageInfo, 1, replayId);
  }
  
  protected String handleProcessReplayCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Builds the replay compare report in a popup process. Without replayId, null is returned and
    // nothing starts. The success URL opens viewWorkloadReport with reportType 3, so getPageHeader
    // shows the compare header and handleSaveWorkloadReport saves the compare text.
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    if (replayIdString == null || replayIdString.length() < 1)
    {
      return null;
    }
    
    ReplayCompareReportThread reportThread = new ReplayCompareReportThread(replayIdString);

    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);
    Map properties = new HashMap();
    properties.put("event", "viewWorkloadReport");
    properties.put("replayId", replayIdString);
    properties.put("reportType", String.valueOf(3));
    String forward = URLUtil.getURL(request.getRequestURI(), properties);
    forward = ParamUtil.appendParams(forward, "target,type", request);

    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    ReplayBean bean = (ReplayBean) this.getBean(pageInfo);
    
    reportThread.setBean(bean);
    
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setSuccessURL(getNoAdfWrapperUrl(forward));
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();
    
    // The process is registered in the process table, so refreshes that carry its id can find it.
    Hashtable processTable = (Hashtable) this.getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);
    
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/instance/popupSimpleProcessPage";
  }

  protected String handleProcessStsCompareReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Same as the replay compare popup, with reportType 4 and the STS compare thread.
    HttpServletRequest request = pageInfo.getServletRequest();
    String replayIdString = request.getParameter("replayId");
    
    if (replayIdString == null || replayIdString.length() < 1)
    {
      return null;
    }
    
    StsCompareReportThread reportThread = new StsCompareReportThread(replayIdString);

    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), reportThread);
    Map<String,String> properties = new HashMap<String, String>();
    properties.put("event", "viewWorkloadReport");
    properties.put("replayId", replayIdString);
    properties.put("reportType", String.valueOf(4));
    String forward = URLUtil.getURL(request.getRequestURI(), properties);
    forward = ParamUtil.appendParams(forward, "target,type", request);

    ResourceBundle dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    ReplayBean bean = (ReplayBean) this.getBean(pageInfo);
    
    reportThread.setBean(bean);
    
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setSuccessURL(forward);
    processBean.setControllerDest(bean.getDestination());
    processBean.setTitle(bean.getPageHeader(dbBundle, "VIEW_REPORT"));
    processBean.addStep(dbBundle.getString("CREATING_REPORT"));
    processBean.startProcessing();
    
    Hashtable<String, SimpleProcessBean> processTable = (Hashtable) this.getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);
    
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/instance/popupSimpleProcessPage";
  }

  @Override
  protected String handleSaveWorkloadReport(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    // Saves a compare report as a file download. Only report types 3 and 4 with a replayId are
    // handled here. Anything else, including a missing or unparsable type, goes to the superclass.
    HttpServletRequest request = pageInfo.getServletRequest();
    String reportTypeString = request.getParameter("reportType");
    
    int reportType = -1;
    try
    {
      if (reportTypeString != null)
      {
        reportType = Integer.parseInt(reportTypeString);
      }
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Failed to parse report type", nfe);
    }
    
    if (reportType != 3 && reportType != 4)
    {
      return super.handleSaveWorkloadReport(pageInfo);
    }
    
    String pageName = request.getParameter("pageName");
    String replayId = request.getParameter("replayId");
    if (replayId == null || replayId.length() < 1) 
    {
      return super.handleSaveWorkloadReport(pageInfo);
    }
    
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    String report = null;
    String filePrefix = null;
    
    // The report text is fetched again from the database by replayId, not taken from the bean.
    try
    {
      // Get report text
      if (reportType == 3)
      {
        report = ReplayBean.getReplayCompareReport(getEMConnection(pageInfo), replayId);
        filePrefix = "replay_compare_period_report_";
      }
      else if (reportType == 4)
      {
        report = ReplayBean.getStsCompareReport(getEMConnection(pageInfo), replayId);
        filePrefix = "sts_compare_period_report_";
      }
      else
      {
        filePrefix = "";
      }
      
      // Write report to response 
      if (report != null && report.length() >= 1) 
      {
        // The file name is the prefix, then the current time in milliseconds, then .html, so each
        // save gets a new name. For type 3 it starts with replay_compare_period_report_.
        String fileName = filePrefix + (new Date()).getTime() + ".html";
        // Declare the UTF-8 charset in the report itself
        report = "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" + report;
        
        // Send report as an attachment
        HttpServletResponse response = pageInfo.getServletResponse();
        // The meta tag added above declares UTF-8 inside the file, and the writer encodes the text
        // as UTF-8 to match.
        response.setContentType("text/plain; charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
        PrintWriter out = new PrintWriter(osw);
        out.write(report);
        out.flush();
        out.close();
        
        // Null because the response body has already been written, so no page is rendered.
        return null;
      }      
    }
    catch (Exception e) 
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put("mainText", e.getMessage());
      setMessage(request, "error", errors);
    }
    
    // An empty report, or an exception, keeps the current page.
    return pageName;
  }

  /**
   * Imports user call data through the replay statistics comparison data source, using the process
   * connection. The connection is closed and cleared on every path, including when no bean was
   * set.
   */
  private class ImportUserCallThread extends SimpleProcessThread
  {
    private ReplayBean m_replayBean = null;

    public void setReplayBean(ReplayBean replayBean)
    {
      m_replayBean = replayBean;
    }

    protected String doRun()
    {
      try
      {
        if (m_replayBean == null)
          return null;

        ReplayStatisticsComparisonDataSource delegate =
          m_replayBean.getReplayStatisticsComparisonDataSource();

        try
        {
          delegate.importUserCall(getEMConnection());
          return null;
        }
        catch (SQLException sqle)
        {
          return sqle.getMessage();
        }
      }
      finally
      {
        JDBCUtil.close(getEMConnection());
        setEMConnection(null);
      }
    }
  }

  // Handle schema selection
  protected String handleSelectSchema(PageInfo pageInfo)
                               throws ServletException, IOException
  {
    // The schema page needs a returnURL that validateUrl accepts. Otherwise the user leaves
    // through the cancel URL.
    HttpServletRequest request = pageInfo.getServletRequest();
    String returnUrl = request.getParameter("returnURL");
    String url = validateUrl(pageInfo, returnUrl);
    if (url == null)
    {
      // Invalid URL, exit the page
      setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
      return null;
    }

    return "/database/workload/selectSchema";
  }

  protected String handleSchemaLov(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    // The schema search popup. postHandlePage sets its report bean and its selection script.
    return "/database/workload/searchSchema";
  }

  protected String handleChangeSchema(PageInfo pageInfo)
                               throws ServletException, IOException
  {
    // Stores the new search criteria and resets the schema data source, so the next render queries
    // with them.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    ReportBean schemaBean = (ReportBean)getReportBean(pageInfo);
    
    schemaBean.setSchemaSearchCriteria(
      request.getParameter("schemaSearchCriteria"));

    // Resets to refresh with a different set of schemas
    schemaBean.resetSchemaDataSource();
    return pageName;
  }

  protected String handleImportAwr(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    // Imports AWR data for the report type chosen on the schema page, then always forwards to
    // returnURL or to the cancel URL.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    ReportBean reportBean = (ReportBean)getReportBean(pageInfo);

    Hashtable errors = new Hashtable();

    // Reset before binding, so the flag stays false unless the request sets it.
    reportBean.setRemoveAwrDataFirst(false);
    BeanUtils.setPropertiesFromRequest(reportBean, request, errors);

    if (!errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    // Validate before import
    reportBean.validateSchema(pageInfo, errors);
    if (!errors.isEmpty())
    {
      setValidationError(request, errors);
      return pageName;
    }

    String reportTypeString = request.getParameter("reportType"); 

    int reportType = -1;
    if (reportTypeString != null)
      try
      {
        reportType = Integer.parseInt(reportTypeString);
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe("Failed to parse report type string", nfe);
      }
    boolean imported = false;
    String jobName = null;
    // A missing or unparsable reportType stays -1, so no import runs and the user is forwarded
    // without a message.
    if (reportType > -1)
    {
      String command = reportBean.getImportAwrCommand(pageInfo, reportType);
      if (command != null && !"".equals(command))
      {
        ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
        jobName = replayBean.getImportAwrJobName();
        try
        {
          imported = ReplayBean.importAwr(
            getEMConnection(pageInfo), command, jobName);
        }
        catch (SQLException sqle)
        {
          errors.put("mainText", sqle.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }

    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));
    if (returnURL == null)
      returnURL = getCancelURL(pageInfo);
    // Only an import that succeeded with no errors shows the job message, and the job link returns
    // to returnURL.
    if (errors.isEmpty() && imported)
    {
      // Display an informational message with a link to job examination
      ResourceBundle bundle = ResourceBundle.getBundle(
                                WorkloadMsg.class.getName(),
                                request.getLocale());
      String jobMessage = MessageFormat.format(
                            bundle.getString("IMPORT_AWR_JOB_SUBMITTED"),
                            new Object[] {jobName});
      Map messages = new TreeMap();
      messages.put("mainText", jobMessage);
      String linkText = bundle.getString("VIEW_JOB");
      messages.put(linkText, null);
      setMessage(request, "confirmation", messages);

      // Create and store the URL for job details for the link
      Map links = new TreeMap();
      links.put(linkText, getDbJobDetailURL(pageInfo, jobName, returnURL));
      request.setAttribute("msgUrls", links);
    }

    setPageForward(pageInfo, 
      new PageForward(returnURL, true));

    return null;
  }

  protected String handleExportAwr(PageInfo pageInfo)
                            throws ServletException, IOException
  {
    // Exports AWR data for a replay in two requests. The first shows a confirmation with the
    // source host and directory. The second, with callback=exportAwr, submits the export job and
    // forwards to returnURL with a job link.
    HttpServletRequest request = pageInfo.getServletRequest();

    String idString = request.getParameter("replayId");
    int id = -1;

    HashMap properties = new HashMap();
    String returnURL = validateUrl(pageInfo, request.getParameter("returnURL"));

    if (idString == null || "".equals(idString))
    {
      String selected =
        request.getParameter("replaysUIDataSource:selected");

      if (selected != null && !"".equals(selected))
      {
        // A history selection becomes a forward to this event with replayId and a cancelURL back
        // to the history page, as in handleCopyWorkloadDirectory.
        ReplaysUIDataSource replaysDelegate =
          (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);

        int row = Integer.parseInt(selected);

        if (replaysDelegate != null)
        {
          replaysDelegate.setSelectedIndex(row);
          row += replaysDelegate.getIndexOfFirstVisibleRow();

          // Get the replay ID from the history page
          Integer idInteger = (Integer)
                                replaysDelegate.getDataAt(row, 0);
          if (idInteger != null)
            idString = idInteger.toString();

          // Come back to the history page through the callback event
          properties.put("event", "callback");
          String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
          returnURL = ParamUtil.appendParams(baseURL, "target,type,pageName",
                                             request);
          properties.clear();

          properties.put("event", "exportAwr");
          properties.put("replayId", idString);
          properties.put("cancelURL", returnURL);

          String forward = ParamUtil.appendParams(URLUtil.getURL(
            request.getRequestURI(), properties), "target,type", request);

          setPageForward(pageInfo, 
            new PageForward(forward, true));

          return null;
        }
      }
    }

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    // Without any id, the replay in the replayed workload bean is used, and returnURL is rebuilt
    // from the current request's parameters.
    if (idString == null || "".equals(idString))
    {
      // Get the replay ID in use
      ReplayedWorkloadBean replayedWorkloadBean =
        (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
      id = replayedWorkloadBean.getId();

      returnURL = ParamUtil.appendParams(URLUtil.getURL(
                    request.getRequestURI(), properties),
                    "target,type,event,cancelURL,pageName,replayId",
                    request);
    }
    else
    {
      try
      {
        id = Integer.parseInt(idString);

        // Check if the previously stored ID is same as
        // the ID for which AWR is getting exported.
        int prevId = replayBean.getCaptureId();
        // The stored capture id is compared with the parsed id. When they differ and the stored id
        // is not negative, the copy locations and the capture's repository id are cleared.
        if (prevId != id && prevId >= 0)
        {
          replayBean.getCapturedWorkloadBean().setRepositoryId(-1);

          replayBean.setSourceHostName(null);
          replayBean.setSourceHostType(null);
          replayBean.setSourceDirectory(null);
          replayBean.setDestinationHostName(null);
          replayBean.setDestinationDirectory(null);
        }

        replayBean.setReplayId(id);
      }
      catch (NumberFormatException nfe)
      {
        Hashtable messages = new Hashtable();
        messages.put("mainText", nfe.getMessage());
        setMessage(request, "error", messages);
      }
    }

    if (returnURL == null)
      returnURL = getCancelURL(pageInfo);

    // An id below 1 means no replay is known, so the user goes straight to returnURL.
    if (id < 1)
    {
      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    boolean callBack =
      "exportAwr".equals(request.getParameter("callback"));

    Map messages = new TreeMap();
    if (!callBack)
    {
      // Call this event again when coming back
      properties.put("callback", "exportAwr");

      // forwardURL is the yes target of the confirmation. It repeats this event with
      // callback=exportAwr.
      String forwardURL = ParamUtil.appendParams(URLUtil.getURL(
                            request.getRequestURI(), properties),
                            "target,type,event,replayId,returnURL,cancelURL",
                            request);

      try
      {
        // Populate with the given directory and host
        CapturedWorkloadBean capture =
          replayBean.getCapturedWorkloadBean();

        capture.populate(pageInfo);

        replayBean.setSourceDirectory(capture.getDirPath());

        // Example: a capture with parallel set to YES and a directory that is not shared needs a
        // cluster, so the source host type is cluster. A shared directory, or a capture that is
        // not parallel, gives host.
        boolean clusterRequired = "YES".equals(capture.getParallel()) &&
          !(Boolean.valueOf(capture.getDirPathShared()).booleanValue());

        replayBean.setSourceHostName(CaptureReplayBaseBean.getSourceHostName(
          getRepositoryConnection(pageInfo, false), 
          getTargetName(pageInfo), getTargetType(pageInfo),
          clusterRequired));

        replayBean.setSourceHostType(clusterRequired ? "cluster" : "host");

      }
      catch (SQLException sqlx)
      {
        Hashtable messages2 = new Hashtable();
        messages2.put("mainText", sqlx.getMessage());
        setMessage(request, "error", messages2);
      }

      // A failure to read the capture is shown, but the confirmation still appears.
      return confirmExportAwr(pageInfo, returnURL, forwardURL);
    }

    // Come back from confirm

    String jobName = replayBean.getExportAwrJobName();
    try
    {
      // The second pass submits the export job under the bean's job name. A failure returns to
      // returnURL with the error.
      ReplayBean.exportAwr(
        getEMConnection(pageInfo), id, jobName);
    }
    catch (SQLException sqle)
    {
      messages.put("mainText", sqle.getMessage());
      setMessage(request, "error", messages);

      setPageForward(pageInfo, new PageForward(returnURL, true));
      return null;
    }

    // Display an informational message with a link to job examination
    ResourceBundle bundle = ResourceBundle.getBundle(
                              WorkloadMsg.class.getName(),
                              request.getLocale());
    String jobMessage = MessageFormat.format(
                          bundle.getString("EXPORT_AWR_JOB_SUBMITTED"),
                          new Object[] {jobName});
    messages.put("mainText", jobMessage);
    String linkText = bundle.getString("VIEW_JOB");
    messages.put(linkText, null);
    setMessage(request, "confirmation", messages);

    // Create and store the URL for job details for the link
    Map links = new TreeMap();
    links.put(linkText, getDbJobDetailURL(pageInfo, jobName, returnURL));
    request.setAttribute("msgUrls", links);
    
    setPageForward(pageInfo, new PageForward(returnURL, true));
    return null;
  }

  protected String handleImportUserCall(PageInfo pageInfo)
                                 throws ServletException, IOException
  {
    // Runs ImportUserCallThread as a process with a new connection. Success and error both return
    // to the monitor.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    EMConnection newConnection = null;

    String baseURL = URLUtil.getURL(
                       request.getContextPath() + getReplayMonitorURL(), null);
    String forwardURL = ParamUtil.appendParams(
                          baseURL, "target,type", request);

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    ImportUserCallThread importUserCallThread = new ImportUserCallThread();
    importUserCallThread.setReplayBean(replayBean);

    SimpleProcessBean processBean =
      new SimpleProcessBean(request.getLocale(), importUserCallThread);

    // Set the processing id on the replay bean
    replayBean.setProcessingId(processBean.getProcessId());

    ResourceBundle workloadBundle = ResourceBundle.getBundle(
                                    WorkloadMsg.class.getName(),
                                    request.getLocale());

    processBean.setSuccessURL(forwardURL);
    processBean.setErrorURL(forwardURL);
    processBean.setControllerDest(replayBean.getDestination());

    // Set the title
    processBean.setTitle(replayBean.getPageHeader(
      workloadBundle, "IMPORT_USER_CALL_DATA"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    try
    {
      // Setup a new connection for this process
      newConnection = createEMConnection(pageInfo);
    }
    catch (SQLException sqle)
    {
      Hashtable messages = new Hashtable();
      messages.put("mainText", sqle.getMessage());
      setMessage(request, "error", messages);
      return pageName;
    }

    processBean.setEMConnection(newConnection);

    // Start processing in a separate thread
    processBean.startProcessing();

    // Register the process bean in the process table
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    // Set request attribute and forward to common processing page
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  protected String handleChangeConnectMethod(PageInfo pageInfo)
                                      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Save the submitted form state
    onSubmitForm(pageInfo);

    // Only binds the form, so the page renders with the new connect method. No validation runs.
    return pageName;
  }

  protected String handleTestConnection(PageInfo pageInfo)
                                 throws ServletException, IOException
  {
    // Tests the connect descriptor of the replay connections data source. An empty single
    // descriptor fails validation before any test runs. The data source leaves its result in the
    // info or errors request attribute, which is moved into a page message without its title.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)
        getReplayInfoConnectionsBean(pageInfo);

    if (connectionsBean == null)
      return pageName;

    if (connectionsBean.getSingleDescriptor() == null ||
        "".equals(connectionsBean.getSingleDescriptor()))
    {
      ResourceBundle replayBundle =
        ResourceBundle.getBundle(
          ReplayMsg.class.getName(), request.getLocale());

      ResourceBundle workloadBundle =
        ResourceBundle.getBundle(
          WorkloadMsg.class.getName(), request.getLocale());

      String columnName = replayBundle.getString("CONNECT_DESCRIPTOR");
      String messageFormat =
        workloadBundle.getString("MESSAGE_EMPTY_VALUE");
      Object[] arguments = new Object[] {columnName};

      if (errors == null)
        errors = new Hashtable();

      errors.put(columnName, MessageFormat.format(messageFormat, arguments));

      setValidationError(request, errors);
      return pageName;
    }

    // Test the connections
    if (connectionsBean.testConnection(pageInfo))
    {
      // Move the test result into the page message
      Hashtable messages = (Hashtable)request.getAttribute("info");
      if (messages != null)
      {
        request.removeAttribute("info");

        // Remove to setup a new title
        messages.remove("titleText");
        setMessage(request, "info", messages);
      }
    }
    else
    {
      Hashtable messages = (Hashtable)request.getAttribute("errors");
      if (messages != null)
      {
        request.removeAttribute("errors");

        // Remove to setup a new title
        messages.remove("titleText");
        setMessage(request, "error", messages);
      }
    }

    return pageName;
  }

  protected String handleEstimateReplayClients(PageInfo pageInfo)
  {
    // Estimates how many replay clients are needed in a background process. The processing id
    // routes refreshes to handleRefreshProcessing, and both success and error return with the
    // refresh event in wizard mode.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

    EstimateReplayClientsThread estimateReplayClientsThread =
      new EstimateReplayClientsThread(replayBean);

    SimpleProcessBean processBean =
      new SimpleProcessBean(request.getLocale(), estimateReplayClientsThread);

    // Set the processing id on the replay bean
    replayBean.setProcessingId(processBean.getProcessId());

    // Set the forward url
    HashMap properties = new HashMap();
    properties.put("event", "refresh");
    properties.put("wizardMode", Boolean.TRUE.toString());
    String forwardUrl = ParamUtil.appendParams(
                          URLUtil.getURL(request.getRequestURI(), properties),
                          "target,type,cancelURL", request);

    ResourceBundle replayBundle = ResourceBundle.getBundle(
                                    ReplayMsg.class.getName(),
                                    request.getLocale());
    ResourceBundle workloadBundle = ResourceBundle.getBundle(
                                      WorkloadMsg.class.getName(),
                                      request.getLocale());
    processBean.setControllerDest(replayBean.getDestination());

    processBean.setSuccessURL(forwardUrl);
    processBean.setErrorURL(forwardUrl);

    // Set the title
    processBean.setTitle(replayBean.getPageHeader(
      replayBundle, "ESTIMATE_NUMBER_OF_REPLAY_CLIENTS_NEEDED"));
    processBean.addStep(workloadBundle.getString("PROCESSING_PERIOD"));

    EMConnection newConnection = null;

    try
    {
      // Setup a new connection for this process
      newConnection = createEMConnection(pageInfo);
    }
    catch (SQLException sqle)
    {
      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return pageName;
    }

    processBean.setEMConnection(newConnection);

    // The thread also gets a repository connection for saving the estimates. doRun closes both
    // connections.
    estimateReplayClientsThread.setRepositoryConnection(
      getRepositoryConnection(pageInfo, true));

    // Start processing in a separate thread
    processBean.startProcessing();

    // Register the process bean in the process table
    Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
    processTable.put(processBean.getProcessId(), processBean);

    // Set request attribute and forward to common processing page
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);

    return "/database/workload/processing.jsp";
  }

  protected String handleInitializeClientHostsSelection(PageInfo pageInfo)
  {
    // Binds the form, then asks the page to open the client host selection popup through the
    // popUpUrl, popUpWindow and popUpOptions attributes. The popup's selectClientHosts event
    // resets the search.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    HashMap properties = new HashMap();
    properties.put("event", "selectClientHosts");
    String url = ParamUtil.appendParams(
                         URLUtil.getURL(request.getRequestURI(), properties),
                         "target,type", request);

    request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpWindow", "replayClientSelection");
    request.setAttribute("popUpOptions", "width:750,height:550");

    return pageName;
  }

  protected String handleSelectClientHosts(PageInfo pageInfo)
  {
    // Starts a new host search and passes the target database version to the selection data source
    // before the selection page is shown.
    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsSelectionBean(pageInfo);
    delegate.reset();
    delegate.setSearchMode(true);

    // Pass the replay database version on to the data source
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    EMConnection targetConnection = replayBean.getTargetConnection();
    delegate.setReplayDbVersion(targetConnection.getDBVersion());

    return "/database/workload/replayClientHostsSelection";
  }

  protected String handleInitializeClientHostsConfiguration(PageInfo pageInfo)
  {
    // Configuration needs a chosen row or at least one selected host. Otherwise
    // NO_CLIENT_HOST_SELECTED keeps the page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);

    if (delegate.getChosenRow() < 0 && !delegate.isAnySelected())
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", bundle.getString("NO_CLIENT_HOST_SELECTED"));
      setMessage(request, "error", errors);
      return pageName;
    }

    Map properties = new HashMap();
    properties.put("event", "configureClientHosts");
    String url = ParamUtil.appendParams(
                         URLUtil.getURL(request.getRequestURI(), properties),
                         "target,type", request);

    request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpWindow", "replayClientConfiguration");
    request.setAttribute("popUpOptions", "width:750,height:550");

    return pageName;
  }

  protected String handleConfigureClientHosts(PageInfo pageInfo)
  {
    // Populates the configuration data source before its popup page is shown.
    ReplayClientHostsConfigUIDataSource delegate =
      (ReplayClientHostsConfigUIDataSource)getReplayClientHostsConfigBean(pageInfo);
    delegate.populate();
    return "/database/workload/replayClientHostsConfiguration";
  }

  protected String handleRemoveClientHosts(PageInfo pageInfo)
  {
    // Removes the selected client hosts. With none selected, NO_CLIENT_HOST_SELECTED is shown.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      return pageName;

    ReplayClientHostsUIDataSource delegate =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);

    if (!delegate.isAnySelected())
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
        ReplayMsg.class.getName(), request.getLocale());

      if (errors == null)
        errors = new Hashtable();
      errors.put("mainText", bundle.getString("NO_CLIENT_HOST_SELECTED"));
      setMessage(request, "error", errors);
      return pageName;
    }

    delegate.removeSelections();
    
    return pageName;
  }
  /**
   * Action handler. Retrieves and populates the UI data source for the replay client hosts
   * selection page, as a search operation was submitted that will fill the data source table with
   * filtered results.
   * 
   * @param inParams  The parameters, which may include filters over the list of client hosts to
   *                  be selected
   * @return The pageName from the request
   */
  protected String handleSubmitClientHostsSearch(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    // A SQL failure during the search is shown on the same page.
    if ((errors == null) || errors.isEmpty())
    {
      ReplayClientHostsUIDataSource replayClientHostsSelectionBean = (ReplayClientHostsUIDataSource)
        getReplayClientHostsSelectionBean(inParams);
      try
      {
        replayClientHostsSelectionBean.populate(inParams);
      }
      catch (SQLException sqle)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return pageName;
  }

  /**
   * Action handler. Adds the current selections to the selected client hosts and marks the
   * request as applied.
   * 
   * @param inParams  The pageInfo object
   * @return The pageName from the request
   */
  protected String handleSubmitClientHostsSelection(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    if ((errors == null) || errors.isEmpty())
    {
      ReplayClientHostsUIDataSource replayClientHostsSelectionBean = (ReplayClientHostsUIDataSource)
        getReplayClientHostsSelectionBean(inParams);
      // getReplayClientHostsSelectionBean linked the selection data source to the main client
      // hosts data source, which is where this call adds the rows.
      replayClientHostsSelectionBean.addSelections();
      request.setAttribute("applied", Boolean.TRUE);
    }
    return pageName;
  }

  /**
   * Action handler. Applies the client host configuration, either to all hosts or to the selected
   * ones.
   * <p>
   * A database user name of SYS is rejected. When applying to all, or when more than one target is
   * configured, at least one row has to be selected.
   * 
   * @param inParams    The parameters which include the param named applyAll
   * @return The pageName from the request
   */
  protected String handleApplyToClientHosts(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = null;
    ResourceBundle       bundle                    = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    ReplayClientHostsConfigUIDataSource replayClientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource) getReplayClientHostsConfigBean(inParams);
      
    // Verify that the DB username is not SYS before going any further.
    String dbUserName = request.getParameter(replayClientHostsConfigBean.getDbUserNameKey());
    // The user name is read with the key from the config data source and checked before
    // onSubmitForm, so a SYS value is never bound. The check ignores case, so Sys is rejected as
    // well.
    if ("sys".equalsIgnoreCase(dbUserName))
    {
      String msg = bundle.getString("DB_USERNAME_NOT_ALLOWED");
      msg = MessageFormat.format(msg, new Object[] { dbUserName });
      errors = new Hashtable();
      errors.put("mainText", msg);
      setMessage(request, "error", errors);
    }
    else
    {
      errors = onSubmitForm(inParams);
    }
      
    if ((errors == null) || errors.isEmpty())
    {
      String parameter = request.getParameter("applyAll");
      // Only the text true, in any case, turns applyAll on.
      boolean applyAll = Boolean.TRUE.equals(Boolean.valueOf(parameter));
      if (errors == null) errors = new Hashtable();
      // For a single target without applyAll, apply is not called, and the confirmation follows
      // the values already bound by onSubmitForm.
      if (applyAll || !replayClientHostsConfigBean.isSingleTarget())
      {
        if (!replayClientHostsConfigBean.isAnySelected())
        {
          errors.put("mainText", bundle.getString("NO_ROW_SELECTED"));
          setMessage(request, "error", errors);
          return pageName;
        }
        replayClientHostsConfigBean.apply(applyAll);
      }
      errors.put("mainText", bundle.getString("CHANGES_APPLIED"));
      setMessage(request, "confirmation", errors);
      request.setAttribute("applied", Boolean.TRUE);
    }
    return pageName;
  }


  /**
   * Action handler. If no row is selected, just display page. If a row is selected, set up a pop up
   * window with the replay client output.
   * 
   * @param inParams    The parameters, which may include the chosen row
   * @return The replay client output page, or the pageName from the request
   */
  protected String handleViewReplayClientOutput(PageInfo inParams)
  {
    // Without chosenRow this is the popup's own request: its URL, built below, carries only the
    // event, target and type, so it lands here and shows the output page. With chosenRow, the form
    // is bound, which records the row through onSubmitPageWaitClients, and then the popup is
    // opened.
    HttpServletRequest   request  = inParams.getServletRequest();
    String      chosenRow  = request.getParameter("chosenRow");
    
    if (chosenRow == null)
    {
      return "/database/workload/replayClientOutput";
    }
      
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    
    if ((errors == null) || errors.isEmpty())
    {

      Map          properties = null;
      String       url        = null;

      // Create the redirect URL.
      properties = new HashMap();
      properties.put("event", "viewReplayClientOutput");

      // Append the existing parameters
      url = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties), "target,type", request);
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
      
      // Create the pop up window parameters
      request.setAttribute("popUpOptions", "width:750,height:550");
    }
    return pageName;
  }
  

   
  /**
   * Helper method to return the completed replay with the latest start time.
   * 
   * @param inParams           The pageInfo object
   * @param replayHistoryBean  The replay history data source
   * @return The latest completed replay, or null if there is none
   */
  private ReplayedWorkloadBean getSelectedReplay(PageInfo inParams, ReplaysUIDataSource replayHistoryBean)
  {
    // Column 11 holds the replay bean. Only COMPLETED replays are kept, keyed by start time, and
    // lastKey gives the latest. Two completed replays with the same start time keep the later row.
    // For example, completed replays starting at t1 and t2, with t1 before t2, return the t2
    // replay.
    TreeMap          startTimeToReplay = new TreeMap();
    ReplayedWorkloadBean replay = null;
    for (int replayI = 0; replayI < replayHistoryBean.getRowCount(); replayI++)
    {
      replay = (ReplayedWorkloadBean) replayHistoryBean.getDataAt(replayI, 11);
      if ("COMPLETED".equals(replay.getStatus()))
      {
        startTimeToReplay.put(replay.getStartTime(), replay);
      }
    }
    return startTimeToReplay.isEmpty() ? null : (ReplayedWorkloadBean) startTimeToReplay.get(startTimeToReplay.lastKey());
  }
  
  /**
   * Action handler. query the divergence details (if any) and go to the details page. Depending on
   * the group selection and the presence or absence of the group-related filters, one of the grouped
   * divergence or the non-grouped divergence data sources will be populated and displayed.
   * 
   * @param pageInfo    The parameters, which may include filters over the list of divergence
   *                    details for the selected replay, and which may include the group-by selection
   * @return The divergence details page, or null if the form had errors
   */
  protected String handleQueryDivergenceDetails(PageInfo pageInfo) throws ServletException, IOException
  {    
    HttpServletRequest   request           = pageInfo.getServletRequest();
    Hashtable            errors            = onSubmitForm(pageInfo);
    String               pageName          = null;
    
    int replayId = -1;
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    
    // Test console sessions first look up the replay id by the bean's replay name. A failed lookup
    // is added to errors, which then skips the query.
    if (replayBean.isFromTestConsole())
    {
      try
      {
        replayId = ReplayBean.getReplayIdByName(replayBean.getTargetConnection(), replayBean.getReplayName());
      }
      catch( SQLException e)
      {
        if (errors == null) errors = new Hashtable();
        errors.put("mainText", e.getMessage());
        setMessage(request, "error", errors);
      }
      replayBean.setReplayId(replayId);
    }
    
    if ((errors == null) || errors.isEmpty())
    {
      try
      {
        String  groupBy    = request.getParameter("divergenceGroupBy");
        // A groupBy of none, or an empty or missing groupBy, means no grouping. A grouping whose
        // own filter is filled in is switched to the non-grouped query. For example, groupBy=sqlId
        // with divergenceFilterBySqlId set queries the non-grouped statements.
        boolean useGrouping = (groupBy != null) && (groupBy.length() > 0) && !"none".equals(groupBy);

        if (useGrouping)
        {
          if ("errorObserved".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByErrorObserved");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("sqlId".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterBySqlId");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("session".equals(groupBy))
          {
            // Switch to non-grouping only if both filters still exist

            String filter = request.getParameter("divergenceFilterBySessionId");
            // For session, grouping stays on unless both the session id filter and the serial
            // number filter are set. For example, session id 12 with an empty serial number keeps
            // grouping.
            useGrouping = (filter == null) || (filter.length() == 0);

            filter = request.getParameter("divergenceFilterBySessionSerialNum");
            useGrouping |= (filter == null) || (filter.length() == 0);
          }
          else if ("service".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByService");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("module".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByModule");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("action".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByAction");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
        }

        if (errors == null) errors = new Hashtable();

        // The chosen data source is reset and rebound from the request on every query.
        if (useGrouping)
        {
          GroupedReplayDivergenceUIDataSource groupedDivergers = getGroupedReplayDivergenceBean(pageInfo);
          groupedDivergers.reset();
          BeanUtils.setPropertiesFromRequest(groupedDivergers, request, errors);
          groupedDivergers.populate(pageInfo);
        }
        else
        {
          ReplayDivergingStatementsUIDataSource nonGroupedDivergers = getReplayDivergingStatementsBean(pageInfo);
          nonGroupedDivergers.reset();
          BeanUtils.setPropertiesFromRequest(nonGroupedDivergers, request, errors);
          nonGroupedDivergers.populate(pageInfo);
        }
      }
      catch (SQLException sqlx)
      {
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
      finally
      {
        // The finally block picks the details page even after a SQL failure. It is skipped only
        // when errors existed before the query, and then null is returned.
        pageName = "/database/workload/replayDivergenceDetails";
      }
    }

    return pageName;
  }
  
  /**
   * Action handler - Create a popup window for a diverging statement.
   * 
   * @param pageInfo   The pageInfo
   * @return The pageName from the request
   */
  protected String handleViewDivergingStatement(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest   request   = pageInfo.getServletRequest();
    Hashtable            errors    = onSubmitForm(pageInfo);
    String               pageName  = request.getParameter("pageName");
    
    if ((errors == null) || errors.isEmpty())
    {
      try
      {        
        // replayId and callCounter must be numeric. The statement is populated before the popup
        // opens.
        int    replayId    = Integer.valueOf(request.getParameter("replayId"));
        String streamId    = request.getParameter("streamId");
        int    callCounter = Integer.valueOf(request.getParameter("callCounter"));
        
        ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
        diverger.populate(pageInfo);

        HashMap props = new HashMap();
        props.put("event", "callback");
        props.put("callback", "viewDivergingStatement");
        props.put("pageName", "/database/workload/replayDivergingStatement");
        // The popup URL is a callback for the diverging statement page on the replay controller
        // and carries the ids, so handleCallback reloads the cached statement there.
        request.setAttribute("popUpUrl", 
          getNoAdfWrapperUrl(ParamUtil.appendParams(ParamUtil.appendParams(request.getContextPath() + 
              "/console/database/workload/replay", "target,type,replayId,streamId,callCounter", request), props)));
  
        // Create the pop up window name.
        props.clear();
        props.put("replayId", Integer.toString(diverger.getReplayId()));
        props.put("streamId", diverger.getStreamId());
        props.put("callCounter", Integer.toString(diverger.getCallCounter()));
        // The window name is built from the statement's ids, so each statement gets its own window
        // name.
        request.setAttribute("popUpWindow", ReplayDivergingStatement.getDivergingStatementWindowName(props));
        request.setAttribute("popUpOptions", "height=750,width=750");
        
      }
      catch (SQLException sqlx)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return pageName;
  }
  
  /**
   * Get, create, or find ReplayDivergingStatement object in cache 
   * 
   * @param pageInfo     The pageInfo
   * @param replayId     The replay id
   * @param streamId     The stream id
   * @param callCounter  The call counter
   * @return The cached or newly created diverging statement
   */
  private ReplayDivergingStatement _getDivergingStatement(PageInfo pageInfo, int replayId, String streamId, int callCounter)
  {
    // The cache is a synchronized map stored under divergingStatement in the controller cache. A
    // missing statement is created by the bean and stored, so later requests for the same ids get
    // the same object, with its disclosure and iteration state.
    Map<String, ReplayDivergingStatement> divergingStatements = (Map<String, ReplayDivergingStatement>) getCachedObject(pageInfo, "divergingStatement");
    
    if (divergingStatements == null)
    {
      divergingStatements = Collections.synchronizedMap(new HashMap<String, ReplayDivergingStatement>());
      setCachedObject(pageInfo, "divergingStatement", divergingStatements);
    }
    
    String divergingStatementKey = _getDivergingStatementKey(replayId, streamId, callCounter);
    ReplayDivergingStatement diverger = divergingStatements.get(divergingStatementKey);
    
    if (diverger == null)
    {
      diverger = ((ReplayBean)getBean(pageInfo)).getDivergingStatement(replayId, streamId, callCounter);
      divergingStatements.put(divergingStatementKey, diverger);
    }
    
    return diverger;
  }
  
  /**
   * Return key used for hash map lookups
   * 
   * @param replayId     The replay id
   * @param streamId     The stream id
   * @param callCounter  The call counter
   * @return string
   */
  private static String _getDivergingStatementKey(int replayId, String streamId, int callCounter)
  {
    // The ids are passed as strings, so MessageFormat applies no number formatting. For example,
    // replay 12345, stream abc and counter 7 give ReplayID:12345,StreamID:abc,CallCounter:7,
    // whereas an Integer 12345 could be written with a grouping separator.
    return MessageFormat.format("ReplayID:{0},StreamID:{1},CallCounter:{2}", 
        new Object[]{String.valueOf(replayId), streamId, String.valueOf(callCounter)});
  }
  
  /**
   * Action handler. Updates the distribution of calls in visible rows
   * 
   * @param pageInfo  The parameters, which include the name of the source data source
   * @return The pageName from the request
   */
  protected String handleLoadVisibleDivergingCalls(PageInfo pageInfo) throws ServletException, IOException
  {    
    HttpServletRequest   request   = pageInfo.getServletRequest();
    Hashtable            errors    = onSubmitForm(pageInfo);
    String               pageName  = request.getParameter("pageName");
    
    if ((errors == null) || errors.isEmpty())
    {
      String            source = request.getParameter("source");
      TableUIDataSource bean    = (TableUIDataSource)getSourceObject(pageInfo, source);
      
      // Only the non-grouped statements table, or a group's detail table, which getSourceObject
      // also returns as this type, can load visible calls.
      if (bean instanceof ReplayDivergingStatementsUIDataSource)
      {
        try
        {
          ((ReplayDivergingStatementsUIDataSource)bean).loadVisibleCalls(pageInfo);
        }
        catch (SQLException sqlx)
        {
          if (errors == null)
          {
            errors = new Hashtable();
          }
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
    return pageName;
  }
  
  protected String handleCancelToTestConsole(
      PageInfo pageInfo) throws ServletException, IOException
  {
    checkWaitClients(pageInfo);
    setPageForward(pageInfo, new PageForward(getTestConsoleReplayHomeUrl(pageInfo), true));
    return null;
  }

  protected String handleInitializeReplayOptions(PageInfo inParams) throws ServletException, IOException
  {
    HttpServletRequest   request   = inParams.getServletRequest();
    // Loads default or previous replay options in InitializeReplayOptionsThread. The cached
    // parameters, connections and filters data sources are passed to the thread, which fills them.
    // Success and error both go to the validated returnURL from handleNext, or else to the cancel
    // URL.
    ReplayBean replayBean = (ReplayBean) getBean(inParams);
    
    InitializeReplayOptionsThread initializeReplayOptionsThread = 
      new InitializeReplayOptionsThread(replayBean, 
                                (ReplayInfoParametersUIDataSource) getReplayInfoParametersBean(inParams),
                                (ReplayInfoConnectionsUIDataSource) getReplayInfoConnectionsBean(inParams),
                                (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(inParams));
    
    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), initializeReplayOptionsThread);
    
    replayBean.setProcessingId(processBean.getProcessId());
    
    String forwardUrl = validateUrl(inParams, request.getParameter("returnURL"));
    if (forwardUrl == null)
      forwardUrl = getCancelURL(inParams);
    
    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
    
    ResourceBundle wl_bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    processBean.setControllerDest(replayBean.getDestination());
    
    processBean.setSuccessURL(forwardUrl);
    processBean.setErrorURL(forwardUrl);
    
    // Set the Header and the processing step for the processBean.
    processBean.setTitle(replayBean.getPageHeader(bundle, "PREPARE_REPLAY_OPTIONS"));
    processBean.addStep(wl_bundle.getString("PROCESSING_PERIOD"));

    // Create a new connection.
    EMConnection newConnection = null;

    try
    {
      newConnection = createEMConnection(inParams);
    }
    catch (SQLException sqle)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      // Without a connection the process is not started, and the current page shows the error.
      return request.getParameter("pageName");
    }
    processBean.setEMConnection(newConnection);
    
    // Start the processing.
    processBean.startProcessing();
    
    // Put the ProcessBean into the bean table so that we can get
    // the ProcessBean in the next controller call.
    Hashtable processTable = (Hashtable)getProcessTable(inParams);
    processTable.put(processBean.getProcessId(), processBean);
    
    // Forward to the processing page.
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/workload/processing.jsp";
  }
  
  /**
   * Overrides the superclass version to add in more parameters that are assumed by the views.
   * 
   * @param inParams    The parameters
   */
  @Override
  protected void setRequestAttributes(PageInfo inParams)
  {
    // Each getter creates its data source on first use, so this method can build all of them
    // during one request.
    super.setRequestAttributes(inParams);
    HttpServletRequest request = inParams.getServletRequest();  
    
    request.setAttribute("defaultBean", getBean(inParams));
    request.setAttribute("capturedWorkloadBean", getCapturedWorkloadBean(inParams));
    request.setAttribute("replayedWorkloadBean", getReplayedWorkloadBean(inParams));
    
    request.setAttribute("replayInfoConnectionsBean", getReplayInfoConnectionsBean(inParams));
    request.setAttribute("replayInfoParametersBean",  getReplayInfoParametersBean(inParams));
    request.setAttribute("workloadFiltersBean",       getWorkloadFiltersBean(inParams));
    
    request.setAttribute("clientConnectionsBean",     getClientConnectionsBean(inParams));
    request.setAttribute("replayHistoryBean",         getReplayHistoryBean(inParams));
    request.setAttribute("captureStatisticsComparisonBean", getCaptureStatisticsComparisonBean(inParams));
    request.setAttribute("replayStatisticsComparisonBean",  getReplayStatisticsComparisonBean(inParams));
    request.setAttribute("replayStatisticsDivergenceBean", getReplayStatisticsDivergenceBean(inParams));
    request.setAttribute("reportBean",                getReportBean(inParams));
    
    request.setAttribute("replayClientHostsBean",             getReplayClientHostsBean(inParams));
    request.setAttribute("replayClientHostsSelectionBean",    getReplayClientHostsSelectionBean(inParams));
    request.setAttribute("replayClientHostsConfigBean",       getReplayClientHostsConfigBean(inParams));
    
    request.setAttribute("defaultBundle",  new BundleDataObject(ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale())));
    request.setAttribute("SPIABundle",  new BundleDataObject(ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale())));
    request.setAttribute("uixDBObjectBundle",  request.getAttribute("DBObjectBundle"));
    request.setAttribute("captureBundle", new BundleDataObject(ResourceBundle.getBundle(CaptureMsg.class.getName(), request.getLocale())));     
  }
  
  /**
   * Initialization done for a new bean - a bean that was not obtained from the cache. Clears the
   * selected target before the superclass initialization; when coming from the test console, the
   * target DB host is processed, and the target is made selectable on the target selection page.
   * 
   * @param bean      The bean to initialize
   * @param inParams  The parameters, which include at least the request that may have parameters to
   *                  be plugged into the bean
   */
  protected void initializeBean(ReplayBean bean, PageInfo inParams)
  {
    // initializeBean is called only from getBean, for a bean that was just created. The selected
    // target is cleared before the superclass initialization runs.
    bean.setSelectedTarget(null);
    bean.setSelectedTargetRac(false);

    super.initializeBean(bean, inParams);
    if (bean.isFromTestConsole())
    {
      bean.processTargetDBHostBean();
    }
    String pageName = inParams.getServletRequest().getParameter("pageName");
    if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      bean.setTargetSelectable(true);
    }    
  }
  
  /**
   * Overrides superclass version to also clear the cached data sources of this controller.
   * 
   * @param inParams   The pageInfo object
   */
  @Override
  protected void resetBean(PageInfo inParams)
  {
    // The superclass reset runs first. Then every data source key this controller caches is set to
    // null, so the getters rebuild them.
    super.resetBean(inParams);
    setCachedObject(inParams, "capturedWorkloadBean", null);
    setCachedObject(inParams, "replayedWorkloadBean", null);
    setCachedObject(inParams, "replayInfoConnectionsBean", null);
    setCachedObject(inParams, "replayInfoParametersBean", null);
    setCachedObject(inParams, "captureWorkloadFiltersBean", null);
    setCachedObject(inParams, "replayWorkloadFiltersBean", null);
    setCachedObject(inParams, "clientConnectionsBean", null);
    setCachedObject(inParams, "replayHistoryBean", null);
    setCachedObject(inParams, "captureStatisticsComparisonBean", null);
    setCachedObject(inParams, "replayStatisticsComparisonBean", null);
    setCachedObject(inParams, "replayStatisticsDivergenceBean", null);
    setCachedObject(inParams, "replayClientHostsBean", null);
    setCachedObject(inParams, "replayClientHostsSelectionBean", null);
    setCachedObject(inParams, "replayClientHostsConfigBean", null);    
  }
    
  /**
   * Gets the possibly-cached ReplayBean object, creating and caching a new one if there is none.
   * 
   * @param inParams        The parameters
   * @return The ReplayBean stored in the cache or a new one
   */
  @Override
  protected Object getBean(PageInfo inParams)
  {
    // The bean is created once per cache with its locale, the ReplayMsg bundle and the diagnostic
    // pack flag, then initialized and stored under defaultBean. Later calls only refresh its
    // locale from the request.
    ReplayBean bean = (ReplayBean) getCachedObject(inParams, "defaultBean");
    HttpServletRequest   request                   = inParams.getServletRequest();    
    if (bean == null)
    {
      bean = new ReplayBean();      
      bean.setLocale(request.getLocale());
      bean.setResourceBundle(ResourceBundle.getBundle(ReplayMsg.class.getName(), bean.getLocale()));
      bean.setDiagnosticPackNotAvailable(!CaptureReplayBaseBean.isDiagnosticPackLicensed(inParams));
      initializeBean(bean, inParams);
      setCachedObject(inParams, "defaultBean", bean);
    }
    else
    {
      bean.setLocale(request.getLocale());
    }
    return bean;
  }
  
  protected Object getCapturedWorkloadBean(PageInfo inParams)
  {
    ReplayBean bean = (ReplayBean) getBean(inParams);
    if (bean != null)
    {
      return bean.getCapturedWorkloadBean();
    }
    return null;
  }
  
  protected Object getReplayedWorkloadBean(PageInfo inParams)
  {
    ReplayBean bean = (ReplayBean) getBean(inParams);
    if (bean != null)
    {
      return bean.getReplayedWorkloadBean();
    }
    return null;
  }
  protected Object getReplayInfoConnectionsBean(PageInfo pageInfo)
  {
    // The connections data source for the replay options tabs. For a test console session it gets
    // the bean's workload beans, and setConnectionMappings later iterates those same beans.
    ReplayInfoConnectionsUIDataSource bean =
            (ReplayInfoConnectionsUIDataSource)getCachedObject(pageInfo, "replayInfoConnectionsBean");
    if (bean == null)
    {
      ReplayInfoConnectionsDataSource dataSource = new ReplayInfoConnectionsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());
      bean = new ReplayInfoConnectionsUIDataSource(
                dataSource);

      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);

      bean.setConsolidatedReplay(replayBean.isConsolidatedReplay());

      if (replayBean.isFromTestConsole())
      {
        bean.setWorkloadBeans(replayBean.getDbReplayWorkloadBeans());
      }

      bean.initialize(pageInfo);

      setCachedObject(pageInfo, "replayInfoConnectionsBean", bean);
    }

    return bean;
  }

  protected Object getReplayInfoParametersBean(PageInfo pageInfo)
  {
    ReplayInfoParametersUIDataSource bean =
            (ReplayInfoParametersUIDataSource)getCachedObject(pageInfo, "replayInfoParametersBean");
    if (bean == null)
    {
      ReplayInfoParametersDataSource dataSource = new ReplayInfoParametersDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());
      bean = new ReplayInfoParametersUIDataSource(
                dataSource);
      bean.setConsolidatedReplay(((ReplayBean)getBean(pageInfo)).isConsolidatedReplay());
      // Default parameter values are read from the database once, when the data source is created.
      dataSource.populateDefault(getEMConnection(pageInfo));
      setCachedObject(pageInfo, "replayInfoParametersBean", bean);
    }

    return bean;
  }

  protected Object getWorkloadFiltersBean(PageInfo pageInfo)
  {
    WorkloadFiltersUIDataSource filtersBean;
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    // Capture filters and replay filters are cached under separate keys, and the bean's
    // useCaptureFilters flag picks between them. handlePickedDirectory and the capture details
    // page set the flag, and the filters tab of the options pages clears it.
    if (replayBean.isUseCaptureFilters())
    {
      filtersBean =
        (WorkloadFiltersUIDataSource)getCachedObject(pageInfo, "captureWorkloadFiltersBean");
      if (filtersBean == null)
      {
        WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
        if (dataSource == null)
        {
          return null;
        }
        dataSource.setLocale(pageInfo.getServletRequest().getLocale());
        filtersBean = new WorkloadFiltersUIDataSource(dataSource);
        setCachedObject(pageInfo, "captureWorkloadFiltersBean", filtersBean);
      }
    }
    else
    {
      filtersBean =
        (WorkloadFiltersUIDataSource)getCachedObject(pageInfo, "replayWorkloadFiltersBean");
      if (filtersBean == null)
      {
        WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
        if (dataSource == null)
        {
          return null;
        }
        dataSource.setLocale(pageInfo.getServletRequest().getLocale());
        filtersBean = new WorkloadFiltersUIDataSource(dataSource);
        setCachedObject(pageInfo, "replayWorkloadFiltersBean", filtersBean);
      }
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    filtersBean.setContextPath(request.getContextPath());
    return filtersBean;
  }

  protected Object getClientConnectionsBean(PageInfo pageInfo)
  {
    ClientConnectionsUIDataSource clientConnectionsBean =
      (ClientConnectionsUIDataSource)getCachedObject(pageInfo, "clientConnectionsBean");
    if (clientConnectionsBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ClientConnectionsDataSource dataSource = replayBean.getClientConnectionsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      // The connections data source is linked to the client hosts data source filled on the
      // prepare clients page.
      dataSource.setSelectedClientHosts(replayBean.getReplayClientHostsDataSource());

      clientConnectionsBean = new ClientConnectionsUIDataSource(dataSource);

      setCachedObject(pageInfo, "clientConnectionsBean",
        clientConnectionsBean);
    }
    clientConnectionsBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientConnectionsBean;
  }

  protected Object getReplayHistoryBean(PageInfo pageInfo)
  {
    ReplaysUIDataSource historyBean =
      (ReplaysUIDataSource)getCachedObject(pageInfo, "replayHistoryBean");
    if (historyBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplaysDataSource dataSource = replayBean.getReplaysDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      historyBean = new ReplaysUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayHistoryBean", historyBean);
    }

    return historyBean;
  }

  protected Object getCaptureStatisticsComparisonBean(PageInfo pageInfo)
  {
    CaptureStatisticsComparisonUIDataSource statisticsComparisonBean =
      (CaptureStatisticsComparisonUIDataSource)getCachedObject(pageInfo, "captureStatisticsComparisonBean");
    if (statisticsComparisonBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      CaptureStatisticsComparisonDataSource dataSource = replayBean.getCaptureStatisticsComparisonDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsComparisonBean = new CaptureStatisticsComparisonUIDataSource(dataSource);

      setCachedObject(pageInfo, "captureStatisticsComparisonBean", statisticsComparisonBean);
    }

    return statisticsComparisonBean;
  }

  protected Object getReplayStatisticsComparisonBean(PageInfo pageInfo)
  {
    ReplayStatisticsComparisonUIDataSource statisticsComparisonBean =
      (ReplayStatisticsComparisonUIDataSource)getCachedObject(pageInfo, "replayStatisticsComparisonBean");
    if (statisticsComparisonBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayStatisticsComparisonDataSource dataSource = replayBean.getReplayStatisticsComparisonDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsComparisonBean = new ReplayStatisticsComparisonUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayStatisticsComparisonBean", statisticsComparisonBean);
    }

    return statisticsComparisonBean;
  }

  protected Object getReplayStatisticsDivergenceBean(PageInfo pageInfo)
  {
    ReplayStatisticsDivergenceUIDataSource statisticsDivergenceBean =
      (ReplayStatisticsDivergenceUIDataSource)getCachedObject(pageInfo, "replayStatisticsDivergenceBean");
    if (statisticsDivergenceBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayStatisticsDivergenceDataSource dataSource = replayBean.getReplayStatisticsDivergenceDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      statisticsDivergenceBean = new ReplayStatisticsDivergenceUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayStatisticsDivergenceBean", statisticsDivergenceBean);
    }

    return statisticsDivergenceBean;
  }

  protected Object getReportBean(PageInfo pageInfo)
  {
    ReplayBean bean = (ReplayBean)getBean(pageInfo);
    if (bean != null)
    {
      return bean.getReportBean();
    }

    return null;
  }

  /**
   * The main client hosts data source. The selection and configuration data sources below are both
   * linked to it.
   */
  protected Object getReplayClientHostsBean(PageInfo pageInfo)
  {
    ReplayClientHostsUIDataSource clientHostsBean =
      (ReplayClientHostsUIDataSource)getCachedObject(pageInfo, "replayClientHostsBean");
    if (clientHostsBean == null)
    {
      // get the datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsDataSource dataSource = replayBean.getReplayClientHostsDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      clientHostsBean = new ReplayClientHostsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsBean", clientHostsBean);
    }
    // The context path is refreshed from each request, even for a cached data source.
    clientHostsBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientHostsBean;
  }

  protected Object getReplayClientHostsSelectionBean(PageInfo pageInfo)
  {
    ReplayClientHostsUIDataSource clientHostsSelectionBean =
      (ReplayClientHostsUIDataSource)getCachedObject(pageInfo, "replayClientHostsSelectionBean");
    if (clientHostsSelectionBean == null)
    {
      // get the selection datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsDataSource dataSource = replayBean.getReplayClientHostsSelectionDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      dataSource.setSelectedDataSource(replayBean.getReplayClientHostsDataSource());

      clientHostsSelectionBean = new ReplayClientHostsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsSelectionBean", clientHostsSelectionBean);
    }

    clientHostsSelectionBean.setContextPath(pageInfo.getServletRequest().getContextPath());
    return clientHostsSelectionBean;
  }

  protected Object getReplayClientHostsConfigBean(PageInfo pageInfo)
  {
    ReplayClientHostsConfigUIDataSource clientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource)getCachedObject(pageInfo, "replayClientHostsConfigBean");
    if (clientHostsConfigBean == null)
    {
      // get the config datasource from the replay bean
      ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
      if (replayBean == null)
      {
        return null;
      }
      ReplayClientHostsConfigDataSource dataSource = replayBean.getReplayClientHostsConfigDataSource();
      if (dataSource == null)
      {
        return null;
      }
      dataSource.setLocale(pageInfo.getServletRequest().getLocale());

      dataSource.setDataSource(replayBean.getReplayClientHostsDataSource());

      clientHostsConfigBean = new ReplayClientHostsConfigUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayClientHostsConfigBean", clientHostsConfigBean);
    }

    return clientHostsConfigBean;
  }

  protected GroupedReplayDivergenceUIDataSource getGroupedReplayDivergenceBean(PageInfo pageInfo)
  {
    // Returns the cached grouped divergence data source, creating it on first use. Its statement
    // URL and load-visible-calls URL are rebuilt on every call from the current request, and the
    // data source is set on the bean as its diverging statements.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = this.getBean(pageInfo);

    GroupedReplayDivergenceUIDataSource groupedDivergers =
        (GroupedReplayDivergenceUIDataSource)getCachedObject(pageInfo, "groupedReplayDivergence");

    // This is cached
    if (groupedDivergers == null)
    {
      GroupedReplayDivergenceDataSource dataSource = null;
      if (bean instanceof ReplayBean)
      {
        dataSource = ((ReplayBean)bean).getGroupedReplayDivergenceBean();
        dataSource.setLocale(request.getLocale());
      }
      groupedDivergers = new GroupedReplayDivergenceUIDataSource(dataSource);

      setCachedObject(pageInfo, "groupedReplayDivergence", groupedDivergers);
    }

    groupedDivergers.setContextPath(request.getContextPath());
    HashMap<String, String> props = new HashMap<String, String>();

    props.put("event", "viewDivergingStatement");
    props.put("pageName", "/database/workload/replayDivergenceDetails");
    // nested=true is the value of _PARAM_NESTED and is added only to grouped statement links; the
    // non-grouped links leave it out.
    props.put("nested", Boolean.TRUE.toString());

    groupedDivergers.setDivergingStatementBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL", request
          ),
          props
        )
      );

    // The same map is reused with only the event changed. The load URL also copies replayId.
    props.put("event", "loadVisibleDivergingCalls");

    groupedDivergers.setLoadVisibleCallsBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL,replayId", request
          ),
          props
        )
      );

    if (bean instanceof ReplayBean)
    {
      ((ReplayBean)bean).setDivergingStatements(groupedDivergers);
    }

    return groupedDivergers;
  }

  protected ReplayDivergingStatementsUIDataSource getReplayDivergingStatementsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = this.getBean(pageInfo);

    ReplayDivergingStatementsUIDataSource nonGroupedDivergers =
      (ReplayDivergingStatementsUIDataSource)getCachedObject(pageInfo, "replayDivergingStatements");

    // This is cached

    if (nonGroupedDivergers == null)
    {
      ReplayDivergingStatementsDataSource dataSource = null;
      if (bean instanceof ReplayBean)
      {
        dataSource = ((ReplayBean)bean).getReplayDivergingStatementsBean();
        dataSource.setLocale(request.getLocale());
      }
      nonGroupedDivergers = new ReplayDivergingStatementsUIDataSource(dataSource);

      setCachedObject(pageInfo, "replayDivergingStatements", nonGroupedDivergers);
    }

    HashMap<String, String> props = new HashMap<String, String>();

    props.put("event", "viewDivergingStatement");
    props.put("pageName", "/database/workload/replayDivergenceDetails");

    nonGroupedDivergers.setDivergingStatementBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL", request
          ),
          props
        )
      );

    props.put("event", "loadVisibleDivergingCalls");

    nonGroupedDivergers.setLoadVisibleCallsBaseUrl(
      ParamUtil.appendParams(
        ParamUtil.appendParams(
          request.getContextPath() + "/console/database/workload/replay",
          "target,type,cancelURL,replayId", request
          ),
          props
        )
      );

    if (bean instanceof ReplayBean)
    {
      ((ReplayBean)bean).setDivergingStatements(nonGroupedDivergers);
    }

    return nonGroupedDivergers;
  }

  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    if ("workloadFiltersUIDataSource".equals(source))
    {
      return getWorkloadFiltersBean(pageInfo);
    }
    else if ("replaysUIDataSource".equals(source))
    {
      return getReplayHistoryBean(pageInfo);
    }
    else if ("replayInfoConnectionsUIDataSource".equals(source))
    {
      return getReplayInfoConnectionsBean(pageInfo);
    }
    else if ("replayInfoParametersUIDataSource".equals(source))
    {
      return getReplayInfoParametersBean(pageInfo);
    }
    else if ("workloadFiltersUIDataSource".equals(source))
    {
      return getWorkloadFiltersBean(pageInfo);
    }
    else if ("clientConnectionsUIDataSource".equals(source))
    {
      return getClientConnectionsBean(pageInfo);
    }
    else if ("replayClientHostsUIDataSource".equals(source))
    {
      return getReplayClientHostsBean(pageInfo);
    }
    else if ("replayClientHostsSelectionUIDataSource".equals(source))
    {
      return getReplayClientHostsSelectionBean(pageInfo);
    }
    else if ("replayClientHostsConfigUIDataSource".equals(source))
    {
      return getReplayClientHostsConfigBean(pageInfo);
    }
    else if ("replayStatisticsComparisonUIDataSource".equals(source))
    {
      return getReplayStatisticsComparisonBean(pageInfo);
    }
    else if ("groupedDivergenceDetailsTable".equals(source))
    {
      return getGroupedReplayDivergenceBean(pageInfo);
    }
    else if ("replayDivergingStatementsTable".equals(source))
    {
      return getReplayDivergingStatementsBean(pageInfo);
    }
    else if (source != null && source.startsWith("divergingStatementsInGroupTable_"))
    {
      // A source of divergingStatementsInGroupTable_3 gives the detail table of group row 3. A
      // non-numeric suffix is reported and null is returned.
      ReplayDivergingStatementsUIDataSource innerDataSource = null;

      try
      {
        int rowIndex = Integer.valueOf(source.substring("divergingStatementsInGroupTable_".length()));

        innerDataSource = this.getGroupedReplayDivergenceBean(pageInfo).getDetailTableUIDataSource(rowIndex);
      }
      catch (NumberFormatException nfx)
      {
         Hashtable errors = new Hashtable();
         errors.put("mainText", nfx.getMessage());
         this.setMessage(pageInfo.getServletRequest(), "error", errors);
      }

      return innerDataSource;
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      // The schema search popup has no source name of its own, so its data source is found by page
      // name.
      if ("/database/workload/searchSchema".equals(pageName))
      {
        // need access to report bean's schemaDataSource
        ReportBean reportBean = (ReportBean)getReportBean(pageInfo);

        return reportBean.getSchemaDataSource();
      }
    }

    return null;
  }


  /**
   * Sets per-page state after a handler has chosen the page: titles, help topics, visibility flags
   * and data. Each branch matches one page name. Unknown names, including a null page after a
   * forward, clear the title and show the train status. The superclass runs last, except after the
   * copy workload redirect.
   */
  @Override
  protected void postHandlePage(PageInfo pageInfo, String pageName)
  {
    // Do common stuff
    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    setHelpTopic("oemdba_consens_db_replay_workload_wizard");

    // Handle specific pages
    // View settings from capture
    if (DBJobParams.pageNames[268].equals(pageName))
    {
      // Capture details are read-only: capture filters are used and made non-editable.
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setCaptureDetailsMode(true);
      replayBean.setReposMode(false);
      replayBean.setUseCaptureFilters(true);
      WorkloadFiltersUIDataSource filtersBean =
        (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
      filtersBean.setEditable(false);
      replayBean.setPageTitleId("TITLE_VIEW_CAPTURE_DETAILS");
      setHelpTopic("oemdba_consens_db_replay_view_workload_page");
      // View replay settings
    }
    else if (DBJobParams.pageNames[280].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setCaptureDetailsMode(false);
      replayBean.setReplayInfoShowStatistics(true);
      replayBean.setReplayInfoShowConnections(false);
      replayBean.setReplayInfoShowParameters(false);
      replayBean.setReplayInfoShowReport(true);
      // Connections and parameters are hidden on this page, so only tab 0 or tab 4 is kept
      // selected.
      int selectedIndex = replayBean.getReplayInfoTabsSelectedIndex();
      // Keep the tab selection only for tab 0 or tab 4
      if (0 != selectedIndex && 4 != selectedIndex)
        replayBean.setReplayInfoTabsSelectedIndex(0);
      // With false the selected tab is read-only. The tab links built next use the callback event,
      // so switching tabs reloads the details through handleCallback.
      prepareReplayInfoTabs(pageInfo, false);
      // Set links to refresh data from server when tabs are clicked
      setReplayInfoTabsLinks(pageInfo, pageName, "callback");
      replayBean.setPageTitleId("TITLE_VIEW_REPLAY_DETAILS");
      // If returnURL was not passed as a parameter, build one
      String returnURL = getLocalURL(request, request.getParameter("returnURL"));
      // The returnURL parameter is used only when getLocalURL accepts it. Otherwise one is built
      // back to this page through the callback event.
      if (returnURL == null)
      {
        Map properties = new HashMap();
        properties.put("event", "callback");
        properties.put("pageName", pageName);
        properties.put("cancelURL", getCancelURL(pageInfo));
        returnURL = URLUtil.getURL(request.getRequestURI(), properties);
        // Need for standalone, don't want for grid
        if (!replayBean.isFromGrid())
        {
          returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
        }
      }
      request.setAttribute("returnURL", returnURL);
      setHelpTopic("oemdba_consens_db_replay_view_workload_replay_page");
      // Isolate Test Database
    }
    else if (DBJobParams.pageNames[281].equals(pageName))
    {
      // Update database links, directory objects and streams destinations
      replayBean.setDatabaseLinksDest(getDatabaseLinksDest(pageInfo));
      replayBean.setDirectoryObjectsDest(getDirectoryObjectsDest(pageInfo));
      replayBean.setStreamsDest(getStreamsDest(pageInfo));
      replayBean.setPageTitleId("TITLE_EXTERNAL_INTERACTION");
      setHelpTopic("oemdba_consens_db_replay_isolate_test_database_page");
      // Verify Replay Target
    }
    else if (DBJobParams.pageNames[269].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The verify target page shows VERIFY_REPLAY_TARGET as an info message on every visit.
      replayBean.setShowTrainDatabase(true);
      replayBean.setInvalidPickDirectory(false);
      Hashtable messages = new Hashtable();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      messages.put("mainText", workloadBundle.getString("VERIFY_REPLAY_TARGET"));
      setMessage(request, "info", messages);
      // Copy Captured Workload
    }
    else if (DBJobParams.pageNames[270].equals(pageName))
    {
      // Set up in case Search icon clicked
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo,
        pageName));

      replayBean.setReposMode(true);
      replayBean.setReplayDatabaseVersionRendered(false);
      replayBean.setClientEstimationRendered(false);
      replayBean.setInvalidPickDirectory(false);
      replayBean.setCopyNextInstructionRendered(true);
      replayBean.setShowTrainCaptureName(false);
      ReplaysUIDataSource replayHistoryBean =
        (ReplaysUIDataSource) getReplayHistoryBean(pageInfo);
      // The replay history is filled for the selected capture, and the latest completed replay is
      // preselected. Failures are only logged.
      replayHistoryBean.setCaptureId(replayBean.getSelectedCapture());

      try
      {
        replayHistoryBean.populate(pageInfo);
        ReplayedWorkloadBean replay = getSelectedReplay(pageInfo, replayHistoryBean);
        if (replay != null)
          replayBean.selectReplay(replay);
      }
      catch (SQLException sqlx)
      {
        s_logger.severe(sqlx.getMessage(), sqlx);
      }

      // In a test console session with no copy workload chosen yet, the first workload becomes the
      // copy source. Every workload's storage host is registered with the credentials bean under
      // that workload's name, and the copy workload's key is selected last.
      if (replayBean.isFromTestConsole() && replayBean.getSelectedCopyWorkload() == null)
      {
        WorkloadCredentialsBean wcBean = replayBean.getWorkloadCredentialsBean();
        int i = 0;
        for (DbReplayWorkloadBean workload : replayBean.getDbReplayWorkloadBeans())
        {
          if (i++ < 1)
          {
            // The first workload is the copy source
            replayBean.setSelectedCopyWorkload(workload.getWorkloadName());
            replayBean.setSourceHostName(workload.getStorageHostName());
            replayBean.setSourceDirectory(workload.getStorageHostDirectory());
          }
          wcBean.setHostCredKey(workload.getWorkloadName());
          wcBean.handleSelectedSourceTarget(workload.getStorageHostName(),
                                            "host");
        }
        wcBean.setHostCredKey(replayBean.getSelectedCopyWorkload());
        populateCredsPageSegmentBeans(replayBean, request);
      }

      populateCopyWorkloadLocations(pageInfo, replayBean,
                                    "REPLAY", "DOWNLOAD");

      // After a copy workload event, the page is reloaded through a callback for 270 with a cancel
      // URL to the capture replay home. The rest of this method, and the superclass call, are
      // skipped.
      String event = request.getParameter("event");
      if ("copyWorkloadDirectory".equals(event))
      {
        // Go to the replay capture screen via URL
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("callback", "goto");
        String cancelURL =URLUtil.getURL(request.getContextPath()+"/console/database/workload/captureReplay", properties);
        if (!replayBean.isFromGrid())
        {
          cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
        }
        // Now go to the Replay flow
        properties.clear();
        properties.put("cancelURL", cancelURL);
        properties.put("event", "callback");
        properties.put("pageName", DBJobParams.pageNames[270]);
        String requestURL = URLUtil.getURL(request.getContextPath()+"/console/database/workload/replay", properties);
        if (!replayBean.isFromGrid())
        {
          requestURL = ParamUtil.appendParams(requestURL, "target,type", request);
        }
        setPageForward(pageInfo, new PageForward(requestURL, true));
        return;
      }

      // Select Directory
    }
    else if (DBJobParams.pageNames[271].equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      // The pick directory list gets an empty entry, and job name errors from an earlier visit are
      // cleared.
      replayBean.setAddEmptyPickDirectory(true);
      replayBean.setInvalidJobName(false);
      replayBean.setJobNameNotUnique(false);
      request.setAttribute("selectDirectoryObjectUrl",
        CaptureReplayBaseBean.getLovWindowDest(
          getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
      // Now populate replay history, capture data, etc., if directory selected
      if (replayBean.getPickDirectory() != null &&
          replayBean.getPickDirectory().length() > 0)
      {
        try
        {
          // Revisiting the page reloads the capture and the history for the stored directory. Any
          // exception is only logged.
          handlePickedDirectory(pageInfo);
          replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
        }
        catch (Exception e)
        {
          s_logger.severe(e.getMessage(), e);
        }
        // A loaded capture is shown read-only.
        if (replayBean.isSummaryPageShowCapture())
        {
          replayBean.setReposMode(false);
          WorkloadFiltersUIDataSource filtersBean =
            (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
          filtersBean.setEditable(false);
        }
      }
      else // no pick directory
      {
        replayBean.setShowTrainCaptureName(false);
      }
      // Neither selections nor drilldowns in the replay history on this page
      replayBean.setReplayHistorySelectionRendered(false);
      ReplaysUIDataSource dataSource = (ReplaysUIDataSource)
        getReplayHistoryBean(pageInfo);
      dataSource.setDrilldownAllowed(false);

      // Initial options
    }
    else if (DBJobParams.pageNames[275].equals(pageName))
    {
      replayBean.setReplayInfoShowStatistics(false);
      replayBean.setReplayInfoShowReport(false);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      // The options tabs are read-only on 275 and editable on 276.
      prepareReplayInfoTabs(pageInfo, false);
      replayBean.setPageTitleId("TITLE_INITIAL_OPTIONS");

      // Customize options
    }
    else if (DBJobParams.pageNames[276].equals(pageName))
    {
      replayBean.setReplayInfoShowStatistics(false);
      replayBean.setReplayInfoShowReport(false);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      prepareReplayInfoTabs(pageInfo, true);
      replayBean.setPageTitleId("TITLE_CUSTOMIZE_OPTIONS");

      // Prepare clients
    }
    else if (DBJobParams.pageNames[277].equals(pageName))
    {
      ReplayClientHostsUIDataSource dataSource = (ReplayClientHostsUIDataSource)
        getReplayClientHostsBean(pageInfo);
      dataSource.setSearchMode(false);
      try
      {
        // The host list is loaded for the bean's replay. A failure is only logged.
        dataSource.populate(pageInfo, replayBean);
      }
      catch (SQLException sqle)
      {
        s_logger.severe("Failed to retrieve data", sqle);
      }
      replayBean.setPageTitleId("TITLE_PREPARE_CLIENTS");

      // Wait for clients
    }
    else if (DBJobParams.pageNames[278].equals(pageName))
    {
      try
      {
        ClientConnectionsUIDataSource clientConnectionsBean =
          (ClientConnectionsUIDataSource) getClientConnectionsBean(pageInfo);
        clientConnectionsBean.populate(pageInfo);
      }
      catch (SQLException sqle)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }
      // Once every client has connected in a test console session, the first workload's storage
      // host becomes the destination. A consolidated replay uses the task's direct storage
      // directory, and any other replay uses the workload's storage directory.
      if (replayBean.isFromTestConsole() && replayBean.getClientConnectionsDataSource().isEveryClientConnected())
      {
        WorkloadCredentialsBean wcBean = replayBean.getWorkloadCredentialsBean();
        wcBean.setHostCredKey("");
        DbReplayTrialBean trial = replayBean.getDbReplayTrialBean();
        DbReplayTaskBean task = trial.getDbReplayTaskBean();
        Iterator iterator = replayBean.getDbReplayWorkloadBeans().iterator();
        if (iterator.hasNext())
        {
          // The first workload gives the destination
          DbReplayWorkloadBean workload = (DbReplayWorkloadBean) iterator.next();
          replayBean.setDestinationHostName(workload.getStorageHostName());
          replayBean.setDestinationDirectory
          (replayBean.isConsolidatedReplay()
            ? workload.getDirectStorageHostDirectory(task.getTaskId())
            : workload.getStorageHostDirectory());
        }
        wcBean.setHostName(replayBean.getDestinationHostName());
        wcBean.handleSelectedDestinationTarget(wcBean.getHostName(), "host");
        populateCredsPageSegmentBeans(replayBean, pageInfo.getServletRequest());
      }
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole());
      replayBean.setPageTitleId("TITLE_WAIT_CLIENTS");

      // Review
    }
    else if (DBJobParams.pageNames[279].equals(pageName))
    {
      // The review page hides the database, capture and replay names in the train status.
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(false);
      replayBean.setShowTrainCaptureName(false);
      replayBean.setShowTrainReplayName(false);
      replayBean.setPageTitleId("TITLE_REVIEW");

    // Analyze Results
    }
    else if (DBJobParams.pageNames[267].equals(pageName))
    {
      // Use the summary page
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), request.getLocale());
      // The analyze results page reuses the capture replay summary page: its title, header,
      // Continue button and the analyzeResults next event are set here.
      replayBean.setCaptureReplaySummaryPageTitle(replayBean.getPageTitle(workloadBundle, "ANALYZE_RESULTS"));
      replayBean.setCaptureReplaySummaryPageHeader(replayBean.getPageHeader(workloadBundle, "ANALYZE_RESULTS"));
      replayBean.setSummaryPageNextText(sdkBundle.getString("CONTINUE"));
      replayBean.setSummaryPageShowPrompt(false);
      replayBean.setSummaryPageSubmitForm(true);
      replayBean.setSummaryPageNextEvent("analyzeResults");
      replayBean.setPageTitleId("ANALYZE_RESULTS");

      replayBean.setContextPath(request.getContextPath());
      replayBean.setAddEmptyPickDirectory(true);
      request.setAttribute("selectDirectoryObjectUrl",
        CaptureReplayBaseBean.getLovWindowDest(
          getNoAdfWrapperUrl(getSelectDirectoryObjectUrl(pageInfo))));
      // Now populate replay history, capture data, etc., if directory selected
      if (replayBean.getPickDirectory() != null &&
          replayBean.getPickDirectory().length() > 0)
      {
        try
        {
          handlePickedDirectory(pageInfo);
        }
        catch (Exception e)
        {
          s_logger.severe(e.getMessage(), e);
        }
        if (replayBean.isSummaryPageShowCapture())
        {
          replayBean.setReposMode(false);
          WorkloadFiltersUIDataSource filtersBean =
            (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(pageInfo);
          filtersBean.setEditable(false);
        }
        if (replayBean.isSummaryPageShowReplays())
        {
          // A directory with no replays shows NO_REPLAYS_FOUND. Otherwise rows can be selected and
          // drilled into, with a returnURL that comes back to this page.
          if (replayBean.getReplaysDataSource().getRowCount() < 1)
          {
            ResourceBundle resourceBundle =
              ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
            Hashtable errors = new Hashtable();
            errors.put("mainText", resourceBundle.getString("NO_REPLAYS_FOUND"));
            setMessage(request, "info", errors);
          }
          else
          {
            replayBean.setReplayHistorySelectionRendered(true);
            ReplaysUIDataSource dataSource = (ReplaysUIDataSource)
              getReplayHistoryBean(pageInfo);
            dataSource.setDrilldownAllowed(true);
            Map properties = new HashMap();
            properties.put("event", "callback");
            properties.put("pageName", pageName);
            String returnURL = URLUtil.getURL(request.getRequestURI(), properties);
            // Need for standalone, don't want for grid
            if (!replayBean.isFromGrid())
            {
              returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
            }
            request.setAttribute("returnURL", returnURL);
          }
        }
      }
      setHelpTopic("oemdba_consens_db_replay_analyze_results_page");

    }
    else if ("/database/workload/selectSchema".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("returnURL",
        getLocalURL(request, request.getParameter("returnURL")));
      request.setAttribute("schemaURL",
        CaptureReplayBaseBean.getLovWindowDest(getSchemaURL(pageInfo)));
      replayBean.setPageTitleId("TITLE_SELECT_SCHEMA");

    }
    else if ("/database/workload/searchSchema".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
      request.setAttribute("selectSchemaDestination",
        "javascript:lovSelect(window.opener.document.form.schemaName)");
      request.setAttribute("objectBean", reportBean);

    }
    else if ("/database/workload/confirmExportAwr".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String returnURL = (String) request.getAttribute("returnURL");
      // A returnURL set by confirmExportAwr wins. Otherwise the cancelURL parameter is used if it
      // is local, and the cancel URL if it is not.
      if (returnURL == null || returnURL.length() < 1)
      {
        returnURL = getLocalURL(request, request.getParameter("cancelURL"));
        if (returnURL == null)
          returnURL = getCancelURL(pageInfo);
        request.setAttribute("returnURL", returnURL);
      }
    }
    else if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      replayBean.setContextPath(request.getContextPath());
      replayBean.setReplayHistorySelectionRendered(false);
      replayBean.setPageTitleId("TITLE_SELECT_REPLAYED_WORKLOAD");
      replayBean.setCopyNextInstructionRendered(false);

      // NO_REPLAYED_CAPTURES is shown only when a target is chosen and that target has no
      // captures.
      if (replayBean.getAvailableCaptures().getLength() == 0 &&
          replayBean.getSelectedTarget() != null && replayBean.getSelectedTarget().length() > 0)
      {
        setPageMessage
          (request, "info", ReplayMsg.class.getName(), "NO_REPLAYED_CAPTURES");
      }

      Map properties = new HashMap();
      properties.put("event", "callback");
      properties.put("pageName", pageName);
      properties.put("cancelURL", getCancelURL(pageInfo));
      String returnURL = URLUtil.getURL(request.getRequestURI(), properties);
      // transferDirection and transferPurpose are always copied; target and type are copied only
      // outside the grid.
      StringBuffer copiedParams =
        new StringBuffer("transferDirection").append(',').
                                              append("transferPurpose");
      if (!replayBean.isFromGrid())
      {
        copiedParams.append(',').append("target").
                     append(',').append("type");
      }
      request.setAttribute("returnURL",ParamUtil.appendParams(returnURL, copiedParams.toString(), request));
      setHelpTopic("oemdba_consens_db_replay_copy_to_staging_page");
      // Divergence Report
    } else if ("/database/workload/replayDivergenceDetails".equals(pageName))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Test console sessions get no title id, so getNavigatorPath uses its file name branch for
      // this page.
      if (replayBean.isFromTestConsole())
        replayBean.setPageTitleId(null);
      else
        replayBean.setPageTitleId("TITLE_REPLAY_DIVERGENCE_DETAILS");
      setHelpTopic("oemdba_consens_db_replay_divergence_details_page");

      HttpSession session = request.getSession();
      String jobStatus = (String) (session.getAttribute("populateReplayDivergenceSubmitted"));
      // Submit the populate job once per session
      if (jobStatus== null)
      {
        session.setAttribute("populateReplayDivergenceSubmitted",
          ReplayDivergingStatementsDataSource.submitPopulateReplayDivergenceJob(pageInfo,
            request.getParameter("replayId")));
      }

    } else
    {
      replayBean.setPageTitleId(null);
      replayBean.setShowPageStatus(true);
      replayBean.setShowTrainDatabase(true);
      // The capture name is hidden in the test console, and also while a copy process id is set.
      replayBean.setShowTrainCaptureName(!replayBean.isFromTestConsole() &&
                                         replayBean.getCopyWorkloadDirectoryProcessId() == null);
    }

    super.postHandlePage(pageInfo, pageName);
  }

  private static String getLocalURL(HttpServletRequest request, String url)
  {
    // A null URL gives null.
    if (url == null)
      return null;
    try
    {
      // The URL is trimmed for parsing but returned as given. A relative URL, with neither scheme
      // nor authority, is accepted. An http or https URL is accepted only when its host equals
      // request.getServerName(), ignoring case. Anything else, such as a scheme-relative URL with
      // an authority, another scheme, or text that does not parse, gives null.
      URI uri = new URI(url.trim());
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null)
        return url;
      if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
          uri.getHost() != null &&
          uri.getHost().equalsIgnoreCase(request.getServerName()))
        return url;
    }
    catch (URISyntaxException e)
    {
      s_logger.severe(e.getMessage(), e);
    }
    return null;
  }

  private void handlePage(PageInfo pageInfo, Hashtable errors)
  {
    // Runs the validation and side effects of the page being left, for handleNext. Pages other
    // than the five listed need none.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Handle specific pages
    // Select Directory
    if (DBJobParams.pageNames[271].equals(pageName))
    {
      handlePageDirectoryObject(pageInfo, errors);
      // Initial options
    }
    else if (DBJobParams.pageNames[275].equals(pageName))
    {
      handlePageInitialOptions(pageInfo, errors);
      // Customize options
    }
    else if (DBJobParams.pageNames[276].equals(pageName))
    {
      handlePageCustomizeOptions(pageInfo, errors);
      // Prepare clients
    }
    else if (DBJobParams.pageNames[277].equals(pageName))
    {
      handlePagePrepareClients(pageInfo, errors);
      // Wait for clients
    }
    else if (DBJobParams.pageNames[278].equals(pageName))
    {
      handlePageWaitClients(pageInfo, errors);
    }
  }

  private void onPrevPage(PageInfo pageInfo)
  {
    // Going back from the wait clients page shows NO_PREVIOUS_STEP as info while the bean reports
    // clients being awaited. Otherwise the prepared replay is stopped, its info is deleted, and
    // the initial options are flagged for reloading.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if (DBJobParams.pageNames[278].equals(pageName))
    {
      ReplayBean bean = (ReplayBean)getBean(pageInfo);

      if (bean.isWaitingForClients())
      {
        // tell user that no further backstepping is allowed
        ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
        Hashtable errors = new Hashtable();
        errors.put("mainText", bundle.getString("NO_PREVIOUS_STEP"));
        setMessage(request, "info", errors);
      }
      else
      {
        // going back to an earlier page: stop the replay and clean out its replay info
        try
        {
          // The flag makes InitializeReplayOptionsThread load the options again on the next
          // forward pass.
          bean.setInitialOptionsUpdated(true);

          ReplayBean.stopReplay(bean.getTargetConnection());
          int replayId = ReplayBean.getReplayIdByName(bean.getTargetConnection(), bean.getReplayName());
          ReplayBean.deleteReplayInfo(bean.getTargetConnection(), replayId);
        }
        catch (SQLException sqle)
        {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqle.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
  }

  private void handlePageDirectoryObject(PageInfo pageInfo, Hashtable errors)
  {
    // A consolidated replay creates its subdirectories and reports SQL failures in errors. A
    // regular replay must have found a capture in the directory, or
    // MESSAGE_INVALID_REPLAY_DIRECTORY is added. The capture check runs only when validation left
    // no errors.
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    replayBean.validatePickDirectory(errors);

    // create replay subdirectories for a consolidated replay
    if (replayBean.isConsolidatedReplay())
    {
      try
      {
        createConsolidatedSubdirectories(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
      }
    }
    else if ( (errors != null)
         && errors.isEmpty()
         && (replayBean.getCaptureId() < 0) )
    {
      // no capture found in the chosen directory
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      errors.put("mainText", workloadBundle.getString("MESSAGE_INVALID_REPLAY_DIRECTORY"));
    }
  }

  /**
   * Validates the initial replay options and records the STS creation choice.
   */
  private void handlePageInitialOptions(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean bean = (ReplayBean)getBean(pageInfo);
    bean.validateInitialOptions(errors);
    if (errors != null && !errors.isEmpty())
    {
      setValidationError(request, errors);
    }
    // createSts is stored from the request even when validation fails.
    bean.setCreateSts(request.getParameter("createSts"));
  }

  private void onSubmitPageCustomizeOptions(PageInfo pageInfo, Hashtable errors)
  {
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    // Old errors are cleared before both data sources are bound from the same request.
    connectionsBean.clearErrors();
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(connectionsBean, request, errors);
    BeanUtils.setPropertiesFromRequest(parametersBean, request, errors);
  }

  private void onSubmitPagePrepareClients(PageInfo pageInfo, Hashtable errors)
  {
    ReplayClientHostsUIDataSource replayClientHostsBean =
      (ReplayClientHostsUIDataSource)getReplayClientHostsBean(pageInfo);
    // chosenRow is reset before binding, so only a row posted in this request counts. A single
    // selection arrives as an index in the selected parameter, and a multiple selection is read
    // from the table's data set.
    replayClientHostsBean.setChosenRow(-1);
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(replayClientHostsBean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return;
    }

    // single selection comes as an index, multiple selection from the table data set
    String selected = request.getParameter("replayClientHostsUIDataSource:selected");
    if (selected != null && selected.length() > 0)
    {
      try
      {
        replayClientHostsBean.setSelectedIndex(Integer.parseInt(selected));
      }
      catch (NumberFormatException nfx)
      {
        s_logger.severe("unable to parse parameter replayClientHostsUIDataSource:selected[value: " + selected
                        + "] as a number", new Object[0]);
      }
    }
    else
    {
      ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsUIDataSource");
      int[] selections = SelectionUtils.getSelectedIndices(dataSet);
      replayClientHostsBean.setSelections(selections);
    }
  }

  private void onSubmitPageWaitClients(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ClientConnectionsUIDataSource clientConnectionsBean =
      (ClientConnectionsUIDataSource)getClientConnectionsBean(pageInfo);
    if ("viewReplayClientOutput".equals(event))
    {
      // For viewReplayClientOutput the chosen row is reset first, so the binding below sets the
      // row for this request.
      clientConnectionsBean.setChosenRow(-1);
    }
    BeanUtils.setPropertiesFromRequest(clientConnectionsBean, pageInfo.getServletRequest(), errors);
  }

  private void onSubmitPageClientHostsSelection(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayClientHostsUIDataSource replayClientHostsSelectionBean =
      (ReplayClientHostsUIDataSource)getReplayClientHostsSelectionBean(pageInfo);
    // Detected-only mode is turned off before binding, so it stays on only when the form sets it.
    replayClientHostsSelectionBean.setDetectedClientHostsOnly(false);
    BeanUtils.setPropertiesFromRequest(replayClientHostsSelectionBean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return;
    }
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsSelectionUIDataSource");
    int[] selections = SelectionUtils.getSelectedIndices(dataSet);
    replayClientHostsSelectionBean.setSelections(selections);
  }

  private void onSubmitPageClientHostsConfiguration(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayClientHostsConfigUIDataSource replayClientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource)getReplayClientHostsConfigBean(pageInfo);
    BeanUtils.setPropertiesFromRequest(replayClientHostsConfigBean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return;
    }
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "replayClientHostsConfigUIDataSource");
    int[] selections = SelectionUtils.getSelectedIndices(dataSet);
    replayClientHostsConfigBean.setSelections(selections);
  }

  private void handlePageCustomizeOptions(PageInfo pageInfo, Hashtable errors)
  {
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    connectionsBean.validate(pageInfo, errors);
    parametersBean.validate(pageInfo, errors);
    if (errors != null && !errors.isEmpty())
    {
      setValidationError(pageInfo.getServletRequest(), errors);
    }
  }

  private void handlePagePrepareClients(PageInfo pageInfo, Hashtable errors)
  {
    // When the client hosts validate, the replay is prepared in a PrepareReplayThread. Its id is
    // stored as the prepare process id, so handleRefresh routes to handleRefreshPrepare, and the
    // wait page starts with the preparing prompt.
    ReplayInfoParametersUIDataSource parametersBean =
      (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
    ReplayInfoConnectionsUIDataSource connectionsBean =
      (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ReplayClientHostsDataSource clientHosts = replayBean.getReplayClientHostsDataSource();
    clientHosts.validate(errors);
    if (errors == null || errors.isEmpty())
    {
      // prepare the replay in a background process
      HttpServletRequest request = pageInfo.getServletRequest();
      PrepareReplayThread prepareReplayThread =
        new PrepareReplayThread(replayBean, parametersBean, connectionsBean, clientHosts);
      SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), prepareReplayThread);
      replayBean.setPrepareProcessId(processBean.getProcessId());
      ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
      processBean.addStep(bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
      EMConnection newConnection = null;
      try
      {
        newConnection = createEMConnection(pageInfo);
      }
      catch (SQLException sqle)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
        return;
      }
      processBean.setEMConnection(newConnection);
      processBean.startProcessing();
      Hashtable processTable = (Hashtable)getProcessTable(pageInfo);
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);
      request.setAttribute("waitForClientsStatus", bundle.getString("PROMPT_PREPARING_FOR_REPLAY"));
      if (replayBean.isFromTestConsole())
      {
        // Test console target host credentials are reset after the prepare process starts.
        replayBean.getWorkloadCredentialsBean().resetTargetHostCredsSegmentBean();
      }
    }
  }

  private void handlePageWaitClients(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ClientConnectionsDataSource connectionsBean = replayBean.getClientConnectionsDataSource();
    // Until every client has connected, the page cannot be left: the mainText entry keeps
    // handleNext on the page, as info while the target still waits and as an error when it no
    // longer does. This check runs only when errors is not null.
    if (errors != null && !connectionsBean.isEveryClientConnected())
    {
      boolean stillWaiting = replayBean.isWaitingForClients();
      errors.put("mainText",
                 ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale())
                 .getString(stillWaiting ? "STILL_WAITING_FOR_CONNECTIONS" : "NOT_READY_FOR_REPLAY"));
      setMessage(request, stillWaiting ? "info" : "error", errors);
    }
    if (replayBean.isFromTestConsole() && connectionsBean.isEveryClientConnected())
    {
      // Test console job parameters are validated only once all clients are connected.
      replayBean.validateJobParameters(errors);
      if (errors != null && !errors.isEmpty())
      {
        setValidationError(request, errors);
      }
    }
  }

  protected String processAwrSqlReport(PageInfo pageInfo, int replayId, String sqlId)
  {
    // Looks up the database instance that ran sqlId in the replay and forwards to its AWR SQL
    // report. The first two elements of the returned array are passed to getAwrSqlReportURL. With
    // no instance or no URL, NO_REPORT is shown on the workload report page, with the report
    // cleared.
    long[] dbInstance = null;
    try
    {
      dbInstance = ReplayBean.getReplayDbInstanceBySqlId
        (getEMConnection(pageInfo), replayId, sqlId);
    }
    catch (SQLException sqle)
    {
      s_logger.severe
        ("Failed to get database instance for SQL ID " + sqlId + " in replay " + replayId,
         sqle);
    }
    String reportURL = null;
    if ( (dbInstance != null)
         && (dbInstance.length >= 1) )
    {
      ReportBean reportBean = (ReportBean)getReportBean(pageInfo);
      reportURL =
        reportBean.getAwrSqlReportURL(pageInfo, dbInstance[0], dbInstance[1], sqlId);

      if ( (reportURL != null) &&
           (reportURL.length() >= 1) )
      {
        setPageForward(pageInfo, new PageForward(getNoAdfWrapperUrl(reportURL), true));
        return null;
      }
    }
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = new Hashtable();
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
      errors.put("mainText", workloadBundle.getString("NO_REPORT"));
      setMessage(request, "info", errors);
    }

    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    replayBean.setWorkloadReport(null);
    replayBean.setWorkloadReportSaveRendered(false);

    return "/database/workload/viewWorkloadReport";
  }

  /**
   * Shows an error and forwards to the cancel URL if a replay is currently running.
   */
  private boolean warnIfReplayRunning(PageInfo pageInfo)
  {
    // A SQL failure is logged and treated as no replay running, so handleSubmit goes on.
    boolean warned = false;

    try
    {
      if (ReplayBean.isReplayRunning(getEMConnection(pageInfo)))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        errors.put("mainText", resourceBundle.getString("REPLAY_CURRENTLY_RUNNING"));
        setMessage(request, "error", errors);
        setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo), true));
        warned = true;
      }
    }
    catch (SQLException sqle)
    {
      s_logger.severe("ReplayController: warnIfReplayRunning(): ", sqle);
    }

    return warned;
  }

  private void prepareReplayInfoTabs(PageInfo pageInfo, boolean editable)
  {
    // tab-specific settings are only performed for the relevant beans.
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    // Only the selected tab's data source is adjusted. Tab 1 shows connections 5 rows at a time,
    // tab 2 shows parameters 25 rows at a time when editable and 10 when read-only, and tab 3
    // switches to the replay filters cache.
    int selectedTabIndex = replayBean.getReplayInfoTabsSelectedIndex();
    if (1 == selectedTabIndex)
    {
      ReplayInfoConnectionsUIDataSource connectionsBean =
        (ReplayInfoConnectionsUIDataSource)getReplayInfoConnectionsBean(pageInfo);
      connectionsBean.setBlockSize(5);
      connectionsBean.setEditable(editable);
    }
    else if (2 == selectedTabIndex)
    {
      ReplayInfoParametersUIDataSource parametersBean =
        (ReplayInfoParametersUIDataSource)getReplayInfoParametersBean(pageInfo);
      parametersBean.setEditable(editable);
      parametersBean.setBlockSize(editable ? 25 : 10);
    }
    else if (3 == selectedTabIndex)
    {
      replayBean.setUseCaptureFilters(false);

      WorkloadFiltersUIDataSource filtersBean =
        (WorkloadFiltersUIDataSource)getWorkloadFiltersBean(pageInfo);
      filtersBean.setEditable(editable);
    }
  }

  private void populateReplayInfoTabs(PageInfo pageInfo, int replayId)
    throws SQLException
  {
    // Fills the replay details for replayId, or for the bean's current replay when replayId is -1,
    // then the capture name, then the selected tab. Only tab 0 loads data: statistics, plus
    // divergence when it is shown.
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean)getReplayedWorkloadBean(pageInfo);
    CapturedWorkloadBean capturedWorkloadBean = (CapturedWorkloadBean)getCapturedWorkloadBean(pageInfo);

    // assign the replay id only when one has been given
    if (replayId > -1)
      replayedWorkloadBean.setId(replayId);
    replayedWorkloadBean.populate(pageInfo);

    String captureName = capturedWorkloadBean.getName();
    // A replay whose capture name is not loaded yet gets its capture summary loaded by capture id.
    // A failure is shown, and the name stays null.
    if ( (captureName == null) &&
         (replayedWorkloadBean.getCaptureId() > 0) )
    {
      // populate capture bean name
      replayBean.setCaptureId(replayedWorkloadBean.getCaptureId());
      try
      {
        replayBean.populateCaptureSummary(pageInfo);

        captureName = capturedWorkloadBean.getName();
      }
      catch (SQLException sqle)
      {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(pageInfo.getServletRequest(), "error", errors);
      }
    }

    if (captureName != null)
    {
      replayedWorkloadBean.setCaptureName(capturedWorkloadBean.getName());
    }

    // tab-specific sub-beans are only populated for the relevant tabs.
    int selectedTabIndex = replayBean.getReplayInfoTabsSelectedIndex();
    if (0 == selectedTabIndex)
    {
      ReplayStatisticsComparisonUIDataSource statisticsComparisonBean =
        (ReplayStatisticsComparisonUIDataSource)getReplayStatisticsComparisonBean(pageInfo);
      statisticsComparisonBean.initialize(pageInfo, capturedWorkloadBean, replayedWorkloadBean);
      statisticsComparisonBean.populate(pageInfo);

      if (replayBean.isShowReplayDivergence())
      {
        ReplayStatisticsDivergenceUIDataSource statisticsDivergenceBean =
          (ReplayStatisticsDivergenceUIDataSource)getReplayStatisticsDivergenceBean(pageInfo);
        HashMap properties = new HashMap();
        // The replay id goes onto the divergence data source and the query URL only when a
        // specific id was given.
        if (replayId > -1)
        {
          statisticsDivergenceBean.setReplayId(replayId);
          properties.put("replayId", Integer.toString(replayId));
        }
        try
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          properties.put("event", "queryDivergenceDetails");
          properties.put("cancelURL", getCancelURL(pageInfo));
          // The base URL leads to the queryDivergenceDetails event with the current cancel URL.
          statisticsDivergenceBean.setReplayDivergenceBaseUrl
            (ParamUtil.appendParams
             (URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", properties),
              "target,type", request));
          statisticsDivergenceBean.setReplayDbVersion(replayedWorkloadBean.getDbVersion());
          statisticsDivergenceBean.populate(pageInfo);

          statisticsDivergenceBean.setUserCalls(replayedWorkloadBean.getUserCalls());
        }
        catch (SQLException sqle)
        {
          // Divergence failures are only logged, so the statistics tab is still shown.
          s_logger.warning(sqle.getMessage(), sqle);
        }
      }//of if showReplayDivergence
    }
  }//of populateReplayInfoTabs


  /**
   * Also refreshes the replay history for the newly chosen capture.
   */
  @Override
  protected void doSelectCapture(PageInfo pageInfo, CaptureReplayBaseBean baseBean)
  {
    super.doSelectCapture(pageInfo, baseBean);

    // A negative selected capture means none is chosen, so nothing is refreshed.
    if (baseBean.getSelectedCapture() > -1)
    {
      // refresh the replay history with the replays of the newly chosen capture
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      if ("/database/workload/selectTargetWorkload".equals(pageName))
      {
        ReplayBean replayBean = (ReplayBean)baseBean;
        ReplaysUIDataSource replayHistoryBean =
          (ReplaysUIDataSource)getReplayHistoryBean(pageInfo);
        replayHistoryBean.setCaptureId(replayBean.getCapturedWorkloadBean().getId());

        try
        {
          replayHistoryBean.populate(pageInfo);
          ReplayedWorkloadBean replay = getSelectedReplay(pageInfo, replayHistoryBean);
          if (replay != null)
          {
            replayBean.selectReplay(replay);

            // refresh the selected replay from the repository
            replay.synchronizeReplay(getRepositoryConnection(pageInfo, false),
                                     replayBean.getCapturedWorkloadBean());
          }
        }
        catch (SQLException sqlx)
        {
          Hashtable errors = new Hashtable();
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }//of if selectTargetWorkload
    }//of if capture selected
  }

  //==========================================================================
  //Private methods
  //==========================================================================

  private void setReplayInfoTabsLinks(PageInfo pageInfo, String pageName, String event) 
  {
    // Each tab link repeats the page with replayInfoTabsSelectedIndex set: 0 statistics, 1
    // connections, 2 parameters, 3 filters, 4 report. postHandlePage calls this for the view
    // replay details page with the callback event.
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap properties = new HashMap();
    properties.put("pageName", pageName);
    properties.put("event", event);
    String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,cancelURL", request);

    ReplayBean bean = (ReplayBean) getBean(pageInfo);

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "0");
    bean.setReplayInfoStatisticsDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "1");
    bean.setReplayInfoConnectionsDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "2");
    bean.setReplayInfoParametersDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "3");
    bean.setReplayInfoFiltersDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "4");
    bean.setReplayInfoReportDest(ParamUtil.appendParams(baseURL, properties));
  }

  /**
   * @return database link list url
   */
  private String getDatabaseLinksDest(PageInfo pageInfo) 
  {
    // The three destinations below are set on the isolate page by postHandlePage, and each copies
    // target and type. Database links are searched with an empty schemaName.
    Map props = new HashMap();
    props.clear();
    props.put("event", "search");
    props.put("otype", "DATABASE_LINK");
    props.put("schemaName", "");
    props.put("pageNum", SitemapConstants.SCHEMA_STR);

    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil.getURL(request.getContextPath()
        + "/console/database/databaseObjectsSearch", props);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  private String getDirectoryObjectsDest(PageInfo pageInfo) 
  {
    Map props = new HashMap();
    props.clear();
    props.put("event", "search");
    props.put("otype", "DIRECTORY_OBJECT");
    props.put("pageNum", SitemapConstants.SCHEMA_STR);

    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil.getURL(request.getContextPath()
        + "/console/database/databaseObjectsSearch", props);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  private String getStreamsDest(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil
        .getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", null);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  /**
   * Invoke JSP to confirm importing AWR data
   */
  private String confirmImportAwr(PageInfo pageInfo, int reportType) throws ServletException,
      IOException 
  {
    // returnURL shows the details of the replay held in the replayed workload bean. forwardURL
    // opens the schema page with the report type and that returnURL, so handleImportAwr ends up
    // back there.
    HttpServletRequest request = pageInfo.getServletRequest();

    String baseURL = URLUtil.getURL(request.getContextPath() + 
                   "/console/database/workload/replay",
                   null);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,pageName,cancelURL", request);

    ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
    HashMap properties = new HashMap();
    properties.put("event", "viewReplayDetails");
    properties.put("replayId", String.valueOf(replayedWorkloadBean.getId()));
    String returnURL = ParamUtil.appendParams(baseURL, properties);

    properties.clear();
    properties.put("reportType", String.valueOf(reportType));
    properties.put("returnURL", returnURL);
    String forwardURL = ParamUtil.appendParams(getSelectSchemaBaseURL(pageInfo), properties);
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    
    reportBean.updateIfAwrImportIncomplete(reportType);
    
    request.setAttribute("returnURL", returnURL);
    request.setAttribute("forwardURL", forwardURL);

    ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request
        .getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    bean.getPageHeader(resourceBundle, "IMPORT_AWR_DATA");
    // Clearing the title id makes getNavigatorPath use its file name branches.
    bean.setPageTitleId(null);

    return "/database/workload/confirmImportAwr";
  }

  /**
   * Invoke JSP to confirm exporting AWR data
   */
  private String confirmExportAwr(PageInfo pageInfo, String returnURL, String forwardURL)
      throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("returnURL", returnURL);
    request.setAttribute("forwardURL", forwardURL);

    ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request
        .getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    bean.getPageHeader(resourceBundle, "EXPORT_AWR_DATA");
    // As in confirmImportAwr, the title id is cleared, so the breadcrumb for this page comes from
    // the file name branch.
    bean.setPageTitleId(null);

    return "/database/workload/confirmExportAwr";
  }

  private void forwardStsCompareReport(PageInfo pageInfo, String forwardUrl) 
  {
    if (forwardUrl == null)
    {
      return;
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("event", "viewReplayDetails");
    // The return URL leads back to view replay details with the same replayId, pageName and
    // cancelURL, and is stored in the session with the page header below.
    String returnUrl = URLUtil.getURL(request.getRequestURI(), properties);
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type,replayId,pageName,cancelURL",
        request);

    setPageForward(pageInfo, new PageForward(forwardUrl, true));

    HttpSession session = request.getSession();
    session.setAttribute("spiaSourceURL", returnUrl);
    session.setAttribute("spiaSourceLabel", replayBean.getViewReplayDetailsPageHeader());
  }

  /**
   * Maps a train page sequence number to its page index
   */
  protected int getTrainPageIndex(int pageSequence) 
  {
    // Sequences are 1-based: 1 gives 269, 4 gives 275 and 8 gives 279. A sequence of 0, 9 or below
    // 0 gives 269.
    int pageNameIndex = 269;
    if (1 <= pageSequence && pageSequence <= s_trainPages.length)
    {
      pageNameIndex = s_trainPages[pageSequence - 1];
    }

    return pageNameIndex;
  }

  /**
   * Override populatePageSegmentBeans() from CaptureReplayBaseController.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) 
  {

    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(request);

    // Only the credential segment beans are populated for this controller.
    populateCredsPageSegmentBeans(bean, request);
  }

  /**
   * @param pageInfo
   * @param targetName
   * @param targetType
   * @return a url to re-display ReplayDetails page
   */
  private String getReturnUrl(PageInfo pageInfo, String targetName, String targetType) 
  {
    // The URL is relative, with no context path, and takes target and type from the arguments. Its
    // cancelURL returns through a callback to the current page.
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    HashMap propMap = new HashMap();
    propMap.put("event", "callback");
    propMap.put("pageName", pageName);
    String baseURL = URLUtil.getURL(request.getRequestURI(), propMap);
    String cancelURL = ParamUtil.appendParams(baseURL, "target,type", request);

    propMap.clear();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("event", "viewReplayDetails");
    propMap.put("pageName", pageName);
    propMap.put("cancelURL", cancelURL);
    return URLUtil.getURL("/console/database/workload/replay", propMap);
  }

  /**
   * @param pageInfo
   * @param targetName
   * @param targetType
   * @return a url to the package deployment page.
   */
  private String getDeploymentRedirectUrl(PageInfo pageInfo, 
                                          String targetName, 
                                          String targetType) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    // The feature name shown on the deployment page is the view replay details header.
    String featureName = replayBean.getViewReplayDetailsPageHeader();
    String returnUrl = getReturnUrl(pageInfo, targetName, targetType);

    String url = null;
    HashMap propMap = new HashMap();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("returnUrl", returnUrl);
    propMap.put("featureName", featureName);
    url = URLUtil.getURL(request.getContextPath() + "/faces/db-homepage-packageDeployment", propMap);

    return url;
  }

  //==========================================================================
  //Thread classes
  //==========================================================================
  /**
   * Estimate the number of replay clients in a background process
   */
  private class EstimateReplayClientsThread extends SimpleProcessThread {

    /**
     * m_replayBean is set once, in the constructor. m_repCxn is optional; without it the estimates
     * are not saved to the repository.
     */
    ReplayBean m_replayBean = null;

    EMConnection m_repCxn = null;

    /**
     * Constructor
     * 
     * @param replayBean
     *          the replay bean
     */
    EstimateReplayClientsThread(ReplayBean replayBean) 
    {
      super();
      m_replayBean = replayBean;
    }

    public void setRepositoryConnection(EMConnection repCxn) 
    {
      m_repCxn = repCxn;
    }

    protected String doRun() 
    {
      String errorMessage = null;

      EMConnection targetConn = getEMConnection();
      try 
      {

        // A missing connection or bean ends with no error, and the finally block still closes the
        // connections.
        if (targetConn == null || m_replayBean == null)
        {
          return null;
        }

        // A test console session can hold several workloads. Each one is estimated separately, and
        // the totals are scaled by that workload's multiplier. Example: 4 clients and 2 CPUs with
        // multiplier 3 add 12 and 6; a second workload of 2 and 1 with multiplier 1 brings the
        // totals to 14 and 7.
        if (m_replayBean.isFromTestConsole()) 
        {
          
          ReplayClientHostsDataSource clientHosts = m_replayBean.getReplayClientHostsDataSource();
          
          int previousClientCount = clientHosts.getEstimatedClientCount();
          int previousCpuCount = clientHosts.getEstimatedCpuCount();
          
          int totalClientCount = 0;
          int totalCpuCount = 0;
          
          int clientCount = 0;
          int cpuCount = 0;
          
          int workloadScaleUpMultiplier = 1;
          
              //We need to go through all the captures for this trial,
              //estimate the number of replay clients for each capture separately,
              //and add scaled-up client count and cpu count of all captures up.
              //
              //In case of an error, reset the original values of estimated client count 
              //and CPU count.
          boolean reset = false;
          try
          {
            for (DbReplayWorkloadBean workload : m_replayBean.getDbReplayWorkloadBeans())
            {
          // Both counts are set to -1 before each estimate, so a workload whose estimate leaves
          // them unset fails the check below instead of reusing the previous workload's numbers.
          clientHosts.setEstimatedClientCount(-1);
          clientHosts.setEstimatedCpuCount(-1);
         
          errorMessage = estimate(workload.getDirectoryObjectName(),
                                      workload.getCapturedWorkloadBean(), 
                          targetConn);
              if (errorMessage != null)
              {
                reset = true;
                break;
              }
              
              clientCount = clientHosts.getEstimatedClientCount();
              cpuCount = clientHosts.getEstimatedCpuCount();
              
              if (clientCount >= 1 && cpuCount >= 1)
              {
                workloadScaleUpMultiplier = workload.getTotalScaleUpMultiplier();
                totalClientCount += clientCount * workloadScaleUpMultiplier;
                totalCpuCount += cpuCount * workloadScaleUpMultiplier;
              }
              else
              {
                reset = true;
                break;
              }
            }
          }
          finally
          {
            // On any failure the counts from before the run are restored. Otherwise positive
            // totals replace them.
            if (reset)
            {
              clientHosts.setEstimatedClientCount(previousClientCount);
              clientHosts.setEstimatedCpuCount(previousCpuCount);
            }
            else if (totalClientCount > 0 && totalCpuCount > 0)
            {
              clientHosts.setEstimatedClientCount(totalClientCount);
              clientHosts.setEstimatedCpuCount(totalCpuCount);
            }
          }
        }
        else 
        {
          errorMessage = estimate(m_replayBean.getReplayDirectory(), 
                                  m_replayBean.getCapturedWorkloadBean(), 
                      targetConn);
        }

      }
      finally 
      {
        JDBCUtil.close(targetConn);
        setEMConnection(null);

        JDBCUtil.close(m_repCxn);
        m_repCxn = null;
      }

      return errorMessage;
    }
    
    /**
     * Estimates into the shared client hosts data source, and returns the SQL message on failure.
     * With a repository connection, the capture location is synchronized and the counts are saved
     * as REPLAY_CLIENTS and REPLAY_CPUS; failures there are only logged.
     */
    private String estimate(String replayDirectory, 
                            CapturedWorkloadBean capture, 
                EMConnection targetConn) 
    {
      ReplayClientHostsDataSource clientHosts = m_replayBean.getReplayClientHostsDataSource();
      try 
      {
        clientHosts.estimateClients(targetConn, replayDirectory);  
      }
      catch (SQLException sqle)
      {
        return sqle.getMessage();
      }

      if (m_repCxn != null) 
      {
        try 
        {
          capture.synchronizeLocation(m_repCxn);

          //save estimated client and CPU numbers in repository
          capture.saveAttribute(m_repCxn, "REPLAY_CLIENTS",
              clientHosts.getEstimatedClientCount());
          capture.saveAttribute(m_repCxn, "REPLAY_CPUS", 
                        clientHosts.getEstimatedCpuCount());
        }
        catch (SQLException sqlx)
        {
          s_logger.severe(sqlx.getMessage(), new Object[0]);
        }
      }
      
      return null;      
    }
  }

  /**
   * 
   * Prepares the database for replay in a background process.
   * 
   */
  private class PrepareReplayThread extends SimpleProcessThread 
  {

    ReplayInfoParametersUIDataSource m_parametersBean = null;

    ReplayInfoConnectionsUIDataSource m_connectionsBean = null;
    
    ReplayClientHostsDataSource m_clientHostsDataSource = null;

    /**
     * Constructor
     * 
     * @param replayBean
     *          the replay bean defines replay directory and name.
     */
    PrepareReplayThread(ReplayBean replayBean, 
                        ReplayInfoParametersUIDataSource parametersBean,
                        ReplayInfoConnectionsUIDataSource connectionsBean, 
                        ReplayClientHostsDataSource clientHostsDataSource) 
    {
      super();

      // The bean goes through setBean, so doRun and the helper methods read it with getBean.
      setBean(replayBean);
      m_parametersBean = parametersBean;
      m_connectionsBean = connectionsBean;
      m_clientHostsDataSource = clientHostsDataSource;
    }

    /**
     * @return an error message string.
     */
    public String doRun() 
    {
      String error = null;
      EMConnection dbCxn = getEMConnection();
      ReplayBean replayBean = (ReplayBean) getBean();
      // Missing inputs end the run with no error message, after the connection is closed.
      if (replayBean.getReplayName() == null || replayBean.getPickDirectory() == null
          || m_parametersBean == null || m_connectionsBean == null || dbCxn == null) 
      {
        JDBCUtil.close(dbCxn);
        return error;
      }

      try 
      {
        // Column 2 of the parameters data source holds each value as text. connect_time_scale and
        // think_time_scale must parse as integers, and only SQLException is caught below.
        String synchronization = (String) m_parametersBean.getDataAt(
            "synchronization", 2);
        int connectTimeScale = Integer.parseInt((String) m_parametersBean.getDataAt(
            "connect_time_scale", 2));
        int thinkTimeScale = Integer.parseInt((String) m_parametersBean.getDataAt(
            "think_time_scale", 2));
        boolean thinkTimeAutoCorrect = Boolean.valueOf(
            (String) m_parametersBean.getDataAt("think_time_auto_correct",
                2)).booleanValue();

        // Order: delete an earlier replay with the same name, initialize, set the connection
        // mappings, prepare, then start the clients. prepareReplay runs only after the mappings
        // are in place.
        int replayId = ReplayBean.getReplayIdByName(dbCxn, replayBean.getReplayName());
        if (replayId > 0)
        {
          ReplayBean.deleteReplayInfo(dbCxn, replayId);
        }
        if (replayBean.isConsolidatedReplay())
        {
          String scheduleName = createReplaySchedule();
          ReplayBean.initializeConsolidatedReplay(dbCxn, replayBean.getReplayName(), scheduleName);
        }
        else
        {
          ReplayBean.initializeReplay(dbCxn, replayBean.getReplayName(), replayBean
              .getPickDirectory());
        }
        if (replayBean.isFromTestConsole())
        {
          ReplayBean.setAdvancedParameter(dbCxn, "_AUTO_AWR_EXPORT", false);
        }
        // Only the consolidated path needs the new replay id, which setConnectionMappings uses to
        // repopulate the connections; -1 skips that step.
        if (replayBean.isConsolidatedReplay())
        {
          replayId = ReplayBean.getReplayIdByName(dbCxn, replayBean.getReplayName());
        }
        else
        {
          replayId = -1;
        }
        setConnectionMappings(replayId);
        ReplayBean.prepareReplay(dbCxn, synchronization, connectTimeScale, thinkTimeScale,
            thinkTimeAutoCorrect, replayBean.isCreateSts(), replayBean.isConsolidatedReplay());
        
        if (m_clientHostsDataSource != null)
        {
          m_clientHostsDataSource.startClients();
        }
      }
      catch (SQLException sqlx) 
      {
        error = sqlx.getMessage();
      }
      finally 
      {
        JDBCUtil.close(dbCxn);
      }

      return error;
    }

    /**
     * With a test console's workload beans, mappings are written once per workload by selecting
     * each in turn, and the workload that was selected at the start is selected again afterwards.
     */
    private void setConnectionMappings(int replayId) throws SQLException 
    {
        
      if (replayId > 0)
      {
        m_connectionsBean.setId(replayId);
        m_connectionsBean.populate(getEMConnection());
      }
    	
      m_connectionsBean.setMappings();            
      if (m_connectionsBean.getWorkloadBeans() == null 
    		  || m_connectionsBean.getWorkloadBeans().isEmpty())
      {
        setWorkloadConnectionMappings();
      }
      else
      {
        String currentSelectedWorkload = m_connectionsBean.getSelectedWorkload();
        for (DbReplayWorkloadBean workload : m_connectionsBean.getWorkloadBeans())
        {
          m_connectionsBean.setSelectedWorkload(workload.getWorkloadName());
          setWorkloadConnectionMappings();
        }
        m_connectionsBean.setSelectedWorkload(currentSelectedWorkload);
      }
    }
    
    private void setWorkloadConnectionMappings() throws SQLException {

      ReplayBean replayBean = (ReplayBean) getBean();
      int count = m_connectionsBean.getRowCount();
      for (int i = 0; i < count; i++) 
      {
        if (replayBean.isConsolidatedReplay())
        {
          ReplayBean.setConsolidatedConnectionMapping(getEMConnection(), Integer
              .parseInt((String) m_connectionsBean.getValueAt(i, 0)),  // Connection ID
              (String) m_connectionsBean.getValueAt(i, 2),             // Client mapping
              Integer.parseInt((String) m_connectionsBean.getValueAt(i, 3))); // Connection mapping ID
        }
        else
        {
          ReplayBean.setConnectionMapping(getEMConnection(), Integer
              .parseInt((String) m_connectionsBean.getValueAt(i, 0)), (String) m_connectionsBean
              .getValueAt(i, 2));
        }
      }
    }
    
    /**
     * Rebuilds the task's schedule: an existing schedule is removed, then each schedule instance
     * of each workload adds its capture once per unit of its scale-up multiplier.
     */
    private String createReplaySchedule() throws SQLException 
    {
      ReplayBean replayBean = (ReplayBean) getBean();
      DbReplayTrialBean trialBean = replayBean.getDbReplayTrialBean();
      DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();
      String schedule = taskBean.getScheduleName();
      
      EMConnection conn = getEMConnection();
      if (ReplayBean.replayScheduleExists(conn, schedule))
      {
        ReplayBean.removeReplaySchedule(conn, schedule);
      }
      ReplayBean.beginReplaySchedule(conn, schedule);
      
      Set<DbReplayWorkloadBean> workloadSet = taskBean.getWorkloadSet();
      for (DbReplayWorkloadBean workload : workloadSet)
      {
        List<DbReplayWorkloadBean.ScheduleInstance> scheduleInstances = workload.getScheduleInstances();
        for (DbReplayWorkloadBean.ScheduleInstance scheduleInstance : scheduleInstances)
        {
          // Example: multiplier 3 at an offset of 60 seconds adds three captures at that offset,
          // and their three ids are appended to the instance's list.
          for (int i = 0; i < scheduleInstance.getScaleUpMultiplier(); i++)
          {
            int scheduleCaptureId = ReplayBean.addScheduleCapture(conn, 
                                                            workload.getDirectoryObjectName(), 
                                                            scheduleInstance.getOffsetInSecs(), 
                                                            false, false, false, 
                                                            scheduleInstance.getQueryOnly());
            scheduleInstance.getScheduleCaptureIds().add(Integer.valueOf(scheduleCaptureId));
          }
        }
      }
      
      ReplayBean.endReplaySchedule(conn);

      return schedule;
    }
  }
  
  /**
   * A thread which is able to start the replay within a background thread.
   *
   */
  private class StartReplayThread extends SimpleProcessThread
  {
    private EMConnection m_repCxn = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private ReplayBean m_replayBean = null;
    private ReportBean m_reportBean = null;

    public void setRepositoryConnection(EMConnection repCxn)
    {
      m_repCxn = repCxn;
    }

    public void setTargetName(String targetName)
    {
      m_targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
      m_targetType = targetType;
    }

    public void setReplayBean(ReplayBean replayBean)
    {
      m_replayBean = replayBean;
    }

    public void setReportBean(ReportBean reportBean)
    {
      m_reportBean = reportBean;
    } // end setReportBean

    protected String doRun()
    {
      // Two paths. A test console session sets the job name and the database host, syncs the
      // schedule, submits the job and saves the job data, and on failure stops a replay still
      // waiting for clients. Otherwise user call data is imported on 11.2 or later, the replay is
      // started, and the started replay is synchronized into the repository.
      String error = null;
      EMConnection targetConn = getEMConnection();
      
      boolean closeTargetConnection = true;
      try
      {
        if (m_replayBean != null && m_replayBean.isFromTestConsole())
        {
          // we want to set the default job name
          m_replayBean.setJobName(m_replayBean.getDefaultJobName());
          
          // Get the host name for the database
          try
          {
            m_replayBean.setDbHostTargetName(CaptureReplayBaseBean.getHostOfInstance(m_repCxn, 
                                                                                     m_replayBean.getTargetName(), 
                                                                                     m_replayBean.getTargetType()));
          }
          catch (Throwable t)
          {
            if (s_logger.isFineEnabled())
            {
              s_logger.fine("Failed to get host target name for target " + m_replayBean.getTargetName() + " of type " + m_replayBean.getTargetType(),
                            t);
            }
          }
          
          // Time to kick off the job.
          try
          {
            // first, synch up the job schedule and directories so that the
            // steps later on will pick up the correct data.
            syncReplaySchedule();
            
            // now we're ready to run the job.
            m_replayBean.submitJob(m_repCxn);
            
            // now, having run the job, the job information will be available that should be
            // saved to the repository.
            syncReplayJobData();                        
          }
          catch (Throwable t)
          {
            if (t != null)
            {
              error = t.getMessage();
            }
            // A failure with no message falls back to TITLE_SUBMIT_JOB_FAILURE.
            if (error == null)
            {
              ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), m_replayBean.getLocale());
              error = workloadBundle.getString("TITLE_SUBMIT_JOB_FAILURE");
            }
            
            try
            {
              if (targetConn != null)
              {
                if (ReplayBean.isWaitingForClients(targetConn))
                {
                  ReplayBean.stopReplay(targetConn, null, null);
                }
              }
            }
            catch (SQLException sqle)
            {
              s_logger.warning("Attempt to cancel replay failed", sqle);
            }
          } // end catch
        } // end if
        else
        {
          if (targetConn != null)
          {
            if (targetConn.isVersionEqualOrHigher("11.2"))
              importUserCall();
            
            CapturedWorkloadBean capture = new CapturedWorkloadBean();
            ReplayedWorkloadBean replay = new ReplayedWorkloadBean();

            try
            {
              ReplayBean.startReplay(targetConn, capture, replay);
              
              // This is a new replay so we want to make sure the ID is blank in the replay bean so that we will
              // add a new replay.
              if (m_replayBean != null && m_replayBean.getReplayedWorkloadBean() != null)
              {
                m_replayBean.getReplayedWorkloadBean().setId(-1);
              }
            }
            catch (SQLException sqle)
            {
              error = sqle.getMessage();
            }

            // Synchronization needs the repository connection, a started replay, and the target
            // name and type. Its failures are only logged, so the run returns no error for them.
            if (m_repCxn != null && error == null && m_targetName != null && m_targetType != null)
            {
              // Synchronize the replay.  replay will have the ID we need for synchronization purposes
              try
              {
                replay.setTargetName(m_targetName);
                replay.setTargetType(m_targetType);

                if (s_logger.isLoggable(Level.INFO))
                {
                  s_logger.info(MessageFormat.format("synchronizing replay of {0} on {1} {2} while {3}", capture.getName(), replay.getTargetType(), replay.getTargetName(), "starting replay"));
                }
                replay.synchronizeReplay(m_repCxn, capture);
              } // end try
              catch (Throwable t)
              {
                s_logger.severe(t.getMessage(), t);
              } // end catch
            } // end if
          }
        }
      }
      finally
      {
        // Both connections are closed when the run ends.
        if (closeTargetConnection)
        {
          JDBCUtil.close(m_repCxn);
          m_repCxn = null;
        
          JDBCUtil.close(targetConn);
          setEMConnection(null);
        }
      }
      
      return error;
    } // end doRun
    
    private void importUserCall()
    {
      // With no bean, or a capture id below 1, nothing is imported. SQL failures are logged and
      // not returned.
      if (m_replayBean == null || m_replayBean.getCaptureId() < 1)
      {
        return;
      }
      
      CallableStatement stmt = null;
      
      try
      {
        stmt = getEMConnection().prepareCall("BEGIN dbms_workload_capture.import_uc_graph(?); END;");
        stmt.setInt(1, m_replayBean.getCaptureId());
        stmt.execute();
      }
      catch (SQLException sqle)
      {
        s_logger.warning("Unable to import user call data for capture", sqle);
        return;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
    
    private void syncReplaySchedule()
    {
      DbReplayTrialBean trial = m_replayBean.getDbReplayTrialBean();

      trial.syncReplaySchedule();
    } // end syncReplaySchedule
    
    private void syncReplayJobData()
    {
      // The trial records the job ids, the temporary directory, the first workload's storage host
      // and directory, and each credential reference GUID that is present, then saves them.
      DbReplayTrialBean trial = m_replayBean.getDbReplayTrialBean();
      
      trial.setReplayJobName(m_replayBean.getJobName());
      trial.setReplayJobId(m_replayBean.getJobId());
      trial.setReplayJobExecId(m_replayBean.getExecId());
      trial.setReplayHostTmpStorageDir(m_replayBean.getDirectoryObjectPath(m_replayBean.getPickDirectory()));
      
      // only the first workload supplies the storage dir and host name
      for (Iterator iterator = m_replayBean.getDbReplayWorkloadBeans().iterator(); iterator.hasNext();)
      {
        DbReplayWorkloadBean workload = (DbReplayWorkloadBean) iterator.next();
        
        trial.setExtStorageHostName(workload.getStorageHostName());
        trial.setExtStorageHostDir(workload.getStorageHostDirectory());
        
        break;
      } // end for
      
      EMCredentialReference credRef = m_replayBean.getDBCredentials();
      if (credRef != null)
      {
        trial.setReplayDbCredRefGuid(credRef.getReferenceGuid());
      }
      
      credRef = m_replayBean.getHostCredRef();
      if (credRef != null)
      {
        trial.setReplayHostCredRefGuid(credRef.getReferenceGuid());
      }
      
      WorkloadCredentialsBean credentialsBean = m_replayBean.getWorkloadCredentialsBean();
      credRef = credentialsBean.getDestinationHostCredRef();
      if (credRef != null)
      {
        trial.setExtStorageHostCredRefGuid(credRef.getReferenceGuid());
      }
      
      trial.syncReplayJobData();
    } 

  } // end class StartReplayThread


  /**
   * A thread which is able to stop the replay within a background thread.
   *
   */
  private class StopReplayThread extends Thread
  {
    private EMConnection m_targetConnection;
    private EMConnection m_repositoryConnection;
    private String m_targetName;
    private String m_targetType;
    /**
     * Set only by a SQL failure while stopping. Synchronization failures are logged instead.
     */
    private Exception m_exception;

    /**
     * Runs as a plain thread outside the process table, and handleMonitor polls isAlive and
     * getException. The active replay is stopped, the capture and replay it returns are
     * synchronized into the repository, and both connections are closed at the end.
     */
    public void run()
    {
      try
      {
        if (getTargetConnection() != null)
        {
          CapturedWorkloadBean capture = new CapturedWorkloadBean();
          ReplayedWorkloadBean replay = new ReplayedWorkloadBean();

          try
          {
            replay.setId(ReplayBean.getActiveReplayId(getTargetConnection()));
            ReplayBean.stopReplay(getTargetConnection(), capture, replay);

            replay.setTargetName(this.getTargetName());
            replay.setTargetType(this.getTargetType());

            if (s_logger.isLoggable(Level.INFO))
            {
              s_logger.info(MessageFormat.format("synchronizing replay of {0} on {1} {2} while {3}", capture.getName(), replay.getTargetType(), replay.getTargetName(), "cancelling replay"));
            }
            try
            {
              replay.synchronizeReplay(getRepositoryConnection(), capture);
            } // end try
            catch (Throwable t)
            {
              s_logger.warning(t.getMessage(), t);
            } // end catch
          }
          catch (SQLException sqle)
          {
            m_exception = sqle;
          }
        }
      }
      finally
      {
        JDBCUtil.close(getTargetConnection());
        this.setTargetConnection(null);

        JDBCUtil.close(getRepositoryConnection());
        setRepositoryConnection(null);        
      }
    } // end run

    public void setTargetConnection(EMConnection targetConnection)
    {
      m_targetConnection = targetConnection;
    } // end setTargetConnection


    public EMConnection getTargetConnection()
    {
      return m_targetConnection;
    } // end getTargetConnection


    public void setRepositoryConnection(EMConnection repositoryConnection)
    {
      m_repositoryConnection = repositoryConnection;
    } // end setRepositoryConnection


    public EMConnection getRepositoryConnection()
    {
      return m_repositoryConnection;
    } // end getRepositoryConnection


    public void setTargetName(String targetName)
    {
      m_targetName = targetName;
    } // end setTargetName


    public String getTargetName()
    {
      return m_targetName;
    } // end getTargetName


    public void setTargetType(String targetType)
    {
      m_targetType = targetType;
    } // end setTargetType


    public String getTargetType()
    {
      return m_targetType;
    } // end getTargetType


    public Exception getException()
    {
      return m_exception;
    } // end getException
  } // end class StopReplayThread


  /**
   * Initialize default or previous replay options.
   *  
   */
  private class InitializeReplayOptionsThread extends SimpleProcessThread
  {
    private ReplayBean m_replayBean = null;

    private ReplayInfoParametersUIDataSource m_parametersBean = null;

    private ReplayInfoConnectionsUIDataSource m_connectionsBean = null;

    private WorkloadFiltersUIDataSource m_filtersBean = null;

    public InitializeReplayOptionsThread(ReplayBean replayBean, ReplayInfoParametersUIDataSource parametersBean, ReplayInfoConnectionsUIDataSource connectionsBean, WorkloadFiltersUIDataSource filtersBean)
    {
      m_replayBean = replayBean;
      m_parametersBean = parametersBean;
      m_connectionsBean = connectionsBean;
      m_filtersBean = filtersBean;
    } // end constructor

    protected String doRun()
    {
      String error = null;
      EMConnection targetConnection = getEMConnection();
      
      try
      {

        // Does nothing unless the bean's initial options were flagged as updated. The flag is
        // cleared at the end of the load, except when an exception escapes to the catch below.
        if (targetConnection != null && m_replayBean.isInitialOptionsUpdated())
        {
          if ("PREVIOUS".equals(m_replayBean.getInitialOptions()))
          {
            try
            {
              // PREVIOUS loads the options of the previous replay. For example, previousReplay 42
              // points both data sources at replay 42, while -1 keeps their current ids.
              // Non-numeric text gives PREVIOUS_REPLAY_NOT_FOUND.
              int replayId = Integer.parseInt(m_replayBean.getPreviousReplay());

              if (replayId > -1)
              {
                m_connectionsBean.setId(replayId);
                m_parametersBean.setId(replayId);
              } // end if

              m_connectionsBean.populate(targetConnection);
              if (!m_replayBean.isConsolidatedReplay())
              {
                // A regular replay that takes its options from a previous replay always uses
                // separate descriptors.
                m_connectionsBean.setConnectMethod("SEPARATE_DESCRIPTOR");
              }
              m_parametersBean.populate(targetConnection);
            } // end try
            catch (NumberFormatException nfe)
            {
              ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), m_replayBean.getLocale());
              error = replayBundle.getString("PREVIOUS_REPLAY_NOT_FOUND");              
            } // end catch
          } // end if
          else
          {
            // DEFAULT turns a separate descriptor choice into a single descriptor, loads
            // connection mappings for a regular replay, reads the default parameters and clears
            // the filters.
            if ("SEPARATE_DESCRIPTOR".equals(m_connectionsBean.getConnectMethod()))
            {
              m_connectionsBean.setConnectMethod("SINGLE_DESCRIPTOR");
            }

            if (!m_replayBean.isConsolidatedReplay())
            {
              loadConnectionMappings();
            }

            m_parametersBean.populateDefault(targetConnection);

            // initialize the capture filter option bean
            m_replayBean.setUseCaptureFilters(false);
            m_filtersBean.clear();
          } // end else

          m_replayBean.setInitialOptionsUpdated(false);
        } // end if
      } // end try
      catch (Exception e)
      {
        error = e.getMessage();
      } // end catch
      finally
      {
        JDBCUtil.close(targetConnection);
        setEMConnection(null);        
      }
      
      return error;
    } // end doRun

    private void loadConnectionMappings()
    throws SQLException
    {
      // Reads the connection list by briefly initializing a replay under the default name. Any
      // replay in progress is stopped first, and after the connections are read the temporary
      // replay is stopped and its info deleted. replayId is still -1 when initialization fails
      // before the lookup, and that value is what deleteReplayInfo receives.
      EMConnection targetConnection = getEMConnection();
      
      // possibility of a replay already in progress
      try
      {
        ReplayBean.stopReplay(targetConnection);
      }
      catch (SQLException sqle)
      {
        // failing to stop here is ignored; there was probably nothing to stop.
      }
      
      String replayName = m_replayBean.getDefaultReplayName();
      int replayId = -1;
      
      try
      {
        ReplayBean.initializeReplay(targetConnection, replayName, m_replayBean.getPickDirectory());
        replayId = ReplayBean.getReplayIdByName(targetConnection, replayName);
        m_connectionsBean.setId(replayId);
        m_connectionsBean.populate(targetConnection);
      } // end try
      finally
      {
        ReplayBean.stopReplay(targetConnection);
        ReplayBean.deleteReplayInfo(targetConnection, replayId);          
      } // end finally
    } // end loadConnectionMappings

  } // end class InitializeReplayOptionsThread
}
