/*
 * Supplies the header, y-axis title, curve colors, drilldown links and scaling level for the
 * real-time I/O chart. Two inputs drive these choices: whether the chart name equals the
 * throughput chart constant, and the instance's rate type. Localized text comes from a message
 * bundle for the instance's locale, which is loaded once and then reused. Only rate type 0 gets
 * per-function colors and drilldown URLs; other rate types fall back to superclass colors and have
 * no links.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.util.ArrayList;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class IO11Chart extends GenericChart
{
  /**
   * Every other method reads locale, rate type and target details through this instance.
   */
  public IO11Chart( DBInstance instance)
  {
    m_instance = instance;
  }


  /**
   * The bundle is loaded on the first call and cached in m_rb, so a later change to the instance's
   * locale does not affect it.
   */
  private java.util.ResourceBundle getBundle()
  {
    if ( m_rb == null)
      m_rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(), m_instance.getLocale());

    return m_rb;
  }


  public String getChartHeader()
  {

    // Rate type 1 selects the IOTYPE key, 2 selects the CG key and any other value selects the
    // FUNCTION key. Charts that are not throughput charts get the REQS variant of the same key.
    if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
    {
      if ( m_instance.getRateType() == 1  )
      {
        return getBundle().getString( "IO_MB_PS_BY_IOTYPE");
      }
      else if ( m_instance.getRateType() == 2  )
      {
        return getBundle().getString( "IO_MB_PS_BY_CG");
      }
      else
      {
        return getBundle().getString( "IO_MB_PS_BY_FUNCTION");

      }
    }
    else
    {
      if ( m_instance.getRateType() == 1  )
      {
        return getBundle().getString( "IO_REQS_PS_BY_IOTYPE");
      }
      else if ( m_instance.getRateType() == 2  )
      {
        return getBundle().getString( "IO_REQS_PS_BY_CG");
      }
      else
      {
        return getBundle().getString( "IO_REQS_PS_BY_FUNCTION");

      }
    }
  }

  /**
   * Flag to hide the marker for the max level.
   */
   public boolean hideMaxLevel()
   {
     return true;
   }


   public String getCurveURL( int idx)
   {
     String url = null;
     // Rate types other than 0 return null, so those curves have no drilldown. The curve's legend
     // text is passed as the drilldown name.
     if ( m_instance.getRateType() == 0 )
     {
       String rateType = "RATE";
       if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
       {
         rateType = "THROUGHPUT";
       }
       url = LinkingUtil.getIoDrilldownRealtimeURL(
                   m_instance.getContextPath(), m_instance.getTargetName()
                   , m_instance.getTargetType(), getCurveLegend( idx), rateType);
     }
     return url;
   }

   public Color getCurveColor( int idx)
   {
     // The bounds check comes first, so with a palette of 5 colors an idx of 5 gets the superclass
     // color and never reaches get().
     if ( idx >= PerfColorUtil.getIoFunctionColors().size() )
       return super.getCurveColor( idx);
     if ( m_instance.getRateType() == 0 )
       return ( (Color)PerfColorUtil.getIoFunctionColors().get( idx) );
     else
     return super.getCurveColor( idx);
   }

   /**
    * Callers must handle null, which is returned for every rate type except 0.
    */
   public ArrayList getIoColors(){
         if (m_instance.getRateType() == 0 )
           return PerfColorUtil.getIoFunctionColors();
         else
             return null;
   }

   public Object getCurvePointY( int curveIdx, int pointIdx)
   {
     // Values are stored point-major, with all curves of one point next to each other. With 3
     // curves, curve 1 at point 2 reads index 2*3+1 = 7.
     return m_values.get( pointIdx * m_curveCount + curveIdx);
   }



   public String getYAxisTitle()
   {
     if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
     {
       return getBundle().getString( "MB_PER_SECOND");
     }
     else
     {
       return getBundle().getString( "IO_PER_SECOND");
     }
   }


   /**
    * The scaling constant is the MB/s level for the throughput chart and the IOPS level for any
    * other chart name.
    */
   public Object getMaxLevelValue() {
     if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
       return DBInstance.IO_SCALING_MBPS;
     else
       return DBInstance.IO_SCALING_IOPS;
   }

   private java.util.ResourceBundle m_rb;
}
