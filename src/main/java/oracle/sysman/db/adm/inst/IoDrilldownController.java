package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.io.IoDrilldownBean;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

/**
 * Controller for the I/O rates-by-function drilldown. It serves either real-time data
 * (auto-refreshed every 15 seconds or refreshed manually) or historical data over a snapshot
 * interval, chosen by the "refreshChoice" request parameter.
 */
public class IoDrilldownController extends BaseController 
{
  /* Real-time, refreshed every 15 seconds */
  public static final String REAL_TIME_15      = "RT_15";
  /* Real-time, manual refresh */
  public static final String REAL_TIME_MANUAL  = "RT_MAN";

  /* Historical */
  public static final String HISTORICAL        = "HIST_CUST";
  
  /* Central AWR */
  public static final String CENTRAL_AWR       = "CENTRAL_AWR";

  /**
   * Overridden to return the default page associated with this
   * controller.
   * 
   * @param pageInfo Information about the request for this controller
   */
  protected String getDefaultPage(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The help topic is set as a side effect whenever the default page is resolved, so every path
    // through onEvent gets it.
    Help.setHelpTopic(request, "oemdba_consens_database_io_details_page");
    return "/database/instance/io/ioDrilldown"; 
  }
  
  /**
   * Returns the Bean class for this Controller
   * @param pageInfo The PageInfo instance associated with this controller
   * @return The Bean class associated with this controller
   */
  protected Class getBeanClass(PageInfo pageInfo) 
  {
    return IoDrilldownBean.class; 
  }
  
  /**
   * Returns the name of the default bean
   * 
   * @param pageInfo A PageInfo instance for this request 
   * @return The name of the default bean associated with this controller 
   */
  protected String getDefaultBeanName(PageInfo pageInfo) 
  {
    return "defaultBean"; 
  }
  
  /**
 * Overridden to set the request and session attributes that are used
 * by this page.
 *
 * @param pageInfo Information about the request for this controller
 */
@Override
protected void setRequestAttributes(PageInfo pageInfo)
{
  super.setRequestAttributes(pageInfo);
  // add some extra parameters to be available to the jsp developer
  HttpServletRequest request = pageInfo.getServletRequest();
  request.getSession(true);

  // Get the DBMsg bundle and add it as an attribute
  request.setAttribute("DBMsgBundle", new BundleDataObject(
                                      NLSUtil.getBundle(DBMsg.class.getName(),
                                                        request)));

  // Set the historical options
  setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");

  // Set up the attributes for the refresh choices
  setupRefreshChoices(pageInfo);
}

  /**
   * Retrieves page header information from the bean
   * 
   * @param pageInfo Information about the request
   * @return The page information object contain the page header information
   *         to display
   */
  protected String getPageHeader(PageInfo pageInfo) 
  {
    // Same cache-or-create lookup as getIoDrilldownBean. The header comes from whatever bean the
    // session currently holds.
    IoDrilldownBean s = getIoDrilldownBean(pageInfo);
    return s.getHeader();
  }

  /**
   * Returns the cached IoDrilldown bean, or instantiates a new one
   * if the cached one does not exist.
   * @param pageInfo A PageInfo instance for this request  
   */
  protected IoDrilldownBean getIoDrilldownBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    //first check if the drilldown bean is in the cache
    
    IoDrilldownBean object = (IoDrilldownBean) this.getCachedObject(pageInfo,
                   getDefaultBeanName(pageInfo));
    if (object == null) // not in the cache; instantiate one
      object = (IoDrilldownBean)getBean(pageInfo);
      
    return object;
  }

  /**
   * This is the method that is called by the container when an event has been
   * detected.  It is implemented by the subclass and should be used to handle
   * various events supported by the controller.
   * 
   * @param event The event that has been detected
   * @param pageInfo Information about the request for this controller
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException 
  {
    String nextPage;

    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Scrolling moves the historical chart window. direction must be present here, since it is
    // compared without a null check; a failure is caught and only logged.
    if("scrollChart".equals(event))
    {
      String direction = request.getParameter("direction");
      
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),
                                      request);

      try
      {
        //Check to see if we need to scroll left
        if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
        {
          //If we can't scroll left anymore, set the information message
          if (!getIoDrilldownBean(pageInfo).scrollLeft())
            setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
          //Otherwise, reset the bean attributes so we re-fetch data from historical
          else
            reinitializeHistoricalBean(getIoDrilldownBean(pageInfo), pageInfo);
        }
        //Check to see if we need to scroll right
        else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
        {
          //If we can't scroll right anymore, set the information message
          if (!getIoDrilldownBean(pageInfo).scrollRight())
            setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
          //Otherwise, reset the bean attributes so we re-fetch data from historical
          else
            reinitializeHistoricalBean(getIoDrilldownBean(pageInfo), pageInfo);
        }
      }
      catch (Exception e)
      {
        s_log.error(e,e);
      }
    }
    else if ("changeRefreshChoice".equals(event)) 
    {
      // A refresh-choice change is handed off to the load path and returns from there, skipping
      // the default-page selection below.
      doChangeRefreshChoiceProcessing(pageInfo, true);
      return onDoLoad(pageInfo);
    }

    // Every other event, or none, ends on the default page.
    if (event != null && !event.equals(""))
    {
       nextPage = getDefaultPage(pageInfo);
    }
    else
    {
      // If no event was detected, use the default page
       nextPage = getDefaultPage(pageInfo);
    }
    return nextPage;
    
  }
  
  /**
   * Reports msg as an informational notice, not an error, through the shared error-bean mechanism
   * the page already renders.
   */
  public static void setInformation(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();  
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));                                              
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }
  
  /**
   * Creates and initializes a new instance of this controller class's bean. 
   * @param pageInfo An instance of this controller class's PageInfo object
   * @param event The event to process
   * @return The initialized bean
   */
  protected Object getNewBean(PageInfo pageInfo, String event) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    IoDrilldownBean bean = null;
    // Request parameters are read before the bean exists so they can be pushed into it right after
    // creation.
    String choice = request.getParameter("refreshChoice");
    String function = request.getParameter("function");
    String rateType = request.getParameter("rateType");
    try
    {
      bean = (IoDrilldownBean)getBeanClass(pageInfo).newInstance();
      setBeanProperties(pageInfo, bean);
      bean.setTimeContext(choice);
      bean.setFunction(function);
      bean.setRateType(rateType);
      
      //If this is a real-time refresh choice, we need to set up a real-time connection
      if (bean.getRealTime())
        bean.initialize(getRealTimeConnection(pageInfo, bean));
      //Else we need to set up the beginning and ending snapshots
      else
        setupHistoricalBean(bean, pageInfo);
    }
    catch (Exception e) 
    {
      // Any failure is logged and the bean is returned as far as it got, or null if it was never
      // instantiated.
      s_log.error(e,e);
    } 

    return bean;
  }
  
  /**
   * Sets up the bean's beginning and ending snapshots based on request parameters
   * and the refresh choice
   * @param bean                           The bean whose starting and ending snapshots are set up
   * @param pageInfo                       The information for this page request
   */
  protected void setupHistoricalBean(IoDrilldownBean bean, PageInfo pageInfo)
  {     
    // Get the request
    HttpServletRequest request = pageInfo.getServletRequest();
    // Get the start long
    String startLong = request.getParameter("startLong");
    // Get the end long
    String endLong = request.getParameter("endLong");
    // If we got the parameters,
    if (        startLong != null  &&
                endLong   != null  &&
            (  !startLong.equals("")  &&
              !endLong.equals("")))
      bean.setTimeInterval(new TimeInterval(bean.getLocale(), new Timestamp(Long.parseLong(startLong)), new Timestamp(Long.parseLong(endLong))));
    // Otherwise if this is a Central AWR refresh choice,
    else if ("changeRefreshChoice".equals (request.getParameter("event")) &&
             "CENTRAL_AWR".equals        (request.getParameter("refreshChoice")))
    {
      EMConnection cawrConn = null;
      try
      {
        // Create the Central AWR connection
        cawrConn = CAWRUtils.getCentralAWRConnection();
        // Get the historical AWR Data Range
        Map<String, Timestamp> map = PerformanceUtils.getHistoricalAWRDataRange(cawrConn, getEMConnection(request).getDBID(), request.getParameter("target"), request.getParameter("type"));
        // Compute the beginning, one day before the last snapshot
        long end = map.get("LAST_SNAPSHOT_END_TIME").getTime();
        // One day earlier: 24 * 60 * 60 * 1000 = 86,400,000 ms. The product fits in an int, so no
        // overflow occurs before the subtraction.
        long bgn = end - (24 * 60 * 60 * 1000);
        // Set the time interval
        bean.setTimeInterval (new TimeInterval(bean.getLocale(), new Timestamp(bgn), new Timestamp(end)));        
      } 
      catch(Exception e)
      {
        // Any failure to reach the central repository or read its range falls back to the same
        // default interval as the last branch.
        bean.setTimeInterval(new TimeInterval(bean.getLocale(), 1));
      }
      finally
      {
        // Close the Central AWR connection
        JDBCUtil.close(cawrConn);
      } 
    }
    // Otherwise use the default values
    else
    {
      // Default interval for the bean's locale, built with the argument 1.
      bean.setTimeInterval(new TimeInterval(bean.getLocale(), 1));
    }
    // Reinitialize the bean
    reinitializeHistoricalBean(bean, pageInfo);
  }
  
  /**
   * Initializes the bean for a valid historical interval and sets any
   * errors that may have occurred.
   * @param bean                           The bean being reinitialized
   * @param pageInfo                       The information for this page request
   */
  protected void reinitializeHistoricalBean(IoDrilldownBean bean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String exceptionText = null;
    String exceptionType = null;
    ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                        request.getLocale());
    try
    {
      // Checks the interval first, then requires at least three snapshots (two or fewer are
      // rejected) before any data is loaded.
      bean.validateTimeInterval();
      
      // Check that there is more than 2 snapshots in interval
      if (bean.getInstance().getSnapshotTimestamps(bean.getTimeInterval().getInterval()).length < 3) 
      {
        // The bean is marked invalid before throwing, so the page can tell that no data was
        // fetched for this interval.
        bean.setIntervalValid(false);
        throw new InvalidIntervalException();
      }
    
      bean.initialize(getEMConnection(pageInfo));
    }
    catch (InvalidIntervalException iie)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch (SQLException e)
    {
      // A SQL failure while reading snapshots is reported with the same snapshot-count warning as
      // an invalid interval.
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch (NoSuchInstanceException nsie)
    {
      // A missing instance in the repository is the only case reported as an error rather than a
      // warning.
      exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
      exceptionType = "error";
    }
    catch (Exception ignore){s_log.error(ignore, ignore);}
    
    // Warnings and errors use separate request attributes, so the JSP can style them differently.
    // Other exceptions are only logged and set neither attribute.
    if (exceptionType != null)
    {
      Hashtable invalidInterval = new Hashtable();
      invalidInterval.put("exceptionText", exceptionText);
    
      if (exceptionType.equals("warning"))
        request.setAttribute("intervalWarning", invalidInterval);
      else
        request.setAttribute("intervalError"  , invalidInterval);
    }
  }

  /**
   * Sets the appropriate request attributes that are used by the jsp for the list 
   * of selectable refresh choices.
   * @param  pageInfo        An instance of this controller class's PageInfo object
   */
  protected void setupRefreshChoices(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String choice = request.getParameter("refreshChoice");

    // Without an explicit choice, accessibility mode and test automation get manual refresh;
    // everyone else gets the 15-second auto refresh.
    if (choice == null) 
    {
      if( isAccessibilityOn(pageInfo) || isTestAutomationEnabled(pageInfo)) 
      {
        choice = REAL_TIME_MANUAL;
      }
      else
      {
        choice = REAL_TIME_15;
      }
    }

    String choiceValue;
    // Only RT_15 maps to "15". Every other choice, including historical and Central AWR, maps to
    // "-1".
    if (choice.equals(REAL_TIME_15)) 
      choiceValue = "15";
    else 
      choiceValue = "-1";

    request.setAttribute("refreshChoiceGIF", choiceValue);
    request.setAttribute("refreshChoiceSelected", choice);
    request.setAttribute("manualSelected", choice.equals(REAL_TIME_15) ? "false" : "true");

  }

  /**
   * Gets and returns a real-time connection.
   *
   * @param pageInfo An instance of this controller class's PageInfo object
   * @return a real-time connection
   */
  protected EMConnection getRealTimeConnection(PageInfo pageInfo, IoDrilldownBean bean)
  {
    try 
    {
      MetricCollectorTarget t = DBUtil.getCollectorTarget(pageInfo.getServletRequest(),
                                bean.getTargetName(), bean.getTargetType(), false);
      // No collector target means no real-time connection; the bean is then initialized with null.
      if (t == null)
         return null;
      return (EMConnection)t.getConnection(null);
    }
    catch (Exception e) 
    {
      s_log.error(e,e);
    } 

    return null;
  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 request.getLocale());
    
  // The time interval is passed into the breadcrumbs only in historical or Central AWR mode, and
  // only when a bean exists with an interval set; otherwise plain level-2 target links are used.
  if ((HISTORICAL.equals(pageInfo.getServletRequest().getParameter("refreshChoice")) || CENTRAL_AWR.equals(pageInfo.getServletRequest().getParameter("refreshChoice"))) && getBean(pageInfo) != null && getIoDrilldownBean(pageInfo).getTimeInterval().getInterval() != null)
  {
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 
                                           2,
                                           getIoDrilldownBean(pageInfo).getTimeInterval().getInterval());
  }
  else
  {
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 
                    2);
  }
  
  DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, 
                    rb.getString("IO_RATES_BY_FUNCTION"));
  
  
  Link path[] = new Link[links.size()];
  links.copyInto(path);

  return path;
	}
  
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";
    String target  = request.getParameter("target");
    String type = request.getParameter("type");  
    if (target != null && type != null)
    {
      // Like the property page's helper, this yields an "&"-prefixed fragment, or "" when either
      // parameter is missing.
      targetInfo = "&target=" + target + "&type=" + type;
    }
    return targetInfo;
  }

  // Logger
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.sqlhist");
}
