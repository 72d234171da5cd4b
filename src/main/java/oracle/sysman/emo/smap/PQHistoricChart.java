/*
 * Historical version of the latency and parallel query chart, with margins and locale taken from a
 * HistPerfPageBean. Header, y-axis title, marker visibility, level and label branch on chart name
 * just as in the real-time chart. There are no drilldown links or action icons. Values are read
 * curve-major, and populate does no work here.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class PQHistoricChart extends GenericChart
{
  public PQHistoricChart( HistPerfPageBean bean)
  {
    m_bean = bean;
  }
  
  
  /**
   * Joins target name, type and chart name with "@@", then URL-encodes the result to form the key.
   */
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
   * Overrides population with an empty body.
   */
  public void populate( ServletContext servletContext, HttpServletRequest request) throws Exception
  {
  }
  
  /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
  public Object getCurvePointY( int curveIdx, int pointIdx)
  {
    // Curve-major: with 12 points per curve, curve 2 at point 0 reads index 24.
    return m_values.get( curveIdx * getPointCount( 0) + pointIdx);
  }

  public Format getYAxisLabelFormat()
  {
    // Prints whole numbers only, so 3.4 ms appears as "3".
    return new DecimalFormat( "#0");
  }
  
  
  public String getCurveURL( int idx)
  {  
    return null;
  }

   
  public int getLeftMargin()
  { 
    // The left margin is the historic chart width from the bean plus 5.
    return DBInstanceInitializer.getChartWidthHistoric( m_bean) + 5;
  }

  public int getRightMargin()
  { 
    return DBInstanceInitializer.getChartRightMarginHistoric( m_bean);
  }

   
  public String getChartHeader()
  {
    // Only the latency chart has a header. Other names return null.
    if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
    {
      return getBundle().getString( "LATENCY_SINGLE_BLOCK_READS");
    }
    return null;
  }
  
  
  public String getYAxisTitle()
   {
     // Milliseconds for latency, sessions for both PQ session charts, and per-second for anything
     // else.
     if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
     {
       return getBundle().getString( "MS");
     }
     else if ( DBInstanceInitializer.CHART_NAME_PQ_PAR_SESS.equals( getChartName())
    		 || DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()))
     {
       return getBundle().getString( "RC_SESSIONS");
     }
     return getBundle().getString( "SP_PER_SECOND");
   }

   
   /** Flag to hide the marker for the max level. */
   public boolean hideMaxLevel()
   {
	   // Only the QC slaves chart shows its max-level marker.
	   if (DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )
	   {
	     return false;
	   }   
	   return true;
   }

   
   /**
    * Latency uses the fixed latency scaling. QC slaves uses m_parallelMaxServers, which may still
    * be null.
    */
   public Object getMaxLevelValue() {
     if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
       return DBInstance.IO_SCALING_LATENCY;
     else if ( DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )
         return m_parallelMaxServers;
     return null;
   }

   
   public Color getMaxLevelColor()
   {
     // Red is used only when the marker is visible, which is for the QC slaves chart.
     return Color.red;
   }
   
   
   public String getMaxLevelLabel()
   {
	    // Labels the marker for the QC slaves chart only.
	    if ( DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )    
	    {
	      return getBundle().getString( "PARALLEL_MAX_SERVERS");
	    }
     return null;
   }
   
   
  private HistPerfPageBean m_bean;   
  private java.util.ResourceBundle m_rb;
  
  /** The max parallel value */
  public Integer m_parallelMaxServers = null;
}
