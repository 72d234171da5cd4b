package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitRollupAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;

/**
 * This class supports JSP method-body rendering --render mean to handle the processing of web page request 
 * and input validation.
 *
 */
public  class SpotSql extends DBMonitoringObject

{
 /**
  * Constructor
  */
  public SpotSql()
  {
    // A zero right edge means "now" in getStartTime and getSliderRight.
    m_spotSqlTable = new SpotSqlTableDS(this);
    m_rightEdge = new Long(0);
    m_refreshChoice = -1;
  }

  protected void init(EMConnection conn) 
    throws Exception
  {
    m_waitChart = new WaitRollupAreaChart(this);
    m_pieChart = new SpotSqlPie(this);
    m_pieChart.setLocale(getLocale());
    m_spotSqlTable.setConnection(conn);

    // Runs after the pie chart and table are built, because it fills both.
    _setUpPieAndTable(collectMetricResult());
  }

  public void setRefreshChoice(int c)
  {
    m_refreshChoice = c;
  }

  public void setUseSVG(boolean isSVG)
  {
    m_useSVG = isSVG;

    // Without SVG the chart is kept pinned to the newest data.
    if (!isSVG)
      m_waitChart.setStuckRight(true);

  }
  public boolean getUseSVG()
  {
    return(m_useSVG);
  }

  public int getRefreshChoice()
  {
    return(m_refreshChoice);
  }

  /**
   *   Gets the current ASH_ROLLUP metric result for the target.
   */
  public MetricResult collectMetricResult() 
    throws Exception
  {
    MetricResult myMetricResult = DBUtil.getMetricResult(getServletRequest(),
                                   getTargetName(),
                                   getTargetType(),
                                   "ASH_ROLLUP");
    return(myMetricResult);
  }
     

  protected void _setUpPieAndTable(MetricResult metricResult)
  {
    if (metricResult != null)
    {
      AshProcessedData procData;
      procData = (AshProcessedData) metricResult.getDataObject();
      // SQL dimension
      DimensionData sqlData = procData.getDimensionData(0);

    
      // The same activity data and count, at level 0 and 2 for all wait states, are passed for all
      // three pairs of arguments.
      ArrayList tableData = m_spotSqlTable.setData(
                       sqlData.getLevelDataForWaitState(0, 2,  AshSystemLevel.ALL_STATE_INDEX),
                       sqlData.getLevelCountForWaitState(0, 2, AshSystemLevel.ALL_STATE_INDEX),
                       sqlData.getLevelDataForWaitState(0, 2,  AshSystemLevel.ALL_STATE_INDEX),
                       sqlData.getLevelCountForWaitState(0, 2, AshSystemLevel.ALL_STATE_INDEX),
                       sqlData.getLevelDataForWaitState(0, 2,  AshSystemLevel.ALL_STATE_INDEX),
                       sqlData.getLevelCountForWaitState(0, 2, AshSystemLevel.ALL_STATE_INDEX),
                       TOP_COUNT);
  
      // sorted by the activity column
      m_pieChart.setData(tableData, 2);
    }
  }

  /**
   *   Returns the data source of the upper table of Spot SQL, which displays the Top SQLs
   *   present during an interval.
   * @return Returns SpotSqlTableUIDS
  */
  public SpotSqlTableUIDS getTwoDUIDataSource()
  {
    return m_spotSqlTable.getSpotSqlTableUIDS();
  }

  public SpotSqlTableDS getTableDataSource()
  {
    return m_spotSqlTable;
  }
   
  /**
   *   This method performs actions for retrieving STS Description, if an SQL is to be sent to it from the first table of SpotSql Page.
   * @return Returns String
  */

  public String getStsDescription()
  {
      return m_StsDescription;
  }

  /**
   *   This method performs actions for setting STS Description, when making an STS from the first table of SpotSql Page.
  */  
  public void setStsDescription(String Description)
  {
      m_StsDescription = Description;
  }

  /**
   *   This method performs actions for retrieving STS Name, if an SQL is to be sent to it from the first table of SpotSql Page.
   * @return Returns String
  */
  
  public String getStsName()
  {
      return m_stsName;
  }

  /**
   *   This method performs actions for setting STS Name, when making an STS from the first table of SpotSql Page.
  */    
  public void setStsName(String Name)
  {
      m_stsName = Name;
  }

  /**
   *   This method performs actions for retrieving STS Owner, if an SQL is to be sent to it from the first table of SpotSql Page.
   * @return Returns String
  */

  public String getStsOwner()
  {
      return m_stsOwner;
  }

  /**
   *   This method performs actions for setting STS Owner, when making an STS from the first table of SpotSql Page.
  */    

  
  public void setStsOwner(String Owner)
  {
      m_stsOwner = Owner;
  }

  /**
   *   This method performs actions for creating STS from an SQL, present in the first table of SpotSql Page.
   * @return Returns String
  */
  
  public String doCreateSTS()
  {
      
      return m_spotSqlTable.doCreateSTS(m_stsName, m_stsOwner, m_StsDescription);
  }


  public SQLTuningSet createSQLTuningSetBean(EMConnection conn) throws SQLException
  {
      return m_spotSqlTable.createSQLTuningSetBean(conn, m_stsName, m_stsOwner, m_StsDescription);
  }

  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 this.getLocale());
        
    // Only the name is required; an empty name records one error under the NAME key.
    if(this.m_stsName == null || this.m_stsName.equals(""))
    {
       errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME")); 
    }
  }
   
  /**
   *   This method returns SpotSqlPie 
   * @return Returns SpotSqlPie
  */     
  public SpotSqlPie getTopSqlPie()
  {
    return m_pieChart;
  }

  /**
   *   This method performs gets the flag to display The pie chart.
   * @return Returns Boolean
  */
  public boolean getShowPieChart()
  {
    return m_spotSqlTable.getShowPieChart();
  }
  
  /**
   *   This method sorts the table and calls the method to update SpotSqlPie 
   * @param column  the column to sort by
   * @param state   the sort state
  */ 
  public void sort(int column, boolean state)
  {
    // A null result leaves the pie chart's current data as it is.
    ArrayList sqlValues = m_spotSqlTable.sortAndGetTop(TOP_COUNT, column, state);
    if (sqlValues != null)
    {
      m_pieChart.setData(sqlValues, column);
    }
  }
  
  /**
   *   Returns the "headline" for the SpotSql page.
   * @return Returns String
  */
  public String getHeader()
  {
    return(getBundle().getString("SPOT_SQL"));
  }
  
  private ResourceBundle getBundle()
  {
    if(m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    }
    return m_resBundle;
  }

  /**
   *   Returns the "Current Date" for the current page.
   * @return Returns  Date
   * @see java.util.Date
  */
  public java.util.Date  getDate()   
  {
    return(new java.util.Date());
  }
  
  public WaitEventAreaChart getWaitAreaChart()
  {
    return(m_waitChart.getWaitAreaChart());
  }
  
  
  /**
   *  Updates the Data Sources for the charts and tables. 
   *  This is done when the user selects a new time.
   * 
   *  @param rightEdge   The time that was clicked on the slider
   */
  public void updateSlider(Long leftEdge, Long rightEdge)
    throws Exception
  {
    // change slider to new position
    m_rightEdge = m_waitChart.setSlider(true,
                                        null,
                                        null,
                                        leftEdge,  
                                        rightEdge);   

    // get new Metric 
    _setUpPieAndTable(_getMetricResult(m_rightEdge));
  }

   /**
   *  Gets the formatted start time of the detail window ending at the right selection
   * 
   */
  public String getStartTime()
  {
  long endTime;
    if ((m_rightEdge == null) || (m_rightEdge.longValue() == 0))
      endTime = now().getTime();
    else
      endTime = m_rightEdge.longValue();

    // For example, an end time of 600000 ms gives a start of 300000 ms, 5 minutes before.
    long beginTime = endTime - RT_DETAIL_WINDOW_MILLI;

    return(NLSUtil.getFormattedDate(getLocale(),
                                    new Date(beginTime)));
  }

  public long getSliderRight()
  {
    long endTime;
    if ((m_rightEdge == null) || (m_rightEdge.longValue() == 0))
      endTime = now().getTime();
    else
      endTime = m_rightEdge.longValue();
    return endTime;
  }

  public long getSliderLeft()
  {
    long endTime = getSliderRight();
    return endTime - RT_DETAIL_WINDOW_MILLI;
  }

  protected MetricResult _getMetricResult(Long rightEdge)
      throws Exception
  {
    // A null AshCtx means the whole target is covered, with no SQL filter.
    MetricResult metResult = DBUtil.getMetricForTimestamp(getServletRequest(),
                                                          getTargetName(),
                                                          getTargetType(),
                                                          "ASH_ROLLUP",
                                                          null, // AshCtx
                                                          rightEdge,
                                                          SLIDER_GRANULARITY_SHORT_MILLI);

    if (metResult == null)
      metResult = DBUtil.getMetricResultAtTime(getServletRequest(),
                                               getTargetName(),
                                               getTargetType(),
                                               "ASH_ROLLUP",
                                               null, // AshCtx
                                               rightEdge);

    return(metResult);
  }
  
  private ResourceBundle m_resBundle = null;
  private WaitRollupAreaChart m_waitChart;
  protected SpotSqlTableDS m_spotSqlTable;
  protected SpotSqlPie m_pieChart;
  
  static long RT_DETAIL_WINDOW_MILLI = 300000L;  // 5 min

  private static long SLIDER_GRANULARITY_SHORT_MILLI = 15000L; // 15 seconds
  private static long SLIDER_GRANULARITY_LONG_MILLI  = 60000L; // 60 second

  protected static int TOP_COUNT = 5;
  
  protected Long m_rightEdge;
  protected String  m_StsDescription;
  protected String  m_stsName;
  protected String  m_stsOwner;  
  
  private boolean m_useSVG = true;
  protected int m_refreshChoice;

}
