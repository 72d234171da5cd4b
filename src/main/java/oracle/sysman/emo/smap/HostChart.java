/*
 * Host chart built on a live DBInstance that acts on its chart name: the CPU chart gets a header,
 * the instance's Y-axis label and the first default color, while any other name gets a per-second
 * title and the second color. When the instance reports load data, the max-level line is red at
 * the maximum CPU count and labeled as cores or maximum CPU depending on hyperthreading; otherwise
 * the superclass values are used. Each curve links to the host summary page for the instance's
 * host.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;

public class HostChart extends GenericChart
{
    private ResourceBundle m_rb;
    public HostChart(DBInstance instance)
    {
        m_instance = instance;
      
    }
    
    private ResourceBundle getBundle()
    {
      // The bundle is cached after the first call and uses the instance's locale.
      if(m_rb == null)
         m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
																 m_instance.getLocale());
      return m_rb;
    }
    
    public String getChartHeader()
    {
      // only the CPU chart has a header
      if(DBInstanceInitializer.CHART_NAME_CPU.equals(getChartName()))
      {
        // With load data the header uses the HOST_HEADER key, otherwise the plain HOST key.
        return (m_instance.hasLoad() ? 
                getBundle().getString("HOST_HEADER") : 
                getBundle().getString("HOST"));
      }
      else
        return null;
        
    }

    public Format getYAxisLabelFormat()
    {
        // One decimal place on labels and on getMaxValueString, so 2.45 shows as about "2.5".
        return new DecimalFormat("#0.0");
    }

  public void populate(ServletContext ctx, HttpServletRequest request) throws Exception
  {
    super.populate(ctx, request);
  }

    public String getCurveURL(int curveIndex)
    {

        // No events are added; the empty table is still passed to getDestination.
        Hashtable emProperties = new Hashtable();
        Hashtable emEvents = new Hashtable();
        emProperties.put("pageType", "current");
        emProperties.put("selTab", "1");
        // The target is the instance's host-details label, and selTab "1" with pageType "current"
        // picks the page view.
        emProperties.put("target",m_instance.getHostDetailsLinkLabel());

        emProperties.put("type", "host");

        return PageUtil.getDestination(
               m_instance.getContextPath() +                                "/console/monitoring/hostSummary", emProperties, emEvents);
    }

    public String getYAxisTitle()
    {
      if(DBInstanceInitializer.CHART_NAME_CPU.equals(getChartName()))
        return m_instance.getYAxisLabel();
      else
      // system chart
        return getBundle().getString("SP_PER_SECOND");
    }

    public Color getCurveColor(int curveIndex)
    {
      // Both branches ignore curveIndex, so every curve on one chart shares a single color.
      if(DBInstanceInitializer.CHART_NAME_CPU.equals(getChartName()))
        return   (Color) GenericChart.defaultTable.get(0); // blue
      else
	      return (Color) GenericChart.defaultTable.get(1); // yellow
    }

    public Object getMaxLevelValue()
    {
        // Without load data the max-level value comes from BaseSVGChart.
        return  m_instance.hasLoad()? new Integer(m_instance.m_maxCpu) : super.getMaxLevelValue();
    }

    public String getMaxLevelLabel()
    {
        // The label is picked only when load data exists, keeping it in step with getMaxLevelValue
        // and getMaxLevelColor.
        if(m_instance.hasLoad())
        {
            return m_instance.m_hyperThreaded ?
      getBundle().getString("CPU_CORES") 
      : getBundle().getString("MAX_CPU");
        }
        return super.getMaxLevelLabel();
    }

    public Color getMaxLevelColor()
    {
        return m_instance.hasLoad() ? Color.red : super.getMaxLevelColor();
    }
    
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
}
