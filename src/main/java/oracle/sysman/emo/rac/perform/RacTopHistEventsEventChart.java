/*
 * Historical RAC event chart: it keeps the bean in m_chartBean and always asks the parent for
 * legend links with the flag set to true.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public class RacTopHistEventsEventChart extends RacTopEventsEventChart
{
  public RacTopHistEventsEventChart(WaitDetailsAreaChartJspBean bean)
  {
    super(bean);
    m_chartBean = bean;
  }

  public EmChartImageMapDataSource getLegendLinks()
  {
    return super.getLegendLinks(true);
  }

}
