package oracle.sysman.emo.perf.bean.sql;

import java.util.HashMap;

import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;

/**
 * The activity of a SQL statement (real-time or historical) as the SQL details page and its
 * activity table see it: the statement, its activity charts and the table of the sessions
 * executing it, and the time slider of the chart.
 */
public interface SessActivityDetails
{
  /**
   * @return the SQL id of the statement
   */
  public String getSqlId();

  /**
   * @return the plan hash value of the statement's plan shown
   */
  public String getPlanHashValue();

  /**
   * @return true if the statement is a PL/SQL call
   */
  public boolean isPLSQL();

  /**
   * @return the chart of the activity of the statement
   */
  public WaitDetailsAreaChartJspBean getActivityDetailsChart();

  /**
   * @return the wait class area chart of the activity
   */
  public WaitEventAreaChart getWaitAreaChart();

  /**
   * @return the colours of the chart's wait classes, by wait class
   */
  public HashMap getMasterChartColors();

  /**
   * @return the table of the sessions executing the statement in the detail interval
   */
  public SessActivityDetailsTableUIDS getAggregatedDetailsTable();

  /**
   * Moves the detail interval of the chart.
   * @param leftEdge start of the interval, in milliseconds since the epoch
   * @param rightEdge end of the interval, in milliseconds since the epoch
   */
  public void updateSlider(Long leftEdge, Long rightEdge) throws Exception;

  /**
   * @return true if the slider follows the latest data
   */
  public boolean isStuckRight();
}
