/*
 * Declares the chart-update operations a source of activity charts supplies, plus two holders that
 * an implementation fills while building series. One holder pairs a name with a count array for an
 * event or class, and the other holds an unnamed array for CPU. Each array has one slot per time
 * point.
 */
package oracle.sysman.emo.perf.bean.activity.chart;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public interface ChartUpdater
{
  public void updateCpuAreaChart(ServletContext application,
				 HttpServletRequest request,
				 WaitDetailsAreaChartJspBean waChart);

  public void updateOverviewAreaChart(ServletContext application,
				      HttpServletRequest request,
				      WaitDetailsAreaChartJspBean waChart);

  public void updateClassWaitAreaChart(ServletContext application,
				       HttpServletRequest request,
				       WaitDetailsAreaChartJspBean waChart,
				       int waitStateIdx);
  public void updateAllEventWaitAreaChart(ServletContext application,
				       HttpServletRequest request,
				       WaitDetailsAreaChartJspBean waChart);

  /**
   * Index k of m_countArr matches the k-th MetricResult in the history; slots start at zero.
   */
  static class EventObj
  {
    protected String m_eventName;
    protected float[] m_countArr;

    protected EventObj(String eventName, int numValues)
    {
      m_eventName = eventName;
      m_countArr  = new float[numValues];
      for (int i = 0; i<numValues; i++)
      {
        m_countArr[i] = 0;
      }
    }
  }

  /**
   * Same per-point layout without a name; the caller supplies the label.
   */
  static class CpuDataObj
  {
    protected float[] m_countArr;

    protected CpuDataObj(int numValues)
    {
      m_countArr  = new float[numValues];
      for (int i = 0; i<numValues; i++)
      {
        m_countArr[i] = 0;
      }
    }
  }
}
