/*
 * Historic host chart built from a HistPerfPageBean. populate does nothing, so no credentials are
 * set and no request attribute is published, and margins come from the historic initializer using
 * the bean. The CPU chart gets a header and the first default color, and other chart names get the
 * second. When the bean reports load data, a red max-level line sits at its CPU count. Curves link
 * to the host summary page for the bean's host name.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;

public class HostHistoricChart extends GenericChart
{

  /**
   * Only m_bean is set; m_instance stays null, so getNoDataAltText returns null unless a text is
   * set.
   */
  public HostHistoricChart(HistPerfPageBean bean)
  {
    m_bean = bean;

  }

    private ResourceBundle m_rb;

    private ResourceBundle getBundle()
    {
      // Cached after first use and localized by the bean's locale.
      if(m_rb == null)
         m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
																 m_bean.getLocale());
      return m_rb;
    }


  public void populate(ServletContext ctx, HttpServletRequest request) throws Exception
  {
    // nothing to populate for the historic chart
  }


  public int getLeftMargin()
  {
    // Five is added to the historic chart width the initializer computes from the bean.
    return DBInstanceInitializer.getChartWidthHistoric(m_bean)+5;
  }

  public int getRightMargin()
  {
    return DBInstanceInitializer.getChartRightMarginHistoric(m_bean);
  }


    public String getCurveURL(int curveIndex)
    {

        Hashtable emProperties = new Hashtable();
        Hashtable emEvents = new Hashtable();
        emProperties.put("pageType", "current");
        emProperties.put("selTab", "1");
        // The link targets the bean's host name instead of an instance label.
        emProperties.put("target",m_bean.m_hostName);

        emProperties.put("type", "host");

        return PageUtil.getDestination(
               m_bean.getContextPath() +             "/console/monitoring/hostSummary", emProperties, emEvents);
    }


    public String getYAxisTitle()
    {
        String str;
        // The title is a percent label only for versions 10.2 and later without load data; in
        // every other case no title is given.
        return  (m_bean.getVersion_gte10_2() && !m_bean.hasLoad()) ? getBundle().getString("PERCENT") :  (str=null);
    }

    public String getChartHeader()
    {
     
      if(DBInstanceInitializer.CHART_NAME_CPU.equals(getChartName()))
      {
        return (m_bean.hasLoad()? 
                getBundle().getString("HOST_HEADER") : 
                getBundle().getString("HOST"));
      }
      else
        return null;
        
    }

    public Color getCurveColor(int curveIndex)
    {

      if(DBInstanceInitializer.CHART_NAME_CPU.equals(getChartName()))
        return   (Color) GenericChart.defaultTable.get(0); // blue
      else
	      return (Color) GenericChart.defaultTable.get(1); // yellow

    }

    public Object getMaxLevelValue()
    {
        // A CPU count from the bean is shown only with load data; otherwise BaseSVGChart supplies
        // the value.
        return  m_bean.hasLoad() ? new Integer(m_bean.m_cpuCount) : super.getMaxLevelValue();
    }

    public String getMaxLevelLabel()
    {
        if(m_bean.hasLoad())
        {
            return m_bean.m_hyperThreaded  ?
      getBundle().getString("CPU_CORES") :
      getBundle().getString("MAX_CPU");
        }
        return super.getMaxLevelLabel();
    }

    public Color getMaxLevelColor()
    {
        return m_bean.hasLoad() ? Color.red : super.getMaxLevelColor();
    }
    private HistPerfPageBean m_bean;
}
