/*
 * Historical wait event area chart that keeps its owning bean, cast to
 * HistoricalWaitDetailsAreaChart, and always reports scroll buttons as available.
 */
package oracle.sysman.emo.perf.bean.wait;

public class HistoricalWaitDetailsEventChart extends WaitEventAreaChart
{
    private HistoricalWaitDetailsAreaChart m_activityChart = null;

    public HistoricalWaitDetailsEventChart(WaitDetailsAreaChartJspBean chartBean)
    {
        super(chartBean);
        m_activityChart = (HistoricalWaitDetailsAreaChart)chartBean;
    }

    @Override
    public boolean scrollButtonsAvailable()
    {
    	return true;
    }
}
