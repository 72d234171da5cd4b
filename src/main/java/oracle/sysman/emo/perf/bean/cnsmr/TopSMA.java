package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Top consumers table keyed by service, module and action. It joins ASH rows and stat rows on the "serv", "mod" and "act"
 * values.
 */
public class TopSMA extends TopConsumers
{
  /** Separates the names of a row's key in the selection table. */
  private static final String KEY_DELIMITER = "/";

  /** Position of the activity percentage column in getColumns. */
  private static final int ACT_PCT_COLUMN = 3;

  protected String[][] METRIC_COLUMNS = null;

  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("TOP_CONSUMERS");
  }

  public String getStatMetricName()
  {
    return "TOP_SMA";
  }

  public String getSQLTraceEnabledMetricName()
  {
    return "SQL_TRACE_ENABLED_SMA";
  }

  public String getStatAggrEnabledMetricName()
  {
    return "STAT_AGGR_ENABLED_SMA";
  }

  //Returns an array of Strings array containing the [Metric Colum Name][Column Label]
  public String[][] getColumns()
  {
    // Built lazily and then cached. Column order here fixes the indexes used by isColumnHidden,
    // getUrlAt, setSelection and getDataAt.
    if (METRIC_COLUMNS == null)
    {
      String[][] cols = {
        { "serv", getBundle().getString("SERVICE") },
        { "mod", getBundle().getString("MODULE") },
        { "act", getBundle().getString("ACTION") },
        { "actPct5min", getBundle().getString("ACT_PCT_5_MIN") },
        { "aggrEnabled", getBundle().getString("AGGR_ENABLED") },
        { "sqlTraceEnabled", getBundle().getString("SQL_TRACE_ENABLED") },
        { "sqlTraceWaits", getBundle().getString("WAITS") },
        { "sqlTraceBinds", getBundle().getString("BINDS") },
        { "sqlTraceInstName", getBundle().getString("INSTANCE_NAME") },
        { "elapTimeDelta", getBundle().getString("ELAPSED_TIME_DELTA") },
        { "elapTimeCumul", getBundle().getString("ELAPSED_TIME_CUMUL") },
        { "cpuTimeDelta", getBundle().getString("CPU_TIME_DELTA") },
        { "cpuTimeCumul", getBundle().getString("CPU_TIME_CUMUL") },
        { "phyIODelta", getBundle().getString("PHYSICAL_IO_DELTA") },
        { "phyIOCumul", getBundle().getString("PHYSICAL_IO_CUMUL") }
      };
      METRIC_COLUMNS = cols;
    }

    return METRIC_COLUMNS;
  }

  /**
   * Hides the aggregation enabled, waits, binds and instance name columns, which only carry the
   * SQL trace and aggregation state of the rows.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    if ((columnIndex == ACT_PCT_COLUMN + 1) || (columnIndex == ACT_PCT_COLUMN + 3) ||
        (columnIndex == ACT_PCT_COLUMN + 4) || (columnIndex == ACT_PCT_COLUMN + 5))
      return true;
    else
      return false;
  }

  //Returns the URL string corresponding to rowIndex, columnIndex data
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String contextPath = getContextPath();
    String event = "doLoad";
    String target = getTargetName();
    String type = getTargetType();

    if (columnIndex == 0)
    {
      // The service links to its details page.
      return LinkingUtil.getServiceDetailsURL(contextPath, event, target, type,
                                              getKeyValue(rowIndex, 0), "1", m_refreshChoice);
    }
    else if (columnIndex == 1)
    {
      // The module links to the service/module details page.
      return LinkingUtil.getSMDetailsURL(contextPath, event, target, type,
                                         getKeyValue(rowIndex, 0), getKeyValue(rowIndex, 1),
                                         "1", m_refreshChoice);
    }
    else if (columnIndex == 2)
    {
      // The action links to the action details page.
      return LinkingUtil.getSMADetailsURL(contextPath, event, target, type,
                                          getKeyValue(rowIndex, 0), getKeyValue(rowIndex, 1),
                                          getKeyValue(rowIndex, 2), m_refreshChoice);
    }

    return null;
  }

  //Returns the command for viewing SQL trace
  public String getViewSQLTraceCommand()
  {
    // Uses only the first selected item. With an empty selection, nextElement throws
    // NoSuchElementException.
    Enumeration e = m_selectedItems.elements();
    SMAEnableInfo enableInfo = (SMAEnableInfo) e.nextElement();

    return "trcsess [output=<output file name>] service=" + enableInfo.getService() +
           " module=" + enableInfo.getModule() + " action=" + enableInfo.getAction() + " <trace file name>";
  }

  //Returns the instruction for preparing SQL trace files to view for the selected data
  public String getViewSQLTraceInstruction()
  {
    Enumeration e = m_selectedItems.elements();
    SMAEnableInfo enableInfo = (SMAEnableInfo) e.nextElement();
    String[] args = { enableInfo.getService(), enableInfo.getModule(), enableInfo.getAction() };

    return MessageFormat.format(getBundle().getString("VIEW_SQL_TRACE_INST_SMA"), args);
  }

  //Saves the selection
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#setSelection(java.util.ArrayList)
  public void setSelection(ArrayList selection)
  {
    //clear previous selection
    if (m_selectedItems == null)
      m_selectedItems = new Hashtable();
    else
      m_selectedItems.clear();

    // A null selection, or one longer than the row count, leaves the selection empty.
    if (selection == null)
      return;
    if (selection.size() > getRowCount())
      return;

    for (int i = 0; i < selection.size(); i++)
    {
      HashMap hm = (HashMap) selection.get(i);
      Boolean selected = (Boolean) hm.get("selected");

      if (Boolean.TRUE.equals(selected))
      {
        //start from the first visible row
        int index = getIndexOfFirstVisibleRow() + i;

        String aggrEnabled = (String) getDataAt(index, ACT_PCT_COLUMN + 1);
        String SQLTraceEnabled = (String) getDataAt(index, ACT_PCT_COLUMN + 2);
        String waits = (String) getDataAt(index, ACT_PCT_COLUMN + 3);
        String binds = (String) getDataAt(index, ACT_PCT_COLUMN + 4);
        String instanceName = (String) getDataAt(index, ACT_PCT_COLUMN + 5);

        SMAEnableInfo enableInfo = new SMAEnableInfo(
          getKeyValue(index, 0), getKeyValue(index, 1), getKeyValue(index, 2),
          aggrEnabled, SQLTraceEnabled, waits, binds, instanceName);

        m_selectedItems.put(getSelectionKey(index), enableInfo);
      }
    }
  }

  //Returns the selected information
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#getSelection()
  public ArrayList getSelection()
  {
    ArrayList selection = new ArrayList();

    // One map per row from the first visible row through the end, matching the offset used in
    // setSelection.
    for (int i = getIndexOfFirstVisibleRow(); i < getRowCount(); i++)
    {
      HashMap hm = new HashMap();

      if ((m_selectedItems != null) && (m_selectedItems.containsKey(getSelectionKey(i))))
        hm.put("selected", Boolean.TRUE);
      else
        hm.put("selected", Boolean.FALSE);

      hm.put("selectionDisabled", Boolean.valueOf(!isRowSelectable(i)));

      selection.add(hm);
    }

    return selection;
  }

  public void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.enableSQLTrace(m_conn, (SMAEnableInfo) enableInfo, m_log);
  }

  public void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMAEnableInfo) enableInfo, m_log);
  }

  public void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.enableStatAggr(m_conn, (SMAEnableInfo) enableInfo, m_log);
  }

  public void disableStatAggr(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableStatAggr(m_conn, (SMAEnableInfo) enableInfo, m_log);
  }

  public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource()
  {
    return new SQLTraceEnableDataSourceSMA(this);
  }

  protected TypeHeader getTypeHeader()
  {
    return s_header;
  }

  //Metric Row Column information
  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new ColType("serv", Metric.TYPES[1]));
    s_header.addColType(new ColType("mod", Metric.TYPES[1]));
    s_header.addColType(new ColType("act", Metric.TYPES[1]));
    s_header.addColType(new ColType("actPct5min", Metric.TYPES[0]));
    s_header.addColType(new ColType("aggrEnabled", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceEnabled", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceWaits", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceBinds", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceInstName", Metric.TYPES[1]));
    s_header.addColType(new ColType("elapTimeDelta", Metric.TYPES[0]));
    s_header.addColType(new ColType("cpuTimeDelta", Metric.TYPES[0]));
    s_header.addColType(new ColType("phyIODelta", Metric.TYPES[0]));
    s_header.addColType(new ColType("elapTimeCumul", Metric.TYPES[0]));
    s_header.addColType(new ColType("cpuTimeCumul", Metric.TYPES[0]));
    s_header.addColType(new ColType("phyIOCumul", Metric.TYPES[0]));
  }

  protected int getAshDimension()
  {
    return 4;
  }

  /**
   * Level of the service/module/action dimension that this table reads (0 actions, 1 modules,
   * 2 services).
   */
  protected int getHierarchyIndex()
  {
    return 0;
  }

  protected boolean isSameRow(AshData ashRow, ValueRow statRow)
  {
    AshSMAClassData ashData = (AshSMAClassData) ashRow;
    return equal(statRow.getValue("serv"), ValueResolver.getServiceName(ashData.getService(), m_conn)) &&
           equal(statRow.getValue("mod"), ashData.getModule()) &&
           equal(statRow.getValue("act"), ashData.getAction());
  }

  protected boolean isSameRow(ValueRow sqlTraceRow, ValueRow statRow)
  {
    return equal(statRow.getValue("serv"), sqlTraceRow.getValue("serv")) &&
           equal(statRow.getValue("mod"), sqlTraceRow.getValue("mod")) &&
           equal(statRow.getValue("act"), sqlTraceRow.getValue("act"));
  }

  protected boolean isSameRow(ValueRow row, ConsumerEnableInfo enableInfo)
  {
    SMAEnableInfo info = (SMAEnableInfo) enableInfo;
    return equal(row.getValue("serv"), info.getService()) &&
           equal(row.getValue("mod"), info.getModule()) &&
           equal(row.getValue("act"), info.getAction());
  }

  protected void setKeyValues(ValueRow row, AshData ashRow)
  {
    AshSMAClassData ashData = (AshSMAClassData) ashRow;
    row.setValue("serv", ValueResolver.getServiceName(ashData.getService(), m_conn));
    row.setValue("mod", ashData.getModule());
    row.setValue("act", ashData.getAction());
  }

  protected void setKeyValues(ValueRow row, ValueRow statRow)
  {
    row.setValue("serv", statRow.getValue("serv"));
    row.setValue("mod", statRow.getValue("mod"));
    row.setValue("act", statRow.getValue("act"));
  }

  //Perform sort on Activity Percent column, if result set is not null and has some values
  protected void init(EMConnection conn) throws Exception
  {
    super.init(conn);

    if ((m_metricResult != null) && (m_metricResult.getValueRows() != null))
    {
      //sort by Act Pct 5 Mins in descending order
      sort(ACT_PCT_COLUMN, false);
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // The activity percentage is formatted through the bean's DecimalFormat instead of being
    // returned raw.
    if (columnIndex == ACT_PCT_COLUMN)
    {
      ValueRow valueRow = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);
      DecimalFormat format = getDecimalFormat();

      return format.format(valueRow.getNumValue(m_cols[columnIndex][0]));
    }
    else if (columnIndex < ACT_PCT_COLUMN)
    {
      // A blank or null name becomes the localized "UNNAMED" label.
      String value = (String) super.getDataAt(rowIndex, columnIndex);
      if ((value == null) || (value.trim().equals("")))
        value = getBundle().getString("UNNAMED");
      return value;
    }

    return super.getDataAt(rowIndex, columnIndex);
  }

  //Returns true if the specified index is row is selectable.
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#isRowSelectable(int)
  public boolean isRowSelectable(int rowIndex)
  {
    // A row whose service or module has no name has nothing to act on.
    String unnamed = getBundle().getString("UNNAMED");
    return !unnamed.equals(getDataAt(rowIndex, 0)) && !unnamed.equals(getDataAt(rowIndex, 1));
  }

  /**
   * The name of a key column of a row as stored in the metric row (blank for an unnamed one).
   */
  protected String getKeyValue(int rowIndex, int columnIndex)
  {
    String value = (String) super.getDataAt(rowIndex, columnIndex);
    return (value == null) ? " " : value;
  }

  /**
   * The key of a row in the selection table: its key names joined by a backspace.
   */
  protected String getSelectionKey(int rowIndex)
  {
    StringBuffer key = new StringBuffer(getKeyValue(rowIndex, 0));
    for (int i = 1; i < ACT_PCT_COLUMN; i++)
      key.append(KEY_DELIMITER).append(getKeyValue(rowIndex, i));
    return key.toString();
  }

  private static boolean equal(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }
}
