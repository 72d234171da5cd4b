package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
 * Links to the metric detail page, or the current detail page in manual refresh mode. isSatisified
 * accepts only WCR metrics and ADR alert log error categories.
 */
public class AlertCycleDetailsURLGenerator extends URLGenerator implements Condition
{
  private static final Category m_log  = Category.getInstance(AlertCycleDetailsURLGenerator.class);
  private static final String METRIC_CATEGORY_ALERTLOGINCERR = "adrAlertLogIncidentError";
  private static final String METRIC_CATEGORY_ALERTLOGOPRERR = "adrAlertLogOperationalError";
  
  private static final String METRIC_CATEGORY_DB_REPLAY = "WCR";
  
  // Managing the page override for display.
  // if the metric is in manual refresh mode, we override the page
  // to the alert detail current is we have
  // alert log metric (incident or operational)
  public AlertCycleDetailsURLGenerator()
  {
    // These defaults are the properties and page the base generator builds the URL from.
    setEncodeType("PATHINFO");
    setPageName("monitoring/metricDetail");
    String[] propNames = new String[]{"target", "type", "metric", "metricColumn", "keyValue", "lastAction", "lastActionStatus", "lastActionStatusMsg", "severityGuid", "cycleGuid", "pageType", "pageName", "ctxType", "pageNameContext"};
    setProperties(propNames);
  }

  public synchronized String getURL(ServletContext context, ServletRequest request, Map properties)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Alert Detail override: starting");

    setPageName("monitoring/metricDetail");
    if(properties != null)
    {
      // we set the page name depending on the pageType ...
      String pageType = (String) properties.get("pageType");

      if(pageType != null)
      {
        if(m_log.isDebugEnabled())
          m_log.debug("page type is: " + pageType);

        if("refreshManual".equals(pageType))
        {
          if(m_log.isDebugEnabled())
            m_log.debug("Page override to ALERT DETAIL CURRENT");
          // This changes shared instance state. Each call resets it to the default page first,
          // and calls are serialized so concurrent requests do not interfere.
          setPageName("monitoring/metricDetailCurrent");
        }
      }
    }

    return super.getURL(context, request, properties);
  }
  
  public boolean isSatisified(ServletContext context, ServletRequest request, String pageType, Map properties)
  {    
    // Putting this in specially to cover DB replay
    Object metricCategory = properties.get("metric");
    // WCR is accepted before the embedded-mode check, so it links even in embedded DB Console
    // mode.
    if (METRIC_CATEGORY_DB_REPLAY.equals(metricCategory))
    {
    	return true;
    }
    // Make sure we're not in embedded mode...
    if(EMServletUtil.isEmbeddedDBConsoleMode())
      return false;

    boolean satisified = false;
    if(properties != null)
    {      
      // Metric name
      Object metricName     = properties.get("metricColumn");
      
      if(m_log.isDebugEnabled())
        m_log.debug("checking for override for metrics: " + metricCategory + ":" + metricName);
      
      boolean metricSatisfied = (METRIC_CATEGORY_ALERTLOGINCERR.equals(metricCategory) || METRIC_CATEGORY_ALERTLOGOPRERR.equals(metricCategory));
      
      // We don't have incidents vs operational metrics, so now we must check to see
      // whether we are coming from CA, which we will not do.  This is a manual way
      // to avoid showing metrics for those coming from CA, which we currently disable.
      
      Object caGuid = properties.get("caSeverityGuid");
      // An empty caSeverityGuid counts as absent. Any other value suppresses the link.
      boolean isForCA = (caGuid!=null && (!"".equals(caGuid)));
      
      satisified = metricSatisfied && !isForCA;
      
    }

    return satisified;
  }
}
