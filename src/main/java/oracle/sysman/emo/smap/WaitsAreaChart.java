/*
 * Supplies a realtime average active sessions chart for a database instance, answering the
 * GenericChart hooks from the DBInstance it wraps. populate loads the instance's SVG chart data,
 * after which the label, colour, link and value getters read from the instance and the parent's
 * curve data. Three action-icon methods build arrays for the same two conditions in the same
 * order. outputXML writes each time point as an element with one tagged value per wait class, the
 * CPU baselines and, on the first and last points, the CPU limits, then appends the parent's
 * metadata.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;

public class WaitsAreaChart extends GenericChart
{
  /**
   * Loaded lazily by getBundle and null until the first label is requested.
   */
  private ResourceBundle m_rb;
  private String[] m_iconsURLs;
  /**
   * Set through setIconPositions; getIconTypes sizes its result from this array, so it must be set
   * before that call.
   */
  protected Long[] m_iconPositions = null;
  
  /** Support for displaying <em>Run ADDM Now</em> button */
  public static String ICON_RUN_ADDM_NOW = "/images/runADDMNow.gif";

  public WaitsAreaChart(DBInstance instance)
  {
    m_instance = instance;
  }
  
  /**
   * The bundle is cached on first use, so its locale is the one the instance reports at that
   * moment; later locale changes are not picked up.
   */
  private ResourceBundle getBundle()
  {
    if (m_rb == null)
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_instance.getLocale());

    return m_rb;
  }

  public String getChartName()
  {
    return "waitMetricsChart";
  }

  public String getChartHeader()
  {
    return getBundle().getString("AVERAGE_ACTIVE_SESSIONS");
  }

  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {
    super.populate(context, request);
    
    // fetch the SVG chart data for the instance
    m_instance.initSVGCharts();
  }

  public Object getMaxLevelValue()
  {
    return new Integer(m_instance.m_maxCpu);
  }
  
  public String getMaxLevelLabel()
  {
    // With hyperthreading the first limit is labelled as CPU cores and a second limit carries the
    // thread count; otherwise only one limit exists.
    if (m_instance.m_hyperThreaded)
      return getBundle().getString("CPU_CORES");
    return getBundle().getString("MAX_CPU");
  }
  
  public String getMaxLevel2Label()
  {
    if (m_instance.m_hyperThreaded)
      return getBundle().getString("CPU_THREADS");
    return null;
  }
  
  public Object getMaxLevel2Value()
  {
    if (m_instance.m_hyperThreaded)
      return new Integer(m_instance.m_cpuThreads);
    // A null value here makes outputXML leave out the maxVal2 element.
    return null;
  } 

  public Color getMaxLevelColor()
  {
    return Color.red;
  }
  
  public Format getYAxisLabelFormat()
  {
    return new DecimalFormat("#0.0");
  }
  
  public String getCurveURL(int curveIndex)
  {
    String s = LinkingUtil.getWaitDetailsURL(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), getCurveLegend(curveIndex));
    // When the instance reads from the SGA, the link carries datasource=SGA as an extra query
    // parameter.
    if ("SGA".equals(m_instance.getDatasource()))
      s+= "&datasource=SGA";
    return s;
  }

  public String getYAxisTitle()
  {
    return null;
  }
  
  public String[] getIconURLs()
  {
    return m_iconsURLs;
  }
  
  public void setIconURLs(String[] urls)
  {
    m_iconsURLs = urls;
  }     
  
  public Object[] getIconPositions()
  {
    return (Object[]) m_iconPositions;
  }
  
  public void setIconPositions(Long[] positions)
  {
    m_iconPositions = positions;
  }   
  
  public String[] getIconTypes()
  {
    // One ICON_HDM_RUN type per icon position; this throws if setIconPositions was never called,
    // since the array starts as null.
    String[] iconTypes = new String[m_iconPositions.length];
     
    for (int i=0; i<iconTypes.length; i++)
      iconTypes[i] = ICON_HDM_RUN;
      
    return iconTypes;
  }

  public Color getCurveColor(int curveIndex)
  {
    // Colours come from the parent's default table by curve index, so curve order decides colour.
    return (Color)defaultTable.get(curveIndex);
  }
  
  /**
    * Return the URLs for the icons on the right hand side of the curve panning area
    * This currently means <em>Run ADDM Now</em> and an <em>ASH Report</em>
    */
  public String[] getActionIconURLs()
  {
    // only for server manager users
    if (!m_instance.isSvrMan())
      return null;

    // URLs, types and tips are added under the same two conditions in the same order, so index i
    // names the same action in each array; an instance that supports ADDM and is 10gR2 or later
    // gives two entries, ADDM first.
    ArrayList actionIconURLs = new ArrayList(2);

    if (m_instance.getRunADDMSupported())
    {
      String runAddmNow = LinkingUtil.getRunADDMNowURLFromDBPerfPage(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType());
      // The ADDM link is passed through URLUtil.encode before it is stored.
      actionIconURLs.add(URLUtil.encode(runAddmNow));
    }

    if (m_instance.getInstanceVersion_gte10gR2())
    {
      String ashReportURL = LinkingUtil.getAshReportURL(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType());
      actionIconURLs.add(ashReportURL);
    }

    return (String[]) actionIconURLs.toArray(new String[actionIconURLs.size()]);
  }

  /**
    * Return the image types for the icons on the right hand side of the curve panning area
    * This currently means <em>Run ADDM Now</em> and an <em>ASH Report</em>
    */
  public String[] getActionIconTypes()
  {
    // only for server manager users
    if (!m_instance.isSvrMan())
      return null;

    ArrayList actionIconTypes = new ArrayList(2);

    if (m_instance.getRunADDMSupported())
      actionIconTypes.add(ICON_RUN_ADDM_NOW);

    if (m_instance.getInstanceVersion_gte10gR2())
      actionIconTypes.add(ICON_RUN_ADDM_NOW);

    return (String[]) actionIconTypes.toArray(new String[actionIconTypes.size()]);
  }

  /**
    * Return the tooltips for the icons on the right hand side of the curve panning area
    * This currently means <em>Run ADDM Now</em> and an <em>ASH Report</em>
    */
  public String[] getActionIconTips()
  {
    // only for server manager users
    if (!m_instance.isSvrMan())
      return null;

    ArrayList actionIconTips = new ArrayList(2);

    if (m_instance.getRunADDMSupported())
      actionIconTips.add(getBundle().getString("ADDM_REPORT"));

    if (m_instance.getInstanceVersion_gte10gR2())
      actionIconTips.add(getBundle().getString("ASH_REPORT"));

    return (String[]) actionIconTips.toArray(new String[actionIconTips.size()]);
  }

  public String getRightSideHeaderText()
  {
    return getBundle().getString("ACTIVITY_DETAILS");
  }
  
  public String getRightSideHeaderURL()
  {
    String urlStr;
    // Uses the fixed name Overview in place of a curve legend and keeps the SGA data source the
    // same way getCurveURL does.
    urlStr = LinkingUtil.getWaitDetailsURL(m_instance.getContextPath(), m_instance.getTargetName(), m_instance.getTargetType(), "Overview");
    if ("SGA".equals(m_instance.getDatasource()))
      urlStr+= "&datasource=SGA";
    return urlStr;
  }
  
  public Color getDynamicMaxLevelColor(int curveIndex)
  {
    return GenericChart.m_dbTimeColor;
  }
  
  public void outputXML(String pointName, StringBuffer buffer)
  {
    // With no points nothing is written, not even the metadata.
    if (getPointCount(0) > 0)
    {
      for (int pointIndex=0; pointIndex<getPointCount(0); pointIndex++)
      {
        buffer.append(" <"+pointName+">\n");
        buffer.append("  <time>"+((Long)getCurvePointX(0, pointIndex)).toString()+"</time>\n");
      
        for (int curveIndex=0; curveIndex<getCurveCount(); curveIndex++)
        {
          // Maps the curve legend to its wait-state index; an index of 2, for example, gives the
          // tag 'c'.
          int waitClassNum = AshHelper.getWaitStateIndexForClass(getCurveLegend(curveIndex));
          
          // each wait class is tagged with a letter counted from 'a'; CPU Wait is tagged 'w'
          char outputChar = (char)('a'+waitClassNum);
          if ("CPU Wait".equals(getCurveLegend(curveIndex)))
            outputChar = 'w';
            
          // Realtime curve values are cast to Float before formatting.
          Float val = (Float)getCurvePointY(curveIndex, pointIndex);
          buffer.append("  <"+outputChar+">"+_format2Dec(val)+"</"+outputChar+">\n");
        }
    
        Float baselineVal;
        
        // Max level series 0 becomes y and series 1 becomes z; a null or NaN point is left out, so
        // a gap in a baseline produces no element.
        baselineVal = (Float)getMaxLevelPointY(0, pointIndex);
        if (baselineVal!=null && !baselineVal.isNaN())
          buffer.append("  <y>"+_format2Dec(baselineVal)+"</y>\n");
        baselineVal = (Float)getMaxLevelPointY(1, pointIndex);
        if (baselineVal!=null && !baselineVal.isNaN())
          buffer.append("  <z>"+_format2Dec(baselineVal)+"</z>\n");
          
        // CPU limits are written only on the first and last points, for example points 0 and 9 of
        // ten; a single point gets them once.
        if (pointIndex==0 || pointIndex==getPointCount(0)-1)
        {
          if (!hideMaxLevel() && getMaxLevelLabel()!=null)
            buffer.append("  <maxVal>"+getMaxLevelValue().toString()+"</maxVal>\n");
          if (getMaxLevel2Value()!=null)
            buffer.append("  <maxVal2>"+getMaxLevel2Value().toString()+"</maxVal2>\n");
        }
        buffer.append(" </"+pointName+">\n");
      }
      outputXMLMetadata(pointName, buffer);
    }
  }

}
