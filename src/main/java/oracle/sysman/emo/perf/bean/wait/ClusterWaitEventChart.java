/*
 * Adapts the wait-event area chart to cluster waits. Legend entries link to per-event drill-down
 * pages built by RacLinkingUtil, the max-level line is hidden, and curve colors come from the wait
 * colors table. getLegendLinks also writes the legend names into the static
 * RacClusterWaitController.legendNames field, so code reading that field depends on this method
 * having run first.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;

import oracle.sysman.db.rac.RacClusterWaitController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class ClusterWaitEventChart extends WaitEventAreaChart
{
  public ClusterWaitEventChart(WaitDetailsAreaChartJspBean chartBean)
  {
    super(chartBean);
  }

  /**
   * Builds one legend item per curve. Overview charts link with the slider's left and right times
   * when both are Long, and without a range otherwise. CPU charts get no link. Other charts link
   * only when the connection reports version 10 or higher. In historical mode each call adds
   * "HIST_CUST". Items with a null URL still fill their slot, so indices match curves.
   */
  public EmChartImageMapDataSource getLegendLinks(boolean isHistorical)
  {
    EmChartImageMapItem[] array = new EmChartImageMapItem[getCurveCount()];
    for (int i = 0; i < getCurveCount(); i++)
    {
      String legendURL = null;
      if (isHistorical)
      {
        if (m_chartBean.isOverview())
        {
          if ((getSliderLeft() instanceof Long) && (getSliderRight() instanceof Long))
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i), ((Long)getSliderLeft()).longValue(),
                    ((Long)getSliderRight()).longValue(), "HIST_CUST");
          else
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i), "HIST_CUST");
        }
        else if (m_chartBean.isCpu())
        {
          legendURL = null;
        }
        else
        {

          if (m_chartBean.m_parentBean.getConnection().isVersionEqualOrHigher("10"))
          {
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i), "HIST_CUST");
          }
        }

        array[i] = new EmChartImageMapItem("", legendURL);

      }

      else
      {
        if (m_chartBean.isOverview())
        {
          if ((getSliderLeft() instanceof Long) && (getSliderRight() instanceof Long))
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i), ((Long)getSliderLeft()).longValue(),
                    ((Long)getSliderRight()).longValue());
          else
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i));
        }
        else if (m_chartBean.isCpu())
        {
          legendURL = null;
        }
        else
        {
          if (m_chartBean.m_parentBean.getConnection().isVersionEqualOrHigher("10"))
          {
            legendURL =
                RacLinkingUtil.getWaitDrillDownEventURL(m_chartBean.m_parentBean.getContextPath(), m_chartBean.getTargetName(),
                    m_chartBean.getTargetType(), getCurveLegend(i));
          }
        }

        array[i] = new EmChartImageMapItem("", legendURL);
      }
    }
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    // Static field shared by every instance; the most recent call sets it.
    RacClusterWaitController.legendNames = getChartLegend();
    return imageMap;
  }

  /**
   * The no-argument form is the real-time case.
   */
  public EmChartImageMapDataSource getLegendLinks()
  {
    return this.getLegendLinks(false);
  }

  public boolean hideMaxLevel()
  {
    return true;
  }

  public Color getCurveColor(int index)
  {
    try
    {
      // If this lookup throws ArrayIndexOutOfBoundsException, the shared OTHER_COLOR is used
      // instead.
      return (Color)getWaitColorsTable().get(index);
    }
    catch (ArrayIndexOutOfBoundsException arr)
    {
      return PerfColorUtil.OTHER_COLOR;
    }

  }
}
