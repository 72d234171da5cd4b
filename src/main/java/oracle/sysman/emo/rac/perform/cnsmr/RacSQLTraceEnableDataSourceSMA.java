package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SMAEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSourceSMA;

/**
 * SQL Trace Enable dialog data source.
 */
public class RacSQLTraceEnableDataSourceSMA extends SQLTraceEnableDataSourceSMA
{
  /**
   * Kept as RacTopConsumers so the RAC selection and instance list methods are reachable.
   */
  RacTopConsumers m_topConsumers;
  /**
   * Constructor.
   *
   * @param topConsumers TopConsumers this will be pulling data from.
   */
  public RacSQLTraceEnableDataSourceSMA(RacTopConsumers topConsumers)
  {
    super(topConsumers);
    m_topConsumers = topConsumers;
  }

  /**
   * Collects data.
   *
   * @return The MetricResult.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    m_metricResult = m_topConsumers.getSelectedRowsAsMR();

    return m_metricResult;
  }


  /**
   * Only display certain columns.
   *
   * @param columnIndex Column to query.
   * @return boolean Yes, hide, or no, don't.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // columns 0 and 1 are hidden on the Actions page
    if (columnIndex == 0 || columnIndex == 1)
    {
      return (m_topConsumers instanceof RacActions);
    }
    // Action (2), the two boolean options (6, 7) and instance (8) always show; everything else is
    // hidden apart from the conditional 0 and 1.
    return ((columnIndex != 2) && (columnIndex != 6) && (columnIndex != 7) && (columnIndex != 8));
  }
  /**
   * Get the type of the column.
   *
   * @return int The type.
   */
  public int getColumnType(int col)
  {
    // Columns 6 to 8 are enum-typed; each must have values in getEnumValues.
    return ((col == 6) || (col == 7) || (col == 8) ? 4 : 0);
  }


  /**
   * Enumeration values for the column.  Return null if columnType is not of type "ENUM_TYPE".
   * @param col Desired column.
   * @return String; String value.
   */
  public String[] getEnumValues(int col)
  {
    switch (col)
    {
    case 6:
    case 7:
      return BOOLEAN_VALUES;
    case 8:
      return m_topConsumers.getEnumInstList();
    default:
      return null;

    }
  }
  /**
   * Returns the original set of collected SMA statistics.
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow row)
  {
    // get service, module, action
    String service = row.getValue("serv").trim();
    // Trimmed so the key matches selection entries; a missing column would throw
    // NullPointerException.
    String module = row.getValue("mod").trim();
    // The key format "service/module/action" must match how the selected items were stored.
    String action = row.getValue("act").trim();

    // return original info
    return (SMAEnableInfo)m_topConsumers.getSelectedItems().get(service + "/" + module + "/" + action);
  }

}
