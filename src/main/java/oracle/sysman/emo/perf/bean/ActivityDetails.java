/*
 * Declares the contract for an activity-details page bean, which exposes the target, its refresh
 * choice, the wait area chart and its slider, the ASH contexts, the SVG display switches, and the
 * locale and connection it works with. Callers move the chart slider with updateSlider and refresh
 * the details table with updateDetailsTable. BaseActivityBean implements both through the same
 * step: it fetches a detail metric result for a slider time and loads it into the table.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;

public interface ActivityDetails
{
  public boolean isHistorical();
  public String getTargetName();
  public String getTargetType();
  public String getHeader();
  public String getRefreshChoice();
  public void setRefreshChoice(String refreshChoice);
  public WaitDetailsAreaChartJspBean getActivityDetailsChart();
  public WaitEventAreaChart getWaitAreaChart();
  public HashMap getMasterChartColors();
  public void updateSlider(Long leftEdge, Long rightEdge) throws Exception;
  public AshCtx getAshCtx();
  public AshHistCtx getHistAshCtx() throws SQLException;
  public boolean isStuckRight();
  public void setStuckRight(boolean bStuckRight);
  public boolean getUseSVG();
  public void setUseSVG(boolean b);
  /**
   * BaseActivityBean returns the negation of getUseSVG here.
   */
  public boolean getNotUseSVG();
  public boolean getShowChart();
  public boolean isSvrMan();
  public java.util.Date getDate();
  public String getDetailStartTime();
  public String getDetailIntervalHeader();
  public void setUpdateDetailsMode(boolean f);
  public Locale getLocale();
  public EMConnection getConnection();
  public String getContextPath();
  public Vector getActivityChartMetric(javax.servlet.ServletContext ctx,
                             javax.servlet.http.HttpServletRequest req) throws Exception;

  /**
   * BaseActivityBean uses the first argument as the slider time whose detail result fills the
   * table.
   */
  public void updateDetailsTable(long startTime, Vector chartMetrics);
}
