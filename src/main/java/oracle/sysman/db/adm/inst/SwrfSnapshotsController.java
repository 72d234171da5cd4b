package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsBean;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsDataSource;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * This is the main page controller for the Snapshots page (AWR management).
 * 
 */

public class SwrfSnapshotsController extends BaseController 
{
  /**
   * Returns the default .jsp for this page.
   * @param pageInfo contains all of the info about the current page
   * @return the default .jsp for this page
   */
  protected String getDefaultPage(PageInfo pageInfo) 
  {
    return "/database/instance/swrf/beginSnapshot";
  }

  /**
   * Returns the ending snapshot .jsp for this page.
   * @return the ending snapshot .jsp for this page
   */
  protected String getEndingSnapshotPage() { return "/database/instance/swrf/endSnapshot"; }

  /**
   * Returns the page that shows delete snapshot range options.
   * @return the page that shows delete snapshot range options
   */
  protected String getDeleteSnapshotsPage() { return "/database/instance/swrf/deleteSnapshot"; }

  /**
   * Returns the page to pick begin snapshots for snapshot operations (VIEW_REPORT, CREATE_BASELINE, CREATE_ADDM_TASK, DELETE_SNAPSHOTS)
   * @return the page to pick begin snapshots for snapshot operations (VIEW_REPORT, CREATE_BASELINE, CREATE_ADDM_TASK, DELETE_SNAPSHOTS)
   **/ 
  protected String getBeginSnapshotWithActionPage() { return "/database/instance/swrf/beginSnapshotWithAction"; }
  
  /**
   * Returns the URL for the jsp page used to pick begin 
   * snapshots for View report operation
   * @return the page to pick begin snapshots for view report operation
   */
  protected String getBeginSnapshotViewReportPage() {
    return "/database/instance/swrf/beginSnapshotViewReport";
  }

  
  /**
   * Returns the page for confirming the create snapshot operation.
   * @return the page for confirming the create snapshot operation
   */
  protected String getCreateConfirmationPage() { return "/database/instance/swrf/createSnapConfirm"; }

  /**
   * Return the class of the bean for this page.
   * @param pageInfo contains all of the info about the current page
   * @return the class of the bean for this page
   */
  protected Class getBeanClass(PageInfo pageInfo) 
  {
    return SnapshotsBean.class;
  }

  
  /**
   * Returns the default JavaBean name for this page.
   * @param pageInfo contains all of the info about the current page
   * @return the default JavaBean name for this page
   */
  protected String getDefaultBeanName(PageInfo pageInfo) 
  {
    return "snapshotsBean";
  }


  /**
   * Set page-specific request attributes.  These are parameters that do not need
   * to be saved between pages (i.e., session attributes).
   * @param pageInfo contains all of the info about the current page
   */
  protected void setRequestAttributes(PageInfo pageInfo) 
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
        request)));
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request)));
    
    // Set the time of refresh to now. 
    TimeUtil.setRefreshTime(request, new Date(), this.getSwrfSnapshotsURL(pageInfo));
    if (this.getSnapshotsBean(pageInfo).getActionEventName().equals("VIEW_REPORT_2"))
    {
      request.setAttribute("backLink", getSwrfSnapshots2URL(pageInfo));
      request.setAttribute("beginBackLink", this.getWorkloadReposURL(pageInfo));
    }
    else if (this.getSnapshotsBean(pageInfo).getActionEventName().equals("VIEW_REPORT_3"))
    {
      request.setAttribute("backLink", getSwrfSnapshots2URL(pageInfo));
      request.setAttribute("beginBackLink", this.getSQLDetailsURL(pageInfo));
    }
    else
      request.setAttribute("backLink", this.getSwrfSnapshotsURL(pageInfo));

    if (Help.getHelpTopic(request) == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_snapshots_page");
    }
  }
  
  /**
   * This method creates a link to the swrf snapshots page.  If the target parameter and
   * the type parameter are not provided, which is the case for DBA specific console, the
   * returned link should not have these two values.
   * @param pageInfo contains all of the info about the current page
   * @return a link to the swrf snapshots page
   */
  private String getSwrfSnapshotsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return LinkingUtil.getSwrfSnapshotsURL(request.getContextPath(), target, type);
  }
  
  /**
   * This method creates a link to the swrf snapshots page.  If the target parameter and
   * the type parameter are not provided, which is the case for DBA specific console, the
   * returned link should not have these two values.
   * @param pageInfo contains all of the info about the current page
   * @return a link to the swrf snapshots page
   */
  private String getSwrfSnapshots2URL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return request.getContextPath() + "/console/database/instance/swrfSnapshots?event=runAWRReport&target=" + URLUtil.encode(target) +
      "&type=" + type;
  }
  
  /**
   * This method creates a link to the Workload Repository page. The link includes the target and
   * the type parameter so the user is viewing the same target he was viewing when he 
   * clicked on the link. If the target parameter and
   * the type parameter are not provided, which is the case for DBA specific console, the
   * returned link should not have these two values.
   * @param pageInfo contains all of the info about the current page
   * @return a link to the Workload Repository page
   */
  private String getWorkloadReposURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return LinkingUtil.getWorkloadRepositoryURL(request.getContextPath(), target, type);
  }

  /**
   * Returns the encoded back link given by the cancelURL parameter.
   * @param pageInfo contains all of the info about the current page
   * @return the encoded cancelURL parameter
   */
  private String getSQLDetailsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("cancelURL");
    return URLUtil.encode(backUrl);
  }


  /**
   * Returns the page header name for this page.
   * @param pageInfo contains all of the info about the current page
   * @return the page header name for this page
   */
  protected String getPageHeader(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    return rb.getString("SNAPSHOTS");
  }


  /** 
   * Returns the cached snapshots bean, or a new one if none is cached.
   * @param  pageInfo contains all info about the current page 
   * @return the snapshots bean
   */
  protected SnapshotsBean getSnapshotsBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    SnapshotsBean object = (SnapshotsBean)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
      return (SnapshotsBean)getBean(pageInfo);
    return object;
  }


  
  /**
   * This method is called when an input on the form changes, i.e., a list item is clicked.
   * Updates the bean on every change.
   * @param   pageInfo contains all info about the current page
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) 
  {
    SnapshotsBean bean = getSnapshotsBean(pageInfo);
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Set the various properties of the bean
    Hashtable ignoreErrors = new Hashtable();
    Hashtable errors = new Hashtable();

    String pageName = request.getParameter("pageName");
     
    BeanUtils.setPropertiesFromRequest(bean, request, ignoreErrors);

    if (this.getEndingSnapshotPage().equals(pageName))
    {
      bean.validate(errors);
    }

    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      
      // show error messages
      request.setAttribute("errors", errors);
      // Make sure that the correct table row is selected so that it is highlighted blue and is 
      //scrolled to the correct position.
      bean.getSnapshotsUIDataSource().setSelectedIndex(findSelectedIndexForError(pageInfo));
     }

    return errors;
  }


  /** 
   * Method called when the page is loaded 
   * @param  pageInfo contains all info about the current page 
   * @return String    The URL of the next page
   */
   protected String onDoLoad(PageInfo pageInfo) 
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     String action = request.getParameter("action");
     SnapshotsBean bean = getSnapshotsBean(pageInfo);
     /* Initialize snapshot data source.  Make sure the table shows the most recent snapshots first */
     bean.getSnapshotsUIDataSource().showLastPage();
     
     /* if the action parameter is not available, use non-URL parameters (calls from within jsp files) */
     if (action == null)
     {
         return getDefaultPage(pageInfo);
     }
     
     bean.setSelectedAction(action);
     
     // Set Help.
     Help.setHelpTopic(request, "oemdba_consens_create_preserved_snapshot_set_page");
     return this.getBeginSnapshotWithActionPage();
   }

 
  /**
   * Takes a snapshot within a process page.
   * @param pageInfo contains all of the info about the current page
   * @return the simple process page URL and throws an exception if anything goes wrong
   * @exception ServletException
   */
  protected String onTakeSnapshot(PageInfo pageInfo) throws ServletException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(request),
        new TakeSnapshotThread());
    processBean.setEMConnection(getEMConnection(pageInfo));

    processBean.setErrorURL(getSwrfSnapshotsURL(pageInfo));
    processBean.setSuccessURL(getSwrfSnapshotsURL(pageInfo));
    processBean.setCancelURL(getSwrfSnapshotsURL(pageInfo));

    processBean.setSuccessMsg(rb.getString("SUCCESS_SNAP_CREATE"));
    processBean.setTitle(rb.getString("CREATE_SNAPSHOT"));
    processBean.setInstructionText(rb.getString("SNAPSHOT_BEING_TAKEN"));
    processBean.setControllerDest("/console/database/instance/swrfSnapshots");
    
    processBean.addStep(rb.getString("TAKING_SNAPSHOT"));

    return startProcessing(pageInfo, processBean);
  }

  /**
   * Thread that actually takes a snapshot for the create snapshot operation.
   */
  private class TakeSnapshotThread extends SimpleProcessThread 
  {
    /**
     * Takes a snapshot.
     * @return null if success and the error message if error occurs
     */
    protected String doRun() 
    {

      // take snapshots
      return SnapshotsInitializer.takeSnapshot(getEMConnection());

    }
  }


  /**
   * After the user chooses the ending snapshot for a create baseline, create sts, etc. operation,
   * save that snapshot so the snapshot range does not change in the same session
   * @param pageInfo contains all of the info about the current page
   */
  protected void saveEndSnapshot(PageInfo pageInfo) {
    int snapid = this.findSelectedSnapId(pageInfo);
    if (snapid != -1) {
      SnapshotsBean bean = getSnapshotsBean(pageInfo);
     bean.setEndSnapshot(bean.getSnapshotsDataSource().getObjectForSnapID(snapid));
    }
    
  }

  /**
   * Creates a baseline.
   * @param pageInfo contains all of the info about the current page
   * @return the error hashtable
   */
  protected Hashtable onCreateBaseline(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = new Hashtable();
    Hashtable info = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    this.saveEndSnapshot(pageInfo);
    String result = SnapshotsInitializer.createBaseline(getSnapshotsBean(pageInfo), getEMConnection(pageInfo));
    
    if (result.length() > 0) 
    {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", cleanORAErrors(result, request));
      // show the error message
      request.setAttribute("errors", errors);
    }
    else
    {
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb.getString("SUCCESS_BASELINE_CREATE"));
      session.setAttribute("pageForwardInfo", info);
    }
     

    return errors;
  }


  /**
   * Creates a SQL Tuning Set
   * @param pageInfo contains all of the info about the current page
   * @return the error hashtable
   */
  protected Hashtable onCreateSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    this.saveEndSnapshot(pageInfo);
    
    String result = SnapshotsInitializer.createSTS(getSnapshotsBean(pageInfo), getEMConnection(pageInfo));
    
    if (result.length() > 0) 
    {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", cleanORAErrors(rb.getString("STS_CREATE_ERROR") + result, request));
      // show the error message
      request.setAttribute("errors", errors);
    }
    else
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb.getString("SUCCESS_STS_CREATE"));
      session.setAttribute("STSCreateInfo", info);
    }
     

    return errors;
   
  }

  /**
   * Invokes the simple process page.
   * @param pageInfo contains all of the info about the current page
   * @return the simple process page URL and throws an exception if anything goes wrong
   * @exception ServletException
   */
  protected String onCreateADDMTask(PageInfo pageInfo) throws ServletException {

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    this.saveEndSnapshot(pageInfo);
    SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(request),
        new CreateADDMTaskThread());
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setErrorURL(getSwrfSnapshotsURL(pageInfo));
    processBean.setCancelURL(getSwrfSnapshotsURL(pageInfo));
    processBean.setControllerDest("/console/database/instance/swrfSnapshots");

    processBean.setTitle(rb.getString("CREATE_ADDM_TASK"));

    SnapshotsBean bean = getSnapshotsBean(pageInfo);
    // Set up HDMProperties
    HDMProperties hdm = new HDMProperties();
    this.setBeanProperties(pageInfo, hdm);
    try
    {
      hdm.init(getEMConnection(pageInfo));
      Calendar c = Calendar.getInstance();
      c.setTime(bean.getBeginTimestamp());
      hdm.setStartTime(c);
      Calendar c2 = Calendar.getInstance();
      c2.setTime(bean.getEndTimestamp());
      hdm.setEndTime(c2);    
    }
    catch (Exception e)
    {     
      s_log.error(e, e);
      throw new ServletException(e);
    }
   
    processBean.setBean(hdm);
    
    processBean.setInstructionText(rb.getString("ADDM_TASK_BEING_CREATED"));

    processBean.addStep(rb.getString("CREATING_TASK"));
    processBean.addStep(rb.getString("EXECUTING_TASK"));
    return startProcessing(pageInfo, processBean);

  }

  /**
   * Thread that actually creates the ADDM task and executes it for the create ADDM task operation
   */
  private class CreateADDMTaskThread extends SimpleProcessThread 
  {

    /**
     * Creates an ADDM task and executes it.
     * @return the error message, if there is none, returns null.
     */
    protected String doRun() 
    {
      HDMProperties hdm = (HDMProperties) getBean();
       
       try
       { 
        hdm.createHDMTask();
      }
      catch (SQLException e)
      {
        return BaseController.cleanORAErrors(e.getMessage(), hdm.getLocale());
      }

      // Move on to the execution step
      increaseStepNumber();
      try
      {
        hdm.executeHDMTask();
      }
      catch (NoSuchInstanceException e)
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), hdm
            .getLocale());
        return rb.getString("NO_STATSPACK_FOUND");
      }
      catch (SQLException e)
      {    
        ResourceBundle rb2 = ResourceBundle.getBundle(HDMMsg.class.getName(), hdm.getLocale());
        MessageFormat mf = new MessageFormat(rb2.getString("HDM_CREATED_WITH_EXECUTION_ERROR"));
        
        String[] s = {hdm.getHDMTaskName(), e.getMessage()};
        return BaseController.cleanORAErrors(mf.format(s), hdm.getLocale());
      }

      // If the task is executed successfully, add link for the user to immediately view the report
      // and set the success message.
      ResourceBundle rb2 = ResourceBundle.getBundle(HDMMsg.class.getName(), hdm.getLocale());
      MessageFormat mf = new MessageFormat(rb2.getString("HDM_RUN_SUCCESS_MSG"));
      
      String[] s = {hdm.getHDMTaskName()};

      setSuccessMsg(mf.format(s));
      setSuccessURL(hdm.getContextPath() + "/console/database/instance/hdm?event=view&dbPageNum=3&task_id=" + hdm.getHDMTaskID() +
      "&target=" + hdm.getTargetName() + "&type=" + hdm.getTargetType());

      return null;
    }
  }

 
  /**
   * Deletes a single snapshot.
   * @param pageInfo contains all of the info about the current page
   * @return the confirmation page for delete snapshot range operation and throws an exception if anything goes wrong
   * @exception ServletException
   * @exception IOException
   */
  protected String onDeleteSingleSnapshot(PageInfo pageInfo) 
    throws ServletException, IOException 
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    SnapshotsBean bean = getSnapshotsBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
    int snapid = findSelectedSnapId(pageInfo);
    if (SnapshotsDataSource.getIsBaseline(bean.getSnapshotsDataSource().getObjectForSnapID(snapid))) 
    {
      // error if baseline
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb2.getString("SQL_ERROR"));
      errors.put("mainText", rb2.getString("SNAP_DELETE_ERROR_PSS"));
      
      request.setAttribute("errors", errors);
      resetBean(pageInfo);
      getBean(pageInfo);
      return getDefaultPage(pageInfo);
    }
    
    // if not baseline, ask if they're sure they want to delete the snapshot
    bean.getSnapshotsDataSource().restoreRemovedRows();
    bean.setBeginSnapshot(bean.getSnapshotsDataSource().getObjectForSnapID(snapid));
    bean.setEndSnapshot(bean.getSnapshotsDataSource().getObjectForSnapID(snapid));

    String url = request.getContextPath() + "/console/database/instance/swrfSnapshots";
    HashMap deleteProps = new HashMap();
    deleteProps.put("event", "doDelete");
    // pass on target
    String deleteBaseURL = URLUtil.getURL(url, deleteProps);
    String deleteURL = ParamUtil.appendParams(deleteBaseURL, "target,type,cmeTarget,cmeType",
        request);
    HashMap props = new HashMap();
    props.put("event", "doLoad");
    String backBaseURL = URLUtil.getURL(url, props);
    String backURL = ParamUtil.appendParams(backBaseURL, "target,type,cmeTarget,cmeType", request);

    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = { rb2.getString("SNAPSHOT"), bean.getBeginSnapshotID() };
    String deleteMsg = msgFmt.format(args);

    Hashtable hashtable = new Hashtable();
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
    hashtable.put("msgText", deleteMsg);
    request.setAttribute("msgTable", hashtable);
    request.setAttribute("deleteURL", deleteURL);
    request.setAttribute("backURL", backURL);

    return "/database/confirmation";
  }


  /**
   * Prepares to delete snapshot ranges.
   * @param pageInfo contains all of the info about the current page
   */
  protected void onDeleteSnapshots(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    
    SnapshotsBean bean = getSnapshotsBean(pageInfo);

    this.saveEndSnapshot(pageInfo);
    bean.initSnapshotsToDelete();

  }

  /**
   * Deletes a snapshot range.
   * @param pageInfo contains all of the info about the current page
   */ 
  protected void onDoDelete(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    SnapshotsBean bean = getSnapshotsBean(pageInfo);

    short result = SnapshotsInitializer.deleteSnapshots(bean, getEMConnection(pageInfo));
    if (result == 1)
    {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("SNAP_DELETE_ERROR"));
      // show the error message
      request.setAttribute("errors", errors);
    }
    else 
    {
      errors.put("titleText", rb.getString("CONFIRMATION"));
      errors.put("mainText", rb.getString("SUCCESS_SNAP_DELETE"));
      request.setAttribute("info", errors);
    }
    
    resetBean(pageInfo);
    getBean(pageInfo);
  }


   /**
    * Method called when there is a jump to time action.  Jump to the time and update the
    * begin and end snapshots.
    * @param pageInfo contains all of the info about the current page
    */
    protected void onJumpToTime(PageInfo pageInfo) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      SnapshotsBean bean = getSnapshotsBean(pageInfo);

      bean.getSnapshotsUIDataSource().jumpToTime(bean.getJumpToTimestamp());
    }


    /**
     * Method called when an action is chosen (for VIEW_REPORT, CREATE_BASELINE, CREATE_ADDM_TASK, DELETE_SNAPSHOTS),
     * but before the second snapshot is chosen.  
     * Updates the should-be-displayed snapshot range (should be same as bean properties for begin and end snapshot)
     * @param pageInfo contains all of the info about the current page
    */
    protected void onChooseAction(PageInfo pageInfo)
    {
      int snapid = findSelectedSnapId(pageInfo);
      if (snapid != -1) {
        SnapshotsBean bean = getSnapshotsBean(pageInfo);

        /* Now choose the top range for the snapshots*/
        bean.getSnapshotsDataSource().restoreRemovedRows();
        bean.setBeginSnapshot(bean.getSnapshotsDataSource().getObjectForSnapID(snapid));
        bean.getSnapshotsDataSource().removeRowsBefore(snapid);
        
        if (!bean.getActionEventName().equals("DELETE_SNAPSHOTS"))
          bean.getSnapshotsDataSource().removeAfterInstanceShutdown(bean.getBeginSnapshot());

        bean.getSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
        bean.getSnapshotsUIDataSource().setSelectedIndex(0);

        if (bean.getSnapshotsDataSource().getRowCount() == 0)
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          Hashtable errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("SNAP_SELECTION_ERROR"));
          resetBean(pageInfo);
          getBean(pageInfo);
          request.setAttribute("errors", errors);
        }
      }
    }

    /**
     * Method called when the user requests to quick view a report.
     * Updates the should-be-displayed snapshot range (should be same as bean properties for begin and end snapshot)
     * @param pageInfo contains all of the info about the current page
     */
    protected void onGoReport(PageInfo pageInfo)
    {
      
      int snapid = findSelectedSnapId(pageInfo);
      if (snapid != -1) {
        SnapshotsBean bean = getSnapshotsBean(pageInfo);

        /* Now choose the top range for the snapshots*/
        bean.getSnapshotsDataSource().restoreRemovedRows();
        bean.setBeginSnapshot(bean.getSnapshotsDataSource().getObjectForSnapID(snapid));
        bean.getSnapshotsDataSource().removeRowsBefore(snapid);
        
        bean.getSnapshotsDataSource().removeAfterInstanceShutdown(bean.getBeginSnapshot());
        bean.getSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
        bean.getSnapshotsUIDataSource().setSelectedIndex(0);

        if (bean.getSnapshotsDataSource().getRowCount() == 0)
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          Hashtable errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("SNAP_SELECTION_ERROR"));
          resetBean(pageInfo);
          getBean(pageInfo);
          request.setAttribute("errors", errors);

        }
      }
       
    }


    /**
     * URL that corresponds to goto event (which is a scrolling event).
     * Overriding the method so that the right .jsp file is returned depending on which pageName and action parameters are given.
     * @param pageInfo contains all of the info about the current page
     * @return the correct page (depending on the pageName parameter) and throws an exception if anything goes wrong     
     * @exception ServletException
     * @exception IOException
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException,
    IOException {
      this.onSubmitForm(pageInfo);
      this.onGoto(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");

      if (this.getEndingSnapshotPage().equals(pageName))
      {  
        // Set Help.
        Help.setHelpTopic(request, "oemdba_consens_create_preserved_snapshot_page");
       return this.getEndingSnapshotPage();
      }
      else if (this.getBeginSnapshotWithActionPage().equals(pageName))
      {
        return this.getBeginSnapshotWithActionPage();
        }
      else if (this.getBeginSnapshotViewReportPage().equals(pageName))
        return this.getBeginSnapshotViewReportPage();   
      else
       return this.getDefaultPage(pageInfo);
    }

    /**
     * URL that corresponds to sort event.
     * Overriding the method so that the right .jsp file is returned depending on which pageName and action parameters are given.
     * @param pageInfo contains all of the info about the current page
     * @return the correct page (depending on the pageName parameter) and throws an exception if anything goes wrong     
     * @exception ServletException
     * @exception IOException
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException 
    {
      this.onSubmitForm(pageInfo);
      this.onSort(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      
      String pageName = request.getParameter("pageName");

      if (this.getEndingSnapshotPage().equals(pageName))
      {  
        // Set Help.
        Help.setHelpTopic(request, "oemdba_consens_create_preserved_snapshot_page");
       return this.getEndingSnapshotPage();
      }
      else if (this.getBeginSnapshotWithActionPage().equals(pageName))
      {
        return this.getBeginSnapshotWithActionPage();
        }
      else if (this.getBeginSnapshotViewReportPage().equals(pageName))
        return this.getBeginSnapshotViewReportPage();
       else
       return this.getDefaultPage(pageInfo);
    }
   
    /**
     * Returns the selected snapid from the UI data source.
     * @param pageInfo contains all of the info about the current page
     * @return the selected snapid
     */
    protected int findSelectedSnapId(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // get the selected row
      String selectedNum = request.getParameter("snapshotsUIDataSource:selected");
   
      String id = request.getParameter("snapshotsUIDataSource:snapid:" + selectedNum);
      try {
        return Integer.parseInt(id);
      }
      catch (Exception e) {
        return -1;
      }
    }

    /**
     * Returns the index of the selected row so that the error can be highlighted.
     * @return the selected row index
     */
    protected int findSelectedIndexForError(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // get the selected row
      String sSelectedIndex = request.getParameter("snapshotsUIDataSource:selected");
      
      if (sSelectedIndex != null)
      {
        return Integer.parseInt(sSelectedIndex);
      }
      return -1;
    }

    /**
     * Handles the Compare event from the range view
     * @param   pageInfo contains all info about the current page 
     * @return String    The URL of the next page
     */
    protected String handleCompare(PageInfo pageInfo) 
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      PageForward pf = new PageForward(request.getContextPath() + "/console/database/instance/swrfCompare?event=snapshotPreselected" + this.getTargetInfoForLink(pageInfo), true);
      session.setAttribute("snapshotPreselected", this.getSnapshotsBean(pageInfo).getBeginSnapshot());
      setPageForward(pageInfo, pf);
      return null;
    }


    
  /**
   * Returns the URL that corresponds to the event from the button.
   * @param event as set by the button name
   * @param pageInfo contains all of the info about the current page
   * @return the URL that corresponds to the event from the button and throws an exception if anything goes wrong
   * @exception ServletException
   * @exception IOException
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
      IOException 
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    SnapshotsBean bean;

    if (event.equals("jumpToTime")) 
    {
      // Jump to time on the default page
      this.onSubmitForm(pageInfo);
      onJumpToTime(pageInfo);
      return getDefaultPage(pageInfo);
    }
    if (event.equals("jumpToTimeReport"))
    {
      // Jump to time on the view report begin snapshot page
      this.onSubmitForm(pageInfo);
      onJumpToTime(pageInfo);
      return getBeginSnapshotViewReportPage();
    }
    else if (event.equals("jumpToTime2"))
    {
      // Jump to time on the ending snapshot page
      this.onSubmitForm(pageInfo);
      onJumpToTime(pageInfo);
      setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());
      return getEndingSnapshotPage();
    }
    else if (event.equals("jumpToTime3"))
    {
      // Jump to time on the begin snapshot with action page
      this.onSubmitForm(pageInfo);
      onJumpToTime(pageInfo);
      setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());
      return this.getBeginSnapshotWithActionPage();
    }
    else if (event.equals("chooseAction"))
    {
      /* Loads the range view after the selected action. */
      this.onSubmitForm(pageInfo);
      this.onChooseAction(pageInfo);
      if (request.getAttribute("errors") != null)
        return getDefaultPage(pageInfo);
      else
      {
        if (this.getSnapshotsBean(pageInfo).getActionEventName().equals("COMPARE"))
          return this.handleCompare(pageInfo);
        setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());
        return getEndingSnapshotPage();
      }
    }  
    else if (event.equals("goReport"))
    {
      /* Loads the report view for two snapshots. */
      bean = this.getSnapshotsBean(pageInfo);
      this.onSubmitForm(pageInfo);
      this.onGoReport(pageInfo);
      if (request.getAttribute("errors") != null)
        return getDefaultPage(pageInfo);
      else
        return getEndingSnapshotPage();
    }

    else if (event.equals("runAWRReport"))
    {
      // Start picking snapshots for an AWR report
      this.resetBean(pageInfo);
      bean = this.getSnapshotsBean(pageInfo);
      bean.setSelectedAction("VIEW_REPORT_2");
      bean.getSnapshotsUIDataSource().showLastPage();
      return getBeginSnapshotViewReportPage();
    }

    else if (event.equals("runSQLReport"))
    {
      this.resetBean(pageInfo);
      bean = this.getSnapshotsBean(pageInfo);
      bean.setSelectedAction("VIEW_REPORT_3");
      bean.setSqlID(request.getParameter("sqlID"));
      bean.getSnapshotsUIDataSource().showLastPage();
      return getBeginSnapshotViewReportPage();
    }

    else if (event.equals("takeSnapshot"))
    {
      return getCreateConfirmationPage();
    }
    else if (event.equals("doTakeSnapshot"))
    {
      return this.onTakeSnapshot(pageInfo);
    }   
    else if (event.equals("CREATE_BASELINE"))
    {
      if (this.onSubmitForm(pageInfo).isEmpty())
      {
        if ((this.onCreateBaseline(pageInfo)).isEmpty())
        {
          PageForward pf = new PageForward(LinkingUtil.getSwrfBaselinesURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")), true);
          setPageForward(pageInfo, pf);
          return null;
        }
        else {
          this.setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());
          return  getEndingSnapshotPage();
        }
      }
      else {        
        this.setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());      
        return  getEndingSnapshotPage();
      }
    }   
    else if (event.equals("CREATE_STS"))
    {
      if (this.onSubmitForm(pageInfo).isEmpty())
      {
        if ((this.onCreateSTS(pageInfo)).isEmpty())
        {
          PageForward pf = new PageForward(LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")), true);
          setPageForward(pageInfo, pf);
          return null;
        }
        else {
          this.setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName()); 
          return  getEndingSnapshotPage();
        }
      }
      else {
        this.setHelpTopic(request, this.getSnapshotsBean(pageInfo).getActionEventName());
        return getEndingSnapshotPage();
      }
    }
    else if (event.equals("DELETE_SNAPSHOTS"))
    {
      this.onDeleteSnapshots(pageInfo);
      return getDeleteSnapshotsPage();
    }
    else if (event.equals("doDelete"))
    {
      this.onDoDelete(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else if (event.equals("CREATE_ADDM_TASK"))
    {
      return onCreateADDMTask(pageInfo);
    } 
    else if (event.equals("deleteSingle"))
    {
      return onDeleteSingleSnapshot(pageInfo);
    } 

    else if (event.equals("refresh"))
    {
      return onProcessRefresh(pageInfo);
    }

    else if (event.equals("VIEW_REPORT") || event.equals("VIEW_REPORT_2"))
    {
      this.saveEndSnapshot(pageInfo);
      bean = this.getSnapshotsBean(pageInfo);
      PageForward pf = new PageForward(request.getContextPath() + "/console/database/instance/swrfSnapshotDetails?event=createReport" + 
                                        this.getTargetInfoForLink(pageInfo) + "&startID=" + bean.getBeginSnapshotID() + 
                                        "&endID=" + bean.getEndSnapshotID(), true);
      setPageForward(pageInfo, pf);
      return null;
      
    }
    else if (event.equals("VIEW_REPORT_3"))
    {
      this.saveEndSnapshot(pageInfo);
      bean = this.getSnapshotsBean(pageInfo);
      PageForward pf = new PageForward(request.getContextPath() + "/console/database/instance/sqlReport?event=createReport&target=" + 
                                        request.getParameter("target") + "&type=" + request.getParameter("type") + "&startID=" + bean.getBeginSnapshotID() + 
                                        "&endID=" + bean.getEndSnapshotID() + "&sqlID=" + bean.getSqlID(), true);
      setPageForward(pageInfo, pf);
      return null;
    }
    return getDefaultPage(pageInfo);   
  }
   
 
  /**
   * Set the help topic for the ending snapshot page
   * @param request request where help parameters are stored
   * @param actionName name of the action chosen on the previous screen
   */
  public static void setHelpTopic(HttpServletRequest request, String actionName)
  {
    if (actionName.equals("CREATE_BASELINE"))
    {
      Help.setHelpTopic(request, "oemdba_consens_create_preserved_snapshot_page");
    }
    else if (actionName.equals("VIEW_REPORT"))
    {
      Help.setHelpTopic(request, "oemdba_consens_snapshots_view_report_page");
    }
    else if (actionName.equals("CREATE_ADDM_TASK"))
    {
      Help.setHelpTopic(request, "oemdba_consens_snapshots_run_addm_page");
    }
    else if (actionName.equals("DELETE_SNAPSHOTS"))
    {
      Help.setHelpTopic(request, "oemdba_consens_snapshots_delete_snapshot_range_page");
    }
    else if (actionName.equals("CREATE_STS"))
      Help.setHelpTopic(request, "oemdba_consens_create_sql_tuning_set_page");
  }
  

  /**
   * Returns the path to the current page.
   * @param  pageInfo contains all of the info about the current page
   * @return the path to the current page
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = (String)request.getAttribute("newPage");
    if(SIMPLE_PROCESS_JSP.equals(newPage))
          return null;
    Vector links = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
    DBMonitoringLinkFactory.addSwrfSnapshotsPage(pageInfo, links);
    if (newPage != null)      
    {
      SnapshotsBean bean = this.getSnapshotsBean(pageInfo);
      if (newPage.equals(getEndingSnapshotPage())
          && !bean.getActionEventName().equals("VIEW_REPORT_2") && !bean.getActionEventName() .equals("VIEW_REPORT_3"))
      {
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, bean.getSelectedAction());
      }
      else if (newPage.equals(getDeleteSnapshotsPage()))
      {
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("DELETE_SNAP_RANGE_REV"));
      }
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
   
  /**
   * This method creates a link that includes the targe and type parameter so the user is viewing
   * the same target he was viewing when he clicked on the link. 
   * If either one of the two parameters are not provided, which should be the case for DBA specific 
   * console, the returned link will not have these two parameters.
   * @param pageInfo contains all of the info about the current page
   * @return a link that includes the targe and type parameter
   */
  private String getTargetInfoForLink(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetInfo = "";
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      if (target != null && type != null)
        targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + type;
      return targetInfo;
    }

   private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

   protected Object getNewBean( PageInfo pageInfo, String event)
   {
       Object newBean = super.getNewBean(pageInfo, event);
       try
       {
         // invalidate cached snapshots
         BaseController.getInstance(pageInfo).invalidateSnapshots();
       }
       catch(Throwable t)
       {
         ExceptionLogger log = new ExceptionLogger(s_log);
         if(log.isErrorEnabled())
         {
             log.error(t + ": " + t.getMessage());
             log.logStackTrace(t);
         }
       }
       return newBean;
  }

  protected boolean willingToShowInstList()
  { 
    return true;
  }
  
}
