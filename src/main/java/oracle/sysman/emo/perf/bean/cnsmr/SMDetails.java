package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.util.ValueResolver;

/*
// Service Module Details with CSS Hierarchy
*/
public class SMDetails extends ConsumerDetails
{
  //-------------------------------------------------------------------------
  // Members.
  //-------------------------------------------------------------------------
  protected String m_service;
  /**
   * Both this and the service must be set before getHeader, getKey or filter run; a null module
   * throws in getHeader and filter.
   */
  protected String m_module;
  /**
   * Built lazily on the first getActionsDataSource call and reused afterwards.
   */
  protected Actions m_actionDS = null;
  protected TopActionsPie m_topActionsPie;
  /**
   * Guards initTopActionsPieChart so the pie is created once and later refreshes reuse it.
   */
  protected boolean m_isTopActionsInit = false;
  /**
   * Sum of counts of the action rows kept by the last filter call; reset to zero on each call.
   */
  protected int    m_count;

  // ASHMetricResult.
  protected MetricResult m_ashMetricResult             = null;

  /*****************************************************************************
   * Set the id for the service we want details for.
   *****************************************************************************/
  public void setService(String service)
  {
    m_service = service;
  }

  /*****************************************************************************
   * Get the id for the service we want details for.
   *****************************************************************************/
  public String getService()
  {
    return m_service;
  }

  /*****************************************************************************
   * Set the id for the module we want details for.
   *****************************************************************************/
  public void setModule(String module)
  {
    m_module = module;
  }

  /*****************************************************************************
   * Get the id for the module we want details for.
   *****************************************************************************/
  public String getModule()
  {
    return m_module;
  }

  /*****************************************************************************
   * Header built from the module name, or the unnamed label if it is empty.
   *****************************************************************************/
  @Override
  public String getHeader()
  {
    String module = m_module;

    // The literal text "null" is treated like an empty name, so both show the unnamed label.
    if (module.trim().equals("") || module.trim().equals("null"))
      module = getBundle().getString("UNNAMED");
    String args[] = { module };

    return MessageFormat.format(getBundle().getString("SM_DETAILS"), args);
  }

  /*****************************************************************************
   * Return the type of this details subclass.
   *
   * @return "SM".
   *****************************************************************************/
  @Override
  protected String getType()
  {
    return "SM";
  }

  /*****************************************************************************
   * Returns a string representing the unique key for a Service Module Top
   * Consumer.
   *
   * @return key( Service + Module ).
   *****************************************************************************/
  @Override
  protected String getKey()
  {
    // A backspace separates service and module, so a name containing a plain separator such as "/"
    // cannot make two different pairs share a key.
    return  m_service + "\b" + m_module;
  }

  /*****************************************************************************
   * Get the data source for actions.
   *****************************************************************************/
  public Actions getActionsDataSource() throws Exception
  {
    // Only the first call creates and initializes the data source; later calls just refresh
    // credentials, which may change between requests.
    if (m_actionDS == null)
    {
      m_actionDS = new Actions(m_service, m_module);

      m_actionDS.setCredentials(getCredentials());
      m_actionDS.setTargetName(getTargetName());
      m_actionDS.setTargetType(getTargetType());
      m_actionDS.setLocale(getLocale());
      m_actionDS.setContextPath(getContextPath());
      m_actionDS.setTimestamp(getTimestamp());
      m_actionDS.setParent(this);
      // Initialization needs credentials, target and parent set above, so this call stays after
      // them.
      try
      {
        m_actionDS.initialize(m_conn);
      }
      catch (Exception e)
      {
        m_actionDS = null;
        throw e;
      }

      // The table's metric result is taken from the actions data source, so the hierarchical table
      // shows actions for this service and module.
      m_metricResult = m_actionDS.getMetricResult();
    }
    else
    {
      m_actionDS.setCredentials(getCredentials());
    }

    return m_actionDS;
  }

  /*****************************************************************************
   * Refresh action response metric.
   *****************************************************************************/
  public void refreshActions()
  {
    // Any failure in refresh or chart update is logged; the table and chart keep their previous
    // data.
    try
    {
      // Refresh action response metric and reset metric result for CSS HierarchicalTable
      getActionsDataSource().refresh(m_conn);
      // Re-read after refresh so the table follows the new result instead of the old one.
      m_metricResult = getActionsDataSource().getMetricResult();

      // Refresh data for PieCHart
      refreshChart();
    }
    catch (Exception e)
    {
      m_log.error("Failed to refresh actions", e);
    }
  }

  @Override
  protected void init(EMConnection conn) throws Exception
  {
    // The base init runs first so the connection and target are in place before the chart gathers
    // ASH data.
    super.init(conn);
    refreshChart();
  }

  /**
   * Refresh data for PieChart
   *
   * @exception Exception
   */
  protected void refreshChart() throws Exception
  {
    // ASH data gathering.
    m_ashMetricResult = collectAshMetricResult();

    // need this for synch
    int i = 0;
    // Retries up to 100 extra times, 100 ms apart, so a caller can block about 10 seconds; if
    // still null the chart is reset rather than failing.
    while(m_ashMetricResult == null && i++ < 100)
    {
      Thread.sleep(100);
      m_ashMetricResult = collectAshMetricResult();
    }

    setUpPieCharts();
  }

  /**
   * Collect ASH data.
   *
   * @exception Exception
   */
  protected MetricResult collectAshMetricResult() throws Exception
  {
    return DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), "ASH_ROLLUP");

  }

  /**
   * Process data for the chart.
   */
  protected void setUpPieCharts()
  {
    // With no ASH data the pie is reset instead of keeping stale values.
    if(m_ashMetricResult != null)
    {
      // The cast assumes the ASH rollup result always carries processed data.
      AshProcessedData procData = (AshProcessedData) m_ashMetricResult.getDataObject();
      setTopActionsPieChart(procData);

    }
    else
    {
      // The reset path also creates the pie, so getTopActionsPie is non-null after any refresh.
      resetTopActionsPieChart();
    }
  }

  /** Create the *<b>Top Actions* chart once */
  protected void initTopActionsPieChart()
  {
    if (!m_isTopActionsInit)
    {
      // Built once, then reused by later refreshes.
      m_topActionsPie = new TopActionsPie(this);
      m_isTopActionsInit = true;
    }
  }

  /** Set the value for *<b>Top Actions* chart */
  protected void setTopActionsPieChart(AshProcessedData procData)
  {
    initTopActionsPieChart();

    // Dimension 4, level 0 to 2 is read as the service, module and action breakdown; the same
    // level pair is used for the top count below.
    DimensionData SMAData = procData.getDimensionData( 4 );
    AshData[] allActionsData = SMAData.getLevelDataForWaitState(0, 2, AshSystemLevel.ALL_STATE_INDEX);
    // filter also sets m_count, which is passed to the pie with the pruned data, so it must run
    // before setData.
    AshData[] actionsData    = filter(allActionsData);

    m_topActionsPie.setData( prune(actionsData, SMAData.getTopCount( 0, 2) ), m_count, SMAData.getTopCount(0, 2));

  }

  /** Reset the value for *<b>Top Actions* chart */
  protected void resetTopActionsPieChart()
  {
    initTopActionsPieChart();
    m_topActionsPie.reset();
  }

  /** Get the value for *<b>Top Actions* chart */
  public TopActionsPie getTopActionsPie() { return m_topActionsPie;}

  /** Filter the action data that correspond to this SMA path */
  protected AshData[] filter(AshData[] ashData)
  {
    // Reset before the null check so a null input leaves the count at zero, not a stale total.
    m_count = 0;

    if( ashData == null )
      return null;

    Vector matches = new Vector();
    for (int i = 0; i < ashData.length; i++)
    {
      AshSMAClassData data = (AshSMAClassData) ashData[i];
      // Service names are resolved through the connection before comparison, while module names
      // are compared as stored.
      if( m_service.equals(ValueResolver.getServiceName(data.getService(), m_conn)) && m_module.equals(data.getModule()))
      {
        matches.add(data);
        // The total counts every match, including rows later dropped by prune, so the pie's total
        // can exceed the sum of shown slices.
        m_count += data.getCount();
      }
    }

    AshSMAClassData[] filteredData = new AshSMAClassData[matches.size()];
    matches.copyInto(filteredData);

    return filteredData;
  }

  /** Prune array up to topCount */
  protected AshData[] prune(AshData[] ashData, int topCount)
  {
    // Returns the input itself when there is nothing to cut. With 8 rows and topCount 5, only the
    // first 5 are kept, so the input order must already be ranked.
    if(ashData == null || ashData.length <= topCount)
      return ashData;

    AshData[] topAshData = new AshData[topCount];

    for( int i = 0; i < topCount; i++)
      topAshData[i] = ashData[i];

    return topAshData;
  }
}
