/*
 * Supplies the data, colors, labels and legend links for a stacked area chart of wait-event
 * activity, drawing everything from the WaitDetailsAreaChartJspBean passed at construction.
 * populate runs the bean's updateWaitAreaChart, and the setters fill parallel lists of times,
 * values and names that the curve accessors index into. Values are laid out curve-major when
 * m_historical is set and time-major otherwise. Colors come from a palette chosen by the bean's
 * concrete type, and legend links are URLs chosen by the parent bean's type, the overview flag and
 * the slider bounds. The y maximum is summed across curves and cached on the bean.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.AreaChartDataSource3;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsClassAreaChart;
import oracle.sysman.emo.perf.bean.activity.chart.HistActivityDetailsClassAreaChart;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.ClusterWaitDetailsChart;
import oracle.sysman.emo.rac.perform.ClusterWaitDtlDrillChart;
import oracle.sysman.emo.rac.perform.RacTopActivityDrillChart;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.util.ValueResolver;

public class WaitEventAreaChart extends AreaChartDataSource3
{
  protected static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.session");

  /**
   * Each entry is a Long of milliseconds since the epoch; getBeginDate, getEndDate and
   * getChartTagDataSource cast entries to Long, so any other type throws ClassCastException there.
   */
  protected ArrayList m_times = new ArrayList();   // time of each value set
  /**
   * Flat list holding every curve's values, read as Float by calculateMaxValue; its order depends
   * on m_historical, as decoded in getCurvePointY.
   */
  protected ArrayList m_values = new ArrayList();  // values to be graphed
  protected ArrayList m_names = new ArrayList();   // wait event names
  /**
   * Serves as the stride of the time-major layout in getCurvePointY, so it has to equal the number
   * of names for that layout to index the right value.
   */
  protected int m_curveCount = 0;             // number of curves to graph

  protected String m_chartName = "waitEventAreaChart";
  protected WaitDetailsAreaChartJspBean m_chartBean = null;
  protected boolean m_hideMaxLevel = true;
  protected ResourceBundle m_rb;
  /**
   * Both slider bounds are added to legend links only when each holds a Long; any other type,
   * including null, yields links without a time range.
   */
  protected Object m_sliderRight;
  protected Object m_sliderLeft;
  /**
   * Any non-null table, even an empty one, makes getShowErrors return true.
   */
  protected Hashtable m_errors = null;
  protected String m_yAxisTitle = null;
  protected boolean m_historical = false;
  /**
   * Set by populate when the curve count changes and cleared by the first checkEventCountChanged
   * call that reads it.
   */
  protected boolean m_eventCountChanged = false;
  protected boolean m_isRac = false;
  protected ArrayList m_waitColorsTable;

  /**
   * Fallback palette of 31 colors, returned by getWaitColorsTable when the bean matches none of
   * its type tests.
   */
  protected static ArrayList defaultTable = new ArrayList();

  static
  {
    defaultTable.add( new Color( 102, 153, 204 ) );   
    defaultTable.add( new Color( 204, 204, 51 ) );   
    defaultTable.add( new Color( 102, 102, 153 ) );  
    defaultTable.add( new Color( 204, 153, 51 ) );    
    defaultTable.add( new Color( 0, 102, 102 ) );    
    defaultTable.add( new Color( 204, 204, 204 ) );   
    defaultTable.add( new Color( 153, 153, 255 ) ); 
    defaultTable.add( new Color( 255, 204, 102 ) );  
    defaultTable.add( new Color( 153, 51, 0 ) );     
    defaultTable.add( new Color( 204, 204, 153 ) ); 
    defaultTable.add( new Color( 102, 102, 102 ) );   
    defaultTable.add( new Color( 0, 102, 204 ) );    
    defaultTable.add( new Color( 153, 204, 204 ) );  
    defaultTable.add( new Color( 153, 153, 51 ) );   
    defaultTable.add( new Color( 51, 153, 255 ) );     
    defaultTable.add( new Color( 102, 51, 102 ) );    
    defaultTable.add( new Color( 153, 153, 204 ) );  
    defaultTable.add( new Color( 204, 204, 102 ) );    
    defaultTable.add( new Color( 102, 153, 153 ) );  
    defaultTable.add( new Color( 51, 102, 204 ) );    
    defaultTable.add( new Color( 153, 204, 255 ) );  
    defaultTable.add( new Color( 204, 102, 0 ) );    
    defaultTable.add( new Color( 153, 153, 153 ) );     
    defaultTable.add( new Color( 153, 204, 51 ) );     
    defaultTable.add( new Color( 255, 204, 0 ) );     
    defaultTable.add( new Color( 0, 153, 153 ) );  
    defaultTable.add( new Color( 255, 153, 0 ) );  
    defaultTable.add( new Color( 153, 153, 102 ) );
    defaultTable.add( new Color( 102, 204, 204 ) );   
    defaultTable.add( new Color( 51, 153, 102 ) );     
    defaultTable.add( new Color( 255, 153, 255 ) );  
  };    

  /**
   * Alpha 40 out of 255 keeps the slider band mostly see-through over the curves.
   */
  protected static Color sliderColor = new Color( 0x33, 0x33, 0x66, 40 );  // transparent blue for slider area on chart
  protected static Color sliderEdgeColor = Color.black;  // slider edge color

  public WaitEventAreaChart( WaitDetailsAreaChartJspBean chartBean )
  {
    try
    {
      m_chartBean = chartBean;
  
      // The y-axis title and the max-level label are read from this bundle in the bean's locale.
      m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), chartBean.getLocale());

      m_chartBean.m_parentBean.getServletRequest();

      // Picks the palette PerfColorUtil returns in getWaitColorsTable and is exposed through
      // getIsRac.
      m_isRac = WaitsList.isRac( m_chartBean.m_parentBean.getConnection() );
    }
    catch( Exception e)
    {
      // Construction failures are logged; m_rb may stay null and m_isRac stays false, so later
      // label lookups then fail.
      s_log.error(e, e);
    }
  }

  public String getKey()
  {
    // Joins target name, target type and chart name with "@@"; for target t1 of type typeA the
    // default key is "t1@@typeA@@waitEventAreaChart".
    return m_chartBean.getTargetName() + "@@" + m_chartBean.getTargetType() + "@@" + getChartName();
  }

  public void setTimes( ArrayList times )
  {
    m_times = times;
  }

  public void setValues( ArrayList values )
  {
    m_values = values;
  }

  public void setNames( ArrayList names )
  {
    m_names = names;
  }

  public void setCurveCount( int curveCount )
  {
    m_curveCount = curveCount;
  }

  public int getCurveCount()
  {
    return m_curveCount;
  }

  public Color getCurveColor(int curveIndex) {  
    // The palette is looked up again on every call through getWaitColorsTable; a curve index at or
    // past the palette's size throws IndexOutOfBoundsException.
    return (Color) getWaitColorsTable().get(curveIndex);
  }

  public String getCurveLegend(int curveIndex) {
    return (String) m_names.get(curveIndex);
  }

  public int getPointCount( int curveIndex )
  {
    // All curves share one time axis, so the curve index is ignored.
    return m_times.size();
  }

  public ArrayList getChartLegend()
  {
    return m_names;
  }

  public Object getCurvePointX(int curveIndex, int pointIndex) 
  {
    return m_times.get(pointIndex);
  }
 
  public void setChartName(String chartName) {
    m_chartName = chartName;
  }

  public String getChartHeader() {
    return null;
  }

  public void populate(ServletContext context, HttpServletRequest request) throws Exception
  {
    // The count is captured before the bean refresh so a change in the number of events can be
    // detected after it.
    int eventCount = getCurveCount();

    m_chartBean.updateWaitAreaChart( context, request );

    // if different number of events this time, set flag
    if( getCurveCount() != eventCount )
    {
      m_eventCountChanged = true;
    }
  }

  public Vector updateMinMaxAvgChart() throws Exception
  {
    Vector result = null;
   
    // Only the two RAC drill-down bean types supply this data; for any other bean the result is
    // null.
    if( m_chartBean instanceof RacTopActivityDrillChart )
    {
      result = ((RacTopActivityDrillChart)m_chartBean)._updateMinMaxAvgChart();
    }
    else if( m_chartBean instanceof ClusterWaitDtlDrillChart )
    {
      result = ((ClusterWaitDtlDrillChart)m_chartBean)._updateMinMaxAvgChart();
    }

    return result;
  }

  public boolean checkEventCountChanged()
  {
    // One-shot read: a true result resets the flag, so a second call without another count change
    // returns false.
    if( m_eventCountChanged )
    {
      m_eventCountChanged = false;
      return true;
    }
    else
    {
      return false;
    }
  }

  // return a Vector containing rows with the following format:
  // [ series name, date object representing time, value to graph ]
  public Vector getChartTagDataSource() 
  {
    Vector results = new Vector();
    
    int numValues = m_values.size();
    for (int valueIdx = 0; valueIdx < numValues; valueIdx++) 
    {
      Object[] row = new Object[3];   
      
      if (m_historical) {
        // Historical values are curve-major: with 4 times, valueIdx 5 gives curve 5/4=1 and time
        // 5%4=1.
        row[0] = getCurveLegend(valueIdx / m_times.size());   // takes the curve name from the list
        row[1] = new Date(((Long) m_times.get(valueIdx % m_times.size())).longValue());
        row[2] = m_values.get(valueIdx);
      }
      else {
        // Live values are time-major: with 3 names, valueIdx 5 gives curve 5%3=2 and time 5/3=1;
        // this divides by the name count where getCurvePointY uses m_curveCount.
        row[0] = getCurveLegend(valueIdx % m_names.size());
        row[1] = new Date(((Long) m_times.get(valueIdx / m_names.size())).longValue());
        row[2] = m_values.get(valueIdx);   
      }
           
      results.add(row);
    }  

    return results;
  }

  public EmChartImageMapDataSource getLegendLinks()
  {
    // One legend item per curve, each with an empty label; when no link applies the item keeps a
    // null URL.
    EmChartImageMapItem[] array = new EmChartImageMapItem[getCurveCount()];

    for( int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
    {    
      String url = null;

      // Service activity parents link only in overview mode, adding the service and the request's
      // tabName and refreshChoice parameters.
      if( m_chartBean.m_parentBean instanceof ServiceActivityDetails)
      {
        if( m_chartBean.isOverview() ) 
        {
          if( getSliderLeft() instanceof Long &&
              getSliderRight() instanceof Long )
          {
            url = LinkingUtil.getServiceActivityURL(  m_chartBean.m_parentBean.getContextPath(),
                                                      m_chartBean.getTargetName(),  
                                                      m_chartBean.getTargetType(), 
                                                      getCurveLegend(curveIndex),
                                                      ((ServiceActivityDetails) m_chartBean.m_parentBean).getService(),
                                                      m_chartBean.m_parentBean.getServletRequest().getParameter("tabName"),
                                                      m_chartBean.m_parentBean.getServletRequest().getParameter("refreshChoice"),
                                                      ((Long)getSliderLeft()).toString(),
                                                      ((Long)getSliderRight()).toString() );
          }
          else
          {
	    url = LinkingUtil.getServiceActivityURL(  m_chartBean.m_parentBean.getContextPath(),
                                                      m_chartBean.getTargetName(),  
                                                      m_chartBean.getTargetType(), 
                                                      getCurveLegend(curveIndex),
                                                      ((ServiceActivityDetails) m_chartBean.m_parentBean).getService(),
                                                      m_chartBean.m_parentBean.getServletRequest().getParameter("tabName"),
                                                      m_chartBean.m_parentBean.getServletRequest().getParameter("refreshChoice") );
          }
        }
        else
        {
          url = null;
        }
        array[curveIndex] = new EmChartImageMapItem("", url);
      }
      else if(m_chartBean.m_parentBean instanceof SMActivityDetails)
      {
        // Parents of type SMActivityDetails get no legend links.
        url = null;
        array[curveIndex] = new EmChartImageMapItem("", url);
      }
      else
      {
        // Other parents: overview charts link to wait details (the historic variant adds the time
        // interval), CPU charts get no link, and the rest link to a histogram.
        if( m_chartBean.isOverview() )
        {
          if (m_historical)
          {
            if( getSliderLeft() instanceof Long &&
              getSliderRight() instanceof Long )
            {
              url = LinkingUtil.getWaitDetailsHistoricURL( m_chartBean.m_parentBean.getContextPath(),
                                                           m_chartBean.getTargetName(),
                                                           m_chartBean.getTargetType(), 
                                                           getCurveLegend(curveIndex),
                                                           ((DBHistoricalObject)m_chartBean.m_parentBean).getTimeInterval().getInterval(),
                                                           ((Long)getSliderLeft()).longValue(), 
                                                           ((Long)getSliderRight()).longValue() );
            }
            else
            {
              url = LinkingUtil.getWaitDetailsHistoricURL( m_chartBean.m_parentBean.getContextPath(),
                                                           m_chartBean.getTargetName(),
                                                           m_chartBean.getTargetType(), 
                                                           getCurveLegend(curveIndex),
                                                           ((DBHistoricalObject)m_chartBean.m_parentBean).getTimeInterval().getInterval() );
            }
          }
          else
          {
            if( getSliderLeft() instanceof Long &&
              getSliderRight() instanceof Long )
            {
              url = LinkingUtil.getWaitDetailsURL( m_chartBean.m_parentBean.getContextPath(),
                                                   m_chartBean.getTargetName(),
                                                   m_chartBean.getTargetType(), 
                                                   getCurveLegend(curveIndex),
                                                   ((Long)getSliderLeft()).longValue(), 
                                                   ((Long)getSliderRight()).longValue() );
            }
            else
            {
              url = LinkingUtil.getWaitDetailsURL( m_chartBean.m_parentBean.getContextPath(),
                                                   m_chartBean.getTargetName(),
                                                   m_chartBean.getTargetType(), 
                                                   getCurveLegend(curveIndex) );
            }
          }
        }
        else if( m_chartBean.isCpu() )
        {
          url = null;
        }
        else 
        {
          boolean isVersionEqualsOrHigher10 = false;
         
          // Historical pages take the version flag from the details object instead of querying the
          // connection.
          if (m_chartBean.m_parentBean instanceof HistoricalWaitDetails)
          {
            HistoricalWaitDetails waitDetails = 
              (HistoricalWaitDetails) m_chartBean.m_parentBean;
            isVersionEqualsOrHigher10 = waitDetails.getVersion_gte10();
          }
          else
          {
            isVersionEqualsOrHigher10 = m_chartBean.m_parentBean.getConnection().isVersionEqualOrHigher("10");
          }
          // Below version 10 the URL stays null, so that legend item has no link.
          if( isVersionEqualsOrHigher10 )
          {
            url = LinkingUtil.getWaitHistogramURL( m_chartBean.m_parentBean.getContextPath(),
                                                   m_chartBean.getTargetName(),
                                                   m_chartBean.getTargetType(), 
                                                   getCurveLegend( curveIndex ) );
          }
        }  // end not CPU
      
        array[curveIndex] = new EmChartImageMapItem("", url);
      
      } // end else

    } // end for

    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);

    return imageMap;
  }

  public Date getBeginDate()
  {
    Date beginDate;
    Date endDate;
    
    if( m_times.size() == 0 ) 
    {
      beginDate = new Date();
    } 
    else 
    {
      beginDate = new Date(((Long)m_times.get(0)).longValue());
    } 

    // With times spanning 10:00 to 10:20 the end is 10:20, and the begin is pushed back to 9:20.
    endDate = getEndDate();
    // we don't want a chart of less than 1 hr!
    if( beginDate.getTime() > ( endDate.getTime() - (60*60*1000)) )
    {
      beginDate = new Date( ( endDate.getTime() - (60*60*1000)));
    }

    return beginDate;
  }

  public Date getEndDate()
  {
    // With no data both ends fall back to the current time, so getBeginDate then returns exactly
    // one hour earlier.
    if( m_times.size() == 0 )
    {
      return new Date();
    }
    else
    {
      return new Date(((Long)m_times.get(m_times.size()-1)).longValue());
    }
  }

  public Format getYAxisLabelFormat()
  {
    DecimalFormat df;

    // Uses the parent bean's locale for separators, then forces one decimal place, so 2.36 shows
    // as "2.4" in an English locale.
    df = (DecimalFormat) DecimalFormat.getInstance(m_chartBean.m_parentBean.getLocale());
    df.applyPattern("#0.0");
    return df;
  }

  public String getYAxisTitle()
  {
    // A title set through setYAxisTitle overrides the bundle's default label.
    if (m_yAxisTitle == null) {
      return m_rb.getString("ACTIVE_SESSIONS");
    }
    else return m_yAxisTitle;
  }

  public void setYAxisTitle( String title )
  {
    m_yAxisTitle = title;
  }

  public String getChartName()
  {
    return m_chartName;
  }

  public String getCurveTooltip( int curveIndex )
  {
    return " ";
  }

  public Object getCurvePointY(int curveIndex, int pointIndex) 
  {
    if( m_historical )
    {
      // Curve-major: with 4 time points, curve 1 point 2 reads index 1*4+2=6.
      return m_values.get((curveIndex * getPointCount(0) + pointIndex));
    }
    else
    {
      // Time-major: with 3 curves, point 2 of curve 1 reads index 2*3+1=7.
      return m_values.get((pointIndex * m_curveCount + curveIndex));     
    }
  }

  public void setHistorical( boolean historical )
  {
    m_historical = historical;
  }

  void setSliderRight( Object sliderRight )
  {
    m_sliderRight = sliderRight;
  }

  void setSliderLeft( Object sliderLeft )
  {
    m_sliderLeft = sliderLeft;
  }

  public Object getSliderRight()
  {
    return m_sliderRight;
  }

  public Object getSliderLeft()
  {
    return m_sliderLeft;
  }

  public boolean scrollButtonsAvailable() 
  {
    return m_historical;
  }
  
  public String getScrollButtonsAvailable() 
  {
    return new Boolean(scrollButtonsAvailable()).toString();
  }

  public Object getMaxLevelValue() 
  {
    // The max-level line is drawn at the bean's CPU count.
    return new Integer(m_chartBean.getCpuCount());
  }

  public String getMaxLevelLabel() 
  {
    // Hyper-threaded hosts label the line with the CPU cores text instead of the max CPU text.
    if( m_chartBean.m_hyperThreaded )
    {
      return m_rb.getString("CPU_CORES");
    }
    else
    {
      return m_rb.getString("MAX_CPU");
    }
  }

  public Color getMaxLevelColor() 
  {
    return Color.red;
  }

  public String getActualMaxValue() {
    
    // A value of -1 on the bean marks the maximum as not computed; the first call stores
    // calculateMaxValue's result there and later calls reuse it while the field stays set.
    if(m_chartBean.m_actualMaxValue == -1) {
      m_chartBean.m_actualMaxValue = calculateMaxValue();
    }
    
    return m_chartBean.getActualMaxValue();
    
  }
  
  /**
   * Finds the tallest stack: at each time point it sums the values of all named curves and keeps
   * the largest sum, e.g. 1.5 and 2.0 at one point give 3.5; every value has to be a Float or the
   * cast throws.
   */
  public float calculateMaxValue() 
  {
    float maxValue = 0,
          curveValue;

    for(int time = 0; time < m_times.size(); time++)
    {
      curveValue = 0;
      for(int curve = 0; curve < m_names.size(); curve++)
      {
        curveValue = curveValue + ((Float)getCurvePointY(curve, time)).floatValue();
      }

      if (curveValue > maxValue)
      {
        maxValue = curveValue;
      }
    }
    
    return maxValue;
  }

  public boolean hideMaxLevel()
  {
    return m_hideMaxLevel;
  }

  public void setHideMaxLevel( boolean hideIt )
  {
    m_hideMaxLevel = hideIt;
  }

  public ArrayList getPickerColors()
  {
    return GenericChart.getPickerColors();
  }
  
  public ArrayList getWaitColorsTable()
  {
    // Tests run in order and the first match wins; m_chartBean's declared type makes the
    // instanceof true for any non-null bean, so this branch depends on isCpu alone.
    if( m_chartBean  instanceof WaitDetailsAreaChartJspBean &&
      m_chartBean.isCpu() )
    {     
      return PerfColorUtil.getWaitColorsList(m_isRac);  
    } 
    else if( m_chartBean instanceof WaitDetailsAreaChart &&
      ((WaitDetailsAreaChart)m_chartBean).isOverview() )
    {
      return PerfColorUtil.getWaitColorsList(m_isRac);
    }
    else if( m_chartBean instanceof ClusterWaitDetailsChart )
    {
      return PerfColorUtil.getWaitColorsList(m_isRac);
    }
    else if( m_chartBean instanceof HistoricalWaitDetailsAreaChart &&
      ((HistoricalWaitDetailsAreaChart)m_chartBean).isOverview() )     
    {
      return PerfColorUtil.getWaitColorsList(m_isRac);
    }
    else if( m_chartBean instanceof WaitDetailsAreaChart )
    {
      // Server-managed charts take a stable per-event color from the value resolver for the bean's
      // wait state.
      if(((WaitDetailsAreaChart)m_chartBean).m_isSvrMan)
      {
        ValueResolver resolver = null;
        LRUCache cache; 
        ArrayList colorList = null;
        
        try
        {
          resolver = ValueResolver.getValueResolver( m_chartBean.getEMConnection() );
	  cache = resolver.getWaitColorsMap(((WaitDetailsAreaChart)m_chartBean).m_waitStateIdx);

	  // Entries are appended in m_names order, so position i colors curve i.
	  colorList = new ArrayList(31);
         
          for(int i = 0; i<  m_names.size(); i++)
          {                         
            Integer colorIndex = (Integer)cache.getNoUpdate(m_names.get(i));
            // A missing index, or one above 31, aborts the whole list, and the catch falls back to
            // GenericChart.defaultTable for every curve.
            if( colorIndex == null || colorIndex.intValue() > 31)
            {
              throw new Exception("Invalid color index for wait event");
            }

            colorList.add( GenericChart.defaultTable.get( colorIndex.intValue()%31));

          }
        }
        catch(Exception e)
        {
          colorList = null;
          s_log.error(e , e);
        }
        
	return (colorList==null) ? GenericChart.defaultTable : colorList;
      }
      else
      {
        return GenericChart.defaultTable;
      }
    }  // end WDAC instanceof
    
    else if( m_chartBean instanceof HistoricalWaitDetailsAreaChart)
    {
      // Non-overview historical charts color by the parent's wait class, with one color per
      // current curve.
      return PerfColorUtil.getColorsListForWaitClass( 
               ((HistoricalWaitDetails)(((HistoricalWaitDetailsAreaChart)m_chartBean).m_parentBean)).getWaitClass(),
               getCurveCount() );
    }
    else if( m_chartBean instanceof oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsClassAreaChart &&
      ((oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsClassAreaChart)m_chartBean).isOverview() ) 
    {
      return PerfColorUtil.getWaitColorsList(m_isRac);
    }
    else if( m_chartBean instanceof oracle.sysman.emo.perf.bean.activity.chart.HistActivityDetailsClassAreaChart &&
      ((oracle.sysman.emo.perf.bean.activity.chart.HistActivityDetailsClassAreaChart)m_chartBean).isOverview() )
    {
      return PerfColorUtil.getWaitColorsList(m_isRac);
    }
    else if( m_chartBean instanceof ActivityDetailsClassAreaChart )
    {
      return PerfColorUtil.getColorsListForWaitClass( ((ActivityDetailsClassAreaChart)m_chartBean).getWaitClass(), 
                                                      getCurveCount() );
    }
    else if (m_chartBean instanceof ActivityDetailsAreaChart)
    {
      // Both ActivityDetailsAreaChart types, this package's and the activity.chart one, derive
      // their colors from this data source.
      return PerfColorUtil.getWaitEventColors(this, null);
    }
    else if (m_chartBean instanceof oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsAreaChart)
    {
      return PerfColorUtil.getWaitEventColors(this, null);
    }
    else
    {
      // Beans matching none of the tests above use this class's own 31-color palette.
      return defaultTable;
    }
    
  }

  public Color getSliderColor()
  {
    return WaitEventAreaChart.sliderColor;
  }

  public Color getSliderEdgeColor()
  {
    return WaitEventAreaChart.sliderEdgeColor;
  }

  public void setErrors( Hashtable errors )
  {
    m_errors = errors;
  }

  public Hashtable getErrors()
  {
    return m_errors;
  }

  public boolean getShowErrors()
  {
    return m_errors != null;
  }

  public boolean getIsRac()
  {
    return m_isRac;
  }

}
