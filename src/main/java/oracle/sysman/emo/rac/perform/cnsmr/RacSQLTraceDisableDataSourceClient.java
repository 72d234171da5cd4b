package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ClientEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;

/**
 * RAC Client dialog data source.
 */
public class RacSQLTraceDisableDataSourceClient extends SQLTraceDisableDataSource
{
  /**
   * Default Constructor.
   * @param topClient An instance of class RacTopConsumers containing
   * data to be displayed in the grid.
   */
  public RacSQLTraceDisableDataSourceClient(RacTopConsumers topClient)
  {
    super( topClient );
  }
  /**
   * Collects client metric data; sets this metric
   * data into the table model.
   * Note: For client metric data, at this time, no collection will be performed.
   * Just set the data.
   * @return Metric data.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // No collection runs here; the rows are whatever is currently selected in the top-consumers
    // model, so an empty selection yields an empty result.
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
    // Only the client column is locked; every other column index, including out-of-range ones,
    // reports as editable.
    if(columnIndex == 0)
    {
      return true;
    }
    return false;
  }
  /**
   * Determines if given column is hidden.
   * @param columnIndex Target column index.
   * @return Boolean value indicating hidden column.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 0 is the only visible column; all other indexes report as hidden.
    if(columnIndex == 0)
    {
      return false;
    }
    return true;
  }
  /**
   * Returns a current snapshot of collected client statistics.
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow row)
  {
    // Column names must match the keys of the selected-rows metric result, or getValue finds
    // nothing for them.
    String client = row.getValue("client");
    String statAggrEnabled = row.getValue("aggrEnabled");
    String SQLTraceEnabled = row.getValue("sqlTraceEnabled");
    String waits = row.getValue("sqlTraceWaits");
    String binds = row.getValue("sqlTraceBinds");

    // create a new enableInfo
    return new ClientEnableInfo(client, statAggrEnabled, SQLTraceEnabled, waits, binds);
  }
  /**
   * Returns the original set of collected client statistics.
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow row)
  {
    // The client name alone is the lookup key into the selected items, so it must match exactly
    // how the selection map was keyed; no trimming is done here.
    String client = row.getValue("client");

    // return original info
    return (ClientEnableInfo)m_topConsumers.getSelectedItems().get(client);
  }
  /**
   * Disables SQL trace for the client.
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast assumes getCurrentInfo or getOriginalInfo produced a ClientEnableInfo; any other
    // subtype throws ClassCastException.
    ConsumerActionHandler.disableSQLTrace(m_conn, (ClientEnableInfo)enableInfo, m_log);
  }
}
