package oracle.sysman.emo.smap;

import oracle.sysman.db.rsc.inst.DBMsg;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class IOLoadChart extends GenericChart
{
  /**
   * Chart for the IO load view; all labels apply only when the chart name is the IO load name.
   */
  public IOLoadChart( DBInstance instance)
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
    if ( DBInstanceInitializer.CHART_NAME_IO_LOAD.equals( getChartName()) )    
    {
      return getBundle().getString( "IO_LOAD");
    }
    // Any other chart name has no header.
    return null;
  }


   public String getCurveURL( int idx)
   {
     // No drilldown for I/O load curves.
     return null;
   }

   
   /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
   public Object getCurvePointY( int curveIdx, int pointIdx)
   {
     // Values are curve-major, with curve 0's point count as the stride.
     return m_values.get( curveIdx * getPointCount( 0) + pointIdx);
   }
   
   
   public String getYAxisTitle()
   {
     if ( DBInstanceInitializer.CHART_NAME_IO_LOAD.equals( getChartName()) )
     {
       return getBundle().getString( "IO_LOAD");
     }
     return null;
   }

   
   public Object getMaxLevelValue() {
     if ( DBInstanceInitializer.CHART_NAME_IO_LOAD.equals( getChartName()) )
     {
       return DBInstance.IO_SCALING_LOAD;
     }
     // With any other chart name, no max level is returned.
     return null;
   }

   private java.util.ResourceBundle m_rb;
}
