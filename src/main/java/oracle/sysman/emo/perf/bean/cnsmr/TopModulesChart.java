package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.smap.GenericChart;

/**
 * This class helps in Rendering Multi-Curve Multi-Bar Charts
 */
public class TopModulesChart extends GenericChart 
{
  //Resource Bundle for retrieving Localised Strings
  private ResourceBundle m_rb = null;
  
  //Holds the parent Service Module Details Bean
  private ServiceModuleDetails m_parentBean = null;
  
  /**
   * Locale, data and link targets all come from the parent bean, which must not be null.
   */
  public TopModulesChart(ServiceModuleDetails parentBean) 
  {
    m_parentBean = parentBean;
  }
  
  /**
   * Localised ResourceBundle is initialised here 
   * @return ResourceBundle - Localised Message Bundle
   */
  private ResourceBundle getBundle()
  {
    if(m_rb==null)
      m_rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),
                                      m_parentBean.getLocale());
    return m_rb;
  }
  
  /**
   * STUB - Just for completing the Overriding API
   */
  public String getChartHeader() 
  {
    return null;
  }
  
  /**
   * Returns the Format of the Y-AXIS Labels
   * @return - Format - Numberic format - xx.x
   */
  public Format getYAxisLabelFormat() 
  {
    DecimalFormat fmt = 
      (DecimalFormat)DecimalFormat.getInstance(m_parentBean.getParentBean().getLocale());
    // Always one decimal digit, e.g. 3 shows as 3.0 and 0.25 as 0.2 or 0.3 by rounding.
    fmt.applyPattern("#0.0");
    return fmt;
  }
  
  /**
   * Returns the max value of the chart as a String
   */
  public String getActualMaxValue() 
  {
    return getMaxValueString();
  }
  
  /**
   * Just retuns true , as Max Value Level is not used 
   * for this graph
   */
  public boolean hideMaxLevel() 
  {
    return true;
  }
  
  /**
   * Method returns the Curve URL 
   * When the Link is Clicked on the Y-Axis
   * @param curveIndex
   * @return String - Curve URL
   */
  public String getCurveURL(int curveIndex)
  {
    ServiceDetails parent = m_parentBean.getParentBean();
    String m_name = getCurveLegend(curveIndex);
    return LinkingUtil.getSMDetailsURL(parent.getContextPath(), 
                                       "doLoad", 
                                       parent.getTargetName(), 
                                       parent.getTargetType(), 
                                       parent.getService(), 
                                       m_name, 
                                       "1", 
                                       parent.getRefreshChoice());
  }
  
  
  /*
   * Returns the Y data for the pointIndex point in the curveIndex curve
   */
  public Object getCurvePointY(int curveIndex, int pointIndex)
  {
    // Values are stored point-major: all curves of point 0, then point 1. With 3 curves, curve 1
    // of point 2 is at index 7.
    return m_values.get( pointIndex * m_curveCount + curveIndex);
  }
  
  /**
   * Method returns the Y-AXIS Label
   * @return String - Y-AXIS Label
   */
  public String getYAxisTitle()
  {
    return getBundle().getString("ACTIVE_SESSIONS");
  }
  
  public boolean scrollButtonsAvailable()
  {
    return m_parentBean instanceof DBHistoricalObject;
  }

  public String getScrollButtonsAvailable()
  {
    return new Boolean(scrollButtonsAvailable()).toString();
  }
  
  /**
   * Returns the Begin Date for the Chart
   * @return Date
   */
  public Date getBeginDate()
  {
    Date beginDate ;
    
    //Date is got from the chart data stored in the Bean
    if(m_parentBean.getTopModuleChartData()==null ||
       m_parentBean.getTopModuleChartData().size()==0)
      beginDate = new Date();
    else
    {
      Object obj[] = new Object[3];
      // Each chart entry is {module, date, value}; the list is assumed to be in time order so
      // entry 0 holds the earliest date.
      obj = (Object[])m_parentBean.getTopModuleChartData().get(0);
      beginDate =(Date)obj[1];       
    }
    
    Date endDate = getEndDate();
    
    //used to determine the no of hours in a chart
    long msPerHour = 60*60*1000;
    long msPerDay = 24*msPerHour;
    
    if(m_parentBean instanceof DBHistoricalObject)
    {
      //if date difference is less than the needed 24Hrs for db slot 
      //starttime is set to end time - 24hrs
      if(beginDate.getTime()>(endDate.getTime()-msPerDay))
        beginDate = new Date(endDate.getTime()-msPerDay);
    }
    else
    {
      //if date difference is less than the needed 1Hr 
      //starttime is set to end time - 1hr
      if(beginDate.getTime()>(endDate.getTime()-msPerHour))
        beginDate = new Date(endDate.getTime()-msPerHour);
    }
    return beginDate;
  }
  
  /**
   * Returns the End Date for the Chart
   * @return Date
   */
  public Date getEndDate()
  {
    //By Default  current date
    if(m_parentBean.getTopModuleChartData()==null ||
       m_parentBean.getTopModuleChartData().size()==0)
         return  new Date();
    
    Object obj[] = new Object[3];
    obj = (Object[])m_parentBean.getTopModuleChartData().
      get(m_parentBean.getTopModuleChartData().size()-1);
    // The last entry's date is the chart end; with no data the current time is used.
    return (Date)obj[1]; 
  }
  
  /**
   * Determines whether the chart depicts db/top module data
   * Returns the intervalTime as 15 mins for DB Data & 1 minute
   * for top modules data
   */
  public String getIntervalTimeSec()
  {
    // Interval in seconds: 900 for historical data, 60 otherwise, matching the 24 hour and 1 hour
    // minimum spans.
    return m_parentBean instanceof DBHistoricalObject?"900":"60";
  }   
  
}
