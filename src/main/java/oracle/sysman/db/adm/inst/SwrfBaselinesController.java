/*
 * Handles the events of a baselines page and keeps one BaselinesBean per session, bound from the
 * request and reused across events. onEvent dispatches on the event name, usually calling
 * onSubmitForm first so the bean holds the posted values, then a handler that works from those
 * values. A handler either returns the path of a page to render or sets a PageForward and returns
 * null. Results go in Hashtables keyed "titleText" and "mainText", stored as request attributes
 * ("errors", "info") or as session attributes when a forward follows.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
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
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.swrf.BaselinesBean;
import oracle.sysman.emo.adm.instance.swrf.BaselinesInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public class SwrfBaselinesController extends BaseController
{
  /**
   * Return the default page for this controller
   */
  protected String getDefaultPage(PageInfo pageInfo) {
    // Also the fallback page whenever a handler fails, after a deletion, and for unrecognised
    // events or actions.
    return "/database/instance/swrf/baselines";
  }

  /**
   * Return the page for deleting a single Baseline
   */
  protected String getDeleteBaselinePage(PageInfo pageInfo) {
    return "/database/instance/swrf/deleteBaseline";
  }

  /**
   * Return the page for entering the baseline name 
   */
  protected String getBaselineNameSTSPage() {
    return "/database/instance/swrf/baselineNameSTS";
  }

  /**
   * Return the baselinesBean class
   */
  protected Class getBeanClass(PageInfo pageInfo) {
    return BaselinesBean.class;
  }

  /**
   * Return the default name of the bean to cache in the
   * session
   */
  protected String getDefaultBeanName(PageInfo pageInfo) {
    return "baselinesBean";
  }

  /**
   * a method to set the request-scope attributes
   *
   * To guarrantee the attributes are present to the current
   * page despite of whether the page is first time accessed
   *
   * @param pageInfo the current page info
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // The return value is ignored; the call only makes sure a session exists for the
    // session-cached bean and attributes.
    request.getSession(true);

    request.setAttribute("DBMsgBundle", 
          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                 request)));

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // If either parameter is missing, both are blanked, so the cancel URL is never built from one
    // real value and one null.
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    // Used as the cancel target and also as the URL for the refresh-time stamp below.
    String cancelURL = LinkingUtil.getSwrfBaselinesURL(request.getContextPath(), target, type);

    request.setAttribute("cancelURL", cancelURL);

    TimeUtil.setRefreshTime(request, new Date(), cancelURL);
    /* Set the help topic for the page*/
    Help.setHelpTopic(request, "oemdba_consens_preserved_snapshot_sets_page");
  }

  protected String getPageHeader(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBMsg.class.getName() , request);
    return rb.getString("BASELINES");
  }

  /**
   * Get the instance of the baselines bean for the current session
   *
   * @param pageInfo
   * @return the baselines bean for this session
   */
  protected BaselinesBean getBaselinesBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // Looks up the bean cached under "baselinesBean"; if none is cached, getBean supplies one, so
    // callers normally get the same instance for the whole session.
    BaselinesBean object = (BaselinesBean)
        getCachedObject(pageInfo,  getDefaultBeanName(pageInfo));

    if (object == null) {
      return (BaselinesBean)getBean(pageInfo);
    }
    return object;
  }

  /**
   * Override onSubmit for SwrfBaselines
   */

  protected Hashtable onSubmitForm(PageInfo pageInfo) {

    BaselinesBean bean = getBaselinesBean(pageInfo);
    // Returns null, not an empty table, when no bean is available.
    if (bean == null) return null;
    
    HttpServletRequest request= pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // An unchecked checkbox sends no parameter at all, so the flag is set from the parameter's
    // presence rather than its value.
    bean.setDeleteAssocSnapshots(
      request.getParameter("deleteAssocSnapshots")!=null);

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    // Binding errors return at once, without validation and without the title and main text that
    // validation failures get.
    if ( errors != null && !errors.isEmpty()) {
      return errors;
    }

    // Title and main text are added only when validation adds entries, so an empty table means the
    // form is valid.
    bean.validate(errors);

    if ( errors != null && !errors.isEmpty()) {
      ResourceBundle rb =
      NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }

  protected void onChooseAction(PageInfo pageInfo) {

    // A valid index must be in place before the action runs, because the delete, compare, ADDM and
    // report handlers all read the chosen baseline.
    int selectedIndex = findSelectedIndex(pageInfo);
    
    if (selectedIndex != -1)
    {
      BaselinesBean bean = getBaselinesBean(pageInfo);
      bean.setChosenBaseline(
        bean.getBaselinesDataSource().getObjectAt(selectedIndex) );
    }
  }

  // Returns -1 if no row is selected
  protected int findSelectedIndex(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    String sSelectedIndex  = request.getParameter("baselinesUIDataSource:selected");
  
    if (sSelectedIndex != null) {
      BaselinesBean bean = getBaselinesBean(pageInfo);
      // The posted index counts from the top of the visible page; for example, "2" with a first
      // visible row of 10 gives row 12 of the full data source. A non-numeric value makes parseInt
      // throw NumberFormatException, which is not caught here.
      int selectedIndex  = Integer.parseInt( sSelectedIndex );
      return selectedIndex +
             bean.getBaselinesUIDataSource().getIndexOfFirstVisibleRow();
     }
     return -1;
  }


  /*
   *  onDoDeleteBaseline
   */
  protected void onDoDeleteBaseline(PageInfo pageInfo) {
    HttpServletRequest request= pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    BaselinesBean bean = getBaselinesBean(pageInfo);

    // deleteBaseline returns null on success; any other value is text appended to the delete-error
    // message.
    String result =
    BaselinesInitializer.deleteBaseline(bean,
              getEMConnection(pageInfo));

    if (result != null) {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("BASELINE_DELETE_ERROR") + result);
      request.setAttribute("errors", errors);
    }
    else {
      errors.put("titleText", rb.getString("CONFIRMATION"));
      errors.put("mainText", rb.getString("SUCCESS_BASELINE_DELETE"));
      request.setAttribute("info", errors);
    }
    // Reset the cached bean and create a fresh one.
    resetBean(pageInfo);
    getBean(pageInfo);
  } // End Of DoDeleteBaseline

    /*
     *  handleCompare
     */
   protected String handleCompare(PageInfo pageInfo) {

    HttpServletRequest request= pageInfo.getServletRequest();

    // getSession(true) is called a second time here; it returns the same session as the request.
    HttpSession session = pageInfo.getServletRequest().getSession(true);


    PageForward pf = new PageForward(
          request.getContextPath() + "/console/database/instance/swrfCompare?event=baselinePreselected" + 
                                     getTargetInfoForLink(pageInfo),
          true);

    // The chosen baseline is passed through the session, because the forward URL carries only the
    // event name and target information.
    session.setAttribute("baselinePreselected",getBaselinesBean(pageInfo).getChosenBaseline());
 
    /* handle any setting relalted to page Forwarding. */
    setPageForward( pageInfo, pf );

    /* return null since the request is forwarded */
    return null;

  }    // End Of HandleCompare

  protected String handleCreateADDMTask(PageInfo pageInfo) {
    HttpServletRequest request= pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    BaselinesBean bean = getBaselinesBean(pageInfo);
    HDMProperties hdm = new HDMProperties();

    // Copy the page's bean properties onto the ADDM bean.
    setBeanProperties(pageInfo, hdm);

    try {
      // The HDMProperties object must be initialised on the connection before times are set and
      // the task is created; a SQLException anywhere in this block leaves no forward and shows the
      // default page with the database message.
      hdm.init(getEMConnection( pageInfo ));

      // Set the start and end time of the ADDM task.
      Calendar c = Calendar.getInstance();
      // The begin and end timestamps come from the chosen baseline through the bean and are
      // wrapped in Calendars in the default time zone.
      c.setTime(bean.getBeginTimestamp());
      hdm.setStartTime( c );

      Calendar c2 = Calendar.getInstance();
      c2.setTime(bean.getEndTimestamp());
      hdm.setEndTime( c2 );

      hdm.createHDMTask();
    }
    catch (SQLException e) {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    }

    try {
      // Execute the task
      hdm.executeHDMTask();
    }
    catch (NoSuchInstanceException e){
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("NO_STATSPACK_FOUND"));
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    } 
    catch (SQLException e) {
      ResourceBundle rb2 =
          NLSUtil.getBundle(HDMMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb2.getString("HDM_CREATED_WITH_EXECUTION_ERROR"));
      // The format arguments are the task name first and the exception message second, matching
      // the order the message pattern is given.
      String[] s = {hdm.getHDMTaskName(), e.getMessage()};
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", mf.format(s));
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    }

    Hashtable info = new Hashtable();
    ResourceBundle rb2 =  NLSUtil.getBundle(HDMMsg.class.getName(), request);
    MessageFormat mf = new MessageFormat(rb2.getString("HDM_RUN_SUCCESS_MSG"));
    String[] s = {hdm.getHDMTaskName()};
    info.put("titleText", rb.getString("CONFIRMATION"));
    info.put("mainText", mf.format(s));

    // The confirmation goes in the session rather than the request so that it is still available
    // after the forward.
    session.setAttribute("ADDMCreateInfo", info);
     
    // The task id from the created task selects what the target page shows; target and type are
    // copied from the request parameters as they are.
    PageForward pf = new PageForward(
      //Set the URL path to point to the ADDM controller.
       request.getContextPath() + "/console/database/instance/hdm?event=view&dbPageNum=3&task_id="+ hdm.getHDMTaskID() +"&target=" + request.getParameter("target") + "&type=" + request.getParameter("type"),
       true);

      // handle any settings related to page forwarding.
          
       setPageForward( pageInfo, pf );           
      // return null since the request is forwarded
          
       return null;
    }


  /*
   *  handleViewReport
   */
  protected String handleViewReport(PageInfo pageInfo) {
    HttpServletRequest request= pageInfo.getServletRequest();
    request.getSession(true);
    BaselinesBean bean = getBaselinesBean(pageInfo);

    // The snapshot range and baseline id come from the bean; only the baseline name is
    // URL-encoded, since it is free text.
    PageForward pf = new PageForward(
          request.getContextPath() + "/console/database/instance/swrfSnapshotDetails?event=createReport" + 
          getTargetInfoForLink(pageInfo) +
          "&startID=" + bean.getBeginSnapshotID() +
          "&endID=" + bean.getEndSnapshotID() +
          "&baselineID=" + bean.getBaselineID() + 
          "&baselineName=" + encodeParam(bean.getBaselineName()),
          true);

    setPageForward( pageInfo, pf );
    return null;    // HandleViewReport
  }

  /*
   *  on CreateSTS
   */
  protected Hashtable onCreateSTS(PageInfo pageInfo)
  {
    HttpServletRequest request= pageInfo.getServletRequest();

    HttpSession session = pageInfo.getServletRequest().getSession(true);

    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    String result =
    BaselinesInitializer.createSTS(getBaselinesBean(pageInfo),
                 getEMConnection(pageInfo));
    // createSTS signals success with an empty string; any other text is the error detail.
    if(result.length() > 0)
    {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("STS_CREATE_ERROR")+result);
      request.setAttribute("errors", errors);
      // Reset the cached bean and create a fresh one.
      resetBean(pageInfo);
      getBean(pageInfo);
    }
    else
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb.getString("SUCCESS_STS_CREATE"));
      // On success the returned table stays empty, which onEvent treats as the signal to forward
      // to the tuning-set list.
      session.setAttribute("STSCreateInfo", info);
     }
     return errors;
    } // End Of on CreateSTS


  /* 
   * Dispatch the page events
   */

  protected String onEvent( String event, PageInfo pageInfo )
    throws ServletException, IOException
  {
    HttpServletRequest request= pageInfo.getServletRequest();

    request.getSession( true );

    if (event.equals("chooseAction"))
    {
      // The form is bound and the row chosen before the action name is read, because both the
      // action name and the selection come from this submission.
      onSubmitForm(pageInfo);
      onChooseAction(pageInfo);
      if ( getBaselinesBean(pageInfo).getActionEventName()
                         .equals("DELETE_BASELINE"))
      {
        return getDeleteBaselinePage(pageInfo);
      }
      else if ( getBaselinesBean(pageInfo).getActionEventName()
                         .equals("CREATE_STS") )
      {
        return getBaselineNameSTSPage();
      }
      else if ( getBaselinesBean(pageInfo).getActionEventName()
                         .equals("COMPARE"))
      {
        return handleCompare(pageInfo);
      }
      else if ( getBaselinesBean(pageInfo).getActionEventName()
                         .equals("CREATE_ADDM_TASK"))
      {
        return handleCreateADDMTask(pageInfo);
      }
      else if ( getBaselinesBean(pageInfo).getActionEventName()
                         .equals("VIEW_REPORT"))
      {
        return handleViewReport(pageInfo);
      }
      else
      {
        // An action name that matches none of the branches above re-shows the baselines list.
        return getDefaultPage(pageInfo);
      }
    }
    else if(event.equals("doDeleteBaseline"))
    {
      // The delete confirmation page posts back here; onDoDeleteBaseline works from the bean's
      // current state and always returns to the list with an info or error message.
      onSubmitForm(pageInfo);
      onDoDeleteBaseline(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else if(event.equals("createBaseline"))
    {
      // Creating a baseline is handled on the snapshots page, so this only forwards there with the
      // CREATE_BASELINE action.
      PageForward pf = new PageForward(
      LinkingUtil.getSwrfSnapshotsURL(request.getContextPath(),request.getParameter("target"), request.getParameter("type"), "CREATE_BASELINE"),true);

      setPageForward(pageInfo, pf);
      return null;
    }
    else if(event.equals("doCreateSTS"))
    {
      // Form errors send the user back to the name-entry page; a create failure shows the list
      // with errors; success forwards to the SQL tuning sets page.
      if( onSubmitForm(pageInfo).isEmpty() ) 
      {
        if ( onCreateSTS(pageInfo).isEmpty() )
        {
          PageForward pf = new PageForward(
            LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")), true);

          setPageForward(pageInfo, pf);
          return null;
        }
        else
          return getDefaultPage(pageInfo);
      }
      else
        return getBaselineNameSTSPage();
    }
    else
    {
      // Any unrecognised event, including the first visit, renders the baselines list.
      return getDefaultPage(pageInfo);
    }
  } // End Of onEvent

  /**
   *  Override to support the navigator tree links
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
 
    // Get the resource bundle for the current locale
    ResourceBundle rb = ResourceBundle.getBundle(
                       DBMsg.class.getName(), request.getLocale());
 
    //Add the Target specific navigator links
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("BASELINES"));

    // The Vector is copied into an array sized to match, so the path has exactly one element per
    // added link.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }  // End Of getNavigatorPath

  private static String encodeParam(String value) {
    // Null passes through unchanged, so a missing baseline name adds the text "null" to the URL
    // when concatenated.
    if (value == null) return null;
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Fallback to the platform-default encoding; the Java platform must support UTF-8, so this
      // branch is reached only if that requirement is broken.
      return URLEncoder.encode(value);
    }
  }

  private String getTargetInfoForLink(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Both parameters must be present; for example, target "db one" and type "oracle_database"
    // give "&target=db+one&type=oracle_database". Only the target is encoded.
    if (target != null && type != null)
        targetInfo = "&target=" + encodeParam(target) + "&type=" + type;
    return targetInfo;
  }

  /**
   * Create a new bean and invalidate the cached snapshots,
   * logging any failure of the latter
   */
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    // The new bean is created first and is returned even if invalidating the snapshots throws.
    Object newBean = super.getNewBean(pageInfo, event);
    try
    {
      BaseController.getInstance(pageInfo).invalidateSnapshots();
    }
    catch (Throwable t)
    {
      ExceptionLogger log = 
        new ExceptionLogger("em.db.adm.inst.swrf");
      
      // A failure to invalidate the snapshots is logged only when error logging is enabled;
      // otherwise it is dropped.
      if (log.isErrorEnabled()) 
      {
        log.error(t + ": " + t.getMessage());
        log.logStackTrace(t);
      }
    }
    return newBean;
  }
}
