package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SMEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshSMClassData;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Priority;

/**
 * Top-consumers view keyed by service and module across RAC instances; rows carry "serv", "mod"
 * and "instName", while action and client stay empty. The module is the first column of the tree
 * and the service is shown beside it.
 */
public class RacTopSM
    extends RacTopConsumers
{

  public RacTopSM()
  {
  }

  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("TOP_CONSUMERS");
  }

  public String getStatMetricName()
  {
    return "TOP_RAC_SM";
  }

  public String getSQLTraceEnabledMetricName()
  {
    return "SQL_TRACE_ENABLED_SM";
  }

  public String getStatAggrEnabledMetricName()
  {
    return "STAT_AGGR_ENABLED_SM";
  }

  /**
   * The key of a service/module: both names trimmed and joined by "/", e.g. "svc1/modA". The
   * selection table and the SQL trace dialogs use the same key.
   */
  protected String getHGridIndexKey(ValueRow curRow)
  {
    return trim(curRow.getValue("serv")) + "/" + trim(curRow.getValue("mod"));
  }

  protected String getHGridRootName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
    // m_viewChoice 1 selects the active-modules root label; any other value gives the
    // enabled-modules label.
    if (m_viewChoice == 1)
      return rb.getString("ACTIVE_MODULE");
    else
      return rb.getString("ENABLED_MODULE");
  }

  /**
   * Thirteen columns with the root name in the module slot, the first column of this tree.
   */
  public String[] getHGridRootData()
  {
    String[] root_data = {"", getHGridRootName(), "", "", "", "", "", "", "", "", "", "", ""};
    return root_data;
  }

  protected void setKeyValues(ValueRow row, AshData ashRow)
  {
    RacAshSMClassData ashData = (RacAshSMClassData) ashRow;
    // Stays empty when no instance map is set, so rows still match others built the same way.
    String instName = "";
    if (m_instNumtoNameMap != null)
    {
      instName = (String)m_instNumtoNameMap.get(ashData.getInstID());
    }
    // The service name is resolved through the connection so it compares equal to the "serv"
    // values in stat and trace rows.
    row.setValue("serv", ValueResolver.getServiceName(ashData.getService(), m_conn));
    row.setValue("mod", ashData.getModule());
    row.setValue("act", "");
    row.setValue("client", "");
    row.setValue("instName", instName);
  }

  /**
   * A row matches only when service, module and instance name agree; each instance's share of one
   * module stays a separate row.
   */
  protected boolean isSameRow(AshData ashRow, ValueRow statRow)
  {
    RacAshSMClassData ashData = (RacAshSMClassData) ashRow;
    String instName = "";
    if (m_instNumtoNameMap != null)
    {
      instName = (String)m_instNumtoNameMap.get(ashData.getInstID());
    }
    return isSameKey(statRow, ashData) &&
           trim(statRow.getValue("instName")).equals(trim(instName));
  }

  /**
   * Statistics aggregation is enabled per service/module for the whole cluster, so the instance
   * is ignored.
   */
  protected boolean isSameStatAggrRow(AshData ashRow, ValueRow statAggrRow)
  {
    return isSameKey(statAggrRow, (RacAshSMClassData) ashRow);
  }

  /**
   * Matches on service and module alone and ignores the instance.
   */
  protected boolean isSameRow(ValueRow row, ValueRow statRow)
  {
    return trim(statRow.getValue("serv")).equals(trim(row.getValue("serv"))) &&
           trim(statRow.getValue("mod")).equals(trim(row.getValue("mod")));
  }

  protected boolean isSameRow(ValueRow row, ConsumerEnableInfo enableInfo)
  {
    SMEnableInfo info = (SMEnableInfo) enableInfo;
    return trim(row.getValue("serv")).equals(trim(info.getService())) &&
           trim(row.getValue("mod")).equals(trim(info.getModule()));
  }

  /**
   * A trace row with a null or blank instance applies to all instances, so only service and
   * module are compared; otherwise the instance must match too.
   */
  protected boolean isSameSQLTraceRow(ValueRow statRow, ValueRow sqlTraceRow)
  {
    String sqlTraceInst = sqlTraceRow.getValue("sqlTraceInstName");
    if ((sqlTraceInst == null) || (sqlTraceInst.trim().equals("")))
      return isSameRow(sqlTraceRow, statRow);
    return isSameRow(sqlTraceRow, statRow) &&
           sqlTraceInst.trim().equals(trim(statRow.getValue("instName")));
  }

  /**
   * Same rule as the row overload, matched against an ASH row.
   */
  protected boolean isSameSQLTraceRow(AshData ashRow, ValueRow sqlTraceRow)
  {
    RacAshSMClassData ashData = (RacAshSMClassData) ashRow;
    String sqlTraceInst = sqlTraceRow.getValue("sqlTraceInstName");
    if ((sqlTraceInst == null) || (sqlTraceInst.trim().equals("")))
      return isSameKey(sqlTraceRow, ashData);

    String ashInst = null;
    if (m_instNumtoNameMap != null)
      ashInst = (String)m_instNumtoNameMap.get(ashData.getInstID());
    return isSameKey(sqlTraceRow, ashData) && sqlTraceInst.trim().equals(trim(ashInst));
  }

  /**
   * Rows with a blank service or module name cannot be traced or aggregated, so they are
   * disabled.
   */
  protected boolean isKeyDisabled(ValueRow currentRow)
  {
    return trim(currentRow.getValue("serv")).equals("") ||
           trim(currentRow.getValue("mod")).equals("");
  }

  /**
   * Service/module/action dimension of the ASH rollup, module level.
   */
  protected int getAshDimension()
  {
    return 4;
  }

  protected int getHierarchyIndex()
  {
    return 1;
  }

  /**
   * Returns a link to the top modules page of one instance, or an empty string when the instance
   * has no target or on any exception.
   */
  protected String getSingleInstDest(String instNameVal)
  {
    try
    {
      if ((getPageInfo() == null) && m_log.isDebugEnabled())
        m_log.debug("RacTopSM.getSingleInstDest: pageInfo is null.");

      if (m_instNametoTargetMap == null)
        return "";
      String curInstTarget = (String) m_instNametoTargetMap.get(instNameVal);
      if (curInstTarget == null)
        return "";
      return LinkingUtil.getTopSMURL(getContextPath(), "doLoad",
                                     curInstTarget, "oracle_database", "RT_15");
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error("RacTopSM.getSingleInstDest: got exception: " + e);
      return "";
    }
  }

  public void setSelection(ArrayList selection)
  {
  }

  /**
   * Rebuilds the selection from grid node IDs, keyed by "service/module"; a later node with the
   * same key replaces the earlier entry.
   */
  public void setSelection(Vector selUniqueIDs)
  {
    if (m_selectedItems == null)
      m_selectedItems = new Hashtable();
    else
      m_selectedItems.clear();

    for (int i = 0; i < selUniqueIDs.size(); i++)
    {
      DataObject curDBNode = getSelectedNode((String)selUniqueIDs.elementAt(i));
      // Unknown IDs yield no node and are skipped.
      if (curDBNode != null)
      {
        String service = (String)getNodeValue(curDBNode, "serviceBack");
        String module = (String)getNodeValue(curDBNode, "moduleBack");
        String aggrEnabled = (String)getNodeValue(curDBNode, "aggrEnabled");
        String sqlTraceEnabled = (String)getNodeValue(curDBNode, "traceEnabled");
        String waits = (String)getNodeValue(curDBNode, "traceWaits");
        String binds = (String)getNodeValue(curDBNode, "traceBinds");
        String instanceName = (String)getNodeValue(curDBNode, "traceInst");
        SMEnableInfo enableInfo =
          new SMEnableInfo(service, module, aggrEnabled, sqlTraceEnabled,
                           waits, binds, instanceName);
        m_selectedItems.put(service + "/" + module, enableInfo);
      }
    }
  }

  /**
   * Returns one map per metric row, in row order. Only the first row of each selected
   * service/module is marked, so a module seen on several instances is selected once.
   */
  public ArrayList getSelection()
  {
    ArrayList selection = new ArrayList();
    Vector vRowsVec = getMetricResult().getValueRows();
    Vector curKeyList = new Vector();
    for (int rowNum = 0; rowNum < vRowsVec.size(); rowNum++)
    {
      HashMap hm = new HashMap();
      ValueRow curRow = (ValueRow) vRowsVec.elementAt(rowNum);
      String curKey = getHGridIndexKey(curRow);
      if ((m_selectedItems != null) && m_selectedItems.containsKey(curKey) &&
          !curKeyList.contains(curKey))
      {
        curKeyList.add(curKey);
        hm.put("selected", Boolean.TRUE);
      }
      else
        hm.put("selected", Boolean.FALSE);
      selection.add(hm);
    }
    return selection;
  }

  public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource()
  {
    return new RacSQLTraceEnableDataSourceSM(this);
  }

  public SQLTraceDisableDataSource getNewSQLTraceDisableDataSource()
  {
    return new RacSQLTraceDisableDataSourceSM(this);
  }

  public String getViewSQLTraceCommand()
  {
    // Assumes at least one selected item; an empty selection makes nextElement throw.
    Enumeration e = m_selectedItems.elements();
    SMEnableInfo enableInfo = (SMEnableInfo)e.nextElement();
    return "trcsess [output=<output file name>] service=" + enableInfo.getService() +
           " module=" + enableInfo.getModule() + " <trace file name>";
  }

  public String getViewSQLTraceInstruction()
  {
    Enumeration e = m_selectedItems.elements();
    SMEnableInfo enableInfo = (SMEnableInfo)e.nextElement();
    String[] args = {enableInfo.getService(), enableInfo.getModule()};
    return MessageFormat.format(getBundle().getString("VIEW_SQL_TRACE_INST_SM"), args);
  }

  public void enableSQLTrace(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.enableSQLTrace(m_conn, (SMEnableInfo)enableInfo, m_log);
  }

  public void disableSQLTrace(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn, (SMEnableInfo)enableInfo, m_log);
  }

  public void enableStatAggr(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.enableStatAggr(m_conn, (SMEnableInfo)enableInfo, m_log);
  }

  public void disableStatAggr(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.disableStatAggr(m_conn, (SMEnableInfo)enableInfo, m_log);
  }

  public String getFirstHGridColumn()
  {
    return getBundle().getString("MODULE");
  }

  public String getFirstHGridColKey()
  {
    return "module";
  }

  public boolean getIsModuleSecondary()
  {
    return false;
  }

  /**
   * The service is shown as a secondary column beside the module.
   */
  public boolean getIsServiceSecondary()
  {
    return true;
  }

  public String getActiveLabel()
  {
    return getBundle().getString("ACTIVE_SM");
  }

  public String getEnabledLabel()
  {
    return getBundle().getString("ENABLED_SM");
  }

  public String getNoConsumersText()
  {
    return getBundle().getString("NO_MODULES_FOUND");
  }

  public String getStatAggrLabel()
  {
    return getBundle().getString("ADD_MODULE");
  }

  public String getShowStatAggrButtons()
  {
    return "true";
  }

  public String[][] getColumns()
  {
    // Built lazily on first call, labels using the locale of that call.
    if (METRIC_COLUMNS == null)
    {
      String[][] cols = {
        {"serv", getBundle().getString("SERVICE")},
        {"mod", getBundle().getString("MODULE")},
        {"actPct5min", getBundle().getString("ACT_PCT_5_MIN")},
        {"aggrEnabled", getBundle().getString("AGGR_ENABLED")},
        {"sqlTraceEnabled", getBundle().getString("SQL_TRACE_ENABLED")},
        {"sqlTraceWaits", getBundle().getString("WAITS")},
        {"sqlTraceBinds", getBundle().getString("BINDS")},
        {"sqlTraceInstName", getBundle().getString("INSTANCE_NAME")},
        {"elapTimeDelta", getBundle().getString("ELAPSED_TIME_DELTA")},
        {"elapTimeCumul", getBundle().getString("ELAPSED_TIME_CUMUL")},
        {"cpuTimeDelta", getBundle().getString("CPU_TIME_DELTA")},
        {"cpuTimeCumul", getBundle().getString("CPU_TIME_CUMUL")},
        {"phyIODelta", getBundle().getString("PHYSICAL_IO_DELTA")},
        {"phyIOCumul", getBundle().getString("PHYSICAL_IO_CUMUL")}
      };
      METRIC_COLUMNS = cols;
    }
    return METRIC_COLUMNS;
  }

  /**
   * Service and module of a stat, aggregation or trace row against those of an ASH row; the
   * ASH service is resolved to its name first.
   */
  private boolean isSameKey(ValueRow row, RacAshSMClassData ashData)
  {
    return trim(row.getValue("serv")).equals(
             trim(ValueResolver.getServiceName(ashData.getService(), m_conn))) &&
           trim(row.getValue("mod")).equals(trim(ashData.getModule()));
  }

  /**
   * Null-safe trim; a null value counts as empty.
   */
  protected static String trim(String value)
  {
    return (value == null) ? "" : value.trim();
  }

  protected String[][] METRIC_COLUMNS = (String[][]) null;
}
