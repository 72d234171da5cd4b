package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SMEnableInfo;

/**
 * SQL Trace Disable dialog data source.
 */
public class RacSQLTraceDisableDataSourceSM extends SQLTraceDisableDataSource
{
  /**
   * Default constructor
   *
   * @param topSM RacTopConsumers model to pull data from.
   */
  public RacSQLTraceDisableDataSourceSM(RacTopConsumers topSM)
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
    // The dialog shows only the rows selected in the model; nothing is queried from the database
    // here.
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
    // Service and module are both locked because together they identify the row being disabled.
    if(columnIndex == 0 || columnIndex == 1)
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
    // On the Modules page the service is fixed by the parent, so column 0 is hidden there and
    // shown elsewhere.
    if (columnIndex == 0 )
    {
      // column 0 is hidden on the Modules page
      return (m_topConsumers instanceof RacModules);
    }
    // Column 7 is the instance picker; apart from module and the conditional column 0, every other
    // column stays hidden.
    if (columnIndex == 1 || columnIndex == 7)
    {
      // show these columns
      return false;
    }
    // hide the rest
    return true;
  }
  /**
   * Column class type.
   * @param col Desired column.
   * @return Column's type.
   */
  public int getColumnType(int col) {
    // Type 4 marks the enum column, tied to the instance list returned by getEnumValues for the
    // same index; all other columns are type 0.
    switch (col)
    {
    case 7:
      return 4;
    case 0:
    case 1:
      return 0;
    default:
      return 0;
    }
  }
  /**
   * Enumeration values for the column.
   * Return null if columnType is not of type "ENUM_TYPE".
   * @param col Desired column.
   * @return Array of selectable enum values.
   */
  public String[] getEnumValues(int col) {
    // Must stay in step with getColumnType: only column 7 is typed 4, so only it supplies values.
    if (col == 7) // instance column
    {
      return m_topConsumers.getEnumInstList();
    }
    else
    {
      return null;
    }
  }
  /**
   * Returns a current snapshot of collected service statistics.
   */
  protected ConsumerEnableInfo getCurrentInfo(ValueRow row)
  {
    // These keys must match the columns of the metric result produced by getSelectedRowsAsMR.
    String service = row.getValue("serv");
    String module = row.getValue("mod");
    String statAggrEnabled = row.getValue("aggrEnabled");
    String isTraceEnabled = row.getValue("sqlTraceEnabled");
    String waits = row.getValue("sqlTraceWaits");
    String binds = row.getValue("sqlTraceBinds");
    String instanceName = row.getValue("sqlTraceInstName");

    // create a new enableInfo
    return new SMEnableInfo(service, module, statAggrEnabled, isTraceEnabled, waits, binds, instanceName);
  }
  /**
   * Returns the original set of collected service statistics.
   */
  protected ConsumerEnableInfo getOriginalInfo(ValueRow row)
  {
    // get service, module
    String service = row.getValue("serv");
    // The lookup key is "service/module", e.g. "svc1/modA"; unlike the SMA variant the parts are
    // not trimmed, so stray spaces miss the entry.
    String module = row.getValue("mod");

    // return original info
    return (SMEnableInfo)m_topConsumers.getSelectedItems().get(service + "/" + module);
  }
  /**
   * Disables SQL trace for the service/module.
   */
  protected void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // The cast requires an SMEnableInfo; other ConsumerEnableInfo types throw ClassCastException.
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMEnableInfo)enableInfo, m_log);
  }
  /**
   * Returns the data at the given cell; a blank module name is shown as unnamed.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Only the module column is relabelled; the service column is returned as is.
    if(columnIndex == 1)
    {
      //Check for UNNAMED module.
      String modName = (String)super.getDataAt(rowIndex, columnIndex);
      // A null, empty or all-blank module is shown as the localized UNNAMED text rather than
      // blank.
      if(modName == null || modName.trim().equals(""))
      {
        // The bundle is loaded per call with the data source's locale, so the label follows the
        // current user locale.
        ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
        modName = rb.getString("UNNAMED");
      }
      return modName;
    }
    return super.getDataAt(rowIndex, columnIndex);
  }
}
