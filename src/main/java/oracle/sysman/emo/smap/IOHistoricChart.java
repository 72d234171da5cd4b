/*
 * Historical I/O chart that sizes its margins from a HistPerfPageBean. It uses the same fixed
 * header, y-axis title and I/O palette colors as the real-time chart, but has no drilldown links.
 * Values are read curve-major, and populate does no work here.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class IOHistoricChart extends GenericChart
{
  public IOHistoricChart( HistPerfPageBean bean)
  {
    m_bean = bean;
  }


  
  private java.util.ResourceBundle getBundle()
  {
    if ( m_rb == null)
      m_rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(), m_bean.getLocale());
    
    return m_rb;
  }

  
  /**
   * Overrides population with an empty body.
   */
  public void populate( ServletContext servletContext, HttpServletRequest request) throws Exception
  {
  }
  
  /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
  public Object getCurvePointY( int curveIdx, int pointIdx)
  {
    // Each curve's points are contiguous: with 8 points per curve, curve 1 at point 5 reads index
    // 13.
    return m_values.get( curveIdx * getPointCount( 0) + pointIdx);
  }

  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat( "#0");
  }
  
  
  public String getCurveURL( int idx)
  {  
    // Historic I/O curves never have a drilldown link.
    return null;
  }

   
  public int getLeftMargin()
  { 
    // The left margin is the historic chart width plus 5.
    return DBInstanceInitializer.getChartWidthHistoric( m_bean) + 5;
  }

  public int getRightMargin()
  { 
    return DBInstanceInitializer.getChartRightMarginHistoric( m_bean);
  }

  public String getChartHeader()
  {
    return getBundle().getString( "IO_CHART_HEADER");
  }
  
  public String getYAxisTitle()
   {
     return getBundle().getString( "SP_PER_SECOND");
   }

   
  public Color getCurveColor( int idx)
  {
    // There is no bounds check, so idx must be smaller than the size of the I/O palette.
    return (Color)DBInstance.getIOColors().get( idx);
  }

  private HistPerfPageBean m_bean; 
  private java.util.ResourceBundle m_rb;
}
