/*
 * Runs a parameter-change workflow page for optimizer statistics. Besides the JSP, bean and
 * header, it defines a "submit" path that checks method and security token. That path validates
 * task name, STS name and owner, start date and whether the user confirmed statistics were
 * gathered. It then creates a workflow job, sends a confirmation and redirects. Other events go to
 * the parent controller, and setRequestAttributes publishes the bean plus two links into the
 * optimizer statistics pages, both given this page's cancel URL.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.spia.SPIAOptimizerStats;

public class SPIAOptimizerStatsController extends SPIAParameterChangeController
{
  private static final String OPTIMIZER_STATS_JSP = "/database/instance/spia/optimizerStats";
  private static final String OPTIMIZER_STATS_BEAN = "optimizerStatsBean";  
  private static final String DEST_CONTROLLER = "/console/database/instance/SPIAOptimizerStats";
  
  public String getDefaultPage(PageInfo pi)
  {
    return OPTIMIZER_STATS_JSP;
  }

  protected String getDefaultBeanName(PageInfo pi)
  {    
    return OPTIMIZER_STATS_BEAN;
  }

  public Class getBeanClass(PageInfo pi)
  {
    return SPIAOptimizerStats.class;
  }

  protected String getPageHeader(PageInfo pi)
  { 
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(),request);
    return rb.getString("SQL_REPLAY_OPTIMIZER_STATS");
   }
  
  /**
   * Only "submit" is handled here; all other events go to the parent controller.
   */
  protected String onEvent(String event, PageInfo pi) throws ServletException, IOException
  {
    if ("submit".equals(event))
    {
      return onSubmit(pi);
    }
    return super.onEvent(event, pi);
  }
  
  private String onSubmit(PageInfo pi) 
  {
    // A failed check returns the page before the bean is read or changed.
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

    SPIAOptimizerStats optimizerStats = (SPIAOptimizerStats)getBean(pi);   
    
    // The user name is passed through BeanUtils.prepForSQL before it is stored on the bean.
    optimizerStats.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pi)));
 
    Hashtable errors = new Hashtable();
    // Schedule parsing and all checks below add to this one table so every problem is reported
    // together.
    ScheduleBean schedule = acceptScheduleOptions(pi, errors);
    
    String name = optimizerStats.getTaskName();
    // Only presence matters: any submitted value sets true, and an absent parameter sets false.
    String optimizerStatsGathered = request.getParameter("optimizerStatsGathered");    
    optimizerStats.setOptimizerStatsGathered(optimizerStatsGathered == null ? false : true);
   
    ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(),request);
    
    // A null or empty name gets ENTER_VALID_TASK_NAME; a name of 31 or more characters gets
    // NAME_TOO_LONG, while 30 passes.
    if ((name == null) || ( name.length() == 0)) {
      setValidationError(pi, "taskName",rb.getString("ENTER_VALID_TASK_NAME"), errors);      
    } else {
        if (name.length() > 30)
        {
          setValidationError(pi, "taskName",rb.getString("NAME_TOO_LONG"), errors);
        }
    }   
    
    // Both STS name and owner must be non-empty; either missing is reported once under
    // fullStsName.
    if ((optimizerStats.getStsName() == null) || (optimizerStats.getStsName().length() == 0) || (optimizerStats.getStsOwner() == null) || (optimizerStats.getStsOwner().length() == 0))
    {
      setValidationError(pi, "fullStsName",rb.getString("SELECT_STS_ERROR"), errors);    
    }
    
    validateStartDate(schedule, pi, errors);
    
    // An unchecked confirmation is an error, so no job is created until the user states statistics
    // were gathered.
    if (!optimizerStats.getOptimizerStatsGathered())
    {
      setValidationError(pi, "optimizerStatsGathered",
          rb.getString("OPTIMIZER_STATS_NOT_GATHERED"), errors);
    }

    
    // Any error returns the page before the job is created.
    if (!errors.isEmpty())
    {
      return getDefaultPage(pi);
    }

    String jobName = null;
    try
    {
      jobName = optimizerStats.createWorkflowJob(schedule);
    }
    catch  (SQLException e)
    {
      // The failure is logged with the task name, then shown through a new error table whose
      // mainText is the exception message as is, published as the "errors" request attribute.
      s_log.error("EMSPA:SPIAOptimizerStatsController onSubmit task name:" + name + ",error:" + e.getMessage() + "exception:", e);
      errors = new Hashtable();
      ResourceBundle rb1 = NLSUtil.getBundle(DBMsg.class.getName(),request);
      errors.put("titleText", rb1.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);      
      return getDefaultPage(pi);
    }

      if (errors.isEmpty())
      {
        Object[] args = {jobName, name};
        // {0} in TEST_PARAMETER_CHANGE_CONFIRM receives the job name and {1} the task name.
        String msg = MessageFormat.format(rb.getString("TEST_PARAMETER_CHANGE_CONFIRM"), args);
        sendConfirmation(jobName, getLoggedInUserName(pi).toUpperCase(), msg, pi);
      }

      // The redirect follows the confirmation; the page name is still returned.
      redirectToSqlReplayHomePage(pi);
   
      return getDefaultPage(pi);
  }

  protected void setRequestAttributes(PageInfo pi)
  {
    // Parent attributes are set first; the ones below replace any with the same names.
    super.setRequestAttributes(pi);
    
    HttpServletRequest request = pi.getServletRequest();
 
    request.setAttribute("destController", DEST_CONTROLLER);
    request.setAttribute("pageName", OPTIMIZER_STATS_JSP);
    request.setAttribute(OPTIMIZER_STATS_BEAN, getBean(pi));
    
    // The cancel URL is derived from the request and this controller's path and handed to both
    // statistics links, one for the "launch" event and one for "editPreferences".
    String cancelURL = LinkingUtil.getCancelUrl(request,DEST_CONTROLLER);
    request.setAttribute(cancelURL, cancelURL);
    String manageOptimizerStatsUrl = LinkingUtil.getOptimizerStatsDestinationUrl(request,"launch", cancelURL);
    String statsGatherOptionsUrl = LinkingUtil.getOptimizerStatsDestinationUrl(request, "editPreferences", cancelURL);
    request.setAttribute("manageOptimizerStatsUrl", manageOptimizerStatsUrl);
    request.setAttribute("statsGatherOptionsUrl", statsGatherOptionsUrl);    
  }
  
  private static Log4jLogger s_log = Log4jLogger.getInstance(SPIAOptimizerStatsController.class);
}
