/*
 * Adds no members to its parent chart type; the history drill-down chart creates it as its wait
 * area chart.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public class RacTopActHistDrillEvent extends RacTopActivityDrillEventChart 
{
    public RacTopActHistDrillEvent(WaitDetailsAreaChartJspBean chartBean)
    {
      super(chartBean);
    }
}
