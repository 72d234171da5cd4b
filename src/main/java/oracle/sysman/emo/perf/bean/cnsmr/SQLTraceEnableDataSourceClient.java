package oracle.sysman.emo.perf.bean.cnsmr;

import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * SQLTraceEnableDataSourceClient encapsulates the Top Consumers' metric result
 * and handles the user interactions on a Top Consumers page - specifically for
 * Top Clients page. It is the data source for an editable table.
 */
public class SQLTraceEnableDataSourceClient extends SQLTraceEnableDataSource
{
  /**
   * Constructor.
   */
  public SQLTraceEnableDataSourceClient(TopConsumers topClients)
  {
    super(topClients);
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
    // Columns 4 and 5 are the wait and bind flags and take the type used for choice lists.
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
    // Every column gets the same TRUE/FALSE choices; only the columns typed 4 show them.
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
    // Client column is read only
    if (columnIndex == 0)
      return true;

    return false;
  }

  /**
   * Check if the client column is hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Only the client and the two editable flag columns are shown.
    if (columnIndex == 0 || columnIndex == 4 || columnIndex == 5)
      return false;

    return true;
  }

  /**
   * Create ConsumerEnableInfo from current row
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow vr)
  {
    String client = vr.getValue("client");
    String statAggrEnabled = vr.getValue("aggrEnabled");
    String SQLTraceEnabled = vr.getValue("sqlTraceEnabled");
    String waits = vr.getValue("sqlTraceWaits");
    String binds = vr.getValue("sqlTraceBinds");

    // Unlike the service variants, client info carries no instance name.
    return new ClientEnableInfo(client, statAggrEnabled, SQLTraceEnabled,
        waits, binds);
  }

  /**
   * Get the original enable info
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow vr)
  {
    // Try get client
    String client = vr.getValue("client");
    // Selected items are keyed by the client name alone, so the key must match how the page stores
    // them.
    return (ClientEnableInfo) m_topConsumers.getSelectedItems().get(client);
  }

  /**
   * Check if SQL trace needs to be disabled
   */
  protected boolean isRowModified(ConsumerEnableInfo origInfo,
      ConsumerEnableInfo currInfo)
  {
    // Decides whether a trace already enabled must be disabled and re-enabled.
    return (SQLTraceEnableUtil.isRowModified((ClientEnableInfo) origInfo,
        (ClientEnableInfo) currInfo));
  }

  /**
   * Enable SQL Trace Client
   */
  protected void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.enableSQLTrace(m_conn, (ClientEnableInfo) enableInfo,
        m_log);
  }

  /**
   * Disable SQL Trace Client
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (ClientEnableInfo) enableInfo,
        m_log);
  }
}
