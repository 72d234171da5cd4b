/*
 * Backs the RAC historical top wait events page: it fetches the regular-execution historical
 * metric, either now or at a given end time, and feeds the historical area chart built in the
 * constructor. A master interval, which defaults to the last 24 hours, and a detail interval
 * inside it are each held in a one-element array that is also its own lock. outputXML writes the
 * chart, the slider positions, the master interval and the first and last available dates for the
 * chart's update request. It takes those dates from the snapshot table once
 * initHistoricalFirstAndLastAvailableDate has filled them.
 */
package oracle.sysman.emo.rac.perform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

/**
 * The Bean contains the AreaChart bean, the time interval selected
 * 
 */
public class RacTopHistEventsBean extends RacTopEventsBean
{
    /**
     * Chart start and end points in epoch milliseconds; zero means unset and makes getStartTime or
     * getEndTime fill both with a one-day window ending now.
     */
    long m_startTime =0;
    long m_endTime = 0;
  /**
    * Historical wait event page uses two metrics
    * One for regular execution, one for selecting time interval
    * Here the one for regular execution is initiated.
    */
  public RacTopHistEventsBean()
  {
    // The chart is built with a reference back to this bean, and the metric name set next is the
    // one both collect methods query.
    m_waitAreaChart = new RacTopHistEventsAreaChart(this);
    m_metricConstant = "RAC_HIST_ACT_DTL_METRIC";
    // Single-element arrays: the slot holds the current interval, and the array object itself is
    // the lock returned by _getMasterLock and _getDetailLock, so the lock stays fixed while the
    // value changes. Both slots start out null.
    m_masterInterval = new Interval[1];
    m_detailInterval = new Interval[1]; 

  }
  /**
   * Collect Metric result
   */
  public MetricResult collectMetricResult() throws Exception
  {
    MetricResult metResult = null;
    /************************************************************
     * This method gets the current metric result and resturns
     * a MetricResult object
     ************************************************************/
    Vector context = new Vector();
    // The metric context is two Long values: a fixed 0, then the database id of the current
    // request's controller.
    context.add(new Long(0L));
    context.add(new Long(BaseController.getInstance(getServletRequest()).getDbId()));
    // Only attempted when m_isSvrMan is set; otherwise null is returned without any collection.
    if (m_isSvrMan)
    {
      // Up to three attempts: a MetricCollectorTimeoutException is swallowed and the call is
      // retried, and if all three time out the loop ends and null is returned. Other exceptions
      // propagate to the caller.
      for (int i = 0; i < 3; i++)
      {
        try
        {
          metResult = DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), m_metricConstant, context);
          return metResult;

        } catch (MetricCollectorTimeoutException mte)
        {
        }
      }    
    }
    return metResult;
  }
  /**
    * Gets the historical metric result at specified end time
    **/
  protected MetricResult _getMetricResult(Long endTime) throws Exception
  {
    MetricResult metResult = null;
    Vector context = new Vector();
    context.add(new Long(0L));
    context.add(new Long(BaseController.getInstance(getServletRequest()).getDbId()));

    // A single attempt with no retry; a null endTime or m_isSvrMan being false yields null. The
    // context is built the same way as in collectMetricResult.
    if (m_isSvrMan && endTime != null)
    {
      metResult = DBUtil.getMetricResultAtTime(getServletRequest(), getTargetName(), getTargetType(), m_metricConstant, 
                      context, endTime);
    }
    return metResult;
  }
  
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart waitChart = null;
    // Returns null when there is no chart wrapper; otherwise the chart name is set again on every
    // call before the inner chart is returned.
    if (m_waitAreaChart != null)
    {
      waitChart =  m_waitAreaChart.getWaitAreaChart();
      waitChart.setChartName("historical.waitHistEventAreaChart");
    }  
    return waitChart;
  }
  
  
  public Interval getMasterInterval()
  {
    Interval moment; 
    // Locking on the array keeps this read consistent with setMasterInterval; the result is null
    // until a master interval has been set.
    synchronized (_getMasterLock())
    {
      moment = m_masterInterval[0];
    }
    return moment;
  } 

  
  public void setMasterInterval(Interval setTime)
  {
    synchronized (_getMasterLock())
    {
      m_masterInterval[0] = setTime;
    }
    
  }
  
  /**
   *  Detail timeframe is small window within a master timeframe
   */   
  public Interval getDetailInterval()
  {
    Interval moment; 
    synchronized (_getDetailLock())
    {
      moment = m_detailInterval[0];
    }
    return moment;
  } 

  
  public void setDetailInterval(Interval setTime)
  {
    synchronized (_getDetailLock())
    {
      m_detailInterval[0] = setTime;
      // The new selection is logged only when debug output is enabled for _LOG_CATEGORY.
      ExceptionLogger logger = new ExceptionLogger(_LOG_CATEGORY);
      if (logger.isDebugEnabled())
      {
        logger.debug("New detail interval selection is ["+setTime+"]");
      }
    }
  }
  
  /**
   *  Update Method.  
   *  Return a TimeInterval with the Master Timeframe Intervals as start & end dates
   */
  
  public TimeInterval getTimeInterval()
  {
    long endTime, startTime;
    // The monitor is re-entrant, so the nested getMasterInterval call on the same lock does not
    // block.
    synchronized (_getMasterLock())
    {
      Interval ival = getMasterInterval(); 
      // If the master interval hasn't been initialized yet, we will have a null object
      // Thus, the next command will throw a null pointer exception
      if (ival != null)
      {
        endTime = ival.getEndTime().getTime();
        startTime = ival.getStartTime().getTime();
      }
      else
      {
        // With no master interval the dereference throws, and the catch supplies the default: the
        // end is now and the start is HIST_MASTER_WINDOW_MILLI (24 hours) earlier, e.g. an end of
        // 90,000,000 ms gives a start of 3,600,000 ms.
        try
        {
          endTime = ival.getEndTime().getTime();
          startTime = ival.getStartTime().getTime();
        } catch (Exception e)
        {
          endTime = System.currentTimeMillis();
          startTime = endTime - HIST_MASTER_WINDOW_MILLI;
        }
      }
    }
    // Built from primitive times read under the lock, so a later setMasterInterval does not change
    // the returned object.
    return new TimeInterval(getLocale(),new Timestamp(startTime), new Timestamp(endTime));
  }

  /**
    *  Method sets the masterInterval based on the timeInterval passed in
    */
  public void setTimeInterval(TimeInterval tI)
  {
    // Stores whatever interval tI wraps; the detail interval is left as it was.
    setMasterInterval(tI.getInterval());
  }
  
  /**
   * Convenience method to return the length of an interval.
   * The order of the two dates does not matter.
   */
  public static long getIntervalLengthInMilliSec(Date after, Date before)
  {
    long afterMilliSec = after.getTime();
    long beforeMilliSec = before.getTime();
    
    // Absolute difference, e.g. after 4000 and before 1000, or the reverse, both give 3000.
    return afterMilliSec > beforeMilliSec ?
      afterMilliSec - beforeMilliSec : beforeMilliSec - afterMilliSec;
  }
  
  /**
   * Convenience method to roll from one time to another
   */
  public static Date roll(Date oldDate, long milliSec)
  {
    // A negative milliSec moves backwards; oldDate itself is not modified because a new Date is
    // returned.
    return new Date(oldDate.getTime() + milliSec);
  }

  // lock objects
  Object _getMasterLock()
  {
    // Because both arrays are final, every caller synchronizes on the same object for the whole
    // life of the bean.
    return m_masterInterval; 
  }
  Object _getDetailLock()
  {
    return m_detailInterval; 
  }
  
   //  Override from bean
  public  String  getDetailIntervalHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("HIST_30MIN_DETAIL_HDR");
  }
  
  public String getDetailStartTime()
  {
    // Formats a medium date with a full time in the page locale. Without a left slider position
    // the start is 30 minutes (HIST_DETAIL_WINDOW_MILLI) before getDate(); otherwise the slider
    // value, held as a Long of epoch milliseconds, is used.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
    if (getWaitAreaChart().getSliderLeft() == null)
      return df.format(new Date(getDate().getTime()-HIST_DETAIL_WINDOW_MILLI));
    else  
      return df.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
  }

  public long getDetailStartLong()
  {
    // Same rule as getDetailStartTime but in raw milliseconds, e.g. getDate() at 10,000,000 ms
    // with no slider gives 8,200,000 ms.
    if (getWaitAreaChart().getSliderLeft()== null)
      return getDate().getTime()-HIST_DETAIL_WINDOW_MILLI;
    else 
      return ((Long)getWaitAreaChart().getSliderLeft()).longValue();
  }
  
  public long getDetailIntervalLength()
  {
    return HIST_DETAIL_WINDOW_MILLI;
  }

/**
 * To get update url for Historical Performance:Top Wait chart.
 */  
  public String outputXML(ServletContext ctx, HttpServletRequest req)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    // Chart data goes first under the sd prefix, then the slider positions, which are written as
    // the text null when unset.
    getWaitAreaChart().outputXML("sd",buf);
    buf.append("<sliderLeft>"+getWaitAreaChart().getSliderLeft()+"</sliderLeft>");
    buf.append("<sliderRight>"+getWaitAreaChart().getSliderRight()+"</sliderRight>");

    // Use the OMS time zone offset when it is known
    if (getOmsTZOffset()!=-1)
      buf.append("<timezoneOffset>"+getOmsTZOffset()+"</timezoneOffset>");

    // The update URL is sent only once: it is cleared after being written, so later calls omit it
    // until it is set again.
    if (m_dynamicUpdateUrl != null)
    {
      buf.append("<updateUrl>"+m_dynamicUpdateUrl+"</updateUrl>"); 
      m_dynamicUpdateUrl = null;
    }
    // Each getTimeInterval call reads the master interval again; with none set, both bounds come
    // from the now-minus-24-hours default.
    buf.append("<intervalLeft>"+getTimeInterval().getInterval().getStartTime().getTime()+"</intervalLeft>");
    buf.append("<intervalRight>"+getTimeInterval().getInterval().getEndTime().getTime()+"</intervalRight>");

    // Take the first and last date from the DBA_HIST tables if known,
    // otherwise from the chart
    if (m_historicalFirstAvailableDate != null && m_historicalLastAvailableDate != null)
    {
      // The snapshot dates are used only when both are known; otherwise both bounds come from the
      // chart, formatted with m_df, so either way they are medium date strings.
      String firstAvailableDate = m_historicalFirstAvailableDate;
      buf.append("<firstAvailableDate>"+firstAvailableDate+"</firstAvailableDate>");
      String lastAvailableDate = m_historicalLastAvailableDate;
      buf.append("<lastAvailableDate>"+lastAvailableDate+"</lastAvailableDate>");
    }
    else
    {
      String firstAvailableDate = m_df.format(getWaitAreaChart().getBeginDate());
      buf.append("<firstAvailableDate>"+firstAvailableDate+"</firstAvailableDate>");
      String lastAvailableDate = m_df.format(getWaitAreaChart().getEndDate());
      buf.append("<lastAvailableDate>"+lastAvailableDate+"</lastAvailableDate>");
    }
    
    buf.append("</data>\n");
    return buf.toString();
  }

  public void initHistoricalFirstAndLastAvailableDate(EMConnection econ)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      // Earliest snapshot start and latest snapshot end; an aggregate without grouping returns one
      // row even when the table is empty.
      String sql = "select min(BEGIN_INTERVAL_TIME), max(END_INTERVAL_TIME) from dba_hist_snapshot";
      ps = econ.prepareStatement(sql);
      rs = ps.executeQuery();
      if (rs.next())
      {
        // A null minimum means no snapshot exists, so both date fields stay as they were and
        // outputXML falls back to the chart's dates.
        java.sql.Timestamp ts = rs.getTimestamp(1);
        // make sure snapshot exists
        if (ts != null)
        {
          java.util.Date d = new java.util.Date(ts.getTime());
          // Stored as preformatted strings in m_df's format, the same form outputXML writes out.
          m_historicalFirstAvailableDate = m_df.format(d);
          ts = rs.getTimestamp(2);
          d = new java.util.Date(ts.getTime());
          m_historicalLastAvailableDate = m_df.format(d);
        }
        else
        {
          ExceptionLogger logger = new ExceptionLogger(_LOG_CATEGORY);
          if(logger.isDebugEnabled())
            logger.debug("RacTopHistEventsBean snapshot does not exist");
        }
      }
    }
    catch (SQLException sqle)
    {
      // return without doing anything, slider need not be constrained
    }
    finally
    {
      // Closes the statement and result set on every path, including after a swallowed
      // SQLException, which leaves both dates unchanged.
      JDBCUtil.close(ps, rs);
    }
  }
  
  public void setHistoricalFirstAvailableDate(String firstAvailableDate)
  {
    m_historicalFirstAvailableDate = firstAvailableDate;
  }
  
  public void setHistoricalLastAvailableDate(String lastAvailableDate)
  {
    m_historicalLastAvailableDate = lastAvailableDate;
  }

  /*
   * Sets Chart Start Point
   */
  public void setStartTime(long moment)
  {
    m_startTime = moment;
  }

  /*
   * Returns Start
   */
  public long getStartTime()
  {
    // Zero means unset: the end becomes now and the start one calendar day earlier, and both
    // fields are overwritten.
    if (m_startTime==0)
    {
      Calendar cvalue = Calendar.getInstance();
      m_endTime = cvalue.getTimeInMillis();
      cvalue.add(Calendar.DATE, -1);
      m_startTime = cvalue.getTimeInMillis();
    }
    return m_startTime;
  }

  /*
   * Sets Chart End point
   */
  public void setEndTime(long moment)
  {
    m_endTime = moment;
  }

  /*
   * Returns End point
   */
  public long getEndTime()
  {
    // Same lazy default as getStartTime; this also overwrites m_startTime, even when it had
    // already been set.
    if (m_endTime==0)
    {
      Calendar cvalue = Calendar.getInstance();
      m_endTime = cvalue.getTimeInMillis();
      cvalue.add(Calendar.DATE, -1);
      m_startTime = cvalue.getTimeInMillis();
    }
    return m_endTime;
  }

  protected final Interval[] m_masterInterval;
  protected final Interval[] m_detailInterval;
  /**
   * A 30-minute detail window and a 24-hour master window, both in milliseconds.
   */
  static final long HIST_DETAIL_WINDOW_MILLI = 1800000;
  static final long HIST_MASTER_WINDOW_MILLI = 24*60*60*1000;
  static final String _LOG_CATEGORY = "em.database.RacHistEventBean";  
  /**
   * Formatter for the available-date strings; it uses the default locale, not the page locale.
   */
  protected DateFormat m_df = DateFormat.getDateInstance(DateFormat.MEDIUM);
  protected String m_historicalFirstAvailableDate;
  protected String m_historicalLastAvailableDate;
  
}
