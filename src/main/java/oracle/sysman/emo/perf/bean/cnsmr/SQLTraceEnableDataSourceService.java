package oracle.sysman.emo.perf.bean.cnsmr;

import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * SQLTraceEnableDataSourceService encapsulates the Top Consumers' metric result
 * and handles the user interactions on a Top Consumers page - specifically for
 * Top Services page. It is the data source for an editable table.
 */
public class SQLTraceEnableDataSourceService extends SQLTraceEnableDataSource
{
  /**
   * Constructor.
   */
  public SQLTraceEnableDataSourceService(TopConsumers topServices)
  {
    // Column layout: 0 service, 4 and 5 the editable flags.
    super(topServices);
  }

  /**
   * Return the column Java type in the table model, according to the order of
   * the columns that is displayed in the table. Check getColumn() for more
   * details.
   * 
   * @param columnIndex
   *          Column  
   */
  public int getColumnType(int columnIndex)
  {
    // Columns 4 and 5 are the editable wait and bind flags.
    if (columnIndex == 4 || columnIndex == 5)
    {
      return 4;
    }
    else
    {
      return 0;
    }
  }

  /**
   * For "Edit" columns, returns the domain of the possible edit choices
   * 
   * @param columnIndex
   *          Column Index
   */
  public String[] getEnumValues(int columnIndex)
  {
    return BOOLEAN_VALUES;
  }

  /**
   * Check if the cell is read-only, according to the order of the columns that
   * is displayed in the table. Check getColumn() for more details.
   * 
   * @param rowIndex
   *          Row Index
   * @param columnIndex
   *          Column Index
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Service column is read only
    if (columnIndex == 0)
      return true;

    return false;
  }

  /**
   * Check if the Service column is hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Only the service and the two flag columns are shown.
    if (columnIndex == 0 || columnIndex == 4 || columnIndex == 5)
      return false;

    return true;
  }

  /**
   * Create ConsumerEnableInfo from current row
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow vr)
  {
    String service = vr.getValue("serv");
    String statAggrEnabled = vr.getValue("aggrEnabled");
    String SQLTraceEnabled = vr.getValue("sqlTraceEnabled");
    String waits = vr.getValue("sqlTraceWaits");
    String binds = vr.getValue("sqlTraceBinds");
    String instanceName = vr.getValue("sqlTraceInstName");

    // Edited flags are read from the row, so they reflect setDataAt changes.
    return new ServiceEnableInfo(service, statAggrEnabled, SQLTraceEnabled,
        waits, binds, instanceName);
  }

  /**
   * Get the original enable info
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow vr)
  {
    // Try get service
    String service = vr.getValue("serv");

    // Check in selected items
    return (ServiceEnableInfo) m_topConsumers.getSelectedItems().get(service);
  }

  /**
   * Check if SQL trace needs to be disabled
   */
  protected boolean isRowModified(ConsumerEnableInfo origInfo,
      ConsumerEnableInfo currInfo)
  {
    // Decides whether a trace already enabled must be disabled and re-enabled.
    return (SQLTraceEnableUtil.isRowModified((ServiceEnableInfo) origInfo,
        (ServiceEnableInfo) currInfo));
  }

  /**
   * Enable SQL Trace Service
   */
  protected void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast needs the info built by getCurrentInfo in this class.
    ConsumerActionHandler.enableSQLTrace(m_conn, (ServiceEnableInfo) enableInfo,
        m_log);
  }

  /**
   * Disable SQL Trace Service
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn,
        (ServiceEnableInfo) enableInfo, m_log);
  }
}
