/*
 * Drives a three-curve area chart of CPU, user I/O and other waits built from the ASH_WAIT_EVENTS
 * metric history. The constructor fixes the curve count and the localized curve names.
 * updateWaitAreaChart sets the parent bean's credentials from the request, fetches the history and
 * appends one time and three values per sample. The chart and slider inherited from
 * WaitDetailsAreaChartJspBean receive the results.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;

/**
 *
 * The class is a subclass of WaitDetailsAreaChartJspBean. It shows ASH wait events rollup
 * area chart with three areas: CPU, I/O and Other Wait
 *
 */
public class WaitRollupAreaChart extends WaitDetailsAreaChartJspBean
{

  /**
   *
   * Creates wait details detail area object for WaitDetailsAreaChartJspBean
   *
   * @param parentBean  parent bean reference
   */
  public WaitRollupAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
    m_detailWindowMilli = WaitDetails.RT_DETAIL_WINDOW_MILLI;
    getWaitAreaChart().setCurveCount(3);
    ArrayList names = new ArrayList(3);
    ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), parentBean.getLocale());
    // The order of these names must match the order of the three values added per sample in
    // updateWaitAreaChart.
    names.add(resBundle.getString("CPU_HDR"));
    names.add(resBundle.getString("IO_HDR"));
    names.add(resBundle.getString("WAIT_HDR"));
    getWaitAreaChart().setNames(names);
  }

  /**
   *
   * Implement updateWaitAreaChart method for WaitRollupAreaChart. It fetches the ASH wait event
   * metric history and fills the chart's times and values.
   *
   * @param  context  application context
   * @param  request  http servlet request object
   *
   */
   public void updateWaitAreaChart(ServletContext context, HttpServletRequest request)
   {
       Vector metricHist = null;
       MetricResult metricRes = null;
       DbAshWaitEvents.WaitStateCount waitStateCount = null;
       try
       {
           ArrayList times = new ArrayList();
           ArrayList values = new ArrayList();
           Long earliest = null;
           Long latest = null;
           // The third credential slot is left null; the parent bean must hold these credentials
           // before the metric history is fetched.
           Object[] creds = new Object[] { context, request, null};
           m_parentBean.setCredentials(creds);
           metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(), m_parentBean.getTargetName(),
               m_parentBean.getTargetType(), "ASH_WAIT_EVENTS");
           // A null history still leads to empty times and values being set and to the slider
           // being called with null bounds.
           if(metricHist != null)
           {
               int numDataPoints = metricHist.size();
               for(int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
               {
                   metricRes = (MetricResult)metricHist.elementAt(timeIdx);
                   times.add(new Long(metricRes.getComputeTime()));
                   // Because of the else-if, a history with one sample sets only earliest and
                   // leaves latest null.
                   if(timeIdx == 0)
                       earliest = new Long(metricRes.getComputeTime());
                   else
                   if(timeIdx == numDataPoints - 1)
                       latest = new Long(metricRes.getComputeTime());
                   waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();
                   if(waitStateCount != null)
                   {
                       values.add(new Float(waitStateCount.getCountForCpu()));
                       values.add(new Float(waitStateCount.getCountForUserIoWaits()));
                       values.add(new Float(waitStateCount.getCountForOtherWaits()));
                       // Skips the zero fill below, so each sample contributes exactly three
                       // values.
                       continue;
                   }
                   // A sample without a data object still gets three zero values, which keeps
                   // values at three times the length of times.
                   values.add(new Float(0.0F));
                   values.add(new Float(0.0F));
                   values.add(new Float(0.0F));
               }

           }
           m_waitAreaChart.setTimes(times);
           m_waitAreaChart.setValues(values);
           setSlider(false,  earliest, latest, null, null);
       }
       catch(Exception exception)
       {
           // An exception here is only logged; if it happens before setTimes, the chart keeps its
           // earlier data.
           logStackTrace(exception);
       }
     }

  protected boolean isCpu()
  {
     // This subclass always reports false for the parent's CPU check.
     return false;
  }
}
