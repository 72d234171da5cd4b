package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;

/**
 * This class provides a DataSource to the DB Statistics table on the detail page of oracle.sysman.emo.perf.cnsmr.
 * This class takes a String of type as "SERVICE", "SM", "SMA" or "CLIENT" and a key; it obtains the statistics
 * information for the corresponding type.
 */
public class ConsumerStatistics extends DBMonitoringTwoDDataSource
{

  /**
   * type can be "SERVICE", "SM", "SMA" or "CLIENT"
   */
  protected String m_type;

  /**
   * key can be the service name if type is SERVICE, can be service name and module if type is SM, can be service name,
   * module and action if type is SMA, can be the client if type is CLIENT
   */
  private String m_key;

  /**
   * m_parent -- we store the parent details in order to get its refresh choice
   * and connection whenever the user sorts the data.
   */
  private ConsumerDetails m_parent;

  /**
   * This is the statistic values retrived from the metric result
   */
  private MetricResult m_metricResult;
  
  public ConsumerStatistics()
  {
    // Tables start showing from the first row.
    setIndexOfFirstVisibleRow(0);
  }

  public String getHeader()
  {
    return null;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public void setKey(String key)
  {
    m_key = key;
  }

  /**
   * Set the parent ConsumerDetails.
   */
  public void setParent(ConsumerDetails parent)
  {
    this.m_parent = parent;
  }

  protected String[][] getColumns()
  {   
    // Each entry pairs a metric column key with its localized header.
    String[][] columns = new String[3][];
    columns[0] = new String[2];
    columns[0][0] = "name";
    columns[0][1] = getBundle().getString("NAME");

    columns[1] = new String[2];
    columns[1][0] = "delta";
    columns[1][1] = getBundle().getString("DELTA_VAL");

    columns[2] = new String[2];
    columns[2][0] = "cumul";
    columns[2][1] = getBundle().getString("CUMUL_VAL");

    return columns;
  }

  public int getColumnType(int column)
  {
    switch (column)
    {
    // Column 0, the name, is a string column; others use the parent type.
    case 0:
      return 0;
    default:
      return super.getColumnType(column);
    }
  }

  private ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
  }

  public MetricResult getMetricResult()
  {
    return m_metricResult;
  }

  public MetricResult collectMetricResult() throws Exception
  {
    getBajaContext();
    String targetName =  getTargetName();
    String targetType = getTargetType();
    String metricGroup = getMetric();
    String key = m_key;

    // The key selects one service, module, action or client row from the metric group.
    m_metricResult = DBUtil.getMetricResult(getServletRequest(), targetName, targetType, metricGroup, key);
    // retry once if the metric result is not yet available
    if(m_metricResult==null)
    {
      Thread.sleep(1000);
      m_metricResult = DBUtil.getMetricResult(getServletRequest(), targetName, targetType, metricGroup, key);
    }
    return m_metricResult;  
  }

  protected String getMetric()
  {
    // An unknown type gives a null metric group; a null m_type throws NullPointerException.
    if (m_type.equals(ConsumerDetails.SERVICE_TYPE))
    {
      return "SERVICE_STATS";
    }
    if (m_type.equals(ConsumerDetails.SM_TYPE))
    {
      return "SM_STATS";
    }
    if (m_type.equals(ConsumerDetails.SMA_TYPE))
    {
      return "SMA_STATS";
    }
    if (m_type.equals(ConsumerDetails.CLIENT_TYPE))
    {
      return "CLIENT_STATS";
    }
    return null;
  }

  public void sort(int column, boolean ascending)
  {
    try
    {
      // Under manual refresh the data is sorted as shown; otherwise it is refetched first, and
      // refresh errors are ignored.
      if (!m_parent.getRefreshChoice().equals("RT_MAN"))
      {
        refresh(m_parent.getConnection());
      }
    }
    catch (Exception e)
    {
    }
    // Sorting always runs, even when the refresh fails.
    super.sort(column, ascending);
  }
}
