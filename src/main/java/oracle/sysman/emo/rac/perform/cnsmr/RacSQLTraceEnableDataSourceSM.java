package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSourceSM;

/**
 * SQL Trace Enable dialog data source.
 */
public class RacSQLTraceEnableDataSourceSM extends SQLTraceEnableDataSourceSM
{
  /**
   * A RAC-typed reference is kept so getSelectedRowsAsMR and getEnumInstList, which belong to
   * RacTopConsumers, can be called.
   */
  RacTopConsumers m_topConsumers;
  /**
   * Constructor.
   *
   * @param topConsumers TopConsumers this will be pulling data from.
   */
  public RacSQLTraceEnableDataSourceSM(RacTopConsumers topConsumers)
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
   * @return boolean yes, hide, or no, don't.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // column 0 is hidden on the Modules page
    if (columnIndex == 0)
    {
      return (m_topConsumers instanceof RacModules);
    }
    // Visible columns are module (1), the two boolean options (5, 6) and instance (7).
    return ((columnIndex != 1) && (columnIndex != 5) && (columnIndex != 6) && (columnIndex!= 7));
  }
  /**
   * Get the type of the column.
   *
   * @return int The type.
   */
  public int getColumnType(int col)
  {
    // Columns 5 to 7 are enum-typed and must each return values from getEnumValues.
    return ((col == 5) || (col == 6) || (col == 7) ? 4 : 0);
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
    case 5:
    case 6:
      // Both trace options offer the inherited boolean choices.
      return BOOLEAN_VALUES;
    case 7:
      return m_topConsumers.getEnumInstList();
    default:
      return null;
    }
  }


}
