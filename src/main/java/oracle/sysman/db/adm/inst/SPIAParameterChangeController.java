/*
 * Controller for the parameter-change page of the workflow: it supplies the page name, the bean
 * type and the bean's request key, and routes the page's events. A "changeParam" event copies the
 * form into the SpiaParameterChange bean and rebuilds its display node, then hands the event on to
 * the superclass. A "submit" event checks the request method and token, syncs the form and loads
 * the parameter's info. It then validates the fields and the schedule, has the bean create the
 * job, sends a confirmation and redirects. Request attributes and the breadcrumb path give the
 * page its cancel link, schedule region, help topic and links back to Advisor Central and the
 * summary.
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
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.spia.ParamInfo;
import oracle.sysman.emo.perf.bean.spia.SpiaParameterChange;

public class SPIAParameterChangeController extends SPIAWorkflowController
{
  /**
   * Put in the request as "destController" by setRequestAttributes, so the page knows which
   * controller to post back to.
   */
  public static String DEST_CONTROLLER          = "/console/database/instance/SPIAParameterChange";

  public static final String PARAMETER_CHANGE_BEAN    = "parameterChangeBean";
  public static final String PARAMETER_CHANGE_JSP     = "/database/instance/spia/parameterChange";

  public static final String PARAMETER_CHANGE_EVENT   = "parameterChange";

  /**
   * onSubmit returns this page on every path, including failed validation and SQL errors, so the
   * form comes back with its messages.
   */
  public String getDefaultPage(PageInfo pageinfo)
  {
    return PARAMETER_CHANGE_JSP;
  }

  protected String getDefaultBeanName(PageInfo pageinfo)
  {
    return PARAMETER_CHANGE_BEAN;
  }

  public Class getBeanClass(PageInfo pageinfo)
  {
    return SpiaParameterChange.class;
  }

  /**
   * Localized title, used for the page and as the text of the last breadcrumb link in
   * getNavigatorPath.
   */
  protected String getPageHeader(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    return rb.getString("SQL_REPLAY_PARAMETER_CHANGE");
  }

  /**
   * Only "submit" returns its own page. "changeParam" does its extra work and then, like any other
   * event, falls through to the superclass handler.
   */
  protected String onEvent(String Event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if ("submit".equals(Event))
      return onSubmit(pageInfo);
    if ("changeParam".equals(Event))
    {
      // Sync the form and rebuild the parameter display
      onSubmitForm(pageInfo);
      SpiaParameterChange bean =
        (SpiaParameterChange)getBean(pageInfo);
      try
      {
        // A failure here is only logged, so the page still renders through super.onEvent even when
        // the display could not be rebuilt.
        bean.generateDisplayNode();
      }
      catch(AdminObjectException aoe)
      {
        s_log.error("EMSPA:SPIAParameterChangeController onEvent,"+
          "error:"+aoe.getMessage()+",exception:",aoe);
      }
    }
    return super.onEvent(Event,pageInfo);
  }

  protected void setRequestAttributes(PageInfo pageinfo)
  {
    super.setRequestAttributes(pageinfo);

    // The bean is stored under PARAMETER_CHANGE_BEAN, the same key that getDefaultBeanName
    // reports, and the cancel link leads to the summary URL.
    HttpServletRequest request = pageinfo.getServletRequest();
    // helpID
    Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_parameter_page");
    // Cancel
    request.setAttribute("cancelURL", getSummaryURL(pageinfo));
    // Schedule Region
    request.setAttribute("scheduleBean", getScheduleBean(pageinfo));
    request.setAttribute("destController", DEST_CONTROLLER);

    request.setAttribute("pageName",PARAMETER_CHANGE_JSP);

    request.setAttribute(PARAMETER_CHANGE_BEAN, getBean(pageinfo));

  }

  /**
   * Builds the breadcrumb in order: target links from the factory, Advisor Central with event
   * reload, the summary with event refresh, then this page. The middle two links carry target,
   * type, cmeTarget and cmeType from the request, while the last uses getURL, which carries the
   * task name and owner instead.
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

    // Parameter change
    link = new Link();
    link.setName("parameterChange");
    link.setDestination(getURL(pageinfo, "reload"));
    link.setText(getPageHeader(pageinfo));
    links.addElement(link);

    // Vector.copyInto needs an array at least as long as the vector, so the array is sized from
    // links.size().
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Rebuilds this page's own URI with the given event, for example event=reload plus target, type,
   * SPIATaskName and SPIATaskOwner copied from the request, so following the link reopens the same
   * task.
   */
  private String getURL(PageInfo pageinfo,String event)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    Hashtable ht = new Hashtable();
    ht.put("event", event);
    String url = URLUtil.getURL(request.getRequestURI(), ht);
    return ParamUtil.appendParams(url,
      "target,type," + "SPIATaskName,SPIATaskOwner",
      request);
  }

  private String onSubmit(PageInfo pageinfo)
  {
    // A request that fails the method and token check goes straight back to the form before the
    // bean is touched.
    if(!verifyMethodAndSecurityToken(pageinfo))
    {
      return getDefaultPage(pageinfo);
    }
    // Sync up bean data from form data
    onSubmitForm(pageinfo);
    HttpServletRequest request = pageinfo.getServletRequest();
    SpiaParameterChange parameterChange =
      (SpiaParameterChange)getBean(pageinfo);

    parameterChange.
      setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pageinfo)));

    Hashtable errors = new Hashtable();
    // The schedule is read into the same errors table, so schedule problems and field problems are
    // reported together.
    ScheduleBean schedule = acceptScheduleOptions(pageinfo, errors);

    // Validate task name
    String   name = parameterChange.getTaskName();

    ParamInfo pInfo = null;
    try{
      // The parameter info is loaded before any field is checked. A SQLException here returns at
      // once with a single SQL error, and none of the field checks below run.
      pInfo = parameterChange.initParamInfo();
    }
    catch(SQLException e)
    {
      s_log.error("EMSPA:SPIAParameterChangeController onSubmit"+
        "task name:"+name+",SQLException during initParamInfo,"+
        "error:"+e.getMessage()+",exception:",e);
      // A fresh table holds only the localized title and the database message, and it is put in
      // the request as "errors".
      errors = new Hashtable();
      ResourceBundle rb =
        NLSUtil.getBundle(DBMsg.class.getName(),
                          request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);

      return getDefaultPage(pageinfo);
    }

    ResourceBundle rb =
      NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    // Task names of 1 to 30 characters pass. A null or empty name gets ENTER_VALID_TASK_NAME, and
    // a 31-character name gets NAME_TOO_LONG.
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
    if((parameterChange.getStsName() == null) ||
        (parameterChange.getStsName().length() == 0) ||
        (parameterChange.getStsOwner() == null) ||
        (parameterChange.getStsOwner().length() == 0))
      setValidationError(pageinfo, "fullStsName",
        rb.getString("SELECT_STS_ERROR"), errors);

    // Validate parameter info: must exist and be session modifiable
    if(pInfo==null)
    {
      setValidationError(pageinfo, "parameterName",
      rb.getString("INVALID_PARAMETER_NAME"), errors);
    }

    // issesModifiable is compared with the literal "FALSE", so a parameter that was found but is
    // not session modifiable gets the same message as one that was not found at all.
    if(pInfo != null && pInfo.issesModifiable.equals("FALSE"))
    {
      setValidationError(pageinfo, "parameterName",
      rb.getString("INVALID_PARAMETER_NAME"), errors);
    }


    // Validate parameter name
    if((parameterChange.getParameterName() == null) ||
        (parameterChange.getParameterName().length() == 0))
      setValidationError(pageinfo, "parameterName",
        rb.getString("ENTER_PARAMETER_NAME"), errors);

    // Validate baseValue
    if((parameterChange.getBaseValue() == null) ||
        (parameterChange.getBaseValue().length() == 0))
      setValidationError(pageinfo, "baseValue",
        rb.getString("ENTER_BASE_VALUE"), errors);

    // Validate changedValue
    if((parameterChange.getChangedValue() == null) ||
        (parameterChange.getChangedValue().length() == 0))
      setValidationError(pageinfo, "changedValue",
        rb.getString("ENTER_CHANGED_VALUE"), errors);

    // Validate start date
    validateStartDate(schedule, pageinfo, errors);

    // Any entry left by the schedule or field checks stops here, before a job is created.
    if (!errors.isEmpty())
      return getDefaultPage(pageinfo);

    // Create the Job
    String jobName = null;
    try
    {
      jobName = parameterChange.createWorkflowJob(schedule);
    }
    catch(SQLException e)
    {
      s_log.error("EMSPA:SPIAParameterChangeController onSubmit"+
        "task name:"+name+",SQLException during createWorkflowJob,"+
        "error:"+e.getMessage()+",exception:",e);
      // As with the initParamInfo failure, the validation table is replaced by one holding only
      // the SQL error.
      errors = new Hashtable();
      ResourceBundle rb1 =
        NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb1.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return getDefaultPage(pageinfo);
    }

    // confirmation page to show completed task
    if (errors.isEmpty())
    {
      // In TEST_PARAMETER_CHANGE_CONFIRM, argument 0 is the job name returned by createWorkflowJob
      // and argument 1 is the task name.
      Object[] args = new Object[] {jobName, name};
      String msg = MessageFormat.format(
        rb.getString("TEST_PARAMETER_CHANGE_CONFIRM"), args);
      // The logged-in user name is upper-cased before it is passed with the job name and message.
      sendConfirmation(jobName,
        getLoggedInUserName(
          pageinfo).toUpperCase(), msg, pageinfo);
    }

    redirectToSqlReplayHomePage(pageinfo);
    return getDefaultPage(pageinfo);
  }
  
  private static Log4jLogger s_log = Log4jLogger.getInstance(SPIAParameterChangeController.class);
}
