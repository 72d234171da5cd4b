package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/** Dataless Alerts should be linked to the Metric Detail page, or to the
 * Metric Detail (current) page when the page type is refreshManual. The
 * Condition of the URLGenerator decides for which metrics this applies.
 *
 * @see oracle.sysman.emSDK.intg.URLGenerator
**/

public class DatalessAlertURLGenerator extends URLGenerator implements Condition
{
   private static final Category m_log
            = Category.getInstance(DatalessAlertURLGenerator.class);

   public static final String METRIC_CATEGORY_SUSPSESS = "Suspended_Session";
   public static final String METRIC_NAME_SUSPSESS_DATAOBJECT = "Data_Object";
   public static final String METRIC_NAME_SUSPSESS_QUOTA = "Quota";
   public static final String METRIC_CATEGORY_SNAPSHOTTOOOLD = "Snap_Shot_Too_Old";
   public static final String METRIC_NAME_TABLESPACE = "Tablespace";
   public static final String METRIC_NAME_RBSEGMENT = "Rollback_Segment";
   private static final String METRIC_CATEGORY_ALERTLOGINCERR = "adrAlertLogIncidentError";
   private static final String METRIC_CATEGORY_ALERTLOGOPRERR = "adrAlertLogOperationalError";

   /** Sets the properties as well as encoding type and page name.
   **/
   public DatalessAlertURLGenerator() {
      super();
      setEncodeType("PATHINFO");
      setPageName("monitoring/metricDetail");

      String[] propNames = {
         "target",
         "type",
         "metric",
         "metricColumn",
         "keyValue",
         "pageType",
         "memberStatus",
         "alertType"
         };

      setProperties(propNames);
   }

   @Override
   public synchronized String getURL(ServletContext context,
                        ServletRequest req,
                        Map properties) 
   {
     if (m_log.isDebugEnabled())
        m_log.debug("MetricData override check: starting");

    setPageName("monitoring/metricDetail");

    if (null != properties)
    {
      String pageType = (String) properties.get("pageType");

      if (null != pageType)
      {
        if (m_log.isDebugEnabled())
            m_log.debug("page type is: " + pageType);

        // Calling setPageName here changes the generator's own state, so each call first resets
        // the default page name.
        if ("refreshManual".equals(pageType))
        {
          if (m_log.isDebugEnabled())
              m_log.debug("Page override to METRIC DETAIL CURRENT");
          //In collect now mode the page links to the current metric details page.
          setPageName("monitoring/metricDetailCurrent");
        }
      }
    }   // end of if not null

        
   return super.getURL(context, req, properties);


   }   // end of getURL


   @Override
   public boolean isSatisified(ServletContext context,
                               ServletRequest req,
                               String pageType,
                               Map properties) 
   {
    //If we know for sure that it is only a dataless alert, override the page forcibly
    //1) Check whether condition is satisfied only if its not Embedded Console is mode and properties are not null
      Object metricCategory = properties != null ? properties.get("metric") : null;
      boolean satisfied = false;
    // Embedded DB Console mode, or missing properties, never override the page.
    if (!EMServletUtil.isEmbeddedDBConsoleMode() && properties != null)
    {
    //Objects for Metric Category and Names
    
    Object metricName   = properties.get("metricColumn");
    if (m_log.isDebugEnabled())
	  m_log.debug("checking for override for special metrics....." + metricCategory + ":" + metricName);

    // Checks are case-sensitive. Any metric column of Suspended_Session matches through the later
    // broad clause, which makes the narrower column checks for that category redundant.
    satisfied = ((METRIC_CATEGORY_SUSPSESS.equals(metricCategory) &&
                (METRIC_NAME_TABLESPACE.equals(metricName)||
                 METRIC_NAME_RBSEGMENT.equals(metricName)||
                 METRIC_NAME_SUSPSESS_DATAOBJECT.equals(metricName)|| 
                 METRIC_NAME_SUSPSESS_QUOTA.equals(metricName)))                   
                   ||
                (METRIC_CATEGORY_SNAPSHOTTOOOLD.equals(metricCategory) &&
                 (METRIC_NAME_TABLESPACE.equals(metricName)||
                 METRIC_NAME_RBSEGMENT.equals(metricName)))
                   ||
                (METRIC_CATEGORY_ALERTLOGINCERR.equals(metricCategory))
                   ||
                (METRIC_CATEGORY_ALERTLOGOPRERR.equals(metricCategory))
		   ||
        ("problemTbsp".equals(metricCategory))
		   ||
		(METRIC_CATEGORY_SUSPSESS.equals(metricCategory))
		   ||
	    ("Recovery_Area".equals(metricCategory) && "Free_Space".equals(metricName)));
	if(satisfied)
		return satisfied;
  }

  return false; 
 }

}   // end of class
