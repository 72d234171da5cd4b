package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SMAEnableInfo;

/**
 * SQL Trace Disable dialog data source.
 */
public class RacSQLTraceDisableDataSourceSMA extends SQLTraceDisableDataSource
{
  /**
   * Default constructor
   *
   * @param topSM RacTopConsumers model to pull data from.
   */
  public RacSQLTraceDisableDataSourceSMA(RacTopConsumers topSM)
  {
    super(topSM);
  }

  /**
   * Collects data.
   *
   * @return The MetricResult.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // Rows come straight from the current selection in the model; no new collection happens.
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
    // Service, module and action form the row key and therefore cannot be edited.
    return (columnIndex == 0)||(columnIndex == 1)||(columnIndex == 2);
  }
  /**
   * Determines if given column is hidden.
   * @param columnIndex Target column index.
   * @return Boolean value indicating hidden column.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 2 (action) and column 8 (instance) always show; columns 0 and 1 depend on the page
    // type; everything else is hidden.
    switch (columnIndex)
    {
    case 0:
    case 1:
      // columns 0 and 1 are hidden on the Actions page
      return (m_topConsumers instanceof RacActions);
    case 2:
    case 8:
      return false;
    default:
      return true;
    }
  }
  /**
   * Column class type.
   * @param col Desired column.
   * @return Integer value.
   */
  public int getColumnType(int col) {
    // Type 4 is the enum type used together with getEnumValues for column 8; every other column is
    // type 0.
    switch (col)
    {
    case 8:
      return 4;
    case 0:
    case 1:
      return 0;
    default:
      return 0;
    }
  }
  /**
   * Enumeration values for the column.  Return null if columnType is not of type "ENUM_TYPE".
   * @param col Desired column.
   * @return String value.
   */
  public String[] getEnumValues(int col) {
    // Must agree with getColumnType, which types only column 8 as 4.
    if (col == 8) // instance column
    {
      return m_topConsumers.getEnumInstList();
    }//end if
    else
    {
      return null;
    }//end else
  }
  /**
   * Returns a current snapshot of collected SMA statistics.
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow row)
  {
    // Keys must match the metric result columns returned for the selected rows.
    String service = row.getValue("serv");
    String module = row.getValue("mod");
    String action = row.getValue("act");
    String statAggrEnabled = row.getValue("aggrEnabled");
    String sqlTraceEnabled = row.getValue("sqlTraceEnabled");
    String waits = row.getValue("sqlTraceWaits");
    String binds = row.getValue("sqlTraceBinds");
    String instanceName = row.getValue("sqlTraceInstName");

    // create a new enableInfo
    return new SMAEnableInfo(service, module, action,
        statAggrEnabled, sqlTraceEnabled,
        waits, binds, instanceName);
  }
  /**
   * Returns the original set of collected SMA statistics.
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow row)
  {
    // get service, module, action
    String service = row.getValue("serv").trim();
    // Values are trimmed so the key matches selection entries stored without padding; a missing
    // column would make trim throw NullPointerException.
    String module = row.getValue("mod").trim();
    // The key joins the three parts with slashes, e.g. "svc1/modA/act1".
    String action = row.getValue("act").trim();

    // return original info
    return (SMAEnableInfo)m_topConsumers.getSelectedItems().get(service + "/" + module + "/" + action);
  }
  /**
   * Disables SQL trace for the service/module/action.
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast requires an SMAEnableInfo; another subtype throws ClassCastException.
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMAEnableInfo)enableInfo, m_log);
  }
  /**
   * Returns the data at the given cell; blank module and action names are shown as unnamed.
   *
   * @param rowIndex Row.
   * @param columnIndex Column.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Both module and action may be blank and are shown as UNNAMED; the service column passes
    // through unchanged.
    if(columnIndex == 1||columnIndex == 2)
    {
      //Check for UNNAMED action and module.
      String str = (String)super.getDataAt(rowIndex, columnIndex);
      // Whitespace-only values count as blank, as well as null and empty.
      if(str == null || str.trim().equals(""))
      {
        ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
        str = rb.getString("UNNAMED");
      }//end if
      return str;
    }//end if
    return super.getDataAt(rowIndex, columnIndex);
  }
}
