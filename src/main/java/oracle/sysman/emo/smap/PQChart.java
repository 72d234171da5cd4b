/*
 * Real-time chart whose behavior branches on chart name. The latency chart gets a header, a
 * millisecond y-axis title and the latency scaling level. On 10gR2-or-later instances it also gets
 * one action icon (ICON_RUN_ADDM_NOW) with the calibration tip. The QC slaves chart shows a red
 * max-level marker at m_parallelMaxServers, labeled PARALLEL_MAX_SERVERS. Other chart names get
 * null header, level and label, and the per-second title. Values are read curve-major.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;

import oracle.sysman.db.rsc.inst.DBMsg;

/**
 *  Class to hold relevant info for IO chart and its curves.
 */
public class PQChart extends GenericChart
{
  public PQChart( DBInstance instance)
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
    // Only the latency chart has a header. Every other chart name returns null.
    if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
    {
      return getBundle().getString( "LATENCY_SINGLE_BLOCK_READS");
    }
    return null;
  }


   public String getCurveURL( int idx)
   {
     return null;
   }

   
   /** Y value for this curve, within the corresponding xAxis. Can be null for no point. */
   public Object getCurvePointY( int curveIdx, int pointIdx)
   {
     // Curve-major: with 6 points per curve, curve 1 at point 4 reads index 10.
     return m_values.get( curveIdx * getPointCount( 0) + pointIdx);
   }
   
   
   public String getYAxisTitle()
   {
     // Latency gets milliseconds, both PQ session charts get a sessions title, and any other name
     // falls back to a per-second title.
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
    // The marker is shown only for the QC slaves chart, where it draws the parallel max servers
    // level.
    if (DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )
    {
      return false;
    }
     return true;
   }

   
   public Object getMaxLevelValue() {
     if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
       return DBInstance.IO_SCALING_LATENCY;
     else if ( DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )
       return m_parallelMaxServers;
     // Returns null when m_parallelMaxServers has not been set, so no level value is given.
     return null;
   }

   
   public String getMaxLevelLabel()
   {
	    if ( DBInstanceInitializer.CHART_NAME_PQ_QC_SLAVES.equals( getChartName()) )    
	    {
	      return getBundle().getString( "PARALLEL_MAX_SERVERS");
	    }
     return null;
   }
   
   
   public Color getMaxLevelColor()
   {
     // The color is always red but matters only when hideMaxLevel returns false.
     return Color.red;
   }
   
   public String[] getActionIconURLs()
   {
     return m_iconsURLs;
   }

   public void setActionIconURLs(String [] urls)
   {
     m_iconsURLs=urls;
   }

   public Object[] getIconPositions()
   {
     return m_iconPositions;
   }


   public String[] getIconTypes()
   {
     // m_iconPositions must be set before this call. Each position gets the ICON_HDM_RUN type, so
     // the result has the same length as the positions array.
     int size=m_iconPositions.length;
     String [] iconTypes=new String[size];
     for (int i=0;i<size;i++)
     {
       iconTypes[i]=ICON_HDM_RUN;
     }
     return iconTypes;
   }
   public String[] getActionIconTypes()
   {
   	  String [] actionIconTypes = null;
   	  
   	  // If the database version is < 10.2, do NOT display the run advisor
   	  // icon at the top of the chart
   	  if ( m_instance.getInstanceVersion_gte10gR2() == false)
   	  {
   	  	return super.getActionIconTypes();
   	  }

   	  // On newer instances only the latency chart gets an icon. Other chart names return null
   	  // rather than the superclass value.
   	  if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
   	  {
   	  	actionIconTypes =  new String[1];
   	  	actionIconTypes[0] = ICON_RUN_ADDM_NOW;
   	  }
   
      return actionIconTypes;
   }
   
   public String[] getActionIconTips()
   {
   	  String[] actionIconTips = null;
   	    
   	  // If the database version is < 10.2, do NOT display the run advisor
   	  // icon at the top of the chart
   	  if ( m_instance.getInstanceVersion_gte10gR2() == false)
   	  {
   	  	return super.getActionIconTips();
   	  }

   	  // One tip is built for the single latency icon, so tips stay index-aligned with
   	  // getActionIconTypes.
   	  if ( DBInstanceInitializer.CHART_NAME_IO_LATENCY.equals( getChartName()) )
   	  {
   	  	actionIconTips =  new String[1];
   	  	actionIconTips[0] = getBundle().getString( "CALIBRATION" );
   	  }

      return actionIconTips;
   }
   
  private java.util.ResourceBundle m_rb;
  private String[]    m_iconsURLs;

  /**
   * Positions of the icons typed by getIconTypes. The field stays null unless it is assigned from
   * outside this class.
   */
  protected Long[]    m_iconPositions = null;

  public static String ICON_RUN_ADDM_NOW = "/images/runADDMNow.gif";


  /** The max parallel value */
  public Integer m_parallelMaxServers = null;   
}
