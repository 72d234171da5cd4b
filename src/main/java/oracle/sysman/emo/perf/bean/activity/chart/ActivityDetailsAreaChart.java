/*
 * Supplies the area chart for the activity details region. Data loading goes to the chart
 * updater's all-event method, and the class adds date helpers on top. For a live (non-historical)
 * chart, the begin date is pushed back so the chart spans at least one hour. Slider positions,
 * stored as millisecond Longs, are turned into Dates, and scroll buttons are offered only for
 * historical data.
 */
package oracle.sysman.emo.perf.bean.activity.chart;

import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * JavaBean to display the chart for 
 * the "Activity" page "Activity Details"
 * region of the page.
 */
public class ActivityDetailsAreaChart extends WaitDetailsAreaChartJspBean
{
  /**
   * One hour in milliseconds, the shortest span a live chart is allowed to show.
   */
  private static final long TIME_1_HOUR = 60 * 60 * 1000L;
  public static final int  CPU_COLOR_INDEX = 0;

  public ActivityDetailsAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }


  protected boolean isCpu()
  {
    return false;
  }


  public void updateWaitAreaChart(ServletContext application, HttpServletRequest request)
  {
    m_chartUpdater.updateAllEventWaitAreaChart(application, request, this);
  }

  
  /**
   * Returns the wait event colors for the chart.
   */
  public ArrayList getWaitColorsTable()
  {
    return PerfColorUtil.getWaitEventColors( getWaitAreaChart(), 
                                                m_parentBean.getConnection() ); 
  }
  
  
  public Date getAdjustedBeginDate()
  {
    Date beginDate = m_waitAreaChart.getBeginDate();

    if (((ActivityDetails)m_parentBean).isHistorical())
    {
      return beginDate;
    }

    Date endDate = m_waitAreaChart.getEndDate();

    // Example: begin 10:20 and end 10:50 is a 30-minute span, so the method returns 9:50, which is
    // one hour before the end.
    if (endDate.getTime() - beginDate.getTime() < TIME_1_HOUR)
    {
      // we need an hour of data, so extend the histogram by adjusting the start date backwards
      return new Date(endDate.getTime() - TIME_1_HOUR); 
    }

    return beginDate;
  }

  public Date getSelectedMinDate()
  {
    if (m_waitAreaChart != null && m_waitAreaChart.getSliderLeft() != null)
    {
      // The stored slider value is cast to Long, so any other type throws ClassCastException. A
      // null chart or an unset slider gives null.
      return new Date(((Long) m_waitAreaChart.getSliderLeft()).longValue());
    }
    return null;
  }

  public Date getSelectedMaxDate()
  {
    if (m_waitAreaChart != null && m_waitAreaChart.getSliderRight() != null)
    {
      return new Date(((Long) m_waitAreaChart.getSliderRight()).longValue());
    }
    return null;
  }


  public boolean scrollButtonsAvailable()
  {
    return ((ActivityDetails)m_parentBean).isHistorical();
  }

  public String getScrollButtonsAvailable()
  {
    // String form of scrollButtonsAvailable, either "true" or "false", for use in the page.
    return ""+scrollButtonsAvailable();
  }
}
