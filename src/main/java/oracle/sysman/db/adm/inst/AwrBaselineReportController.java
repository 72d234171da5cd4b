package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.baseline.BaselineBean;
import oracle.sysman.emo.adm.instance.baseline.BaselineConst;
import oracle.sysman.emo.adm.instance.baseline.BaselineDetailsBean;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * Controller for AWR Baseline report pages
 */
public class AwrBaselineReportController extends BaseController implements
    BaselineConst
{
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/baseline/awrReport";
  }

  protected Class getBeanClass(PageInfo pageInfo)
  {
    return BaselineBean.class;
  }
  
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = getBeanClass(pageInfo).getName();

    // append the object id to the key to distinguish multiple baselines viewing at the same time
    String oid = request.getParameter("oid");
    // A missing "oid" gives the key suffix "_null", so every request without an oid shares one
    // cached bean; getObjectID maps the same case to "" instead, so the cache key and the
    // looked-up object id differ for it.
    name += "_" + oid;

    return name;
  }

  protected String getCompartmentKey(PageInfo pageInfo)
  {
    // Shares the compartment of AwrBaselineController, so beans cached by the baseline pages and
    // by this report page live in the same cache space.
    return getCompartmentKey(pageInfo, AwrBaselineController.class.getName());
 }

  /**
   * Gets the bean which should be used to populate
   * the page. A cached value is returned if one exists.
   * Otherwise, a new bean is created and cached for
   * future reference.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // check if we have a cached bean
    String name = getDefaultBeanName(pageInfo);
    // The bean is cached per compartment and per oid, so a report built by the background thread
    // stays on the cached bean and later "viewReport" or "saveToFile" requests read it from there
    // without rebuilding.
    BaselineBean bean = (BaselineBean) getCachedObject(pageInfo, name);
    if (bean == null)
    {
      // no cached bean, so create a new one bean
      bean = createBaselineBean(pageInfo);
      // cache the bean for future use
      setCachedObject(pageInfo, name, bean);
    }
    return bean;
  }
  
  /**
   * Gets the ID of the object to populate
   * the form with.
   */
  private String getObjectID(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String oid = request.getParameter("oid");
    if (oid == null)
    {
      oid = "";
    }
    return oid;
  }
  
  /**
   * Creates Baseline bean
   */
  private BaselineBean createBaselineBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Stays null if getExistingObject throws; callers then dereference a null bean, so the
    // "errors" request attribute set below is the only trace of the failure.
    BaselineBean bean = null;
    try
    {
      AdminObjectContext context = new AdminObjectContext();
      bean = (BaselineBean) AdminObjectFactory.getExistingObject(BaselineBean.class.getName(), 
            getObjectID(pageInfo), context, false);

      // manually set bean initialization variables
      bean.setInstance(BaseController.getInstance(pageInfo));
      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setLocale(NLSUtil.getClientLocale(request));

      // Initialize the the bean with data from the repository.
      bean.initializeAll();
    } 
    catch (Exception e)
    {
      // An error occurred, so store the error details in the request.
      ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
      // The error details go to the request, not the bean, so they are shown only for the request
      // that tried to create the bean.
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("2200"));
      errors.put("mainText", e.toString());

      request.setAttribute("errors", errors);
    }
    return bean;
  }
  
  /**
   * Returns the detials bean from the baseline bean.
   */
  private BaselineDetailsBean getBaselineDetailsBean(PageInfo pageInfo)
  {
    return ((BaselineBean)getBean(pageInfo)).getDetailsBean();
  }

  /**
   * Sets up the bean, bean properties, and links for AWR report page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // A "refresh" event only repaints progress, so the target links and the details bean are not
    // set up again; the help topic is set either way.
    if (!"refresh".equals(event))
    {
      request.getSession(true);

      // retrieve the target information
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      // If either parameter is missing both are blanked, so the links are built with an empty
      // target and type rather than a half-filled pair.
      if (target == null || type == null)
      {
        target = "";
        type = "";
      }

      // set the page bean in the request
      BaselineDetailsBean bean = getBaselineDetailsBean(pageInfo);
      // Errors collected by the details bean replace any "errors" attribute already set by
      // createBaselineBean in this request.
      if (!bean.getErrors().isEmpty())
      {
        request.setAttribute("errors", bean.getErrors());
      }

      String oid = request.getParameter("oid");

      String cancelUrl = LinkingUtil.getAwrBaselinesURL(
          request.getContextPath(), "doLoad", 
          target, 
          type);

      String url = LinkingUtil.getAwrBaselineURL(
          request.getContextPath(), "view", 
          target, 
          type,
          oid,
          cancelUrl);

      request.setAttribute("detailsLink", url);

      request.setAttribute("baselineDetailsBean", bean);

    }
    
    // set the help topic
    Help.setHelpTopic(request, "oemdba_consens_awr_baselines_page");
  }

  /**
   * Gets the page header based on the event that has been sent to the page.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    if ("createAddm".equals(request.getParameter("event")))
    {
      return rb.getString("CREATE_ADDM_TASK");
    }
    
    return rb.getString("BSLN_AWR_REPORT");
  }

  /**
   * Handles the page request based on the event being sent.
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // "viewReport" and "createReport" share a handler: once the report is built, onCreateReport
    // just shows the default page, so the success URL that points back at "viewReport" lands on
    // the finished report.
    if (event.equals("viewReport"))
    {
      return onCreateReport(pageInfo);
    }
    if (event.equals("createReport"))
    {
      return onCreateReport(pageInfo);
    }
    if (event.equals("createAddm"))
    {
      return onCreateADDM(pageInfo);
    } else if (event.equals("refresh"))
    {
      return onProcessRefresh(pageInfo);
    } else
    {
      // go to the default page
      return getDefaultPage(pageInfo);
    }
  }

  /**
   * Handler for the View/Create AWR Report event from the baseline awr report page.
   */
  protected String onCreateReport(PageInfo pageInfo) 
    throws ServletException
  {

    BaselineDetailsBean bean = getBaselineDetailsBean(pageInfo);

    // The report is built only once per cached bean; building it runs in a background thread while
    // the progress page is shown.
    if (!bean.isAwrReportInitialized())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

      SimpleProcessBean processBean = new SimpleProcessBean(
          NLSUtil.getClientLocale(request), new CreateReportThread());
  
      processBean.setEMConnection(getEMConnection(pageInfo));

      String reportURL = LinkingUtil.getAwrBaselineReportURL(
          request.getContextPath(), "viewReport", 
          request.getParameter("target"), 
          request.getParameter("type"), 
          request.getParameter("oid"));

      // Both error and cancel return to the caller-supplied "cancelURL"; if the parameter is
      // absent both are null.
      processBean.setErrorURL(request.getParameter("cancelURL"));
      processBean.setSuccessURL(reportURL);
      processBean.setCancelURL(request.getParameter("cancelURL"));
      processBean.setSuccessMsg(null);
      processBean.setTitle(rb.getString("VIEW_REPORT"));
      processBean.setInstructionText(null);
      processBean.setControllerDest("/console/database/instance/awrBaselineReport");
      processBean.addStep(rb.getString("CREATING_REPORT"));
      
      processBean.setBean(bean);
      
      return startProcessing(pageInfo, processBean);
    }
    else
    {
      return getDefaultPage(pageInfo);
    }
    
  }
  
  /**
   * The thread for creating the report. Most processing calls
   * are delegated to BaselineDetailsBean.
   */
  private class CreateReportThread extends SimpleProcessThread
  {
    protected String doRun()
    {
      BaselineDetailsBean bean = (BaselineDetailsBean)getBean();
      // The returned string is treated by the process framework as the outcome of the step;
      // initAwrReport decides whether it signals an error.
      return bean.initAwrReport();
    }
  }
  
  /**
   * Handler for the Create ADDM Task event.
   */
  protected String onCreateADDM(PageInfo pageInfo) 
    throws ServletException
  {
    BaselineDetailsBean bean = getBaselineDetailsBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    
    SimpleProcessBean processBean = new SimpleProcessBean(
        NLSUtil.getClientLocale(request), new CreateADDMThread());

    processBean.setEMConnection(getEMConnection(pageInfo));
    
    processBean.setErrorURL(request.getParameter("cancelURL"));
    processBean.setCancelURL(request.getParameter("cancelURL"));
    
    processBean.setControllerDest("/console/database/instance/awrBaselineReport");

    processBean.setTitle(rb.getString("CREATE_ADDM_TASK"));

    HDMProperties hdm = new HDMProperties();
    setBeanProperties(pageInfo, hdm);
    // Any failure here is logged and shown on the report page, so no task is created with default
    // or partly set times and connection.
    try
    {
      hdm.init(getEMConnection(pageInfo));
      
      Calendar startCalendar = Calendar.getInstance();
      // Start and end times come from the baseline's snapshots, so the ADDM task covers exactly
      // the baseline's snapshot range.
      startCalendar.setTime(bean.getStartSnapTime());
      hdm.setStartTime(startCalendar);

      Calendar endCalendar = Calendar.getInstance();
      endCalendar.setTime(bean.getEndSnapTime());
      hdm.setEndTime(endCalendar);
    }
    catch (Exception e)
    {
      // log and stop, so no task is created with an unset time range or connection
      s_log.error(e,e);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("2200"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    }
    
    processBean.setBean(hdm);
    
    processBean.setInstructionText(rb.getString("ADDM_TASK_BEING_CREATED"));

    // Two steps are declared; CreateADDMThread calls increaseStepNumber between creation and
    // execution so the progress page tracks both.
    processBean.addStep(rb.getString("CREATING_TASK"));
    processBean.addStep(rb.getString("EXECUTING_TASK"));

    return startProcessing(pageInfo, processBean);
  }

  /**
   * Thread to create ADDM task. The processing
   * is turned over to HDMProperties.
   */
  private class CreateADDMThread extends SimpleProcessThread
  {
    protected String doRun()
    {
      
      HDMProperties hdm = (HDMProperties)getBean();
      
      // A creation failure returns the raw SQL message and skips execution, so no task name is
      // reported.
      try 
      {
        hdm.createHDMTask();
      }
      catch (SQLException e)
      {
        // HDM task creation error
        return e.getMessage();
      }
      
      // Reached only after the task exists, which is why execution errors below name the task in
      // their message.
      increaseStepNumber();
      
      try 
      {
        hdm.executeHDMTask();
      }
      catch (NoSuchInstanceException e) 
      {
        // No Statspack found issue
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), 
                                                     hdm.getLocale());
        return rb.getString("NO_STATSPACK_FOUND");
      }
      catch (SQLException e) 
      {
        // HDM task execution error
        ResourceBundle hdmBundle = ResourceBundle.getBundle(HDMMsg.class.getName(), hdm.getLocale());
        MessageFormat messageFormat = new MessageFormat(hdmBundle.getString("HDM_CREATED_WITH_EXECUTION_ERROR"));
        String[] messageArgs = {hdm.getHDMTaskName(), e.getMessage()};
        // The task was created but its execution failed; the message carries the task name and the
        // SQL error so the user can find the task.
        return messageFormat.format(messageArgs);
      }
      
      // set a success message
      ResourceBundle hdmBundle = ResourceBundle.getBundle(HDMMsg.class.getName(), hdm.getLocale());
      MessageFormat messageFormat = new MessageFormat(hdmBundle.getString("HDM_RUN_SUCCESS_MSG"));
      String[] messageArgs = {hdm.getHDMTaskName()};
      setSuccessMsg(messageFormat.format(messageArgs));

      // set the success URL to be the results page for the executed task
      setSuccessURL(hdm.getContextPath() + "/console/database/instance/hdm?event=view&dbPageNum=3&task_id=" + hdm.getHDMTaskID() + "&target=" + encodeParam(hdm.getTargetName()) + "&type=" + encodeParam(hdm.getTargetType()));
      
      // Returning null means success; the success message and URL set above are then used by the
      // process framework.
      return null;
    }
  }
  
  /**
   * Handles requests to this page. The override is necessary in order to save the report to a file.
   */
  public PageForward handleRequest(String pageName, Map params, Map args, 
      ServletContext context, HttpServletRequest request, 
      HttpServletResponse response)
  throws IOException, ServletException
  {
    String event = request.getParameter("event");
    // This event is handled before the superclass so the report can be written straight to the
    // response as a file download instead of forwarding to a page.
    if (event != null && event.equals("saveToFile"))
    {
      return handleSaveToFile(pageName, params, args, context, request, response);
    }
    else
    {
      return super.handleRequest(pageName, params, args, context, request, response);
    }
  }

  /**
   * Saves the report to a file.
   */
  private PageForward handleSaveToFile(String pageName, Map params, Map args, 
      ServletContext context, HttpServletRequest request, 
      HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(pageName, params, args, context, request, response);
    BaselineDetailsBean bean = getBaselineDetailsBean(pageInfo);
    // Example: start id "101" and end id "105" give the file name "awr_report_101_105.html".
    return handleSaveToFileHelper(
            "awr_report_" + bean.getStartIdString() + "_" + bean.getEndIdString() + ".html",
            bean.getAwrReport(),
            pageName, params, args, context, request, response); 
  }

  /**
   * For creating the navigator paths.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Vector links = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
        request.getLocale());

    // Target links come first so the path reads target, workload repository, baselines, then the
    // current page as plain text.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 3);

    // add the workload repository link
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);

    DBMonitoringLinkFactory.addAwrBaselinesPage(pageInfo, links);
    
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb
        .getString("BSLN"));

    Link[] path = new Link[links.size()];
    // Copies the Vector into an array sized from it, so the array has exactly as many links as
    // were added.
    links.copyInto(path);
    
    return path;
  }
   
  /**
   * URL-encodes a query parameter value.
   */
  private static String encodeParam(String value)
  {
    if (value == null)
    {
      return null;
    }
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }

  // Define the Log4j logger
  private static Log4jLogger s_log = Log4jLogger
      .getInstance("em.db.adm.inst.awrbaseline");
  
}
