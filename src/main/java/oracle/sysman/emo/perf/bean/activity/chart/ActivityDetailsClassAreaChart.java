package oracle.sysman.emo.perf.bean.activity.chart;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * JavaBean to display the chart for 
 *
 *  -- Activity "Commit" Wait Class
 *  -- Activity "System I/O" Wait Class
 *  -- Activity "User I/O" Wait Class
 *  -- Activity "Other" Wait Class
 *  etc.
 *
 * (basically all the pages using class detail level)
 */
public class ActivityDetailsClassAreaChart extends ActivityDetailsAreaChart
{
  private String m_waitClass;
  private int m_waitStateIdx;

  public ActivityDetailsClassAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * The wait state index is recomputed on every set, and isCpu, isOverview and updateWaitAreaChart
   * all read it. Set the class before updating the chart.
   */
  public void setWaitClass(String waitClass)
  {
    m_waitClass = waitClass;
    m_waitStateIdx  = AshHelper.getWaitStateIndexForClass(m_waitClass);
  }

  public String getWaitClass()
  {
    return m_waitClass;
  }

  /**
   * Wait state index 0 is the CPU class.
   */
  protected boolean isCpu()
  {
    return m_waitStateIdx == 0;
  }

  /**
   * Index 100 marks the overview, which draws every wait class instead of the events of one class.
   */
  public boolean isOverview()
  {
    return m_waitStateIdx == 100;
  }

  /**
   * CPU is checked before overview, and any other index charts the events of that single class.
   */
  public void updateWaitAreaChart(ServletContext application, HttpServletRequest request)
  {
    if (isCpu())
    {
      m_chartUpdater.updateCpuAreaChart(application, request, this);
    }
    else
    {
      if (isOverview())
      {
        m_chartUpdater.updateOverviewAreaChart(application, request, this);
      }
      else
      {
        m_chartUpdater.updateClassWaitAreaChart(application, request, this, m_waitStateIdx);
      }
    }
  }

  
  /**
   * Returns the wait class colors for the chart.
   */
  public ArrayList getWaitColorsTable(boolean isRAC)
  {
    return PerfColorUtil.getWaitColorsList(isRAC);
  }
}
