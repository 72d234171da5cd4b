package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshDatabaseLevel;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacDimensionData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * RAC version of ServiceDetails.  Includes RAC instance info in detail region.
 */
public class RacServiceDetails extends RacConsumerDetails
{
  /**
   * Data model to pull from.
   */
  protected RacModules m_racModuleDS = null;

  /**
   * This is the pie chart which holds module data.
   */
  private RacTopModulesPie m_topModulesPie;

  /**
   * Initialize this class.
   */
  protected void init(EMConnection conn) throws Exception
  {
    // The parent init must run first so the connection and state that the chart refresh uses are
    // in place.
    super.init(conn);
    refreshChart();
  }
  /**
   * Returns type.
   */
  protected String getType()
  {
    return "SERVICE";
  }
  /**
   * Allows subclasses to specify their own Key val.
   * @return String Desired key.
   */
  protected String getKey()
  {
    // The service name is the key for this details page.
    return m_service;
  }
  /**
   * Overriden to return the header of this bean.
   * @return String Header text.
   */
  public String getHeader()
  {
    String service = m_service;
    // A blank service name is shown as the localized UNNAMED text in the header; a null name would
    // throw NullPointerException.
    if (service.trim().equals(""))
    {
      service = getBundle().getString("UNNAMED");
    }
    String[] args = { service };
    return MessageFormat.format(getBundle().getString("SERVICE_DETAILS"), args);
  }

  /**
   * Returns the string for general tab header.
   *
   * @return The string for the general tab header.
   */
  public String getGeneralTabHeader()
  {
    return getBundle().getString("MODULE_BREAKDOWN");
  }

  /**
   * Returns the text used in the "no stat available" label.
   *
   * @return The text used in the "no stat available" label.
   */
  public String getNoStatText()
  {
    return getBundle().getString("STAT_UNAVAILABLE_SERVICE");
  }

  /**
   * Returns the header text for the pie page.
   *
   * @return The text for the pie page header.
   */
  public String getPieHeaderText()
  {
    return getBundle().getString("TOP_MODULES");
  }


  /**
   * Returns whether instance list should be displayed
   * @return True if instances running list is not empty; false if empty
   */
  public boolean getRenderInstList() {
    String instList = getInstList();
    // Null, which getInstList returns on failure, and empty both hide the list.
    if (instList == null || instList.length() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Processed instances running info for JSP
   * @return Instance running list; null if unavailable
   */
  public String getInstList() {
    try
    {
      // Failures are logged and turned into null so page rendering continues.
      return getDataSource().getPrettyInstList();
    }
    catch (Exception ex)
    {
      m_log.error("RacServiceDetails.getInstList: error retrieving RacModules data source: "+ex);
      return null;
    }
  }

  /**
   * Returns label for instance running list for this page
   * @return Instance running label
   */
  public String getInstListLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
    return rb.getString("RAC_RUNNING_INSTANCE_LIST_SERVICE");
  }


  /**
   * Create a RacModules data source, passing on credentials, name, type, & locale info for
   * setting up nls lang; init DS.
   * @return Modules data model for this Service.
   */
  public RacTopConsumers getDataSource() throws Exception
  {
    // The modules model is built once; later calls only refresh credentials, so the other settings
    // keep their first values.
    if (m_racModuleDS == null)
    {
      m_racModuleDS = new RacModules(m_service);
      m_racModuleDS.setCredentials(getCredentials());
      m_racModuleDS.setTargetName(getTargetName());
      m_racModuleDS.setTargetType(getTargetType());
      m_racModuleDS.setLocale(getLocale());
      m_racModuleDS.setContextPath ( getContextPath());
      m_racModuleDS.setTimestamp(getTimestamp());
      m_racModuleDS.setPageInfo(getPageInfo());
      m_racModuleDS.setEMConnection (getConnection());
      // Parent and column headers are set before initialize, which loads the data.
      m_racModuleDS.setParent(this);
      m_racModuleDS.doInitColumnHeaderData();
      m_racModuleDS.initialize(m_conn);
      // The details bean shares the model's metric result after the first load.
      m_metricResult = m_racModuleDS.getMetricResult();
    }
    else
    {
      m_racModuleDS.setCredentials(getCredentials());
    }
    return m_racModuleDS;
  }


  /**
   * Creates the RacTopModulesPie the first time it is needed.
   */
  protected void initPieChart()
  {
    // Created lazily once; m_isPieInit guards against replacing a chart that already holds data.
    if (!m_isPieInit)
    {
      m_topModulesPie = new RacTopModulesPie(this);
      m_isPieInit = true;
    }
  }


  /**
   * Sets the pie chart.  The pie chart is first initialized and then the
   * filtered data is sent to it.
   */
  protected void setPieChart(RacAshProcessedData procData)
  {
    initPieChart();

    // Pulls the module-level data, all wait states, then keeps only this service's rows before
    // pruning to the top count.
    RacDimensionData smaData = procData.getDimensionData(4);
    AshData[] allModulesData = smaData.getLevelDataForWaitState(1, 3,RacAshDatabaseLevel.ALL_STATE_INDEX);
    AshData[] modulesData = filter(allModulesData);
    AshData[] prunedData = prune(modulesData, smaData.getTopCount(1, 3));
    // m_count here is the total set by filter, so the pie shares are relative to this service
    // only.
    m_topModulesPie.setData(prunedData, m_count, smaData.getTopCount(1, 3));

  }


  /**
   * Resets the state of the pie chart
   */
  protected void resetPieChart()
  {
    initPieChart();
    m_topModulesPie.reset();
  }

  /**
   * Returns the pie chart used for modules in this page.
   *
   * @return Pie chart containing modules summary data for the service.
   */
  public WaitDetailsPie getPieChart()
  {
    // Null until initPieChart has run.
    return m_topModulesPie;
  }

  /**
   * Filters data down to the rows belonging to this service.
   * @param ashData Unprocessed data.
   * @return Filtered data.
   */
  protected AshData[] filter(AshData[] ashData)
  {
    // The count is reset on every call, so it reflects only the latest filtered set; null input
    // leaves it at 0.
    m_count = 0;
    if(ashData == null)
    {
      return null;
    }
    Vector v = new Vector();
    AshSMClassData curRow;
    for(int i = 0; i < ashData.length; i++)
    {
      curRow = (AshSMClassData)ashData[i];
      // Service names are resolved through the connection and compared after trimming both sides.
      if(m_service.trim().equals(
          ValueResolver.getServiceName(curRow.getService(), m_conn).trim()))
      {
        v.add(curRow);
        m_count += curRow.getCount();
      }
    }

    AshSMClassData[] filteredData = new AshSMClassData[v.size()];
    v.copyInto(filteredData);
    return filteredData;
  }

  /**
   * Returns the data source for the SQL Trace enable dialog.
   * @return data source to be used in SQL Trace enable dialog.
   */
  public SQLTraceEnableDataSource getSQLTraceEnableDataSource()
  {
    // Requires getDataSource to have run first, or the module model is still null.
    return m_racModuleDS.getSQLTraceEnableDataSource();
  }

  /**
   * Returns the data source for the SQL Trace disable dialog.
   * @return data source to be used in SQL Trace disable dialog.
   */
  public SQLTraceDisableDataSource getSQLTraceDisableDataSource()
  {
    return m_racModuleDS.getSQLTraceDisableDataSource();
  }

}
