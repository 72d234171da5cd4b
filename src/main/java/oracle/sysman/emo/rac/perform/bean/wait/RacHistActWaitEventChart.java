package oracle.sysman.emo.rac.perform.bean.wait;

import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;

/**
 * <p>
 * Wait event stacked chart, present event samples
 * Used by activity page
 *
 */
public class RacHistActWaitEventChart extends RacConsumerWaitEventChart
{
  /**
   * Keeps the chart bean cast to the history area chart type.
   */
  private RacHistWaitDetailsAreaChart m_activityChart = null;

  /**
   * Create WaitEvent chart for History Consumer Activity Group pages
   *
   */
  public RacHistActWaitEventChart(WaitDetailsAreaChartJspBean chartBean)
  {
    super(chartBean);
    // The constructor throws ClassCastException unless chartBean is a RacHistWaitDetailsAreaChart.
    m_activityChart = (RacHistWaitDetailsAreaChart) chartBean;
  }

 
}
