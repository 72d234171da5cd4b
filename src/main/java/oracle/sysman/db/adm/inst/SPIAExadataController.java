/*
 * Drives a workflow page in the web console. It names the JSP, form bean and localized header for
 * the page. On a "submit" event it checks the request method and security token, runs inherited
 * form handling, and validates the task name, STS name and owner, and schedule start date. It then
 * creates a workflow job, sends a confirmation and redirects, while every other event goes to the
 * superclass. setRequestAttributes hands the bean, schedule bean, cancel URL and destination to
 * the JSP, and getNavigatorPath builds the breadcrumb trail ending at this page.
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

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.spia.SpiaSage;

public class SPIAExadataController
  extends SPIAWorkflowController
{
  /**
   * Returned as the default page by every exit of onSubmit and also published to the JSP as
   * "pageName".
   */
  public static final String SAGE_JSP = "/database/instance/spia/sage";
  public static final String SAGE_EVENT = "sage";

  public String getDefaultPage(PageInfo pi)
  {
    return SAGE_JSP;
  }

  protected String getDefaultBeanName(PageInfo pi)
  {
    return SAGE_BEAN;
  }

  public Class getBeanClass(PageInfo pi)
  {
    return SpiaSage.class;
  }

  /**
   * Read from the SPIA message bundle for the request's locale; getNavigatorPath reuses it as the
   * text of the last breadcrumb.
   */
  protected String getPageHeader(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    return rb.getString("SAGE_SIMULATION");
  }

  /**
   * Only "submit" is handled here, so events such as the "reload" used by the breadcrumb link fall
   * through to the superclass.
   */
  protected String onEvent(String event, PageInfo pi)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("In onEvent, event is " + event);
    }
    if ("submit".equals(event))
    {
      return onSubmit(pi);
    }
    return super.onEvent(event, pi);
  }

  protected void setRequestAttributes(PageInfo pi)
  {
    // The superclass runs first, so any attribute it sets under the same names below is replaced
    // by this class's values.
    super.setRequestAttributes(pi);
    HttpServletRequest request = pi.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_exadata_page");
    request.setAttribute("cancelURL", getSummaryURL(pi));
    request.setAttribute("scheduleBean", getScheduleBean(pi));
    request.setAttribute("destController", DEST_CONTROLLER);
    request.setAttribute("pageName", SAGE_JSP);
    request.setAttribute("sageBean", getBean(pi));
  }

  /**
   * Insertion order is the breadcrumb order: target links, then the advisor tasks page, the
   * summary page and finally this page.
   */
  public Link[] getNavigatorPath(PageInfo pi)
  {
    Vector v = new Vector();
    HttpServletRequest request = pi.getServletRequest();

    DBMonitoringLinkFactory.addTargetLinks(pi, v, 1);

    Link nlink = new Link();
    nlink.setName("advisoryCentral");
    // Each link carries the target, type, cmeTarget and cmeType parameters listed for
    // ParamUtil.appendParams, taken from the current request.
    String url = request.getContextPath() + "/console/database/instance/advisorTasks" + "?event=" + "reload";
    url =
      ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType",
      request);
    nlink.setDestination(url);

    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    nlink.setText(rb.getString("ADVISORY_CENTRAL"));

    v.addElement(nlink);

    nlink = new Link();
    nlink.setName("SPIASummary");
    url = request.getContextPath() + "/console/database/instance/SPIASummary" + "?event=" + "refresh";
    url =
      ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType",
      request);
    nlink.setDestination(url);

    rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    nlink.setText(rb.getString("SPIA"));

    v.addElement(nlink);

    nlink = new Link();
    nlink.setName("sage");
    // Points back at this controller with the reload event rather than submit, so following the
    // breadcrumb never reaches onSubmit.
    nlink.setDestination(getURL(pi, "reload"));
    nlink.setText(getPageHeader(pi));

    v.addElement(nlink);

    Link[] path = new Link[v.size()];
    v.copyInto(path);
    return path;
  }

  /**
   * Builds a link to the current request URI with the given event, e.g. event "reload" gives the
   * URI plus event=reload, then adds target, type, SPIATaskName and SPIATaskOwner from the request
   * so the page reopens on the same task.
   */
  private String getURL(PageInfo pi, String event)
  {
    HttpServletRequest request = pi.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("event", event);
    String url = URLUtil.getURL(request.getRequestURI(), params);
    url =
      ParamUtil.appendParams(url, "target,type,SPIATaskName,SPIATaskOwner",
      request);
    return url;
  }

  private String onSubmit(PageInfo pi)
  {
    // A failed check returns the page before the bean or schedule is touched.
    boolean valid = verifyMethodAndSecurityToken(pi);
    if (!valid)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("In onSubmit, and security is detected");
      }
      return getDefaultPage(pi);
    }
    onSubmitForm(pi);

    HttpServletRequest request = pi.getServletRequest();

    SpiaSage sage = (SpiaSage)getBean(pi);
    // The user name is passed through BeanUtils.prepForSQL before it is stored on the bean.
    sage.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pi)));

    Hashtable errors = new Hashtable();
    // Schedule parsing and every validation below add to this one table, so the user sees all
    // problems at once.
    ScheduleBean schedule = acceptScheduleOptions(pi, errors);

    String name = sage.getTaskName();

    ResourceBundle rb1 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);

    // A null or empty name gets ENTER_VALID_TASK_NAME; otherwise lengths up to 30 pass, so a
    // 30-character name is accepted and a 31-character one gets NAME_TOO_LONG.
    if ((name == null) || (name.length() == 0))
      setValidationError(pi, "taskName",
        rb.getString("ENTER_VALID_TASK_NAME"),
        errors);
    else if (name.length() > 30) {
      setValidationError(pi, "taskName", rb.getString("NAME_TOO_LONG"), errors);
    }

    // STS name and owner are both required; a missing or empty value in either is reported once
    // under fullStsName.
    if ((sage.getStsName() == null) || (sage.getStsName().length() == 0) || (sage.getStsOwner() == null) || (sage.getStsOwner().length() == 0))
    {
      setValidationError(pi, "fullStsName",
        rb.getString("SELECT_STS_ERROR"), errors);
    }

    validateStartDate(schedule, pi, errors);

    // Any validation error stops here, before a job is created.
    if (!errors.isEmpty()) {
      return getDefaultPage(pi);
    }

    String jobName = null;
    try
    {
      jobName = sage.createWorkflowJob(schedule);
    }
    catch (SQLException e)
    {
      // A database failure replaces the error table with a titleText and mainText pair, the
      // message passed through cleanORAErrors, and publishes it as the "errors" request attribute.
      errors = new Hashtable();
      errors.put("titleText", rb1.getString("SQL_ERROR"));
      errors.put("mainText", cleanORAErrors(e.getMessage(), request));
      request.setAttribute("errors", errors);
      s_log.error("Error in creating and submitting Exadata Simulation for spa task:" + name + " with jobname: " + jobName + ". error msg:" + e.getMessage() + ",exception:", e);
      return getDefaultPage(pi);
    }
    if (errors.isEmpty()) {
      Object[] args = { jobName, name };
      // {0} in CREATE_SAGE_CONFIRM receives the job name and {1} the task name.
      String msg = MessageFormat.format(rb.getString("CREATE_SAGE_CONFIRM"), args);

      sendConfirmation(jobName, getLoggedInUserName(pi).toUpperCase(), msg, pi);
    }

    // The redirect happens after the confirmation is sent; the page name is still returned to the
    // caller.
    redirectToSqlReplayHomePage(pi);

    return getDefaultPage(pi);
  }

  /**
   * Published to the JSP as destController.
   */
  public static String DEST_CONTROLLER = "/console/database/instance/SPIAExadata";
  public static final String SAGE_BEAN = "sageBean";
  private static Log4jLogger s_log = Log4jLogger.getInstance(SPIAExadataController.class);
}
