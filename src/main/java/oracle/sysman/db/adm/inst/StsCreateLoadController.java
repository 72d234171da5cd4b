package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean;
import oracle.sysman.emo.adm.instance.sqlset.StsDataSources;
import oracle.sysman.emo.adm.instance.sqlset.StsFilterCondition;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.bean.TimePickerWaitsBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * This class is used as the base controller for the SQL Tuning Set wizards.
 * It does the common work for the wizards and delegates the specific work 
 * to the individual controller extending this controller.
 *
 */

public abstract class StsCreateLoadController extends BaseController
{

  protected static final String S_CHANGE_DATA_SOURCE_EVENT       = "changeDataSource";

  protected static final String S_CANCEL_EVENT    = "cancel";

  protected static final String S_SUBMIT_EVENT    = "submit";

  // bean name in the request :
  protected static final String S_SCHEDULE_BEAN   = "scheduleBean";

  // page ID in request :
  protected static final String S_PAGE_ID         = "pageId";


  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
      return getPage(1);
  }

  /*
   * This method sets the universal request attributes each of the pages requires.
   *
   * @see oracle.sysman.db.adm.BaseController#
   *  setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);   // delegating to super class

    HttpServletRequest request  = pageInfo.getServletRequest();
    request.getSession(true);
    StsCreateLoadBean  bean     = (StsCreateLoadBean)getBean(pageInfo);

    // set the schedule bean as a top - level request attribute
    request.setAttribute(S_SCHEDULE_BEAN, bean.getScheduleBean());

    request.setAttribute("searchSource", getStsDataSources(pageInfo));

    request.setAttribute("filterCondition", getSQLsFilterCondition(pageInfo));

    request.setAttribute("launchTimePickerUrl", getTimePickerUrl(pageInfo));
    request.setAttribute("dest", getControllerPath());
    ResourceBundle  rb  = NLSUtil.getBundle(DBMsg.class.getName(), request);
    request.setAttribute("timePickerPageHeader", rb.getString("SELECT_TIME_PERIOD"));
    request.setAttribute("selectTimePeriodInstruction", rb.getString("SELECT_TIME_PERIOD_INST"));

    String target = request.getParameter("target");
    String type   = request.getParameter("type"); 
    if ((target == null) || (type == null)) {
      target = "";
      type   = "";
    }
    String url = "javascript:launchTimePickerPage('" + request.getContextPath() + 
                  getControllerPath() + "?event=" + "launchTimePicker" + 
                  this.getTargetInfoForLink(pageInfo) +  "','timePickerWindow_" + encodeParam(target) + "')";

    request.setAttribute("launchTimePickerUrl", url);  
    request.setAttribute("dest", getControllerPath());

    request.setAttribute("timePickerPageHeader",
                         rb.getString("SELECT_TIME_PERIOD"));

    request.setAttribute("selectTimePeriodInstruction",
                         rb.getString("SELECT_TIME_PERIOD_INST"));

  }   // end setRequestAttributes

  @Override
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    if (dbObject instanceof StsCreateLoadBean)
    {
      StsCreateLoadBean bean = (StsCreateLoadBean)dbObject;
      super.setBeanProperties(pageInfo, bean);

      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11")) {
        HttpServletRequest request  = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type   = request.getParameter("type"); 

        // An empty result means the target is not a RAC instance.
        String info = RacTargetUtil.isRacInstance(pageInfo, target, type);
        if (info.equals(""))
        {
          // single instance
          bean.setIsRac(false);
        } 
        else {
          bean.setIsRac(true);
        }
      } 
 
    }
  }

  /**
   * This method handles all events that can come from the STS create/load 
   * wizard pages.
   * 
   * If an event is not handled here it is passed onto the implementation that extends
   * this controller. 
   *
   * This implementation treats events only for filtering the SQL from the
   * various data sources
   *
   * @param    event     Name of the event
   * @param    pageInfo  Information about the application page
   * @return   Name of the destination page
   */

  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
                                                                   IOException
  {
      HttpServletRequest  request = pageInfo.getServletRequest();
      request.setAttribute("target", request.getParameter("target"));
      String eventSource = request.getParameter("source");
      StsDataSources source = getStsDataSources(pageInfo);
      
      if (isTimePickerEvent(event, eventSource)) {
        String newPage = BaseSQLUtils.onEventBaseSQLSearchSource
                                           (event, pageInfo, source, getCurrentPage(pageInfo));
        if (newPage != null) return newPage;
      }
      
      if ("addACondition".equals(event) ||
            event.startsWith("deleteACondition")) {
          onSubmitForm(pageInfo);
          StsFilterCondition filterCondition = getSQLsFilterCondition(pageInfo);  
          return BaseSQLUtils.onEventBaseSQLFilterCondition(event, pageInfo,
                                            filterCondition, getCurrentPage(pageInfo));
      }
      else
      if (event.equals("launchTimePicker")) {
          return BaseSQLUtils.onEventBaseSQLSearchSource
                              (event, pageInfo, source, getCurrentPage(pageInfo));
        }  
      return onMoreEvent(event,pageInfo);
    }


  protected boolean isTimePickerEvent(String event, String eventSource) {
    return "launchTimePicker".equals(event)
           ||
           "okFromTimePicker".equals(event) ||
           "cancelFromTimePicker".equals(event) ||
           TimePickerSegmentHandler.isTimePickerEvent(event, eventSource);
  }

  protected abstract String onMoreEvent(String event, PageInfo pageInfo) throws ServletException,
                                                                                IOException;
  
  /**
   * Gets the current page ID. The value of the "pageID" attribute is stored in a 
   * hidden field (pageId) which is a request attribute. 
   *
   * @param    pageInfo   Information about the application page
   * @return   Current page ID
   */
  protected int getPageId(PageInfo pageInfo)
  {
    int    pageId  = -1;
    HttpServletRequest request = pageInfo.getServletRequest();

    // for on-load event, get pageId from request attribute, 
    // for step event, get it from the "value" attribute or parameter
    String pageIdStr = (String)request.getAttribute(S_PAGE_ID);
    if ((pageIdStr != null) && (pageIdStr.length() > 0))
    {
      pageId = Integer.parseInt(pageIdStr);
    }
    else
    {
      String                  value   = (String)request.getAttribute("value");
      if (value == null)
      {
        value = request.getParameter("value");
      }
  
      String  source = request.getParameter("source");
  
      if ("step".equals(source) &&
        (value != null) && !value.equals(""))
      {
        pageId = Integer.parseInt(value);
      }
    }

    return pageId;
  }
  
  /**
   * Get the JSP page according to the pageId
   * @param pageId Current page
   * @return destination page
   */

  protected abstract String getPage(int pageId);
  
  /**
   * Redirects to the SQL Tuning Sets page.
   *
   * @param     pageInfo    Information about the application page
   * @return    <code>null</code>, the page is forwarded
   */

  protected String gotoSTSsPage(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    String url;
    url = LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),
                                        request.getParameter("target"), request.getParameter("type"));
    setPageForward(pageInfo, new PageForward(url,true));
    return null;
  }

 /**
   * Gets the name of the current page.
   *
   * @param    pageInfo   Information about the application page
   * @return   Name of the current page
   */

  protected String getCurrentPage(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();

    return request.getParameter("pageName");
  }


   /**
   * Performs the work for all *Show SQL events*.
   *
   * @param pageInfo    Information about the application page
   * @param showSql     Set to the 'SHOW SQL' boolean of Bean
   * @param pageId      PageId of the page to be displayed
   * @return            The requested page
   */

  protected String onShowSql(PageInfo pageInfo, boolean showSql, int pageId)
  {


    onSubmitForm(pageInfo);   // update the Monitoring Object to the Page Data
    StsCreateLoadBean bean = (StsCreateLoadBean)getBean(pageInfo);

    bean.setIsShowSql(showSql);
    return getPage(pageId);   // show the requested page

  } //end onShowSql


 /**
   * Sets the page ID. The value of the "pageID" attribute is stored in a 
   * hidden field (pageId) which is a request attribute.
   *
   * @param    pageInfo   Information about the application page
   * @param    pageId     Page ID to be set to request attribute
   */

  protected void setPageId(PageInfo pageInfo, int pageId)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    request.setAttribute(S_PAGE_ID, ""+pageId);
  }

  /**
   * Gets the data sources which will be used to search for the SQL and load 
   * into the SQL Tuning Set.
   *
   * @param    pageInfo   Information about the application page
   * @return   <code>StsDataSources</code> object
   */

  protected StsDataSources getStsDataSources(PageInfo pageInfo)
  {
    StsCreateLoadBean bean = (StsCreateLoadBean)getBean(pageInfo);

    return bean.getStsDataSources();
  }

  /**
   * Gets the path of the controller handling the wizard pages.
   */

  protected abstract String getControllerPath();
  
     /**
   * This method creates the URL for the page to be launched (the time picker
   * page in this case) by the current page
   * 
   * @param pageInfo
   * @return javascript URL launching the time picker page
   */
    private String getTimePickerUrl(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String target = request.getParameter("target");
      String tabNum = "";
      if (target == null) target = "";
      return "javascript:launchTimePickerPage('" + request.getContextPath()+getControllerPath() +  
                    "?event=" + "launchTimePicker" + 
                    getTargetInfoForLink(pageInfo) + "&tabNum=" + tabNum + 
                    "','timePickerWindow_" + target + "')"  ;
    }
  
    private String getTargetInfoForLink(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetInfo = "";
      String target = request.getParameter("target");
      String type   = request.getParameter("type"); 
      if (target != null && type != null) {
        targetInfo = "&target=" + encodeParam(target) + "&type=" + encodeParam(type);
      }
      return targetInfo;
  }

    private static String encodeParam(String value) {
      try {
        return URLEncoder.encode(value, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        return "";
      }
    }
  
  protected boolean isLaunchingPageWithTimePicker(HttpServletRequest request) {
    String event = request.getParameter("event");
    if ("launchTimePicker".equals(event))
      return true;
    return false;      
  }

  
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
    String event = request.getParameter("event");
    String eventSource = request.getParameter("source");
    if (!
          (TimePickerSegmentHandler.isTimePickerEvent(event, eventSource)
            || isLaunchingPageWithTimePicker(request)
          )
       ) return;
 

    
    
    TimePickerImpl tp = (TimePickerImpl)getCachedObject(request.getSession().getServletContext(),
      request , TimePickerImpl.class.getName(), "timePickerKey");
    if (tp == null) {
      tp = new TimePickerImpl();
      TimePickerWaitsBean b = new TimePickerWaitsBean();
      try {
        tp.setWaitsBean(b);
        tp.setLocale(request.getLocale());
        tp.init(RootController.getEMConnection(request));
        b.setInstance(getInstance(request));
        b.setDefaultTimeRange(11, 24);
        TimePickerSegmentHandler.setupWaitsBean(tp,request.getLocale());
        TimePickerSegmentHandler.resetSnapshotIcons(tp,request.getLocale());
        setCachedObject(request.getSession().getServletContext(),request, 
                    TimePickerImpl.class.getName(), "timePickerKey", tp);
        
      }
      catch(Exception e) {
        logStackTrace(e);
      }
    } 
       
    PageSegmentContext psc = getPageSegmentContext(request, "TIMEPICKER_SEGMENT", null);
    if (psc == null) return;
    psc.setPageSegmentBean(tp);      
    
  }

  protected abstract String getConfirmationKey();
  
  public static final void logStackTrace(Throwable t) {
    StringWriter s = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(s));
    ExceptionLogger log = new ExceptionLogger(s_log);
    if(log.isErrorEnabled())
        s_log.error(s.toString());
  }

  /**
   * Gets the selected filtering condition placed on the searched SQLs to narrow 
   * the search to a smaller set.
   *
   * @param    pageInfo   Information about the application page
   * @return   <code>StsFilterCondition</code> object
   */

  protected StsFilterCondition getSQLsFilterCondition(PageInfo pageInfo)
  {
    StsCreateLoadBean object = (StsCreateLoadBean) getBean(pageInfo);
    return(object.getFilterCondition());
  }

  
  protected void redirectToSTSsPage(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    String url = LinkingUtil.getSqlTuningSetsURL(request.getContextPath()
                                               , request.getParameter("target")
                                               , request.getParameter("type")
                                               );
    setPageForward(pageInfo, new PageForward(url,true));
  }

  /**
   * Set confirmation message to request. If a job name is given, a link
   * to the job details is added to the message.
   * 
   * @param jobName   Job Name, may be null when no job was scheduled
   * @param jobOwner  Job Owner name
   * @param para1     The confirmation message text
   * @param pageInfo   Information about the application page
   */
  protected void setConfirmation(String jobName, String jobOwner, String para1, PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    PageMsgBoxData      msgData = new PageMsgBoxData();

    msgData.setMessageType("confirmation");
    msgData.setSummaryMessageText(para1); 
    if (jobName != null) {
    // Set item for scheduler/job link.
      PageMsgBoxItem      msgItem = new PageMsgBoxItem();
      ResourceBundle      rb      = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
      msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
      msgItem.setDestination(getSchedulerJobLink(pageInfo, jobName, jobOwner));
      msgData.addItem(msgItem);
    }
    MessageUtil.setDestinationPageMsgBoxData(request, msgData);
  }

  protected String getSchedulerJobLink(PageInfo pageInfo, String jobName, String jobOwner)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    String jobURL = ParamUtil.appendParams(
                      request.getContextPath() + 
                        "/console/database/instance/schr/job" + "?" +
                        "event=" + "view"  + "&" +
                        "fromPage=" + "scheduled" + "&" +
                        "sname=" + encodeParam(jobOwner) + "&" +
                        "oname=" + encodeParam(jobName)
                      ,"target,type,cmeTarget,cmeType"
                      ,request);
    return(jobURL);
  }

  private static Log4jLogger s_log = 
            Log4jLogger.getInstance("em.database.instance.sqlset");  

} //class
