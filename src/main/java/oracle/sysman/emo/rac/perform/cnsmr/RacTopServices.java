/*
 * Adapts the RAC top-consumers view to database services, keying rows by service name and instance
 * name. ASH samples are turned into a service name through ValueResolver and an instance name
 * through m_instNumtoNameMap. They are then matched against statistics rows and SQL-trace rows by
 * the isSame* methods. Rows picked in the grid are stored in m_selectedItems by setSelection, and
 * getSelection and the SQL-trace view and enable/disable methods read them back. Trace and
 * aggregation changes are passed to ConsumerActionHandler as ServiceEnableInfo, while the
 * statistic-aggregation buttons are switched off for this view.
 */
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
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.ServiceEnableInfo;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshServiceClassData;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Priority;

public class RacTopServices
    extends RacTopConsumers
{

  public RacTopServices()
  {
  }
  
  public String getTitle()
  {
    // The title comes from the DBMsg bundle, while the root and column labels below use
    // TopConsumersMsg or getBundle().
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("TOP_CONSUMERS");
  
  }

  public String getStatMetricName()
  {
    return "TOP_RAC_SERVICE";
  }

  public String getSQLTraceEnabledMetricName()
  {
    return "SQL_TRACE_ENABLED_SERVICE";
  }
  
  protected String getHGridIndexKey(ValueRow curRow)
  {
    // The grid key is the service name alone, so rows for one service on different instances share
    // a key.
    return curRow.getValue("serv");
  }

  protected String getHGridRootName()
  {
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
    // A view choice of 1 labels the root as active services, and any other value labels it as
    // enabled services.
    if (m_viewChoice == 1)
      return rb.getString("ACTIVE_SERVICE");
    else 
      return rb.getString("ENABLED_SERVICE");
  }
  /**
   * Module, action and client are blanked because a service row has no such dimensions. instName
   * stays "" when the map is absent, and becomes null when the map has no entry for the sample's
   * instance id.
   */
  protected void setKeyValues(ValueRow row, AshData ashRow)
  {
    RacAshServiceClassData ashData = (RacAshServiceClassData) ashRow;
    String instName = "";
    if (m_instNumtoNameMap != null)
    {
      instName = (String)m_instNumtoNameMap.get(ashData.getInstID());
    }
    row.setValue("serv", ValueResolver.getServiceName(ashData.getService(), m_conn));
    row.setValue("mod", "");
    row.setValue("act", "");
    row.setValue("client", "");
    row.setValue("instName", instName);
  }


  /**
   * An ASH sample matches a statistics row only when both its resolved service name and its
   * instance name are equal to the row's values.
   */
  protected boolean isSameRow(AshData ashRow, ValueRow statRow)
  {

      RacAshServiceClassData ashData = (RacAshServiceClassData) ashRow;
      String instName = "";
      if (m_instNumtoNameMap != null)
      {
        instName = (String)m_instNumtoNameMap.get(ashData.getInstID());
      }
      return (statRow.getValue("serv").equals(ValueResolver.getServiceName(ashData.getService(), m_conn))) &&
    	    (statRow.getValue("instName").equals(instName));
  }
  
  /**
   * Always true, so any ASH sample counts as matching any statistics-aggregation row in this view.
   */
  protected boolean isSameStatAggrRow(AshData ashRow, ValueRow statRow)
  {

	  return true;	  
  }
  
  /**
   * This compares by service only and ignores the instance, unlike the ASH-based isSameRow above.
   */
  protected boolean isSameRow(ValueRow sqlTraceRow, ValueRow statRow)
  {   
    	return (statRow.getValue("serv").equals(sqlTraceRow.getValue("serv"))); 
  }   

  
  /**
   * A trace row with a null or blank instance name matches every instance of its service. For
   * example, a trace row with serv=S1 and no instance matches stat rows S1/inst1 and S1/inst2, but
   * with sqlTraceInstName=inst1 it matches only S1/inst1.
   */
  protected boolean isSameSQLTraceRow(ValueRow statRow, ValueRow sqlTraceRow)
  {
          String sqlTraceInst = (String) sqlTraceRow.getValue("sqlTraceInstName");
          if ((sqlTraceInst == null) || (sqlTraceInst.trim().equals("")))
          {
        	  return (sqlTraceRow.getValue("serv").equals(statRow.getValue("serv"))); 
          }
          return (sqlTraceRow.getValue("serv").equals(statRow.getValue("serv"))) &&
        		  (sqlTraceInst.equals(statRow.getValue("instName")));
  }
  
  protected boolean isSameSQLTraceRow(AshData ashRow, ValueRow sqlTraceRow)
  {
      RacAshServiceClassData ashData = (RacAshServiceClassData) ashRow;
      String sqlTraceInst = (String) sqlTraceRow.getValue("sqlTraceInstName");
      // The instance name is looked up before the branch but is used only when the trace row names
      // an instance.
      String ashInst = (String)m_instNumtoNameMap.get(ashData.getInstID());
      if ((sqlTraceInst == null) || (sqlTraceInst.trim().equals("")))
      {
    	 return (sqlTraceRow.getValue("serv").equals(ValueResolver.getServiceName(ashData.getService(), m_conn))); 
    	  
      }
      else
      {
    	  return (sqlTraceRow.getValue("serv").equals(ValueResolver.getServiceName(ashData.getService(), m_conn))) &&
        		  (sqlTraceInst.equals(ashInst));
    	    	  
      }     
  }

  /**
   * A row whose service name is blank is treated as disabled.
   */
  protected boolean isKeyDisabled(ValueRow currentRow) {


      String servStr = (String) currentRow.getValue("serv");
      if (servStr.trim().equals(""))
      {
        return true;
      }
      else return false;
   }



  protected int getAshDimension()
  {
    return 4;
  }
  protected int getHierarchyIndex()
  {
    return 2;
  }


  /**
   * Builds a top-services link for a single instance by turning the instance name into its target
   * through m_instNametoTargetMap. It returns "" when that instance has no target or when any
   * exception occurs, and the exception is logged at ERROR.
   */
  protected String getSingleInstDest(String instNameVal)
  {
    try
    {
      // A missing page info is only logged at debug level and does not stop the link from being
      // built.
      if (this.getPageInfo() == null)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("RacTopServices.getSingleInstDest: pageInfo is null.");
        }
      }

      String curInstTarget =  (String) m_instNametoTargetMap.get(instNameVal);
      if (curInstTarget == null)
        return "";
      return LinkingUtil.getTopServicesURL(getContextPath(), "doLoad",
                                               curInstTarget, "oracle_database", "RT_15");
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Priority.ERROR))
      {
         m_log.error("RacTopServices.getSingleInstDest: got exception: " + e);
      }
      return "";
    }
  }

    public void setSelection(ArrayList m)
      {
	  
      }

  /**
   * Rebuilds the selection from scratch, clearing the existing table if there is one. Each
   * selected id is resolved to its grid node, and ids without a node are skipped. The node's
   * service and trace settings become a ServiceEnableInfo keyed by service, so a repeated service
   * replaces the earlier entry.
   */
  public void setSelection(Vector selUniqueIDs)
  {
    //create selection array
    if (m_selectedItems == null)
    {
      m_selectedItems = new Hashtable();
    }
    else
    {
      m_selectedItems.clear();
    }
    for (int i=0; i < selUniqueIDs.size(); i++)
    {
      DataObject curDBNode = getSelectedNode((String)selUniqueIDs.elementAt(i));
      if (curDBNode != null)
      {
        String service = (String)getNodeValue(curDBNode, "serviceBack");
        String aggrEnabled = (String)getNodeValue(curDBNode, "aggrEnabled");
        String sqlTraceEnabled = (String)getNodeValue(curDBNode, "traceEnabled");
        String waits = (String)getNodeValue(curDBNode, "traceWaits");
        String binds = (String)getNodeValue(curDBNode, "traceBinds");
        String instanceName = (String)getNodeValue(curDBNode, "traceInst");
        ServiceEnableInfo serviceEnableInfo =
          new ServiceEnableInfo(service,
                                aggrEnabled,
                                sqlTraceEnabled,
                                waits,
                                binds,
                                instanceName);
        m_selectedItems.put(service, serviceEnableInfo);
      }
    }
  }


  /**
   * Returns one map per metric row, in row order, with "selected" set true only on the first row
   * of each selected service. curServList makes later rows of the same service false. For example,
   * rows S1/i1, S1/i2 and S2/i1 with S1 selected give true, false, false.
   */
  public ArrayList getSelection()
  {
    ArrayList selection = new ArrayList();
    Vector vRowsVec = getMetricResult().getValueRows();
    Vector curServList = new Vector();
    for (int rowNum=0; rowNum<vRowsVec.size(); rowNum++)
    {
    HashMap hm = new HashMap();
    ValueRow  curRow = (ValueRow) vRowsVec.elementAt(rowNum);
    String curKey = curRow.getValue("serv");
    if ((m_selectedItems != null) && 
        (m_selectedItems.containsKey(curKey))
        && (!curServList.contains(curKey)))
    {


       curServList.add(curKey);
       hm.put("selected" , new Boolean(true));

    }
    else  hm.put("selected" , new Boolean(false));

    selection.add(hm);
    }
    return selection;

  }


  public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource()
  {
    // Both trace data sources receive this object, from which they read columns and selection.
    return ((SQLTraceEnableDataSource) new RacSQLTraceEnableDataSourceService(this));
  }

    public SQLTraceDisableDataSource getNewSQLTraceDisableDataSource()
  {
    return ((SQLTraceDisableDataSource) new RacSQLTraceDisableDataSourceService(this));
  }
   
  public String getViewSQLTraceCommand()
  {
    // Only the first element of the Hashtable enumeration is used, and Hashtable order does not
    // follow insertion order. When several services are selected, which one appears is therefore
    // not fixed.
    Enumeration e = m_selectedItems.elements();
    ServiceEnableInfo serviceEnableInfo = (ServiceEnableInfo)e.nextElement();
    String service = serviceEnableInfo.getService();
    // The parts in angle brackets are placeholders for the user to fill in.
    return "trcsess [output=<output file name>] service="+service+" <trace file name>";
  }

  public String getViewSQLTraceInstruction()
  {
    Enumeration e = m_selectedItems.elements();
    ServiceEnableInfo serviceEnableInfo = (ServiceEnableInfo)e.nextElement();
    String service = serviceEnableInfo.getService();
    String[] args = {service};
    // The service is the first format argument of the VIEW_SQL_TRACE_INST_SERV message.
    return MessageFormat.format(getBundle().getString("VIEW_SQL_TRACE_INST_SERV"), args);
  }

  public void enableSQLTrace(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    // This and the three actions below pass the connection and logger to ConsumerActionHandler.
    // The cast means enableInfo must be a ServiceEnableInfo, or a ClassCastException is thrown.
    ConsumerActionHandler.enableSQLTrace(m_conn,
                                         (ServiceEnableInfo)enableInfo,
		                         m_log);
  }

  public void disableSQLTrace(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.disableSQLTrace(m_conn,
                                          (ServiceEnableInfo)enableInfo,
		                          m_log);
  }

  public void enableStatAggr(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.enableStatAggr(m_conn,
                                         (ServiceEnableInfo)enableInfo,
		                         m_log);
  }

  public void disableStatAggr(ConsumerEnableInfo enableInfo)
    throws Exception
  {
    ConsumerActionHandler.disableStatAggr(m_conn,
                                         (ServiceEnableInfo)enableInfo,
		                         m_log);
  }

  public String getFirstHGridColumn()
  {
    return getBundle().getString("SERVICE");
  }
  public String getFirstHGridColKey()
  {
    return "service";
  }
  public boolean getIsModuleSecondary()
  {
    return false;
  }
  public boolean getIsServiceSecondary()
  {
    return false;
  }

  public String getActiveLabel()
  {
    return getBundle().getString("ACTIVE_SERVICE"); 
  }
  public String getEnabledLabel()
  {
    return getBundle().getString("ENABLED_SERVICE");
  }

  public String getNoConsumersText()
  {
    return getBundle().getString("NO_SERVICES_FOUND");
  }

  /**
   * An empty label together with the "false" flag below hides statistic aggregation for services.
   */
  public String getStatAggrLabel()
  {
    return "";
  }

  public String getShowStatAggrButtons()
  {
    return "false";
  }

  public String[][] getColumns()
  {
    // The columns are built once per object on the first call, and labels are resolved in the
    // bundle's locale at that moment. Each of the 13 entries is a {value key, label} pair, and i
    // advances after each label. This order fixes the column indexes that setDataAt in the trace
    // data sources relies on.
    if (METRIC_COLUMNS == null)
    {
      int i = 0;
      METRIC_COLUMNS = new String[13][2];
      METRIC_COLUMNS[i][0] = "serv";
      METRIC_COLUMNS[i++][1] = getBundle().getString("SERVICE");
      METRIC_COLUMNS[i][0] = "actPct5min";
      METRIC_COLUMNS[i++][1] = getBundle().getString("ACT_PCT_5_MIN");
      METRIC_COLUMNS[i][0] = "aggrEnabled";
      METRIC_COLUMNS[i++][1] = getBundle().getString("AGGR_ENABLED");
      METRIC_COLUMNS[i][0] = "sqlTraceEnabled";
      METRIC_COLUMNS[i++][1] = getBundle().getString("SQL_TRACE_ENABLED");
      METRIC_COLUMNS[i][0] = "sqlTraceWaits";
      METRIC_COLUMNS[i++][1] = getBundle().getString("WAITS");
      METRIC_COLUMNS[i][0] = "sqlTraceBinds";
      METRIC_COLUMNS[i++][1] = getBundle().getString("BINDS");
      METRIC_COLUMNS[i][0] = "sqlTraceInstName";
      METRIC_COLUMNS[i++][1] = getBundle().getString("INSTANCE_NAME");
      METRIC_COLUMNS[i][0] = "elapTimeDelta";
      METRIC_COLUMNS[i++][1] = getBundle().getString("ELAPSED_TIME_DELTA");
      METRIC_COLUMNS[i][0] = "elapTimeCumul";
      METRIC_COLUMNS[i++][1] = getBundle().getString("ELAPSED_TIME_CUMUL");
      METRIC_COLUMNS[i][0] = "cpuTimeDelta";
      METRIC_COLUMNS[i++][1] = getBundle().getString("CPU_TIME_DELTA");
      METRIC_COLUMNS[i][0] = "cpuTimeCumul";
      METRIC_COLUMNS[i++][1] = getBundle().getString("CPU_TIME_CUMUL");
      METRIC_COLUMNS[i][0] = "phyIODelta";
      METRIC_COLUMNS[i++][1] = getBundle().getString("PHYSICAL_IO_DELTA");
      METRIC_COLUMNS[i][0] = "phyIOCumul";
      METRIC_COLUMNS[i++][1] = getBundle().getString("PHYSICAL_IO_CUMUL");

    }
    return METRIC_COLUMNS;

  }

  /**
   * This is a per-instance cache filled by getColumns; it is not static.
   */
  protected String[][] METRIC_COLUMNS = (String[][]) null;




}
