/*
 * Builds path-info-encoded links to the metrics/allMetrics page from eight named properties and
 * leaves URL building to the URLGenerator base class. As a Condition it answers false for every
 * request, so it never selects itself.
 */
package oracle.sysman.db.adm.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;

import org.apache.log4j.Category;

/** URL generator for the All Metrics page. Its Condition is never satisfied.
 *
**/

public class AllMetricsURLGenerator extends URLGenerator implements Condition
{
  private static final Category m_log      =
                                            Category.getInstance(AllMetricsURLGenerator.class);

  public AllMetricsURLGenerator()
  {
     super();
        setEncodeType("PATHINFO");
        setPageName("metrics/allMetrics");

        // These names set which entries of the properties map the base generator reads into the
        // link.
        String[] propNames = {"target",
                                 "type",
                                 "metric",
                                 "metricColumn",
                                 "keyValue",
                                 "pageType",
                                 "memberStatus",
                                 "alertType"};
        setProperties(propNames);
   }
  
/**
    Generates the URL based on properties.
  **/
   @Override
   public String getURL(ServletContext context,
         ServletRequest request,
         Map properties)
    {
      // Passes the call on unchanged, so the page name and encoding set in the constructor decide
      // the result.
      return super.getURL(context, request, properties);
    }

    @Override
    public boolean isSatisified(ServletContext context,
       ServletRequest request,
       String pageType,
       Map properties)
    {
       return false; 
    }
}
