/*
 * Supplies an area chart with its curves, points, colours, legends, links and tooltips, all read
 * from parallel lists and counts held in fields. Point values sit in one flat list, one run of
 * points per curve. populate first gives the wrapped instance the servlet context and request as
 * credentials, then has that instance initialise the chart. Links and initialisation go to the
 * instance as either InstanceActivity or InstanceActivityHist.
 */
package oracle.sysman.emo.perf.bean.instAct;

import java.awt.Color;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.AreaChartDataSource3;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class SysstatChart extends AreaChartDataSource3
{
  protected ArrayList m_times = new ArrayList();
  /**
   * Flat list of all curves' points: curve c, point p is at index c*m_pointCount+p, so with 10
   * points per curve, curve 2 point 3 is at index 23.
   */
  protected ArrayList m_values = new ArrayList();
  protected ArrayList m_names = new ArrayList();
  
  protected int m_pointCount = 0;
  protected int m_curveCount = 0;

  protected DBMonitoringObject m_instance;

  public SysstatChart(DBMonitoringObject instance) 
  {
    m_instance = instance;
  }

  public void setTimes(ArrayList times) 
  {
    m_times = times;
  }

  public void setValues(ArrayList values) 
  {
    m_values = values;
  }
  
  public void setNames(ArrayList names) 
  {
    m_names = names;
  }

  public void setPointCount(int pointCount) 
  {
    m_pointCount = pointCount;
  }

  public void setCurveCount(int curveCount) 
  {
    m_curveCount = curveCount;
  }

  public int getCurveCount() 
  {
    return m_curveCount;
  }

  public Color getCurveColor(int curveIndex) 
  {
    final float SATURATION = 0.6f;
    final float BRIGHTNESS = 0.8f;

    // Hues are spread evenly around the colour wheel: with 4 curves, indices 0 to 3 get hues 0,
    // 0.25, 0.5 and 0.75.
    float hue = (float) curveIndex / (float) m_curveCount;    

    return new Color(Color.HSBtoRGB(hue, SATURATION, BRIGHTNESS));
  }
  
  public String getCurveLegend(int curveIndex) 
  {
    // A curve index with no name gets a single-space legend.
    if(curveIndex >= m_names.size())
    {
      return " ";
    }
    return (String) m_names.get(curveIndex);
  }

  public Format getYAxisLabelFormat() 
  {
    return NumberFormat.getNumberInstance();
  }

  public int getPointCount(int curveIndex) 
  {
    return m_pointCount;
  }
  
  protected void setCredentials(ServletContext servletContext, HttpServletRequest request)
  {
    // The credentials array carries the context and request in its first two slots and null in the
    // third.
    Object[] creds = {servletContext, request, null};
    m_instance.setCredentials(creds);
  }
   
  public Object getCurvePointX(int curveIndex, int pointIndex) 
  {
    return m_times.get(pointIndex);
  }
  
  public String getCurveLegendURL(int curveIndex)
  {
    // The legend URL is the same as the curve URL.
    return getCurveURL(curveIndex);
  }

  public String getCurveURL(int curveIndex)
  {
    // Any instance that is not an InstanceActivity is cast to InstanceActivityHist, so any other
    // type throws ClassCastException.
    if(m_instance instanceof InstanceActivity)
      return ((InstanceActivity)m_instance).getCurveURL(curveIndex);
    else
      return ((InstanceActivityHist)m_instance).getCurveURL(curveIndex);
  }

  public void populate(ServletContext servletContext, HttpServletRequest request) throws Exception
  {
    setCredentials(servletContext, request);
    
    if(m_instance instanceof InstanceActivity)
      ((InstanceActivity)m_instance).initSysstatChart();
    else
      ((InstanceActivityHist)m_instance).initSysstatChart();
  }
  
  public String getCurveTooltip(int curveIndex)
  {
    NumberFormat nf = (NumberFormat)getYAxisLabelFormat();
    // The tooltip shows the curve's last point (index pointCount-1), and it requires that stored
    // value to be a Float.
    String value = nf.format(((Float)getCurvePointY(curveIndex, getPointCount(curveIndex)-1)).floatValue());

    StringBuffer tooltip = new StringBuffer();
    tooltip.append("Current Value: ");
    tooltip.append(value);
    
    return tooltip.toString();
  }

  public Object getCurvePointY(int curveIndex, int pointIndex) 
  {
    return m_values.get(curveIndex*m_pointCount+pointIndex);
  }

}
