package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMDirectivesBean;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMSQLDirectiveBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;

public class HdmController extends BaseController
{

  /**
   * These names are the cache keys under which each bean is stored and looked up.
   */
  private static String DIRECTIVES_BEAN_NAME         = "HDMDirectivesBean";
  private static String FINDING_DIRECTIVE_BEAN_NAME  = "HDMFindingDirectiveBean";
  private static String SQL_DIRECTIVE_BEAN_NAME  = "HDMSQLDirectiveBean";
  private static String DIRECTIVE_PAGE               = "/database/instance/hdm/directives";
  private static String FINDING_HISTORY_PAGE         = "/database/instance/hdm/findingHistory";
  
  private static Log4jLogger     s_log            = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);
  
  /**
   * Builds the data for the wait event area chart from the cached finding history bean. On any
   * exception the error is logged and an empty Vector is returned, so the chart receives no data
   * rather than an error.
   */
  public static Vector updateChartData(RenderingContext ctx,
                                                        EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    if (pageInfo != null )
    {
      try{
      FindingHistoryBean findingHistory = null;

      // without a rendering context the cached bean is looked up
      // through the chart's dynamic update query parameters
      if(ctx==null)
      {
        findingHistory = (FindingHistoryBean) getCachedObject(pageInfo,chart.getDynamicUpdateCtxQueryParams(), HdmController.class.getName(), getFindingHistoryBeanName());
      }else
      {
        findingHistory = (FindingHistoryBean) getCachedObject(pageInfo, HdmController.class.getName(), getFindingHistoryBeanName());
      }

      WaitEventAreaChart waitEventAreaChart = findingHistory.getWaitAreaChart();

        waitEventAreaChart.populate(null,pageInfo.getServletRequest());
      

        result = waitEventAreaChart.getChartTagDataSource();        
        chart.setCallDynamicUpdateMethod(true);
        

        // Registers a client-side function that only forwards to the parent frame's sliderOffLeft.
        // The finding history URL is the target it reloads.
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n" +

                     "  parent.sliderOffLeft(loc); }",  "sliderOffLeft", getFindingHistoryURL(pageInfo, findingHistory));



        // If the slider's left edge lies before the chart's first date, the chart cannot show it
        // in place. In that case the client-side sliderOffLeft function is called to reload
        // through the finding history URL. Otherwise the axes are updated directly from the
        // current chart range and maximum.
        if (waitEventAreaChart.getSliderLeft() != null &&

            waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft())

        {

          chart.setCallDynamicUpdateMethod(true);

        }

        else

        {

          chart.setCallDynamicUpdateMethod(false);

          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());

          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());

          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());


        }

      }catch(Exception e){
        s_log.error(e,e);
      }

    }
 
 
    return result;
  
  }
    
    public static String getFindingHistoryURL(PageInfo pageInfo, FindingHistoryBean bean )

    {

      HttpServletRequest request = pageInfo.getServletRequest();

      // Target name and type are URL-encoded. The event value findingHistory is what
      // isFindingHistoryPage recognizes when the request comes back.
      String url = request.getContextPath() + 

                   "/console/database/instance/hdm" + 

                   "?target=" + URLUtil.encode(bean.getTargetName()) + 

                   "&type=" + URLUtil.encode(bean.getTargetType()) + 

                   "&event=findingHistory";

      return url;

    } 
  
  private String handleMoveSlider(PageInfo pageInfo, String event)
  {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    FindingHistoryBean findingHistoryBean = getFindingHistoryBean(pageInfo);
    
    // Stored on the request under its cache name so the rendered page can find the bean.
    request.setAttribute(getFindingHistoryBeanName(), findingHistoryBean);

    String leftEdge = request.getParameter("leftEdge");
    String rightEdge = request.getParameter("rightEdge");

    
    // The slider edges are passed on exactly as received; either one may be null if the parameter
    // is missing.
    updateHistBeanSlider(findingHistoryBean, leftEdge, rightEdge);

    return getFindingHistoryPage(pageInfo);     
  }
  
  private String handleSwitchDate(PageInfo pageInfo, String event)
  {
    // Validation errors from the submitted form are collected here. Property binding then adds its
    // own errors to the same table.
    Hashtable errors = super.onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    FindingHistoryBean findingHistoryBean = getFindingHistoryBean(pageInfo);
    request.setAttribute(getFindingHistoryBeanName(), findingHistoryBean);
    BeanUtils.setPropertiesFromRequest(findingHistoryBean, request, errors);
    
    long leftEdge = findingHistoryBean.getSpecifiedStartTime().getTime();
    // Fixes the view to a one-day window starting at the chosen start time. If that window would
    // run past the newest snapshot, it is shifted back so it ends on that snapshot. For example, a
    // start of 10:00 with the last snapshot at 22:00 the same day gives a window from 22:00 the
    // day before to 22:00.
    long rightEdge = leftEdge + 86400000; // 86400000 = 1 day in milliseconds
    try{
      // If there are no snapshot timestamps, indexing the last one throws. The exception is
      // logged, and the bean keeps its previous time interval.
      Timestamp[] allTimestamps = findingHistoryBean.getInstance().getSnapshotTimestamps();
      if ( rightEdge > allTimestamps[allTimestamps.length-1].getTime() )
      {
        rightEdge = allTimestamps[allTimestamps.length-1].getTime();
        leftEdge = rightEdge - 86400000; // 86400000 = 1 day in milliseconds
      }

      Long left = new Long(leftEdge);
      Long right = new Long(rightEdge);
      
      java.util.Date startDate = new java.util.Date(leftEdge);
      java.util.Date endDate = new java.util.Date(rightEdge);
      
      // Dates and times are formatted in the bean's locale with the SHORT style, so TimeInterval
      // receives strings in the user's own format.
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, findingHistoryBean.getLocale());
      DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, findingHistoryBean.getLocale());
      
      TimeInterval timeInterval = new TimeInterval(findingHistoryBean.getLocale());
      
      timeInterval.setStartDate(df.format(startDate));
      timeInterval.setStartTime(tf.format(startDate));

      timeInterval.setEndDate(df.format(endDate));
      timeInterval.setEndTime(tf.format(endDate));
      
      findingHistoryBean.setTimeInterval(timeInterval);
    }catch(Exception e){ logStackTrace(e);}

    return getFindingHistoryPage(pageInfo);     
  }


  /**
   * Attaches the current request's page info to the bean before it is handed out.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HDMResults bean = (HDMResults)super.getBean(pageInfo);
    bean.setPageInfo(pageInfo);
    return bean;
  }
  
  /**
   * Maps the table source names used by the pages to their UI models. Any other name is left to
   * the base controller.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
  throws IntrospectionException,
         InvocationTargetException,
         IllegalAccessException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (source.equals("selectFindingTable")) 
    {
      HDMResults bean = (HDMResults)super.getBean(pageInfo);
      return bean.getSelectFindingTableUI();
    }
    else if (source.equals("instancesTableUI")) 
    {
      HDMResults bean = (HDMResults)super.getBean(pageInfo);
      return bean.getInstancesTableUI();
      }
    else if (source.equals("instancesFTableUI")) 
    {
      // The finding-level instances table comes from the finding details bean, not from the
      // results bean.
      HDMFindingDetails bean = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
      return bean.getInstancesTableUI();
      }
    else if (source.equals("directivesTable")) 
    {
      HDMDirectivesBean bean = getDirectivesBean(pageInfo);
      return bean.getDirectivesTableUI();
    }
    else if (source.equals("breakdownTable")) 
    {
      HDMFindingDetails bean = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
      return bean.getBreakdownTable();
    }
    
    return super.getSourceObject(pageInfo, source);
  }

  
///////////////  Directives Bean /////////////////////////////
  
  protected Class getDirectivesBeanClass(PageInfo pageInfo)
  {
    return HDMDirectivesBean.class;
  }

  protected String getDirectivesBeanName(PageInfo pageInfo)
  {
    return DIRECTIVES_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * 
   * @param pageInfo
   * @return the directives bean, or null if it could not be created
   */
  private HDMDirectivesBean getDirectivesBean(
                            PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Creates a session if there is none, so the cached bean has somewhere to live across
    // requests.
    HttpSession session = request.getSession(true);
    
    HDMDirectivesBean object = (HDMDirectivesBean)super.getCachedObject(pageInfo,
                                               getDirectivesBeanName(pageInfo));

    if (object == null)
    {
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        object = (HDMDirectivesBean)HDMDirectivesBean.class.newInstance(); 

        String findingName = request.getParameter("finding_name"); 

        // The first parameter present sets the directive context, and finding_name takes
        // precedence over the others. Context types are 0 for a finding, 1 for SQL (with its plan
        // hash value as the attribute), 3 for an init parameter and 2 for an object.
        if ( findingName != null )
        {
          object.setContextName(findingName);
          object.setContextType(0);
        }

        String sqlId = null, initParam = null;
      
        if (findingName == null)
        {
          sqlId = request.getParameter("sql_id"); 
          if ( sqlId != null )
          {
            object.setContextName(sqlId);
            object.setContextType(1);
            String sqlPlanHashValue = request.getParameter("sqlPlanHashValue"); 
            object.setContextAttribute(sqlPlanHashValue);
          }
        
          if (sqlId == null)
          {
            initParam = request.getParameter("init_parameter_name");
            if ( initParam != null )
            {
              object.setContextName(initParam);
              object.setContextType(3);
            }
          }
        
          if (initParam == null)
          {
            String objectId = request.getParameter("object_id");
            if ( objectId != null )
            {
              object.setContextName(objectId);
              object.setContextType(2);
            }
          }
        }
      
        object.setLocale(locale);
        setBeanProperties(pageInfo,object);
        object.init(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      // Once the bean has been instantiated it is cached, even if a setter or init threw
      // afterwards. Only a failed instantiation leaves the cache empty, so the next request tries
      // again.
      if (object!=null)
        super.setCachedObject(pageInfo, getDirectivesBeanName(pageInfo), object);
    }

    return object;
  }

  ///////////////  Directive Bean /////////////////////////////
  
  protected Class getFindingDirectiveBeanClass(PageInfo pageInfo)
  {
    return HDMFindingDirectiveBean.class;
  }

  protected String getFindingDirectiveBeanName(PageInfo pageInfo)
  {
    return FINDING_DIRECTIVE_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * 
   * @param pageInfo
   * @return the finding directive bean, or null if it could not be created
   */
  private HDMFindingDirectiveBean getFindingDirectiveBean(
                            PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    HDMFindingDirectiveBean object = 
      (HDMFindingDirectiveBean)super.getCachedObject(pageInfo,
                                               getFindingDirectiveBeanName(pageInfo));

    if (object == null)
    {
      try
      {

        Locale locale = NLSUtil.getClientLocale(request);
        // The connection is passed to the constructor. If the constructor throws, object stays
        // null, nothing is cached, and null is returned.
        object = new HDMFindingDirectiveBean(getEMConnection(pageInfo));

        // set directive info here
        String directiveName = request.getParameter("directive_name");
        object.setDirectiveName(directiveName);
        String findingName = request.getParameter("finding_name");
        object.setFindingName(findingName);
        String activeSess = request.getParameter("act_sess");
        String pctActiveSess = request.getParameter("pct_act_sess");
        object.setActiveSessions(activeSess);
        object.setPctActiveSessions(pctActiveSess);
        
        object.setLocale(locale);

      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      if (object!=null)
        super.setCachedObject(pageInfo, getFindingDirectiveBeanName(pageInfo), object);
    }

    return object;
  }
  
  
///// SQL Directive Bean /////

  protected Class getSQLDirectiveBeanClass(PageInfo pageInfo)
  {
    return HDMSQLDirectiveBean.class;
  }

  protected String getSQLDirectiveBeanName(PageInfo pageInfo)
  {
    return SQL_DIRECTIVE_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * @param pageInfo
   * @return the SQL directive bean, or null if it could not be created
   */
  private HDMSQLDirectiveBean getSQLDirectiveBean(
                            PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    HDMSQLDirectiveBean object = 
      (HDMSQLDirectiveBean)super.getCachedObject(pageInfo,
                                               getSQLDirectiveBeanName(pageInfo));

    if (object == null)
    {
      try
      {

        Locale locale = NLSUtil.getClientLocale(request);
        // All directive details come from request parameters that may be absent. Missing ones are
        // passed on as null.
        object = new HDMSQLDirectiveBean(getEMConnection(pageInfo));

        // set directive info here
        String directiveName = request.getParameter("directive_name");
        object.setDirectiveName(directiveName);
        String sqlId = request.getParameter("sql_id");
        object.setSqlID(sqlId);
        String activeSess = request.getParameter("act_sess");
        String pctActiveSess = request.getParameter("pct_act_sess");
        object.setActiveSessions(activeSess);
        object.setResponseTime(pctActiveSess);
        
        object.setLocale(locale);
        
        object.setContextPath(request.getContextPath());
        String sqlPlanHashValue = request.getParameter("sqlPlanHashValue");
        object.setSqlPlanHashValue(sqlPlanHashValue);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        object.setTargetName(targetName);
        object.setTargetType(targetType);

      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      if (object!=null)
        super.setCachedObject(pageInfo, getSQLDirectiveBeanName(pageInfo), object);
    }

    return object;
  }

  // helpers 
  
  public boolean isFindingHistoryPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String newPage = pageInfo.getFileName();
    
    if(event!=null && event.equals("findingHistory"))
       return true;
    else if(newPage!= null && newPage.equals(FINDING_HISTORY_PAGE))
      return true;
    return false;
  }
    
  public boolean isDirectivesPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String newPage = pageInfo.getFileName();
    
    // Deleting a directive returns to the directives list, so that event also selects this page.
    if(event !=null && (event.equals("showDirectives") || event.equals("okDeleteDirective")))
      return true;
    else if(newPage!= null && newPage.equals(DIRECTIVE_PAGE))
      return true;
    return false;
  }
  
  /**
   * Creating, viewing and editing a directive, whether for a finding or for SQL, all share one
   * page.
   */
  public boolean isCreateDirectivePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if(event != null && 
       (event.equals("createFindingDirective") ||
        event.equals("viewFindingDirective") ||
        event.equals("editFindingDirective") ||
        event.equals("createSQLDirective") ||
        event.equals("viewSQLDirective") ||
        event.equals("editSQLDirective")))
      return true;
    return false;
  }

  public boolean isFindingsListPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if(event!=null && event.equals("selectFinding"))
      return true;
    return false;
  }


  
}
