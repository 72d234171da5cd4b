package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * SQLTraceEnableDataSourceSMA encapsulates the Top Consumers' metric result and
 * handles the user interactions on a Top Consumers page - specifically for Top
 * Actions page. It is the data source for an editable table.
 */
public class SQLTraceEnableDataSourceSMA extends SQLTraceEnableDataSource
{
  /**
   * Constructor.
   */
  public SQLTraceEnableDataSourceSMA(TopConsumers topSMA)
  {
    // Column layout: 0 service, 1 module, 2 action, 6 and 7 the editable flags.
    super(topSMA);
  }

  /**
   * Returns the value for the cell at columnIndex and rowIndex. Override to
   * handle empty module and action values in CSS to display <Unnamed> in
   * the table.
   * 
   * @param rowIndex
   *          The row whose value is to be looked up
   * @param columnIndex
   *          The column whose value is to be looked up
   * @return the value Object at the specified cell
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Module and action are both shown as unnamed when empty; the stored row value stays empty.
    if (columnIndex == 1 || columnIndex == 2)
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
    // Columns 6 and 7 are the editable wait and bind flags.
    if (columnIndex == 6 || columnIndex == 7)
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
    // Service, Module and Action column are read only
    if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2)
      return true;

    return false;
  }

  /**
   * Check if the Service, Module and Action columns are hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Hide service and module columns
    // on a top actions page
    if (columnIndex == 0 || columnIndex == 1)
      return (m_topConsumers instanceof Actions);
    else if (columnIndex == 2 || columnIndex == 6 || columnIndex == 7)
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
    String action = vr.getValue("act");
    String statAggrEnabled = vr.getValue("aggrEnabled");
    String SQLTraceEnabled = vr.getValue("sqlTraceEnabled");
    String waits = vr.getValue("sqlTraceWaits");
    String binds = vr.getValue("sqlTraceBinds");
    String instanceName = vr.getValue("sqlTraceInstName");

    // The instance name is kept so the trace is set on the same instance the row came from.
    return new SMAEnableInfo(service, module, action, statAggrEnabled,
        SQLTraceEnabled, waits, binds, instanceName);
  }

  /**
   * Get the original enable info
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow vr)
  {
    // Try get service
    String service = vr.getValue("serv");
    // Try get Module
    String module = vr.getValue("mod");
    // Try get action
    String action = vr.getValue("act");

    // Check in selected items
    return (SMAEnableInfo) m_topConsumers.getSelectedItems().get(
        service + "/" + module + "/" + action);
  }

  /**
   * Check if SQL trace needs to be disabled
   */
  protected boolean isRowModified(ConsumerEnableInfo origInfo,
      ConsumerEnableInfo currInfo)
  {
    // Decides whether a trace already enabled must be disabled and re-enabled.
    return (SQLTraceEnableUtil.isRowModified((SMAEnableInfo) origInfo,
        (SMAEnableInfo) currInfo));
  }

  /**
   * Enable SQL Trace Service Module Action
   */
  protected void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast needs the info built by getCurrentInfo in this class.
    ConsumerActionHandler.enableSQLTrace(m_conn, (SMAEnableInfo) enableInfo,
        m_log);
  }

  /**
   * Disable SQL Trace Service Module Action
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMAEnableInfo) enableInfo,
        m_log);
  }
}
