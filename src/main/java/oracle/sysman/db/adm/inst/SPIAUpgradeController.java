/*
 * Controller for the upgrade page of the workflow, which works in two steps over one SpiaUpgrade
 * bean. The first step, "submit", checks the request token and syncs the form. It then validates
 * the task name, the Sts selection, the database links the chosen options require and the
 * schedule, has the bean create the job, confirms and redirects. "postUpgrade" resets the bean and
 * shows the follow-up page, whose "submit2" asks the bean to complete the upgrade once the request
 * carries upgradeDone. "createDBLink" forwards to the database-link creation page, and
 * "changeSameDb" sets one bean flag; any other event goes to the superclass.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.perf.bean.spia.SpiaUpgrade;

public class SPIAUpgradeController extends SPIAWorkflowController
{
  public static String DEST_CONTROLLER          = "/console/database/instance/SPIAUpgrade";

  public static final String UPGRADE_BEAN    = "upgradeBean";
  public static final String UPGRADE_JSP     = "/database/instance/spia/upgrade";
  public static final String UPGRADE2_JSP     = "/database/instance/spia/upgrade2";

  public static final String UPGRADE_EVENT   = "upgrade";

  /**
   * First-step form. onSubmit returns it on every path, including failures.
   */
  public String getDefaultPage(PageInfo pageinfo)
  {
    return UPGRADE_JSP;
  }

  /**
   * Follow-up page, returned by onPostUpgrade and onSubmit2.
   */
  public String getFollowupPage(PageInfo pageinfo)
  {
    return UPGRADE2_JSP;
  }

  protected String getDefaultBeanName(PageInfo pageinfo)
  {
    return UPGRADE_BEAN;
  }

  public Class getBeanClass(PageInfo pageinfo)
  {
    return SpiaUpgrade.class;
  }

  protected String getPageHeader(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    return rb.getString("UPGRADE_TITLE");
  }

  /**
   * createDBLink and changeSameDb sync the form before acting. postUpgrade calls resetBean before
   * onPostUpgrade reads the task name from the bean. submit2 does not sync the form and reads its
   * one input straight from the request.
   */
  protected String onEvent(String Event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if ("submit".equals(Event))
      return onSubmit(pageInfo);
    if ("createDBLink".equals(Event))
    {
      onSubmitForm(pageInfo);
      return onCreateDBLink(pageInfo);
    }
    if ("changeSameDb".equals(Event))
    {
      onSubmitForm(pageInfo);
      return onChangeSameDb(pageInfo);
    }
    if("postUpgrade".equals(Event))
    {
      resetBean(pageInfo);
      return onPostUpgrade(pageInfo);
    }
    if("submit2".equals(Event))
    {
      return onSubmit2(pageInfo);
    }

    return super.onEvent(Event,pageInfo);
  }

  protected void setRequestAttributes(PageInfo pageinfo)
  {
    super.setRequestAttributes(pageinfo);

    HttpServletRequest request = pageinfo.getServletRequest();
    // Cancel
    request.setAttribute("cancelURL", getSummaryURL(pageinfo));
    // Schedule Region
    request.setAttribute("scheduleBean", getScheduleBean(pageinfo));
    request.setAttribute("destController", DEST_CONTROLLER);

    request.setAttribute("pageName",UPGRADE_JSP);

    request.setAttribute(UPGRADE_BEAN, getBean(pageinfo));

    // The help topic follows the "higher" parameter: "true" picks the 10g topic, any other present
    // value picks the 9i topic, and without the parameter no topic is set here.
    String higher = request.getParameter("higher");
    if(higher != null)
    {
      Help.setHelpTopic(request,
        higher.equals("true") ?
          "oemdba_consens_sql_analyzer_upgrade10g_page" :
          "oemdba_consens_sql_analyzer_upgrade9i_page");
    }
  }

  /**
   * A null object returns before the superclass runs, and the request values below are copied only
   * onto SpiaUpgrade beans. higher, task name and owner change only when their parameter is
   * present (name and owner must also be non-empty), so an absent parameter keeps the bean's
   * value. notAtpd, by contrast, is recomputed from "type" on every call.
   */
  protected void setBeanProperties(PageInfo pageinfo, DBMonitoringObject obj)
  {
    if (obj == null)
      return;

    super.setBeanProperties(pageinfo, obj);

    if(obj instanceof SpiaUpgrade)
    {
      SpiaUpgrade upgrade = (SpiaUpgrade)obj;
      HttpServletRequest request = pageinfo.getServletRequest();
      String higher = request.getParameter("higher");
      if(higher != null)
        upgrade.setHigher(higher.equals("true"));
      String type = request.getParameter("type");
      upgrade.setNotAtpd(!BaseController.isAutonomousCloudDB(type));

      String SPIATaskName =  request.getParameter("SPIATaskName");
      if(SPIATaskName != null && SPIATaskName.length() > 0)
        upgrade.setTaskName(SPIATaskName);
      String SPIATaskOwner =  request.getParameter("SPIATaskOwner");
      if(SPIATaskOwner != null && SPIATaskOwner.length() > 0)
        upgrade.setTaskOwner(SPIATaskOwner);
    }
  }

  /**
   * Same trail as the parameter-change page: target links, Advisor Central, the summary, then this
   * page through getURL.
   */
  public Link[] getNavigatorPath(PageInfo pageinfo)
  {
    Vector links = new Vector();
    HttpServletRequest request = pageinfo.getServletRequest();
    DBMonitoringLinkFactory.addTargetLinks(pageinfo, links, 1);

    // Advisor Central
    Link      link = new Link();
    link.setName("advisoryCentral");
    String url = request.getContextPath() +
      "/console/database/instance/advisorTasks"+"?event=reload";
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    link.setDestination(url);
    ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(),
      request);
    link.setText(rb.getString("ADVISORY_CENTRAL"));
    links.addElement(link);

    // SPIA Summary
    link = new Link();
    link.setName("SPIASummary");
    url = request.getContextPath() +
      "/console/database/instance/SPIASummary"+"?event=" +
      "refresh";
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    link.setDestination(url);
    rb = NLSUtil.getBundle(SPIAMsg.class.getName(),request);
    link.setText(rb.getString("SPIA"));
    links.addElement(link);

    // Upgrade
    link = new Link();
    link.setName("upgrade");
    link.setDestination(getURL(pageinfo, "reload"));
    link.setText(getPageHeader(pageinfo));
    links.addElement(link);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Also carries "higher", so a reload keeps the same mode, which setBeanProperties and
   * setRequestAttributes read back from the request.
   */
  private String getURL(PageInfo pageinfo,String event)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    Hashtable ht = new Hashtable();
    ht.put("event", event);
    String url = URLUtil.getURL(request.getRequestURI(), ht);
    return ParamUtil.appendParams(url,
      "target,type," + "SPIATaskName,SPIATaskOwner,higher",
      request);
  }

  /**
   * Second step. Its only check is the presence of the "upgradeDone" parameter. On a missing
   * confirmation or a SQL error it goes back through onPostUpgrade, so the follow-up message and
   * icon are set again.
   */
  private String onSubmit2(PageInfo pageinfo)
  {
    // A failed token check returns the follow-up page directly, without setting followupMsg.
    if(!verifyMethodAndSecurityToken(pageinfo))
    {
      return getFollowupPage(pageinfo);
    }
    HttpServletRequest request = pageinfo.getServletRequest();
    SpiaUpgrade upgrade = (SpiaUpgrade)getBean(pageinfo);

    upgrade.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pageinfo)));

    Hashtable errors = new Hashtable();

    String   name = upgrade.getTaskName();

    ResourceBundle rb1 =
      NLSUtil.getBundle(DBMsg.class.getName(), request);

    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);

    // Only presence is tested, so any value of upgradeDone counts as confirmation.
    String upgradeDone = request.getParameter("upgradeDone");
    if(upgradeDone == null)
      setValidationError(pageinfo, "upgradeDone",
          rb.getString("CONFIRM_UPGRADE"), errors);

    if (!errors.isEmpty())
      return onPostUpgrade(pageinfo);

    // Complete the upgrade
    String jobName = null;
    try
    {
      // The returned job name is argument 0 of POST_UPGRADE_CONFIRM, with the task name as
      // argument 1.
      jobName = upgrade.completeUpgrade();
    }
    catch(SQLException e)
    {
      s_log.error("EMSPA:SPIAUpgradeController onSubmit2 task name:"+name +
        ",error:"+e.getMessage()+",exception",e);
        errors = new Hashtable();
      errors.put("titleText", rb1.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return onPostUpgrade(pageinfo);
    }

    // confirmation page to show completed task
    if (errors.isEmpty())
    {
      Object[] args = new Object[] {jobName, name};
      String msg = MessageFormat.format(
        rb.getString("POST_UPGRADE_CONFIRM"), args);
      sendConfirmation(jobName, getLoggedInUserName(pageinfo).toUpperCase(), msg, pageinfo);
    }

    // Reached only when completeUpgrade did not throw, after the confirmation has been sent.
    redirectToSqlReplayHomePage(pageinfo);
    return getFollowupPage(pageinfo);
  }

  /**
   * First step. Validation messages are collected in one table, while a SQL error from job
   * creation replaces them with a single titled entry.
   */
  private String onSubmit(PageInfo pageinfo)
  {
    if(!verifyMethodAndSecurityToken(pageinfo))
    {
      return getDefaultPage(pageinfo);
    }
    // Sync up bean data from form data
    onSubmitForm(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();
    SpiaUpgrade upgrade = (SpiaUpgrade)getBean(pageinfo);

    upgrade.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pageinfo)));

    Hashtable errors = new Hashtable();
    ScheduleBean schedule = acceptScheduleOptions(pageinfo, errors);

    // Validate task name
    String   name = upgrade.getTaskName();

    ResourceBundle rb1 =
      NLSUtil.getBundle(DBMsg.class.getName(), request);

    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    // Same 1-to-30 character rule as the parameter-change page: null or empty gets
    // ENTER_VALID_TASK_NAME, and 31 or more characters gets NAME_TOO_LONG.
    if((name == null) || (name.length() == 0))
    {
      setValidationError(pageinfo, "taskName",
          rb.getString("ENTER_VALID_TASK_NAME"), errors);
    }
    else if(name.length() > 30)
    {
      setValidationError(pageinfo, "taskName",
          rb.getString("NAME_TOO_LONG"), errors);
    }

    // Validate STS selection
    if((upgrade.getStsName() == null) ||
        (upgrade.getStsName().length() == 0) ||
        (upgrade.getStsOwner() == null) ||
        (upgrade.getStsOwner().length() == 0))
      setValidationError(pageinfo, "fullStsName",
        rb.getString("SELECT_STS_ERROR"), errors);

    // The pre-upgrade link is required only when isNotAtpd and getHigher are both true, and
    // short-circuiting means validateDbLink runs only on a non-empty name. For example, with
    // higher false no link is checked here, and with higher true an empty link gets
    // ENTER_VALID_DB_LINK without validateDbLink being called.
    String dbLinkPre = upgrade.getDbLinkPre();
    if(upgrade.isNotAtpd() && upgrade.getHigher() &&
       (dbLinkPre == null || dbLinkPre.length() == 0 || !upgrade.validateDbLink(dbLinkPre)))
      setValidationError(pageinfo, "preDbLink",
        rb.getString("ENTER_VALID_DB_LINK"), errors);

    // The post-upgrade link follows the same rule but is gated by getDifferentDb instead of
    // getHigher. Both failures use the same message under different field keys.
    String dbLink = upgrade.getDbLink();
    if(upgrade.isNotAtpd() && upgrade.getDifferentDb() &&
       (dbLink == null || dbLink.length() == 0 || !upgrade.validateDbLink(dbLink)))
      setValidationError(pageinfo, "postDbLink",
        rb.getString("ENTER_VALID_DB_LINK"), errors);

    // Validate start date
    validateStartDate(schedule, pageinfo, errors);

    // Any message from the schedule, name, Sts or link checks stops here, before
    // createWorkflowJob.
    if (!errors.isEmpty())
      return getDefaultPage(pageinfo);

    // Create the Job
    String jobName = null;
    try
    {
      jobName = upgrade.createWorkflowJob(schedule);
    }
    catch(SQLException e)
    {
      s_log.error("EMSPA:SPIAUpgradeController onSubmit task name:"+name +
        ",error:"+e.getMessage()+",exception",e);
      // The validation table is replaced by one holding only the SQL error before the form is
      // redisplayed.
      errors = new Hashtable();
      errors.put("titleText", rb1.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return getDefaultPage(pageinfo);
    }

    // confirmation page to show completed task
    if (errors.isEmpty())
    {
      Object[] args = new Object[] {jobName, name};
      String msg = MessageFormat.format(
        rb.getString("CREATE_UPGRADE_CONFIRM"), args);
      sendConfirmation(jobName, getLoggedInUserName(pageinfo).toUpperCase(), msg, pageinfo);
    }

    redirectToSqlReplayHomePage(pageinfo);
    return getDefaultPage(pageinfo);
  }

  /**
   * Sends the browser to the creation page for DATABASE_LINK objects, as given by the descriptor
   * for the current connection. The cancel URL points back to SPIAUpgrade with target, type,
   * higher, cmeTarget and cmeType, so cancelling returns to the same mode. Null is returned
   * because the page forward takes the place of a page name.
   */
  protected String onCreateDBLink(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    String baseURL = request.getContextPath()  + "/console/database/instance/SPIAUpgrade";
    String keys = "target,type,higher,cmeTarget,cmeType";
    String cancelURL = ParamUtil.appendParams(baseURL, keys, request);

    String otype = "DATABASE_LINK";

    DBObjectDescriptor desc =
      DBObjectDescriptors.getDescriptor(otype,
        getEMConnection(pageinfo));

    Hashtable props = new Hashtable();
    props.put( "cancelURL", cancelURL );
    props.put( "event", "create" );
    props.put( "otype", otype);

    String url = request.getContextPath() + desc.getUrl();
    // The create URL carries cancelURL, event=create and otype, then target, type, cmeTarget and
    // cmeType from the request; higher is kept only inside the cancel URL.
    baseURL = URLUtil.getURL( url, props);
    String createURL = ParamUtil.appendParams(baseURL,
        "target,type,cmeTarget,cmeType", request);

    setPageForward(pageinfo,new PageForward(createURL, true));
    return null;
  }

  /**
   * Presence alone decides the flag: any value of sameDb sets it true and absence sets it false.
   * The default page is then shown again.
   */
  protected String onChangeSameDb(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    SpiaUpgrade upgrade = (SpiaUpgrade)getBean(pageinfo);

    String sameDb = request.getParameter("sameDb");
    upgrade.setSameDb(sameDb != null);
    return getDefaultPage(pageinfo);
  }

  /**
   * Fills FOLLOWUP with the bean's full display task name as argument 0 and adds the confirmation
   * icon path. It is used after postUpgrade and whenever submit2 fails its check or its SQL call.
   */
  protected String onPostUpgrade(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    SpiaUpgrade upgrade = (SpiaUpgrade)getBean(pageinfo);
    String analysisName = upgrade.getFullTaskNameForDisplay();
    Object[] args = new Object[] {analysisName};
    String followupMsg = MessageFormat.format(
      rb.getString("FOLLOWUP"), args);
    request.setAttribute("followupMsg", followupMsg);
    request.setAttribute("confirmationIcon",getImagePath(pageinfo,"images/confirmation.gif"));
    return getFollowupPage(pageinfo);
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance(SPIAUpgradeController.class);
}
