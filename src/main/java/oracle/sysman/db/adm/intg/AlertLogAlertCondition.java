/*
 * Decides whether an alert belongs to the alert log metrics by checking the metric name and column
 * in the supplied properties. The context, request and page type are not consulted.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;

public class AlertLogAlertCondition implements Condition
{
  public static final String METRIC_CATEGORY_ALERTLOG             = "alertLog";
  public static final String METRIC_NAME_ALERTLOG_GENERIC         = "genericErrStack";
  public static final String METRIC_NAME_ALERTLOG_ARCHIVEHUNG     = "archiveHungErrStack";
  public static final String METRIC_NAME_ALERTLOG_BLOCKCORRUPT    = "blockCorruptErrStack";
  public static final String METRIC_NAME_ALERTLOG_SESSTERMINATED  = "sessTerminateErrStack";
  private static final String METRIC_CATEGORY_ALERTLOGINCERR = "adrAlertLogIncidentError";
  private static final String METRIC_CATEGORY_ALERTLOGOPRERR = "adrAlertLogOperationalError";

  public boolean isSatisified(ServletContext context, ServletRequest request, String pageType, Map properties)
  {
    boolean satisified = false;

    // Null properties always give false.
    if(properties != null)
    {
      // Metric category
      Object metricCategory = properties.get("metric");

      // Metric name
      Object metricName     = properties.get("metricColumn");

      // The column check applies only to "alertLog". Example: "alertLog" with "genericErrStack" is
      // true, but "alertLog" with any other column is false. Either ADR category is true whatever
      // the column.
      satisified = (METRIC_CATEGORY_ALERTLOG.equals(metricCategory)
        && (METRIC_NAME_ALERTLOG_GENERIC.equals(metricName)
           || METRIC_NAME_ALERTLOG_ARCHIVEHUNG.equals(metricName)
           || METRIC_NAME_ALERTLOG_BLOCKCORRUPT.equals(metricName)
           || METRIC_NAME_ALERTLOG_SESSTERMINATED.equals(metricName)
          )
        ) || METRIC_CATEGORY_ALERTLOGINCERR.equals(metricCategory) || METRIC_CATEGORY_ALERTLOGOPRERR.equals(metricCategory);
    }

    return satisified;
  }
}
