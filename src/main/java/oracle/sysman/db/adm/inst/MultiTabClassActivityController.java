package oracle.sysman.db.adm.inst;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabClassActivityDetails;

/**
 * Controller class for
 * 
 * <OL>
 * <LI>CPU Activity
 * <LI>User I/O Activity
 * <LI>Concurrency Activity
 * <LI>System I/O Activity
 * <LI>Application Activity
 * <LI>Network Activity
 * <LI>Configuration Activity
 * <LI>Commit Activity
 * <LI>Scheduler Activity
 * </OL>
 * 
 * pages. All these derived classes have these elements
 * 
 * <OL>
 * <LI>Wait Class Chart
 * <LI>Summary pie charts (wait profile for all wait classes)
 * <LI>Session/SQL details table
 * </OL>
 */
public abstract class MultiTabClassActivityController extends MultiTabActivityController
{

  /**
   * Constructor
   */
  public MultiTabClassActivityController()
  {
    super();   
  }

  /**
   * Method used to set bean properties from request inputs.
   * 
   * @param pageInfo PageInfo input
   * @param dbObject Bean to be initialized with input parameters
   */
  @Override
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);
    HttpServletRequest request = pageInfo.getServletRequest();
    MultiTabClassActivityDetails activity = (MultiTabClassActivityDetails)dbObject;

    String waitClass = pageInfo.getServletRequest().getParameter(WAIT_CLASS_PARAM);
    // Historical and central AWR views name the CPU class "CPU Used", so "CPU" from the request is
    // mapped to that name.
    if (("HIST_CUST".equals(request.getParameter("refreshChoice")) || "CENTRAL_AWR".equals(request.getParameter("refreshChoice")))
        && "CPU".equals(waitClass))
      waitClass = "CPU Used";
    // With no wait class given, the overview is shown.
    if (waitClass == null)
      waitClass = "Overview";

    activity.setWaitClass(waitClass);
  }

  /**
   * @see MultiTabActivityController#setRequestAttributes(PageInfo)
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {    
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();  
    // Maps "CPU Used" back to "CPU" for the historical views, undoing the mapping done when the
    // bean was set, so the page sees the name it sent.
    if ((!"HIST_CUST".equals(request.getParameter("refreshChoice")) && !"CENTRAL_AWR".equals(request.getParameter("refreshChoice")))
        || !"CPU Used".equals(request.getParameter(WAIT_CLASS_PARAM)))
      request.setAttribute(WAIT_CLASS_PARAM, request.getParameter(WAIT_CLASS_PARAM));
    else
      request.setAttribute(WAIT_CLASS_PARAM, "CPU");
  }
}
