package oracle.sysman.emo.rac.perform.bean.wait;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;

public class RacHistWaitDetails
  extends RacConsumerActivity
{
  /**
   * Aggregation choice may be set to AGGREGATION_BY_INSTANCES or
   * AGGREGATION_BY_WAITS to determine how the Historical page will be
   * aggregated.
   */
  private String m_aggregationChoice = 
    RacCustomization.AGGREGATION_BY_WAITS;

  public RacHistWaitDetails()
  {
    super();
    // The chart receives this bean, so the bean must create it before anything can query it. Later
    // casts to RacHistWaitDetailsAreaChart depend on this concrete type.
    m_waitAreaChart = new RacHistWaitDetailsAreaChart(this);

    // "Overview" is the wait class shown until another one is chosen.
    m_waitClass = "Overview"; // set default wait_class to "Overview"

    m_metricConstant = "RAC_HIST_ACT_DTL_METRIC"; // set default value

    // Initialize interval objects
    m_masterInterval = new Interval[1];
    m_detailInterval = new Interval[1];
  }

  /**
   * Set the aggregationChoice that is represented by this consumer bean
   * object.
   * 
   * @param   aggregationChoice
   * @see     #getAggregationChoice()
   * @see     RacCustomization#AGGREGATION_BY_INSTANCES
   * @see     RacCustomization#AGGREGATION_BY_WAITS
   */
  public void setAggregationChoice(String aggregationChoice)
  {
    m_aggregationChoice = aggregationChoice;
  }

  /**
   * Get the aggregation choice that is represented by this consumer bean
   * object.
   * 
   * @return  aggregation choice
   * @see     #setAggregationChoice(String)
   * @see     RacCustomization#AGGREGATION_BY_INSTANCES
   * @see     RacCustomization#AGGREGATION_BY_WAITS
   */
  public String getAggregationChoice()
  {
    return(m_aggregationChoice);
  }
  
  public MetricResult collectMetricResult()
    throws java.lang.Exception
  {
    String targetType = getTargetType();
    String service = getServletRequest().getParameter("service");
    if (service == null || service.length() == 0)
    {
      service = getServiceName();
    }
    long serviceHash = 0;
    // With no service from the request or the bean, the hash stays 0.
    if (service != null && service.length() > 0)
    {
      serviceHash = ((RacHistWaitDetailsAreaChart)m_waitAreaChart)
        .getServiceHash(service);
    }

    // The metric context is positional: the service hash comes first, then the database id.
    Vector context = new Vector();
    context.add(new Long(serviceHash));
    context.add(new Long(
      BaseController.getInstance(getServletRequest()).getDbId()));

    // Metric data is fetched only when m_isSvrMan is set; otherwise the caller receives null.
    if (m_isSvrMan)
      return DBUtil.getMetricResult(getServletRequest(),
                        getTargetName(), targetType, m_metricConstant, context);
    else
      return null;
  }

  protected MetricResult _getMetricResult(Long rightEdge)
    throws java.lang.Exception
  {
    MetricResult metResult = null; 

    String datasource = getDatasource();
    String targetType = getTargetType();

    String service = getServletRequest().getParameter("service");
    if (service == null || service.length() == 0)
    {
      service = getServiceName();
    }
    long serviceHash = 0;
    if (service != null && service.length() > 0)
    {
      serviceHash = ((RacHistWaitDetailsAreaChart)m_waitAreaChart)
        .getServiceHash(service);
    }
    Vector context = new Vector();
    context.add(new Long(serviceHash));
    context.add(new Long(
      BaseController.getInstance(getServletRequest()).getDbId()));

    // The non-short-circuit & evaluates every operand. A result is fetched only when a right edge
    // is given and no datasource is set; otherwise null is returned.
    if (m_isSvrMan & (rightEdge != null) & (datasource == null))
    {
      metResult =
        DBUtil.getMetricResultAtTime(getServletRequest(),
                        getTargetName(), targetType, m_metricConstant,
                        context, rightEdge);
    }
    
    return metResult;
  }
    
  /** 
   * @return      String that represents localized header for the page
   */
  public String getHeader()
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                          getServletRequest());
    return (rb.getString("ACTIVITY_DETAILS"));
  }

  public void updateSlider(Long leftEdge, Long rightEdge)
    throws Exception
  {
    super.updateSlider(leftEdge, rightEdge);
  }
  
  /**
   * Get the WaitEventAreaChart.
   *
   *
   * @return      AreaChart
   */
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = null;
    if (m_waitAreaChart != null)
    {
      chart = m_waitAreaChart.getWaitAreaChart();
      // Each call renames the chart. Because the area chart is shared, its name is reset on every
      // access.
      chart.setChartName("historical.waitEventAreaChart");
    }
    return chart;
  }

  /*-----------------------------------------------------------------------
   * Time selection methods
   *----------------------------------------------------------------------*/

  /**
   * @return        element of m_masterInterval[] in a synchronized section
   */
  public Interval getMasterInterval()
  {
    // The lock object is the final one-slot array, so its identity never changes even when the
    // slot's value is replaced.
    synchronized (_getMasterLock())
    {
      return m_masterInterval[0];
    }
  }

  /**
   * @param         masterInterval   element of m_masterInterval in a 
   *                                   synchronized construct
   */
  public void setMasterInterval(Interval masterInterval)
  {
    synchronized (_getMasterLock())
    {
      m_masterInterval[0] = masterInterval;
    }
  }

  /**
   * @return        element of m_detailInterval[] in a synchronized section
   */
  public Interval getDetailInterval()
  {
    synchronized (_getDetailLock())
    {
      return m_detailInterval[0];
    }
  }

  /**
   * @param         detailInterval   element of m_detailInterval in a 
   *                                   synchronized construct
   */
  public void setDetailInterval(Interval detailInterval)
  {
    // Logging happens inside the lock, so the logged interval is the one just stored.
    synchronized (_getDetailLock())
    {
      m_detailInterval[0] = detailInterval;
      ExceptionLogger log = new ExceptionLogger(_LOG_CATEGORY);
      if (log.isDebugEnabled())
      {
        log.debug("New detail interval selection is [" + detailInterval + 
                  "]");
      }
    }
  }
  
  /**
   * @return        TimeInterval object based on internal master interval
   */
  public TimeInterval getTimeInterval()
  {
    long endTime, beginTime;
    
    // The master lock is held across both reads, so begin and end come from the same Interval even
    // if setMasterInterval runs concurrently. Reentrancy lets getMasterInterval take the same lock
    // again.
    synchronized (_getMasterLock())
    {
      Interval masterInterval = getMasterInterval();
      if (masterInterval != null)
      {
        endTime   = masterInterval.getEndTime().getTime();
        beginTime = masterInterval.getStartTime().getTime();
      }
      else
      {
        // With no master interval this falls back to the 24 hours ending now. For example, an end
        // of 90,000,000 ms gives a begin of 3,600,000 ms.
        try
        {
          endTime  = masterInterval.getEndTime().getTime();
          beginTime = masterInterval.getStartTime().getTime();
        }
        catch(Exception e)
        {
          // Set to values that can be used throughout this method call
          endTime   = System.currentTimeMillis();
          beginTime = (endTime - RacHistWaitDetails.HIST_MASTER_WINDOW_MILLI);
        }
      }
    }

    return new TimeInterval(getLocale(), 
                            new Timestamp(beginTime), 
                            new Timestamp(endTime));
  }

  /**
   * @param         timeInterval   sets internal master interval from this
   *                               TimeInterval object
   */
  public void setTimeInterval(TimeInterval timeInterval)
  {
    // Only the Interval is kept. The TimeInterval's locale is not stored, and getTimeInterval
    // rebuilds the result using getLocale().
    setMasterInterval(timeInterval.getInterval());
  }

  /**
   * Static utility to calculate the length of the time interval.
   *
   * @param         date1    Date       first Date to be compared
   * @param         date2    Date       second Date to be compared
   * @return        long                length of the interval in
   *                                      milliseconds
   */
  public static long getIntervalLengthInMilliSec(Date date1, Date date2)
  {
    long date1InMilliSec = date1.getTime();
    long date2InMilliSec = date2.getTime();
    // The result is the absolute difference, so argument order does not matter. For example, dates
    // at 5,000 and 2,000 ms give 3,000 either way.
    return date1InMilliSec > date2InMilliSec ? 
             date1InMilliSec - date2InMilliSec : 
             date2InMilliSec - date1InMilliSec;
  }

  /**
   * Static utility to roll the given date by a given amount of milliseconds.
   *
   * @param         oldDate        Date       old Date to be rolled
   * @param         milliSec       long       milliseconds amount to roll
   * @return        Date                      rolled date
   * @see           #getIntervalLengthInMilliSec(Date,Date)
   */
  public static Date roll(Date oldDate, long milliSec)
  {
    // A negative amount rolls the date backward. For example, 10,000 ms rolled by -4,000 gives
    // 6,000.
    return new Date(oldDate.getTime() + milliSec);
  }
  
  /*---------------------------------------------------------------
   * Non-public methods
   *--------------------------------------------------------------*/

  /** 
   * @return      Object   synchronization object for master time interval
   */
  Object _getMasterLock()
  {
    return m_masterInterval;
  }

  /** 
   * @return      Object   synchronization object for detail time interval
   */
  Object _getDetailLock()
  {
    return m_detailInterval;
  }
  
  /*---------------------------------------------------------------
   *  Real-time methods
   *---------------------------------------------------------------*/
  
  /** 
   * Override super class so that we can have different local language string
   * @return      String that represents localized
   *                     "Last 30 min Detail" header
   * @see         oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity#getDetailIntervalHeader()
   */
  public String getDetailIntervalHeader()
  {
    // The bundle is resolved from getLocale() rather than the request, unlike getHeader.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());  
    return (rb.getString("HIST_30MIN_DETAIL_HDR"));
  }

  public String getDetailStartTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(
      DateFormat.MEDIUM, DateFormat.FULL, getLocale());
    // With no slider position, the detail window starts 30 minutes before getDate(). For example,
    // 10,000,000 ms becomes 8,200,000 ms.
    if(getWaitAreaChart().getSliderLeft()==null)
      return formatter.format(new Date(getDate().getTime() - HIST_DETAIL_WINDOW_MILLI));
    else
      return formatter.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
  }
  
  public long getDetailStartLong()
  {
    // This uses the same default as getDetailStartString: with no slider position the start is
    // getDate() minus 1,800,000 ms. Otherwise the slider's left edge, a Long, is used.
    if(getWaitAreaChart().getSliderLeft()==null)
      return getDate().getTime() - HIST_DETAIL_WINDOW_MILLI;
    else
      return ((Long)getWaitAreaChart().getSliderLeft()).longValue();
  }

  /** 
   * @return      long    Time interval of this Consumer Object in milliseconds,
   *                         which is 30 minutes
   * @see     oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity#getDetailIntervalLength()
   */
  public long getDetailIntervalLength()
  {
    return HIST_DETAIL_WINDOW_MILLI;
  }
  
  /**
   * Output dynamic data into XML.
   *
   * @param   context         A Servlet Context
   * @param   request         A Servlet Request
   * @return  xml string
   * @see     oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity#outputXML(ServletContext,HttpServletRequest)
   */
  public String outputXML(ServletContext context, HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    // "sd" is the element name passed to the chart's XML writer.
    getWaitAreaChart().outputXML("sd", buf);

    buf.append("<sliderLeft>" + getWaitAreaChart().getSliderLeft() +
                "</sliderLeft>");
    buf.append("<sliderRight>" + getWaitAreaChart().getSliderRight() +
                "</sliderRight>");
    // A value of -1 means no OMS time-zone offset is known, and the element is left out.
    if (getOmsTZOffset() != -1)
    {
      buf.append("<TZOffset>" + getOmsTZOffset() + "</TZOffset>");
    }
    // The update URL is emitted once and then cleared, so later responses omit it until it is set
    // again.
    if (m_dynamicUpdateUrl != null)
    {
      buf.append("<updateUrl>" + m_dynamicUpdateUrl +
                  "</updateUrl>");
      m_dynamicUpdateUrl = null;
    }

    // getTimeInterval is called twice, so each call takes the master lock separately.
    buf.append("<intervalLeft>" + 
      getTimeInterval().getInterval().getStartTime().getTime() + 
      "</intervalLeft>");
    buf.append("<intervalRight>" + 
      getTimeInterval().getInterval().getEndTime().getTime() + 
      "</intervalRight>");
    // Dates from the snapshot table are used only when both are known. Otherwise both come from
    // the chart's own range, so the pair always comes from a single source.
    if (m_historicalFirstAvailableDate != null &&
         m_historicalLastAvailableDate != null)
    {
      String firstAvailableDate = m_historicalFirstAvailableDate;
      buf.append("<firstAvailableDate>" + firstAvailableDate + 
                    "</firstAvailableDate>");
      String lastAvailableDate = m_historicalLastAvailableDate;
      buf.append("<lastAvailableDate>" + lastAvailableDate + 
                    "</lastAvailableDate>");
    }
    else
    {
      String firstAvailableDate = 
        m_df.format(getWaitAreaChart().getBeginDate());
      buf.append("<firstAvailableDate>" +
                    firstAvailableDate + "</firstAvailableDate>");
      String lastAvailableDate = 
        m_df.format(getWaitAreaChart().getEndDate());
      buf.append("<lastAvailableDate>" +
                    lastAvailableDate + "</lastAvailableDate>");
    }

    // The instance mapping is needed only when the chart is aggregated by instance. Each target
    // name and display name is emitted in list order, so the two lists pair up by index.
    if (getAggregationChoice().equals(
      RacCustomization.AGGREGATION_BY_INSTANCES))
    {
      getLegendMapping (context, request);
      buf.append("<map>\n");
      for (int i = 0; i < m_instTgtNames.size(); i++)
      {
        buf.append("<it>" + m_instTgtNames.get(i) + "</it>\n");
      }
      for (int i = 0; i < m_instDispNames.size(); i++)
      {
        buf.append("<dn>" + m_instDispNames.get(i) + "</dn>\n");
      }
      buf.append("</map>\n");
    }

    buf.append("</data>\n");

    return (buf.toString());
  }

  public void initHistoricalFirstAndLastAvailableDate(EMConnection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Timestamp ts = null;
    
    String sql =
      "select min(BEGIN_INTERVAL_TIME), max(END_INTERVAL_TIME) " +
      "from dba_hist_snapshot";
    
    try
    {
      pstmt = conn.prepareStatement(sql);
      rs = pstmt.executeQuery();
      // min/max with no GROUP BY always yields one row, so a null first column means
      // dba_hist_snapshot has no rows. In that case both fields keep their previous values.
      if (rs.next())
      {
        ts = rs.getTimestamp(1);
        if (ts != null)
        {
          Date d = new Date(ts.getTime());
          m_historicalFirstAvailableDate = m_df.format(d);
          
          ts = rs.getTimestamp(2);
          d = new Date(ts.getTime());
          m_historicalLastAvailableDate = m_df.format(d);
        }
        else
        {
          ExceptionLogger log = new ExceptionLogger(_LOG_CATEGORY);
          if (log.isDebugEnabled())
            log.debug("RacHistWaitDetails snapshot does not exist");
        }
      }      
    }
    catch (SQLException e)
    {
      /* log the failure; the available dates keep their previous values */
      ExceptionLogger log = new ExceptionLogger(_LOG_CATEGORY);
      log.error("RacHistWaitDetails snapshot query failed: " + e);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
  public void setHistoricalFirstAvailableDate(String date)
  {
    m_historicalFirstAvailableDate = date;
  }
  
  public void setHistoricalLastAvailableDate(String date)
  {
    m_historicalLastAvailableDate = date;
  }
  public void setStartTime(long startTime)
  {
     m_startTime = startTime;
  }
  public long getStartTime()
  { 
    // Zero marks "not yet set". Whichever getter runs first fills both ends with the day ending
    // now, so the pair stays consistent. For example, at 1,000,000,000 ms the end becomes
    // 1,000,000,000 and the start becomes 913,600,000, or one calendar day earlier.
    if(m_startTime == 0)
    {
      Calendar cal = Calendar.getInstance();
      m_endTime = cal.getTimeInMillis();
      cal.add(Calendar.DAY_OF_MONTH, -1);
      m_startTime =  cal.getTimeInMillis();
    }
    return  m_startTime;
  }
  public void setEndTime(long startTime)
  {
     m_endTime = startTime;
  }
  public long getEndTime()
  {
    // This mirrors getStartTime. A zero end resets both ends to the day ending now, which
    // overwrites any start time already stored.
    if(m_endTime == 0)
    {
      Calendar cal = Calendar.getInstance();
      m_endTime = cal.getTimeInMillis();
      cal.add(Calendar.DAY_OF_MONTH, -1);
      m_startTime =  cal.getTimeInMillis();
    }
    return  m_endTime;
  }
  long m_startTime = 0;
  long m_endTime = 0;
  
  /*---------------------------------------------------------------
   * Data members
   *--------------------------------------------------------------*/

  /**
   * Detail and master intervals are stored as one slot arrays, so that
   * the arrays themselves can serve as the synchronization objects for
   * reading and replacing their values.
   */
  protected final Interval[] m_masterInterval;
  protected final Interval[] m_detailInterval;

  /* Set to 30 minutes to represent slider range */
  static final long HIST_DETAIL_WINDOW_MILLI = 1800000L;  // 30 min * 6e4 ms/min

  /* Set to 24 hours to represent slider range */
  static final long HIST_MASTER_WINDOW_MILLI = 86400000;  // 24 h * 3.6e6 ms/h

  /* Log category to be used for this class */
  static final String _LOG_CATEGORY = 
    "em.database.RacHistWaitDetails";

  /**
   * The date format is fixed to US MEDIUM, so the available dates written to XML do not depend on
   * the user's locale.
   */
  protected DateFormat m_df = DateFormat.getDateInstance(DateFormat.MEDIUM, 
    Locale.US);
  protected String m_historicalFirstAvailableDate;
  protected String m_historicalLastAvailableDate;
}
