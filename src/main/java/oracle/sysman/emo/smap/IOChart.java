/*
 * Real-time I/O chart with a fixed header and y-axis title. Curve colors are taken by index from
 * DBInstance's I/O palette. The first four curves link to a top-sessions view keyed by a physical
 * read or write statistic name. Values are stored curve-major, so each curve's points are
 * contiguous.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class IOChart extends GenericChart
{
  public IOChart( DBInstance instance)
  {
    m_instance = instance;
  }


  private java.util.ResourceBundle getBundle()
  {
    if ( m_rb == null)
      m_rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(), m_instance.getLocale());

    return m_rb;
  }


  public String getChartHeader()
  {
    return getBundle().getString( "IO_CHART_HEADER");
  }


   public String getCurveURL( int idx)
   {  
     String url = null;
     // Curves 0 to 3 map to physical read bytes, read total bytes, write bytes and write total
     // bytes. Any other index returns null, meaning no link.
     switch ( idx )
     {
       case 0:
        url = LinkingUtil.getTopSessionsViewBy( m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "physical read bytes");
        break;
       case 1:
        url = LinkingUtil.getTopSessionsViewBy( m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "physical read total bytes");
        break;
       case 2:
        url = LinkingUtil.getTopSessionsViewBy( m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "physical write bytes");
        break;
       case 3:
        url = LinkingUtil.getTopSessionsViewBy( m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "physical write total bytes");
        break;
       default:
        break;
     }
     
     return url;
   }
   
   
   public Color getCurveColor( int idx)
   {
      // There is no bounds check, so idx must be smaller than the size of the I/O palette.
      return (Color)DBInstance.getIOColors().get( idx);
    }
    
   
   /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
   public Object getCurvePointY( int curveIdx, int pointIdx)
   {
     // Curve-major layout sized by the point count of curve 0, so every curve must have the same
     // number of points. With 10 points, curve 2 at point 3 reads index 23.
     return m_values.get( curveIdx * getPointCount( 0) + pointIdx);
   }
   
   public String getYAxisTitle()
   {
     return getBundle().getString( "SP_PER_SECOND");
   }

   
   
   private java.util.ResourceBundle m_rb;
}
