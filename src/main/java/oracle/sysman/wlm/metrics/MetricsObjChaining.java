/*
 * Fetches the QOS_METRICS history for the target and type given as request parameters and flattens
 * it into one list of MetricsData. Each MetricResult's data object is taken as a Vector of
 * MetricsData and appended in order. A collector timeout triggers another attempt, up to five in
 * all. If every attempt times out, the result is an empty list; any other exception returns null.
 */
package oracle.sysman.wlm.metrics;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.wlmhistdata.MetricsData;

import org.apache.log4j.Category;

public class MetricsObjChaining extends WLMBaseObject
{

  public MetricsObjChaining(PageInfo page, ResourceBundle bundle)
  {
    super(page,bundle);
  }

  public ArrayList<MetricsData> getMetricsData(PageInfo page)
  {

    try
    {
      WLMServerProxy serverProxy=getWLMServerBean(page);

      HttpServletRequest request = page.getServletRequest();

      String target = request.getParameter("target");
      String type =request.getParameter("type");
      String metricId = "QOS_METRICS";
      // Stays null when every attempt times out, which leads to the empty list below.
      Vector<MetricResult> metHistory = null;
      // retry up to 5 times when the metric collector times out
      for (int i = 0; i < 5; i++)
      {
        try
        {
          metHistory = DBUtil.getMetricHistory(request,
                                               target,
                                               type,
                                               metricId,
                                               serverProxy);
        }catch (MetricCollectorTimeoutException e)
          {
             if (s_log.isDebugEnabled())
               s_log.debug(e,e);
          continue;
          }
        // Any attempt that returns, even with null, ends the loop; only a timeout goes round
        // again.
        break;
     }
        ArrayList<MetricsData> metDataHist = new ArrayList<MetricsData> ();
        if (metHistory != null)
        {
          int metHistSZ =  metHistory.size();

          if (s_log.isDebugEnabled())
            s_log.info("metricsobjchaining metHistSZ:"+metHistSZ);

          for (int i=0; i < metHistSZ; i++)
          {
            MetricResult metResult=(MetricResult) metHistory.get(i);
            // A data object that is not a Vector throws here, and the method then returns null.
            Vector<MetricsData> metricDataPerPt = (Vector<MetricsData>) metResult.getDataObject();
            metDataHist.addAll(metricDataPerPt);
          }
          return metDataHist;
        }
        if (s_log.isDebugEnabled())
          s_log.info("MetricsObjchaining metHistory is null");
        return metDataHist;
      }catch (Exception e)
        {
          if (s_log.isDebugEnabled())
          s_log.debug(e,e);
        
        }

    // Reached only through the catch above.
    return null;

  }

  private static Category s_log     = Category.getInstance("wlm.metrics");
}
