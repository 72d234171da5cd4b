/*
 * Drives the test database setup page of workload capture and replay: events from the request pick
 * a handler, page state lives in a per-session TestDbBean, and each setup step's outcome is saved
 * as an attribute of the captured workload in the repository. Every handler result passes through
 * postProcessDestination, which turns plain page results into a redirect to the refresh URL and
 * carries pending pop-up settings across it for handleRefresh to restore. Setup operations leave
 * through deployment procedures, the creation page or RAC conversion, with return URLs and values
 * passed through the session cache, and checkCallback stores what they hand back.
 */
package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.TestDbMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvDPFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigConstants;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.IconKeyUIDataSource;
import oracle.sysman.emo.util.workload.ProvisionDPInstanceInfo;
import oracle.sysman.emo.util.workload.ProvisionDPManager;
import oracle.sysman.emo.util.workload.ProvisionDeploymentProcedure;
import oracle.sysman.emo.util.workload.TestDbBean;
import oracle.sysman.emo.util.workload.TestDbConstants;
import oracle.sysman.emo.util.workload.TestDbOperationUIDataSource;

/**
 * Controller for the test database setup flow; it keeps its page state in the TestDbBean returned
 * by getBean and overrides the base controller's handlers for deployment, target selection,
 * refresh and callbacks.
 */
public class TestDbController extends CaptureReplayBaseController
  implements TestDbConstants
{

  
  // Logging initialization
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * Path of this controller relative to the context path; getNavigatorPath prepends
   * request.getContextPath() before building the home link from it.
   */
  public static String getTestDbHomeURL()
  {
    return "/console/database/workload/testDb";
  }

  /**
   * Builds the breadcrumb trail in display order: target links or tab links first, then either the
   * test console replay links or the capture and replay home, then the test database home, and
   * last an icon key crumb when the current event is showIconKey. Each home link is a callback URL
   * that also carries the request's target and type parameters.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDbBean testDbBean      = (TestDbBean)getBean(pageInfo);
    Vector     navigatorPath   = new Vector();

    if (testDbBean.isTargetContext()) {
      DBObjectLinkFactory.addTargetLinks(pageInfo, navigatorPath, 8);
    } else {
      DBObjectLinkFactory.addTabsInfo(pageInfo, navigatorPath);
    }

    ResourceBundle rb            = null;
    HashMap        args          = new HashMap();
    String         baseURL       = null;
    String         destinationURL = null;
    Link           link          = null;

    if (testDbBean.isFromTestConsole()) {
      addTestConsoleReplayHomeLinks(pageInfo, navigatorPath);
    } else {
      rb = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(),
                                    request.getLocale());
      args.put("event", "callback");
      baseURL        = URLUtil.getURL(request.getContextPath() +
                   "/console/database/workload/captureReplay", args);
      destinationURL = ParamUtil.appendParams(baseURL, "target,type", request);
      link           = new Link();
      link.setName(rb.getString("TITLE_HOME"));
      link.setText(link.getName());
      link.setDestination(destinationURL);
      navigatorPath.addElement(link);
    }

    rb = ResourceBundle.getBundle(TestDbMsg.class.getName(),
                                  request.getLocale());
    // args is reused for the second home link; clearing it limits this URL's query to the entries
    // put below.
    args.clear();
    args.put("event", "callback");
    baseURL        = URLUtil.getURL(request.getContextPath() +
                                    getTestDbHomeURL(), args);
    destinationURL = ParamUtil.appendParams(baseURL, "target,type", request);
    link           = new Link();
    link.setName(rb.getString("TITLE_HOME"));
    link.setText(link.getName());
    link.setDestination(destinationURL);
    navigatorPath.addElement(link);

    String event = request.getParameter("event");

    // Only the icon key page adds this last crumb, and it gets a name and text but no destination.
    if ("showIconKey".equals(event)) {
      link = new Link();
      link.setName(rb.getString("TITLE_ICON_KEY"));
      link.setText(link.getName());
      navigatorPath.addElement(link);
    }

    // filterNavigatorPath works on the finished array, so it sees every crumb added above.
    Link[] navigatorPathArray = new Link[navigatorPath.size()];
    navigatorPath.copyInto(navigatorPathArray);
    filterNavigatorPath(navigatorPathArray);

    return navigatorPathArray;
  }

  /**
   * Sets the help topic before the base class prepares the page data.
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
  {
    setHelpTopic(pageInfo);

    return super.prepareData(pageInfo);
  }

  protected String getDefaultPage()
  {
    return "/database/workload/testDbHome";
  }

  /**
   * The cancel target is chosen in this order: the test console replay home when the page was
   * opened from the test console; else the cancelURL request parameter when validateUrl returns a
   * non-null value for it; else the capture and replay home callback URL with the request's target
   * and type appended.
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    TestDbBean         testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean.isFromTestConsole()) {
      return getTestConsoleReplayHomeUrl(pageInfo);
    }

    String  cancelURL   = null;
    HashMap args        = null;
    String baseURL      = null;
    String redirectData = validateUrl(pageInfo,
                                        request.getParameter("cancelURL"));

    if (redirectData != null) {
      cancelURL = redirectData;
    } else {
      args    = new HashMap();
      args.put("event", "callback");
      baseURL = URLUtil.getURL(request.getContextPath() +
                   "/console/database/workload/captureReplay", args);
      cancelURL               = ParamUtil.appendParams(baseURL,
                                                       "target,type", request);
    }

    return cancelURL;
  }

  /**
   * Dispatches one request. A non-empty event parameter picks a handler; an unrecognised one goes
   * to the base class, and if that yields neither a destination nor a page forward, the pageName
   * parameter is used. With no event, the callback parameter decides: none at all starts a fresh
   * setup, associate returns the pageName parameter, and any other value leaves the destination
   * null. Every path ends in postProcessDestination, which may turn the result into a redirect.
   */
  protected String onEvent(String eventParam, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String event       = eventParam;
    String destination = null;

    if ((event == null) || (event.length() < 1)) {
      event = pageInfo.getServletRequest().getParameter("callback");

      if ((event == null) || (event.length() < 1)) {
        // A request with neither event nor callback is an initial entry, so the bean is reset and
        // the current task set before any target is preselected below.
        resetBean(pageInfo);
        onGotoTask(pageInfo, "SET_UP_TEST_DATABASE");

        TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

        // In target context the page's own target becomes the selected target, with its RAC flag
        // taken from whether the target type is rac_database, so handleTargetSelected can load the
        // setup state at once.
        if (testDbBean.isTargetContext()) {
          testDbBean.setSelectedTarget(testDbBean.getTargetName());
          testDbBean.setSelectedTargetRac("rac_database".equals(
            testDbBean.getTargetType()));
          destination = handleTargetSelected(pageInfo);
        } else if (testDbBean.isFromTestConsole()) {
          int i = 0;

          for (DbReplayWorkloadBean dbReplayWorkloadBean :
                 testDbBean.getDbReplayWorkloadBeans()) {
            try {
              dbReplayWorkloadBean.syncRepository(getRepositoryConnection(
                pageInfo));

              // Get test database setup information saved on the repository for the first
              // workload of the trial
              if (i++ == 0) {
                CapturedWorkloadBean capturedWorkloadBean =
                  dbReplayWorkloadBean.getCapturedWorkloadBean();

                testDbBean.setSelectedTarget(capturedWorkloadBean.getTargetName());
                testDbBean.setSelectedTargetRac("rac_database".equals(
                  capturedWorkloadBean.getTargetType()));
                testDbBean.setSelectedCapture(capturedWorkloadBean.getRepositoryId());
              }
            } catch (SQLException sqle) {
              if (s_logger.isFineEnabled()) {
                s_logger.fine("Failed to sync repository workload " +
                  dbReplayWorkloadBean.getWorkloadName(), sqle);
              }
            }
          }

          destination = handleTargetSelected(pageInfo);
        }
      } else if ("associate".equals(event) && (destination == null)) {
        destination = pageInfo.getServletRequest().getParameter("pageName");
      }
    } else if ("refresh".equals(event)) {
      destination = handleRefresh(pageInfo);
    } else if ("pickedDbVersion".equals(event)) {
      destination = handlePickedDbVersion(pageInfo);
    } else if ("pickedDbConfiguration".equals(event)) {
      destination = handlePickedDbConfiguration(pageInfo);
    } else if ("callback".equals(event)) {
      destination = handleCallback(pageInfo);
    } else if ("deploy".equals(event)) {
      destination = handleDeploy(pageInfo);
    } else if ("show".equals(event)) {
      destination = handleShow(pageInfo);
    } else if ("hide".equals(event)) {
      destination = handleHide(pageInfo);
    } else if ("resetAll".equals(event)) {
      destination = handleResetAll(pageInfo);
    } else if ("enableAll".equals(event)) {
      destination = handleEnableAll(pageInfo);
    } else if ("showIconKey".equals(event)) {
      destination = handleShowIconKey(pageInfo);
    } else {
      destination = super.onEvent(event, pageInfo);

      // A base-class handler may already have set a page forward; pageName is used only when
      // neither a destination nor a forward came back.
      if ((destination == null) && (getPageForward(pageInfo) == null)) {
        destination = pageInfo.getServletRequest().getParameter("pageName");
      }
    }

    return postProcessDestination(pageInfo, destination);
  }

  /**
   * Validates and applies the submitted form through the base class and, when errors come back,
   * stores them as the page's error message. The errors table, which may be null or empty, is
   * returned in both cases so callers can stop their own work on failure.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable          errors  = super.onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(request, "error", errors);

      return errors;
    }

    return errors;
  }

  /**
   * Loads the summary of the chosen capture and then the test database setup state. A selected
   * capture of -1 or lower means none is chosen and nothing happens. A SQL failure while loading
   * the summary is shown as an error message, yet populateTestDbBean still runs afterwards.
   */
  protected void doSelectCapture(PageInfo pageInfo, CaptureReplayBaseBean bean)
  {
    if (bean.getSelectedCapture() > -1) {
      try {
        bean.populateSelectedCaptureSummary(pageInfo);
      } catch (SQLException sqle) {
        Hashtable errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(pageInfo.getServletRequest(), "error", errors);
      }

      populateTestDbBean(pageInfo);
    }
  }

  /**
   * Serves the refresh event, which is also where every redirect from postProcessDestination
   * lands. A request carrying pageName is a form post: the form is applied and the browser is
   * redirected to the refresh URL, which has no pageName, so the follow-up request takes the
   * second path. That path reloads the captures and, when the pending inter-page message holds
   * InterPageProperties, copies its four pop-up entries onto the request so the page can open the
   * pop-up.
   */
  protected String handleRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if ((pageName != null) && (pageName.length() > 0)) {
      // User selected a captured workload and clicked on button to submit changes
      Hashtable errors = onSubmitForm(pageInfo);

      if ((errors != null) && !errors.isEmpty()) {
        setMessage(pageInfo.getServletRequest(), "error", errors);
      }

      // Returning null with a forward set leaves postProcessDestination nothing to change, because
      // the event here is refresh.
      PageForward pageForward = new PageForward(getRefreshUrl(pageInfo), true);
      setPageForward(pageInfo, pageForward);

      return null;
    }

    doRefreshCaptures(pageInfo);

    // The message is only peeked at first, so a message with any other body is left unconsumed; it
    // is consumed once it is known to hold pop-up properties.
    InterPageMessage message = MessageManager.peekMessage(request);

    if (message == null) {
      return getDefaultPage();
    }

    Object body = message.getBody();

    if (!(body instanceof InterPageProperties)) {
      return getDefaultPage();
    }

    MessageManager.consumeMessage(request);

    InterPageProperties popUpAttributes = (InterPageProperties)body;

    if (popUpAttributes != null) {
      request.setAttribute("popUpUrl",
                           popUpAttributes.get("popUpUrl"));
      request.setAttribute("popUpWindow",
                           popUpAttributes.get("popUpWindow"));
      request.setAttribute("popUpOptions",
                           popUpAttributes.get("popUpOptions"));
      request.setAttribute("postPopUpUrl",
                           popUpAttributes.get("postPopUpUrl"));
    }

    return getDefaultPage();
  }

  /**
   * Applies the submitted form, then rebuilds the version and configuration options for the chosen
   * database version and repopulates the operation table. Validation errors skip the rebuild and
   * just show the page again.
   */
  protected String handlePickedDbVersion(PageInfo pageInfo)
    throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      return getDefaultPage();
    }

    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);
    // The configuration is cleared while the options are rebuilt and put back afterwards, so the
    // rebuild runs with no configuration chosen while the user's earlier choice is kept.
    String testDbConfiguration = testDbBean.getTestDbConfiguration();
    testDbBean.setTestDbConfiguration(null);
    testDbBean.populateDbVersionConfigurationOptions();
    testDbBean.setTestDbConfiguration(testDbConfiguration);

    TestDbOperationUIDataSource testDbOperationBean = getTestDbOperationBean(pageInfo);
    testDbOperationBean.populate();

    return getDefaultPage();
  }

  /**
   * Like handlePickedDbVersion, but only the operation table is repopulated; the option lists are
   * left as they are.
   */
  protected String handlePickedDbConfiguration(PageInfo pageInfo)
    throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      return getDefaultPage();
    }

    TestDbOperationUIDataSource testDbOperationBean = getTestDbOperationBean(pageInfo);
    testDbOperationBean.populate();

    return getDefaultPage();
  }

  /**
   * Starts a deployment procedure for the clone or upgrade component; any other component is left
   * to the base class. The procedure filter combines an action with a target type chosen from a
   * RAC flag: for clone the flag comes from the captured workload, for upgrade from the chosen
   * destination database. No procedure manager, or no matching procedure, shows an error linking
   * to the provisioning page; two or more matches go to selection; exactly one is forwarded to
   * directly.
   */
  protected String handleDeploy(PageInfo pageInfo)
  {
    // Starts with no page forward, so any forward postProcessDestination later sees was set by
    // this handler or its callees.
    setPageForward(pageInfo, null);

    HttpServletRequest     request   = pageInfo.getServletRequest();
    String                 component = request.getParameter("component");
    ProvDPFilter           filter    = null;
    boolean                rac;

    if ("clone".equals(component)) {
      filter = new ProvDPFilter();
      rac    = getCapturedWorkloadBean(pageInfo).isRac();
      filter.addFilter("ACTION", "CLONE_ORACLE_HOME");
    } else if ("upgrade".equals(component)) {
      filter = new ProvDPFilter();
      rac    = getTestDbOperationBean(pageInfo).isDestinationDbRac();
      filter.addFilter("ACTION", "DEPLOY_NEW_ORACLE_HOME");
    } else {
      return super.handleDeploy(pageInfo);
    }

    ProvisionDPManager dpManager = ProvisionDPManager.getInstance();

    if (dpManager == null) {
      // The error map holds mainText plus the link label as a key with a null value; msgUrls maps
      // that same label to the provisioning page URL, pairing the label in the message with its
      // destination.
      Map  errors     = new TreeMap();
      ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                    request.getLocale());
      errors.put("mainText", bundle.getString("NO_DEPLOYMENT_PROCEDURES"));

      String linkName = bundle.getString("DEPLOYMENT_PROCEDURES");
      errors.put(linkName, null);
      setMessage(request, "error", errors);

      Map urls = new TreeMap();
      urls.put(linkName,
               URLUtil.getURL(request.getContextPath() +
                 "/console/paf/ngProvisioningAdvisor", null));
      request.setAttribute("msgUrls", urls);

      return getDefaultPage();
    }

    String targetType = null;

    // For example, an upgrade whose destination database is RAC filters on DEPLOY_NEW_ORACLE_HOME
    // together with rac_database.
    if (rac) {
      targetType = "rac_database";
    } else {
      targetType = "oracle_database";
    }

    filter.addFilter("TARGET_TYPE", targetType);

    List dpList = dpManager.getProcedureList(pageInfo, filter);

    if ((dpList == null) || (dpList.size() < 1)) {
      Map  errors     = new TreeMap();
      ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                    request.getLocale());
      errors.put("mainText", bundle.getString("NO_DEPLOYMENT_PROCEDURES"));

      String linkName = bundle.getString("DEPLOYMENT_PROCEDURES");
      errors.put(linkName, null);
      setMessage(request, "error", errors);

      Map urls = new TreeMap();
      urls.put(linkName,
               URLUtil.getURL(request.getContextPath() +
                 "/console/paf/ngProvisioningAdvisor", null));
      request.setAttribute("msgUrls", urls);

      return getDefaultPage();
    } else if (dpList.size() > 1) {
      return selectDeploymentProcedure(pageInfo, dpList);
    }

    return forwardToDeploymentProcedure(pageInfo,
                                        (ProvisionDeploymentProcedure)dpList.get(0));
  }

  /**
   * Handles the goto event. Form errors are shown but do not stop navigation. A non-empty source
   * other than the operation table goes to the base class; otherwise the chosen operation is
   * followed through getNextURL. The chosen version and RAC flag are saved only when navigation
   * happens, meaning a destination or a page forward exists, which covers creation since it sets a
   * forward but returns null.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable          errors  = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(pageInfo.getServletRequest(), "error", errors);
    }

    String sourceName = request.getParameter("source");

    if ((sourceName != null) && (sourceName.length() > 0) &&
          !"testDbOperationUIDataSource".equals(sourceName)) {
      return super.handleGoto(pageInfo);
    }

    String destination = getNextURL(pageInfo);

    if ((destination != null) || (getPageForward(pageInfo) != null)) {
      saveTestDbConfiguration(pageInfo);
    }

    return postProcessDestination(pageInfo, destination);
  }

  /**
   * Runs when the target selection page returns. Only the first selected target is used, matching
   * the single selection requested in handleTargetLov. For a RAC conversion the configuration is
   * saved and conversion of that target starts at once; otherwise it becomes the selected target
   * with its RAC flag taken from the rac_database type, the base class processes the selection,
   * and the setup state is loaded when a capture is chosen. A missing selection bean or empty list
   * just shows the page.
   */
  protected String handleProcessSelectedTargets(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    TargetSelectionUIBean tsBean = TargetSelectionUtil.getTargetSelectionUIBean(request);

    if (tsBean == null) {
      return getDefaultPage();
    }

    List selectedTargets = tsBean.getSelectedTargets();

    if ((selectedTargets == null) || selectedTargets.isEmpty()) {
      return getDefaultPage();
    }

    SelectedTarget selectedTarget = (SelectedTarget)selectedTargets.get(0);

    if (selectedTarget != null) {
      if ("conversion".equals(request.getParameter("operationType"))) {
        saveTestDbConfiguration(pageInfo);

        return forwardToRacConversion(pageInfo, selectedTarget.getTargetName());
      } else {
        TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);
        testDbBean.setSelectedTarget(selectedTarget.getTargetName());
        testDbBean.setSelectedTargetRac("rac_database".equals(
          selectedTarget.getTargetType()));
        super.handleTargetSelected(pageInfo);

        if (testDbBean.getSelectedCapture() > -1) {
          populateTestDbBean(pageInfo);
        }
      }
    }

    return getDefaultPage();
  }

  /**
   * Lets the base class process the newly selected target, then loads the setup state when a
   * capture index above -1 is selected.
   */
  protected String handleTargetSelected(PageInfo pageInfo)
  {
    super.handleTargetSelected(pageInfo);

    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean.getSelectedCapture() > -1) {
      populateTestDbBean(pageInfo);
    }

    return getDefaultPage();
  }

  /**
   * Choosing a capture is handled exactly as a refresh: with pageName the form is applied and the
   * page redirects, otherwise the captures are reloaded.
   */
  protected String handleCaptureSelected(PageInfo pageInfo)
  {
    return handleRefresh(pageInfo);
  }

  /**
   * Handles a return from a setup operation. The form is applied first and checkCallback then
   * stores whatever the operation handed back, even when the form had errors; only after that do
   * errors stop the target and setup state from being reloaded.
   */
  protected String handleCallback(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);

    checkCallback(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(pageInfo.getServletRequest(), "error", errors);

      return getDefaultPage();
    }

    super.handleTargetSelected(pageInfo);

    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean.getSelectedCapture() > -1) {
      populateTestDbBean(pageInfo);
    }

    return getDefaultPage();
  }

  /**
   * For a non-empty operationType, redirects to the target selection page set up for one
   * oracle_database target with the given privilege, simple search, no search on load, and a
   * return URL back to this page. For a conversion the search is prefilled with the last
   * conversion target, if one is recorded. Without an operationType the base class handles the
   * request.
   */
  protected String handleTargetLov(PageInfo pageInfo)
  {
    HttpServletRequest request       = pageInfo.getServletRequest();
    String             operationType = request.getParameter("operationType");

    if ((operationType != null) && (operationType.length() >= 1)) {
      Map args = new HashMap();
      args.put("callback", "targetLov");

      // The return URL keeps the target, type and operationType parameters of this request and
      // adds callback=targetLov, e.g. a conversion request for target db1 returns with
      // operationType=conversion, target=db1 and callback=targetLov.
      String returnUrl    = URLUtil.appendQueryParams(
        ParamUtil.appendParams(request.getRequestURI(),
                               "target,type," + "operationType", request), args);
      TargetSelectionUIBean tsUiBean = new TargetSelectionUIBean();
      tsUiBean.setSearchType("SIMPLE_SEARCH");
      tsUiBean.setReturnURL(returnUrl);
      String[] targetTypes = new String[1];
      targetTypes[0] = "oracle_database";
      tsUiBean.setTargetTypes(targetTypes);
      tsUiBean.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
      tsUiBean.setAllowOnlySingleSelection(true);

      SearchParamBean searchParamBean = new SearchParamBean();

      if ("conversion".equals(operationType)) {
        TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

        if (testDbBean.getRacConversionTarget() != null) {
          searchParamBean.setTargetName(testDbBean.getRacConversionTarget());
        }
      }

      searchParamBean.setTargetType("oracle_database");
      tsUiBean.setSearchParamBean(searchParamBean);
      tsUiBean.setSearchOnLoad(false);

      String targetSelectionUrl = TargetSelectionUtil.getTargetSelectionURL(
        request, tsUiBean);
      PageForward pageForward = new PageForward(targetSelectionUrl, true);
      setPageForward(pageInfo, pageForward);

      return null;
    }

    return super.handleTargetLov(pageInfo);
  }

  /**
   * After the form applies without errors, removes every recorded test database setup attribute
   * from the captured workload. The removals share one try block, so if one fails with a SQL error
   * the earlier ones stay removed, the later ones are skipped, and the error is shown.
   */
  protected String handleResetAll(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(pageInfo.getServletRequest(), "error", errors);
    } else {
      CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean(pageInfo);
      EMConnection conn = getRepositoryConnection(pageInfo);

      try {
        capturedWorkloadBean.removeAttribute(conn, "TEST_DB_VERSION");
        capturedWorkloadBean.removeAttribute(conn, "TEST_DB_RAC");
        capturedWorkloadBean.removeAttribute(conn,
                                             "TEST_DB_CLONE_PACKAGE_INSTANCE");
        capturedWorkloadBean.removeAttribute(conn,
                                             "TEST_DB_UPGRADE_PACKAGE_INSTANCE");
        capturedWorkloadBean.removeAttribute(conn,
                                             "TEST_DB_CREATION_JOB_ID");
        capturedWorkloadBean.removeAttribute(conn,
                                             "TEST_DB_CREATION_NEW_TARGET");
        capturedWorkloadBean.removeAttribute(conn,
                                             "RAC_CONVERSION_JOB_ID");
      } catch (SQLException sqle) {
        errors = new Hashtable();
        errors.put("mainText", sqle.getMessage());
        setMessage(pageInfo.getServletRequest(), "error", errors);
      }
    }

    return getDefaultPage();
  }

  /**
   * Marks all operations enabled and repopulates the operation table, unless the form had errors.
   */
  protected String handleEnableAll(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(pageInfo.getServletRequest(), "error", errors);
    } else {
      getTestDbOperationBean(pageInfo).setEnableAll(true);
      getTestDbOperationBean(pageInfo).populate();
    }

    return getDefaultPage();
  }

  /**
   * Puts the icon key bean on the request and names the icon key page; postProcessDestination
   * passes that page name through unchanged.
   */
  protected String handleShowIconKey(PageInfo pageInfo)
  {
    pageInfo.getServletRequest().setAttribute("iconKeyBean",
                                              getIconKeyBean(pageInfo));

    return "/database/workload/iconKey";
  }

  /**
   * The source parameter names the section to hide and the bean records it as hidden; handleShow
   * is the same call with the flag set to true.
   */
  protected String handleHide(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    String             name        = request.getParameter("source");
    TestDbBean    replayBean  = (TestDbBean)getBean(pageInfo);
    replayBean.handleHideShow(name, false);

    return getDefaultPage();
  }

  protected String handleShow(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    String             name        = request.getParameter("source");
    TestDbBean    replayBean  = (TestDbBean)getBean(pageInfo);
    replayBean.handleHideShow(name, true);

    return getDefaultPage();
  }

  /**
   * Maps the chosen operation type to its next page and sets the matching page forward. clone and
   * deployment use the deployment callback URL as is with a non-redirect forward; creation and
   * conversion are redirects with the context path prefixed. target and type are appended in both
   * cases. The page name is returned too, so null or empty means no forward was set here.
   */
  protected String getNextURL(PageInfo pageInfo)
  {
    TestDbBean         bean           = (TestDbBean)getBean(pageInfo);
    String              operationType  = bean.getOperationType();
    String destinationPage = null;
    boolean             forwardIsRedirect = true;

    if ("clone".equals(operationType)) {
      destinationPage = getDeploymentCallbackUrl(pageInfo, "clone");
      forwardIsRedirect = false;
    } else if ("deployment".equals(operationType)) {
      destinationPage = getDeploymentCallbackUrl(pageInfo, "upgrade");
      forwardIsRedirect = false;
    } else if ("creation".equals(operationType)) {
      // getTestDbCreationUrl sets its own redirect and returns null, so for creation the block
      // below is skipped and that redirect stands.
      destinationPage = getTestDbCreationUrl(pageInfo);
    } else if ("conversion".equals(operationType)) {
      // getRacConversionUrl may return null after setting a forward or pop-up, or the default page
      // when the conversion target fails validation, in which case the block below redirects to
      // the default page.
      destinationPage = getRacConversionUrl(pageInfo);
    }

    if ((destinationPage != null) && (destinationPage.length() > 0)) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String             baseURL = null;

      if (forwardIsRedirect) {
        baseURL = URLUtil.getURL(request.getContextPath() +
                                 destinationPage, null);
      } else {
        baseURL = destinationPage;
      }

      PageForward pageForward = new PageForward(ParamUtil.appendParams(baseURL,
                                                                       "target,type",
                                                                       request), forwardIsRedirect);
      setPageForward(pageInfo, pageForward);
    }

    return destinationPage;
  }

  /**
   * Puts the page beans and the message bundle on the request for rendering; the icon key URL is
   * added only when the setup section is rendered.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request    = pageInfo.getServletRequest();
    TestDbBean         testDbBean = (TestDbBean)getBean(pageInfo);
    request.setAttribute("defaultBean", testDbBean);
    request.setAttribute("capturedWorkloadBean",
                         getCapturedWorkloadBean(pageInfo));
    request.setAttribute("testDbOperationBean",
                         getTestDbOperationBean(pageInfo));

    if (testDbBean.isTestDbSetupRendered()) {
      request.setAttribute("iconKeyUrl", getIconKeyUrl(pageInfo));
    }

    request.setAttribute("defaultBundle",
                         new BundleDataObject(
                         ResourceBundle.getBundle(TestDbMsg.class.getName(),
                                                  request.getLocale())));
  }

  /**
   * Returns the TestDbBean cached under defaultBean, creating and initializing it on first use. An
   * existing bean only has its locale refreshed, so its state carries across requests; the context
   * path is set on every call either way.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    TestDbBean testDbBean = (TestDbBean)getCachedObject(pageInfo, "defaultBean");

    if (testDbBean == null) {
      testDbBean = new TestDbBean();
      setCachedObject(pageInfo, "defaultBean", testDbBean);
      initializeBean(testDbBean, pageInfo);
    } else {
      testDbBean.setLocale(pageInfo.getServletRequest().getLocale());
    }

    testDbBean.setContextPath(pageInfo.getServletRequest().getContextPath());

    return testDbBean;
  }

  /**
   * Returns the captured workload held by the page's TestDbBean.
   */
  protected CapturedWorkloadBean getCapturedWorkloadBean(PageInfo pageInfo)
  {
    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean != null) {
      return testDbBean.getCapturedWorkloadBean();
    }

    return null;
  }

  /**
   * Returns the operation table data source kept by the TestDbBean, passing pageInfo through.
   */
  protected TestDbOperationUIDataSource getTestDbOperationBean(PageInfo pageInfo)
  {
    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean != null) {
      return testDbBean.getTestDbOperationBean(pageInfo);
    }

    return null;
  }

  protected IconKeyUIDataSource getIconKeyBean(PageInfo pageInfo)
  {
    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    if (testDbBean != null) {
      return testDbBean.getIconKeyBean(pageInfo);
    }

    return null;
  }

  /**
   * Sets locale, message bundle, repository mode and refresh choice on the new bean before the
   * base class initializes the rest.
   */
  protected void initializeBean(TestDbBean testDbBean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    testDbBean.setLocale(request.getLocale());
    testDbBean.setResourceBundle(ResourceBundle.getBundle(
      TestDbMsg.class.getName(), testDbBean.getLocale()));
    testDbBean.setReposMode(true);
    testDbBean.setRefreshChoice("RT_MAN");
    super.initializeBean(testDbBean, pageInfo);
  }

  /**
   * Prepares a redirect to the test database creation page for the current target and leaves in
   * the session cache what that page needs: a return URL with event=callback, the capture start
   * SCN, and, when a clone package instance is recorded, the first destination host and home
   * location of that clone. Always returns null; getNextURL relies on the forward set here.
   */
  protected String getTestDbCreationUrl(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    String             targetName = getTargetName(pageInfo);
    String             targetType = getTargetType(pageInfo);
    Map args = new HashMap();
    args.put("target", targetName);
    args.put("type", targetType);

    String forwardUrl = URLUtil.getURL(request.getContextPath() +
                                       "/console/database/testdb", args);
    setPageForward(pageInfo, new PageForward(forwardUrl, true));

    HttpSession               session      = request.getSession();
    CacheManager              cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
      "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Each cache key is a name plus this suffix, e.g. target db1 of type oracle_database gives
    // retUrlKey_db1_oracle_database_oracle.sysman.emo.config.ConfigConstants; checkCallback builds
    // the same suffix to read results back.
    String suffix = "_" + targetName + "_" + targetType +
                             "_" + ConfigConstants.class.getName();
    cacheManager.setCachedObject(session, "retUrlKey" + suffix,
                                 getTestDbHomeReturnUrl(pageInfo, "callback",
                                                        null),
                                 CACHE_EXPIRATION_TIME);
    cacheManager.setCachedObject(session, "captureScnKey" + suffix,
                                 Long.toString(
                                 getCapturedWorkloadBean(pageInfo).getStartSCN()),
                                 CACHE_EXPIRATION_TIME);

    String dpInstanceId   = getCapturedWorkloadBean(pageInfo).getAttribute("TEST_DB_CLONE_PACKAGE_INSTANCE");
    
    // If the environment was cloned, cache the destination host and Oracle home to facilitate database configuration
    if ((dpInstanceId != null) && (dpInstanceId.length() > 0)) {
      ProvisionDPManager dpM        = ProvisionDPManager.getInstance();

      if (dpM != null) {
        ProvisionDPInstanceInfo dpInfo = dpM.getProcedureInfo(pageInfo, dpInstanceId);
        if (dpInfo != null) {
        	//Extract destination host name
        	String dbHosts = null;
        	// Each runtime value lookup catches any exception and treats the value as missing;
        	// PUBLIC_NODE_LIST is tried first and TARGET_HOST_LIST only when that gives nothing.
        	try{
        		dbHosts = (String)dpInfo.getRuntimeDataValue("PUBLIC_NODE_LIST");
        	}catch(Exception e){
        		if(s_logger.isFineEnabled()){
        			s_logger.fine("Cannot get the runtime data PUB_NODELIST_ALIAS_VALUE from DP");
        		}
        	}
        	if(dbHosts == null || dbHosts.isEmpty()){
            	try{
            		dbHosts = (String)dpInfo.getRuntimeDataValue("TARGET_HOST_LIST");
            	}catch(Exception e){
            		if(s_logger.isFineEnabled()){
            			s_logger.fine("Cannot get the runtime data TARGET_HOST_LIST from DP");
            		}
            	}	
        	}    
        	if (dbHosts != null && dbHosts.length() > 0) {
        		// Only the first host is cached: splitting h1,h2,h3 with limit 2 gives h1 and
        		// h2,h3, and h1 is kept.
        		String[] destinationHostNames = dbHosts.split(",", 2);
        		if (destinationHostNames != null && destinationHostNames.length > 0 && destinationHostNames[0] != null && destinationHostNames[0].length() > 0){
        			cacheManager.setCachedObject(session, "destHostNameKey" + suffix,
        					destinationHostNames[0], CACHE_EXPIRATION_TIME);
        		}
        	}

        	//Extract destination Oracle home global path
        	String oracleHomes = null;
        	// For RACPROV and NGRACPROV procedures the RAC home location is tried first with the
        	// single-instance location as fallback; other procedure types read only the
        	// single-instance location.
        	if ("RACPROV".equals(dpInfo.getProcedureTypeName()) 
        			|| "NGRACPROV".equals(dpInfo.getProcedureTypeName())){
        		try{
        			oracleHomes = (String)dpInfo.getRuntimeDataValue("RAC_ORACLE_HOME_LOC");
        		}catch(Exception e){
        			if(s_logger.isFineEnabled()){
        				s_logger.fine("Cannot get the runtime data RAC_ORACLE_HOME_LOC from DP");
        			}
        		}

        		if (oracleHomes == null || oracleHomes.isEmpty()){
            		try{
            			oracleHomes = (String)dpInfo.getRuntimeDataValue("DB_ORACLE_HOME_LOC");
            		}catch(Exception e){
            			if(s_logger.isFineEnabled()){
            				s_logger.fine("Cannot get the runtime data RAC_HOME_LOC from DP");
            			}
            		}    	            		
            	}	
        	}else{
        		try{
        			oracleHomes = (String)dpInfo.getRuntimeDataValue("DB_ORACLE_HOME_LOC");
        		}catch(Exception e){
        			if(s_logger.isFineEnabled()){
        				s_logger.fine("Cannot get the runtime data DB_ORACLE_HOME_LOC from DP");
        			}
        		}
        	}

        	if (oracleHomes != null  && oracleHomes.length() > 0) {
        		// As with hosts, only the first comma-separated home location is cached.
        		String[] destinationOracleHomes = oracleHomes.split(",", 2);
        		if (destinationOracleHomes != null && destinationOracleHomes.length > 0 && destinationOracleHomes[0] != null && destinationOracleHomes[0].length() > 0){
        			cacheManager.setCachedObject(session, "destOraHomeNameKey" + suffix,
        					destinationOracleHomes[0], CACHE_EXPIRATION_TIME);
        		}

        	}            
        }
      }
    }

    return null;
  }

  /**
   * Decides where a RAC conversion starts. The captured workload is refreshed from the repository
   * first; a SQL failure is shown and ends the step with null. If creation recorded a new test
   * database target that is still available as oracle_database, conversion starts on it directly;
   * otherwise a target selection pop-up is prepared.
   */
  protected String getRacConversionUrl(PageInfo pageInfo)
  {
    // Populate a CapturedWorkloadBean to get its repository ID
    CapturedWorkloadBean bean = getCapturedWorkloadBean(pageInfo);

    try {
      bean.populateFromRepository(pageInfo);
    } catch (SQLException sqle) {
      Hashtable errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(pageInfo.getServletRequest(), "error", errors);

      return null;
    }

    String dbTargetName = getCapturedWorkloadBean(pageInfo).getAttribute("TEST_DB_CREATION_NEW_TARGET");

    if (((dbTargetName == null) || (dbTargetName.length() < 1)) ||
          (!(CaptureReplayBaseBean.isTargetAvailable(pageInfo, dbTargetName,
                                                     "oracle_database")))) {
      return selectTarget(pageInfo);
    }

    return forwardToRacConversion(pageInfo, dbTargetName);
  }
  
  /**
   * Builds the provisioning input map for clone and upgrade deployments and stores it in the
   * session as PROV_INPUT_PARAMS; other components use the base class. Clone takes the source from
   * the selected target and the destination host from a recorded upgrade instance; upgrade takes
   * destination hosts from a recorded clone instance. MAX_TARGETS of 1 is added when the relevant
   * database is not RAC, so with MIN_TARGETS of 1 exactly one host is used. Both add the database
   * version, procedure GUID, software-only mode and callback return data.
   */
  protected void setDeploymentContext(PageInfo pageInfo, 
                                      ProvisionDeploymentProcedure procedure){
    HttpServletRequest request   = pageInfo.getServletRequest();
    String component = request.getParameter("component");

    boolean isClone     =  "clone".equals(component);
    boolean isUpgrade   =  "upgrade".equals(component);

    // When not deploying an Oracle home for the test database component, fall back to the
    // default processing to set up the deployment context
    if(!isClone && !isUpgrade){
      super.setDeploymentContext(pageInfo, procedure);
      return;
    }

    Map                      inParams            = new HashMap();
    CapturedWorkloadBean      capturedBean        = getCapturedWorkloadBean(pageInfo);
    TestDbOperationUIDataSource bean    = getTestDbOperationBean(pageInfo);

    //The minimum number of targets to deploy/clone the Oracle home to is 1
    //for both source and destination in the clone/upgrade operation
    String numTargetsToDeployTo = String.valueOf(1);  
    inParams.put("MIN_TARGETS", numTargetsToDeployTo);

    if (isClone){
      // Set up parameters for Source in cloning operation
      TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);
      // The selected target info is read as name then type; fewer than two entries leaves the
      // source target unset.
      String[] target = testDbBean.getSelectedTargetInfo(pageInfo);

      if ((target != null) && (target.length > 1)) {
        inParams.put("TARGET_NAME", target[0]);
        inParams.put("TARGET_TYPE", target[1]);
      }

      if (!bean.isSourceDbRac()) {
        inParams.put("MAX_TARGETS", numTargetsToDeployTo);
      }

      //Set up parameters for Destination in cloning operation
      String dpInstanceId   = capturedBean.getAttribute("TEST_DB_UPGRADE_PACKAGE_INSTANCE");
      if ((dpInstanceId != null) && (dpInstanceId.length() > 0)) {
        ProvisionDPManager            dpM        = ProvisionDPManager.getInstance();

        if (dpM != null) {
          ProvisionDPInstanceInfo dpInfo = dpM.getProcedureInfo(pageInfo, dpInstanceId);

          //Extract destination host name
          String dbHosts = null;
          try{
            dbHosts = (String)dpInfo.getRuntimeDataValue("PUBLIC_NODE_LIST");
          }catch(Exception e){
            if(s_logger.isFineEnabled()){
              s_logger.fine("Cannot get the runtime data PUB_NODELIST_ALIAS_VALUE from DP");
            }
          }
          if(dbHosts == null || dbHosts.isEmpty()){
            try{
              dbHosts = (String)dpInfo.getRuntimeDataValue("TARGET_HOST_LIST");
            }catch(Exception e){
              if(s_logger.isFineEnabled()){
                s_logger.fine("Cannot get the runtime data TARGET_HOST_LIST from DP");
              }
            }
          }
          if (dbHosts != null && dbHosts.length() > 0) {
            // Clone passes only the first host of the upgrade instance as destination, e.g. h1
            // from h1,h2.
            String[] destinationHostNames = dbHosts.split(",", 2);
            if (destinationHostNames != null && destinationHostNames.length > 0 && destinationHostNames[0] != null && destinationHostNames[0].length() > 0){
              inParams.put("DESTINATION_TARGET_LIST",
                           destinationHostNames[0]);
            }
          }
        }
      }
    } else{
      //set up parameters for source in deploying oracle home operation
      String dpInstanceId   = capturedBean.getAttribute("TEST_DB_CLONE_PACKAGE_INSTANCE");

      if ((dpInstanceId != null) && (dpInstanceId.length() > 0)) {
        ProvisionDPManager            dpM        = ProvisionDPManager.getInstance();

        if (dpM != null) {
          ProvisionDPInstanceInfo dpInfo = dpM.getProcedureInfo(pageInfo, dpInstanceId);

          if (dpInfo != null) {
            //Extract destination host name
            String dbHosts = null;
            try{
              dbHosts = (String)dpInfo.getRuntimeDataValue("PUBLIC_NODE_LIST");
            }catch(Exception e){
              if(s_logger.isFineEnabled()){
                s_logger.fine("Cannot get the runtime data PUB_NODELIST_ALIAS_VALUE from DP");
              }
            }
            if(dbHosts == null || dbHosts.isEmpty()){
              try{
                dbHosts = (String)dpInfo.getRuntimeDataValue("TARGET_HOST_LIST");
              }catch(Exception e){
                if(s_logger.isFineEnabled()){
                  s_logger.fine("Cannot get the runtime data TARGET_HOST_LIST from DP");
                }
              }
            }
            // Unlike the clone case, the whole host list of the clone instance is passed on, not
            // just its first host.
            if (dbHosts != null && dbHosts.length() > 0) {
              inParams.put("DESTINATION_TARGET_LIST",
                           dbHosts);
            }
          }
        }
      }
      //set up parameters for destination in deploying Oracle home
      if (!bean.isDestinationDbRac()) {
        inParams.put("MAX_TARGETS", numTargetsToDeployTo);
      }
    }

    inParams.put("SOURCE_PRODUCT_VERSION",
                 capturedBean.getDbVersion());

    if (procedure != null) {
      inParams.put("DEPL_PROC_GUID",
                   procedure.getGUID());
    }

    inParams.put("PROV_SOFTWARE_ONLY", String.valueOf(true));

    // The path info without its leading slash becomes RETURN_URL, e.g. /a/b gives a/b; with no
    // path info RETURN_URL is left out.
    String returnUrl = request.getPathInfo();
    if (returnUrl != null) {
      if (returnUrl.startsWith("/")) {
        returnUrl = returnUrl.substring(1);
      }
      inParams.put("RETURN_URL", returnUrl);
    }
    // The return parameters are a map holding event=callback and the page state, so the deployment
    // returns into handleCallback with the same selections.
    inParams.put("RETURN_URL_PARAMS", getTestDbHomeReturnQueryParams(pageInfo, "callback", null));
    request.getSession().setAttribute("PROV_INPUT_PARAMS", inParams);
  }

  /**
   * Loads the setup state into the bean; any exception becomes an error message instead of failing
   * the request.
   */
  private void populateTestDbBean(PageInfo pageInfo)
  {
    TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);

    try {
      testDbBean.populate(pageInfo);
    } catch (Exception e) {
      Hashtable errors = new Hashtable();
      errors.put("mainText", e.getMessage());
      setMessage(pageInfo.getServletRequest(), "error", errors);
    }
  }
  /**
   * Final step for every onEvent and handleGoto result. On any event but refresh, a default-page
   * result, or a null result with no forward, becomes a redirect to the refresh URL, so the page
   * then loads through a refresh request. Pop-up settings on this request are packed into an
   * InterPageMessage on that URL for handleRefresh to restore. On the refresh request itself the
   * default page is rendered with three sections hidden and the select target URL set; the
   * deployment selection page gets its bean.
   */
  private String postProcessDestination(PageInfo pageInfo,
                                        String   destinationPage)
  {
    setHelpTopic("oemdba_consens_db_replay_set_up_test_page");

    HttpServletRequest request = pageInfo.getServletRequest();
    String event   = request.getParameter("event");
    boolean redirected = "refresh".equals(event);

    // The refresh check ends the cycle: the redirected request has event=refresh, so it renders
    // instead of redirecting again.
    if (!redirected &&
          ((getDefaultPage().equals(destinationPage)) ||
           ((destinationPage == null) && (getPageForward(pageInfo) == null)))) {
      PageForward pageForward = new PageForward(getRefreshUrl(pageInfo), true);

      Object              popUpUrl           = request.getAttribute("popUpUrl");
      InterPageProperties popUpAttributes    = null;

      // When an errors attribute is on the request, the pop-up is not carried over the redirect.
      if ((popUpUrl != null) && (request.getAttribute("errors") == null)) {
        popUpAttributes = new InterPageProperties();
        popUpAttributes.put("popUpUrl", popUpUrl);

        popUpAttributes.put("popUpWindow",
                            request.getAttribute("popUpWindow"));
        popUpAttributes.put("popUpOptions",
                            request.getAttribute("popUpOptions"));

        popUpAttributes.put("postPopUpUrl",
                            request.getAttribute("postPopUpUrl"));

        MessageManager   manager = MessageManager.getInstance(request);
        InterPageMessage message = new InterPageMessage();
        message.setBody(popUpAttributes);
        pageForward.setPath(manager.appendToURL(pageForward.getPath(), message));
      }

      setPageForward(pageInfo, pageForward);

      return null;
    } else if (getDefaultPage().equals(destinationPage)) {
      TestDbBean testDbBean = (TestDbBean)getBean(pageInfo);
      testDbBean.setReplayDatabaseVersionRendered(false);
      testDbBean.setClientEstimationRendered(false);
      testDbBean.setCopyNextInstructionRendered(false);
      request.setAttribute("selectTargetURL", getSelectTargetUrl(pageInfo));
    } else if ("/database/workload/deploymentProceduresSelection".equals(destinationPage)) {
      request.setAttribute("deploymentProceduresSelectionBean",
                           getDeploymentProceduresSelectionBean(pageInfo));
    }

    return destinationPage;
  }

  /**
   * Builds the return URL from this request's URI and the query parameters built below.
   */
  private String getTestDbHomeReturnUrl(PageInfo pageInfo,
                                                     String   eventName,
                                                     String testDbTarget)
  {
    return URLUtil.getURL(pageInfo.getServletRequest().getRequestURI(),
                          getTestDbHomeReturnQueryParams(pageInfo, eventName,
        testDbTarget));
  }

  /**
   * Captures the page state as query parameters so a returning operation can restore it: operation
   * type, selected target, its RAC flag and selected capture, plus event and test database target
   * when given. repositoryId is added only when positive, which checkCallback uses to save
   * results; target and type only in target context; trialId only from the test console. For
   * example, creation with capture 2 and repository ID 15 yields operationType=creation,
   * selectedCapture=2, repositoryId=15 and event=callback among the rest.
   */
  private Map getTestDbHomeReturnQueryParams(PageInfo pageInfo,
                                                          String eventName,
                                                          String testDbTarget)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    TestDbBean         testDbBean = (TestDbBean)getBean(pageInfo);
    Map                args       = new HashMap();
    args.put("operationType", testDbBean.getOperationType());
    args.put("selectedTarget", testDbBean.getSelectedTarget());
    args.put("selectedTargetRac",
             Boolean.toString(testDbBean.isSelectedTargetRac()));
    args.put("selectedCapture",
             Integer.toString(testDbBean.getSelectedCapture()));

    if ((eventName != null) && (eventName.length() > 0)) {
      args.put("event", eventName);
    }

    if ((testDbTarget != null) && (testDbTarget.length() > 0)) {
      args.put("testDbTarget", testDbTarget);
    }

    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean(pageInfo);

    if ((capturedWorkloadBean != null) &&
          (capturedWorkloadBean.getRepositoryId() > 0)) {
      args.put("repositoryId",
               String.valueOf(capturedWorkloadBean.getRepositoryId()));
    } else if (s_logger.isLoggable(Level.INFO)) {
      s_logger.info("Test database setup operation status may not be tracked because the captured workload may be unrecognized in the Enterprise Manager repository.");
    }

    if (testDbBean.isTargetContext()) {
      args.put("target", request.getParameter("target"));
      args.put("type", request.getParameter("type"));
    }

    if (testDbBean.isFromTestConsole()) {
      args.put("trialId", String.valueOf(testDbBean.getTrialId()));
    }

    return args;
  }

  /**
   * Stores what a finished setup operation returned, by the operation type in the bean. Clone and
   * deployment save a deployment instance ID as the clone or upgrade package instance. Creation
   * and conversion read a job ID from the session cache and save it as the creation or conversion
   * job ID; creation also saves the new target name and, from the test console, syncs it into the
   * trial. Save failures are logged at severe level and do not interrupt the request.
   */
  private void checkCallback(PageInfo pageInfo)
  {
    TestDbBean testDbBean     = (TestDbBean)getBean(pageInfo);
    String      operationType = testDbBean.getOperationType();
    
    boolean isClone = "clone".equals(operationType);
    boolean isUpgrade = "deployment".equals(operationType);
    boolean isCreation = "creation".equals(operationType);
    boolean isRacConversion = "conversion".equals(operationType);

    if ((operationType != null) && (operationType.length() > 0) &&
          s_logger.isFineEnabled()) {
      s_logger.fine("Callback from test database setup operation " +
                    operationType + " for target " +
                    testDbBean.getTargetName() +
                    " of type " + testDbBean.getTargetType());
    }

    if (isClone || isUpgrade) {
      HttpSession session    = pageInfo.getServletRequest().getSession();
      Map outputParams = (Map)session.getAttribute("PROV_OUTPUT_PARAMS");
      //Check whether Oracle home is provisioned as either clone or upgrade
      HttpServletRequest request     = pageInfo.getServletRequest();
      String instanceId  = request.getParameter("DP_INSTANCE_ID");

      // The instance ID comes from the PROV_OUTPUT_PARAMS session map when it holds one, otherwise
      // from the DP_INSTANCE_ID request parameter.
      if ((outputParams == null) &&
            ((instanceId == null) || (instanceId.length() <= 0))) {
        if (s_logger.isFineEnabled()) {
          s_logger.fine("No deployment output parameters returned from test database setup operation " +
                        operationType + " for target " +
                        testDbBean.getTargetName() +
                        " of type " + testDbBean.getTargetType());
        }
      } else {
        String dpInstanceId = null;

        if (outputParams != null) {
          dpInstanceId = (String)outputParams.get("DP_INSTANCE_ID");
          // The session map is removed once read, so a later callback does not pick it up again.
          session.removeAttribute("PROV_OUTPUT_PARAMS");
        }

        if ((dpInstanceId == null) || (dpInstanceId.length() == 0)) {
          dpInstanceId = instanceId;
        }

        if ((dpInstanceId != null) && (dpInstanceId.length() > 0)) {
          CapturedWorkloadBean bean = getCapturedWorkloadBean(pageInfo);
          EMConnection conn = getRepositoryConnection(pageInfo);
          String repositoryIdString = pageInfo.getServletRequest().getParameter("repositoryId");
          int repositoryId = -1;

          if ((repositoryIdString != null) &&
                (repositoryIdString.length() > 0)) {
            try {
              repositoryId = Integer.parseInt(repositoryIdString);
            } catch (NumberFormatException nfe) {
              if (s_logger.isLoggable(Level.WARNING)) {
                s_logger.warning("Failed to parse repository ID: " +
                                 repositoryIdString, nfe);
              }
            }

            // Only a positive parsed ID replaces the bean's repository ID; a missing, unparsable
            // or non-positive value keeps the current one.
            if (repositoryId > 0) {
              bean.setRepositoryId(repositoryId);
            }
          }

          try {
            bean.saveAttribute(conn, isClone ?
                                        "TEST_DB_CLONE_PACKAGE_INSTANCE" : "TEST_DB_UPGRADE_PACKAGE_INSTANCE",
                               dpInstanceId);
          } catch (SQLException sqle) {
            s_logger.severe("Failed to save deployment instance ID for operation: " +
                            operationType, sqle);
          }
        } else if (s_logger.isFineEnabled()) {
          s_logger.fine("No deployment instance ID returned from test database setup operation " +
                        operationType + " for target " +
                        testDbBean.getTargetName() +
                        " of type " + testDbBean.getTargetType());
        }
      }
    } else if (isCreation || isRacConversion) {
      HttpServletRequest request     = pageInfo.getServletRequest();
      // The testDbTarget parameter, put on the return URL by forwardToRacConversion, names the
      // database the job ran on; without it the page's target is used. Name and type must match
      // the suffix used when the cache entries were written.
      String             dbTargetName = request.getParameter("testDbTarget");

      if ((dbTargetName == null) || (dbTargetName.length() < 1)) {
        dbTargetName = getTargetName(pageInfo);
      }

      if ((dbTargetName != null) && (dbTargetName.length() > 0)) {
        String targetType = getTargetType(pageInfo);

        if ((targetType != null) && (targetType.length() > 0)) {
          HttpSession               session      = request.getSession();
          CacheManager              cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
            "oracle.sysman.emSDK.svc.cache.CacheManager");
          String suffix = "_" + dbTargetName +
                                   "_" + targetType + "_" +
                                   ConfigConstants.class.getName();
          String attributeKey = "configJobIDKey" + suffix;
          String jobId        = (String)cacheManager.getCachedObject(session,
            attributeKey);
          // The entry is removed after reading, so a repeat callback finds no job ID to save
          // again.
          cacheManager.removeCachedObject(session, attributeKey);

          String repositoryIdString = request.getParameter("repositoryId");
          int repositoryId = -1;

          if ((repositoryIdString != null) &&
                (repositoryIdString.length() > 0)) {
            try {
              repositoryId = Integer.parseInt(repositoryIdString);
            } catch (NumberFormatException nfe) {
              if (s_logger.isLoggable(Level.WARNING)) {
                s_logger.warning("Failed to parse repository ID: " +
                                 repositoryIdString, nfe);
              }
            }
          }

          if ((jobId != null) && (jobId.length() > 0)) {
            CapturedWorkloadBean bean = getCapturedWorkloadBean(pageInfo);
            EMConnection conn = getRepositoryConnection(pageInfo);

            if (repositoryId > 0) {
              bean.setRepositoryId(repositoryId);
            }

            try {
              if (isCreation) {
                bean.saveAttribute(conn,
                                   "TEST_DB_CREATION_JOB_ID",
                                   jobId);
              } else if (isRacConversion) {
                bean.saveAttribute(conn,
                                   "RAC_CONVERSION_JOB_ID",
                                   jobId);
              }
            } catch (SQLException sqle) {
              s_logger.severe("Failed to save job ID for a test database setup task",
                              sqle);
            }
          } else if (s_logger.isFineEnabled()) {
            s_logger.fine("No job ID returned from test database setup operation " +
                          operationType + " for target " +
                          testDbBean.getTargetName() +
                          " of type " + testDbBean.getTargetType());
          }

          // Only creation produces a new target; its name is read from and removed from the cache
          // the same way as the job ID.
          if (isCreation) {
            attributeKey = "newDbTargetKey" + suffix;

            String newTarget = (String)cacheManager.getCachedObject(session,
              attributeKey);
            cacheManager.removeCachedObject(session, attributeKey);

            if ((newTarget != null) && (newTarget.length() > 0)) {
              CapturedWorkloadBean bean = getCapturedWorkloadBean(pageInfo);

              if (repositoryId > 0) {
                bean.setRepositoryId(repositoryId);
              }

              try {
                bean.saveAttribute(getRepositoryConnection(pageInfo),
                                   "TEST_DB_CREATION_NEW_TARGET",
                                   newTarget);

                if (testDbBean.isFromTestConsole()) {
                  testDbBean.getDbReplayTrialBean().syncNewReplayTarget(newTarget);
                }
              } catch (SQLException sqle) {
                s_logger.severe("Failed to save new target for test database creation",
                                sqle);
              }
            } else if (s_logger.isFineEnabled()) {
              s_logger.fine("No new target name returned from test database setup operation " +
                            operationType + " for target " +
                            testDbBean.getTargetName() + " of type " +
                            testDbBean.getTargetType());
            }
          }
        } else if (s_logger.isFineEnabled()) {
          s_logger.fine("No target type returned from test database setup operation " +
                        operationType + " for target " +
                        testDbBean.getTargetName() + " of type " +
                        testDbBean.getTargetType());
        }
      } else if (s_logger.isFineEnabled()) {
        s_logger.fine("No target name returned from test database setup operation " +
                      operationType + " for target " + testDbBean.getTargetName() +
                      " of type " + testDbBean.getTargetType());
      }
    }
  }

  /**
   * Prepares a pop-up for choosing the conversion target: its URL triggers targetLov with the
   * current operation type, plus target and type in target context. Returning null without a
   * forward lets postProcessDestination carry these pop-up attributes over its redirect.
   */
  private String selectTarget(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    TestDbBean         testDbBean = (TestDbBean)getBean(pageInfo);
    Map                args       = new HashMap();
    args.put("event", "targetLov");
    args.put("operationType", testDbBean.getOperationType());

    String url = URLUtil.getURL(request.getRequestURI(), args);
    if( testDbBean.isTargetContext()) {
		url = ParamUtil.appendParams(url, "target,type", request);
	}
	request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
    request.setAttribute("popUpOptions", "width:700,height:500");
    request.setAttribute("popUpWindow", "lovWindow");

    return null;
  }

  /**
   * Starts RAC conversion of the given database: the bean records and validates it, and validation
   * errors return the default page. Otherwise a redirect to the conversion start page is set, with
   * a return URL whose testDbTarget lets checkCallback find the job ID, and the first home
   * location of the recorded upgrade, or else clone, package instance is cached for that page.
   * Returns null once the forward is set.
   */
  private String forwardToRacConversion(PageInfo pageInfo, String dbTargetName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDbBean         bean    = (TestDbBean)getBean(pageInfo);

    bean.setRacConversionTarget(dbTargetName);

    Hashtable errors = bean.validateRacConversionTarget(pageInfo);

    if ((errors != null) && !errors.isEmpty()) {
      setMessage(request, "error", errors);

      return getDefaultPage();
    }

    Map args = new HashMap();
    args.put("target", dbTargetName);
    args.put("type", "oracle_database");

    String forwardUrl = URLUtil.appendQueryParams(request.getContextPath() +
                                                  "/console/database/rconfig/rconvert?event=start", args);
    setPageForward(pageInfo, new PageForward(forwardUrl, true));

    HttpSession               session      = request.getSession();
    CacheManager              cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
      "oracle.sysman.emSDK.svc.cache.CacheManager");
    String suffix = "_" + dbTargetName +
                             "_" + "oracle_database" + "_" + ConfigConstants.class.getName();
    cacheManager.setCachedObject(session, "retUrlKey" + suffix,
                                 getTestDbHomeReturnUrl(pageInfo, "callback",
                                                        dbTargetName),
                                 CACHE_EXPIRATION_TIME);

    String dpInstanceId = getCapturedWorkloadBean(pageInfo).getAttribute("TEST_DB_UPGRADE_PACKAGE_INSTANCE");

    if ((dpInstanceId == null) || (dpInstanceId.length() < 1)) {
      dpInstanceId = getCapturedWorkloadBean(pageInfo).getAttribute("TEST_DB_CLONE_PACKAGE_INSTANCE");
    }

    // The upgrade instance is preferred; the clone instance is used only when no upgrade instance
    // was recorded.
    if ((dpInstanceId != null) && (dpInstanceId.length() >= 1)) {
      ProvisionDPManager dpM = ProvisionDPManager.getInstance();

      if (dpM != null) {
        ProvisionDPInstanceInfo dpInfo = dpM.getProcedureInfo(pageInfo,
          dpInstanceId);

        if (dpInfo != null) {
          String oracleHomes  = null;
          
          try{
    			// The RAC home location is tried first, then the single-instance location; an
    			// exception from either lookup counts as missing.
    			oracleHomes = (String)dpInfo.getRuntimeDataValue("RAC_ORACLE_HOME_LOC");
    		}catch(Exception e){
    			if(s_logger.isFineEnabled()){
    				s_logger.fine("Cannot get the runtime data RUNTIME_DATA_PRENG_RAC_ORACLE_HOME_LOC from DP");
    			}
    		}

    		if (oracleHomes == null || oracleHomes.isEmpty()){
        		try{
        			oracleHomes = (String)dpInfo.getRuntimeDataValue("DB_ORACLE_HOME_LOC");
        		}catch(Exception e){
        			if(s_logger.isFineEnabled()){
        				s_logger.fine("Cannot get the runtime data RUNTIME_DATA_NG_RAC_ORACLE_HOME_LOC from DP");
        			}
        		}    	
	            		
	    	}	

          if ((oracleHomes != null) && (oracleHomes.length() > 0)) {
            String[] destinationOracleHomes = oracleHomes.split(",", 2);       

            if ((destinationOracleHomes != null) &&
                  (destinationOracleHomes.length > 0) &&
                  (destinationOracleHomes[0] != null)) {
              cacheManager.setCachedObject(session,
                                           "destOraHomeNameKey" + suffix,
                                           destinationOracleHomes[0],
                                           CACHE_EXPIRATION_TIME);
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Points back at this request's URI with event=showIconKey, keeping only target and type from
   * the current query.
   */
  private String getIconKeyUrl(PageInfo pageInfo)
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    Map args        = new HashMap();
    args.put("event", "showIconKey");
    
    String baseUrl = URLUtil.getURL(request.getRequestURI(), args);
    return ParamUtil.appendParams(baseUrl, "target,type", request);
  }

  /**
   * Same shape as the icon key URL but with event=refresh; every redirect in this controller back
   * to the page uses it.
   */
  private String getRefreshUrl(PageInfo pageInfo)
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    Map args        = new HashMap();
    args.put("event", "refresh");

    return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),
        args), "target,type", request);
  }

  /**
   * Saves the destination database version and RAC flag chosen in the operation table as captured
   * workload attributes. Both saves share one try block, so a SQL error on the version skips the
   * RAC flag; the error is only logged.
   */
  private void saveTestDbConfiguration(PageInfo pageInfo)
  {
    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean(pageInfo);
    TestDbOperationUIDataSource bean                    = getTestDbOperationBean(pageInfo);
    EMConnection conn                    = getRepositoryConnection(pageInfo);

    try {
      capturedWorkloadBean.saveAttribute(conn,
                                         "TEST_DB_VERSION",
                                         bean.getDestinationDbVersion());
      capturedWorkloadBean.saveAttribute(conn,
                                         "TEST_DB_RAC",
                                         Boolean.toString(bean.isDestinationDbRac()));
    } catch (SQLException sqle) {
      s_logger.severe("Failed to save test database setup attribute", sqle);
    }
  }

  /**
   * Map wrapper used as the body of the inter-page message; its own type lets handleRefresh tell
   * pop-up properties apart from other message bodies before consuming the message.
   */
  private class InterPageProperties
  {
    Map m_properties;

    InterPageProperties()
    {
      m_properties = new HashMap();
    }

    Object put(String name, Object value)
    {
      return m_properties.put(name, value);
    }

    Object get(String name)
    {
      return m_properties.get(name);
    }
  }
}
