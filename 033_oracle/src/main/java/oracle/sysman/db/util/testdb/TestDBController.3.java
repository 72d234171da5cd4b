package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.config.ConfigConstants;

import org.apache.log4j.Category;

/**
 * Controller for the test database configuration pages. Per-session state (the main bean, list
 * models, the cancel URL) lives in the page cache, so it persists across requests until the cache
 * is cleared.
 */
public class TestDBController extends RootController
{
  /**
   * Debug output below is wrapped in isDebugEnabled so the message strings are built only when
   * debug logging is on.
   */
  private static final Category s_log =
                               Category.getInstance(TestDBController.class);

  /**
   * Returns the cached list of directory objects, building it on first use.
   */
  private DirObjsList getDirObjsList(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    DirObjsList dirObjsList =
                (DirObjsList)getCachedObject(pageInfo, "DIR_OBJS_LIST");

    // Built once per cache lifetime. Later calls return the same model until clearCachedObjects or
    // removeCachedObject drops the key.
    if (dirObjsList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      dirObjsList =
          new DirObjsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                          obj.isCDB());

      final String[][] array = obj.getDirObjects();
      // Non-CDB directory data is read from the first three columns of the array. A CDB also uses
      // a fourth column, so the array must have four rows when isCDB() is true.
      if (!obj.isCDB())
      {
        dirObjsList.populate(array[0], array[1], array[2]); // source dir objects
      }
      else
      {
        dirObjsList.populate(array[0], array[1], array[2],
                             array[3]); // source dir objects
      }

      setCachedObject(pageInfo, "DIR_OBJS_LIST", dirObjsList);
    }

    return dirObjsList;
  }

  /**
   * Returns the cached datafiles list, building it on first use.
   */
  private AdvConfigFilesList getDatafilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList datafilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "DATAFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    // If the query fails, the error is put on the request, but the model is still built from
    // whatever details the bean holds and then cached. Later calls in the same session do not
    // retry the query until the cache is cleared.
    if (datafilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        util.initializeDatafilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the datafiles model using the list of datafiles details */
      datafilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "DATA_FILE", obj.isCDB());
      // Populated even after a SQLException, so the page renders with empty or stale rows next to
      // the error.
      datafilesList.populate(obj.getDatafileDetails());

      setCachedObject(pageInfo, "DATAFILES_LIST", datafilesList);
    }

    return datafilesList;
  }

  /**
   * Returns the cached tempfiles list, building it on first use.
   */
  private AdvConfigFilesList getTempFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList tempfilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "TEMPFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    // Same caching rule as the datafiles list: a failed query is reported once, and the result is
    // cached anyway.
    if (tempfilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        util.initializeTempfilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the tempfiles model using the list of tempfiles details */
      tempfilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "TEMP_FILE", obj.isCDB());
      tempfilesList.populate(obj.getTempfileDetails());

      setCachedObject(pageInfo, "TEMPFILES_LIST", tempfilesList);
    }

    return tempfilesList;
  }

  /**
   * Returns the cached log files list, building it on first use.
   */
  private AdvConfigFilesList getLogFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList logFilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "LOGFILES_LIST");

    final HttpServletRequest request = pageInfo.getServletRequest();

    // Same caching rule as the datafiles list: a failed query is reported once, and the result is
    // cached anyway.
    if (logFilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        util.initializeLogFilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the logfiles model using the list of logfiles details */
      logFilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "LOG_FILE",
                                 obj.isCDB());
      logFilesList.populate(obj.getLogFileDetails());

      setCachedObject(pageInfo, "LOGFILES_LIST", logFilesList);
    }

    return logFilesList;
  }

  /**
   * Returns the cached control files list, building it on first use.
   */
  private AdvConfigFilesList getControlFilesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList controlFilesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "CONTROLFILES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    // Same caching rule as the datafiles list: a failed query is reported once, and the result is
    // cached anyway.
    if (controlFilesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();
      try
      {
        util.initializeControlFilesDetails(obj, getEMConnection(pageInfo));
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the controlfiles model using the list of controlfiles details */
      controlFilesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "CONTROL_FILE",
                                 obj.isCDB());
      controlFilesList.populate(obj.getControlFileDetails());

      setCachedObject(pageInfo, "CONTROLFILES_LIST", controlFilesList);
    }

    return controlFilesList;
  }

  /**
   * Returns the cached tablespaces list, building it on first use.
   */
  private AdvConfigFilesList getTablespacesList(final PageInfo pageInfo)
  {
    AdvConfigFilesList tablespacesList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "TABLESPACES_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (tablespacesList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();

      // The disk group map is read over the ASM connection held by the ASM bean, not over the
      // target connection used for the tablespace query.
      final TestDBASMBean bean = getTestDBASMBean(pageInfo);
      final EMConnection conn = bean.getBeanASMConnection();

      try
      {
        // Order matters here. If the tablespace query throws, the disk group map is not
        // initialized for this build, and the cached model is built without it.
        util.initializeTablespaceDetails(obj, getEMConnection(pageInfo));
        util.initializeAsmDiskGroupMap(obj, conn);
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the tablespaces model using the list of tablespace details */
      tablespacesList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "TABLESPACE",
                                 obj.isCDB());
      tablespacesList.populate(obj.getTablespaceDetails());

      setCachedObject(pageInfo, "TABLESPACES_LIST", tablespacesList);
    }

    return tablespacesList;
  }

  /**
   * Returns the cached containers list, building it on first use.
   */
  private AdvConfigFilesList getContainersList(final PageInfo pageInfo)
  {
    AdvConfigFilesList containersList =
                       (AdvConfigFilesList)getCachedObject(pageInfo,
                                                           "CONTAINER_LIST");
    final HttpServletRequest request = pageInfo.getServletRequest();

    if (containersList == null)
    {
      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      final TestDBUtil util = TestDBUtil.getInstance();

      final TestDBASMBean bean = getTestDBASMBean(pageInfo);
      final EMConnection conn = bean.getBeanASMConnection();

      try
      {
        // Same ordering as the tablespaces list: a failure in the container query skips the disk
        // group map.
        util.initializeContainerDetails(obj, getEMConnection(pageInfo));
        util.initializeAsmDiskGroupMap(obj, conn);
      }
      catch (final SQLException e)
      {
        final ResourceBundle rb =
                             NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                               request);
        final Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }

      /* Populate the containers model using the list of container details */
      containersList =
          new AdvConfigFilesList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                 "CONTAINER",
                                 obj.isCDB());
      containersList.populate(obj.getContainerDetails());

      setCachedObject(pageInfo, "CONTAINER_LIST", containersList);
    }

    return containersList;
  }

  /**
   * Returns the cached archive log destination list, building it on first use.
   */
  private ArchiveLogDestList getArchiveDestListUI(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    ArchiveLogDestList list =
                       (ArchiveLogDestList)getCachedObject(pageInfo,
                                                           "ARCHIVE_DEST_LIST");

    // The FRA flag is set after populate so the model sees both the destination rows and the
    // recovery-area setting before it is cached.
    if (list == null)
    {
      list =
          new ArchiveLogDestList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      final TestDBObject obj = (TestDBObject)getBean(pageInfo);
      list.populate(obj.getDestArchiveLogDestList());
      list.setDBUsingFRA(obj.isFlashRecovery());

      setCachedObject(pageInfo, "ARCHIVE_DEST_LIST", list);
    }

    return list;
  }

  /**
   * Returns the cached UI bean, creating it on first use.
   */
  private TestDBUI getTestDBUIBean(final PageInfo pageInfo)
  {
    // Created once per cache lifetime and wraps the same cached defaultBean.
    TestDBUI bean = (TestDBUI)getCachedObject(pageInfo, "TestDBUI");
    if (bean == null)
    {
      bean =
          new TestDBUI((TestDBObject)getBean(pageInfo),
                       NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo, "TestDBUI", bean);
    }

    return bean;
  }

  /**
   * Initialize the bean with the current state data
   */
  private void initializeBean(final PageInfo pageInfo,
                              final TestDBObject bean)
  {
    // Opens the target connection named by the request's target and type parameters, copies the
    // credential reference and EM user name into the bean, then initializes it. Any exception is
    // reported through the request's errors attribute instead of being thrown.
    final HttpServletRequest request = pageInfo.getServletRequest();
    final String target = request.getParameter("target");
    final String type = request.getParameter("type");
    try
    {
      final EMSecurityContext sm = EMSecurityContext.getSecurityContext();

      // Get DB connection from EMO
      final DBMetaConnection metaConn =
                           (DBMetaConnection)sm.getTargetConnection(target,
                                                                    type);

      // Set DB creds in the bean
      bean.setSrcDBCredsRef(metaConn.getCredentialReference());

      // Set EMO user name
      bean.setEMUserName(LoginUtil.getUserName(request));

      // Credentials and user name are set before initialize runs.
      bean.initialize(target, type, getRepositoryConnection(pageInfo),
                      getEMConnection(pageInfo), pageInfo.getServletContext(),
                      NLSUtil.getClientLocale(request));
    }
    catch (final Exception e)
    {
      final ResourceBundle rb =
                           NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                             request);
      final Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
  }

  /**
   * The form is validated before sorting. On errors the current page is shown again and no sort is
   * applied.
   */
  protected String handleSort(final PageInfo pageInfo)
                                                      throws ServletException,
                                                      IOException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    onSort(pageInfo);

    return request.getParameter("pageName");
  }

  @Override
  protected Object getBean(final PageInfo pageInfo)
  {
    // Lazily creates the main bean. initializeBean records failures on the request but does not
    // throw, so a partly initialized bean is still cached and returned on later calls.
    TestDBObject bean =
                 (TestDBObject)getCachedObject(pageInfo, "defaultBean");

    if (bean == null)
    {
      bean = new TestDBObject();
      initializeBean(pageInfo, bean);
      setCachedObject(pageInfo, "defaultBean", bean);
    }
    return bean;
  }

  /**
   * Returns an instance of {@link TestDBASMBean}
   * 
   * @param pageInfo the page info
   * @return an instance of {@link TestDBASMBean}
   */
  protected TestDBASMBean getTestDBASMBean(final PageInfo pageInfo)
  {
    // Returns null when the bean holds no convert bean. Otherwise the current pageInfo is attached
    // before the bean is returned.
    final TestDBObject object = (TestDBObject)getBean(pageInfo);
    final TestDBASMBean bean = object.getConvertBean();
    if (bean != null)
    {
      bean.setPageInfo(pageInfo);
    }
    return bean;
  }

  /**
   * Returns a connection to the repository.
   * 
   * @param pageInfo the page information
   * @return a connection to the repository.
   */
  protected EMConnection getRepositoryConnection(final PageInfo pageInfo)
  {
    // Looks up the connection service registered in the servlet context. If a SQLException occurs,
    // this returns null.
    final ConnectionService connSrv =
                            (ConnectionService)ServiceUtil.getService(
                                                                      pageInfo.getServletContext(),
                                                                      ConnectionService.class.getName());
    EMConnection conn = null;
    try
    {
      conn =
          (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
    }
    catch (final SQLException e)
    {
      e.printStackTrace();
    }
    return conn;
  }

  @Override
  public PageForward handleRequest(final String path, final Map properties,
                                   final Map queryParams,
                                   final ServletContext context,
                                   final HttpServletRequest request,
                                   final HttpServletResponse response)
                                                                      throws IOException,
                                                                      ServletException
  {

    final PageInfo pageInfo =
                   new PageInfo(path, properties, queryParams, context,
                                request, response);
    PageForward pgFwd = null;

    // The DV roles check runs before any event handling. A non-null forward from it ends the
    // request before the base controller is invoked.
    pgFwd = DVRolesCheckUtil.checkDVRoles(pageInfo, getEMConnection(pageInfo));
    if (pgFwd != null)
    {
      return pgFwd;
    }

    return super.handleRequest(path, properties, queryParams, context,
                               request, response);

  }

  @Override
  protected PageForward handleEvent(final PageInfo pageInfo)
                                                            throws ServletException,
                                                            IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("TestDBController: handleEvent IN");
    }

    final HttpServletRequest request = pageInfo.getServletRequest();

    // A request without an event is treated as a fresh entry, so all cached state from a previous
    // visit is dropped first.
    String event = request.getParameter("event");
    if (event == null)
    {
      event = "";
      clearCachedObjects(pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## " + this.getClass().getName() + ": event=\"" + event +
                  "\"");
    }

    String newPage = null; // name of the page to show next
    // Dispatch order matters: built-in events are checked first. The cache-timeout check runs only
    // for other events, and onEvent receives whatever remains.
    if (event.equals("goto"))
    {
      newPage = handleGoto(pageInfo);
    }
    else if (event.equals("sort"))
    {
      newPage = handleSort(pageInfo);
    }
    else if (event.equals("cancel"))
    {
      newPage = onCancel(pageInfo);
    }
    else if (event.equals("apply"))
    {
      newPage = handleApply(pageInfo);
    }
    else if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
    {
      // A cache timeout leaves newPage null. The handler is expected to have set a page forward,
      // which is returned below.
      newPage = null;
    }
    else
    {
      newPage = onEvent(event, pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## 1. newPage = " + newPage);
    }
    // A page forward set by any handler, such as a cancel redirect or a DB Replay redirect, takes
    // precedence over rendering newPage.
    final PageForward pageFwd = getPageForward(pageInfo);

    // If a page forward is set, return it instead of rendering a page
    if (pageFwd != null)
    {
      // A forward with a null path is turned into a redirect to the session timeout page under
      // this context path.
      if (pageFwd.getPath() == null)
      {
        // A forward without a path goes to the session timeout page
        return new PageForward(
                               request.getContextPath() +
                                    "/console/database/sessionTimeout", true);
      }
      return pageFwd;
    }

    if (newPage == null)
    {
      // When no handler picked a page, the default page is shown.
      newPage = getDefaultPage(); // basically it is the previous page
    }
    
    // If the page's state fails validation, any main error text on the request is saved under the
    // session error key so the timeout page can show it. The redirect carries the target and type
    // parameters.
    if (!validateFileNameState(newPage, pageInfo))
    {
      Hashtable errors;
      if (request.getAttribute("errors") != null)
      {
        errors = (Hashtable)request.getAttribute("errors");
        setCachedError(pageInfo, "sessionctrller_mainerrorkey",
                       errors.get("mainText"));
      }
      return new PageForward(
                             ParamUtil.appendParams(
                                                    request.getContextPath() +
                                                         "/console/database/sessionTimeout",
                                                    "target,type", request),
                             true);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("## 2. newPage = " + newPage);
    }

    // Rendering happens only on this path. The file name is set and the request attributes are
    // filled, and null tells the caller to render pageInfo's file.
    pageInfo.setFileName(newPage);
    setRequestAttributes(pageInfo);

    return null;
  }

  protected String onCancel(final PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    final HttpSession session = request.getSession(true);
    String cancelurl;
    final String pageName = request.getParameter("pageName");

    // Cancel from these sub-pages returns to the page before them within the flow. Storage type 1
    // returns to the ASM options page; any other type returns to the standard one.
    if (pageName != null &&
        pageName.equals("/database/rec/config/testdb/customStoragePage"))
    {
      if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() == 1)
        return "/database/rec/config/testdb/destStorageOptionsAsm";
      return "/database/rec/config/testdb/destStorageOptions";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/advDestConfigOptions"))
    {
      // Custom location values are reset before the page is left, so a cancelled advanced
      // configuration does not leave edits in the bean.
      restoreCustLocDefaultsOnCancel(pageInfo);
      if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() == 1)
        return "/database/rec/config/testdb/destStorageOptionsAsm";
      return "/database/rec/config/testdb/destStorageOptions";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/oraTabEntryConf"))
    {
      return "/database/rec/config/testdb/selectDest";
    }

    else if (pageName != null &&
             pageName.equals("/database/rec/config/testdb/generalConf"))
      return request.getParameter("cancelPage");

    else
    {

      // We'll go to the page we came from when the configuration page was
      // first entered
      removeCachedObject(pageInfo, "sqlError");

      // remove all cached objects for those that should not be retained
      // across pages
      clearCachedObjects(pageInfo);

      cancelurl = "";

      final String cancelParam = request.getParameter("cancelURL");
      // The cancelURL parameter is used only if it is a redirect to this server. Otherwise the
      // cached value is tried first, then the session attribute.
      if (cancelParam != null && isLocalRedirect(cancelParam, request))
        cancelurl = cancelParam;
      else
      {
        // probably second attempt to cancel request, and cancel URL will
        // be in cache.
        cancelurl = (String)getCachedObject(pageInfo, "cancelURL");
        if (cancelurl == null)
          cancelurl = (String)session.getAttribute("cancelURL");
      }

      // cancelurl can still be null here if neither the cache nor the session holds a value.
      setPageForward(pageInfo, new PageForward(cancelurl, true));

      return null;
    }
  }

  /**
   * Returns true if the given URL points into this server: a relative URL,
   * or an http(s) URL whose host is the host of the request.
   */
  private static boolean isLocalRedirect(final String url,
                                         final HttpServletRequest request)
  {
    // Control characters, DEL and backslash are rejected outright, because browsers may treat a
    // backslash like a slash or strip such characters.
    for (int i = 0; i < url.length(); i++)
    {
      final char c = url.charAt(i);
      if (c < 0x20 || c == 0x7f || c == '\\')
        return false;
    }
    // A leading single slash is a path on this host, but "//host" is a scheme-relative URL that
    // points to another host.
    if (url.startsWith("/"))
      return !url.startsWith("//");
    try
    {
      final URI uri = new URI(url);
      final String scheme = uri.getScheme();
      // A relative URL without a scheme is local only if it also has no authority part.
      if (scheme == null)
        return uri.getRawAuthority() == null;
      return ("http".equalsIgnoreCase(scheme) ||
              "https".equalsIgnoreCase(scheme)) &&
             uri.getHost() != null &&
             uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (final URISyntaxException e)
    {
      // Anything that does not parse as a URI is treated as non-local.
      return false;
    }
  }

  protected String handleApply(final PageInfo pageInfo)
                                                       throws ServletException,
                                                       IOException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();

    // The form is validated first. On errors nothing is submitted, and the current page is shown
    // again.
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      return request.getParameter("pageName");
    }
    try
    {
      final TestDBObject bean = (TestDBObject)getBean(pageInfo);
      // Submit the test database job
      final String[] jobID =
                     bean.submit(getRepositoryConnection(pageInfo));

      // A null job ID still leads to the confirmation page, just without the info message or the
      // DB Replay redirect.
      if (jobID != null)
      {
        // submitted successfully
        if (getCachedObject(pageInfo, "DBREPLAY_CONTEXT") != null)
        {
          // navigate back to DB Replay UI

          final String target = request.getParameter("target");
          // The cache keys combine target, type and the ConfigConstants class name, so the DB
          // Replay pages can read back the job execution ID (jobID[1]) and the new database name
          // for this target. For example, target "orcl" and type "oracle_database" give
          // "configJobIDKey_orcl_oracle_database_" followed by the class name.
          final String type = request.getParameter("type");

          final CacheManager cacheMgr =
                             (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
          cacheMgr.setCachedObject(request.getSession(),
                                   "configJobIDKey_" + target + "_" + type +
                                        "_" + ConfigConstants.class.getName(),
                                   jobID[1],
                                   CACHE_EXPIRATION_TIME);
          cacheMgr.setCachedObject(request.getSession(),
                                   "newDbTargetKey_" + target + "_" + type +
                                        "_" + ConfigConstants.class.getName(),
                                   bean.getTestGlobalDbName(),
                                   CACHE_EXPIRATION_TIME);

          // redirect to the URL specified by the "DBREPLAY_CONTEXT"
          final String dbReplayURL =
                       (String)getCachedObject(pageInfo, "DBREPLAY_CONTEXT");

          // This redirect replaces the confirmation page, because handleEvent returns any page
          // forward that is set.
          setPageForward(pageInfo, new PageForward(dbReplayURL, true));
        }
        else
        {
          // Builds the job run details link with jobID[1] as the execution ID, shown in run
          // summary context.
          final HashMap props = new HashMap();
          props.put("runsOrExecutionsChoice", "run");
          props.put("execId", jobID[1]);
          props.put("ctxType", "ctxSummary");
          final String destURL =
                       URLUtil.getURL(request.getContextPath() +
                                      "/console/jobs/runDetails", props);

          request.setAttribute("EXEC_ID", bean.getJobName());
          request.setAttribute("jobStatusDest", destURL);
          // Put a message to be displayed on completion of the job submit
          final Hashtable info = new Hashtable();
          final ResourceBundle testdbRb =
                               NLSUtil.getBundle(TestDBMsg.class.getName(),
                                                 request);
          final ResourceBundle rb =
                               NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                 request);
          info.put("titleText", rb.getString("INFORMATION"));

          info.put("mainText", testdbRb.getString("JOB_SUBMIT_SUC"));

          request.setAttribute("info", info);
        }
      }

      return ("/database/rec/config/testdb/confirmation");
    }
    catch (final Exception e)
    {
      // Any failure during submission, including an error while building the messages, is logged
      // and reported, and the user stays on the current page.
      s_log.error("Error during test database job submission: ", e);
      final ResourceBundle rb =
                           NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                             request);
      errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);

      return request.getParameter("pageName");
    }
  }

}
