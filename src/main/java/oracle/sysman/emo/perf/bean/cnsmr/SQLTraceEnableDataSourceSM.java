package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * SQLTraceEnableDataSourceSM encapsulates the Top Consumers' metric result and
 * handles the user interactions on a Top Consumers page - specifically for Top
 * Modules page. It is the data source for an editable table.
 */
public class SQLTraceEnableDataSourceSM extends SQLTraceEnableDataSource
{
  /**
   * Constructor.
   */
  public SQLTraceEnableDataSourceSM(TopConsumers topSM)
  {
    // Column layout: 0 service, 1 module, 5 and 6 the editable flags.
    super(topSM);
  }

  /**
   * Returns the value for the cell at columnIndex and rowIndex. Override to
   * handle empty module values in CSS to display <Unnamed> in the
   * table.
   * 
   * @param rowIndex
   *          The row whose value is to be looked up
   * @param columnIndex
   *          The column whose value is to be looked up
   * @return the value Object at the specified cell
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Module is the only column replaced, so an empty module shows the unnamed label while the row
    // keeps its empty value.
    if (columnIndex == 1)
    {
      String value = (String) super.getDataAt(rowIndex, columnIndex);
      if (value == null || value.trim().equals(""))
      {
        ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class
            .getName(), getLocale());
        value = rb.getString("UNNAMED");
      }
      return value;
    }

    // Return the base value if no overriding required
    return super.getDataAt(rowIndex, columnIndex);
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
    // Columns 5 and 6 are the editable wait and bind flags.
    if (columnIndex == 5 || columnIndex == 6)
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
    // Service and Module column are read only
    if (columnIndex == 0 || columnIndex == 1)
      return true;

    return false;
  }

  /**
   * Check if the Service and Module columns are hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // The service column is shown only when this source is not on a modules page.
    if (columnIndex == 0)
      return (m_topConsumers instanceof Modules); // Hide the service
                                                     // column on a top
                                                     // modules page
    else if (columnIndex == 1 || columnIndex == 5 || columnIndex == 6)
      return false;

    return true;
  }

  /**
   * Create ConsumerEnableInfo from current row
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow vr)
  {
    String service = vr.getValue("serv");
    String module = vr.getValue("mod");
    String statAggrEnabled = vr.getValue("aggrEnabled");
    String SQLTraceEnabled = vr.getValue("sqlTraceEnabled");
    String waits = vr.getValue("sqlTraceWaits");
    String binds = vr.getValue("sqlTraceBinds");
    String instanceName = vr.getValue("sqlTraceInstName");

    // Edited flags are read from the row, so they reflect setDataAt changes.
    return new SMEnableInfo(service, module, statAggrEnabled, SQLTraceEnabled,
        waits, binds, instanceName);
  }

  /**
   * Get the original enable info
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow vr)
  {
    // Try get service
    String service = vr.getValue("serv");
    // Try get modules
    String module = vr.getValue("mod");

    // Check in selected items
    return (SMEnableInfo) m_topConsumers.getSelectedItems().get(
        service + "/" + module);
  }

  /**
   * Check if SQL trace needs to be disabled
   */
  protected boolean isRowModified(ConsumerEnableInfo origInfo,
      ConsumerEnableInfo currInfo)
  {
    // Decides whether a trace already enabled must be disabled and re-enabled.
    return (SQLTraceEnableUtil.isRowModified((SMEnableInfo) origInfo,
        (SMEnableInfo) currInfo));
  }

  /**
   * Enable SQL Trace Service Module
   */
  protected void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast needs the info built by getCurrentInfo in this class.
    ConsumerActionHandler.enableSQLTrace(m_conn, (SMEnableInfo) enableInfo,
        m_log);
  }

  /**
   * Disable SQL Trace Service Module
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMEnableInfo) enableInfo,
        m_log);
  }
}
