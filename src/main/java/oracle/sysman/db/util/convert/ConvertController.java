/*
 * Drives a multi-page web wizard that moves a database's data, control, redo log, temp and
 * recovery files onto ASM disk groups, then submits the move as a scheduled job. Each request
 * enters through handleEvent, which reads the "event" parameter and hands off to handleGoto,
 * handleSort, onEvent or the inherited handlers; when a handler names no page, getDefaultPage
 * picks one from the numeric "value" step. All wizard state lives in one ConvertBean cached under
 * "convertBean", beside two cached Boolean flags for the expandable advanced headers, and most
 * handlers bind posted fields into it with _onSubmitForm before acting. Messages travel in
 * Hashtables set as "errors", "warnings" or "info" request attributes, and _getConvertAttributes
 * flattens the finished bean into ConvertAttributes for ConvertObject.submitConvertJob.
 */
package oracle.sysman.db.util.convert;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.convert.ConvertAttributes;
import oracle.sysman.emo.util.convert.ConvertObject;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.convert.DatabaseFileItem;
import oracle.sysman.emo.util.convert.TargetAttributes;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Wizard controller built on DBJobController. The inherited cache calls (getCachedObject,
 * setCachedObject, removeCachedObject), page forwards and page segment lookups are used as the
 * base class supplies them. This class adds the event routing, the page naming and the conversion
 * of the bean into job attributes.
 */
public class ConvertController extends DBJobController
{

  // ========================================================================
  // Class Data
  // ========================================================================

  private static final Category m_logger         = Category.getInstance("em.jobs.convert");

  /**
   * Name of the root container. updateSelectionList looks for it inside selected tablespace names,
   * and _getPDBDatabaseFiles uses it to choose the root query and the unqualified file ID format.
   */
  public static final String CDB_ROOT_NAME            = "CDB$ROOT";
  
  /**
   * Separator placed between the quoted container name and the quoted tablespace name when
   * _getPDBDatabaseFiles builds IDs for pluggable containers.
   */
  private static final String COLON_SEP          = ":";
  
  /**
   * Wraps container and tablespace names in the datafile IDs and names handed to the job, so USERS
   * becomes 'USERS'.
   */
  private static final String SINGLE_QUOTE       = "'";

  /**
   * Tablespace contents value whose rows _getDatabaseFiles drops from the datafile list, because
   * temp files are sent through their own list.
   */
  private static final String TEMPORARY_CONTENTS = "TEMPORARY";

  /**
   * handleEvent calls this when the chosen handler returned no page, so the page is then derived
   * from the wizard step alone.
   */
  protected String getNewPage(PageInfo pageInfo)
  {
    return getDefaultPage(pageInfo);
  }

  // =======================================================================
  // getDefaultPage()
  // =======================================================================
  // Determine the first page of this controller
  protected String getDefaultPage(PageInfo pageInfo)
  {
    // Maps the wizard step in "value" to a page: "1" source options, "2" destination options, "3"
    // schedule, "4" review, "5" confirmation. "6" is logged as an error, and any other value, or a
    // missing pageInfo, gives null. Steps 1 to 4 also record the step on the bean.
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();

      // Set order if it is passed as a request parameter
      String value = request.getParameter("value");

      // get convertBean from the session or create a new with getBean()
      ConvertBean bean = (ConvertBean) getBean(pageInfo);

      // A null or empty value will occur for a get request (meaning either the
      // user bookmarked the page or the user refreshed in the browser).
      if (bean != null && (value == null || value.trim().equals("")))
      {
        // Go to the page that was saved to be redirected to.
        value = bean.getCurrentPageIndexOnWarning();
        // The index is the one stored through setPageOnWarning, as handleGoto does when validation
        // raised warnings. Clearing both values after reading makes that redirect happen once, so
        // a later refresh follows the recorded nav value instead.
        if (value != null)
        {
          bean.setPageOnWarning(null, null);
        }
        // else if no page was redirected from we will start with the default
        // for posting from content pane and go to the correct page
        else
        {
          // Without a saved warning step the last recorded nav value is reused, so a refresh while
          // on step 2 renders the destination options page again.
          value = String.valueOf(bean.getNavValue());

        } // end-else
      } // end-if

      // The value is cleaned by trimReqParam before the string comparisons below.
      if (value != null)
      {
        // Remove special characters
        value = ConvertUIUtil.trimReqParam(value);
        // Initialize Hashtable to collect error msgs, if we have them.
        Hashtable errors = new Hashtable();

        // Every non-null value resets the maximum step to 4 before the branches run, whether or
        // not the value is recognised.
        bean.setMaxNavValueConvert(4);

        if (value.equals("1"))
        {
          // Integer.parseInt("1") is just the step number 1; each branch records its own step on
          // the bean.
          bean
              .setNavValueConvert(Integer
                  .parseInt("1"));

          // Debug output only; the values are logged after the step update, so they show the new
          // state.
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("ConvertController.getDefaultPage(): "
                + "Train index: " + bean.getTrainIndex());
            m_logger.debug("ConvertController.getDefaultPage(): "
                + "Max Nav Value: " + bean.getMaxNavValue());
            m_logger.debug("ConvertController.getDefaultPage(): " + "Nav Value: "
                + bean.getNavValue());
          } // end-if

          return (getSourceOptionPageName(pageInfo));
        } // end-if
        else if (value.equals("2"))
        {
          bean
              .setNavValueConvert(Integer
                  .parseInt("2"));

          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("ConvertController.getDefaultPage(): "
                + "Train index: " + bean.getTrainIndex());
            m_logger.debug("ConvertController.getDefaultPage(): "
                + "Max Nav Value: " + bean.getMaxNavValue());
            m_logger.debug("ConvertController.getDefaultPage(): " + "Nav Value: "
                + bean.getNavValue());
          } // end-if

          return (getDestPageName(pageInfo));
        } // end-else if
        else if (value.equals("3"))
        {
          bean.setNavValueConvert(Integer
              .parseInt("3"));
          // Entering the schedule step derives the job properties; problems found are shown on the
          // schedule page itself rather than blocking it.
          bean.setJobProperties(errors);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errors", errors);
          } // end-if
          return (getSchedulePageName(request));
        } // end-else
        else if (value.equals("4"))
        {
          bean.setNavValueConvert(Integer
              .parseInt("4"));
          return (getReviewPageName(request));
        } // end-else if
        else if (value.equals("5"))
        {
          // Unlike steps 1 to 4, this leaves the bean's recorded step untouched.
          return (getConfirmationPageName(request));
        } // end-else if
        else if (value.equals("6"))
        {
          if (m_logger.isEnabledFor(Priority.ERROR))
          {
            m_logger.error("ConvertController.getDefaultPage(): "
                + "No such page!");
          } // end-if
          // A null result goes back through getNewPage to handleEvent, which passes it on to
          // validateFileNameState.
          return (null);
        } // end-if
      } // end-if
    } // end-if

    return (null);
  } // getDefaultPage()

  // ======================================================================
  // resetBean()
  // ======================================================================
  protected void resetBean(PageInfo pageInfo)
  {
    // Order matters: the request attribute and the cached copy are dropped first, so the getBean
    // call below finds nothing and builds a new ConvertBean with default state.
    HttpServletRequest l_request = (HttpServletRequest) pageInfo
        .getServletRequest();
    // Remove backing bean from request to force re-initialization
    l_request.removeAttribute("convertBean");
    // Remove the bean from the appropriate cache (global or private)
    removeCachedObject(pageInfo, "convertBean");
    // get convertBean from the session or create a new with getBean()
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    // get target parameters from the request
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (bean != null)
    {
      // The target name and type are only copied when both parameters are posted; otherwise the
      // new bean keeps what getBean gave it.
      if (target != null && type != null)
      {
        bean.setType(type);
        bean.setTargetDbName(target);
      } // end-if
    } // end-if

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ConvertController.resetBean(): Bean reset.");
    }

  } // end resetBean()

  // ======================================================================
  // getBean()
  // ======================================================================

  protected Object getBean(PageInfo pageInfo)
  {
    // Returns the cached bean when one exists; otherwise creates one, seeds its URL prefix, page
    // info and locale, and caches it, so later calls in the same cache scope share that instance.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();

    // First check if backing bean exists in session
    ConvertBean bean = null;

    // Get a handle to the convertBean from the cache
    bean = (ConvertBean) getCachedObject(pageInfo, "convertBean");

    // If the convert bean is in the session, get it
    if (bean != null)
    {
      // The bean outlives a single request, so its page info is refreshed on every lookup to point
      // at the current request.
      bean.setPageInfo(pageInfo);

      return (bean);
    } // if

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ConvertController.getBean(): Initialize bean");
    } // end-if

    // Initialize the backing bean
    bean = new ConvertBean();

    // Store the URL prefix.
    bean.setURLPrefix(resolveURLPrefix(pageInfo, ""));

    // Set the pageInfo for the bean
    bean.setPageInfo(pageInfo);

    // Set the user's locale from the request
    bean.setBeanLocale(request.getLocale());

    // Store the bean in the cache (global or private)
    setCachedObject(pageInfo, "convertBean", bean);

    return (bean);
  } // getBean()

  /*
   * This function determines whether the DB is open
   */

  private static void checkTargetDBOpenMode(ConvertBean bean,
      Hashtable errors, ResourceBundle rb)
  {
    // Adds an error unless the database is open. The one allowed exception is a physical standby
    // whose state is MOUNTED, compared ignoring case. The titleText and mainText entries are what
    // initializeBean checks for.
    if (!bean.isDatabaseOpen())
    {
      // case that the DB is down or mounted
      // if the DB is mounted and used for physical standby, this is OK.
      if (!(bean.isPhysicalStandby() && bean.getDatabaseState().equalsIgnoreCase("MOUNTED")))
      {
      errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
      errors.put("mainText", rb.getString("DATABASE_NOT_OPEN"));
      return;
      }
    } // End if

  } // End function

  // ======================================================================
  // initializeBean()
  // ======================================================================

  /**
   * Initialize the ConvertBean having just target type, name, HostName and
   * source connection object information
   * 
   * Precondition: the target type, name, HostName and source connection object
   * information are set already.
   * 
   * @param pageInfo
   * @param bean
   * @return the page to show on error, otherwise null
   */
  protected String initializeBean(PageInfo pageInfo, ConvertBean bean)
  {

    // Runs the shared setup first and stops on its page. It then refuses a database that is not
    // open or whose repository check threw a SQL error, and finally applies default properties
    // without a template. Errors from the defaults are shown, but null is still returned, so the
    // wizard goes on.
    String pageName = initializeBeanCommon(pageInfo, bean);

    if (pageName != null)
    {
      return pageName;
    } // end-if

    // Initialize RB to collect error msgs, if we have them.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    Hashtable errors = new Hashtable();

    checkTargetDBOpenMode(bean, errors, rb);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      // Open-mode failures end on the starting page, so no repository query is made against a
      // closed database.
      return getAsmPageName(request);
    } // end-if
    // Only a SQLException adds an error here; the repository flag it sets is acted on later by
    // _handleReset.
    checkTargetDBisRepositoryDB(request, bean, errors);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getAsmPageName(request);
    } // end-if

    // Passes no TargetAttributes, unlike initializeBeanFromTemplate.
    bean.setDefaultBeanProperties(null, errors);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    } // end-if

    return (null);

  } // End initialize bean

  /**
   * Public wrapper so _handleContinue, _handleAddAsmTarget and initializeBeanFromTemplate all run
   * the bean's second stage of defaults through one method.
   */
  public void setMoreDefaultBeanProperties(ConvertBean bean, Hashtable errors)
  {

    bean.setMoreDefaultBeanProperties(errors);

  } // End initialize bean

  /**
   * Template variant of initializeBean. After the shared setup it skips the open-mode and
   * repository checks, seeds defaults from the given TargetAttributes and runs the second defaults
   * stage at once. On errors from either stage it returns null, leaving the messages on the
   * request for the caller's page.
   */
  public String initializeBeanFromTemplate(PageInfo pageInfo,
      ConvertBean bean, TargetAttributes targetAttr)
  {

    String pageName = initializeBeanCommon(pageInfo, bean);

    if (pageName != null)
    {
      return pageName;
    } // end-if

    // Initialize RB to collect error msgs, if we have them.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    Hashtable errors = new Hashtable();

    bean.setDefaultBeanProperties(targetAttr, errors);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      // Stops before the second defaults stage, so that stage never runs on top of a failed first
      // stage.
      return null;
    } // end-if

    setMoreDefaultBeanProperties(bean, errors);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    } // end-if

    return (null);

  } // End initialize bean

  /**
   * Shared first stage for both initializers. It checks the bean and the target and type
   * parameters, connects to the repository, then fills console path, locale, user name, source
   * credential reference, port, EM connection, parallelism and DG parameters. Any failure returns
   * the starting page with an "errors" attribute; null means setup completed.
   */
  private String initializeBeanCommon(PageInfo pageInfo, ConvertBean bean)
  {
    // Initialize RB to collect error msgs, if we have them.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    Hashtable errors = new Hashtable();

    if (bean == null)
    {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText", rb.getString("INVALID_TGT"));
      request.setAttribute("errors", errors);
      // A missing bean is reported with the same invalid-target message as missing parameters.
      return getAsmPageName(request);
    } // end-if

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // A blank value counts as missing: a target of "  " trims to length 0 and is rejected just
    // like null.
    if (target == null || target.trim().length() == 0 || type == null
        || type.trim().length() == 0)
    {
      errors.put("titleText", rb.getString("INTERNAL_ERR"));
      errors.put("mainText", rb.getString("INVALID_TGT"));
      request.setAttribute("errors", errors);
      return getAsmPageName(request);

    } // end-if targetName and targetType checking

    // Starts by assuming an ASM instance exists; _handleReset clears this when the request carries
    // asm=no.
    bean.setIsASMInstanceExist(true);

    // Initialize some of the base properties of the bean
    bean.setPageInfo(pageInfo);
    bean.setType(type);
    bean.setTargetDbName(target);
    // getConnection reports its failures through the same errors table, which is checked right
    // after.
    bean.setRepConnection(ConvertBean.getConnection(pageInfo, errors, request
        .getLocale()));
    // This is common for target based invocation
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getAsmPageName(request);

    } // end-if

    // Get the console path.
    bean.setConsolePath(ConvertUIUtil.getConsolePath(pageInfo));

    // Set the user's locale from the request
    bean.setBeanLocale(request.getLocale());

    // Set the username passed in
    bean.setEMUsrname(LoginUtil.getUserName(request));

    // Get source credential name
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    // The source database's credential reference comes from the security context's connection for
    // this target and type; the cast expects a DBMetaConnection.
    DBMetaConnection metaConn =
        (DBMetaConnection) sm.getTargetConnection(target, type);
    bean.setSrcDBCredsRef(metaConn.getCredentialReference());

    // src.db.port
    bean.setSrcDBPort(DBLoginUtil.getConnectString(pageInfo));

    // Store a DBReport connection object in the bean
    bean.setBeanEMConnection(getEMConnection(pageInfo));

    bean.initParallelismDegree();

    // Loading the DG parameters can also add errors, which end the setup on the starting page.
    bean.initDGParameters(errors);
    
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return (getAsmPageName(request));
    } // End ASM exist check

    // Only the exact string "true" turns on the test flag, which _getConvertAttributes later sends
    // to the job as "Y".
    String asmTest = request.getParameter("asmTest");

    if (asmTest != null && asmTest.equals("true"))
    {
      bean.setAsmTest(true);
    } // End ASM
    return null;
  } // end of initializeBeanCommon

  // ======================================================================
  // Methods
  // ======================================================================

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // No navigation path links are offered for these pages.
    return null;
  } // end-getNavigatorPath

  /**
   * Routes wizard-specific events after loading the bean and copying the request's "type"
   * parameter into it, which happens for every event, even when the parameter is absent. Events
   * are cleaned with trimReqParam first. A name starting with "credseg_" goes to the credential
   * segment handler, and an unknown name returns null so handleEvent picks the page by step.
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    // Get bean first using getBean()
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    // get target parameters from the request
    String type = request.getParameter("type");
    bean.setType(type);
    if (event != null)
    {
      // Remove any special characters.
      event = ConvertUIUtil.trimReqParam(event);

      // Both "reset" and "asmNo" rebuild the bean state through _handleReset.
      if (event.equals("reset"))
      {
        return (_handleReset(pageInfo));
      }
      else if (event.equals("continueEvent"))
        return (_handleContinue(pageInfo));
      else if (event.equals("asmYes"))
        return(_handleAddAsmTarget(pageInfo));
      else if (event.equals("asmNo"))
        return(_handleReset(pageInfo));
      else if (event.equals("addAsmTarget"))
        return(_handleGotoAddAsmTargetPage(pageInfo));
      else if (event.equals("submitJob"))
        return (_handleSubmitJob(pageInfo));
      else if (event.equals("customizeConvert"))
      {
        // The customization, search and multiplex handlers below receive the bean already loaded
        // here.
        return _handleCustomize(pageInfo, bean);
      }
      else if (event.equals("applyCustomizeConvert"))
      {
        return _handleApplyCustomize(pageInfo, bean);
      }
      else if (event.equals("revertCustomizeConvert"))
      {
        return _handleRevertCustomize(pageInfo, bean);
      }
      else if (event.equals("cancelCustomizeConvert"))
      {
        return _handleCancelCustomize(pageInfo, bean);
      }
      else if (event.equals("searchTbsps"))
      {
        return _handleSearchTablespaces(pageInfo, bean);
      }
      else if (event.equals("searchPDBs"))
      {
        return _handleSearchPDBs(pageInfo, bean);
      }
      else if (event.equals("multiplex"))
      {
        return _handleMultiplex(pageInfo, bean);
      }
      else if (event.equals("applyMultiplex"))
      {
        return _handleApplyMultiplex(pageInfo, bean);
      }
      else if (event.equals("cancelMultiplex"))
      {
        return _handleCancelMultiplex(pageInfo, bean);
      }
      else if (event.equals("viewRecoveryFiles"))
      {
        return _handleViewRecoveryFiles(pageInfo, bean);
      }
      else if (event.equals("viewRedologsControlfiles"))
      {
        return _handleViewRedologsControlfiles(pageInfo, bean);
      }
      else if (event.equals("finishViewRecoveryFiles"))
      {
        return _handleFinishViewRecoveryFiles(pageInfo, bean);
      }
      else if (event.equals("finishViewRedologsControlfiles"))
      {
        return _handleFinishViewRedologsControlfiles(pageInfo, bean);
      }
      else if (event.equals("populateDfDiskGroup"))
      {
        // The four populate events share one handler; the table name tells it which override disk
        // group to spread over the rows.
        return _handlePopulateAllDir(pageInfo, "datafileListTableConvert",
            bean);
      }
      else if (event.equals("populateCfDiskGroup"))
      {
        return _handlePopulateAllDir(pageInfo, "controlfileListTableConvert",
            bean);
      }
      else if (event.equals("populateLfDiskGroup"))
      {
        return _handlePopulateAllDir(pageInfo, "logfileListTableConvert",
            bean);
      }
      else if (event.equals("populateTfDiskGroup"))
      {
        return _handlePopulateAllDir(pageInfo, "tempfileListTableConvert",
            bean);
      }
      // show more options
      else if (event.equals("show"))
      {
        // For "show" and "hide", the "source" parameter decides what changes: the two advanced
        // headers have their state cached and their page redisplayed, and any other source toggles
        // the database file list on the review page.
        String id = request.getParameter("source");
        if (null != id && id.equals("advancedHeader"))
        {
          // The cached flag is read back by getSourceOptionPageName and exposed to the page as a
          // request attribute.
          setCachedObject(pageInfo, "advancedHeaderState", new Boolean(true));
          return getSourceOptionPageName(pageInfo);
        }
        if (null != id && id.equals("advancedHeaderForDest"))
        {
          // This flag also decides in _onSubmitForm whether the convertSpfile checkbox is bound
          // from the destination page.
          setCachedObject(pageInfo, "advancedHeaderForDestState",
              new Boolean(true));
          return getDestPageName(pageInfo);
        }          
        return _handleShowDatabaseFiles(pageInfo, bean);
      }
      else if (event.equals("hide"))
      {
        String id = request.getParameter("source");
        if (null != id && id.equals("advancedHeader"))
        {
          setCachedObject(pageInfo, "advancedHeaderState", new Boolean(false));
          return getSourceOptionPageName(pageInfo);
        }
        if (null != id && id.equals("advancedHeaderForDest"))
        {
          setCachedObject(pageInfo, "advancedHeaderForDestState",
              new Boolean(false));
          return getDestPageName(pageInfo);
        }          
        return _handleHideDatabaseFiles(pageInfo, bean);
      }
      else if (event.equals("warningNo"))
      {
        return _handleWarningNo(pageInfo, bean);
      }
      else if (event.equals("warningYes"))
      {
        return _handleWarningYes(pageInfo, bean);
      }
      else if (event.startsWith("credseg_"))
      {
        // Credential segment events are processed by the segment bean when the form is bound.
        return _handleCredentialEvent(pageInfo, bean);
      }
      else if (event.equals(""))
      {
        // An empty event means a plain page change: the form is bound, then getDefaultPage runs.
        // Its result is not returned here, so handleEvent calls getNewPage, which runs
        // getDefaultPage again to get the page.
        _onSubmitForm(pageInfo, bean);
        getDefaultPage(pageInfo);
      }

    }

    return null;
  } // end onEvent()

  /**
   * Binds the posted form, then sorts the table property named by "source" on the column index in
   * "value". A "state" of "ascending" sorts ascending; anything else, including none, sorts
   * descending. For example value "2" with state "ascending" calls sort(2, false). The page named
   * in "pageName" is redisplayed.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    String pageName = request.getParameter("pageName");

    try
    {
      String source = request.getParameter("source");
      if ((source == null) || source.equals(""))
      {
        return pageName;
      } // end-if
      Object sourceObject = getSourceObject(pageInfo, source);
      if (sourceObject != null)
      {
        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
          String value = request.getParameter("value");
          // if the value field is missing or empty, just ignore
          // and remain on the same page.
          if ((value == null) || value.equals(""))
          {
            return pageName;
          } // end-if
          // A non-numeric value throws NumberFormatException, which the catch below turns into a
          // ServletException.
          int columnIndex = Integer.parseInt(value);
          String state = request.getParameter("state");
          boolean isDescending = (state == null || !state.equals("ascending"));
          twoDDataSource.sort(columnIndex, isDescending);
          // Sorting reorders all rows, so a paged table's visible window is reset to the top.
          if (twoDDataSource instanceof TableUIDataSource)
          {
            ((TableUIDataSource) twoDDataSource).setIndexOfFirstVisibleRow(0);
          } // end-if
          return pageName;
        } // end-if
      } // end-if
    } // end-try
    catch (Exception e)
    {
      throw new ServletException(e.toString());
    } // end-catch

    return pageName;

  } // end handleSort

  /**
   * Resolves a table name such as "datafileListTableConvert" to the bean property of that name
   * through BeanUtils.readBeanProperty; null when no bean is available.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
      throws IntrospectionException, InvocationTargetException,
      IllegalAccessException
  {
    Object bean = getBean(pageInfo);

    if (bean == null)
    {
      return null;
    } // end-if

    // Pass the unescaped source string to the read method.
    return BeanUtils.readBeanProperty(bean, source);

  } // end-getSourceObject()

  // ======================================================================
  // Event Handlers
  // ======================================================================

  public ConvertBean getConvertBean(PageInfo pageInfo)
  {
    // Runs the full reset, including the target checks and credential wiring, before returning the
    // bean.
    _handleReset(pageInfo);
    return (ConvertBean) getBean(pageInfo);
  }

  /**
   * Prepares the starting page. It initializes the bean from the target, wires the source host
   * credential segment, rejects a target that is the repository database, applies asm=no, and sets
   * up ASM login when an ASM target exists. Every path ends on the starting page.
   */
  private String _handleReset(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo
    .getServletRequest();
    ConvertBean bean = (ConvertBean) getBean(pageInfo);

    String pageName = initializeBean(pageInfo, bean);
    
    if (m_logger.isDebugEnabled())    
      m_logger.debug("Getting PageSegmentContext for source host creds bean.");
    // The credentials are wired before the error check below, so the source host credential
    // segment is available on the starting page even when initialization failed.
    PageSegmentContext srcpsc = getPageSegmentContext(request
        , "CREDENTIALS_SDK_UI_SEGMENT", "srcHostCreds");
    if (srcpsc != null)
    {
      if (m_logger.isDebugEnabled())      
        m_logger.debug("Getting source host creds bean from PageSegmentContext.");
      bean.setSrcHostCreds(
          (EMCredsSegmentBean) srcpsc.getPageSegmentBean());
      bean.initSrcHostCreds();
    }
    else
      m_logger.error("Failed to get source host creds bean from PageSegmentContext.");
    
    if (pageName != null) return pageName;
        
    // Moving the repository database is refused; the message texts come from the bean's convert
    // bundle.
    if (bean.getTargetDBReposDB())
    {
      Hashtable errors = new Hashtable();
      // This entry maps the localized title text itself to the message, rather than using the
      // titleText and mainText keys.
      errors.put(bean.getConvertBundle().getString("ERR_TITLE_TEXT"), 
          bean.getConvertBundle().getString("ASM_MIGRATION_NOT_ALLOWED_ERR"));
      request.setAttribute("errors", errors);
      return getAsmPageName(request);
    }     

    // No ASM on target.
    String asm = request.getParameter("asm");
    // asm=no marks both the instance and the target as absent, so setCreateAsmUrl will later
    // expose a link for creating one.
    if ((asm != null) && (asm.equals("no")))
    {
      bean.setIsASMInstanceExist(false);
      bean.setIsASMTargetExist(false);
    } // end-if    
    // ASM login is only attempted when the bean reports an ASM target.
    if (bean.getIsASMTargetExist())
    {
      setupASMLoginPage(pageInfo, bean);
    }
    return getAsmPageName(request);
  } // end-_handleReset()

  /**
   * Called on every render through setRequestAttributes. When the ASM instance or target is
   * missing, it builds a return URL that restarts this wizard with event=reset for the same target
   * and type, and wraps it in the ASM configuration page URL for the bean's host, exposed as
   * "createAsmURL".
   */
  protected void setCreateAsmUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    if (!bean.getIsASMInstanceExist() || !bean.getIsASMTargetExist())
    {
      HashMap convertProps = new HashMap();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      convertProps.put("event", "reset");
      convertProps.put("target", target);
      convertProps.put("type", type);
      // The return URL carries event, target and type as parameters added by URLUtil.getURL.
      String returnUrl = URLUtil.getURL(request.getContextPath()
          + "/console/database/convert/convert", convertProps);

      // Set the href for the create ASM target page
      Hashtable props = new Hashtable();
      props.put("target", bean.getHostName());
      props.put("type", "host");
      props.put("retUrlKey", returnUrl);

      String createAsmUrl = URLUtil.getURL(request.getContextPath()
          + "/console/database/asmconf", props);
      request.setAttribute("createAsmURL", createAsmUrl);
    } // end-if
  } // end-setCreateAsmUrl()

  protected void setupASMLoginPage(PageInfo pageInfo, ConvertBean bean)
  {
    // We need a connection to ASM to get the disk groups.
    // Try to get a connection to ASM first; if that fails, prompt for
    // ASM credentials through the credentials page segment.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    String asmTarget = bean.getAsmInstance();
    OracleConnection asmConn = null;
    Hashtable errors = new Hashtable();

    try
    {
      // Errors from this attempt go into a local table that only decides between the two branches
      // below; they are not shown to the user.
      asmConn = ConvertUIUtil.getASMConnection(pageInfo, asmTarget,
          "osm_instance", null, null, null, false, errors);
    } // end-try
    catch (SQLException e)
    {
      // The failure is logged at error level, but only when debug logging is enabled.
      if (m_logger.isDebugEnabled())
        m_logger.error("Error while getting ASM connection: " + e.getMessage());
    } // end-catch

    // A usable connection needs both a non-null connection and no recorded errors; otherwise the
    // ASM credential segment is prepared instead.
    if (asmConn != null && errors.size() == 0)
    {
      // We have an ASM connection to getUsername
      String username = DBLoginUtil.getUsername(request, asmTarget,
          "osm_instance");

      // The bean is marked connected only when a user name could be found for the ASM target.
      if (username != null)
      {
        bean.setAsmUsername(username);
        bean.setAsmConnected(true);
      } // end-if
    } // end-if
    else
    { // case when no ASM connection could be obtained
      if (m_logger.isDebugEnabled())      
        m_logger.debug("Getting PageSegmentContext for ASM creds bean.");

      // The instance name "asmInstCreds" matches the one populatePageSegmentBeans uses when it
      // attaches the ASM credential bean.
      PageSegmentContext asmpsc = getPageSegmentContext(request
          , "CREDENTIALS_SDK_UI_SEGMENT", "asmInstCreds");
      if (asmpsc != null)
      {
        if (m_logger.isDebugEnabled())
          m_logger.debug(
              "Getting ASM creds bean from PageSegmentContext.");
        bean.setAsmCredsBean(
            (EMCredsSegmentBean) asmpsc.getPageSegmentBean());
        bean.initAsmCreds();
      }
      else
        m_logger.error(
            "Failed to get ASM creds bean from PageSegmentContext.");
    }    
  }
  
  /**
   * Handles Continue on the starting page. Steps run in a fixed order, and each stops on the
   * starting page when it reports errors: bind form, second defaults stage, host credential
   * validation, full validation, and registering the ASM target when needed. On success it records
   * step 1 of 4 and shows the source options page.
   */
  protected String _handleContinue(PageInfo pageInfo)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();

      onSubmitForm(pageInfo);

      ConvertBean bean = (ConvertBean) getBean(pageInfo);

      if (bean != null)
      {
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable infos = new Hashtable();
        Hashtable messageTypes = new Hashtable();

        setMoreDefaultBeanProperties(bean, errors);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (getAsmPageName(request));
        } // End if
        
        bean.validateHostCreds(errors, messageTypes);
        // Message types are exposed even when the host credential check passes, and may be
        // replaced by those from validateConvert below.
        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } //end-if  
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (getAsmPageName(request));
        } //end-if        
        
        bean.validateConvert(errors, warnings, infos, messageTypes);

        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } // end-if

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          // The same errors are exposed as both "errors" and "messages" for the page.
          request.setAttribute("messages", errors);

          return (getAsmPageName(request));
        } // end-if

        // When the bean reports getIsASMTgtNotEstInstEst, the ASM target is added before moving
        // on; a failure keeps the user on the starting page.
        if (bean.getIsASMTgtNotEstInstEst())
        {
          bean.addTarget(errors);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errors", errors);
            return (getAsmPageName(request));
          } // end-if
          // Display a successful target creation message
          Object[] args = { bean.getAsmSID(), bean.getAsmInstance() };
          infos.put("titleText", bean.getConvertBundle().getString(
              "INFO_TITLE_TEXT"));
          infos.put("mainText", MessageFormat.format(bean.getConvertBundle()
              .getString("ADD_ASM_TARGET_CONFIRMATION"), args));
          // The success text goes out under the "errors" attribute with message type "info", so
          // the page shows it in its message area as information.
          request.setAttribute("errors", infos);
          bean.setMesgType("info");
        } // End if
        
        // The step counters are set before returning, so a later request with an empty "value"
        // lands on the source options page.
        bean.setMaxNavValueConvert(4);
        bean
            .setNavValueConvert(Integer
                .parseInt("1"));
        return (getSourceOptionPageName(pageInfo));
      } // End if
    } // end-if

    return null;

  }

  /**
   * Localized text for a missing ASM target, read from the convert message bundle.
   */
  protected String getNoASMTargetMsg(HttpServletRequest request)
  {
    ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    return rb.getString("ASM_TARGET_NOT_EXIST_ERR");

  }

  /**
   * @param pageInfo
   * @return
   */
  protected String _handleAddAsmTarget(PageInfo pageInfo)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();

      onSubmitForm(pageInfo);

      ConvertBean bean = (ConvertBean) getBean(pageInfo);

      if (bean != null)
      {
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable infos = new Hashtable();
        Hashtable messageTypes = new Hashtable();

        setMoreDefaultBeanProperties(bean, errors);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (getAsmPageName(request));
        } // End if
        
        bean.validateConvert(errors, warnings, infos, messageTypes);

        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } // end-if

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          request.setAttribute("messages", errors);

          return (getAddAsmPageName(request));
        } // end-if

        if (bean.getIsASMTgtNotEstInstEst())
        {
          bean.addTarget(errors);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errors", errors);
            return (getAddAsmPageName(request));
          } // end-if
          // Display a successful target creation message
          Object[] args = { bean.getAsmSID(), bean.getAsmInstance() };
          infos.put("titleText", bean.getConvertBundle().getString(
              "INFO_TITLE_TEXT"));
          infos.put("mainText", MessageFormat.format(bean.getConvertBundle()
              .getString("ADD_ASM_TARGET_CONFIRMATION"), args));
          request.setAttribute("errors", infos);
          bean.setMesgType("info");
          // With the target recorded, setCreateAsmUrl stops offering the create link as long as an
          // instance is also known.
          bean.setIsASMTargetExist(true);
        } // End if
        
        bean.setMaxNavValueConvert(4);
        bean
            .setNavValueConvert(Integer
                .parseInt("1"));
        return (getSourceOptionPageName(pageInfo));
      } // End if
    } // end-if

    return null;

  } // end-_handleAddAsmTarget()

  /**
   * @param pageInfo
   * @return
   */
  protected String _handleGotoAddAsmTargetPage(PageInfo pageInfo)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();

      onSubmitForm(pageInfo);

      ConvertBean bean = (ConvertBean) getBean(pageInfo);

      if (bean != null)
      {
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable infos = new Hashtable();
        Hashtable messageTypes = new Hashtable();
        
        bean.validateHostCreds(errors, messageTypes);
        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } //end-if        
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (getAsmPageName(request));
        } //end-if
        bean.validateConvert(errors, warnings, infos, messageTypes);

        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } // end-if

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          request.setAttribute("messages", errors);

          return (getAsmPageName(request));
        } // end-if

        return (getAddAsmPageName(request));
      } // End if
    } // end-if

    return null;

  } // end-_handleGotoAddAsmTargetPage()

  /**
   * Builds ConvertAttributes from the bean, submits the job through ConvertObject, and always
   * returns the confirmation page. A "confirmation" attribute is set on success; otherwise an
   * "errors" attribute carries the SQL, number format, submission or internal error.
   */
  private String _handleSubmitJob(PageInfo pageInfo)
  {
    // Initialize RB to collect error msgs, if we have them.
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    ConvertAttributes convertAttr = null;

    if (bean != null)
    {
      try
      {
        // SQL and number format errors raised while reading bean values are reported apart from
        // submission failures.
        convertAttr = _getConvertAttributes(bean, new ConvertAttributes());
      } // end-try
      catch (SQLException e)
      {
        m_logger.error("ConvertController._handleSubmitJob(): "
            + "SQLException: " + e.getMessage());

        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_EXCEPTION_ERR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);

        // Failures while building attributes still end on the confirmation page, which then shows
        // the error instead of the success text.
        return (getConfirmationPageName(request));
      } // end-catch

      catch (NumberFormatException e)
      {
        m_logger.error("ConvertController._handleSubmitJob(): "
            + "NumberFormatException: " + e.getMessage());

        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("EXCEPTION"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);

        return (getConfirmationPageName(request));
      } // end-catch

      if (convertAttr != null)
      {
        try
        {
          // Prints the assembled attributes before the job object is created from them.
          convertAttr.printConvertAttributes();
          ConvertObject convertObj = new ConvertObject(convertAttr);

          convertObj.submitConvertJob();
          if (m_logger.isEnabledFor(Priority.INFO))
          {
            m_logger.info("ConvertController._handleSubmitJob(): "
                + "Convert job submitted!");
          } // end-if

          Hashtable confirmation = new Hashtable();

          confirmation.put("titleText", rb.getString("SUBMIT_SUC_TITLETEXT"));
          confirmation.put("mainText", rb.getString("SUBMIT_SUC_MESSAGE"));

          if (request != null)
          {
            request.setAttribute("confirmation", confirmation);
          } // end-if
        } // end-try
        catch (Exception e)
        {
          // Some exceptions carry no message, so the full stack trace is used both for the log and
          // for the page text.
          if (e.getMessage() != null)
          {
            m_logger.error("ConvertController._handleSubmitJob(): "
                + "Exception: " + e.getMessage());
          } // end-if
          else
          {
            m_logger.error("ConvertController._handleSubmitJob(): "
                + "Exception: " + getStackTrace(e));
          } // end-else

          Hashtable errors = new Hashtable();

          errors.put("titleText", rb.getString("SUBMIT_FAIL"));

          if (e.getMessage() != null)
          {
            errors.put("mainText", e.getMessage());
          } // end-if
          else
          {
            errors.put("mainText", getStackTrace(e));
          } // end-else

          request.setAttribute("errors", errors);
        } // end-catch
      } // end-if
      else
      {
        // Reached when no attributes were built; reported as an internal submission failure.
        Hashtable errors = new Hashtable();

        errors.put("mainText", rb.getString("INTERNAL_ERR"));
        errors.put("titleText", rb.getString("SUBMIT_FAIL"));

        request.setAttribute("errors", errors);
      } // end-else
    } // end-if
    else
    {
      Hashtable errors = new Hashtable();

      errors.put("mainText", rb.getString("INTERNAL_ERR"));
      errors.put("titleText", rb.getString("SUBMIT_FAIL"));
      request.setAttribute("errors", errors);
    } // end-else

    return (getConfirmationPageName(request));

  } // _handleSubmitJob()

  /**
   * Renders a throwable's stack trace into a string, starting with a 1000-character buffer that
   * grows as needed.
   */
  private static final String getStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));

    return (stack.toString());

  } // getStackTrace()

  /**
   * Customize click event handler method
   * 
   * @param pageInfo
   * @param bean
   * @return View processing page name
   */
  public String _handleCustomize(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      Hashtable errors = new Hashtable();
      if (bean != null)
      {
        bean.setSearchTbsp("");
        // if table selection resource not initialized
        if (!bean.isDFSelectionInitialized())
        {
          bean.initializeDFSelection();
        } // end-if
        // back up the master data source
        // back up the master selection array
        bean.backMasterDFTable();
        // set the exclusion location list in resouce bean
        bean.setDefaultDatafileLocationsForCustomization();
        LovController.setSpecialEMConnection(bean.getPageInfo(), bean
            .getBeanASMConnection());
      } // End if
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (getDestPageName(pageInfo));
      } // End if
      return (getAdvDestAsmPageName(request));
    }
    return null;
  }

  /**
   * Apply button click event handler method during customizing a convert
   * 
   * @param pageInfo
   * @param bean
   * @return View processing page
   */
  public String _handleApplyCustomize(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      // get the ref convertbean object
      Hashtable errors = new Hashtable();
      Hashtable warnings = new Hashtable();
      Hashtable infos = new Hashtable();
      Hashtable messageTypes = new Hashtable();
      
      _onSubmitForm(pageInfo, bean);
      
      updateSelectionList(pageInfo, bean);

      if (bean != null)
      {

        bean.validateConvert(errors, warnings, infos, messageTypes);

        if (m_logger.isEnabledFor(Priority.DEBUG))
          m_logger.debug("ConvertController._handleApplyCustomize : <<"
              + errors.isEmpty() + ">> \t >>>> " + errors);

        // Restoration happens before the informational check below, so it has already run when
        // infos send the user back to the advanced page.
        if (errors.isEmpty())
        {
          // restore back up master data set
          bean.restoreMasterDFTable(true);
        }

      } // End if

      if (messageTypes != null && !messageTypes.isEmpty())
      {
        request.setAttribute("messageTypes", messageTypes);
      } // end-if      
      
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        request.setAttribute("messages", errors);
        return (getAdvDestAsmPageName(request));
      } // End if

      if (infos != null && !infos.isEmpty())
      {
        request.setAttribute("errors", infos);
        request.setAttribute("messages", infos);
        bean.setMesgType("info");
        return (getAdvDestAsmPageName(request));
      } // End if

      Hashtable info = new Hashtable();
      info.put("Applied", rb.getString("APPLIED"));
      request.setAttribute("info", info);
      bean.setIsDatafilesCustomized(true);
      if (warnings != null && !warnings.isEmpty())
      {
        request.setAttribute("warnings", warnings);
        // Storing the advanced page here lets _handleWarningYes recognise it and return to
        // destination options on acceptance.
        bean.setPageOnWarning(getAdvDestAsmPageName(request), null);
        return (getWarningPageName(request));
      } // End if
      
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * Revert button click event handler method during customizing a convert
   * 
   * @param pageInfo
   * @param bean
   * @return View processing page
   */
  public String _handleRevertCustomize(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      if (bean != null)
      {
        // set UI table the initial DF selection
        bean.setUpTableInitialSettingsConvert(errors);
      } // End if
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
      } // End if
      Hashtable info = new Hashtable();
      info.put("Reverted", rb.getString("REVERTED"));
      if (request != null)
      {
        request.setAttribute("info", info);
      } // end-if
      
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * Cancel button click event handler method during customizing a convert
   * 
   * @param pageInfo
   * @param bean
   * @return view processing page
   */
  public String _handleCancelCustomize(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      if (bean != null)
      {
        // this data restoration is independent of the customization status
        bean.restoreMasterDFTable(false);
      } // End If
      Hashtable info = new Hashtable();
      info.put("Cancelled", rb.getString("CANCELLED"));
      if (request != null)
      {
        request.setAttribute("info", info);
      } // end-if
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * Handle Search button click event handler
   * 
   * @param pageInfo
   * @param bean
   * @return pageName
   */
  public String _handleSearchTablespaces(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      Hashtable errors = new Hashtable();
      bean.getSearchTbsp();
      if (bean != null)
      {
        bean.backOldDatasourceForCancelConvert();
        updateSelectionList(pageInfo, bean);
        bean.searchTableSpaces(errors);
      } // End if
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (getDestPageName(pageInfo));
      } // End if
      return (getAdvDestAsmPageName(request));
    }
    return null;
  }
  
  /**
   * Handle Search button click event handler
   * 
   * @param pageInfo
   * @param bean
   * @return pageName
   */
  public String _handleSearchPDBs(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      Hashtable errors = new Hashtable();
      bean.getSearchPDB();
      if (bean != null)
      {
        bean.backOldDatasourceForCancelConvert();
        updateSelectionList(pageInfo, bean);
        bean.searchPDBs(errors);
      } // End if
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (getDestPageName(pageInfo));
      } // End if
      return (getAdvDestAsmPageName(request));
    }
    return null;
  }  

  /**
   * Multiplex event handler
   * 
   * @param pageInfo
   * @param bean
   * @return multiplexPage name
   */
  public String _handleMultiplex(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      Hashtable errors = new Hashtable();
      if (bean != null)
      {
        bean.backOldMultiplexLocationsForCancel();
        LovController.setSpecialEMConnection(bean.getPageInfo(), bean
            .getBeanASMConnection());
      } // End if
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (getDestPageName(pageInfo));
      } // End if
      return (getMultiplexPageName(request));
    }
    return null;
  }
  
  // Updates the tablespace selection of the datafile table from the
  // selected rows submitted with the request.
  private void updateSelectionList(PageInfo pageInfo, ConvertBean bean)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo
    .getServletRequest();
    
    ConvertUIDataSource sourceObj = 
      bean.getDatafileListTableConvert();
    
    // Rows are read by absolute index, so firstRow offsets each visible position: first visible
    // row 10 with 3 visible rows covers rows 10, 11 and 12.
    int firstRow = sourceObj.getIndexOfFirstVisibleRow();    
    
    Hashtable unSelectedIndexes = new Hashtable();
    
    // The posted length is the number of rows shown; a missing value becomes 0, so no rows are
    // touched and, for a container database, the root flags end up false.
    String value = request.getParameter("datafileListTableConvert:length");
    
    // check if request returns nothing
    if (value == null)
      value = "0";
    
    int numVisibleRows = Integer.parseInt(value);

    sourceObj.getRowCount();
    
    sourceObj.setVisibleRowCount(numVisibleRows);
    
    // The selected indices come from the posted table state for "datafileListTableConvert" and are
    // compared with visible positions 0 to length-1 below.
    Page page = new Page(request.getParameter("source"));
    
    PageEventImpl event = new PageEventImpl(page, request, null);
    
    PageEventFlattenedDataSet ds = 
      new PageEventFlattenedDataSet(event, "datafileListTableConvert");
    
    int[] indexList = SelectionUtils.getSelectedIndices(ds);
    
    boolean isRootSelected = false;

    // For each visible position a linear scan of indexList decides whether it was ticked. Example:
    // first row 10, length 3, indexList {1}: row 11 is selected, and rows 10 and 12 are collected
    // as unselected.
    for (int i = numVisibleRows - 1; i >= 0; i--)
    {
      boolean isSelectedFlag = false;
      for (int j = 0; j < indexList.length; j++)
      {
        int selectedIdx = indexList[j];
        if (selectedIdx == i)
        {
          isSelectedFlag = true;
        }
      }
      
      // this index is not selected
      if (!isSelectedFlag)
      {
        int tmp = firstRow + i;
        // Column 0 holds the tablespace or container name, which is also the key setIsSelected
        // uses.
        String tbspNm = (String) sourceObj.getDataAt(tmp, 0);
        unSelectedIndexes.put(tbspNm, "");
        tbspNm = null;
      }
      else // selected
      {
        int tmp = firstRow + i;
        String tbspNm = (String) sourceObj.getDataAt(tmp, 0);
        // In a container database, selecting any row whose name contains CDB$ROOT marks the root
        // as chosen.
        if (bean.isContainerDB() && tbspNm != null && tbspNm.indexOf(CDB_ROOT_NAME) > -1)
          isRootSelected = true;        
        sourceObj.setIsSelected(tbspNm, true);
        tbspNm = null;
      }
    }     
    
    // Only a container database ties root migration and SPFILE conversion to the root being
    // selected; otherwise both are set on.
    if (bean.isContainerDB())
    {
      bean.setRootMigration(isRootSelected);
      bean.setConvertSpfile(isRootSelected);
    }
    else 
    {
      bean.setRootMigration(true);
      bean.setConvertSpfile(true);
    }
    
    // Deselection runs after all selections, so a name found on both a ticked and an unticked
    // visible row ends up unselected.
    Enumeration unSelectIdxEnum = unSelectedIndexes.keys();

    while (unSelectIdxEnum.hasMoreElements())
    {
      String unSelectedTbsp = (String)unSelectIdxEnum.nextElement();
      sourceObj.setIsSelected(unSelectedTbsp, false);
    }    
            
  }
  
  /**
   * Apply multiplex event handler
   * 
   * @param pageInfo
   * @param bean
   * @return destPage name
   */
  public String _handleApplyMultiplex(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      Hashtable warnings = new Hashtable();
      Hashtable infos = new Hashtable();
      Hashtable messageTypes = new Hashtable();
      _onSubmitForm(pageInfo, bean);
      if (bean != null)
      {
        bean.validateConvert(errors, warnings, infos, messageTypes);
      } // End if

      if (messageTypes != null && !messageTypes.isEmpty())
      {
        request.setAttribute("messageTypes", messageTypes);
      } // end-if      
      
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        request.setAttribute("messages", errors);
        return (getMultiplexPageName(request));
      } // End if

      if (infos != null && !infos.isEmpty())
      {
        request.setAttribute("errors", infos);
        request.setAttribute("messages", infos);
        bean.setMesgType("info");
        return (getMultiplexPageName(request));
      } // End if

      bean.setMultiplexLocs();
      Hashtable info = new Hashtable();
      info.put("Applied", rb.getString("MULTIPLEX_APPLIED"));
      request.setAttribute("info", info);
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * Cancel multiplex event hanlder
   * 
   * @param pageInfo
   * @param bean
   * @return destPage name
   */
  public String _handleCancelMultiplex(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageInfo
          .getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      if (bean != null)
      {
        bean.setMultiplexLocationsOnCancel();
      } // End If
      Hashtable info = new Hashtable();
      info.put("Cancelled", rb.getString("MULTIPLEX_CANCELLED"));
      if (request != null)
      {
        request.setAttribute("info", info);
      } // end-if
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * View recovery files event handler
   * 
   * @param pageInfo
   * @param bean
   * @return recoveryPage name
   */
  public String _handleViewRecoveryFiles(PageInfo pageInfo, ConvertBean bean)
  {
    if (pageInfo != null)
    {
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      return (getRecoveryPageName(pageInfo.getServletRequest()));
    }
    return null;
  }

  /**
   * View redologs and controlfiles event handler
   * 
   * @param pageInfo
   * @param bean
   * @return redologPage name
   */
  public String _handleViewRedologsControlfiles(PageInfo pageInfo,
      ConvertBean bean)
  {
    if (pageInfo != null)
    {
      // get the ref convertbean object
      _onSubmitForm(pageInfo, bean);
      return (getRedologPageName(pageInfo.getServletRequest()));
    }
    return null;
  }

  /**
   * Finished view recovery event hander method
   * 
   * @param pageInfo
   * @param bean
   * @return destpage name
   */
  public String _handleFinishViewRecoveryFiles(PageInfo pageInfo,
      ConvertBean bean)
  {
    if (pageInfo != null)
    {
      return (getDestPageName(pageInfo));
    }
    return null;
  }

  /**
   * Finished view redologs and controlfiles event hander method
   * 
   * @param pageInfo
   * @param bean
   * @return multiplexPageName
   */
  public String _handleFinishViewRedologsControlfiles(PageInfo pageInfo,
      ConvertBean bean)
  {
    if (pageInfo != null)
    {
      return (getMultiplexPageName(pageInfo.getServletRequest()));
    }
    return null;
  }

  /**
   * 'Set all to' event handler method - uniformly populates the diskgroup name
   * to all the rows of the given table
   * 
   * @param pageInfo
   * @param sourceName
   * @param bean
   * @return advanced destination page
   */
  public String _handlePopulateAllDir(PageInfo pageInfo, String sourceName,
      ConvertBean bean)
  {
    if (sourceName != null)
    {
      // Populate the bean with the data from form
      _onSubmitForm(pageInfo, bean);

      if (bean != null)
      {

        Hashtable errors = new Hashtable();

        if (!ConvertBeanValidator.isDiskgroupValid(bean, errors))
        {
          if (errors != null && !errors.isEmpty())
          {
            HttpServletRequest request = (HttpServletRequest) pageInfo
                .getServletRequest();
            request.setAttribute("errors", errors);
            return (getAdvDestAsmPageName(request));
          } // End if
        } // End If

        if (sourceName.equals("datafileListTableConvert"))
        {
          updateSelectionList(pageInfo, bean);
        }
        
        _populateAllDir(bean, sourceName);
        return (getAdvDestAsmPageName(pageInfo.getServletRequest()));
      }
    }
    return null;
  }

  /**
   * Event handler method to display the database files in review panel
   * 
   * @param pageInfo
   * @param bean
   * @return review panel name
   */
  public String _handleShowDatabaseFiles(PageInfo pageInfo, ConvertBean bean)
  {
    // Populate the bean with the data from form
    _onSubmitForm(pageInfo, bean);

    if (bean != null)
    {
      bean.setShowDatabaseFiles(true);
      return (getReviewPageName(pageInfo.getServletRequest()));
    }
    return null;

  }

  /**
   * Event handler method to hide the database files in review panel
   * 
   * @param pageInfo
   * @param bean
   * @return review panel name
   */
  public String _handleHideDatabaseFiles(PageInfo pageInfo, ConvertBean bean)
  {
    // Populate the bean with the data from form
    _onSubmitForm(pageInfo, bean);

    if (bean != null)
    {
      bean.setShowDatabaseFiles(false);
      return (getReviewPageName(pageInfo.getServletRequest()));
    }
    return null;

  }

  /**
   * Event handler method to go back from Warning panel
   * 
   * @param pageInfo
   * @param bean
   * @return the page which triggered the warning window
   */
  public String _handleWarningNo(PageInfo pageInfo, ConvertBean bean)
  {
    if (bean != null)
    {
      String curPageOnWarning = bean.getCurrentPageOnWarning();
      if (curPageOnWarning != null
          && curPageOnWarning.indexOf("database/convert/convert_DestOptions") >= 0)
      {
        return getDestPageName(pageInfo);
      }
      return curPageOnWarning;
    }
    return null;
  }

  /**
   * Event handler method to proceed from Warning panel
   * 
   * @param pageInfo
   * @param bean
   * @return the destination options page if the warning was raised from the
   *         advanced location page, otherwise null
   */
  public String _handleWarningYes(PageInfo pageInfo, ConvertBean bean)
  {
    if (bean != null)
    {
      String curPageOnWarning = bean.getCurrentPageOnWarning();
      // advanced customization case: on acceptance of the warning,
      // go back to the destination options page
      if (curPageOnWarning != null
          && curPageOnWarning.equals(getAdvDestAsmPageName(pageInfo
          .getServletRequest())))
      {
        if (bean.isFilenamesCustomizedForWarning())
        {
          HttpServletRequest request = (HttpServletRequest) pageInfo
              .getServletRequest();
          ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
          Hashtable info = new Hashtable();
          info.put("Applied", rb.getString("APPLIED"));
          request.setAttribute("info", info);
          // Clearing the flag keeps a later acceptance from repeating the applied message.
          bean.setFilenamesCustomizedForWarning(false);
        }
        return getDestPageName(pageInfo);
      }

    }
    return null;
  }

  // ======================================================================
  // JSP Page Names
  // ======================================================================

  protected String getAsmPageName(HttpServletRequest request)
  {
    // Each page helper passes a JSP path through ConvertUIUtil.mapHelpPage with the request;
    // _onSubmitForm and _handleWarningNo match the posted or saved page name against these same
    // paths.
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_StartingPage", null);
  }

  protected String getAddAsmPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/addAsmTarget", null);
  }

  /**
   * Makes sure the advanced header flag exists, false by default, and copies it into the request
   * before naming the source options page.
   */
  protected String getSourceOptionPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();

    if (getCachedObject(pageInfo,"advancedHeaderState") == null)
    {
      setCachedObject(pageInfo, "advancedHeaderState", new Boolean(false));
    } 

    request.setAttribute("advancedHeaderState", (Boolean)getCachedObject(pageInfo,"advancedHeaderState"));
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_SourceOptions", null);
  }

  /**
   * Naming this page has side effects. When an ASM instance is known it exposes a
   * "manageDiskGroupsLink" to the ASM admin page for that instance, and it caches and exposes the
   * destination advanced header flag, defaulting to false. _onSubmitForm calls it too, so these
   * attributes are also set during form binding.
   */
  protected String getDestPageName(PageInfo pageInfo)
  {
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();

    if (bean != null && bean.getAsmInstance() != null)
    {
      Hashtable props = new Hashtable();
      props.put("target", bean.getAsmInstance());
      props.put("type", "osm_instance");

      request.setAttribute("manageDiskGroupsLink", URLUtil.getURL(request
          .getContextPath()
          + "/console/database/osm/osmAdmin", props));
    } // end-if

    if (getCachedObject(pageInfo,"advancedHeaderForDestState") == null)
    {
      setCachedObject(pageInfo, "advancedHeaderForDestState", new Boolean(false));
    }  
    
    request.setAttribute("advancedHeaderForDestState", (Boolean)getCachedObject(pageInfo,"advancedHeaderForDestState"));    
    
    return ConvertUIUtil.mapHelpPage(pageInfo.getServletRequest(),
        "database/convert/convert_DestOptions", null);
  }

  protected String getMultiplexPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_MultiplexLocations", null);
  }

  protected String getRedologPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_RedologsControlfiles", null);
  }

  protected String getRecoveryPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_RecoveryRelatedFiles", null);
  }

  protected String getAdvDestAsmPageName(HttpServletRequest request)
  {
    // Advanced destination page, where per-file disk groups are customized and tablespaces or
    // containers searched.
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_AdvDestOptions", null);
  }

  protected String getSchedulePageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_Schedule", null);
  }

  protected String getReviewPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_Review", null);
  }

  protected String getConfirmationPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_Confirm", null);
  }

  protected String getWarningPageName(HttpServletRequest request)
  {
    return ConvertUIUtil.mapHelpPage(request,
        "database/convert/convert_Warning", null);
  }

  // ======================================================================
  // Private Helper Methods
  // ======================================================================
  /**
   * Populates the override disk group entered by the user into all rows of
   * the given file table, if one was entered.
   */
  public void _populateAllDir(ConvertBean bean, String sourceName)
  {
    String dir = "";
    if (sourceName.equals("datafileListTableConvert"))
    {
      dir = bean.getOverrideDfDiskGroup();
      if (dir != null && dir.trim().length() != 0)
      {
        bean.populateAllDfDirConvert();
      } // End If
    } //Datafiles
    else if (sourceName.equals("controlfileListTableConvert"))
    {
      dir = bean.getOverrideCfDiskGroup();
      if (dir != null && dir.trim().length() != 0)
      {
        bean.populateAllCfDirConvert();
      } // End If
    } // Control files
    else if (sourceName.equals("logfileListTableConvert"))
    {
      dir = bean.getOverrideLfDiskGroup();
      if (dir != null && dir.trim().length() != 0)
      {
        bean.populateAllLfDirConvert();
      } // End If
    } // Logfiles
    else if (sourceName.equals("tempfileListTableConvert"))
    {
      dir = bean.getOverrideTfDiskGroup();
      if (dir != null && dir.trim().length() != 0)
      {
        bean.populateAllTfDirConvert();
      } // End If
    } // Tempfiles

  }

  /**
   * Binds posted fields onto the bean for the page named in "pageName". The three location and
   * size error display flags are cleared first, so they only show when validation sets them again.
   * Checkbox property names are chosen per page and passed to BeanUtils.setPropertiesFromRequest,
   * and the schedule page also binds its ScheduleBean. Returns the binding errors, or null when
   * there are none.
   */
  public Hashtable _onSubmitForm(PageInfo pageInfo, ConvertBean bean)
  {

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();

    Hashtable errors = new Hashtable();

    bean.setShowDatabaseFileLocError(false);
    bean.setShowRecoveryFileLocError(false);
    bean.setShowRecoveryFileSizeError(false);

    String pageName = request.getParameter("pageName");

    Vector ckBox = new Vector();

    // Checkboxes posted from the source options page.
    if (pageName != null
        && pageName.indexOf("database/convert/convert_SourceOptions") >= 0)
    {
      ckBox.add("convertDatabaseFiles");
      ckBox.add("suspendSwitch");
      ckBox.add("convertRecoveryAreaFiles");
      ckBox.add("parallelizeFileCopy");
    }
    // This comparison calls getDestPageName, which also sets request attributes and cached flags.
    if (pageName != null
        && pageName.indexOf(getDestPageName(pageInfo)) >= 0)
    {
      // convertSpfile is only bound while the advanced destination header is expanded.
      if (getCachedObject(pageInfo,"advancedHeaderForDestState") != null && ((Boolean)getCachedObject(pageInfo,"advancedHeaderForDestState")))
      {
        ckBox.add("convertSpfile");    
      }
      ckBox.add("deleteDatabase");
    }

    // The starting page posts the checkbox for saving ASM preferred credentials.
    if (pageName != null
        && pageName.indexOf("database/convert/convert_StartingPage") >= 0)
    {
      ckBox.add("saveAsmPrefCreds");
    }

    BeanUtils.setPropertiesFromRequest(bean, request, errors, ckBox);

    if (pageName != null
        && pageName.indexOf("database/convert/convert_Schedule") >= 0)
    {
      // Also set the schedule properties.
      ScheduleBean schBean = bean.getScheduleBean();
      if (schBean != null)
      {
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
      } // end-if
    } // end-if

    if (pageName != null)
    {
      // mapHelpPage is called with the page name minus its first character; its return value is
      // not kept.
      ConvertUIUtil.mapHelpPage(request,
          pageName.substring(1), null);
    } // end-if
    
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    } // end-if

    return null;
  } // End of _onSubmitForm()

  /**
   * Loads the bean and binds the form; null when no bean is available.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    if (bean == null)
    {
      return (null);
    } // end-if

    return (_onSubmitForm(pageInfo, bean));
  }

  /**
   * Handles navigation between the wizard pages, validating the bean when
   * moving forward.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    // Get the page name from the request
    String l_page = request.getParameter("pageName");
    String wizardIndex = request.getParameter("value");
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    NLSUtil.getBundle(ConvertMsg.class.getName(), request);
    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable infos = new Hashtable();
    Hashtable messageTypes = new Hashtable();

    onSubmitForm(pageInfo);

    // Get the source
    String sourceName = request.getParameter("source");
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ConvertController.handleGoto(): " + "PAGE_NAME: "
          + l_page);
      m_logger.debug("ConvertController.handleGoto(): " + "VALUE_NAME: "
          + wizardIndex);
      m_logger.debug("ConvertController.handleGoto(): " + "SOURCE_NAME: "
          + sourceName);
    }
    // Any of these ten table names marks a row-paging request inside a file table rather than a
    // step change.
    if ((sourceName != null)
        && ((ConvertUIUtil.trimReqParam(sourceName)
            .equals("datafileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("controlfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("logfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("tempfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("recoveryfileListTable"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("reviewDatafileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("reviewControlfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("reviewLogfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("reviewTempfileListTableConvert"))
            || (ConvertUIUtil.trimReqParam(sourceName)
                .equals("reviewRecoveryfileListTable"))))
    {
      // If the target is the appropriate bean object, call onGoto,
      // which will do row-specific gotos, and return the page name
      onGoto(pageInfo);
      // Returning the posted page name keeps the user on the table being paged.
      return l_page;
    } // end-if

    String dest_options_index = "2";
    String schedule_index = "3";
    boolean selectedHostChanged = false;

    if (wizardIndex != null
        && ConvertUIUtil.trimReqParam(wizardIndex).equals(dest_options_index))
    {
      // Set the special connection for ASM in LovController so that any
      // LOV CBs that are populated get a fresh connection to ASM
        LovController.setSpecialEMConnection(bean.getPageInfo(),
            bean.getBeanASMConnection());
    }

    // Step 3 recreates the schedule bean on each entry and sets its locale from the client, with
    // locale date formats.
    if (wizardIndex != null
        && ConvertUIUtil.trimReqParam(wizardIndex).equals(schedule_index))
    {
      // when moving to schedule page, force initialize the schedule bean
      bean.initScheduleBean();
      ScheduleBean schBean = bean.getScheduleBean();
      if (schBean != null)
      {
        schBean.setLocale(NLSUtil.getClientLocale(request));
        schBean.setUseLocaleDateFormat(true);
      } // end-if

      // set default locations for customize files
      bean.setDefaultDatafileLocationsForCustomization();
      // Set to locations
      bean.setToLocations();
    }

    if (bean != null)
    {
      String oldIndex = bean.getVisitingIndex();
      // Forward movement is judged by string comparison with the last visited step: from "2" to
      // "3", "3".compareTo("2") is positive, so the bean is validated; from "3" back to "2"
      // validation is skipped. With no stored step, validation always runs.
      if (oldIndex == null || oldIndex.length() == 0
          || wizardIndex.compareTo(oldIndex) > 0)
      {

        bean.validateConvert(errors, warnings, infos, messageTypes);

        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        } // end-if        
        
        // get the number of errors and do appropriate action here
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          request.setAttribute("messages",errors);
          return l_page;
        } // End if

        if (infos != null && !infos.isEmpty())
        {
          request.setAttribute("errors", infos);
          request.setAttribute("messages", infos);
          bean.setMesgType("info");
          return l_page;
        } // End if
      }

      // Warnings only come from the validation above, so backward moves never open the warning
      // page.
      if (warnings != null && !warnings.isEmpty())
      {
        request.setAttribute("warnings", warnings);
        // The current page and trimmed step are saved so _handleWarningNo can return here and
        // getDefaultPage can resume at that step.
        bean.setPageOnWarning(l_page, ConvertUIUtil.trimReqParam(wizardIndex));
        return (getWarningPageName(request));
      } // End if

      // Recording the step here means staying on the same step later compares equal and skips
      // revalidation.
      bean.setVisitingIndex(wizardIndex);
    } // End if

    return null;
  } // end handleGoto()

  /**
   * Handles row navigation within the file tables.
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    ConvertBean bean = (ConvertBean) getBean(pageInfo);
    try
    {
      String source = request.getParameter("source");
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug(" source ::: " + source);
      if ((source == null) || source.equals(""))
      {
        return;
      } // end-if

      Object sourceObject = getSourceObject(pageInfo, source);
      if (sourceObject != null)
      {
        if (sourceObject instanceof TableUIDataSource)
        {
          TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
          String value = request.getParameter("value");
          if (source.equals("datafileListTableConvert"))
          {
            updateSelectionList(pageInfo, bean);
          }
          if ((value != null) && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value) - 1;
            tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
          } // end-if
          boolean tempFlag = bean.isTempfileSelected();
          if (m_logger.isDebugEnabled())
          {
            m_logger.debug("\t ConvrtController.onGoto() :: isTempfileSelected : "
                + tempFlag);
          }

          return;
        } // end-if
        return;
      } // end-if
      return;
    } // end-try
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("ConvertController.onGoto(): Exception: " + e);

      throw new ServletException(e.toString());
    } // end-catch
  } // end-onGoto()

  /**
   * Entry point for each request to this wizard. A missing event means a page change. "reset"
   * rebuilds the bean first; a cache manager timeout or any pending page forward short-circuits to
   * that forward or the session timeout page. Otherwise the event is dispatched, a null page is
   * filled in by getNewPage, and after validateFileNameState the request attributes and page file
   * name are set; returning null lets the caller render that file.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
      throws ServletException, IOException
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("## ENTERING HANDLEVENT...");

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    String event = request.getParameter("event");

    if (event == null)
    {
      // This indicates a change of page
      event = "";
    } // end-if

    if (event.equals("reset"))
    {
      // The reset runs before the dispatch, so onEvent's "reset" handler then works on a newly
      // built bean.
      resetBean(pageInfo);
    } // end-if

    // checking for cache manager timeout
    if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
    {
      // redirect to concerned error page
      PageForward pageFwd = getPageForward(pageInfo);
      if (pageFwd != null)
      {
        // A forward with no path is replaced by the session timeout page.
        if (pageFwd.getPath() == null)
          return new PageForward(request.getContextPath()
              + "/console/database/sessionTimeout", true);
        else
          return pageFwd;
      } // end-if
    } // end-if

    if (m_logger.isDebugEnabled())
      m_logger.debug("## " + getClass().getName() + ": event=\"" + event + "\"" );

    String newPage = null;

    if (event.equals("cancel"))
    {
      newPage = onCancel(pageInfo);
    } // end-if
    else if (event.equals("goto"))
    {
      newPage = handleGoto(pageInfo);
    } // end-if
    else if (event.equals("sort"))
    {
      newPage = handleSort(pageInfo);
    } // end-if
    else if (event.equals("finish"))
    {
      newPage = handleFinish(pageInfo);
    } // end-if
    else if (event.equals("start"))
    {
      newPage = handleStart(pageInfo);
    } // end-if

    else if (event.equals("apply"))
    {
      newPage = onApply(pageInfo);
    } // end-if

    else
    {
      newPage = onEvent(event, pageInfo);
    } // end-else

    if (m_logger.isDebugEnabled())
      m_logger.debug("## 1. newPage = " + newPage);

    // check to see if there is any page forward //
    PageForward pageFwd = getPageForward(pageInfo);

    if (pageFwd != null)
    {
      if (pageFwd.getPath() == null)
        return new PageForward(request.getContextPath()
            + "/console/database/sessionTimeout", true);
      else
        return pageFwd;
    } // end-if

    if (newPage == null)
    {
      newPage = getNewPage(pageInfo);
    } // end-if

    // A page name that fails the base class check is handled like an expired session.
    if (!validateFileNameState(newPage, pageInfo))
    {
      return new PageForward(request.getContextPath()
          + "/console/database/sessionTimeout", true);
    } // end-if

    if (m_logger.isDebugEnabled())
      m_logger.debug("## 2. newPage = " + newPage);

    // Attributes are set last so they reflect the state the handler left behind.
    setRequestAttributes(pageInfo);

    pageInfo.setFileName(newPage);

    return null;

  } // handleEvent()

  /**
   * Adds the bean, a BundleDataObject wrapper around the convert message bundle, and the schedule
   * bean to the request for the JSP pages, then refreshes the create-ASM link.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    pageInfo.getFileName();

    if (request != null)
    {
      ConvertBean bean = (ConvertBean) getBean(pageInfo);

      request.setAttribute("convertBean", bean);
      request.setAttribute("convertBundle", 
          new BundleDataObject(NLSUtil.getBundle(ConvertMsg.class.getName(), request)));

      request.setAttribute("scheduleBean", bean.getScheduleBean());

    } // end-if

    // Set the create Asm url
    setCreateAsmUrl(pageInfo);

  } // end-setRequestAttributes()

  /**
   * Prefixes the context path and "/console" to the given path: context path "/em" with "" gives
   * "/em/console", the prefix getBean stores on a new bean.
   */
  public String resolveURLPrefix(PageInfo pageInfo, String url)
  {
    HttpServletRequest request = (HttpServletRequest) pageInfo
        .getServletRequest();
    String urlPrefix = request.getContextPath();
    return urlPrefix + "/console" + url;
  }

  // Builds the convert attributes from the bean for job submission.

  public static ConvertAttributes _getConvertAttributes(ConvertBean bean,
      ConvertAttributes attributes) throws SQLException,
      NumberFormatException
  {

    if (bean != null)
    {
      // ////****** SET TARGET ATTRIBUTES ****/////
      // Sets the convert target connection and
      // target name attributes

      attributes.setTargetAttributes(bean.getHostName(), bean
          .getSrcHostCredsRef(), bean.getDbName(), bean.getSrcDBCredsRef(),
          bean.getOracleHome(), bean.getOracleSid(), bean.getDbVersion(), bean
              .getArchiveLogMode(), bean.getChangeTrackingFlag(), bean
              .getFlashbackFlag(), bean.getTargetDbName(), bean.getType(), bean
              .getDbInstances(), bean.getAsmInstances(), bean.getTargetDbInstNameForRac());
      attributes.setCDB(bean.isContainerDB());

      // ////****** SET CONVERT ATTRIBUTES ****/////

      // Determine and set if we are moving the datafiles
      String isMigrateDBFiles = "N"; // default
      String isMigrateRecoveryFiles = "N";
      String deleteArchLocation = "NONE";
      String spfileUsed = "N";
      String pfileFullName = ":::";
      String dbFilesLoc = ":::";
      String dbFileIDsArray = ":::";
      String dbFileLocsArray = ":::";
      String isMigrateSPFile = "N";
      String uniqueSpfile = ":::";
      String isDeleteSourceDB = "N";
      String multiplexLocsArray = ":::";
      String recoveryFilesLoc = ":::";
      String recoveryFilesSize = ":::";
      String isSetupRecoveryAreaOnly = "N";
      String logBackupLoc = ":::";
      String isHotMigration = "N";
      String isSuspendSwitchDatabase = "N";
      String isMigrateArchivedLogs = "N";
      String parallelizeCopying = "Y";
      String degreeOfParallelization = bean.getParallelizationDegree();
      String asmTest = "N";
      boolean isMigrationHotAndSuspendable = false;
      String isMigrateDGBrokerConfFiles = "N";
      String origBrokerFiles = ":::";
      String migratedBrokerFiles = ":::";
      String isPhysicalStandby = "N";
      String isDgBrokerOn = "N";
      String isStandbyAutoFileMgmt = "N";

      // Root migration was decided by updateSelectionList: the root's selection for a container
      // database, true otherwise.
      attributes.setRootMigration(bean.isRootMigration());
      if (bean.getConvertDatabaseFiles())
        isMigrateDBFiles = "Y";
      
      if (bean.isPhysicalStandby())  
        isPhysicalStandby = "Y";

      if (bean.isDgBrokerOn())  
        isDgBrokerOn = "Y";
      
      if (bean.isStandbyAutoFileMgmt())  
        isStandbyAutoFileMgmt = "Y";
            
      // Broker configuration files go with the datafiles. Both arrays are read at indexes 0 and 1,
      // so each needs two entries; ["a.dat","b.dat"] becomes "a.dat:::b.dat".
      if (bean.getConvertDatabaseFiles())
      {
        isMigrateDGBrokerConfFiles = "Y";
        String[] brokerFiles = bean.getDbBrokerConfigFiles();
        origBrokerFiles = brokerFiles[0] + ":::" + brokerFiles[1];
        String[] migrBrokerFiles = bean.getMigratedBrokerFiles();
        migratedBrokerFiles = migrBrokerFiles[0] + ":::" + migrBrokerFiles[1];
      }   
      
      if (bean.getConvertRecoveryAreaFiles())
        isMigrateRecoveryFiles = "Y";

      // The archive location to delete is only sent when recovery files are moved in MIGRATE mode
      // and a location was given.
      if (bean.getConvertRecoveryAreaFiles()
          && bean.getSetupRecoveryAreaOnly().equals("MIGRATE")
          && (!(bean.getArchiveLocToBeDeletedForBackend().equals(""))))
      {
        deleteArchLocation = bean.getArchiveLocToBeDeletedForBackend();
      }

      if (bean.getSpfileUsed())
        spfileUsed = "Y";

      if (!(bean.getPfile().equals("")))
        pfileFullName = bean.getPfile();

      // Most datafile options only take effect when datafiles are being moved; otherwise they keep
      // the defaults above.
      if (bean.getConvertDatabaseFiles()
          && !bean.getDiskGroupForDFForBackend().equals(""))
        dbFilesLoc = bean.getDiskGroupForDFForBackend();

      if (bean.getConvertDatabaseFiles() && bean.getConvertSpfile())
        isMigrateSPFile = "Y";

      if (bean.getConvertDatabaseFiles() && bean.getConvertSpfile()
          && !(bean.getUniqueSpfileNameForBackend().equals("")))
        uniqueSpfile = bean.getUniqueSpfileNameForBackend();

      if (bean.getConvertDatabaseFiles() && bean.getDeleteDatabase())
        isDeleteSourceDB = "Y";

      if (bean.getConvertDatabaseFiles()
          && !(bean.getMultiplexLocsForBackend().equals("")))
        multiplexLocsArray = bean.getMultiplexLocsForBackend();

      if (bean.getConvertRecoveryAreaFiles()
          && !bean.getDiskGroupForRFForBackend().equals(""))
        recoveryFilesLoc = bean.getDiskGroupForRFForBackend();

      if (bean.getConvertRecoveryAreaFiles()
          && !bean.getRecoveryAreaSizeForBackend().equals(""))
        recoveryFilesSize = bean.getRecoveryAreaSizeForBackend();

      if (bean.getConvertRecoveryAreaFiles()
          && bean.getSetupRecoveryAreaOnly().equals("SETUPONLY"))
        isSetupRecoveryAreaOnly = "Y";

      // ADD uniqueSrcSubDir to scheduler job
      if (bean.getConvertDatabaseFiles()
          && !bean.getUniqueSrcSubDir().equals(""))
        logBackupLoc = bean.getUniqueSrcSubDir();

      if (bean.getConvertDatabaseFiles() && bean.isHotMigration())
      {
        isHotMigration = "Y";
      }

      // The suspend switch needs all three: moving datafiles, hot migration and the suspend
      // option.
      if (bean.getConvertDatabaseFiles() && bean.isHotMigration()
          && bean.getSuspendSwitch())
      {
        isSuspendSwitchDatabase = "Y";
      }

      if (bean.getConvertRecoveryAreaFiles()
          && bean.getSetupRecoveryAreaOnly().equals("MIGRATE"))
      {
        isMigrateArchivedLogs = bean
            .getMigrateArchivedLogToRecoveryAreaForBackend();
      }

      if (bean.getAsmTest())
      {
        asmTest = "Y";
      } //end-if

      // The suspend choice selects the bundle keys for the notification email, such as
      // "EMAIL_SUBJECT_WITH_SUSPEND".
      if (isSuspendSwitchDatabase.equals("Y"))
      {
        isMigrationHotAndSuspendable = true;
        bean.setEmailSubject("EMAIL_SUBJECT_WITH_SUSPEND");
        bean.setEmailMessage("EMAIL_MESSAGE_WITH_SUSPEND");

      } // end-if
      else
      {
        isMigrationHotAndSuspendable = false;
        bean.setEmailSubject("EMAIL_SUBJECT_WITHOUT_SUSPEND");
        bean.setEmailMessage("EMAIL_MESSAGE_WITHOUT_SUSPEND");
      } // end-else

      // Notification is only on for a suspendable hot migration with recipients. Example:
      // recipients given but suspend "N" sets the flag to "N" and replaces the recipients on the
      // bean with ":::".
      if (bean.getToEmailIds() != null && bean.getToEmailIds().length() > 0
          && isMigrationHotAndSuspendable)
        bean.setEmailNotifyFlag("Y");
      else
      {
        bean.setEmailNotifyFlag("N");
        bean.setToEmailIds(":::");
      }
      // The bean's email values are read here after being set above, so those steps must stay
      // before this call.
      attributes.setConversionOptions(isMigrateDBFiles, isMigrateRecoveryFiles,
          deleteArchLocation, spfileUsed, pfileFullName, dbFilesLoc,
          dbFileIDsArray, dbFileLocsArray, isMigrateSPFile, uniqueSpfile,
          isDeleteSourceDB, multiplexLocsArray, recoveryFilesLoc,
          recoveryFilesSize, isSetupRecoveryAreaOnly, logBackupLoc,
          isHotMigration, isSuspendSwitchDatabase, isMigrateArchivedLogs,
          parallelizeCopying, degreeOfParallelization, asmTest, bean
              .getToEmailIds(), bean.getFromEmailIds(), bean.getEmailSubject(),
          bean.getEmailMessage(), bean.getEmailNotifyFlag(),
          isMigrateDGBrokerConfFiles, origBrokerFiles, migratedBrokerFiles,
          isPhysicalStandby, isDgBrokerOn, isStandbyAutoFileMgmt);
      
      attributes.setOmsPerlPath(bean.getPerlLocationOnOMS());
      
      // ////****** SET DATABASE ATTRIBUTES ****/////
      
      boolean tempFlag = bean.isTempfileSelected();

      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("  ConvertControlller ::: isTempfileSelected : " + tempFlag);

      DatabaseFileItem[] databaseFiles = null;
      DatabaseFileItem[] tempFiles = null;
      // A container database lists files per container through _getPDBDatabaseFiles, with temp
      // files filtered by their own selection; otherwise datafiles come from the review table and
      // temp files are only sent when isTempfileSelected is true.
      if (bean.isContainerDB())
      {
        databaseFiles = _getPDBDatabaseFiles(bean
          .getReviewDatafileListTableConvert(), "datafileListTableConvert",
          bean.getUseFileSystem(), bean.getBeanEMConnection());
        
        tempFiles = _getPDBDatabaseFiles(bean
          .getTempfileListTableConvert(), "tempfileListTableConvert",
          bean.getUseFileSystem(), bean.getBeanEMConnection());        
      }
      else
      {
        databaseFiles = _getDatabaseFiles(bean
          .getReviewDatafileListTableConvert(), "datafileListTableConvert",
          bean.getUseFileSystem());

        if (tempFlag)
          tempFiles = _getDatabaseFiles(bean.getTempfileListTableConvert(),
            "tempfileListTableConvert", bean.getUseFileSystem());
        else
          tempFiles = _getDatabaseFiles(null, "tempfileListTableConvert", bean
            .getUseFileSystem());
      }
      
      // Control and log files always go through the non-container conversion.
      attributes.setDatabaseFiles(databaseFiles,
          _getDatabaseFiles(bean.getControlfileListTableConvert(),
              "controlfileListTableConvert", bean.getUseFileSystem()),
          _getDatabaseFiles(bean.getLogfileListTableConvert(),
              "logfileListTableConvert", bean.getUseFileSystem()), tempFiles);

      // ////****** SET JOB ATTRIBUTES ****/////

      attributes.setJobAttributes(bean.getJobName(), bean.getJobOwner(), bean
          .getJobDescription(), bean.getScheduleBean());

      attributes.setRepConnection(bean.getFreshRepConnection());
      attributes.setEMConnection(bean.getBeanEMConnection());
      attributes.setLocale(bean.getBeanLocale());

      // set dir token
      attributes.setDirToken(bean.getDirToken());

      // /*****SET TARGET DB REPOS DB*****///
      attributes.setTargetDBReposDB(bean.getTargetDBReposDB());

      return attributes;

    } // End if

    return (null);

  }

  /**
   * Turns the rows of one file table into DatabaseFileItem entries for the job. Returns null for a
   * null source or no rows. Rows are sorted first: datafiles on column 5, log files on column 0,
   * temp files on column 4, control files as they are. Datafile rows of TEMPORARY tablespaces are
   * dropped and the rest compacted into a shorter array.
   */
  public static DatabaseFileItem[] _getDatabaseFiles(
      ConvertUIDataSource uiDataSource, String type, boolean useFileSystem)
  {
    if (uiDataSource == null)
      return null;
    ConvertDataSource source = (ConvertDataSource) uiDataSource
        .getTwoDDataSource();
    int rowCount = source.getRowCount();
    DatabaseFileItem[] databaseFiles = null;
    if (rowCount > 0)
    {
      databaseFiles = new DatabaseFileItem[rowCount];
      if (type.equals("datafileListTableConvert"))
        source.sort(5, true);
      else if (type.equals("logfileListTableConvert"))
        source.sort(0, true);
      else if (type.equals("tempfileListTableConvert"))
        source.sort(4, true);
      for (int i = 0; i < rowCount; ++i)
      {
        databaseFiles[i] = new DatabaseFileItem();
        // Only non-container datafile tables take this branch: column 3 is contents, 4 the target
        // disk group, 5 the file ID, 2 the status and 0 the tablespace name.
        if (type.equals("datafileListTableConvert") && !source.isDataSourceCDB())
        {
          // temporary tablespaces are left out
          String contents = (String) source.getDataAt(i, 3);
          if (contents != null && !contents.equals(TEMPORARY_CONTENTS))
          {
            String newName = (String) source.getDataAt(i, 4);
            // Disk group names gain a "+" unless the file system is used, so "DATA" becomes
            // "+DATA".
            if (!useFileSystem)
              newName = "+" + newName;
            // The file ID and tablespace name are quoted, so file ID 7 becomes '7'.
            databaseFiles[i].datafileID = SINGLE_QUOTE
                + (String) source.getDataAt(i, 5) + SINGLE_QUOTE;
            databaseFiles[i].newName = newName;
            databaseFiles[i].status = (String) source.getDataAt(i, 2);
            databaseFiles[i].name = SINGLE_QUOTE
                + (String) source.getDataAt(i, 0) + SINGLE_QUOTE;      
          }
          else
          {
              // The slot is nulled here and removed by the compaction below.
              databaseFiles[i] = null;
          }
        }
        else if (type.equals("controlfileListTableConvert"))
        {
          // Control file rows: column 1 is the new location, column 2 the status.
          databaseFiles[i].newName = (String) source.getDataAt(i, 1);
          databaseFiles[i].status = (String) source.getDataAt(i, 2);
        }
        else if (type.equals("logfileListTableConvert"))
        {
          // Log file rows: column 0 is the group, 1 the current name, 3 the new location, 4 the
          // status.
          databaseFiles[i].logGroup = (String) source.getDataAt(i, 0);
          databaseFiles[i].newName = (String) source.getDataAt(i, 3);
          databaseFiles[i].status = (String) source.getDataAt(i, 4);
          databaseFiles[i].name = (String) source.getDataAt(i, 1);
        }
        else if (type.equals("tempfileListTableConvert"))
        {
          // Temp file rows: column 1 is the new location, prefixed with "+" on ASM, 2 the status
          // and 4 the temp file ID.
          String newName = (String) source.getDataAt(i, 1);
          if(!useFileSystem)
            newName = "+" + newName;
          databaseFiles[i].tempFileID = (String) source.getDataAt(i, 4);
          databaseFiles[i].newName = newName;
          databaseFiles[i].status = (String) source.getDataAt(i, 2);          
        }
        else
        {
          m_logger.error("ConvertController._getDatabaseFiles(): "
              + "Error: Unknown database file type!");

        } // end-else
      } // end-for

      Vector vec = new Vector();

      for (int i = 0; i < rowCount; i++)
      {
        if (databaseFiles[i] != null)
          vec.add(databaseFiles[i]);
      }

      // When every row was dropped the vector stays empty and the original array, holding only
      // nulls, is returned.
      if (!vec.isEmpty())
      {
        databaseFiles = new DatabaseFileItem[vec.size()];
        vec.copyInto(databaseFiles);
      }

    } // end-if

    return (databaseFiles);

  } // _getDatabaseFiles()
  
  /**
   * This is for Pluggable Databases
   * @param uiDataSource
   * @param type
   * @param useFileSystem
   * @param emCon
   * @return
   */
  public static DatabaseFileItem[] _getPDBDatabaseFiles(
     ConvertUIDataSource uiDataSource, String type, boolean useFileSystem, OracleConnection emCon)
  {
    // Container database variant. For the datafile table each row is a container (column 0 name,
    // column 2 disk group) whose non-temporary tablespaces are queried over emCon, one item per
    // tablespace. For the temp table only rows whose column 5 key is selected are sent. Returns
    // null for no source or no rows, else an array of exactly the collected items, possibly empty.
    if (uiDataSource == null)
      return null;
    ConvertDataSource source = (ConvertDataSource) uiDataSource
        .getTwoDDataSource();
    int rowCount = source.getRowCount();
    DatabaseFileItem[] databaseFiles = null;
    
    if (rowCount > 0)
    {
      // Container rows are ordered by their disk group column.
      if (type.equals("datafileListTableConvert"))
        source.sort(2, true);
      
      ArrayList dbFileList = new ArrayList();
      
      for (int i = 0; i < rowCount; ++i)
      {
        if (type.equals("datafileListTableConvert") && source.isDataSourceCDB())
        {
          String pdbName = (String) source.getDataAt(i, 0);
          String dgName = (String) source.getDataAt(i, 2);
          if (!useFileSystem)
            dgName = "+" + dgName;          
          ArrayList pdbList = new ArrayList();          
          try
          {
            // The root is matched by con_id 1; other containers are matched by name through a
            // bound LIKE parameter compared in upper case.
            if (pdbName.equals(CDB_ROOT_NAME))
            {                          
              pdbList = ConvertUtil.executeQuery(emCon, "select t.tablespace_name, t.status, t.contents, t.tablespace_name, t.tablespace_name\n" +
                 " FROM cdb_tablespaces t\n" + " Where t.con_id = 1", null);
            }
            else
            {
               // The join with the summed data and temp file sizes keeps only tablespaces that
               // have files.
               pdbList = ConvertUtil.executeQuery(emCon,  
               "SELECT t.tablespace_name, t.status, t.contents \n" +
               " FROM cdb_tablespaces t, dba_pdbs p,\n" +
               "\t(SELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
               "\tFROM cdb_data_files group by tablespace_name \n" +
               "\tUNION\n" +
               "\tSELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
               "\tFROM cdb_temp_files group by tablespace_name) a\n" +
               "WHERE t.tablespace_name = a.tablespace_name\n" +
               "  AND p.pdb_id = t.con_id\n" +
               "  AND UPPER(p.pdb_name) like UPPER(?)", new String [] {pdbName});
            }
          }
          catch (Exception e)
          {
            // A failed query is logged and leaves the list empty, so that container contributes no
            // items.
            m_logger.error("ConvertController._getPDBDatafiles(): " + "SQLException " + e.getMessage());
          }
          
          // Escape '$' in the container name
          if (pdbName.indexOf("$") > -1)
          {
            // Each "$" becomes "\$" in the name placed in IDs, so "A$B" becomes "A\$B"; the query
            // above already ran with the unescaped name.
            pdbName = pdbName.replaceAll(Matcher.quoteReplacement("$"), Matcher.quoteReplacement("\\$"));
          }
                    
          if (pdbList.size() > 0)
          {
            int columnCount = ((String []) pdbList.get(1)).length;
            // Tablespace rows are read from position 3 of the result list on, with column 0 the
            // name, 1 the status and 2 the contents; rows whose contents are TEMPORARY are left
            // out.
            for (int r = 3; r < pdbList.size(); r++)
            {
              String [] pdbTbspRow = (String []) pdbList.get(r);              
              if (pdbTbspRow[2] != null && !pdbTbspRow[2].equals("TEMPORARY")) 
              {
                DatabaseFileItem dbFileItem = new DatabaseFileItem();
                dbFileItem.newName = dgName;
                dbFileItem.status = pdbTbspRow[1];        
                // Root tablespaces are identified by name alone, such as 'SYSTEM'; others are
                // qualified by container, so container SALES and tablespace USERS give
                // 'SALES':'USERS'.
                if (CDB_ROOT_NAME.equals(source.getDataAt(i, 0)))
                {
                  dbFileItem.datafileID = SINGLE_QUOTE + pdbTbspRow[0] + SINGLE_QUOTE;
                  dbFileItem.name = SINGLE_QUOTE + pdbTbspRow[0] + SINGLE_QUOTE;
                }
                else
                {
                  dbFileItem.datafileID = SINGLE_QUOTE + pdbName + SINGLE_QUOTE
                                  + COLON_SEP + SINGLE_QUOTE + pdbTbspRow[0] + SINGLE_QUOTE;
                  dbFileItem.name = SINGLE_QUOTE + pdbName + SINGLE_QUOTE + 
                                      COLON_SEP + 
                                      SINGLE_QUOTE + pdbTbspRow[0] + SINGLE_QUOTE;          
                }
                dbFileList.add(dbFileItem);
              }
            }
          }      
        }
        else if (type.equals("tempfileListTableConvert") && uiDataSource.isSelected((String) source.getDataAt(i, 5))) 
        {
          DatabaseFileItem dbFileItem = new DatabaseFileItem();
          String newName = (String) source.getDataAt(i, 1);
          if(!useFileSystem)
            newName = "+" + newName;
          dbFileItem.tempFileID = (String) source.getDataAt(i, 4);
          dbFileItem.newName = newName;
          dbFileItem.status = (String) source.getDataAt(i, 2);   
          dbFileList.add(dbFileItem);
        }        
      } // end-for

      databaseFiles = new DatabaseFileItem[dbFileList.size()];
      
      dbFileList.toArray(databaseFiles);

    } // end-if

    return (databaseFiles);

  } // _getPDBDatabaseFiles()  

  /*
   * This function determines whether the target DB is the repository DB
   */

  private static void checkTargetDBisRepositoryDB(HttpServletRequest request,
      ConvertBean bean, Hashtable errors)
  {
    // Sets the bean's repository flag from ConvertObject.targetDBisRepositoryDB. On SQLException
    // the flag keeps its initial true, so the target is treated as the repository database, and
    // the SQL error is added for initializeBean to show.
    boolean targetDBisRepositoryDB = true;
    try
    {
      targetDBisRepositoryDB = ConvertObject.targetDBisRepositoryDB(bean
          .getBeanEMConnection(), bean.getFreshRepConnection());
    }
    catch (SQLException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(ConvertMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_EXCEPTION_ERR"));
      errors.put("mainText", e.getMessage());
    }
    bean.setTargetDBReposDB(targetDBisRepositoryDB);
  } // End function

  protected String getSitemapPageNum()
  {
    // Site map page number, always "4".
    return (new Integer(4)).toString();
  } // getSitemapPageNum()
  
  /**
   * Credential segment events are handled by the segment bean during form binding, so this only
   * binds, exposes any binding errors and redisplays the posted page.
   */
  private String _handleCredentialEvent(PageInfo pageInfo, 
      ConvertBean bean) {
    HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
    Hashtable errors =  null;
    // Event handling is in page segment bean, just call onSubmitForm
    errors = _onSubmitForm(pageInfo, bean);
    if ((errors != null) && (!errors.isEmpty()))
    {
      request.setAttribute("errors",errors);
    } //end-if  
    // We show the same page, even after an error and just overlay any 
    // messages.
    return request.getParameter("pageName");
  } //end-_handleCredentialEvent()
  
  /**
   * Supplies the source host credential segment bean: a new one on reset, otherwise the one held
   * by the cached ConvertBean, created through initSrcHostCreds when missing. Without a cached
   * bean a new one is made.
   */
  private EMCredsSegmentBean getSrcHostCreds(HttpServletRequest request, 
      boolean newBean)
  {
    EMCredsSegmentBean srcHostCreds = null;
    if (newBean)
    {
      if (m_logger.isDebugEnabled())    
        m_logger.debug("Creating new source host EMCredsSegmentBean.");
      srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(
          "srcHostCreds");      
    }
    else
    {
      if (m_logger.isDebugEnabled())      
        m_logger.debug("Getting ConvertBean from cache.");
      ConvertBean bean = (ConvertBean)
             getCachedObject(request, "convertBean");
      if (bean == null)
      {
        if (m_logger.isDebugEnabled())            
          m_logger.debug(
            "ConvertBean is not available hence creating new source host EMCredsSegmentBean.");    
        srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(
            "srcHostCreds");      
      }
      else
      {          
        srcHostCreds = bean.getSrcHostCreds();
        if (srcHostCreds == null)
        {
          if (m_logger.isDebugEnabled())  
            m_logger.debug("Source host EMCredsSegmentBean is not available.");
          bean.initSrcHostCreds();
          srcHostCreds = bean.getSrcHostCreds();
        }                
      }
    }
    return srcHostCreds;
  }    
  
  /**
   * Attaches credential beans to page segments: "srcHostCreds" gets the source host bean and
   * "asmInstCreds" the ASM bean. Other segments are left as they are, and nothing happens when the
   * request has no segment contexts.
   */
  protected void populatePageSegmentBeans(
      HttpServletRequest request, boolean allowPrivateCache)
  {
    // First, retrieve page contexts
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null) 
    {
      if (m_logger.isDebugEnabled())      
        m_logger.debug("PageSegmentContext's not available.");
      return;
    }
    String event = request.getParameter("event");
    if (m_logger.isDebugEnabled())    
      m_logger.debug("event = " + event);
    String pageName = request.getParameter("pageName");
    if (m_logger.isDebugEnabled())    
      m_logger.debug("pageName = " + pageName);
    // On reset, new credential beans are made instead of reading them from the cached ConvertBean.
    boolean newBean = "reset".equals(event);
    
    for (int i = 0; i < psc.length; i++)
    {
      if (m_logger.isDebugEnabled())      
        m_logger.debug("PageSegmentContext #" + i);
      String pageSegmentInstanceName = 
        psc[i].getPageSegmentInstanceName();
      if ("srcHostCreds".equals(pageSegmentInstanceName))
      {
        if (m_logger.isDebugEnabled())
          m_logger.debug(
            "Setting source host EMCredsSegmentBean in PageSegmentBean.");        
        psc[i].setPageSegmentBean(
            getSrcHostCreds(request, newBean));
      }
      else if ("asmInstCreds".equals(pageSegmentInstanceName))
      {
        if (m_logger.isDebugEnabled())
          m_logger.debug(
            "Setting ASM EMCredsSegmentBean in PageSegmentBean.");        
        psc[i].setPageSegmentBean(
            getAsmCreds(request, newBean, "convertBean"));
      }
    }              
  }
  
  /**
   * Used when another controller is required that shares this controllers 
   * convert bean. The beanType parameter needs to be the same
   * as was passed to getCachedObject when the convert Bean was 
   * initially stored in the cache.
   * @param request
   * @param newBean
   * @param beanType This needs to be the key used to cache the convert bean
   * @return
   */
  protected EMCredsSegmentBean getAsmCreds(HttpServletRequest request, 
      boolean newBean, String beanType)
  {
    // Looks up the shared bean by cache key alone.
    return getAsmCreds(request, newBean, null, beanType);
  }  
  
  /**
   * Used when another controller is required that shares this controllers 
   * convert bean. The className is used to look up the cached bean when
   * it is given.
   * @param request
   * @param newBean
   * @param className
   * @param beanType This needs to be the key used to cache the convert bean
   * @return
   */
  protected EMCredsSegmentBean getAsmCreds(HttpServletRequest request, 
      boolean newBean, String className,
      String beanType)
  {
    // Supplies the ASM credential segment bean. On reset a new one is made; otherwise the
    // ConvertBean is fetched from the cache, by class name and key when a non-blank class name is
    // given, else by key alone, and its ASM credential bean is returned, created through
    // initAsmCreds when missing. Without a cached bean a new one is made.
    EMCredsSegmentBean asmCreds = null;
    if (newBean)
    {
      if (m_logger.isDebugEnabled())    
        m_logger.debug("Creating new source host EMCredsSegmentBean.");
      asmCreds = EMCredentialObjectFactory.createCredsSegmentBean(
          "asmInstCreds");
    }
    else
    {
      if (m_logger.isDebugEnabled())      
        m_logger.debug("Getting ConvertBean from cache.");
      ConvertBean bean = null;      
      if (className != null && className.trim().length() >= 1)
      {
        bean =(ConvertBean)
          getCachedObject(request, className, beanType);
      }
      else
      {
        bean = (ConvertBean)
          getCachedObject(request, beanType);
      }
      if (bean == null)
      {
        if (m_logger.isDebugEnabled())      
          m_logger.debug(
            "ConvertBean is not available hence creating new ASM EMCredsSegmentBean.");    
        asmCreds = EMCredentialObjectFactory.createCredsSegmentBean(
            "asmInstCreds");
      }
      else
      {
        asmCreds = bean.getAsmCredsBean();
        if (asmCreds == null)
        {
          if (m_logger.isDebugEnabled())    
            m_logger.debug("ASM EMCredsSegmentBean is not available.");
          bean.initAsmCreds();
          asmCreds = bean.getAsmCredsBean();
        }
      }       
    }
    return asmCreds;
  }    
  
}
