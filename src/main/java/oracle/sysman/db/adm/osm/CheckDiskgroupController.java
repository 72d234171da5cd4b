/*
 * Drives the pages for checking one disk group. The work centres on a CheckDiskgroupObject that is
 * built once from the "oname" parameter, cached, and reused across requests until resetBean
 * removes it. Events go through onEvent: CHECK rebuilds the bean, showSql previews its SQL, and
 * apply binds the form and commits. Failures come back as Hashtables with "titleText" and
 * "mainText". An INFORMATION title is shown as info, an SQL_ERROR title is also cached as
 * "sqlError", and success forwards to the admin page. The credentials and schedule segment beans
 * are kept in the session so the page segments and the job path share them.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.util.CheckDiskgroupObject;
import oracle.sysman.emo.adm.osm.util.EMCredsSegmentBeanContainer;

import org.apache.log4j.Category;

public class CheckDiskgroupController extends OsmController
  implements OsmConst, JspConstants
{
  /**
   * Cache keys for the credentials container and the schedule segment bean. resetBean removes both
   * so a new check starts without segment state from the previous one.
   */
  private final String CRED_SEG_CONTAINER = "credbean_chkdg";
  private final String SCHED_SEG_BEAN = "schedSegBean_chkdg";

  /**
   * Returns the cached bean, or builds one on the first call after a reset. Almost every handler
   * and getHeader goes through here, so any of them can create the bean.
   */
  protected Object getBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object object = null;

    String event = request.getParameter("event");

    HttpSession session = request.getSession(true);

    // A cache hit skips all setup below, so later changes to "oname", "target" or "type" do not
    // reach the bean until resetBean runs.
    object = getCachedObject(pageInfo, CHECK_DG_BEAN);

    if (object == null) {
      String dgName = request.getParameter("oname");

      // The disk group name comes only from "oname" on the request that creates the bean. Later
      // requests keep that name.
      object = new CheckDiskgroupObject(request, NLSUtil.getClientLocale(request), dgName);

      ((CheckDiskgroupObject)object).setCreatingFalse();

      ((CheckDiskgroupObject)object).setEMConnection(getOSMConnection(pageInfo));

      // Uses the same session container that populatePageSegmentBeans gives to the credentials
      // page segment, so credentials typed into that segment reach this bean.
      EMCredsSegmentBeanContainer lemcs = getCachedSegmentBeanContainer(session, request);

      ((CheckDiskgroupObject)object).setCredsSegmentBean(lemcs.getEMCredsSegmentBean());

      // Cached under two keys, and resetBean clears both.
      setCachedObject(pageInfo, CHECK_DG_BEAN, object);

      setCachedObject(pageInfo, "mainEmoBean", object);
    }

    return object;
  }

  /**
   * Clears the superclass state, both segment caches, the credential beans and both bean keys. The
   * next getBean then builds a fresh object from the current request.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, CRED_SEG_CONTAINER);
    removeCachedObject(pageInfo, SCHED_SEG_BEAN);
    resetCredentialBeans(pageInfo);
    removeCachedObject(pageInfo, CHECK_DG_BEAN);
    removeCachedObject(pageInfo, "mainEmoBean");
  }

  /**
   * A true getPrivateConn asks the connection service for a private connection, otherwise its
   * shared one. A SQLException is only logged, so callers get null and must check for it.
   */
  public final Connection getRepConnection(PageInfo pageInfo, boolean getPrivateConn) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
      ConnectionService.class.getName());

    Connection conn = null;
    try {
      if (getPrivateConn)
        conn = connSrv.getPrivateConnection(request);
      else
        conn = connSrv.getConnection(request);
    }
    catch (SQLException e) {
      s_log.error("RemoteOperationObject.getRepConnection(): Exception: " + e.getMessage());
    }
    return conn;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    return getHeader(pageInfo);
  }

  /**
   * A cached container is reused only when both the "target" and "type" request parameters match
   * the ones it was built for. Otherwise it is replaced, so credentials never carry over to
   * another target. A missing "target" or "type" parameter is stored as null and compared
   * null-safely on the next call.
   */
  private EMCredsSegmentBeanContainer getCachedSegmentBeanContainer(HttpSession session, HttpServletRequest request)
  {
    // Either parameter may be absent. sameName treats two nulls as equal, so a request without
    // "target" still matches a container built without it.
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(),
      CacheManager.class.getName());
    EMCredsSegmentBeanContainer lemcs = (EMCredsSegmentBeanContainer)cacheMgr.getCachedObject(session,
      "credbean_chkdg");
    // Example: the container holds target "db1" and the request asks for "db2", so the container
    // is dropped and rebuilt for "db2".
    if ((lemcs != null) &&
      ((!sameName(lemcs.getTargetName(), targetName)) || (!sameName(lemcs.getTargetType(), targetType))))
    {
      lemcs = null;
    }
    if (lemcs == null) {
      lemcs = new EMCredsSegmentBeanContainer();
      lemcs.setTarget(targetName, targetType);
      // The largest long value is passed as the last argument when storing the container.
      cacheMgr.setCachedObject(session, "credbean_chkdg", lemcs, (9223372036854775807L));
    }
    return lemcs;
  }

  /**
   * Null-safe equality: (null, null) is true, (null, "x") is false, ("x", "x") is true.
   */
  private static boolean sameName(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * Builds the schedule segment bean once per session with duration and repeat options hidden.
   * Frequency type options 0 and 1 are shown and 2 is hidden. onJobSubmit reads the same cached
   * bean, so the schedule chosen on the page is the one used for the job.
   */
  private ScheduleSegmentBean getCachedScheduleSegmentBean(HttpSession session)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(),
      CacheManager.class.getName());
    ScheduleSegmentBean scheduleSegBean = (ScheduleSegmentBean)cacheMgr.getCachedObject(session,
      "schedSegBean_chkdg");
    if (scheduleSegBean == null) {
      scheduleSegBean = new ScheduleSegmentBean();
      scheduleSegBean.setFormName("shrinkFormm");
      scheduleSegBean.setShowDurationOptions(false);
      scheduleSegBean.setShowRepeatOption(false);
      scheduleSegBean.setShowFrequencyTypeOption(0, true);
      scheduleSegBean.setShowFrequencyTypeOption(1, true);
      scheduleSegBean.setShowFrequencyTypeOption(2, false);

      cacheMgr.setCachedObject(session, "schedSegBean_chkdg", scheduleSegBean, (9223372036854775807L));
    }
    return scheduleSegBean;
  }

  /**
   * Gives each page segment its bean: credentials segments get the container's EMCredsSegmentBean,
   * schedule segments get the cached schedule bean, and other types get nothing.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    HttpSession session = request.getSession(true);

    String pageSegmentType = "";

    try
    {
      // A null context array means the page has no segments, so the method returns without
      // touching the caches.
      PageSegmentContext[] psc = getPageSegmentContexts(request);
      if (psc == null) {
        return;
      }

      // The try block wraps the whole loop, so an exception on one segment stops the loop. Later
      // segments then have no bean, and the failure is only logged at debug level.
      for (int i = 0; i < psc.length; i++)
      {
        pageSegmentType = psc[i].getPageSegmentType();

        if (pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT"))
        {
          EMCredsSegmentBeanContainer lemcs = getCachedSegmentBeanContainer(session, request);

          psc[i].setPageSegmentBean(lemcs.getEMCredsSegmentBean());

        }
        else if (pageSegmentType.equals("SCHEDULE_SEGMENT"))
        {
          ScheduleSegmentBean ssb = getCachedScheduleSegmentBean(session);

          psc[i].setPageSegmentBean(ssb);
        }
      }
    }
    catch (Exception eee)
    {
      s_log.debug("Exception in populatePageSegmentBeans() ", eee);
    }
  }

  /**
   * The breadcrumb is the target links from OsmLinkFactory followed by one text-only entry holding
   * the page header. With two target links, the array has three elements.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    String controlUrl = pageInfo.getFileName();

    Vector links = new Vector();

    OsmLinkFactory.addTargetLinks(pageInfo, links, true);

    Link tmpLink = new Link();
    tmpLink.setText(getHeader(pageInfo));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Unknown events return null.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String newPage = null;
    Hashtable errors = null;

    // CHECK binds the form and then resets the bean, so the values just bound are dropped and the
    // check page gets a bean rebuilt from the current request.
    if (event.equals("CHECK")) {
      onSubmitForm(pageInfo);
      newPage = onCheck(pageInfo, errors);
    } else if (event.equals("showSql"))
    {
      newPage = handleShowSql(pageInfo);
    } else if (event.equals("apply"))
    {
      newPage = handleApply(pageInfo);
    }
    return newPage;
  }

  /**
   * Publishes the bean as "defaultBean", the cancel and form-target URLs, and the DB message
   * bundle for the view. It returns early only if getBean yields null.
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();
    String pageName = request.getParameter("pageName");

    CheckDiskgroupObject bean = (CheckDiskgroupObject)getBean(pageInfo);
    if (bean == null) {
      return;
    }
    // The "pageName" parameter takes precedence, and the page's file name is the fallback.
    if (pageName == null) {
      pageName = pageInfo.getFileName();
    }

    if (pageName != null) {
      request.setAttribute("defaultBean", bean);

      // The header is pushed into the bean only for the check page.
      if (pageName.equals("/database/osm/checkPage")) {
        bean.setHeader(getHeader(pageInfo));
      }
    }

    Hashtable params = new Hashtable();
    // The cancel link goes back to the admin page with event=CANCEL.
    params.put("event", CANCEL);

    String cancelURL = OsmUtil.getURL(request.
      getContextPath() + "/console/database/osm/osmAdmin", pageInfo.getProperties(), params);

    request.setAttribute("cancelURL", cancelURL);

    request.setAttribute("dbMsgs", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

    request.setAttribute("checkDGDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/checkDiskgroup", 
      pageInfo.getProperties(), null));
  }

  protected void setTargetPage(HttpServletRequest request)
  {
    String controlUrl = "/console/database/osm/checkDiskgroup";
    request.setAttribute("targetPage", controlUrl);
  }

  /**
   * Copies request parameters onto the bean, collecting conversion problems in the table. It
   * returns null only when there is no bean, and an empty table when binding succeeds.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    Object bean = getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if ((bean instanceof CheckDiskgroupObject)) {
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class
        .getName(), request);

      CheckDiskgroupObject object = (CheckDiskgroupObject)bean;
    }

    // A non-empty table gets the standard validation title and text added, so the page shows a
    // proper error box.
    if ((errors != null) && (!errors.isEmpty())) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Submits the main bean as a job with the session's schedule bean. It returns an empty table
   * without submitting if the main bean is not a JobObject.
   */
  protected Hashtable onJobSubmit(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    Hashtable errors = new Hashtable();
    try {
      Object bean = getMainBean(pageInfo);
      if (!(bean instanceof JobObject)) {
        return errors;
      }
      JobObject object = (JobObject)bean;
      ScheduleSegmentBean schedBean = getCachedScheduleSegmentBean(session);
      errors = object.submitJob(pageInfo, schedBean);
      // On success, a confirmation with the job name and a "view job details" link is stored for
      // the next page, and the request is forwarded to the admin page.
      if ((errors == null) || (errors.isEmpty())) {
        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("confirmation");

        ResourceBundle osmrb = ResourceBundle.getBundle(OsmObjectMsg.class
          .getName(), NLSUtil.getClientLocale(
          request));
        MessageFormat mf = new MessageFormat(osmrb
          .getString("CHECK_JOB_SUBMITTED_W_NAME"), NLSUtil
          .getClientLocale(request));

        // args[0] holds the job name for the message pattern, and the same value is reused below
        // as the link's name argument.
        Object[] args = { object.getJobName() };
        msgData.setSummaryMessageText(mf.format(args));

        PageMsgBoxItem msgItem = new PageMsgBoxItem();
        msgItem.setLabel(osmrb.getString("VIEW_JOB_DETAILS"));
        msgItem.setDestination(getJobLinkURL(pageInfo, object
          .getExecId(), (String)args[0]));
        msgData.addItem(msgItem);

        MessageUtil.setDestinationPageMsgBoxData(request, msgData);
        String url = OsmUtil.getURL(request.getContextPath() + 
          "/console/database/osm/osmAdmin", pageInfo
          .getProperties(), null);
        setPageForward(pageInfo, new PageForward(url, true));
      }
    }
    catch (AdminObjectException e)
    {
      e.printStackTrace();
      errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    } catch (SQLException ex) {
      ex.printStackTrace();
      errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", ex.getMessage());
    }
    return errors;
  }

  protected String handleSubmitJob(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Binding runs before the superclass handler, and the superclass handler runs whether or not
    // binding failed.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    super.handleSubmitJob(pageInfo);

    if ((errors != null) && (!errors.isEmpty())) {
      if ((errors != null) && (!errors.isEmpty())) {
        request.setAttribute("errors", errors);
        String title = (String)errors.get("titleText");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // An INFORMATION title is not an error: it clears any cached "sqlError" and moves the
        // table from "errors" to "info".
        if ((title != null) && (title.equals(rb.getString("INFORMATION")))) {
          removeCachedObject(pageInfo, "sqlError");
          request.setAttribute("errors", null);
          request.setAttribute("info", errors);
        } else if ((title != null) && 
          (title.equals(rb.getString("SQL_ERROR")))) {
          // The SQL_ERROR message is cached as "sqlError" so it survives to the redisplayed page.
          setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }

        return request.getParameter("pageName");
      }

      return request.getParameter("pageName");
    }
    // After successful binding, the current login's user name, password and role are copied onto
    // the job so the job runs with them against the target.
    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);

    Object bean = getMainBean(pageInfo);
    if ((bean instanceof JobObject)) {
      JobObject object = (JobObject)bean;
      object.setTargetUserName(dbUserName);
      object.setTargetPassword(dbPassword);
      object.setTargetRole(getLoginRole(pageInfo));
    }

    request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
    request.setAttribute("backURL", getBackURL(pageInfo));
    // The back URL is both set on the request and cached, so the job page can return here on a
    // later request.
    setCachedObject(pageInfo, "backURL", getBackURL(pageInfo));

    return "/database/osm/util/osmJobPage";
  }

  /**
   * Validation errors from onSubmitForm are shown and stop the apply before commit. Otherwise
   * only commit errors decide the outcome. The bean is bound first
   * so that commit sees the submitted values.
   */
  protected String handleApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    CheckDiskgroupObject bean = (CheckDiskgroupObject)getBean(pageInfo);
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // Binding errors are shown as they are and the page is redisplayed without reaching the
    // INFORMATION or SQL_ERROR handling below.
    errors = onSubmitForm(pageInfo);
    if ((errors != null) && (!errors.isEmpty())) {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    errors = onApply(pageInfo);
    if ((errors != null) && (!errors.isEmpty())) {
      request.setAttribute("errors", errors);
      String title = (String)errors.get("titleText");

      if ((title != null) && (title.equals(rb.getString("INFORMATION")))) {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);
      } else if ((title != null) && 
        (title.equals(rb.getString("SQL_ERROR")))) {
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
      }

      return request.getParameter("pageName");
    }

    // On success, a stale "sqlError" is cleared before forwarding. The admin page gets the disk
    // group as "oname" and updateOK=CHECK.
    removeCachedObject(pageInfo, "sqlError");
    Hashtable params = new Hashtable();
    params.put("oname", bean.getDiskgroupName());
    params.put("updateOK", "CHECK");

    String fwdURL = OsmUtil.getURL(request.getContextPath() + 
      "/console/database/osm/osmAdmin", pageInfo.getProperties(), 
      params);

    setPageForward(pageInfo, new PageForward(fwdURL, true));
    // Null tells the framework the forward set above decides the next page.
    return null;
  }

  /**
   * Returns null when the bean is not an AdminObject or commit succeeds. Otherwise it returns a
   * table whose title tells handleApply how to show it.
   */
  protected Hashtable onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    try {
      Object bean = getBean(pageInfo);
      if (!(bean instanceof AdminObject)) {
        return errors;
      }
      AdminObject object = (AdminObject)bean;
      // The "mode" attribute is set before commit, so it is on the request even if commit throws.
      if (object.isCreating())
        request.setAttribute("mode", "create");
      else {
        request.setAttribute("mode", "edit");
      }

      object.commit();
    }
    catch (AdminObjectInfoException e) {
      // An AdminObjectInfoException becomes an INFORMATION table, which handleApply shows as info.
      errors = catchAdminObjectInfoException(e, pageInfo);
    } catch (AdminObjectException e) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    }
    return errors;
  }

  /**
   * Wraps the exception message under the INFORMATION title. handleApply and handleSubmitJob
   * compare against that title to show it as info.
   */
  protected Hashtable catchAdminObjectInfoException(AdminObjectInfoException e, PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
      .getName(), request);
    errors.put("titleText", rb.getString("INFORMATION"));
    errors.put("mainText", e.getMessage());

    return errors;
  }

  /**
   * Shows the preview page only when binding succeeds and the bean has real SQL. Otherwise it
   * redisplays the named page with errors or info.
   */
  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    CheckDiskgroupObject bean = (CheckDiskgroupObject)getBean(pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    Hashtable errors = onSubmitForm(pageInfo);
    if ((errors != null) && (!errors.isEmpty()))
    {
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));

      request.setAttribute("errors", errors);

      String backURL = OsmUtil.getURL(request.
        getContextPath() + "/console/database/osm/checkDiskgroup", pageInfo
        .getProperties(), null);
      // On validation failure, the back link points at this controller so the user can return to
      // the form.
      request.setAttribute("backURL", backURL);

      return request.getParameter("pageName");
    }

    Vector sql = bean.getSqlList();
    // No SQL means null, an empty list, or a single empty string. For example, a list holding just
    // "" counts as nothing to run, and the info message is shown instead of the preview.
    if ((sql == null) || (sql.isEmpty()) || ((sql.size() == 1) && (sql.elementAt(0).equals(""))))
    {
      // By this point errors is null or empty, because a non-empty table returned above.
      if (errors == null) {
        errors = new Hashtable();
      }

      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));

      request.setAttribute("info", errors);

      return request.getParameter("pageName");
    }
    onShowSql(pageInfo);

    return "/database/showSQL";
  }

  /**
   * Puts the bean on the request as "mainEmoBean", along with a back URL, for the SQL preview
   * page.
   */
  protected void onShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    CheckDiskgroupObject object = (CheckDiskgroupObject)getBean(pageInfo);

    String pageName = pageInfo.getServletRequest().getParameter("pageName");

    request.setAttribute("mainEmoBean", object);

    request.setAttribute("backURL", getBackURL(pageInfo));
  }

  /**
   * Drops every cached bean and segment state and names the check page. The bean is rebuilt when
   * that page is rendered.
   */
  private String onCheck(PageInfo pageInfo, Hashtable errors)
  {
    resetBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    return "/database/osm/checkPage";
  }

  /**
   * Returns true for every pageInfo.
   */
  protected boolean isVersionGte11g(PageInfo pageInfo)
  {
    return true;
  }

  /**
   * Returns true for every pageInfo.
   */
  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
    return true;
  }

  /**
   * Formats the CHECK_DISKGROUP message in the client locale, with the bean's disk group name as
   * the only argument. Because it calls getBean, it can create and cache the bean.
   */
  private String getHeader(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class
      .getName(), pageInfo.getServletRequest());

    CheckDiskgroupObject bean = (CheckDiskgroupObject)getBean(pageInfo);
    String diskGrp = bean.getDiskgroupName();
    Object[] args = new Object[1];
    args[0] = diskGrp;

    MessageFormat msgFmt = new MessageFormat(osmrb
      .getString("CHECK_DISKGROUP"), NLSUtil.getClientLocale(request));
    return msgFmt.format(args);
  }

  /**
   * Event value placed on the cancel URL.
   */
  private static String CANCEL = "CANCEL";
  /**
   * Cache key under which getBean stores and resetBean removes the check bean.
   */
  private static String CHECK_DG_BEAN = "checkDG";
  private static Category s_log = Category.getInstance("osm.checkDiskgroup");
}
