/*
 * Historical counterpart of the I/O chart: the locale, target, rate type and time window all come
 * from a HistPerfPageBean. Header keys, y-axis title, scaling level and colors follow the same
 * branching on chart name and rate type. For rate type 0, drilldown links also carry the bean's
 * start and end timestamps. Margins are sized from the bean, and populate does no work here.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class IO11HistoricChart extends GenericChart
{
  public IO11HistoricChart( HistPerfPageBean bean)
  {
    m_bean = bean;
  }


  public String getKey()
  {
    return URLUtil.encode(m_bean.getTargetName() + "@@" + m_bean.getTargetType() + "@@" + getChartName());
  }

  private java.util.ResourceBundle getBundle()
  {
    if ( m_rb == null)
      m_rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(), m_bean.getLocale());

    return m_rb;
  }


  /**
   * Overrides population with an empty body and does not call the superclass.
   */
  public void populate( ServletContext servletContext, HttpServletRequest request) throws Exception
  {


  }

  /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
  public Object getCurvePointY( int curveIdx, int pointIdx)
  {
    // Values are read point-major: with 4 curves, curve 2 at point 3 reads index 3*4+2 = 14.
    return m_values.get( pointIdx * m_curveCount + curveIdx);
  }

  public Format getYAxisLabelFormat()
  {
    // The "#0" pattern prints whole numbers with at least one digit, so 12.6 appears as "13" and
    // 0.2 as "0".
    return new DecimalFormat( "#0");
  }


  public String getCurveURL( int idx)
  {
    String url = null;
    // Only rate type 0 gets a link. The start and end timestamps are passed as epoch milliseconds,
    // so both must be set on the bean.
    if ( m_bean.getRateType() == 0  )
      {
        String rateType = "RATE";
        if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
        {
          rateType = "THROUGHPUT";
        }
        url = LinkingUtil.getIoDrilldownHistoricalURL(m_bean.getContextPath(), m_bean.getTargetName(),
               m_bean.getTargetType(), getCurveLegend( idx), rateType, m_bean.m_startTimestamp.getTime(), m_bean.m_endTimestamp.getTime());
    }
    return url;
  }


     public Color getCurveColor( int idx)
   {
     // An index past the end of the palette goes to the superclass before the rate type is
     // checked, which prevents an out-of-range get().
     if ( idx >= PerfColorUtil.getIoFunctionColors().size() )
       return super.getCurveColor( idx);
     if ( m_bean.getRateType() == 0 )
       return ( (Color)PerfColorUtil.getIoFunctionColors().get( idx) );
     else
     return super.getCurveColor( idx);
   }
     public ArrayList getIoColors(){
         // Returns null for any rate type other than 0.
         if (m_bean.getRateType() == 0 )
           return PerfColorUtil.getIoFunctionColors();
         else
             return null;
   }


  public int getLeftMargin()
  {
    // The left margin is the historic chart width from the bean plus a fixed 5.
    return DBInstanceInitializer.getChartWidthHistoric( m_bean) + 5;
  }

  public int getRightMargin()
  {
    return DBInstanceInitializer.getChartRightMarginHistoric( m_bean);
  }

  /** Main label for the chart */
  public String getChartHeader() {
    // Rate type 1 selects the IOTYPE key, 2 selects the CG key and anything else selects the
    // FUNCTION key, in the MB or REQS family depending on the chart name.
    if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
    {
      if ( m_bean.getRateType() == 1  )
      {
        return getBundle().getString( "IO_MB_PS_BY_IOTYPE");
      }
      else if ( m_bean.getRateType() == 2  )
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
      if ( m_bean.getRateType() == 1  )
      {
        return getBundle().getString( "IO_REQS_PS_BY_IOTYPE");
      }
      else if ( m_bean.getRateType() == 2  )
      {
        return getBundle().getString( "IO_REQS_PS_BY_CG");
      }
      else
      {
        return getBundle().getString( "IO_REQS_PS_BY_FUNCTION");

      }
    }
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
    * Returns the MB/s scaling level for the throughput chart and the IOPS level otherwise.
    */
   public Object getMaxLevelValue() {
     if ( DBInstanceInitializer.CHART_NAME_IO_THROUGHPUT.equals( getChartName()) )
       return DBInstance.IO_SCALING_MBPS;
     else
       return DBInstance.IO_SCALING_IOPS;
   }
   public boolean hideMaxLevel()
   {
     return true;
   }

  private HistPerfPageBean m_bean;
  private java.util.ResourceBundle m_rb;

}
