package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSourceService;

/**
 * SQL Trace Enable dialog data source.
 *
 */
public class RacSQLTraceEnableDataSourceService extends SQLTraceEnableDataSourceService
{
  /**
   * Kept as RacTopConsumers to reach the RAC selection and instance list.
   */
  RacTopConsumers m_topConsumers;
  /**
   * Constructor.
   *
   * @param topConsumers TopConsumers this will be pulling data from.
   */
  public RacSQLTraceEnableDataSourceService(RacTopConsumers topConsumers)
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
    // Only service (0), the boolean options (4, 5) and instance (6) are visible.
    return ((columnIndex != 0) && (columnIndex != 4) && (columnIndex != 5) && (columnIndex != 6));
  }
  /**
   * Get the type of the column.
   *
   * @return int The type.
   */
  public int getColumnType(int col)
  {
    // Columns 4 to 6 are enum-typed, matching the cases in getEnumValues.
    return ((col == 4) || (col == 5) || (col == 6) ? 4 : 0);
  }


  /**
   * Enumeration values for the column.  Return null if columnType is not of type "ENUM_TYPE".
   * @param col Desired column.
   * @return String value.
   */
  public String[] getEnumValues(int col)
  {
    switch (col)
    {
    case 4:
    case 5:
      return BOOLEAN_VALUES;
    case 6:
        return m_topConsumers.getEnumInstList();
    default:
      return null;
    }
  }

}
