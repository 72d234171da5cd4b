/*
 * Bean for the top-events drill-down page. Its constructor installs a RacTopEventsDrillAreaChart
 * as the chart controller, and getWaitAreaChart returns that controller's area chart, named with
 * m_waitKey appended.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.util.NLSUtil;

public class RacTopEventsDrillBean extends RacTopActivityDrillBean {

  public RacTopEventsDrillBean(){
    super.m_waitAreaChart = new RacTopEventsDrillAreaChart (this);
  }

  @Override
  public String getHeader (){
    ResourceBundle rb = NLSUtil.getBundle( RacCommonMsg.class.getName (), getServletRequest());

      
    return rb.getString("ACTIVE_SESSIONS_BY_INST");
  }

  @Override
  public WaitEventAreaChart getWaitAreaChart(){
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
    chart.setChartName( "current.TopEventsDrillDownChart"+m_waitKey );
    return chart;
  }

}
