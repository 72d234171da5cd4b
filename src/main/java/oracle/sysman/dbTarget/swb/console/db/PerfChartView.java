package oracle.sysman.dbTarget.swb.console.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartTimebandDataSource;
import oracle.sysman.emSDK.chart.EmChartTimebandItem;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPrbBktCount;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.ISwbProblemChart;
import oracle.sysman.emSDK.swb.console.MultiThreadWorker;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbPageSegmentViewBase;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * The class <b>PerfChartView</b> is a view for the performance chart page segment
 */
public class PerfChartView extends SwbPageSegmentViewBase implements
    ISwbProblemChart
{
  private static Log4jLogger s_logger = Log4jLogger
      .getLogger(PerfChartView.class);

  private static final String CHARTBEAN_KEY = "waitsBean";
  private static final String COLOR_PALETTE_KEY = "colorPalette";
  private static final String DATA_SOURCE_KEY = "chartDataSource";

  private static final String CHART_MIN_X_KEY = "pceChartMinX";
  private static final String CHART_MAX_X_KEY = "pceChartMaxX";
  private static final String MAX_VALUE_KEY = "maxValue";
  private static final String TIMEBANDS_KEY = "incTimebands";
  private static final String CURTIMEBANDS_KEY = "curIncTimebands";
  private static final String ICONLEGEND_KEY = "iconLegends";
  private static final String SHOW_CHARTSECTION_KEY = "showChartSection";
  private static final String SHOW_CHART_KEY = "showChart";
  private static final String PERF_CHART_VIEW_KEY = "perfChart";

  private static final long ONE_HOUR_IN_MILLIS = 60L*60L*1000L;
  private static final int DEFAULT_TIME_RANGE = 1;

  private boolean m_showChartSection = false;
  private boolean m_showChart = false;
  private Date m_begin;
  private Date m_end;
  private IDiagIncident m_currentIncident;
  private HDMChart m_chart;

  public PerfChartView()
  {
    super(DBUIProvider.PERF_CHART_SEG_ID, PERF_CHART_VIEW_KEY);
    m_showChartSection = false;
    setTimeInterval(DEFAULT_TIME_RANGE); // Set to 1 day

  }

  /**
   * Get the page segment jsp page
   */
  public String getJSPPage()
  {
    return SwbUrlFactory.getPageSegDesc(DBUIProvider.PERF_CHART_SEG_ID)
        .getUrl();
  }

  public void setShowChart(boolean  showChart)
  {
    m_showChart = showChart;
  }

  public Boolean getShowChart()
  {
    return new Boolean(m_showChart);
  }

  public void setCurIncident(IDiagIncident incident)
  {
    m_currentIncident = incident;
  }

  /** 
   * @param days number of days in the past. -1 means last month.
   */
  public void setTimeInterval(int days) 
  {
    // The only special value is -1. Any other value, including 0 or a negative number, goes
    // straight into the hour offset.
    if (days == -1)
    {
      // Display a month
      days = 30;
    }
    Date timeRangeEnd = new Date();
    // Converts days to hours, so a value of 30 (one month) becomes 720. The end time is the raw
    // current time, but begin is floored to the hour.
    Date timeRangeBegin = getTimeRangeInHours(timeRangeEnd, days*24);
    setTimeInterval(timeRangeBegin, timeRangeEnd);
  }


  public void setTimeInterval(Date start, Date end)
  {
    m_begin = start;
    m_end = end;
  }

  /**
   * Prepare the data for display page segment
   * 
   * @param pageContext The PageSegmentContext
   * @throws DiagException
   */
  @Override
  public void prepareData(PageSegmentContext pageContext) throws DiagException
  {
    HttpServletRequest servletRequest = pageContext.getHttpServletRequest();
    String targetType = servletRequest.getParameter("type");
    String targetName = servletRequest.getParameter("target");

    // Create a fake page info to build interface with the model
    PageInfo pageInfo = buildDummyPageInfo(pageContext);

    prepareData(pageInfo, targetType, targetName);

    super.prepareData(pageContext);
  }

  public void prepareData(PageInfo pageInfo, String targetType, String targetName)
      throws DiagException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    IUiProvider uiProvider = UiProviderFactory.getInstance().
          getUiProvider(targetType, targetName);
    // The chart section visibility follows target availability and is separate from m_showChart,
    // which only says whether the chart itself is drawn.
    m_showChartSection = uiProvider.isTargetAvailable();
    // Cleared on every call, so getChart never returns a bean left over from an earlier request.
    m_chart = null;
    if (m_showChart)
    {
      m_chart = getCreateWaitsBean(pageInfo, targetType, targetName, m_begin, m_end);

      if (m_chart == null) 
      {
        // Turns the flag off permanently for this view, so later prepareData calls will not try to
        // build the chart again until setShowChart(true) is called.
        m_showChart = false;
      }
      else
      {
        request.setAttribute(CHARTBEAN_KEY, m_chart);
        request.setAttribute(CHART_MIN_X_KEY, m_begin);
        request.setAttribute(CHART_MAX_X_KEY, m_end);
        request.setAttribute(MAX_VALUE_KEY, m_chart.getMaxValue());
        request.setAttribute(COLOR_PALETTE_KEY,
                             m_chart.getWaitsChart().getNonStaticPickerColors());

        request.setAttribute(DATA_SOURCE_KEY, m_chart.getChartDataSource());
      }
    }

    // Both flags go to the request as the strings "true" or "false", not as Boolean objects, so
    // the JSP must compare them as strings.
    request.setAttribute(SHOW_CHARTSECTION_KEY, Boolean
        .toString(m_showChartSection));
    request.setAttribute(SHOW_CHART_KEY, Boolean.toString(m_showChart));
  }

  public Object getChart() 
  {
    return m_chart; 
  }

  /**
   * Obtains a connection, instantiates an HDMChart for this
   * target name/type and populates the DB data.
   * Caches the bean if it is not yet cached for this key.
   * In any case, initializes the incident timeline.
   *
   * @param pageInfo The page info
   * @param targetType The target type
   * @param targetName The target name
   * @param begin The start of the time range
   * @param end The end of the time range
   * @return The HDMChart
   */
  protected HDMChart getCreateWaitsBean(PageInfo pageInfo,
      String targetType, String targetName, Date begin, Date end) 
  {
    boolean failed_default_interval = true;
    boolean failed_data = false;
    StringBuffer buf = new StringBuffer();
    buf.append(PerfChartView.class.getName());
    // The cache key joins the type, name, begin and end. There is no separator between the name
    // and begin, and the Dates are rendered with toString, so the key resolves only to seconds. A
    // new end time on each call (see setTimeInterval(int)) therefore usually gives a new key.
    buf.append("."+targetType+"."+targetName+begin+"."+end);
    String ckey = buf.toString();

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    CacheManager cchMgr = (CacheManager) ServiceUtil.getService(servletContext,
        CacheManager.class.getName());
    // The cache is per session. A cache hit skips connection setup and data fetch, but the
    // incidents are still rebuilt below for the given range.
    HDMChart object = (HDMChart) cchMgr.getCachedObject(session, ckey);
    if (object == null)
    {
      Locale locale = request.getLocale();
      object = new HDMChart();

      EMConnection connection = null;
      object.setLocale(locale);
      try
      {
        connection = LoginController.getEMConnection(request);
        // Returns before anything is cached, so a later request will try again to build the chart.
        if (connection == null)
          return null;

        object.init(connection);
        object.setInstance(connection.getDBID(), connection.getInstanceNumber());
      } catch (Exception e)
      {
        // A failure in init or setInstance is logged and nothing is cached, so a later request
        // will try again to build the chart.
        s_logger.error(e.getMessage(), e);
        return null;
      }

      try
      {
        object.initDefaultTimeInterval(begin.getTime(), end.getTime());
        failed_default_interval = false;
      } catch (InvalidIntervalException e)
      {
        s_logger.error(e.getMessage(), e);
      } catch (SQLException e)
      {
        s_logger.error(e.getMessage(), e);
      } catch (NoSuchInstanceException e)
      {
        s_logger.error(e.getMessage(), e);
      } catch (Exception e)
      {
        s_logger.error(e.getMessage(), e);
      }

      // Data is fetched only when a connection was obtained.
      if (connection != null)
      {
        try
        {
          object.doGetData();
        } catch (Exception e) 
        {
          // Data fetch failures are logged and the bean is not cached
          s_logger.error(e.getMessage(), e);
          failed_data = true;
        }      
        // The interval setup is retried after doGetData when the first attempt failed. Presumably
        // the interval depends on state that doGetData fills in.
        if (failed_default_interval)
        {
          try
          {
            object.initDefaultTimeInterval(begin.getTime(), end.getTime());
          } catch (InvalidIntervalException e)
          {
            s_logger.error(e.getMessage(), e);
          } catch (SQLException e)
          {
            s_logger.error(e.getMessage(), e);
          } catch (NoSuchInstanceException e)
          {
            s_logger.error(e.getMessage(), e);
          } catch (Exception e)
          {
            s_logger.error(e.getMessage(), e);
          }
        }
      }
      // object is never null at this point. A bean whose data failed to load is not cached, so a
      // later request will fetch again.
      if (object != null && !failed_data)
        cchMgr.setCachedObject(session, ckey, object);
    }

    if (object != null)
    {
      try 
      {
        // This runs on both cache hits and misses, so incident markers follow the current incident
        // and topology even when the chart data came from the cache.
        object.initIncidents(pageInfo, targetType, targetName, begin, end);
      } catch (DiagException e)
      {
        s_logger.error(e.getMessage(), e);
      }
    }
    return object;
  }

  /**
   * Gets the list of problem bucket counts for all the members of the target
   * represented by the passed in <code>pageInfo</code>. In case of a target,
   * the list will contain the information for the passed in target. In case
   * of a composite, the list will contain information for all the member targets
   * 
   * @param pageInfo The PageInfo corresponding to target type/ name of the
   * target to be used
   * @param startTime The start time in the problem bucket counts range
   * @param endTime The end time in the problem bucket counts range
   * @return The list of problem bucket counts describing the series of time intervals
   * along with an indicator of count of problems present in each time interval
   */

  public List getMultiTargetPrbBucketCounts(PageInfo pageInfo, Date startTime,
      Date endTime) throws DiagException
  {
    IUiProvider uiProvider = UiProviderFactory.getInstance().
              getUiProvider(pageInfo);
    ITopologyManager topologyManager = uiProvider.getTopologyManager(pageInfo.getServletRequest());
    Target targets[] = topologyManager.getMembers();
    // A target that has members is fanned out to one worker per member. A target with no members
    // falls back to a single driver built from the page info.
    if (targets.length > 0)
    {
      // For composite targets, create a mechanism to multithread
      List prbBucketCounts = Collections
          .synchronizedList(new ArrayList());
      List workList = new ArrayList(targets.length);

      for (Target target : targets)
      {
        // Create the worker for this target
        String targetName = target.getTargetName();
        String targetType = target.getTargetType();
        PrbBucketCountFetcher pbcFetcher = new PrbBucketCountFetcher(
            prbBucketCounts, pageInfo, targetName, targetType, startTime, endTime);
        workList.add(pbcFetcher);
      }

      // run through the thread manager
      MultiThreadWorker.runWorks(pageInfo, null, workList);

      return prbBucketCounts;
    } else
    {
      // This is for non-composite objects
      HttpServletRequest request = pageInfo.getServletRequest();
      // These two values are read but not passed on; the driver takes the target from pageInfo.
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      IDiagDriver driver = new DriverFactory().getDriver(pageInfo);

      return driver.getProblemManager().getProblemBucketCounts(startTime, endTime);
    }
  }

  // Inner class to get problem bucket counts from a worker thread for the 
  // target passed in the constructor
  private class PrbBucketCountFetcher implements Runnable
  {
    List<IDiagPrbBktCount> m_prbBktCounts;
    IDiagDriver m_driver;
    Date m_startTime;
    Date m_endTime;

    public PrbBucketCountFetcher(List<IDiagPrbBktCount> prbBktCounts,
        PageInfo pageInfo, String targetName, String targetType, Date startTime, Date endTime) throws DiagException
    {
      m_prbBktCounts = prbBktCounts;
      // The driver is resolved in the constructor on the calling thread, so a DiagException here
      // aborts the whole fan-out before any worker starts.
      m_driver = new DriverFactory()
          .getDriver(pageInfo, targetType, targetName);
      m_startTime = startTime;
      m_endTime = endTime;
    }

    @Override
    public void run()
    {
      try
      {
        List<IDiagPrbBktCount> bucketCounts = m_driver.getProblemManager()
            .getProblemBucketCounts(m_startTime, m_endTime);
        m_prbBktCounts.addAll(bucketCounts);
      } catch (DiagException e)
      {
        s_logger.error(e.getMessage(), e);
      }
    }
  }

  private PageInfo buildDummyPageInfo(PageSegmentContext pageContext)
  {
    HttpServletRequest request = pageContext.getHttpServletRequest();
    HttpServletResponse response = pageContext.getHttpServletResponse();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    Map properties = new HashMap();

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    properties.put("target", targetName);
    properties.put("type", targetType);

    Map queryParams = new HashMap();
    Enumeration names = request.getParameterNames();
    if (names != null)
    {
      while (names.hasMoreElements())
      {
        String name = (String) names.nextElement();
        String[] values = request.getParameterValues(name);
        // Parameters with no values are left out of the map. A single value is stored as a String
        // and several values as a String[].
        if (values == null || values.length == 0)
        {
        } else
        {
          queryParams.put(name, values.length == 1 ? values[0] : values);
        }
      }
    }

    String path = request.getRequestURI();

    return new PageInfo(path, (Map) properties, (Map) queryParams,
        servletContext, request, response);
  }

  private Date getTimeRangeInHours(Date cur, int hour_offset)
  {
    long now = cur.getTime();
    // Floors the time to a whole hour before the offset is applied. For example, 10:47 floors to
    // 10:00, and an offset of 24 hours then gives 10:00 on the previous day. This keeps begin
    // stable within the hour, which keeps the cache key stable too.
    long hoursNow = (now/(ONE_HOUR_IN_MILLIS))*(ONE_HOUR_IN_MILLIS);
    // hour_offset is an int multiplied by a long, so the product is computed in long and does not
    // overflow for day counts in the normal range.
    hoursNow -= (hour_offset*ONE_HOUR_IN_MILLIS);

    return new Date(hoursNow);  
  }

  public class HDMChart extends SwbWaitsBean
  {
    List<IDiagPrbBktCount> m_prbBktCounts =null;

    // Information for marking times of incident on the tab:
    // separate datasources for current vs. past incidents.
    EmChartTimebandDataSource m_timebandSource;
    EmChartTimebandDataSource m_curTimebandSource;

    ListDataObjectList m_iconLegends;
    Date m_begin;  
    Date m_end;  

    /*
     *
     * This class encapsulates the logic to determine icon indicating impact on UI,
     * for the current problem.
     */
    private class ProblemIcon
    {
      int m_iconIndex;
      public int m_nextImpact;
      Map<String,Integer> m_impacts;

      public ProblemIcon(int index)
      {
        m_iconIndex = index;
        m_nextImpact = -1;
        m_impacts = new HashMap<String,Integer>();
      }

      public int getProblemIndex()
      {
        return m_iconIndex;
      }

      public Set getImpacts()
      {
        return m_impacts.keySet();
      }

      public int getImpactIndex(String impactStr)
      {
        Integer impactIndex = m_impacts.get(impactStr);
        if (impactIndex == null)
        {
          // Do not exceed limits
          if (++m_nextImpact > MAX_IMPACT)
            return -1;

          // Create next impact and associate with Name.
          impactIndex = new Integer(m_nextImpact);
          m_impacts.put(impactStr, impactIndex);
        }
        return impactIndex;
      }
    }

    /**
     * Must not exceed the rows of s_icons. The index goes from 0 to MAX_PROBLEM-1.
     */
    private static final int MAX_PROBLEM = 3;
    private static final int MAX_IMPACT  = 3;
    private String [][] s_icons= {{"blueCircle.gif","blueSquare.gif", "blueTriangle.gif"},
                                  {"greenCircle.gif","greenSquare.gif", "greenTriangle.gif"},
                                  {"redCircle.gif","redSquare.gif", "redTriangle.gif"}

                                 };

    // Icon for current incident
    private String s_icon_current = "currentIncident.gif";


    public ListDataObjectList getIconLegends()
    {
      return m_iconLegends;
    }

    public EmChartTimebandDataSource  getCurIncTimebands()
    {
      return m_curTimebandSource;
    }

    public EmChartTimebandDataSource  getIncTimebands()
    {
      return m_timebandSource;
    }

    public Date  getPceChartMinX()
    {
      return m_begin;
    }

    public Date  getPceChartMaxX()
    {
      return m_end;
    }

    /* Sets the time range and builds the incident timeline; the resulting
     * data sources are also placed in the request.
     */
    public void initIncidents(PageInfo pageInfo, 
                             String targetType, 
                             String targetName,
                             Date begin,
                             Date end) 
                           throws DiagException
    {
      // Set the time range and build incidents for it
      m_begin = begin;
      m_end = end;
      buildIncidentTimeline(pageInfo, targetType, targetName);        
    }


    private void buildIncidentTimeline(PageInfo pageInfo, 
                                       String targetType, 
                                       String targetName) 
                throws DiagException
    {
      m_prbBktCounts = null;

      // Reset icon URLs in case of re-entry
      m_waitsChart.setIconURLs(null);

      // Collect bucket counts for all member targets
      m_prbBktCounts = PerfChartView.this.getMultiTargetPrbBucketCounts(pageInfo, m_begin, m_end);
      // Nothing is placed in the request on this path, so the JSP attributes from an earlier build
      // stay as they were.
      if (m_prbBktCounts == null)
        return;

      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext = session.getServletContext();
      List times  = new ArrayList();

      Map<Long,ProblemIcon> problems = new HashMap<Long,ProblemIcon>();

      Map<Long,String> problemKeys = new HashMap<Long,String>();
      int  nextProblem = -1;

      List<EmChartTimebandItem> timeBandList = new ArrayList<EmChartTimebandItem>(m_prbBktCounts.size());

      EmChartTimebandItem  item;
      EmChartTimebandItem [] timeBands;

      // Relative path of the incident icons
      String iconPath = "database/swb/";

      // Ensure that a current incident is marked:
      if (PerfChartView.this.m_currentIncident != null)
      {
        // The current incident's problem uses the blue circle
        String icon = iconPath + s_icons[0][0];  

        long pid = PerfChartView.this.m_currentIncident.getProblemId();
        for (IDiagPrbBktCount pbc : m_prbBktCounts)
        {
          // This loop checks for null entries but the loop below does not, so a null entry would
          // still fail there.
          if ((pbc != null) && (pbc.getCount() > 0)) 
          {
            if (pbc.getProblemId() == pid)
            {
              item =new EmChartTimebandItem(pbc.getStartTime(),
                                          pbc.getEndTime(),
                                          icon, true);
              timeBandList.add(item);
              times.add(pbc.getStartTime());
            }
          }
        }

        // Only problems with at least one bucket in the range get a legend entry. Otherwise index
        // 0 stays free for the other problems.
        if (timeBandList.size() > 0)
        {
          // Present this incident in the legend
          ProblemIcon pidIndex  = new ProblemIcon(++nextProblem);
          // No need to use int from call -- always the same
          pidIndex.getImpactIndex("");
          problems.put(new Long(pid), pidIndex);
          String problemKey = PerfChartView.this.m_currentIncident.getProblem().getProblemKey();
          problemKeys.put(pid, problemKey);
        }
      }  

      // Fetch other incidents
      for (IDiagPrbBktCount pbc : m_prbBktCounts)
      {
        if (pbc.getCount() > 0)
        {
          // Make an item only if time not already in the uniq list
          Date pbcStartTime = pbc.getStartTime();
          // Only one band is drawn per start time. The bands for the current incident were added
          // to times first, so they win over other problems in the same interval.
          if (!times.contains(pbcStartTime))
          {
            Date pbcEndTime = pbc.getEndTime();

            // Problem id could be same for non-current incidents
            Long problemId = new Long(pbc.getProblemId());
            String problemKey = pbc.getProblemKey();

            ProblemIcon pidIndex  = problems.get(problemId);
            if (pidIndex == null)
            {
              // Do not exceed limits
              if (++nextProblem < MAX_PROBLEM)
              {
                pidIndex = new ProblemIcon(nextProblem);
                problems.put(problemId, pidIndex);
                problemKeys.put(problemId, problemKey);
              }
              else
                continue;
            }
            // Impacts are not distinguished; a single impact is used.
            String impactStr="";
            int impactIndex = pidIndex.getImpactIndex(impactStr);
            if (impactIndex < 0) 
              continue;

            String iconname = s_icons[pidIndex.getProblemIndex()][impactIndex];
            String icon = iconPath + iconname;
            item =new EmChartTimebandItem(pbcStartTime, pbcEndTime, icon, true);
            timeBandList.add(item);
            times.add(pbcStartTime);
          }

        }
      }

      m_timebandSource = new EmChartTimebandDataSource ();

      timeBands = new EmChartTimebandItem[timeBandList.size()];
      int pos = 0;
      for (EmChartTimebandItem tb : timeBandList)
      {
        timeBands[pos++] = tb;
      }

      m_timebandSource.setDataItems(timeBands);
      /* Place the time bands in the page -- the rendering jsp will get it
       * by request attribute name. The former attribute is overwritten.
       */
      request.setAttribute(TIMEBANDS_KEY, m_timebandSource);   

      // Mark the creation time of the current incident, if present
      if (PerfChartView.this.m_currentIncident != null)
      {
        m_curTimebandSource = new EmChartTimebandDataSource();

        timeBands = new EmChartTimebandItem[1];
        Date inctime =  PerfChartView.this.m_currentIncident.getCreationTime();
        String icon = iconPath + s_icon_current;
        // A zero-width band, with begin equal to end, marks the single moment the incident was
        // created.
        timeBands[0] = new EmChartTimebandItem( 
                                inctime,
                                inctime,
                                icon, true );
        m_curTimebandSource.setDataItems(timeBands);
        /* This is for current incidents:
         *  Place the time bands in the page -- the rendering jsp will get it
         *  by request attribute name.
         */
        request.setAttribute(CURTIMEBANDS_KEY, m_curTimebandSource);   
      } 

      /* Build the icon legend, one entry per problem and impact, and place
       * it in the page -- the rendering jsp will get it by request attribute name.
       */ 
      DictionaryData litem;  
      m_iconLegends = new ListDataObjectList();

      String iconUrl = EMServletUtil.getContextPath(servletContext) + 
                                   "/images/database/swb/";

      for (Long problemId : problems.keySet())
      {
        String problemKey = problemKeys.get(problemId);
        ProblemIcon picon = problems.get(problemId);
        Set<String> impset = picon.getImpacts();
        int pididx = picon.getProblemIndex();
        for (String imp : impset)
        {
          // Looking up an impact that already exists returns its index and never allocates a new
          // one, so this call cannot return -1 here.
          int impidx = picon.getImpactIndex(imp);
          String iconname = s_icons[pididx][impidx];
          litem = new DictionaryData();
          litem.put("icon", iconUrl + iconname);
          litem.put("problemKey", problemKey);
          String url = SwbUrlFactory.getUrlID(request,
                                              PageId.PRB_TAB_INCIDENTS,
                                              problemId );
          litem.put("problemUrl", url);
          // This stores the whole impact set, not the single impact this item is for.
          litem.put("impact", impset);
          m_iconLegends.addItem(litem);
        }
      }
      request.setAttribute(ICONLEGEND_KEY,m_iconLegends);
    }
  }  
}
