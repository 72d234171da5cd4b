/*
 * Builds a top-consumers table with one row per database service, merging a stat metric, ASH
 * samples and SQL trace settings into metric rows described by s_header. init loads the rows
 * through the parent and then sorts them by activity percent, descending. getDataAt turns the raw
 * service into its display form, upper case or a localized UNNAMED label, and that display string
 * is the key for selection, links and row enabling. setSelection maps checkbox positions, counted
 * from the first visible row, into ServiceEnableInfo objects in m_selectedItems. The SQL-trace
 * view helpers and the enable/disable actions then read those objects.
 */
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
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;
import oracle.sysman.emo.util.ValueResolver;

public class TopServices extends TopConsumers
{
  protected String[][] METRIC_COLUMNS = null;

  public String getTitle()
  {
    // A fresh DBMsg bundle is looked up on each call, apart from the bundle returned by
    // getBundle().
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("TOP_CONSUMERS");
  }

  public String getStatMetricName()
  {
    return "TOP_SERVICE";
  }

  public String getSQLTraceEnabledMetricName()
  {
    return "SQL_TRACE_ENABLED_SERVICE";
  }

  //Returns an array of Strings array containing the [Metric Colum Name][Column Label]
  public String[][] getColumns()
  {
    // The array is built once and cached. Indices used elsewhere (0 service, 1 activity %, 2 to 6
    // the trace and aggregation flags) refer to this order, not to the order in s_header.
    if (METRIC_COLUMNS == null)
    {
      int i = 0;
      METRIC_COLUMNS = new String[13][2];

      METRIC_COLUMNS[i][0] = "serv";
      METRIC_COLUMNS[i][1] = getBundle().getString("SERVICE");

      i++;
      METRIC_COLUMNS[i][0] = "actPct5min";
      METRIC_COLUMNS[i][1] = getBundle().getString("ACT_PCT_5_MIN");

      i++;
      METRIC_COLUMNS[i][0] = "aggrEnabled";
      METRIC_COLUMNS[i][1] = getBundle().getString("AGGR_ENABLED");

      i++;
      METRIC_COLUMNS[i][0] = "sqlTraceEnabled";
      METRIC_COLUMNS[i][1] = getBundle().getString("SQL_TRACE_ENABLED");

      i++;
      METRIC_COLUMNS[i][0] = "sqlTraceWaits";
      METRIC_COLUMNS[i][1] = getBundle().getString("WAITS");

      i++;
      METRIC_COLUMNS[i][0] = "sqlTraceBinds";
      METRIC_COLUMNS[i][1] = getBundle().getString("BINDS");

      i++;
      METRIC_COLUMNS[i][0] = "sqlTraceInstName";
      METRIC_COLUMNS[i][1] = getBundle().getString("INSTANCE_NAME");

      i++;
      METRIC_COLUMNS[i][0] = "elapTimeDelta";
      METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_DELTA");
      
      i++;
      METRIC_COLUMNS[i][0] = "elapTimeCumul";
      METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_CUMUL");

      i++;
      METRIC_COLUMNS[i][0] = "cpuTimeDelta";
      METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_DELTA");
      
      i++;
      METRIC_COLUMNS[i][0] = "cpuTimeCumul";
      METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_CUMUL");

      i++;
      METRIC_COLUMNS[i][0] = "phyIODelta";
      METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_DELTA");
      
      i++;
      METRIC_COLUMNS[i][0] = "phyIOCumul";
      METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_CUMUL");
    }
    
    return METRIC_COLUMNS;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    //hiding Aggr Enabled, Waits, Binds, and Instance Name columns
    if((columnIndex == 2) || (columnIndex == 4) ||
       (columnIndex == 5) || (columnIndex == 6))
      return true;
    else
      return false;
  }

  //Returns the URL string corresponding to rowIndex, columnIndex data
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == 0)
    {
      String contextPath = getContextPath();
      String event = "doLoad";
      String target = getTargetName();
      String type = getTargetType();
      // Column 0 holds the display value from getDataAt: upper-cased, or the UNNAMED label for a
      // blank service.
      String service = (String) getDataAt(rowIndex, 0);

      //For Unnamed service, pass blank string instead of the unnamed label
      String unnamed = getBundle().getString("UNNAMED");
      // The label is swapped for a single space so the details page gets a blank service name
      // rather than the localized text.
      if(service.equals(unnamed))
        service = " ";

      String pageNum = "1";
      String refreshChoice = m_refreshChoice;

      return LinkingUtil.getServiceDetailsURL(contextPath, event, target, type,
                                              service, pageNum, refreshChoice);
    }

    return null;
  }

  //Returns the command for viewing SQL trace
  public String getViewSQLTraceCommand()
  {
    // setSelection must have stored at least one item first; otherwise elements() fails on a null
    // table, or nextElement() throws NoSuchElementException. With several items, Hashtable order
    // decides which service is used.
    Enumeration e = m_selectedItems.elements();
    ServiceEnableInfo serviceEnableInfo = (ServiceEnableInfo) e.nextElement();
    String service = serviceEnableInfo.getService();

    return "trcsess [output=<output file name>] service=" +
            service + " <trace file name>";
  }

  //Returns the instruction for preparing SQL trace files to view
  //for selected service data
  public String getViewSQLTraceInstruction()
  {
    Enumeration e = m_selectedItems.elements();
    ServiceEnableInfo serviceEnableInfo = (ServiceEnableInfo) e.nextElement();
    String service = serviceEnableInfo.getService();
    // The service fills the {0} placeholder of the VIEW_SQL_TRACE_INST_SERV message.
    String[] args = { service };

    return MessageFormat.format(
      getBundle().getString("VIEW_SQL_TRACE_INST_SERV"), args);
  }

  //Saves the selection
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#setSelection(java.util.ArrayList)
  public void setSelection(ArrayList selection)
  {
    //clear previous selection
    if(m_selectedItems == null)
    {
      // The previous selection is dropped before validation, so a rejected input also leaves the
      // selection empty.
      m_selectedItems = new Hashtable();
    }
    else
      m_selectedItems.clear();

    //if selection is null or is greater than the row count,
    //just return. Do not set selection
    if(selection == null)
      return;

    // A list longer than the row count is ignored, as its positions could not all map to rows.
    if(selection.size() > getRowCount())
      return;

    for(int i=0; i < selection.size(); i++)
    {
      HashMap hm = (HashMap) selection.get(i);
      // Each entry must carry a Boolean under "selected"; a missing value would fail when it is
      // unboxed in the if.
      Boolean selected = (Boolean) hm.get("selected");

      if(selected)
      {
        //start from the first visible row
        int index = getIndexOfFirstVisibleRow() + i;

        String service = (String) getDataAt(index, 0);
        String aggrEnabled = (String) getDataAt(index, 2);
        String SQLTraceEnabled = (String) getDataAt(index, 3);
        String waits = (String) getDataAt(index, 4);
        String binds = (String) getDataAt(index, 5);
        String instanceName = (String) getDataAt(index, 6);

        ServiceEnableInfo serviceEnableInfo = new ServiceEnableInfo(
                  service, aggrEnabled, SQLTraceEnabled,
                  waits, binds, instanceName);

        // Keyed by the display service name, so rows with the same displayed name collapse into
        // one entry.
        m_selectedItems.put(service, serviceEnableInfo);
      }
    }
  }

  //Returns the selected information
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#getSelection()
  public ArrayList getSelection()
  {
    ArrayList selection = new ArrayList();

    // Produces one map per row from the first visible row to the end, the same positions
    // setSelection expects back.
    for(int i=getIndexOfFirstVisibleRow(); i < getRowCount(); i++)
    {
      HashMap hm = new HashMap();
      
      // A row is checked when its display service name is a key stored by setSelection.
      if((m_selectedItems != null) && 
         (m_selectedItems.containsKey((String) getDataAt(i, 0))))
        hm.put("selected", new Boolean(true));
      else
        hm.put("selected", new Boolean(false));

      if(isRowSelectable(i))
        hm.put("selectionDisabled", new Boolean(false));
      else
        hm.put("selectionDisabled", new Boolean(true));
      
      selection.add(hm);
    }

    return selection;
  }

  public void enableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    // Each action casts the enable info to ServiceEnableInfo and passes it, with this table's
    // connection and log, to ConsumerActionHandler.
    ConsumerActionHandler.enableSQLTrace(m_conn, (ServiceEnableInfo) enableInfo, m_log);
  }

  public void disableSQLTrace(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (ServiceEnableInfo) enableInfo, m_log);
  }

  public void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.enableStatAggr(m_conn, (ServiceEnableInfo) enableInfo, m_log);
  }

  public void disableStatAggr(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.disableStatAggr(m_conn, (ServiceEnableInfo) enableInfo, m_log);
  }

  public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource()
  {
    // The new data source is given this table as its argument.
    return new SQLTraceEnableDataSourceService(this);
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

  protected boolean isSameRow(AshData ashRow, ValueRow statRow)
  {
    AshServiceClassData ashData = (AshServiceClassData) ashRow;
    // The ASH row stores a service hash, so it is resolved to a name through m_conn before it is
    // compared with the stat row's "serv" value.
    return statRow.getValue("serv").equals(
      ValueResolver.getServiceName(ashData.getService(), m_conn));
  }

  protected boolean isSameRow(ValueRow sqlTraceRow, ValueRow statRow)
  {
    return statRow.getValue("serv").equals(sqlTraceRow.getValue("serv"));
  }

  protected void setKeyValues(ValueRow row, AshData ashRow)
  {
    AshServiceClassData ashData = (AshServiceClassData) ashRow;
    row.setValue("serv",
      ValueResolver.getServiceName(ashData.getService(), m_conn));
  }

  protected void setKeyValues(ValueRow row, ValueRow statRow)
  {
    // Stat and trace rows already carry the service name, so it is copied as is.
    row.setValue("serv", statRow.getValue("serv"));
  }

  //Perform sort on Activity Percent column, if result set is not null and has some values
  protected void init(EMConnection conn) throws Exception
  {
    // super.init must run first, since it fills m_metricResult.
    super.init(conn);

    // Sorting is skipped when no result or no value rows were loaded.
    if ((m_metricResult != null) && (m_metricResult.getValueRows() != null))
    {
      //sort by Act Pct 5 Mins in descending order
      sort(1, false);
    }
  }

  protected int getHierarchyIndex()
  {
    return 2;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if(columnIndex == 1)
    {
      // Column 1 reads the numeric value straight from the value row and returns it formatted with
      // getDecimalFormat, so callers get a String rather than a number.
      ValueRow valueRow = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);
      DecimalFormat format = getDecimalFormat();

      return format.format(valueRow.getNumValue(m_cols[columnIndex][0]));
    }
    else if(columnIndex == 0)
    {
      String value = (String) super.getDataAt(rowIndex, columnIndex);

      // A null or whitespace-only service becomes the UNNAMED label; any other value is
      // upper-cased, for example "sales" becomes "SALES".
      if((value == null) || (value.trim().equals("")))
        value = getBundle().getString("UNNAMED");
      else
        value = value.toUpperCase();
      
      return value;
    }

    return super.getDataAt(rowIndex, columnIndex);
  }

  //Returns true if the specified index is row is selectable.
  //@see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#isRowSelectable(int)
  public boolean isRowSelectable(int rowIndex)
  {
    String service = (String) getDataAt(rowIndex, 0);
    String unnamed = getBundle().getString("UNNAMED");

    // Rows shown with the UNNAMED label cannot be selected, since they have no service name to act
    // on; getSelection marks them selectionDisabled.
    if(service.equals(unnamed))
      return false;
    
    return true;
  }
}
