/*
 * Charts the history of a finding as two stacked curves: the finding's impact and the rest of the
 * DB time, from rows supplied by FindingHistoryBean. updateWaitAreaChart fills the inherited chart
 * and sets the slider over the sample range. It then passes the slider's right edge and the raw
 * rows to the parent's updateDetailsTable. setEMConnection sets the flag that isStuckRight reads.
 * The date getters turn the chart's Long millisecond values into Dates, or null when there is no
 * chart or selection.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class FindingHistoryChartBean extends WaitDetailsAreaChartJspBean
{
  private EMConnection m_conn;

  /**
   * Construct with pointer to the parent bean
   */
  public FindingHistoryChartBean(DBMonitoringObject parentBean)
  {
    super(parentBean);
    // The detail window for this chart is three hours, taken from the static default.
    m_detailWindowMilli = DETAIL_WINDOW_MILLI;
  }

  /**
   * Set up m_conn.
   */
  public void setEMConnection(EMConnection conn)
  {
    m_conn = conn;
    // conn must be non-null. The flag derived here changes how isStuckRight treats insufficient
    // data.
    m_isSvrMan = conn.isFeatureEnabled(0);
  }

  /**
   * With svrman, returns m_isStuckRight; otherwise also returns true
   * when the data is not sufficient.
   */
  public boolean isStuckRight()
  {
    if (m_isSvrMan)
      return m_isStuckRight;
    else
      return !m_isSufficientData || m_isStuckRight;
  }

  /**
   * Blocking sessions are never shown for finding history.
   */
  public boolean isCpu()
  {
    return false;
  }

  public void updateWaitAreaChart(ServletContext context, HttpServletRequest req)
  {

    float maxValue = -1f;
    Vector findingHistoryChartData = null;
    AshWaitClassCount waitStateCount = null;
    Object element[] = null;
    HashMap apBlockingData = new HashMap();
    HashMap totalBlockingData = new HashMap();

    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String eventNum = null;
      Long earliest = null;
      Long latest = null;

      float maxVal = 0;

      getWaitAreaChart();

      /**
       * Each element is an Object array: 0th index: sample time, 2nd index: impact,
       * 3rd index: total DB time
       */

      findingHistoryChartData = ((FindingHistoryBean)m_parentBean).getChartMetric(context, req);

      if (findingHistoryChartData != null)
      {
        int numDsts = findingHistoryChartData.size();

        for (int col = 0; col < numDsts; col++)
        {
          element = (Object[])findingHistoryChartData.elementAt(col);
          Long time = new Long(((Timestamp)element[0]).getTime());
          Timestamp t = (Timestamp)element[0];
          Double impact = (Double)element[2];
          Double dbTime = (Double)element[3];
          // The remaining load is DB time minus impact, floored at zero: impact 5 and DB time 3
          // give 0. A null impact or DB time fails when unboxed and ends in the catch below.
          Double otherTime = new Double(dbTime - impact);
          if (otherTime < 0)
            otherTime = new Double(0);

          // Used to calculate max Y range
          if (dbTime > maxVal)
            maxVal = dbTime.floatValue();

          times.add(time);

          // A single sample sets earliest only, leaving latest null.
          if (col == 0)
            earliest = time;
          else if (col == numDsts - 1)
            latest = time;

          // Two values per sample, impact first, in the same order as the two legend names added
          // below.
          values.add(impact);
          values.add(otherTime);

        }
      }// end if findingHistoryChartData != null

      // The curve count is fixed at 2, even when no rows came back.
      m_waitAreaChart.setCurveCount(2);
      ResourceBundle rb = ((FindingHistoryBean)m_parentBean).getRB();
      names.add(rb.getString("FINDING_HISTORY_CHART_IMPACT_LEGEND"));
      names.add(rb.getString("FINDING_HISTORY_CHART_OTHER_LOAD_LEGEND"));

      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);
      setActualMaxValue(maxVal);
      setSlider(false, earliest, latest, null, null);

      // update table result
      long sliderRightLong = -1;
      // The details table is refreshed at the slider's right edge, or at the chart end date when
      // no right edge is set.
      Long sliderRight = (Long)m_waitAreaChart.getSliderRight();
      if (sliderRight != null)
        sliderRightLong = sliderRight.longValue();
      else
        sliderRightLong = m_waitAreaChart.getEndDate().getTime();

      ((FindingHistoryBean)m_parentBean).updateDetailsTable(sliderRightLong, findingHistoryChartData);
    }// end try block
    catch (Exception e)
    {
      // Failures are logged and not rethrown, so the chart may keep only the settings applied
      // before the error.
      logStackTrace(e);
    }
  }// end updateWaitAreaChart method

  public ArrayList getWaitColorsTable()
  {
    return PerfColorUtil.getPickerColors();
  }

  /**
   * Compute the adjusted begin date. Outside historical mode, the range is widened
   * to cover at least one hour.
   */
  public Date getAdjustedBeginDate()
  {
    Date beginDate = m_waitAreaChart.getBeginDate();
    // In historical mode, the begin date is used as is.
    if (((ActivityDetails)m_parentBean).isHistorical())
      return beginDate;

    Date endDate = m_waitAreaChart.getEndDate();
    long timeDiffMS = endDate.getTime() - beginDate.getTime();
    // Example: a 20-minute span is shorter than an hour, so the result is the end time minus 60
    // minutes. A span of an hour or more keeps the original begin date.
    if (endDate.getTime() - beginDate.getTime() < TIME_1_HOUR)
    {
      return new Date(endDate.getTime() - TIME_1_HOUR);
    }
    else
      return beginDate;
  }

  public Date getSelectedMinDate()
  {
    // The slider value is cast to Long; the method returns null when there is no chart or no left
    // selection.
    if ((m_waitAreaChart != null) && (m_waitAreaChart.getSliderLeft() != null))
    {
      return new Date(((Long)m_waitAreaChart.getSliderLeft()).longValue());
    }

    return null;
  }

  public Date getSelectedMaxDate()
  {
    if ((m_waitAreaChart != null) && (m_waitAreaChart.getSliderRight() != null))
    {
      return new Date(((Long)m_waitAreaChart.getSliderRight()).longValue());
    }

    return null;
  }

  public boolean scrollButtonsAvailable()
  {
    return true;
  }

  public String getScrollButtonsAvailable()
  {
    // Gives the scroll-button flag as the string "true".
    return (new Boolean(scrollButtonsAvailable())).toString();
  }

  // Private Variables
  private boolean m_isSvrMan = false;

  /**
   * One hour in milliseconds, 3,600,000.
   */
  private static final long TIME_1_HOUR = 1 * 60 * 60 * 1000;

  // detail window is 3 hours
  static long DETAIL_WINDOW_MILLI = 3 * 60 * 60 * 1000;

  public static final int CPU_COLOR_INDEX = 0;

}// end FindingHistoryChartBean class
