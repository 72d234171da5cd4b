/*
 * Builds the Top Consumers page state from one ASH_ROLLUP metric result fetched from the agent,
 * and feeds four pie charts from it. init saves the connection, fetches the result with retries,
 * then calls setUpPieCharts. setUpPieCharts either fills every chart from the result's processed
 * data or resets them all when no result arrived. Each chart is created lazily on its first set or
 * reset, so the chart getters return null until init has run. refresh() passes the connection
 * saved by init, which is null before init.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;

public class Overview extends DBMonitoringObject
{
  private String              m_refreshChoice = "RT_MAN";
  /**
   * Cached by getBundle on first use, so the locale seen at that first call is kept for the bean's
   * lifetime.
   */
  private ResourceBundle      m_resBundle     = null;
  private EMConnection        m_conn;
  private TopServicesPie      m_servicePie;
  private TopSMPie            m_SMPie;
  private TopSMAPie           m_SMAPie;
  private TopClientsPie       m_clientPie;

  /**
   * Each flag records whether its pie has been constructed, so the matching init method builds
   * each chart at most once.
   */
  protected boolean           m_isServiceInit = false;
  protected boolean           m_isSMInit      = false;
  protected boolean           m_isSMAInit     = false;
  protected boolean           m_isClientInit  = false;

  /**
   * Stays null when every fetch returned null or any fetch threw; the charts are then reset and
   * getShowTime reports "false".
   */
  public  MetricResult        m_metricResult  = null;

  /** Default Constructor */
  public Overview()
  {
  }

  /**
   *  Initialize the MetricResult of the Top Consumers Page
   */
  protected void init(EMConnection conn) throws Exception
  {
    //  Save this connection
    m_conn = conn;

    try {
      m_metricResult = collectMetricResult();

      //	If the first invocation was unsuccessful then wait
      //	for 100ms, up to 100 times, and try again.
      int i = 0;

      // Retries at most 100 times, 100 ms apart, so a result that never arrives costs 101 fetches
      // and about 10 seconds of sleeping before giving up.
      while (m_metricResult == null && i++ < 100)
      {
        Thread.sleep(100);
        m_metricResult = collectMetricResult();
      }
    }
    catch (Exception e) {
      // Any exception, including an interrupted sleep, discards the result so the charts are reset
      // rather than failing init.
      m_metricResult = null;
    }

    setUpPieCharts();
  }

  /** Set the current refresh choice */
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  /** Get the current refresh choice */
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  /** Get the new MetricResult object from the Agent */
  public  MetricResult collectMetricResult() throws Exception
  {
    return DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), "ASH_ROLLUP");
  }


  /** Fill the pie charts from the metric result, or reset them if there is none */
  protected void setUpPieCharts()
  {
      if( m_metricResult != null )
      {


        // Each of the four setters below reads its own dimension and level out of this one
        // processed object.
        AshProcessedData procData = (AshProcessedData)m_metricResult.getDataObject();

        setTopServicesPieChart( procData );
        setTopSMPieChart( procData );
        setTopSMAPieChart( procData );
        setTopClientsPieChart( procData );

      }
      else
      {
        resetTopServicesPieChart();
        resetTopSMPieChart();
        resetTopSMAPieChart();
        resetTopClientsPieChart();

      }
  }

  protected void initTopServicesPieChart()
  {
    if (!m_isServiceInit)
    {
      m_servicePie = new TopServicesPie(this);
      m_isServiceInit = true;
    }
  }

  protected void initTopSMPieChart()
  {
    if (!m_isSMInit)
    {
      m_SMPie = new TopSMPie(this);
      m_isSMInit = true;
    }
  }

  protected void initTopSMAPieChart()
  {
    if (!m_isSMAInit)
    {
      m_SMAPie = new TopSMAPie(this);
      m_isSMAInit = true;
    }
  }

  protected void initTopClientsPieChart()
  {
    if (!m_isClientInit)
    {
      m_clientPie = new TopClientsPie(this);
      m_isClientInit = true;
    }
  }

  protected void setTopServicesPieChart( AshProcessedData procData )
  {
    initTopServicesPieChart();

    // Level 2 of dimension 4 is read here; the next two setters read levels 1 and 0 of the same
    // dimension. The same top count both trims the data and is passed to the chart, along with the
    // level's total count.
    DimensionData SMAData = procData.getDimensionData( 4 );

    m_servicePie.setData(
     prune( SMAData.getLevelDataForWaitState( 2, 2, AshSystemLevel.ALL_STATE_INDEX ), SMAData.getTopCount( 2, 2 ) ),
     SMAData.getCount( 2 ), SMAData.getTopCount( 2, 2 ) );
  }

  protected void setTopSMPieChart( AshProcessedData procData )
  {
    initTopSMPieChart();

    DimensionData SMAData = procData.getDimensionData( 4 );

    m_SMPie.setData(
     prune( SMAData.getLevelDataForWaitState( 1, 2, AshSystemLevel.ALL_STATE_INDEX ), SMAData.getTopCount( 1, 2 ) ),
     SMAData.getCount( 1 ), SMAData.getTopCount( 1, 2 ) );
  }

  protected void setTopSMAPieChart( AshProcessedData procData )
  {
    initTopSMAPieChart();

    DimensionData SMAData = procData.getDimensionData( 4 );

    m_SMAPie.setData(
     prune( SMAData.getLevelDataForWaitState( 0, 2, AshSystemLevel.ALL_STATE_INDEX ), SMAData.getTopCount( 0, 2 ) ),
     SMAData.getCount( 0 ), SMAData.getTopCount( 0, 2 ) );
  }

  protected void setTopClientsPieChart( AshProcessedData procData )
  {
    initTopClientsPieChart();

    // Clients come from dimension 5, level 0, with the same trim-and-count pattern as the other
    // pies.
    DimensionData clientData = procData.getDimensionData( 5 );

    m_clientPie.setData(
     prune( clientData.getLevelDataForWaitState( 0, 2, AshSystemLevel.ALL_STATE_INDEX ), clientData.getTopCount( 0, 2 ) ),
     clientData.getCount( 0 ), clientData.getTopCount( 0, 2 ) );
  }

  protected void resetTopServicesPieChart()
  {
    // Creating the chart first lets reset run even when no result ever arrived, so the getters
    // return non-null charts after init.
    initTopServicesPieChart();
    m_servicePie.reset();
  }

  protected void resetTopSMPieChart()
  {
    initTopSMPieChart();
    m_SMPie.reset();
  }

  protected void resetTopSMAPieChart()
  {
    initTopSMAPieChart();
    m_SMAPie.reset();
  }

  protected void resetTopClientsPieChart()
  {
    initTopClientsPieChart();
    m_clientPie.reset();
  }

  public TopServicesPie getTopServicesPie()
  {
    return m_servicePie;
  }

  public TopSMPie getTopSMPie()
  {
    return m_SMPie;
  }

  public TopSMAPie getTopSMAPie()
  {
    return m_SMAPie;
  }

  public TopClientsPie getTopClientsPie()
  {
    return m_clientPie;
  }

  /** Returns the title to be displayed on this page. */
  public String getHeader()
  {
    return getBundle().getString("TOP_CONSUMERS");
  }

  private ResourceBundle getBundle()
  {
    if (m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    }

    return m_resBundle;
  }

  /** Get the time that this Top Consumers data was collected */
  public Date getDateCollected()
  {
    if (m_metricResult != null)
    {
      return m_metricResult.getComputeDate();
    }

    // Without a result the current time is returned, so callers always receive a date.
    return new Date();
  }

  /** Get the time (in the current locale) that this Top Consumers data was collected */
  public String getLastUpdatedTime()
  {
    return NLSUtil.getFormattedDate(getLocale(), m_metricResult.getComputeDate());
  }

  /** Are we displaying the time, i.e. do we actually have previous data */
  public String getShowTime()
  {
    // The null check runs first, so getLastUpdatedTime, which reads the result's compute date, is
    // only reached when a result exists. A blank formatted date also hides the time.
    if (m_metricResult == null || getLastUpdatedTime().trim().length() == 0) {
      return "false";
    }

    return "true";
  }

  /** Refresh the Top Consumers page using the saved connection */
  public void refresh() throws Exception
  {
    refresh(m_conn);
  }

  protected AshData[] prune( AshData[] ashData, int topCount )
  {
    // Keeps the first topCount entries in their given order. For example, 7 entries with topCount
    // 5 yield entries 0 to 4, while null or an array of 5 or fewer is returned unchanged.
    if( ( ashData != null ) && ( ashData.length > topCount ) )
    {
      AshData[] topAshData = new AshData[ topCount ];

      for( int i = 0; i < topCount; i++ )
      {
        topAshData[ i ] = ashData[ i ];
      }
      return topAshData;
    }
    else
    {
      return ashData;
    }
  }
}
