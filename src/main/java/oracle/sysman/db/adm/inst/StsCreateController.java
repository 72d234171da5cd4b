/*
 * Drives a five-page wizard that creates a SQL tuning set. Page ids are mapped to page definitions
 * through the static s_pages table, and request events are handled here. Goto and finish requests
 * first copy the posted form into the shared StsCreateBean through onSubmitForm, then run per-page
 * checks in doValidation, and move on only when no errors were recorded. When the empty-set option
 * is chosen, the load-methods and schedule steps are skipped. The submitJob event asks the bean to
 * execute and schedule the job, then forwards to a back URL that isLocalUrl accepts, or else to
 * the tuning sets page.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.PageDef;
import oracle.sysman.emo.adm.instance.sqlset.StsCreateBean;
import oracle.sysman.emo.adm.instance.sqlset.StsDataSources;
import oracle.sysman.emo.adm.instance.sqlset.StsFilterCondition;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * This class is the controller for the pages of the "create_sts" wizard:
 * options, load methods, filter options, schedule and review.
 * 
 * @see StsCreateBean
 */
public class StsCreateController extends StsCreateLoadController
{

  /**
   * Bean type for the wizard; every getBean result in this class is cast to StsCreateBean, so this
   * must stay compatible with those casts.
   */
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return StsCreateBean.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "stsCreateBean";
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    // A missing or non-positive page id falls back to page 1, the options page, so the first
    // request shows a real header rather than the placeholder at index 0.
    int pageId = getPageId(pageInfo);
    if (pageId <= 0) {
      pageId = 1;
    }

    // The header text comes from the SQLMsg bundle for the request's locale. It stays null when
    // the definition has no message id, as for ids 6 and up, which getPageDef maps to the
    // placeholder.
    String msgId = getPageDef(pageId).getPageHeaderId();
    String header = null;
    if (msgId != null) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      header = rb.getString(msgId);
    }
    return header;
  }

  /*
   * Gets the help Id for current page.
   * 
   * @param pageInfo
   * @return
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Uses the same fallback as the header, so ids of 0 or less use page 1; all five real pages in
    // s_pages share one help id.
    int pageId = getPageId(pageInfo);
    if (pageId <= 0) {
      pageId = 1;
    }

    return getPageDef(pageId).getHelpId();
  }

  /**
   * Generate navigation path for create sts pages
   *
   * @param pageInfo
   *
   * @return
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Makes sure a session exists before the link factory builds the path.
    request.getSession(true);

    Vector links = new Vector();
    // The path is the target links, built with 2 as the factory's argument, followed by the SQL
    // tuning sets page link; copyInto keeps that order in the array.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
    DBMonitoringLinkFactory.addSqlTuningSetsPage(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Goto needs all three of pageName (the page being left), value (the target page id as text)
    // and source. If any is null or empty, the base onGoto handles the request and null is
    // returned.
    String page = request.getParameter("pageName");
    String value = request.getParameter("value");
    String source = request.getParameter("source");

    request.setAttribute("target", request.getParameter("target"));
    if ((page == null) || (page.equals("")) || (value == null) || (value.equals("")) || (source == null) || (source.equals("")))
    {
      onGoto(pageInfo);

      return null;
    }

    // 1. validate entries from previous form
    Hashtable errors = onSubmitForm(pageInfo);
    // Validation runs against the page being left, so its errors are reported on that page rather
    // than on the target.
    doValidation(pageInfo, errors, page);

    // Errors are both set on the request and cached, and the user stays on the submitting page.
    if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        setCachedObject(pageInfo, "errors", errors);
      return page;
    }

    // 2. if is an empty sts, and goto pages relating to load sqls, do ajustment
    //   (other pages are not removed even for empty sts case)
    if ((((StsCreateBean)getBean(pageInfo)).getEmptySts()) && ( (value.equals("" + CREATE_STS_LOAD_METHODS_PAGE_ID)) || (value.equals("" +CREATE_STS_SCHEDULE_PAGE_ID)) )) {
      // For an empty set, a goto to page 2 is rewritten to 5 (review) and a goto to page 4 is
      // rewritten to 1 (options); the rewritten id is stored as the value request attribute.
      adjustPageFlow(pageInfo, value);
	}

    // 3. get the next page and go there:
    int pageId = getPageId(pageInfo);
    StsCreateBean bean = (StsCreateBean)getBean(pageInfo);
    // The same remap is applied again to the current page id, so id 2 for an empty set shows
    // review and id 4 shows options; all other ids pass through unchanged.
    if (bean.getEmptySts()) {
      if (pageId == CREATE_STS_LOAD_METHODS_PAGE_ID)
        pageId = CREATE_STS_REVIEW_PAGE_ID;
      else if (pageId == CREATE_STS_SCHEDULE_PAGE_ID)
        pageId = CREATE_STS_OPTIONS_PAGE_ID;
    }
    // An out-of-range id falls back to index 0, whose page name is null.
    return getPageDef(pageId).getPageName();
  }

  protected void adjustPageFlow(PageInfo pageInfo, String value) {
    // Only ids 2 and 4 are rewritten, and any other value is stored unchanged. The parameter is
    // reassigned locally, so only the request attribute carries the result.
    if (value.equals("" + CREATE_STS_LOAD_METHODS_PAGE_ID)) {
       value = "" + CREATE_STS_REVIEW_PAGE_ID;
    } else if (value.equals("" + CREATE_STS_SCHEDULE_PAGE_ID)) {
       value = "" + CREATE_STS_OPTIONS_PAGE_ID;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("value", value);
  }

  /*
   * Validates the entries of the given page.
   * 
   * @param pageInfo
   */
  protected void doValidation(PageInfo pageInfo, Hashtable errors, String pageName)
  {
    // Each check adds entries to the given errors table. The filter options and review pages have
    // no checks here.
    if (CREATE_STS_OPTIONS_PAGE.equals(pageName)) {
      StsCreateBean bean = (StsCreateBean)getBean(pageInfo);
      bean.validateStsName(errors);
    }
    else if (CREATE_STS_LOAD_METHODS_PAGE.equals(pageName)) {
      StsCreateBean bean = (StsCreateBean)getBean(pageInfo);
      // The load-methods page checks the interval, then the incremental choices, then the workload
      // table, all into the same table.
      bean.getStsDataSources().validateCustomizedInterval(errors);
      bean.getStsDataSources().validateIncrementalChoices(errors);
      bean.getStsDataSources().validateWorkLoadTable(errors);
	}
    else if (CREATE_STS_SCHEDULE_PAGE.equals(pageName)) {
      StsCreateBean bean = (StsCreateBean)getBean(pageInfo);
      // The schedule page only checks the job name length against the database.
      bean.validateJobNameLenOnDB(errors);
    }
  }

  /*
   * Handles the events on different pages.
   * 
   * @param String that specifies some events not defined in Super.java.
   * 
   * @param pageInfo
   */
  protected String onMoreEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // A null or empty event is treated as createSts, which resets the bean and opens the default
    // page, so an entry link without an event starts a fresh wizard.
    if (null == event || (event.equals("")))
      event = "createSts";

    if (event.equals("createSts")) {
      resetBean(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else if ("changeDataSource".equals(event)) {
      return onChangeDataSource(pageInfo);
    }
    else if ("cancel".equals(event)) {
      return onCancel(pageInfo);
    }
    else if (event.equals("show")) {
      // Show and hide toggle the SQL display, and both stay on the review page (id 5).
      return onShowSql(pageInfo, true, CREATE_STS_REVIEW_PAGE_ID);
    }
    else if (event.equals("hide")) {
      return onShowSql(pageInfo, false, CREATE_STS_REVIEW_PAGE_ID);
    }
    else if (event.equals("finish")) {
      return onFinish(pageInfo);
    }
    else if (event.equals("chooseAWRTimePeriod") || (event.equals("submit") && 
      (getPageDef(CREATE_STS_LOAD_METHODS_PAGE_ID).getPageName().equals(pageName))))
    {
      onSubmitForm(pageInfo);
      return getPageDef(CREATE_STS_LOAD_METHODS_PAGE_ID).getPageName();
    }
    else if (event.equals("submitJob")){
      return onSubmitJob(pageInfo);
    }

    // Unrecognized events return null.
    return null;
  }

  /**
   * Creates the STS and schedules the load job, then redirects back.
   * 
   * @param pageInfo
   * @return
   */
  protected String onSubmitJob(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    StsCreateBean bean = (StsCreateBean)getBean(pageInfo);

    String jobName = null;
    try {
      // The returned job name may be null. In that case the confirmation only reports that the set
      // was created.
      jobName = bean.executeAndScheduleJob();

      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      Object[] args = { bean.getStsName() };
      // The created message is formatted with the set name. When there is a job, the job message,
      // formatted with job name then set name, is appended directly with no separator.
      String msg = MessageFormat.format(rb.getString("STS_CREATED_MSG"), args);

      if (jobName != null) {
        args = new Object[] {jobName, bean.getStsName()};
        msg = msg + MessageFormat.format(rb.getString("LOAD_STS_JOB_CREATED_MSG"), args);
      }

      setConfirmation(jobName, bean.getLoggedInUserName(), msg, pageInfo);
      // The new set and job are passed on so the back page can pick them up as query parameters.
      redirectBack(pageInfo, bean.getStsName(), bean.getOwner(), jobName, bean.getLoggedInUserName());
    }
    catch (SQLException e) {
      Hashtable errors = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));
      // The exception message goes through cleanORAErrors before it is shown as the main text.
      errors.put("mainText", cleanORAErrors(e.getMessage(), request));
      request.setAttribute("errors", errors);
    }

    // The review page name is returned on both paths; after a SQLException, the errors table built
    // above is shown there.
    return getPageDef(CREATE_STS_REVIEW_PAGE_ID).getPageName();
  }
  
  protected void redirectBack(PageInfo pageInfo, String stsName, String stsOwner, String jobName, String jobOwner) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");

    // backURL is used only if isLocalUrl accepts it. Because the parameters are appended starting
    // with an ampersand, backURL is expected to already carry a query string.
    if (backUrl != null && isLocalUrl(backUrl, request)) {
      backUrl += ("&newStsName=" + URLUtil.encode(stsName) +
                  "&newStsOwner=" + URLUtil.encode(stsOwner) +
                   "&stsJobName=" + URLUtil.encode(jobName) +
                  "&stsJobOwner=" + URLUtil.encode(jobOwner));
      setPageForward(pageInfo, new PageForward(backUrl, true));
    }
    else {
      // With no usable backURL, the forward goes to the SQL tuning sets page instead.
      redirectToSTSsPage(pageInfo);
    }   
  }

  
    protected String onChangeDataSource(PageInfo pageInfo){
	  // Saves the posted fields without validation so the newly chosen data source is kept, then
	  // redisplays the load-methods page.
	  onSubmitForm(pageInfo);
	  return getPage(CREATE_STS_LOAD_METHODS_PAGE_ID);
    }
    
    /**
     * Forwards to the back URL, or to the SQL tuning sets page if none is given.
     * @param pageInfo
     * @return
     */
    protected String onCancel(PageInfo pageInfo){
      HttpServletRequest request = pageInfo.getServletRequest();
      String backUrl = request.getParameter("backURL");
      // A null, empty or non-local backURL is replaced with the tuning sets URL built from the
      // context path and the target and type parameters.
      if(backUrl == null || backUrl.length() == 0 || !isLocalUrl(backUrl, request))
        backUrl = LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), 
                                                  request.getParameter("target"), 
                                                  request.getParameter("type"));
      setPageForward(pageInfo, new PageForward(backUrl, true));
      // Returns null because the forward set above decides where the browser goes.
      return null;
    }
    
    /**
     * Validates the current page and moves to the review page.
     * @param pageInfo
     * @return
     */
    protected String onFinish(PageInfo pageInfo){
      HttpServletRequest request = pageInfo.getServletRequest();
      String page = request.getParameter("pageName");
      // Uses the same save-then-validate sequence as handleGoto, but errors are only put on the
      // request, not cached.
      Hashtable errors = onSubmitForm(pageInfo);
      doValidation(pageInfo, errors, page);
      if(errors != null && !errors.isEmpty()){
        request.setAttribute("errors", errors);
        return page;
      }
      
      // On success the page id is set to 5 before the review page name is returned, so later
      // requests see the review step as current.
      setPageId(pageInfo, CREATE_STS_REVIEW_PAGE_ID);
      return getPage(CREATE_STS_REVIEW_PAGE_ID);
    }

  /**
   * Sets the necessary bean parameters
   *
   * @param dbObject
   */
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
      // Only StsCreateBean instances are filled; any other object gets no properties here, not
      // even the base ones.
      if(dbObject instanceof StsCreateBean){
        StsCreateBean bean = (StsCreateBean)dbObject;
        super.setBeanProperties(pageInfo, bean);
        // The logged-in user name is passed through BeanUtils.prepForSQL before being stored on
        // the bean.
        bean.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pageInfo)));
        HttpServletRequest request = pageInfo.getServletRequest();
        String allowEmptySts = request.getParameter("emptyStsAllowed");
        // Empty sets are allowed unless emptyStsAllowed is exactly "no"; a missing parameter
        // allows them.
        bean.setAllowEmtpySts(!"no".equals(allowEmptySts));
      }
    }

  /*
   * Copies the submitted form values of the current page into the bean.
   * 
   * @param pageInfo
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();
    StsCreateBean bean = (StsCreateBean)getBean(pageInfo);

    // A null bean returns null rather than an empty table, which is why callers check for null
    // before calling isEmpty.
    if(bean == null) {
      return null;
    }

    // The generic request-to-bean copy runs for every page first; the page-specific block then
    // copies into the nested object that page edits.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (CREATE_STS_OPTIONS_PAGE.equals(pageName)) {
      String emptySts = request.getParameter(EMPTY_STS_CHECKBOX);
      // Browsers do not send unchecked checkboxes, so the parameter's presence alone means
      // checked, even with an empty value.
      bean.setEmptySts(emptySts != null);
    }
    else if (CREATE_STS_LOAD_METHODS_PAGE.equals(pageName)) {
      // Bean object properties: Data Sources
      StsDataSources dataSourceBean = bean.getStsDataSources();
      BeanUtils.setPropertiesFromRequest(dataSourceBean, request, errors);
    }
    else if (CREATE_STS_FILTER_OPTIONS_PAGE.equals(pageName)) {
      StsFilterCondition condition = getSQLsFilterCondition(pageInfo);
      // The filter page binds its fields into the shared filter condition rather than into the
      // bean's own properties.
      BaseSQLUtils.onSubmitBaseSQLFilterCondition(condition, pageInfo, errors);
    }
    else if (CREATE_STS_SCHEDULE_PAGE.equals(pageName)) {
//    Bean object properties: Schedule
      ScheduleBean scheduleBean = bean.getScheduleBean();
      BeanUtils.setPropertiesFromRequest(scheduleBean, request, errors);
    }

    // If any field error was recorded, a title and a main message are added to the same table for
    // the error header.
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  
  /**
   * Sets a database error to be shown on the page.
   * @param msg
   * @param pageInfo
   */
  public static void setDBError(String msg, PageInfo pageInfo)
  {
    // This is static, so it can report a database error without a controller instance; it replaces
    // any errors attribute already on the request.
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    info.put("titleText", rb.getString("DB_ERROR"));
    info.put("mainText", msg);
    request.setAttribute("errors", info);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    // Sets the help topic for the current page, using the same page 1 fallback.
    Help.setHelpTopic(pageInfo.getServletRequest(), getHelpTopic(pageInfo));

    // In case of CDB renderMode = Single PDB
	// home page should display targetName / pdb_name.
    HttpSession session =pageInfo.getServletRequest().getSession();
    String targetName = pageInfo.getServletRequest().getParameter("target");
    String targetType = pageInfo.getServletRequest().getParameter("type");
    String url = null;
    boolean isCDB = false;
	try
    {// Is it CDB ?
      // A consolidated database in single-PDB render mode gets the current container appended to
      // the display name; for example, target db1 with container pdb1 becomes "db1 / pdb1".
      isCDB  =TargetUtils.isConsolidatedDB(
      		  targetName, targetType, session);

      // is it in  Single PDB   ?
      if(isCDB && TargetUtils.getRenderMode(targetName, targetType, session)
	            == PDBConstants.FeatureRenderMode.SINGLE_PDB)
      {
      	PDBContainerCache pdbCache  = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
        targetName = targetName + " / " + curPDB.getName(); 
      }
    }
	catch(PDBException err){ }

    // If a PDBException was thrown, targetName is still the plain target parameter at this point.
    pageInfo.getServletRequest().setAttribute("dbname",targetName);
    
  }

  protected String getConfirmationKey()
  {
    // Key for the confirmation message set after a successful submitJob.
    return "create_sts_info";
  }

  public void setValidationWarning(String msg, PageInfo pageInfo)
  {
    // The warning is shown under the info attribute and cached under valerrors, separate from the
    // errors attribute used elsewhere.
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    request.setAttribute("info", info);
    setCachedObject(pageInfo, "valerrors", info);
  }

  public static PageDef getPageDef(int pageId)
  {
    // Ids outside 1 to 5, such as 0 or 6, map to the placeholder at index 0, whose id is -1 and
    // whose page name, help id and header id are null.
    if ((pageId <= 0) || (pageId >= s_pages.length))
    {
      return s_pages[0];
    }
    return s_pages[pageId];
  }

  protected String getPage(int pageId)
  {
    return getPageDef(pageId).getPageName();
  }

  protected String getControllerPath()
  {
    return "/console/database/instance/stsCreate";
  }

  private boolean isValidString(String sValue)
  {
    // True only for a non-null string with at least one non-whitespace character.
    return (sValue != null) && (sValue.trim().length() > 0);
  }

  /*
   * Returns true if the URL points into this server: either a path
   * without scheme and host, or an http(s) URL for the requested host.
   */
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    // Scheme-relative URLs starting with two slashes are refused before parsing, since they would
    // name another host.
    if (url.startsWith("//"))
      return false;
    try {
      URI uri = new URI(url);
      // With no scheme, a URL counts as local only if it has no authority, so a relative path such
      // as /console/x passes.
      if (uri.getScheme() == null)
        return uri.getRawAuthority() == null;
      String scheme = uri.getScheme();
      // Schemes other than http and https are refused.
      if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      String host = uri.getHost();
      // An http or https URL must name the request's server host, compared case-insensitively; the
      // port is not compared. Input that cannot be parsed gives false.
      return host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e) {
      return false;
    }
  }

  protected boolean isVersion10gR2OrHigher(PageInfo pageInfo)
  {
    // Compares the connection's database version against 10.2.0.0.0.
    return (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.2.0.0.0");
  }
  
  /** Constants and static definitions relating to pages and events **/
  private static int CREATE_STS_OPTIONS_PAGE_ID = 1;
  /**
   * Page ids double as indexes into s_pages and as the goto value strings, so they must stay 1 to
   * 5 and match the static block.
   */
  private static int CREATE_STS_LOAD_METHODS_PAGE_ID = 2;
  private static int CREATE_STS_FILTER_OPTIONS_PAGE_ID = 3;
  private static int CREATE_STS_SCHEDULE_PAGE_ID = 4;
  private static int CREATE_STS_REVIEW_PAGE_ID = 5;
  
  private static String CREATE_STS_OPTIONS_PAGE  = "/database/instance/sqlset/stsCreateOptions";
  /**
   * These paths are compared with the pageName parameter to choose the form binding and the
   * validation for that page.
   */
  private static String CREATE_STS_LOAD_METHODS_PAGE = "/database/instance/sqlset/stsCreateLoadMethods";
  private static String CREATE_STS_FILTER_OPTIONS_PAGE = "/database/instance/sqlset/stsCreateFilterOptions";
  private static String CREATE_STS_SCHEDULE_PAGE = "/database/instance/sqlset/stsCreateSchedule";
  private static String CREATE_STS_REVIEW_PAGE   = "/database/instance/sqlset/stsCreateReview";

  /**
   * Name of the request parameter whose presence on the options page marks the set as empty.
   */
  private static String EMPTY_STS_CHECKBOX = "emptySts";
  
  /**
   * Six slots: index 0 is the fallback placeholder and indexes 1 to 5 are the wizard pages.
   */
  protected static PageDef[] s_pages = new PageDef[6];

  static
  {
    // The arguments are id, page path, help id and header message key; the placeholder has id -1
    // and no page.
    s_pages[0] = new PageDef(-1, null, null, null);
    s_pages[1] = new PageDef(CREATE_STS_OPTIONS_PAGE_ID, CREATE_STS_OPTIONS_PAGE, "oemdba_consens_sql_tuning_sets_create_wizard", "STS_CREATE_OPTIONS_TITLE");
    s_pages[2] = new PageDef(CREATE_STS_LOAD_METHODS_PAGE_ID, CREATE_STS_LOAD_METHODS_PAGE, "oemdba_consens_sql_tuning_sets_create_wizard", "STS_CREATE_LOAD_METHODS_TITLE");
    s_pages[3] = new PageDef(CREATE_STS_FILTER_OPTIONS_PAGE_ID, CREATE_STS_FILTER_OPTIONS_PAGE, "oemdba_consens_sql_tuning_sets_create_wizard", "STS_CREATE_FILTER_OPTIONS_TITLE");
    s_pages[4] = new PageDef(CREATE_STS_SCHEDULE_PAGE_ID, CREATE_STS_SCHEDULE_PAGE, "oemdba_consens_sql_tuning_sets_create_wizard", "STS_CREATE_SCHEDULE_TITLE");
    s_pages[5] = new PageDef(CREATE_STS_REVIEW_PAGE_ID, CREATE_STS_REVIEW_PAGE, "oemdba_consens_sql_tuning_sets_create_wizard", "STS_CREATE_REVIEW_TITLE");

  }
}
