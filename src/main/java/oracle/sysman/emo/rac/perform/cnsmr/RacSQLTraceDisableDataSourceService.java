package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.ServiceEnableInfo;

/**
 * SQL Trace Disable dialog data source.
 */
public class RacSQLTraceDisableDataSourceService extends SQLTraceDisableDataSource
{
  /**
   * Default constructor
   *
   * @param topServ RacTopConsumers data to pull from.
   */
  public RacSQLTraceDisableDataSourceService(RacTopConsumers topServ)
  {
    super(topServ);
  }

  /**
   * Collects data.
   *
   * @return The MetricResult.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // Rows are taken from the current selection; nothing is fetched here.
    m_metricResult = m_topConsumers.getSelectedRowsAsMR();

    return m_metricResult;
  }

  /**
   * Determines if column is read-only and thus cannot be edited.
   * @param rowIndex The row of data currently being altered.
   * @param columnIndex The column of data currently being altered.
   * @return T/F indication if column under edit is read-only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Only the service name column is locked; all other indexes report as editable.
    if(columnIndex == 0)
    {
      return true;
    }//end if

    return false;
  }
  /**
   * Determines if given column is hidden.
   * @param columnIndex Target column index.
   * @return Boolean value indicating hidden column.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Service (0) and instance (6) are the only visible columns.
    if(columnIndex == 0 || columnIndex == 6)
    {
      return false;
    }//end if
    return true;
  }
  /**
   * Column class type.
   * @param col Desired column.
   * @return Integer value.
   */
  public int getColumnType(int col) {
    // Column 6 is the enum-typed instance column, matching getEnumValues below.
    if (col == 6)
    {
      return 4;
    }//end if
    else
    {
      return 0;
    }//end else
  }
  /**
   * Enumeration values for the column.  Return null if columnType is not of type "ENUM_TYPE".
   * @param col Desired column.
   * @return String value.
   */
  public String[] getEnumValues(int col) {
    // Only column 6 has enum values, in line with getColumnType.
    if (col == 6)
    {
      return m_topConsumers.getEnumInstList();
    }//end if
    else
    {
      return null;
    }//end else
  }
  /**
   * Returns a current snapshot of collected service statistics.
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow row)
  {
    // Keys must match the columns of the selected-rows metric result.
    String service = row.getValue("serv");
    String statAggrEnabled = row.getValue("aggrEnabled");
    String isTraceEnabled = row.getValue("sqlTraceEnabled");
    String waits = row.getValue("sqlTraceWaits");
    String binds = row.getValue("sqlTraceBinds");
    String instanceName = row.getValue("sqlTraceInstName");

    // create a new enableInfo
    return new ServiceEnableInfo(service, statAggrEnabled, isTraceEnabled, waits, binds, instanceName);
  }
  /**
   * Returns the original set of collected service statistics.
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow row)
  {
    // get service name
    String service = row.getValue("serv");

    // return original info
    return (ServiceEnableInfo)m_topConsumers.getSelectedItems().get(service);
  }
  /**
   * Disables SQL trace for the service.
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast requires a ServiceEnableInfo; another subtype throws ClassCastException.
    ConsumerActionHandler.disableSQLTrace(m_conn, (ServiceEnableInfo)enableInfo, m_log);
  }
}
