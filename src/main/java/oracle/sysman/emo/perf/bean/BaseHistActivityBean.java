package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;

/**
 * Base class for historical activity pages. The master chart shows the selected time interval, and
 * the detail chart shows a fixed 30-minute window inside it.
 */
abstract public class BaseHistActivityBean extends BaseWaitsBean
  implements ActivityDetails
{
  // Log category to use.
  final static   String    _LOG_CATEGORY = "em.database.HistSessionActivity";

  public boolean isHistorical() { return true; }

  public WaitDetailsAreaChartJspBean  getActivityDetailsChart()
  {
      return m_waitAreaChart;
  }

  public void init(EMConnection c) 
			throws SQLException
	{
		super.init(c);

		// The feature flag is read once at init and cached for isSvrMan.
		m_isSvrMan = c.isFeatureEnabled(0);
		m_waitAreaChart.setEMConnection(c); 
	}
     
  /**
   * Maps each curve legend to its curve index, so callers can give the same colour to the same
   * legend across charts.
   */
  public HashMap getMasterChartColors()
	{
		int count = getWaitAreaChart().getCurveCount();
		HashMap colors = new HashMap();
		for(int i = 0; i < count; i++)
		{
			String key = getWaitAreaChart().getCurveLegend(i);
			colors.put(key, new Integer(i));
		}
		return colors;
	}

  public java.util.Date getDate()
  {
      return (new Date());
  }

  public WaitEventAreaChart getWaitAreaChart() 
  {
    WaitEventAreaChart waitEventAreaChart = getActivityDetailsChart().getWaitAreaChart();
    {
      waitEventAreaChart.setChartName(getChartName());
    }
    return waitEventAreaChart;
  }

  abstract protected  String getChartName();

  /*
   ********************************************************************
   * getHeader
   * 
   *	Abstract method inherited from ActivityDetails interface. This
   *	method returns the "Activity Details" header
   ********************************************************************
   */
  public  String getHeader()
  {
    ResourceBundle rb =
            ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    return rb.getString("ACTIVITY_DETAILS");
  }

  /*
   ********************************************************************
   * getRefreshChoice
   ********************************************************************
   */
  public String getRefreshChoice()
  {
      return "HIST_CUST";
  }

  /*
   ********************************************************************
   * setRefreshChoice
   ********************************************************************
   */
  public void setRefreshChoice(String refreshChoice) {}
               
  /*
   ********************************************************************
   * getDetailInterval
   ********************************************************************
   */ 
  public Interval getDetailInterval()
  {
      return m_detailInterval;
  }
  
  /*
   ********************************************************************
   * updateSlider
   ********************************************************************
   */              
  public void updateSlider(Long leftEdge, Long rightEdge)
	  throws InvalidIntervalException, Exception
  {
    TimeInterval timeInterval = getTimeInterval();
    if (timeInterval == null) throw new InvalidIntervalException();
    Interval newMasterInterval = timeInterval.getInterval();
    long earliest = newMasterInterval.getStartTime().getTime();
    long latest = newMasterInterval.getEndTime().getTime();

    // since slider move: leftEdge and rightEdge can be different from previous one.
    // it is necessary to update master metric slider with leftEdge and rightEdge of detail slider
    // The top chart should be replaced by the lines that represent the leftEdge
    // and right edge of the detail slider
    getActivityDetailsChart().setSlider(false, new Long(earliest), new Long(latest), null, null);
    // The master slider is reset to the whole interval first. The detail slider is then placed,
    // and its returned right edge drives the detail window. That edge may differ from the
    // requested rightEdge.
    Long newRightEdge = getActivityDetailsChart().setSlider(true, null, null, leftEdge, rightEdge);

    m_detailInterval = _computeDetailInterval(newRightEdge.longValue());
    
    // The detail table is rebuilt from m_metricHist after every slider move. A null m_metricHist
    // is passed through as is.
    setupDetailsTable(m_metricHist);

  }

  /*
   ********************************************************************
   * isStuckRight
   ********************************************************************
   */              
  public boolean isStuckRight()   { return false; } // does nothing...

  /*
   ********************************************************************
   * setStuckRight
   ********************************************************************
   */              
  public void setStuckRight(boolean bStuckRight) 
  {
    getActivityDetailsChart().setStuckRight(bStuckRight);
  }
    
  /*
   ********************************************************************
   * getAshCtx
   ********************************************************************
   */              
  public AshCtx getAshCtx() { return null; } // does nothing...

  /*
   ********************************************************************
   * setTimeInterval
   ********************************************************************
   */              
  public void setTimeInterval(TimeInterval timeInterval)
  {
    super.setTimeInterval(timeInterval);
    Interval masterInterval = getTimeInterval().getInterval();
    // The detail window is kept only while it lies inside the new master interval. Otherwise it is
    // moved to the last 30 minutes of the master interval.
    if ((m_detailInterval == null) ||
      (!(masterInterval.includes(m_detailInterval))))
      {
        m_detailInterval = _computeDetailInterval(masterInterval.getEndTime().getTime());
      }
    // Slider errors are swallowed, so setting an interval never fails because of chart state.
    try
    {
        updateSlider(new Long(m_detailInterval.getStartTime().getTime()), 
                     new Long(m_detailInterval.getEndTime().getTime()));
    }
    catch (Exception e) {}
  }

  // output fresh,  slider position and the X-Y data points..
  public String outputXML()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    getWaitAreaChart().outputXML("sd",buf);
    buf.append("<sliderLeft>"+getWaitAreaChart().getSliderLeft()+"</sliderLeft>");
    buf.append("<sliderRight>"+getWaitAreaChart().getSliderRight()+"</sliderRight>");
    outputTZOffsetXML(buf, false);
    // The XML shows the slider edges as held by the chart. Edges that have not been set are
    // written as the text "null".
    buf.append("<firstAvailableDate>" + getFirstAvailableDateForFlex() + "</firstAvailableDate>");
    buf.append("<lastAvailableDate>" + getLastAvailableDateForFlex() + "</lastAvailableDate>");
    buf.append("</data>\n");
    return buf.toString();
  }

  protected Interval _computeDetailInterval(long endTime)
  {
      // For example, an endTime of 10:30 gives the window 10:00 to 10:30. The window is always
      // exactly HIST_DETAIL_WINDOW_MILLI long.
      return (new Interval(new Timestamp(endTime - BaseHistActivityBean.HIST_DETAIL_WINDOW_MILLI),
                           new Timestamp(endTime)));
  }

  /*
   * return getDetailIntervalHeader
   */
  public String getDetailIntervalHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return  ( rb.getString("HIST_30MIN_DETAIL_HDR"));
  }

  /*
   ********************************************************************
   * return slider start descriptor to display 
   * in activity details histogram.
   ********************************************************************
   */
  public String getDetailStartTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()); 
    // With no slider set, the start falls back to 30 minutes before now.
    if (getWaitAreaChart().getSliderLeft() == null)
      return formatter.format(new Date(getDate().getTime() - HIST_DETAIL_WINDOW_MILLI));
    return formatter.format(new Date(((Long)getWaitAreaChart().getSliderLeft()).longValue()));
  }
  
  public boolean getUseSVG()
  {
    return m_useSVG;
  }

  public void setUseSVG(boolean b)
  {
    m_useSVG = b;
  }

  public boolean getNotUseSVG()
  {
    return !m_useSVG;
  }

  public boolean getShowChart()
  {
      // refresh and display
      getActivityDetailsChart().updateWaitAreaChart(null, null);
      return true;
  }

  public TableUIDataSource getDetailsTable()
  {
      return (null);
  }

  public boolean isSvrMan() { return m_isSvrMan; }

  /**
   * Used to match timestamps between activity detail's time interval
   * and master metric's data.
   *
   * @return the index of the first cached metric that has a timestamp
   * >= time.
   */
  protected int getMetricDetailElemIndex(long time,
                                         boolean bStart)
  {
      // these should never occur b/c we have at least 2
      // snapshot timestamp. Length error in TimeInterval is okay to
      // throw up to the UI.
      ((MetricResult)m_metricHist.elementAt(0)).getComputeTime();
      // Both elementAt calls throw if m_metricHist is empty. The history is expected to hold at
      // least two entries.
      long endTime = ((MetricResult)m_metricHist.elementAt(m_metricHist.size() - 1)).getComputeTime();
      for (int i = 0; i < m_metricHist.size(); i++)
      {
          MetricResult metricResult = (MetricResult)m_metricHist.elementAt(i);
          long elemTime = metricResult.getComputeTime();
          if (elemTime >= time)
          {
              if (bStart)
              {
                  // note that at there exists at least 2 cached metrics...
                  return ((elemTime != time) ? ((i >= 1) ? i - 1 : 0) : i);
              }
              return i;
          }
      }
      // A time past the last sample clamps to the last index. A time before all samples cannot
      // reach here because the first sample already qualifies, so 0 is returned.
      if (time > endTime)
          return m_metricHist.size() - 1; 
      return 0;
  }

 /*
   ********************************************************************
   * getMinIconCount
   * 
   *	Since Historical Activity does not support Icon Area Bars, we 
   *  will override this method in order to prevent Icon Area Bars from
   *  being displayed
   ********************************************************************
   */
  protected int getMinIconCount() { return (-1); }

  /**
   * For historical reports, the timeinterval bean will be last 30 minutes in 
   * which the historical data is available. 
   * In case of custom size, we need to adjust end time to fall within 
   * available snapshot timestamps, within allowable time interval.
   *
   * The length of the time interval changes only when 
   * - one of the edges of the time interval bean is before the 
   *   minimum allowed time.
   * - one of the edges of the time interval bean is after the
   *   max allowed time.
   */
  protected TimeInterval adjustTimeInterval(TimeInterval timeInterval)
      throws InvalidIntervalException, java.sql.SQLException,
             NoSuchInstanceException
  {
      if (timeInterval == null) return timeInterval;

      Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
      // At least three snapshots are needed in total. Fewer make this throw
      // InvalidIntervalException instead of returning an interval.
      if (allTimestamps.length < 3)
      {
          // too few snapshots to show a meaningful interval
          throw new InvalidIntervalException();
      }
      m_firstSnapshotTime = allTimestamps[0];
      m_secondSnapshotTime = allTimestamps[1];
      m_lastSnapshotTime = allTimestamps[allTimestamps.length - 1];
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
      DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
      Timestamp[] timestamps = 
          m_oraInstance.getSnapshotTimestamps(timeInterval.getInterval());
      // If fewer than two snapshots fall inside the requested interval, the interval is returned
      // unchanged.
      if ((timestamps == null) || (timestamps.length < 2))
      {
          return timeInterval;
      }
      
      // The outer bounds are widened by one minute around the first and last snapshots, and the
      // tolerance limits by two minutes. An edge up to two minutes outside therefore still counts
      // as within range.
      Date firstTimestamp = roll(allTimestamps[0], Calendar.MINUTE, -1);
      Date lastTimestamp = roll(allTimestamps[allTimestamps.length-1], Calendar.MINUTE, 1);
      Date firstLimit = roll(allTimestamps[0], Calendar.MINUTE, -2);
      Date lastLimit = roll(allTimestamps[allTimestamps.length-1], Calendar.MINUTE, 2);
      if (!timeInterval.getInterval().getStartTime().before(firstLimit) 
          && !timeInterval.getInterval().getEndTime().after(lastLimit))
      {
          // within the limits: snap the edges to the snapshot timestamps
          timeInterval.setStartDate(df.format(timestamps[0]));
          timeInterval.setStartTime(tf.format(timestamps[0]));
          timeInterval.setEndDate(df.format(timestamps[timestamps.length - 1]));
          timeInterval.setEndTime(tf.format(timestamps[timestamps.length - 1]));
          return timeInterval;
      }

      // since firstTimestamp ends and lastTimestamp starts around the
      // time boundary, we should: 
      // 1. ALWAYS set start time to firstTimestamp, and end time
      //    to the right of this start time. But not more than
      //    max size, set by m_defaultTimeUnit & m_defaulTimeAmount.
      // 2. ALWAYS set end time to lastTimestamp. Even if there are
      //    still possible earlier time or the number of timestamps
      //    fits within the slider. And set start time to the range of
      //    the end time, that is -1 * m_defaultTimeAmount.
      //    But not before the firstTimestamp

      int count = timestamps.length;
      // The start is clamped to one minute before the first snapshot, and the end is set to one
      // default length later. If that end would pass the last bound, the original end is kept.
      if (timeInterval.getInterval().getStartTime().before(firstLimit))
      {
          timeInterval.setStartDate(df.format(firstTimestamp));
          timeInterval.setStartTime(tf.format(firstTimestamp));
          Date t = roll(firstTimestamp, m_defaultTimeUnit, m_defaultTimeAmount);
          if (t.before(lastTimestamp))
          {
              timeInterval.setEndDate(df.format(t));
              timeInterval.setEndTime(tf.format(t));
          }
          return timeInterval;
      }
      else if (timeInterval.getInterval().getEndTime().after(lastLimit))
      {
          // This is the mirror case: the end is clamped to one minute after the last snapshot, and
          // the start is set one default length earlier, but only if that start stays after the
          // first bound.
          timeInterval.setEndDate(df.format(lastTimestamp));
          timeInterval.setEndTime(tf.format(lastTimestamp));
          Date t = roll(lastTimestamp, m_defaultTimeUnit, -1*m_defaultTimeAmount);
          if (t.after(firstTimestamp))
          {
              timeInterval.setStartDate(df.format(t));
              timeInterval.setStartTime(tf.format(t));
          }
          return timeInterval;
      }
      // Reaching this point would need both edge tests to be false, which the first branch already
      // returns on. This recursive call is never reached.
      timeInterval = adjustTimeInterval(timeInterval);
      return timeInterval;
  }

  // can scroll right when the last snapshot is more than a minute after
  // the end of the current time interval
  protected boolean canScrollRight()
    throws InvalidIntervalException, java.sql.SQLException, NoSuchInstanceException
  {
    // 60000 ms is one minute. Scrolling right is allowed only when more than a minute of snapshots
    // lies beyond the current end.
    return ((getLastSnapshotTime().getTime() -
             getTimeInterval().getInterval().getEndTime().getTime()) > 60000);
  }

  protected boolean canScrollLeft()
    throws InvalidIntervalException, java.sql.SQLException, NoSuchInstanceException
  {
    // Scrolling left likewise needs more than a minute of snapshots before the current start.
    return ((getTimeInterval().getInterval().getStartTime().getTime() -
             getFirstSnapshotTime().getTime()) > 60000);
  }

  protected abstract void setupDetailsTable(Vector metricHist);

  public abstract AshHistCtx getHistAshCtx() throws SQLException;

  public abstract Vector getActivityChartMetric(ServletContext context,
                      HttpServletRequest req) throws Exception;

  private boolean m_useSVG = true;
  /**
   * 30 minutes, or 1,800,000 ms.
   */
  public      static final    long            HIST_DETAIL_WINDOW_MILLI = 30 * 60 * 1000;
  /**
   * 24 hours, or 86,400,000 ms.
   */
  static final    long            HIST_MASTER_WINDOW_MILLI = 24 * 60 * 60 * 1000;   
  protected Interval        m_masterInterval;
  protected WaitDetailsAreaChartJspBean m_waitAreaChart;   
  protected Interval              m_detailInterval;
  protected boolean               m_isSvrMan = false;
  protected Vector m_metricHist;

    public void updateDetailsTable(long endTime, Vector metricHist)
    {
	// The detail window always moves to end at endTime. The table is rebuilt only while update
	// mode is on.
	m_detailInterval =_computeDetailInterval(endTime);
	
	if( m_bUpdateDetailsMode )
	  setupDetailsTable(metricHist);	         
    }

  public void setUpdateDetailsMode(boolean updateDetailsMode ) 
  {
    m_bUpdateDetailsMode = updateDetailsMode;
  }

  protected boolean m_bUpdateDetailsMode = true;  
}
