package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.SVGController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.instAct.InstanceActivity;
import oracle.sysman.emo.perf.bean.instAct.InstanceActivityHist;
import oracle.sysman.emo.perf.bean.instAct.SysstatChart;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 *  Front Controller Class for: Instance Activity Page (Real Time or Historical)
 *  The bean used depends on the refresh mode chosen by the user: InstanceActivity
 *  (real time) or InstanceActivityHist (historical).
 * 
 *  Different events involve specialized handling:
 *      reload, changeRefreshChoice, changeRateType
 *  The remaining are taken care of in the base class.
 */
public class InstanceActivityController extends BaseController
{

  private static final Log4jLogger      m_log                       = Log4jLogger
                                                                        .getInstance("em.db.perf.instAct");

  private static final String           ATTR_TIME_INTERVAL          = "instActTimeInterval";

  //
  // View choices (must match JSP)
  //
  private final static String           CURSOR_PAGE                 = "1";
  /**
   * These page numbers are sent as the pageNum parameter in the links and are parsed as integers
   * in setBeanProperties.
   */
  private final static String           TRANSACTION_PAGE            = "2";
  private final static String           SESSION_PAGE                = "3";
  private final static String           LOGICAL_IO_PAGE             = "4";
  private final static String           PHYSICAL_IO_PAGE            = "5";
  private final static String           NET_IO_PAGE                 = "6";
  private final static String           TABLE_PAGE                  = "7";
  private final static String           ALL_PAGE                    = "8";
  /**
   * The real-time refresh choices. Every other refreshChoice value is treated as historical mode.
   */
  private final static String           REAL_TIME_AUTO_REFRESH_RATE = "RT_15";

  private final static String           REAL_TIME_MANUAL_REFRESH_RATE  = "RT_MAN";

  /**
   * Log a stack trace
   *
   * @param t the Throwable to print the stack trace of
   */
  public static final void logStackTrace(Throwable t) {
    // 1000 is only the starting capacity of the buffer; StringWriter grows as the trace is
    // written.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    m_log.error(stack.toString());
  } // logStackTrace


  /**
   * Return the default page that should be used when dispatching if no page is
   * specified by the previous page.
   *
   * @param pageInfo  the page information
   * @return  The uri to dispatch to
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/instAct/all";
  }

  /**
   * Get the bean class which will be instantiated by the controller framework.
   *
   * @return the class to be instantiated.
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return InstanceActivity.class;
  } // getBeanClass


  /**
   * Get the default bean name (for session scope). Overridden on a per-page basis.
   *
   * @return the default name for the bean; this should be overridden
   *         by a per-page controller.
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "instanceActivityBean";
  } // getDefaultBeanName


  /**
   * A convenience method which simply sets some useful instance variables into
   * the HttpServletRequest.  These attributes are stored in the request.
   *
   * @param pageInfo  the page information
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic( request, "oemdba_consens_instance_activity_page" );

    DBMonitoringObject bean = (DBMonitoringObject) this.getBean(pageInfo);

    try
    {
      request.setAttribute("ResourceBundle",
                           new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                                  request)));
      request.setAttribute("DBMsgBundle",
          new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                 request)));

      request.setAttribute("dataSourceBean", bean);

      request.setAttribute("refreshChoice", getRefreshChoice(pageInfo));

    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error(
          "InstanceActivityController.setRequestAttributes() failed.", e);
      }
    }

    request.setAttribute("defaultDest", request.getRequestURI());

    // "HIST_CUSTOMIZED" is passed to the base class as given.
    setHistoricalOptionsAttributes(pageInfo, "HIST_CUSTOMIZED");

    // Display parameters from the request, falling back to the bean
    String pageNum = request.getParameter("pageNum");
    if (pageNum == null)
    {
      if (bean instanceof InstanceActivity)
      {
        pageNum = ((InstanceActivity)bean).getPageNum();
      }
      else
      {
        pageNum = ((InstanceActivityHist)bean).getPageNum();
      }
    }

    String rateType = request.getParameter("rateType");
    if (rateType == null)
      rateType = String.valueOf(0);

    String refreshChoice = getRefreshChoice(pageInfo);

    String formatChoice = request.getParameter("formatChoice");
    if (formatChoice == null)
    {
      formatChoice = "0";
    }
   
    // Set Meta refresh when using static images 
    if (((getUseSVG(pageInfo)) && (!formatChoice.equals("1")))
        || (!refreshChoice.equals(REAL_TIME_AUTO_REFRESH_RATE)))
    {
      request.setAttribute("needHttpRefresh", "no");
    }
    else
    {
      request.setAttribute("needHttpRefresh", "yes");
    }

    request.setAttribute("refreshDest", getInstanceActivityURL(bean, "reload",
        pageNum, rateType, refreshChoice, formatChoice));

    request.setAttribute("curDest", getInstanceActivityURL(bean, "doLoad",
        CURSOR_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("txnDest", getInstanceActivityURL(bean, "doLoad",
        TRANSACTION_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("sessDest", getInstanceActivityURL(bean, "doLoad",
        SESSION_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("logIODest", getInstanceActivityURL(bean, "doLoad",
        LOGICAL_IO_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("phyIODest", getInstanceActivityURL(bean, "doLoad",
        PHYSICAL_IO_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("netIODest", getInstanceActivityURL(bean, "doLoad",
        NET_IO_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("tableDest", getInstanceActivityURL(bean, "doLoad",
        TABLE_PAGE, rateType, refreshChoice, formatChoice));
    request.setAttribute("allDest", getInstanceActivityURL(bean, "doLoad",
        ALL_PAGE, rateType, refreshChoice, formatChoice));

    if (refreshChoice.equals(REAL_TIME_MANUAL_REFRESH_RATE)
        || refreshChoice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      // The real-time branch goes straight to the base class's bean, which skips the property
      // setup in getInstanceActivityBean. setupMonitoringLinks is called even when this bean is
      // null.
      InstanceActivity realBean = (InstanceActivity) super.getBean(pageInfo);

      if (realBean != null)
      {
        TimeUtil.setCollectedFromTo(request,
                                    realBean.getStartDate(),
                                    realBean.getEndDate(),
                                    getInstanceActivityURL(bean, "reload",
                                                           pageNum, rateType,
                                                           refreshChoice,
                                                           formatChoice));
      }

      setupMonitoringLinks(pageInfo, realBean, null);
    }
    else
    {
      // historical
      InstanceActivityHist histBean = (InstanceActivityHist) bean;

      if (histBean != null) 
      {
        TimeUtil.setCollectedFromTo( request,
                                     histBean.getStartDate(),
                                     histBean.getEndDate(),
                                     getInstanceActivityURL(histBean,
                                                   "reload",
                                                   pageNum,
                                                   rateType,
                                                   refreshChoice,
                                                   formatChoice )  );

        setupMonitoringLinks(pageInfo, histBean, histBean.getTimeInterval());
      }
    }

    if( !getUseSVG(pageInfo) )
    {
      // Initialize image map and set into request
      EmChartImageMapDataSource systatImageMap = new EmChartImageMapDataSource();
  
      if (bean instanceof InstanceActivity)
      {
        systatImageMap.setLegendItems(((InstanceActivity)bean).getSystatLegendItems());
      }
      else
      {
        systatImageMap.setLegendItems(((InstanceActivityHist)bean).getSystatLegendItems());
      }
  
      request.setAttribute("systatImageDataSource", systatImageMap);
    }
    
    if(REAL_TIME_AUTO_REFRESH_RATE.equals(refreshChoice))
    {
      // Matches the 15-second auto-refresh choice "RT_15". -1 turns off SVG self-update for every
      // other choice.
      request.setAttribute("svgUpdateInterval", "15");
    }
    else
      request.setAttribute("svgUpdateInterval", "-1");
      
  }

  /**
   * A missing refreshChoice parameter defaults to auto refresh, or to manual refresh when
   * accessibility mode or test automation is on. An empty string is returned unchanged, and
   * callers that compare it only against the real-time values will handle it as historical.
   */
  private String getRefreshChoice(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String refreshChoice = request.getParameter("refreshChoice");
    if( refreshChoice == null )
    {
      /*
       * By default auto refresh should not be requested when the Test Automation switch is enabled on the server side or Accessibility mode is on.
       */
      if(isAccessibilityOn(pageInfo) || isTestAutomationEnabled(pageInfo))
        return REAL_TIME_MANUAL_REFRESH_RATE;

      return REAL_TIME_AUTO_REFRESH_RATE;
    }

    return refreshChoice;
  }
  
  public String getInstanceActivityURL(DBMonitoringObject     dbObject,
                                       String                eventType,
                                       String                pageNum,
                                       String                rateType,
                                       String                refreshChoice,
                                       String                formatChoice)
  {
    String contextPath = dbObject.getContextPath();
    String controllerPath = "/console/database/instance/instanceActivity";
    String target = dbObject.getTargetName();
    String type = dbObject.getTargetType();

    return LinkingUtil.getInstanceActivityURL(contextPath,
                                              controllerPath,
                                              eventType,
                                              target,
                                              type,
                                              pageNum, 
                                              rateType,
                                              refreshChoice,
                                              formatChoice);
  }

  /**
   * <p>Retrieve the current instance of beanClass stored in the current session
   * for the user; if one does not exist, create and store a new instance into
   * the session.
   *
   * @param pageInfo  the page information
   * @return  the bean which is currently in scope
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getInstanceActivityBean(pageInfo);
  } // getBean


  /**
   * Chooses the bean by refresh choice: the two real-time choices use the session bean from the
   * base class, and any other value is treated as historical and uses an InstanceActivityHist kept
   * in the CacheManager under "instanceActivityHistBean". Errors in the historical branch are
   * logged and null is returned, so callers that cast and dereference the result will fail with a
   * NullPointerException.
   */
  protected Object getInstanceActivityBean(PageInfo pageInfo)
  {
    Object instanceActivity = null;
    InstanceActivityHist instanceActivityHist = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    String refreshChoice = getRefreshChoice(pageInfo);

    if (refreshChoice.equals(REAL_TIME_MANUAL_REFRESH_RATE)
        || refreshChoice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      instanceActivity = super.getBean(pageInfo);

      setBeanProperties(pageInfo, (InstanceActivity) instanceActivity);
    }
    else
    {
      HttpSession session = request.getSession(true);

      try
      {
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(
            pageInfo.getServletContext(),
            "oracle.sysman.emSDK.svc.cache.CacheManager");

        instanceActivityHist
            = (InstanceActivityHist)cacheMgr.getCachedObject(
                session,
                "instanceActivityHistBean");

        // A cache miss builds and initializes a new historical bean and stores it with
        // Long.MAX_VALUE as the last argument. A cache hit only reapplies the request parameters,
        // so the time interval and data already on the bean carry over between requests.
        if (instanceActivityHist == null)
        {
          instanceActivityHist = new InstanceActivityHist();
          setBeanProperties(pageInfo, instanceActivityHist);

          instanceActivityHist.initialize(getEMConnection(pageInfo));

          cacheMgr.setCachedObject(
              session,
              "instanceActivityHistBean",
              instanceActivityHist,
              Long.MAX_VALUE);
        }
        else
        {
          setBeanProperties(pageInfo, instanceActivityHist);
        }
      
        instanceActivity = instanceActivityHist;
      }
      catch (SQLException sqlEx)
      {
        if (m_log.isEnabledFor(Log4jLevel.ERROR))
        {
          m_log.error("getInstanceActivityBean() throws SQLException : ",
                      sqlEx);
        }
      }
      catch (Exception ex)
      {
        if (m_log.isEnabledFor(Log4jLevel.ERROR))
        {
          m_log.error("getInstanceActivityBean() throws Exception : ",
                      ex);
        }
      }
    }

    return instanceActivity;
  } // getInstanceActivityBean


  /**
   * Process an event posted to this controller.  This method should simply
   * return the page to be served next or null if the current page should be
   * redisplayed.
   *
   *
   * @param event the event to process
   * @param pageInfo  the page information
   * @return the URI to be dispatched, or null if the current page should be
   *         redisplayed
   *
   * @exception  ServletException
   * @exception  IOException
   */
  protected String onEvent(String event,
                           PageInfo pageInfo) throws ServletException,
                                                     IOException
  {
    if (event.equals("reload"))
    {
      return onReload(pageInfo);
    }

    if (event.equals("changeRefreshChoice"))
    {
      // The refresh-choice change is processed first so that the following load uses the new mode.
      doChangeRefreshChoiceProcessing(pageInfo, false);
      return onDoLoad(pageInfo);
    }

    if (event.equals("changeRateType"))
    {
      return onDoLoad(pageInfo);
    }

    return null;
  } // onEvent

  /**
   * Builds the navigator path: the target links followed by a link to the
   * Instance Activity page.
   * @param pageInfo the page information
   * @return the links of the navigator path
   **/
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    request.getParameter("event");

    Vector links = new Vector();
    String refreshChoice = request.getParameter("refreshChoice");
    // A null or empty refreshChoice is treated as real time here, but getRefreshChoice passes an
    // empty string through, so the other methods treat it as historical. Change both places
    // together.
    if ((refreshChoice == null)
        || (refreshChoice.equals("")
            || refreshChoice.equals(REAL_TIME_MANUAL_REFRESH_RATE) || refreshChoice
            .equals(REAL_TIME_AUTO_REFRESH_RATE)))
    {
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,
                                             2);
    }
    else
    {
      // getBean returns null if building the historical bean failed, and the next line would then
      // throw.
      InstanceActivityHist bean = (InstanceActivityHist) getBean(pageInfo);
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,
                                             2,
                                             bean.getTimeInterval());
    }

    String target = (String) session.getAttribute("target");
    String type = (String) session.getAttribute("type");

    Link tmpLink = new Link();

    tmpLink.setName("Instance Activity");
    tmpLink.setDestination("instanceActivity?event=reload&target="
                           + target + "&type=" + type);

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 request.getLocale());

    tmpLink.setText(rb.getString("INSTANCE_ACTIVITY"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  } // getNavigatorPath

  /**
   * Callback method for the "reload" event.  Used to render back-end data.
   *
   * @return    The URL for the refreshed page.
   */
  private String onReload(PageInfo pageInfo)
  {
    return onDoLoad(pageInfo);
  } // onReload

  private String getAllSysStatPage()
  {
    return "/database/instance/instAct/all";
  }

  private String getGroupSysStatPage()
  {
    return "/database/instance/instAct/group";
  }

  /**
   * Unlike onDoLoad, which also calls setupHistBean for historical mode, this calls setupHistBean
   * once before onDoLoad and once inside it.
   */
  private String onChangeRefreshChoice(PageInfo pageInfo)
  {
    String choice = getRefreshChoice(pageInfo);

    if (choice.equals(REAL_TIME_MANUAL_REFRESH_RATE)
        || choice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      return onDoLoad(pageInfo);
    }
    else
    {
      InstanceActivityHist instanceActivityHist
          = (InstanceActivityHist) getInstanceActivityBean(pageInfo);

      setupHistBean(instanceActivityHist, pageInfo);

      return onDoLoad(pageInfo);
    }
  }

  /**
   * Callback method for the "doLoad" event.  Used to render back-end data.
   *
   * @param pageInfo  the page information
   *
   * @return    The URL for the refreshed page.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // The page number comes from the request parameter, then from the page properties, then from
    // the bean. It must be non-null by the time it is compared at the end, or that comparison
    // throws.
    String pagenum = request.getParameter("pageNum");

    if (pagenum == null)
    {
      pagenum = (String) pageInfo.getProperties().get("pageNum");
    }

    String choice = getRefreshChoice(pageInfo);

    if (choice.equals(REAL_TIME_MANUAL_REFRESH_RATE)
        || choice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      try
      {
        InstanceActivity instanceActivityReal = (InstanceActivity)this.getInstanceActivityBean(pageInfo);
        // The page number is read before the refresh, so a failed refresh still leaves it set.
        if (pagenum == null)
        {
          pagenum = instanceActivityReal.getPageNum();
        }        
        // refresh(null) reloads the real-time data. Any failure, including a null bean or a
        // ClassCastException, is ignored, so the page is still dispatched, possibly with stale or
        // empty data.
        instanceActivityReal.refresh(null);
      }
      catch (Exception loadDataException) 
      {
        // For both the auto refresh and the manual one, ignoring the errors and allow
        // the page to go back to the Base layer.
      }
    }
    else
    {
      InstanceActivityHist instanceActivityHist
        = (InstanceActivityHist) getInstanceActivityBean(pageInfo);

      setupHistBean(instanceActivityHist, pageInfo);
      if (pagenum == null)
      {
        pagenum = instanceActivityHist.getPageNum();
      }
    }    

    // getSysstatChart fetches the bean again, so setBeanProperties runs a second time for this
    // request.
    session.setAttribute("sysstatChart", getSysstatChart(pageInfo));

    // Page "8" maps to the all-statistics view and every other value maps to the group view.
    if (pagenum.equals(ALL_PAGE))
      return getAllSysStatPage();
    else
      return getGroupSysStatPage();

  } // onDoLoad


  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 request.getLocale());
    return rb.getString("INSTANCE_ACTIVITY");
  }

  /**
   * Resolves the historical time interval in priority order: an explicit start and end date and
   * time, then a snapshot range when snapshotChoice is "snapshots", then the interval already in
   * the session. When none of these exists, a default interval is created in the instance's time
   * zone. The result is saved in the session so it persists across requests.
   */
  private void setupHistBean(InstanceActivityHist bean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    Locale locale = NLSUtil.getClientLocale(request);

    TimeInterval timeInterval
        = (TimeInterval) session.getAttribute(ATTR_TIME_INTERVAL);

    //Processing time interval submitted by user.
    String snapshotChoice = request.getParameter("snapshotChoice");
    String startDate = request.getParameter("startDate");
    String startTime = request.getParameter("startTime");
    String endDate = request.getParameter("endDate");
    String endTime = request.getParameter("endTime");
    String startSnapshotTime = request.getParameter("startSnapshotTime");
    String endSnapshotTime = request.getParameter("endSnapshotTime");

    //Is the time interval selection submitted by user?
    if (startDate != null && startDate.length() > 0 && 
        startTime != null && startTime.length() > 0 &&
        endDate != null && endDate.length() > 0 && 
        endTime != null && endTime.length() > 0)
    {
      //Users select custom time interval. Update the time interval object.
      if (timeInterval == null)
        timeInterval = new TimeInterval(locale);
      timeInterval.setStartDate(startDate);
      timeInterval.setStartTime(startTime);
      timeInterval.setEndDate(endDate);
      timeInterval.setEndTime(endTime);
    }
    else if ("snapshots".equals(snapshotChoice) && 
        startSnapshotTime != null && startSnapshotTime.length() > 0 && 
        endSnapshotTime != null && endSnapshotTime.length() > 0)
    {
      //Users select snapshots.
      if (timeInterval == null)
        timeInterval = new TimeInterval(locale);
      timeInterval.setStartSnapshotTime(startSnapshotTime);
      timeInterval.setEndSnapshotTime(endSnapshotTime);
    }
    else if (timeInterval == null)
    {
      // First time, create a default time interval in the instance's time zone.
      timeInterval = new TimeInterval(
          bean.getInstance().getInstanceTimeZone(),
          locale, 1);
    }

    session.setAttribute(ATTR_TIME_INTERVAL, timeInterval);
    bean.setTimeInterval(timeInterval);

    //Process exception
    String exceptionText = null;
    String exceptionType = null;
    ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                        locale);
    try
    {
      // Validation runs before data is fetched so that an invalid interval produces a warning or
      // error message instead of a data load. Failures from the data load itself are swallowed on
      // purpose.
      bean.validateTimeInterval();
    
      try
      {
        bean.doGetData();
        if( !getUseSVG(pageInfo) )
        {
          bean.initSysstatChartGIF();
        }
      }
      catch(java.lang.Exception ex)
      {
        // Data errors are ignored so the page is still shown.
      }
    }
    catch (InvalidIntervalException ex)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch (NoSuchInstanceException ex)
    {
      exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
      exceptionType = "error";
    }
    catch (InstanceShutdownException ex)
    {
      exceptionType = "warning";
      MessageFormat mf
        = new MessageFormat(resBundle.getString("INTERVAL_INVALID_RESTARTS"));

      StringBuffer strBuf = new StringBuffer();
      TimestampAndSnapIDSet[] sn = ex.getRestarts();
      // The restart times are joined with ", " into a single message argument, for example "t1,
      // t2". When there are no restarts the argument is an empty string.
      if (sn != null && sn.length > 0)
      {
        for (int i = 0; i < sn.length; i ++)
        {
          if (i > 0) strBuf.append(", ");
          strBuf.append(NLSUtil.getFormattedDate(locale, sn[i].getTimestamp()));
        }
      }

      String sArray[] = {strBuf.toString()};
      exceptionText = mf.format(sArray);
    }

    // InvalidIntervalException and InstanceShutdownException are shown as intervalWarning and
    // NoSuchInstanceException as intervalError; the JSP reads these request attributes.
    if (exceptionType != null)
    {
      Hashtable paramHash = new Hashtable();
      paramHash.put("exceptionText", exceptionText);
      if (exceptionType.equals("warning"))
        request.setAttribute("intervalWarning", paramHash);
      else
        request.setAttribute("intervalError", paramHash);
    }
  }

  private SysstatChart getSysstatChart(PageInfo pageInfo)
  {
    Object bean = this.getInstanceActivityBean(pageInfo);

    SysstatChart sysstat = null;

    if (bean instanceof InstanceActivity)
      sysstat = ((InstanceActivity) bean).getSysstatChart();
    else
      sysstat = ((InstanceActivityHist) bean).getSysstatChart();

    return sysstat;
  }

  /**
   * Sets the properties on the Bean instance retrieved from getBean()
   *
   * @param dbObject  the bean to configure
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);

    HttpServletRequest request = pageInfo.getServletRequest();

    // -1 marks "no pageNum supplied", in which case the bean's current chart selection is left
    // alone. A non-numeric pageNum or rateType throws NumberFormatException out of this method.
    int pageNum = -1;
    String sPageNum = request.getParameter("pageNum");
    if (sPageNum != null)
      pageNum = Integer.parseInt(sPageNum);

    int rateType = 0;
    String sRateType = request.getParameter("rateType");
    if (sRateType != null)
      rateType = Integer.parseInt(sRateType);

    String formatChoice = request.getParameter("formatChoice");
    if (formatChoice == null)
    {
      formatChoice = "0";
    }

    // Anything that is not an InstanceActivity is cast to InstanceActivityHist, so only these two
    // bean types may be passed in.
    if (dbObject instanceof InstanceActivity)
    {
      if (pageNum != -1)
        ((InstanceActivity)dbObject).setThroughputChart(pageNum);
      ((InstanceActivity)dbObject).setRateType(rateType);
      ((InstanceActivity)dbObject).setFormatChoice(formatChoice);
      ((InstanceActivity)dbObject).setUseSVG(getUseSVG(pageInfo));
    }
    else
    {
      if (pageNum != -1)
        ((InstanceActivityHist)dbObject).setThroughputChart(pageNum);
      ((InstanceActivityHist)dbObject).setRateType(rateType);
      ((InstanceActivityHist)dbObject).setFormatChoice(formatChoice);
      ((InstanceActivityHist)dbObject).setUseSVG(getUseSVG(pageInfo));
    }
  } // setBeanProperties

  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    String choice = getRefreshChoice(pageInfo);
    // Only auto refresh reloads data before a goto. Manual refresh keeps the data already loaded
    // so that paging does not change the snapshot being shown.
    if (choice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      try
      {
        InstanceActivity instanceActivityReal = (InstanceActivity)this.getInstanceActivityBean(pageInfo);
        instanceActivityReal.refresh(null);
      }
      catch (Exception loadDataException) 
      {
        // For both the auto refresh and the manual one, ignoring the errors and allow
        // the page to go back to the Base layer.
      }
    }

    super.handleGoto(pageInfo);
    return getPage(pageInfo);
  }

  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    String choice = getRefreshChoice(pageInfo);
    // Same rule as handleGoto: only auto refresh reloads data before sorting.
    if (choice.equals(REAL_TIME_AUTO_REFRESH_RATE))
    {
      try
      {
        InstanceActivity instanceActivityReal = (InstanceActivity)this.getInstanceActivityBean(pageInfo);
        instanceActivityReal.refresh(null);
      }
      catch (Exception loadDataException) 
      {
        // For both the auto refresh and the manual one, ignoring the errors and allow
        // the page to go back to the Base layer.
      }
    }

    super.handleSort(pageInfo);
    return getPage(pageInfo);
  }

  protected boolean willingToShowInstList()
  {
    return true;
  }

  private String getPage(PageInfo pageInfo)
  {
    String pagenum = pageInfo.getServletRequest().getParameter("pageNum");

    // This checks only the request parameter and falls back to the group view, unlike onDoLoad,
    // which also consults the page properties and the bean.
    if (pagenum != null && pagenum.equals(ALL_PAGE))
      return getAllSysStatPage();
    else
      return getGroupSysStatPage();
  }

  /**
   * SVG is used only when it is available and accessibility mode is off.
   */
  public static boolean getUseSVG(PageInfo pageInfo)
  {
    return (SVGController.usingSVG(pageInfo) && !isAccessibilityOn(pageInfo));
  }
} // class
