package oracle.sysman.emo.rac.perform.cnsmr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.RenderingContextProxy;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.rac.RacInstDataSource;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacDimensionData;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Base bean for the RAC top consumers pages.  Merges the ASH rollup, stat, SQL trace and
 * stat aggregation enabled metric results into a composite result, and builds a
 * service/module/action/client tree from it with an instance level below each node.<br>
 * <ul>
 *   <li>Active % &mdash; derived from active session history</li>
 *   <li>The elapsed time, cpu time, physical I/O &mdash; from the stat metric</li>
 *   <li>Stat Aggregate Enabled &mdash; "TRUE" if there is no aggregation metric, otherwise taken from
 *       the stat aggregation enabled metric</li>
 *   <li>SQL Trace Enabled, Binds, Waits &mdash; from the SQL trace enabled metric</li>
 * </ul> 
 */
public abstract class RacTopConsumers extends TopConsumers
{
 private ArrayList m_topCons = null;
 
 private PageInfo m_pageInfo;
 
 protected final static Category m_log = 
          Category.getInstance("em.rac.perform.cnsmr");
 protected static TypeHeader s_header = new TypeHeader();
 
 static
 {
  // The column order fixes the row width used by addValueRow, which is 17 columns.
  s_header.addColType(new ColType("serv",             Metric.TYPES[1]));
  s_header.addColType(new ColType("mod",              Metric.TYPES[1]));
  s_header.addColType(new ColType("act",              Metric.TYPES[1]));
  s_header.addColType(new ColType("client",           Metric.TYPES[1]));
  s_header.addColType(new ColType("instName",         Metric.TYPES[1]));
  s_header.addColType(new ColType("actPct5min",       Metric.TYPES[0]));  
  s_header.addColType(new ColType("aggrEnabled",      Metric.TYPES[1])); 
  s_header.addColType(new ColType("sqlTraceEnabled",  Metric.TYPES[1]));
  s_header.addColType(new ColType("sqlTraceBinds",    Metric.TYPES[1]));
  s_header.addColType(new ColType("sqlTraceWaits",    Metric.TYPES[1]));
  s_header.addColType(new ColType("sqlTraceInstName", Metric.TYPES[1]));
  s_header.addColType(new ColType("elapTimeDelta",    Metric.TYPES[0]));
  s_header.addColType(new ColType("cpuTimeDelta",     Metric.TYPES[0]));
  s_header.addColType(new ColType("phyIODelta",       Metric.TYPES[0]));
  s_header.addColType(new ColType("elapTimeCumul",    Metric.TYPES[0]));
  s_header.addColType(new ColType("cpuTimeCumul",     Metric.TYPES[0]));
  s_header.addColType(new ColType("phyIOCumul",       Metric.TYPES[0]));
 };

 /**
  * First level of sorting string "yes","ascending", or "descending"
  */
 String m_firstColSort = "yes";

 /**
  * Sort order index, or backing metric key value
  */
 protected String m_curSortIndex = "activePercent";

 /**
  * Sort Order  true = ascending, false = descending default
  */
 protected boolean m_sortOrder = false;

 /* The result of collecting the ASH data */
 MetricResult m_ashResult;
 
 HashMap     m_sqlTraceMap;
   
 /* Has the list of all the disabled SQL traces locally */
 SQLTraceDisableDataSource m_SQLTraceDisableDataSource;

 /**
  * The recursive data structure which contains all the rows of data displayed in the tree
  */
 private DataObject m_rootNode = null;

 /**
  * The node status ("okNode" or "errNode") updated while creating the tree.
  */
 private String m_nodeValue = null;

 /**
  * The proxy controlling all the data being displayed in the tree
  */
 private ClientStateHGridDataProxy m_proxy = null;

 /**
  * The data used to create the column headers
  */
 private DataObjectList m_columnHeaderData = null;

 /**
  * True if target is a 10i or higher database
  */
 private boolean m_is10iOrHigher = false;

 /**
  * The date the data for the tree was collected
  */
 private Date m_dateCollected = null;

 /**
  * The error message returned by getErrorMessage.
  */
 private String m_errMsg = null;

 /**
  * The number of DB level nodes the last time we checked.
  */
 private int m_prevNumDBNodes = 0;

 /**
  * The number of DB and Inst level nodes the last time we checked.
  */
 private int m_prevNumHGridNodes = 0;

 /**
  * The instance names found in the rows of the tree
  */
 private Vector m_instList = null;
 
 /**
  * Map of instance name to instance ID
  */
 private Hashtable m_instancesWithIDs = null;
 
 /**
  * Whether this is the active view.  True if yes, false if it's the all
  * enabled view.
  */
 private boolean m_isActiveView = true;

 /**
  * A map containing instance number and instance name of all Instances in the Cluster. Used to resolve
  * instance Name for the instance number value in ASH data.
  */
 protected Hashtable m_instNumtoNameMap = null;
 
 /**
  * A map containing instance name and target name for all the targets in this cluster.
  */
 protected Hashtable m_instNametoTargetMap = null;
 
 /**
  * Key for manual refresh
  */
 public static final String MANUAL_REFRESH_CHOICE = "-1";
 
 /**
  * Key for auto refresh
  */
 public static final String AUTO_REFRESH_CHOICE = "15";
 
 /**
  * The refresh period choice.
  */
 protected String m_refreshChoice = AUTO_REFRESH_CHOICE;

 private Hashtable m_infoMsg;

 private Hashtable m_errorMsg;

 //-------------------------------------------------------------------------------------------
 // Abstract Methods.
 //-------------------------------------------------------------------------------------------
 protected abstract String getHGridIndexKey(ValueRow hgirdValueRow);
 protected abstract String getHGridRootName();
 public abstract String getFirstHGridColumn();
 public abstract String getFirstHGridColKey();
 public abstract boolean getIsModuleSecondary();
 public abstract boolean getIsServiceSecondary();
 public abstract String getShowStatAggrButtons();
 public abstract String getStatAggrLabel();
 public abstract void setSelection(Vector selection);
 public abstract void setSelection(ArrayList selection);
 public abstract ArrayList getSelection();
 public abstract String getTitle();
 protected abstract String getStatMetricName();
 protected abstract String getSQLTraceEnabledMetricName();
 protected abstract String getSingleInstDest(String instName);
 protected abstract boolean isSameRow(ValueRow statRow, ValueRow key);
 protected abstract boolean isSameRow(AshData ashRow,ValueRow key);
 protected abstract boolean isSameSQLTraceRow(AshData ashRow, ValueRow sqlTraceRow);
 protected abstract boolean isSameSQLTraceRow(ValueRow statRow, ValueRow sqlTraceRow);
 protected abstract boolean isSameStatAggrRow(AshData ashRow, ValueRow statAggrRow);
 protected abstract boolean isKeyDisabled(ValueRow row);
 protected abstract SQLTraceDisableDataSource getNewSQLTraceDisableDataSource();
 public abstract String getActiveLabel();
 public abstract String getEnabledLabel();
 protected abstract int getAshDimension();
 public abstract String getNoConsumersText();
 protected void setKeyValues(ValueRow collectRow, AshData ashRow){}
 
 //-------------------------------------------------------------------------------------------
 // Constructor(s)
 //-------------------------------------------------------------------------------------------
 public RacTopConsumers()
 {
  m_proxy = new ClientStateHGridDataProxy();
  m_proxy.setBreadCrumbsEnabled(false);
  // Selected DB rows are keyed by HGrid index key.
  m_selectedItems = new Hashtable();
 }

 //-------------------------------------------------------------------------------------------
 // All the standard methods
 //-------------------------------------------------------------------------------------------  
 public void doInitColumnHeaderData()
 {
  m_columnHeaderData = initColumnHeaderData();
 }
 
 public String getHeader()
 {
  return getTitle();
 }
 
 public void refresh() throws Exception
 {
  super.refresh();
 }
 
 protected void init(EMConnection conn) throws SQLException
 {
  if (conn != null)
       m_conn = conn;
  MetricResult statAggrResult = null;
  
  m_dateCollected = new Date();
  
  try
  {
   // The instance maps need page info. A failure here is only logged, and the metric collection
   // below still runs.
   if (getPageInfo() != null)
        setInstMaps();
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.setInstMaps failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
     m_log.error("RacTopConsumers.setInstMaps: failed with exception: ", e);
  }
  
  try
  {
   /* Get the ASH result object */
   if (m_log.isDebugEnabled())
     m_log.debug("RacTopConsumers.init: getting ASH result...");
   m_ashResult = DBUtil.getMetricResult(getServletRequest(), 
                                        getTargetName(), getTargetType(), "RAC_ASH_ROLLUP");      
   int num = 0;
   // Retries the ASH rollup fetch up to 100 more times with a 100 ms sleep between tries, so the
   // request blocks for at most about 10 seconds before giving up on a null result.
   while (m_ashResult == null && num++<100)
   {
    if (m_log.isDebugEnabled())
      m_log.debug("RacTopConsumers.init: recollecting RAC_ASH result...");
    Thread.sleep(100);   
    m_ashResult = DBUtil.getMetricResult(getServletRequest(), 
                                        getTargetName(), getTargetType(), "RAC_ASH_ROLLUP");      
   }   
   
   /* Get the stat result object */
   if (m_log.isDebugEnabled())
     m_log.debug("RacTopConsumers.init: getting stat result...");
   MetricResult statResult = DBUtil.getMetricResult(getServletRequest(), 
                                                    getTargetName(), getTargetType(), getStatMetricName());
   num = 0;
   // Same bounded retry as the ASH fetch: at most 100 retries of 100 ms each, about 10 seconds.
   while (statResult == null && num++<100)
   {
    if (m_log.isDebugEnabled())
      m_log.debug("RacTopConsumers.init: recollecting "+ getStatMetricName() +" result...");
    Thread.sleep(100);   
    statResult =DBUtil.getMetricResult(getServletRequest(), 
                                       getTargetName(), getTargetType(), getStatMetricName());      
   }   
   
   /* Get the SQL Trace result object */
   if (m_log.isDebugEnabled())
     m_log.debug("RacTopConsumers.init: getting sql trace result...");
   // The SQL trace result is fetched once with no retry; a null here empties the page through the
   // check below.
   MetricResult sqlTraceResult = DBUtil.getMetricResult(getServletRequest(), 
                                                        getTargetName(), getTargetType(), getSQLTraceEnabledMetricName());      
   
   if (getStatAggrEnabledMetricName() != null)
   {
    /* Get the stat aggregation result object */
    if (m_log.isDebugEnabled())
      m_log.debug("RacTopConsumers.init: getting stat aggregation enabled result...");          
    statAggrResult = DBUtil.getMetricResult(getServletRequest(), 
                                            getTargetName(), getTargetType(), getStatAggrEnabledMetricName());
   }
   
   
   // Every required metric must be present, and the stat aggregation result is required only when
   // a metric name exists for it. If one is missing, the page gets an empty MetricResult and the
   // tree is not rebuilt on this call.
   if ((m_ashResult == null) || (statResult == null) || (sqlTraceResult == null) ||
       ((getStatAggrEnabledMetricName() != null) && (statAggrResult == null)))
   {
    if (m_log.isDebugEnabled())
      m_log.debug("RacTopConsumers.init: a metric result was null, returning empty data");
    m_metricResult = new MetricResult();
    return;
   }

   /* Merge the metric results into a composite result; view choice 1 is the active view */
   if (m_log.isDebugEnabled())
     m_log.debug("RacTopConsumers.init: constructing composite result...");          
   // View choice 1 is the active view, which builds its rows from the ASH rows. Any other value
   // builds the all enabled view, which builds its rows from the stat rows.
   if (m_viewChoice == 1)
     m_metricResult = constructCompositeAllActiveResult(statResult, sqlTraceResult, statAggrResult, m_ashResult);
   else
     m_metricResult = constructCompositeAllEnabledResult(statResult, sqlTraceResult, statAggrResult, m_ashResult);
   
   /* Process through the SQL trace result object, creating "HGrid Rollups" of the SQL trace data */   
   m_sqlTraceMap = processSQLTraceResult(sqlTraceResult); 
      
   
   if ((m_metricResult == null)  && m_log.isEnabledFor(Priority.ERROR))
      m_log.error("RacTopConsumers.init: metricResult is null");
   
   if(m_log.isDebugEnabled())
     m_log.debug("RacTopConsumers.init: constructing HGrid tree....");
   
   // Sorting happens inside constructHgridTree, after the instance values are rolled up into the
   // DB nodes, so DB level ordering uses the summed values.
   m_rootNode = constructHgridTree();
     
   /* If there are no rows in the collection phase, set treeData to null, as opposed to empty GenDataObjectList */
   checkEmptyList();   
   
   initTwoDDataSource();         
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.init failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
     m_log.error("RacTopConsumers.init: failed with exception: ", e);      
  }
  
 }

 /**
  * Get the instance name to target name and instance number to instance name maps, if not yet loaded.
  * @throws Exception
  */
 protected void setInstMaps() throws Exception
 {  
  // Each map is loaded only while it is still null, so later refreshes reuse the first lookup.
  if (m_instNametoTargetMap == null)
    m_instNametoTargetMap = RacTargetUtil.getInstNamesMap(getPageInfo(), getTargetName(), getTargetType());
  if (m_instNumtoNameMap == null) 
    m_instNumtoNameMap = RacTargetUtil.populateInstNumToNameTable(m_conn);
  
  if (m_log.isDebugEnabled())
  {
    m_log.debug("RacTopConsumers.setInstMaps: name to target instance map = "+m_instNametoTargetMap);
    m_log.debug("RacTopConsumers.setInstMaps: num to name instance map = "+m_instNumtoNameMap);
  }
 }

 /**
  * Constructs a result combining the stat metric and sql trace results.   This case is where all
  * enabled are going to show up.  In this case, we start from the stat result.
  * @param statResult
  * @param sqlTraceEnabledResult
  * @param statAggrResult
  * @param ashResult
  * @return
  */
 protected MetricResult constructCompositeAllEnabledResult(MetricResult statResult, 
                                       MetricResult sqlTraceEnabledResult,
                                       MetricResult statAggrResult,
                                       MetricResult ashResult)
 {
  MetricResult result = new MetricResult();
   
  /* Add type header */
  result.setTypeHdr(getTypeHeader());
  
  /*
   *  Get the ASH data object which takes the returned rows and organizes them into 
   *  their corresponding roll-up by dimension, and then level and value 
   */   
  RacAshProcessedData procData = (RacAshProcessedData) ashResult.getDataObject();
  
  RacDimensionData ashData = procData.getDimensionData(getAshDimension());
  // Takes level 2 of the current hierarchy across all wait states. These are the ASH rows matched
  // against the stat rows below.
  AshData[] ashRows = ashData.getLevelDataForWaitState(getHierarchyIndex(), 2, AshSystemLevel.ALL_STATE_INDEX);
  // The denominator for every Active % value on this page.
  int totalAshCount = getTotalCount(ashData);  
  
  
  /* Get the stat result rows */
  Vector statRows = statResult.getValueRows();

  /* Get the sql trace result rows */
  Vector sqlTraceRows = sqlTraceEnabledResult.getValueRows();
  
  //* Get the stat aggr enabled value rows (if applicable) */
  Vector statAggrRows = null;
  
  //* Create and initialize the helper value rows */  
  ValueRow curStatRow     = null;
  ValueRow curStatAggrEnableRow = null;
  
  if (statAggrResult != null)
    statAggrRows = statAggrResult.getValueRows();
  
  //* If no service/modules, get out of here. This is the exception case (like, the service was stopped
  //* momentarily, etc.).
  if (statRows == null)
    return result;
  
  for(int i=0; i < statRows.size(); i++)
  {                 
   curStatRow = (ValueRow)statRows.get(i);
   
   if (matchKeyValues(curStatRow))
   {              
    ValueRow newRow = result.addValueRow(getTypeHeader().getColTypes().size());
    
    setStatValues(newRow,  curStatRow);

    setKeyValues(newRow, curStatRow);  
    
    AshData curAshRow =  getRow(ashRows, curStatRow);
    
    setAshValues(newRow, curAshRow, totalAshCount);    
    
    setSQLTraceValues(newRow, getSQLTraceRow(sqlTraceRows, curStatRow));
     
    // With no aggregation metric, every row is reported as aggregation enabled.
    if (getStatAggrEnabledMetricName() == null)
      newRow.setValue("aggrEnabled", "TRUE");
    else
      setStatAggrEnabledValue(newRow, getRow(statAggrRows, curStatRow));   
       
   }
  }
  // Adds rows that have aggregation enabled but no stat row in this cycle. Stat, ASH and trace
  // columns are left blank or zero for these rows.
  if ((getStatAggrEnabledMetricName() != null) && (statAggrRows != null)) 
  {     
   boolean inDelayCase = false;

   //* This is similar to the all active case, except that we have to consider the case
   //* where the service may have ceased in the last monitoring cycle.
   for(int i=0; i < statAggrRows.size(); i++)
   { 
    curStatAggrEnableRow = (ValueRow)statAggrRows.get(i);

    ValueRow testRow = getRow(statRows, curStatAggrEnableRow);
    
    // The flag is set per row, so only aggregation rows with no stat row are added.
    inDelayCase = (testRow == null);    
    
    if (inDelayCase && matchKeyValues(curStatAggrEnableRow))
    {       
     ValueRow newRow = result.addValueRow(getTypeHeader().getColTypes().size());

     setStatValues(newRow, null);

     setKeyValues(newRow, curStatAggrEnableRow);      

     setAshValues(newRow, null, totalAshCount); 
      
     setSQLTraceValues(newRow, null);
   
     setStatAggrEnabledValue(newRow,  curStatAggrEnableRow);

    }
   }     
  }
  
  return result;
 }


 /**
  * Constructs a result combining the stat, sql trace and stat aggregation enabled metrics result.
  * This case is where the active consumers are going to show up.  In this case, we start from the
  * ALL ASH rows.
  * @param statResult
  * @param sqlTraceEnabledResult
  * @param statAggrResult
  * @param ashResult
  * @return
  */
 protected MetricResult constructCompositeAllActiveResult(MetricResult statResult, 
                                      MetricResult sqlTraceEnabledResult,
                                      MetricResult statAggrResult,
                                      MetricResult ashResult)                                                               
 {
  MetricResult result = new MetricResult();
  
  /* Add type header */
  result.setTypeHdr(getTypeHeader());
  
  /*
   *  Get the ASH data object which takes the returned rows and organizes them into 
   *  their corresponding roll-up by dimension, and then level and value 
   */   
  RacAshProcessedData procData = (RacAshProcessedData) ashResult.getDataObject();
  
  RacDimensionData ashData = procData.getDimensionData(getAshDimension());
  AshData[] ashRows = ashData.getLevelDataForWaitState(getHierarchyIndex(), 2, AshSystemLevel.ALL_STATE_INDEX);
  int totalAshCount = getTotalCount(ashData);
   
  /* Get the stat result rows */
  Vector statRows = statResult.getValueRows();

  /* Get the sql trace result rows */
  Vector sqlTraceRows = sqlTraceEnabledResult.getValueRows();

  Vector statAggrRows = null;
  if (statAggrResult != null)
    statAggrRows = statAggrResult.getValueRows();   
  
  // A null ASH row array returns a result with a header and no rows.
  if (ashRows == null) // In this unlikely case, skip this and get out
   return result;
  
  for(int i=0; i < ashRows.length; i++)
  {                 
   AshData curAshRow = ashRows[i];   
   
   if (matchKeyValues(curAshRow))
   {
    ValueRow newRow = result.addValueRow(getTypeHeader().getColTypes().size());        

    setAshValues(newRow, curAshRow, totalAshCount);

    setKeyValues(newRow, curAshRow);    
    
    ValueRow curStatRow = getRow(statRows, curAshRow);
    
    setStatValues(newRow, curStatRow);
    
    setSQLTraceValues(newRow, getSQLTraceRow(sqlTraceRows, curAshRow));
  
    // Aggregation is looked up only when a metric name exists for it; otherwise the row is shown
    // as "TRUE", as in the all enabled view.
    if (getStatAggrEnabledMetricName() != null)
      setStatAggrEnabledValue(newRow, getStatAggrRow(statAggrRows, curAshRow));
    else    
      newRow.setValue("aggrEnabled", "TRUE");

   }
  }  
    
  return result;                 
 }
 
 //* Does this row correspond to the key row?  Returns true by default */
 protected boolean matchKeyValues(ValueRow curStatRow){return true;}
 protected boolean matchKeyValues(AshData curStatRow){return true;}
  
 /**
  * Get the total count for this class.  Can be overridden.
  * @param ashData
  * @return
  */
 protected int getTotalCount(RacDimensionData ashData)
 {
  return ashData.getCount(getHierarchyIndex());
 }
 
 protected  void setAshValues(ValueRow row, AshData ashRow, int totalCount)
 {
  DecimalFormat df = new DecimalFormat("###.0");
  if (ashRow != null)
  {
   // Percent of all ASH samples. For example, 30 of 120 samples gives 25.0, which is formatted
   // with "###.0" as "25.0". A value below one loses its leading zero: 0.5 becomes ".5".
   float percentage = (((float)(ashRow.getCount())*100/totalCount));
   row.setValue("actPct5min", (df.format(percentage)));
  }
  else  
   row.setValue("actPct5min", 0.0f);  
 }

 /**
  * Process through the SQL trace data.  Indicate in the "rolled-up" Map whether the trace is enabled 
  * (has a session) for a particular service/module/action/client, and if so, what instances.  For 
  * example, the String might look like:
  * Cats1.Dogs2.Fish3.PetStore.com => instance 1<br>
  * For now, assume no module, action, and client id conflicts.    
  * @param sqlTraceResult
  */
 protected HashMap processSQLTraceResult(MetricResult sqlTraceResult)
 {
  Vector sqlTraceRows = sqlTraceResult.getValueRows();
  if (sqlTraceRows == null)
   return null;
  
  Vector sqlTraceInfo;
  String sqlTraceInst;
  HashMap traceMap = new HashMap();
  
  for (int i=0;i < sqlTraceRows.size(); i++)
  {
   ValueRow sqlTraceRow = (ValueRow)sqlTraceRows.get(i);
   
   sqlTraceInst = sqlTraceRow.getValue("sqlTraceInstName");
   
   sqlTraceInfo = (Vector) traceMap.get(getHGridIndexKey(sqlTraceRow));   
   
   if (sqlTraceInfo == null)
    sqlTraceInfo = new Vector();      
   
   // A blank or null instance name means the trace covers the whole database. It is recorded as
   // "All Instances", the marker that isDBLevelTraceEnabled looks for.
   if ((sqlTraceInst != null) && !sqlTraceInst.trim().equals(""))
    sqlTraceInfo.add(sqlTraceInst);
   else
    sqlTraceInfo.add("All Instances");
   
   traceMap.put(getHGridIndexKey(sqlTraceRow), sqlTraceInfo);
  }
  
  return traceMap;
 }
 
 /**
  * Check to see if for this specific row there is a DB level trace enabled.  We can assume that
  * there's not going to be both a Service and an Instance level SQL Trace enabled for the same DB.<br>
  * @param curRow
  * @return "TRUE" if there is a database level SQL trace enabled, "FALSE" otherwise.
  */
 protected String isDBLevelTraceEnabled(ValueRow curRow)
 {  
  String           key = getHGridIndexKey(curRow);

  if (m_sqlTraceMap == null)
   return "FALSE";
  
  Vector instVect = (Vector)m_sqlTraceMap.get(key);
  
  if (instVect == null)
   return "FALSE";
  
  if (instVect.contains("All Instances"))
   return "TRUE";
  else
   return "FALSE";
 }

 /**
  * Linear scan that returns the first aggregation row matching the ASH row, or null if there is
  * none.
  */
 protected ValueRow getStatAggrRow(Vector statAggrRows, AshData ashRow)
 {     
  if (statAggrRows == null)
    return null;
  
  ValueRow statAggrRow = null;      
  
  for(int i=0; i < statAggrRows.size(); i++) 
  {                    
   statAggrRow = (ValueRow)statAggrRows.get(i); 
   
   if (isSameStatAggrRow(ashRow,statAggrRow))
     return statAggrRow;
  }      
  
  return null;
 }
 
 /**
  * Returns the first trace row matching the ASH row, or null if there is none or the rows are
  * null.
  */
 protected ValueRow getSQLTraceRow(Vector sqlTraceRows, AshData ashRow)
 {
  if (sqlTraceRows == null)
    return null;
  
  ValueRow sqlTraceRow = null;      
  
  for(int i=0; i < sqlTraceRows.size(); i++) 
  {                    
   sqlTraceRow = (ValueRow)sqlTraceRows.get(i); 
   
   if (isSameSQLTraceRow(ashRow,sqlTraceRow))
     return sqlTraceRow;
  }      
  
  return null;
 }
 
 /**
  * Same as the ASH variant, but matched against a stat row.
  */
 protected ValueRow getSQLTraceRow(Vector sqlTraceRows, ValueRow statRow)
 {
  if (sqlTraceRows == null)
    return null;
  
  ValueRow sqlTraceRow = null;      
  
  for(int i=0; i < sqlTraceRows.size(); i++) 
  {                    
   sqlTraceRow = (ValueRow)sqlTraceRows.get(i); 
   
   if (isSameSQLTraceRow(statRow,sqlTraceRow))
     return sqlTraceRow;
  }      
  
  return null;
 }
 
 /**
  * Copies the four key columns, and the instance name only when it is present. A null source row
  * leaves the target row unchanged.
  */
 protected void setKeyValues(ValueRow row, ValueRow statRow)
 {
  if (statRow != null)
  {
   row.setValue("serv", statRow.getValue("serv")); 
   row.setValue("mod", statRow.getValue("mod")); 
   row.setValue("act", statRow.getValue("act")); 
   row.setValue("client", statRow.getValue("client")); 
   if (statRow.getValue("instName") != null)
    row.setValue("instName", statRow.getValue("instName")); 
  }  
 }

 /**
  * A missing stat row stores empty strings. The rollup and the numeric sort treat an empty string
  * as "no value".
  */
 protected void setStatValues(ValueRow row, ValueRow statRow)
 {  
  if (statRow != null)
  {
   row.setValue("elapTimeDelta", statRow.getValue("elapTimeDelta"));
   row.setValue("elapTimeCumul", statRow.getValue("elapTimeCumul"));
   row.setValue("cpuTimeDelta", statRow.getValue("cpuTimeDelta"));
   row.setValue("cpuTimeCumul", statRow.getValue("cpuTimeCumul"));
   row.setValue("phyIODelta", statRow.getValue("phyIODelta"));
   row.setValue("phyIOCumul", statRow.getValue("phyIOCumul"));
  }
  else
  {
   row.setValue("elapTimeDelta","");
   row.setValue("elapTimeCumul","");
   row.setValue("cpuTimeDelta","");
   row.setValue("cpuTimeCumul","");
   row.setValue("phyIODelta","");
   row.setValue("phyIOCumul","");
  }
  
 }
 
 
 /**
  * Grab the unique row identifer basing on the service name, module, action and client name.
  * @param row
  * @return
  */
 private String getUniqueID(ValueRow row)
 {
  String UNNAMED_STR = getBundle().getString("UNNAMED");
  
  String servStr = row.getValue("serv");
  if ((servStr == null) || (servStr.trim().equals("")))
   servStr = UNNAMED_STR;
  
  String modStr = row.getValue("mod");
  if ((modStr == null) || (modStr.trim().equals("")))
   modStr = UNNAMED_STR;   
  
  String actStr = row.getValue("act");
  if ((actStr == null) || (actStr.trim().equals("")))
   actStr = UNNAMED_STR;    
  
  String clientStr = row.getValue("client");
  if ((clientStr == null) || (clientStr.trim().equals("")))
   clientStr = UNNAMED_STR;      
  
  return servStr + "." + modStr + "." + actStr + "." + clientStr;     
 }
 
 /**
  * Sets the aggrEnabled value of the DB node matching the given consumer.  A non "TRUE" value is
  * only set in the active view.
  * @param enableInfo
  * @param enabled
  */
 protected void updateAggrEnabled(ConsumerEnableInfo enableInfo, String enabled)
 {    
  if (m_metricResult == null)
   return;
  
  Vector rows = m_metricResult.getValueRows();  
  
  if ((rows == null) || (rows.size() == 0))
   return;
  
  ValueRow row; 
  String uniqueID;
  
  DictionaryData curDBNode;
  
  for (int i=0;i<rows.size();i++)
  {
   row = (ValueRow)rows.get(i); 
   
   if (isSameRow(row, enableInfo))
   {
    uniqueID = getUniqueID(row);
    
    curDBNode = (DictionaryData)getSelectedNode(uniqueID);

    if (enabled.equals("TRUE") || (m_viewChoice == 1))
    {
     curDBNode.put("aggrEnabled", enabled);
     break;
    }
   }
  }
 }
 
 public DataObject getTreeData(){return m_rootNode;}

 /**
  * A root with no DB level children is replaced by null, so the page shows its no data state
  * instead of an empty tree.
  */
 public void checkEmptyList()
 {
  if (m_rootNode!= null)
  {
   GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(
                                                               (RenderingContext)null, "nodes");
   
   if ((childList == null) || (childList.getMax() == 0))
    m_rootNode = null;
  }  
 }  
 
 /**
  * Never returns null; with no tree, an empty list is returned.
  */
 public GenDataObjectList getDBNodeList()
 {
  GenDataObjectList dbNodeList = null;
  
  if (m_rootNode!= null)
  {
   dbNodeList = (GenDataObjectList)m_rootNode.selectValue(
                                                               (RenderingContext)null, "nodes");

   if (dbNodeList != null)
    return dbNodeList;
   else
    return new GenDataObjectList();    
  }
  
  return new GenDataObjectList();
 }


 public int numDBNodes()
 {
  GenDataObjectList dbNodeList = null;
  if (m_rootNode!= null)
  {
   dbNodeList = (GenDataObjectList)m_rootNode.selectValue(
                                                               (RenderingContext)null, "nodes");

   if (dbNodeList != null)
    return dbNodeList.getLength();
   else
    return 0;
  }
 
  return 0;
 } 

 /**
  * Counts each DB node plus its instance children. For example, 2 DB nodes with 3 and 1 instances
  * give 2+3+2... that is, 1+3 plus 1+1, for a total of 6.
  */
 public int numHGridNodes()
 {
  int sum;
  
  GenDataObjectList dbNodeList = getDBNodeList();
    
  if (dbNodeList != null)
  {
   sum = 0;

   for (int i = 0; i < dbNodeList.getLength(); i++)
   {
    DictionaryData curDBNode = (DictionaryData)getNodeAt(dbNodeList, i);
    sum += 1;
    sum += getChildList(curDBNode).getLength();
   }
   
   return sum;
  }

  return 0;
 }  
 
 public GenDataObjectList getChildList(DictionaryData curNode)
 {
  GenDataObjectList childList = null;
  
  if (curNode != null)
  {
   childList = (GenDataObjectList)curNode.selectValue((RenderingContext)null, "nodes");

   if (childList != null)
    return childList;
  }
  
  return new GenDataObjectList();
 }  
 
 public DataObject getNodeAt(GenDataObjectList nodeList, int index)
 {
  return nodeList.getItem(index);
 }
 
 /**
  * Get the dbLevel node at a particular index
  * @param index
  */
 public DataObject getDBNodeAt(int index)
 {
  return getNodeAt(getDBNodeList(), index);
 }   
 
 /**
  * Number of instance nodes under the DB node at the given index.
  */
 public int getInstListSize(int dbNodeIndex)
 {
  DataObject cur_dbNode = getDBNodeAt(dbNodeIndex);
  
  GenDataObjectList instNodeList = (GenDataObjectList)cur_dbNode.selectValue((RenderingContext)null, "nodes");
  
  if (instNodeList != null)
   return instNodeList.getLength();
  else
    return 0;
 }  
 
 
  /**
  * Internal class to hold a Rendering context.  Has no real functionality.
  */
 private class MyRenderingContext extends RenderingContextProxy
 {
  /**
   * Overridden from the super class
   */
  protected RenderingContext getRenderingContext(){return null;}
  
  /**
   * Overridden to return a clone of the underlying rendering context.  Here, however,
   * there is no underlying context
   */
  public Object clone(){return null;}
 }  
  
 public Object getNodeValue(DataObject node, String value)
 { 
  RenderingContext rContext = new MyRenderingContext();
  
  return ((DictionaryData)node).selectValue(rContext, value);
 }
 
 /**
  * Linear search over the DB nodes comparing "uid". It returns null when no node matches.
  */
 protected DataObject getSelectedNode(String uniqueID)
 {
  String curID;
  
  
  for (int i = 0; i<numDBNodes(); i++)
  { 
   curID = (String)getNodeValue(getDBNodeAt(i), "uid");
   
   if (curID.equals(uniqueID))
    return getDBNodeAt(i);
  }
  
  return null;
 }
 
 /**
  * Each distinct HGrid index key becomes one DB node, and every row becomes an instance node under
  * it. Rows with the same key are therefore grouped, whatever order they arrive in.
  */
 public DataObject constructHgridTree()
 {
  //* The HASH map is to keep track of which parent node to add a child instance node to */
  HashMap indexNameList =  new HashMap();
        
  String[] root_data = getHGridRootData();
  DictionaryData rootNode = createRootNode(root_data,"expanded",true);
    
  int db_count=0;
  String indexKey;  // Holds the backing metric key value

  Vector vRowsVec = m_metricResult.getValueRows();
  
  if (vRowsVec == null)
   return null;
  
  //* The following list is not directly used in the code but can be accessed by
  //* JSPs to construct HREFs */   
  m_instList = new Vector();
  
  for (int rowNum=0; rowNum < vRowsVec.size(); rowNum++)
  {
   ValueRow curRow = (ValueRow)vRowsVec.elementAt(rowNum);
       
   indexKey = getHGridIndexKey(curRow);   
   
   /* Check whether we have seen any child node for the current parent node before */
   if(!indexNameList.containsKey(indexKey))
   {
    DictionaryData dbNode = createDBNode(curRow,"collapsed",false); 
    
    addChildToParent(rootNode,dbNode);
    
    indexNameList.put(indexKey,dbNode);
   }
   
   DictionaryData dbNode = (DictionaryData) indexNameList.get(indexKey);
   
   // Records each instance name once, in the order first seen; a null name is recorded as well.
   updateInstanceList(curRow);
   
   // Creating the instance node also adds its values into the DB node's rolled-up totals.
   DictionaryData instNode = createInstNode(curRow,"no",true,dbNode);   
   
   addChildToParent(dbNode,instNode);

  }
     
  // The sort is applied recursively, so instance nodes are also ordered within each DB node.
  if (m_curSortIndex != null)
   sort(rootNode,m_curSortIndex,m_sortOrder);
  
  return rootNode;
 }
 
 private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
 {
  GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue((RenderingContext)null, "nodes");
  if (childList == null)
   childList = new GenDataObjectList(false);
    
  childList.addItem(childNode);
 } 
 
 /**
  * Add the particular instance name to the current list 
  * @param row
  */
 private void updateInstanceList(ValueRow row)
 {
  String instName = row.getValue("instName");
  if (!m_instList.contains(instName))
   m_instList.add(instName);
 }
  

 /**
  * This method creates a dbLevelNode, given the row of data
  * @param row
  * @param expandKey
  * @param disabled
  * @return
  */
 private DictionaryData createDBNode(ValueRow row, String expandKey, boolean disabled)
 {  
  DictionaryData data = new DictionaryData();
  
  String UNNAMED_STR = getBundle().getString("UNNAMED");
  
  if(row == null)
  {   
   return null;
  }
  
      
  // Blank key values are shown as the unnamed label and passed as a blank in the detail links.
  
  try
  {
   String servStr = row.getValue("serv");
   String servUrlStr = servStr;
   if ((servStr == null) || (servStr.trim().equals("")))
   {
    servStr = UNNAMED_STR;
    // A blank key part is passed to the detail link as a single space. The "Back" value trims it
    // to an empty string.
    servUrlStr = " ";
   }
   
   String modStr = row.getValue("mod");
   String modUrlStr = modStr;
   if((modStr == null) || (modStr.trim().equals("")))
   {
    modStr = UNNAMED_STR;  
    modUrlStr = " ";
   }
   
   String actStr = row.getValue("act");
   String actUrlStr = actStr;
   if ((actStr== null) || (actStr.trim().equals("")))
   {
    actStr = UNNAMED_STR;
    actUrlStr = " ";
   }
   
   String clientStr = row.getValue("client");
   String clientUrlStr = clientStr;
   if ((clientStr == null) || (clientStr.trim().equals("")))
   {
    clientStr = UNNAMED_STR;
    clientUrlStr = " ";
   }
   
   data.put("service",servStr);
   data.put("serviceBack",servUrlStr.trim());
   data.put("serviceDest",
            RacLinkingUtil.getConsumerDetailsURL(4, 
                                 getContextPath(), "doLoad",  getTargetName(), 
                                 getTargetType(), "1", "-1", servUrlStr, "", "", ""));
   
   data.put("module",modStr);
   data.put("moduleBack",modUrlStr.trim());   
   data.put("moduleDest",
            RacLinkingUtil.getConsumerDetailsURL(5, 
                                 getContextPath(), "doLoad",  getTargetName(), 
                                 getTargetType(), "1", "-1", servUrlStr, modUrlStr, "", ""));   
   
   data.put("action",actStr);
   data.put("actionBack",actUrlStr.trim());      
   data.put("actionDest",
            RacLinkingUtil.getConsumerDetailsURL(6, 
                                 getContextPath(), "doLoad",  getTargetName(), 
                                 getTargetType(), "", "-1", servUrlStr, modUrlStr,
                                 actUrlStr, ""));   

   data.put("clientID",clientStr);
   data.put("clientIDBack",clientUrlStr.trim());  
   data.put("clientDest",
            RacLinkingUtil.getConsumerDetailsURL(7, 
                                 getContextPath(), "doLoad",  getTargetName(), 
                                 getTargetType(), "", "-1", "", "", "", clientUrlStr));
   
   // Instance placeholder; the DB level node has no instance
   data.put("instName", "");    
   // The DB node takes aggregation and trace columns from the first row with its key; later rows
   // do not change them.
   data.put("aggrEnabled",row.getValue("aggrEnabled"));    
   
   // At DB level, trace is enabled only if a trace covers all instances.
   data.put("traceEnabled",isDBLevelTraceEnabled(row));
   data.put("traceWaits",row.getValue("sqlTraceWaits"));
   if (row.getValue("sqlTraceInstName") != null)
    data.put("traceInst",row.getValue("sqlTraceInstName"));    
   else
    data.put("traceInst","");   
   
   data.put("traceBinds", row.getValue("sqlTraceBinds"));
   m_nodeValue = "okNode";
   
   // Create a unique identifer using both the service name, module, action and client id.
   String uniqueID = servStr + "." + modStr + "." + actStr + "." + clientStr;
   
   data.put("uid",uniqueID);
     
   if (expandKey != null)
    data.put("expandable",expandKey);
   
   data.put("nodes", new GenDataObjectList(false));
   
   // Keys reported as disabled are always disabled
   if (isKeyDisabled(row))
    data.put("disabled", new Boolean(true));
   else
    data.put("disabled", new Boolean(disabled));
   
   String curKey = getHGridIndexKey(row);
   // The checkbox state is kept by HGrid index key, the same key used by getSelectedRowsAsMR.
   if (m_selectedItems.containsKey(curKey))
    data.put("selected",new Boolean(true));
   else
    data.put("selected",new Boolean(false));   
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.createDBNode failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
    m_log.error("RacTopConsumers.createDBNode: failed with exception:", e); 
   // On failure the partly filled node is still returned, and only m_nodeValue records the error.
   m_nodeValue = "errNode";
  }
   
  return data;
 }

 /**
  * Create an "second" level instance node, given the row of data.
  * @param row
  * @param expandKey
  * @param disabled
  * @param dbNode
  * @return
  */
 private DictionaryData createInstNode(ValueRow row, String expandKey, boolean disabled, DictionaryData dbNode)
 {
  DictionaryData data = new DictionaryData();
  
  if(row == null)
  {   
   return null;
  }

  try
  {   
   data.put("service","");
   data.put("module","");
   data.put("action","");
   data.put("clientID","");
   
   String instNameVal = row.getValue("instName");
   if (instNameVal != null)
     data.put("instName",instNameVal);
  
   // The instance link is set only when a non-empty destination exists.
   String instDest = getSingleInstDest(instNameVal);
   if ((instDest != null) && !instDest.equals(""))
    data.put("instDest",instDest);
   
   data.put("activePercent",row.getValue("actPct5min"));
   
   data.put("traceEnabled",row.getValue("sqlTraceEnabled")); // Leave in raw form.
   
   data.put("dbTimeDelta",row.getValue("elapTimeDelta"));
   data.put("dbCPUDelta",row.getValue("cpuTimeDelta"));
   data.put("phyIODelta",row.getValue("phyIODelta"));
   
   data.put("dbTimeCum",row.getValue("elapTimeCumul"));
   data.put("dbCPUCum",row.getValue("cpuTimeCumul"));
   data.put("phyIOCum",row.getValue("phyIOCumul"));
        
   m_nodeValue = "okNode";
   
   // Create a unique identifer using both the service name, module, action , client and instance name.
   String uniqueID = row.getValue("serv") + "." + row.getValue("mod") + "." + row.getValue("act") 
                     + "." + row.getValue("client") + "." + instNameVal;
   
   data.put("uid",uniqueID);
   
   if (expandKey != null)
    data.put("expandable",expandKey);
   
   data.put("nodes", new GenDataObjectList(false));
   
   data.put("disabled",new Boolean(disabled));
   
   // For the instance node, rollup values into the DB level
   if (dbNode != null)
    updateDBRollup(dbNode, row);
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.createInstNode failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
    m_log.error("RacTopConsumers.createInstNode: failed with exception:", e);    
   m_nodeValue = "errNode";
  }
  
  return data;
 }
 
 /**
  * Update a particular DB Node as the instances get collected
  * @param dbNode
  * @param instRow
  */
 private void updateDBRollup(DictionaryData dbNode, ValueRow instRow)
 {
  // The following can be rolled up
  updateDBRollupForStat(dbNode, instRow, "dbTimeDelta", "elapTimeDelta");   
  updateDBRollupForStat(dbNode, instRow, "dbCPUDelta", "cpuTimeDelta");
  updateDBRollupForStat(dbNode, instRow, "phyIODelta", "phyIODelta");
  updateDBRollupForStat(dbNode, instRow, "dbTimeCum", "elapTimeCumul");
  updateDBRollupForStat(dbNode, instRow, "dbCPUCum", "cpuTimeCumul");
  updateDBRollupForStat(dbNode, instRow, "phyIOCum", "phyIOCumul");  
  updateDBRollupForStat(dbNode, instRow, "activePercent", "actPct5min");     
 }

 /**
  * Add the instance stat to the DB node's rolled-up value, or set it if the DB node has no
  * value yet.
  * @param dbNode
  * @param instRow
  * @param statName
  * @param statKey
  */
 private void updateDBRollupForStat(DictionaryData dbNode, ValueRow instRow, String statName, String statKey)
 {
  RenderingContext rContext = new MyRenderingContext();
  DecimalFormat df = new DecimalFormat("###.0");
  
  String old_val_str = (String)dbNode.selectValue(rContext, statName);
  
  // The first instance copies its raw string. Later instances are parsed and summed, and the sum
  // is stored with "###.0". For example, "12" then 3.5 gives "15.5". Unparseable values count as
  // 0.
  if ((old_val_str == null) || (old_val_str.equals("")))
   dbNode.put(statName, instRow.getValue(statKey));
  else     
  {     
   float old_val;
   float new_val;
   
   try
   {
    old_val = Float.parseFloat(old_val_str);   
   }
   catch(NumberFormatException e)
   {
    old_val = 0.0f;
   }
   
   try
   {
    new_val = instRow.getNumValue(statKey);         
   }
   catch(NumberFormatException e)
   {
    new_val = 0.0f;
   }
   
   float rollup_val = old_val + new_val;
   
   dbNode.updateValue(rContext, statName, df.format(rollup_val));   
  }    
 }
 
 /**
  * Update the rollup of the sql trace node.  For now, just indicate if it's "TRUE" (has trace enabled)
  * or just leave it set to whatever already existed.
  * @param dbNode
  * @param instRow
  * @param statName
  * @param statKey
  */
 private void updateDBRollupForSQLTrace(DictionaryData dbNode, ValueRow instRow, String statName, String statKey)
 {
  RenderingContext rContext = new MyRenderingContext();
  
  // A "TRUE" from any instance sets the node to "TRUE"; any other value keeps the node's current
  // value.
  String new_val_str = instRow.getValue(statKey);
  
  if (new_val_str.equals("TRUE"))
   dbNode.updateValue(rContext, statName, "TRUE");
  else
  {
   String old_val_str = (String)dbNode.selectValue(rContext, statName);
   dbNode.updateValue(rContext, statName, old_val_str);   
  }
 }  
 
 /**
  * This method creates a rootNode.  Since The Rac Top Consumers data is a flat
  * sql result set, there must be a root node created to make the tree work.
  * The results of the sql result set are each row mapped to a dblevelNode.  See
  * getHgridRootData().
  * @param info: The information that will go into the rootNode.
  * @param expandKey
  * @param disabled
  * @return DictionaryData
  */
 private DictionaryData createRootNode(String[] info, String expandKey, boolean disabled)
 {
  
  DictionaryData data = new DictionaryData();
  
  if(info == null)
  {   
   return null;
  }
  
  try
  {   
   data.put("service", info[0]);
   data.put("module",info[1]);
   data.put("action",info[2]);
   data.put("clientID",info[0]);
   data.put("instName",info[4]);
   data.put("traceEnabled",info[5]);
   data.put("dbTimeDelta",info[6]);  
   data.put("dbTimeCum",info[7]);
   data.put("dbCPUDelta",info[8]);
   data.put("dbCPUCum",info[9]);
   data.put("phyIODelta",info[10]);
   data.put("phyIOCum",info[11]);
   data.put("activePercent",info[12]);     

   m_nodeValue = "okNode";
   
   if (expandKey != null)
    data.put("expandable",expandKey);
   
   data.put("nodes", new GenDataObjectList(false));
   
   data.put("disabled",new Boolean(disabled));
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.createRootNode failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
    m_log.error("RacTopConsumers.createRootNode: failed with exception:", e);
   m_nodeValue = "errNode";
  }
  
  return data;
 }  
  
 /**
  * Sorts depth first: each child's own children are sorted before the child list is replaced. The
  * last key and order are remembered for the next rebuild.
  */
 public void sort(DictionaryData rootNode, String compareByWhat, boolean ascending)
 {
  Vector nodesToSort = new Vector();
  
  NodeComparator nComp= new NodeComparator(compareByWhat,ascending);
  
  GenDataObjectList curNodeList = getChildList(rootNode);
  
  RenderingContext rContext = new MyRenderingContext();
  
  if (curNodeList != null)
  {
   for (int i = 0; i<curNodeList.getLength(); i++)
   {
    sort((DictionaryData)getNodeAt(curNodeList, i),compareByWhat, ascending);
    nodesToSort.addElement((DictionaryData)getNodeAt(curNodeList, i));
   }
   
   nComp.setAscending(ascending);
   nComp.setCompareByWhat(compareByWhat);
   
   Collections.sort(nodesToSort,nComp);  
   
   GenDataObjectList newNodeList = new GenDataObjectList(false);
   
   for (int i = 0; i<nodesToSort.size(); i++)
    newNodeList.addItem((DictionaryData)nodesToSort.elementAt(i));
   
   rootNode.updateValue(rContext, "nodes", newNodeList);
   
   m_curSortIndex = compareByWhat;
   m_sortOrder = ascending; 
  }
 }  
 
 class NodeComparator implements Comparator
 {
  protected String compareByWhat;
  protected boolean ascending;
  
  public NodeComparator(String compareByWhat, boolean ascending)
  {
   this.compareByWhat = compareByWhat; 
   this.ascending = ascending;
  }  

  public int compare(Object o1, Object o2)
  {
   DictionaryData row1 = (DictionaryData) o1;
   DictionaryData row2 = (DictionaryData) o2;
   
   String value1 = (String) getNodeValue(row1,compareByWhat);
   String value2 = (String) getNodeValue(row2,compareByWhat); 
   
   // Text columns compare as strings, with null treated as empty. Every other key is parsed as a
   // float.
   if(compareByWhat.equals("service") || compareByWhat.equals("module") || 
      compareByWhat.equals("action") || compareByWhat.equals("instName") ||
      compareByWhat.equals("traceEnabled") || compareByWhat.equals("clientID") || 
      compareByWhat.equals("aggrEnabled"))
   {
    if (value1 == null)
     value1 = "";
    if (value2 == null)
     value2 = "";    
    if (ascending)
     return value1.compareTo(value2);
    else
     return value2.compareTo(value1);    
   }
  
   else
   {
    // A blank numeric value sorts as -1, so it falls below zero values when ascending. A
    // non-numeric value other than a blank makes Float.valueOf throw.
    if (value1 == null || value1.equals(""))
     value1 = "-1";
    if (value2 == null || value2.equals(""))
     value2 = "-1";
    
    Float fval1 = Float.valueOf(value1);
    Float fval2 = Float.valueOf(value2);
    if (ascending)
     return fval1.compareTo(fval2);
    else
     return fval2.compareTo(fval1);     
   }
  } 
  
  public void setAscending(boolean ascending)
  {
   this.ascending = ascending;
  }
  
  public void setCompareByWhat(String compareByWhat)
  {
   this.compareByWhat = compareByWhat;
  }  
 }  
  
 public String[] getHGridRootData()
 { 
  // Thirteen entries: the root name, then twelve blanks for the other columns.
  String[] root_data = {getHGridRootName(),"","","","","","","","","","","",""};
  
  return root_data;
 }
 
 public DataObjectList getColumnHeaderData()
 {
  return m_columnHeaderData;
 }
 
 /**
  * Clears every column's sort mark first, so only one column shows a sort direction. The first
  * column's state is kept separately in m_firstColSort.
  */
 public void setSortState(String value, boolean ascending)
 {
  resetSortState();
  
  if(value.equals(getFirstHGridColKey()))
  {
   if(ascending)
    m_firstColSort = "ascending";
   else
    m_firstColSort = "descending";
  }

  else
  {
   if (ascending)
    setColumnHeader(value,"ascending");
   else
    setColumnHeader(value,"descending"); 
  }

  m_curSortIndex = value;
  m_sortOrder  = ascending;  
 }
 
 public void setColumnHeader(String value, String sortState)
 {
  DictionaryData curColumn = null;
  RenderingContext rContext = new MyRenderingContext();
  
  for(int i = 0;i<m_columnHeaderData.getLength();i++)
  {
   curColumn = (DictionaryData) m_columnHeaderData.getItem(i);
   
   String curSortIndex = (String)curColumn.selectValue(rContext,"sortIndex");
   
   // Only the first column whose sortIndex matches is updated.
   if(curSortIndex.equals(value))
   {
    curColumn.updateValue(rContext, "sort",sortState);
    break;
   }
  }
 }  
  
 public void resetSortState()
 {
  GenDataObjectList columnHeaders = (GenDataObjectList)getColumnHeaderData();
  
  DictionaryData curColumn = null;
  RenderingContext rContext = new MyRenderingContext();
  
  for(int i = 0;i<columnHeaders.getLength();i++)
  {
   curColumn = (DictionaryData) columnHeaders.getItem(i);
   curColumn.updateValue(rContext, "sort","yes");
  } 
  
  m_firstColSort = "yes";
 }  
 
 public String getErrorMessage()
 {
  return m_errMsg;
 }
 
 public SQLTraceDisableDataSource getSQLTraceDisableDataSource(){return getSQLTraceDisableDataSource(true);}
 
 /**
  * The data source is created and initialized on first use; later calls re-collect it only when
  * bUpdate is true. Exceptions are logged, and the returned source may be null or stale.
  */
 public SQLTraceDisableDataSource getSQLTraceDisableDataSource(boolean bUpdate)
 {
  try
  {
   if (m_SQLTraceDisableDataSource == null)
    {
     m_SQLTraceDisableDataSource = getNewSQLTraceDisableDataSource();
     m_SQLTraceDisableDataSource.initialize(m_conn);
    }
   else if (bUpdate)
    m_SQLTraceDisableDataSource.collectMetricResult();
  }
  catch(Exception e)
  {
   RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.getSQLTraceDisableDataSource failed with exception", e);
   if(m_log.isEnabledFor(Priority.ERROR))
    m_log.error("RacTopConsumers.getSQLTraceDisableDataSource: failed with exception:", e);
  }
  
  return m_SQLTraceDisableDataSource;  
 }  
 
 public MetricResult getSelectedRowsAsMR()
 {
  MetricResult filterResult;
  Vector valueRows = getMetricResult().getValueRows();
  
  filterResult = new MetricResult();
  
  filterResult.setTypeHdr(getMetricResult().getTypeHdr());      
  
  ValueRow curRow; 
  String curKey;
  
  Vector curKeyList = new Vector();
  
  for (int i = 0;i<valueRows.size();i++)
  {
   curRow = (ValueRow)valueRows.get(i);
   
   curKey = getHGridIndexKey(curRow);
   
   // Instance rows share their DB key, so each selected key is copied only once, using the first
   // row seen.
   if (isDbKeySelected(curKey)&& !curKeyList.contains(curKey))
   {
    filterResult.addValueRow(curRow);
    curKeyList.add(curKey);
   }    
  }
  
  return filterResult;
 }  
  
 public boolean isDbKeySelected(String key)
 {
  return m_selectedItems.containsKey(key);
 }  
 
 public String getFirstHGridColumnSort()
 {
  return m_firstColSort;
 }  
 
 /**
  * Returns the strings "true" and "false" for page binding. Any view other than 1 counts as the
  * enabled view.
  */
 public String getIsEnabledView()
 {
  if (m_viewChoice != 1)
   return "true";
  else
   return "false";
 }  
 
 public boolean getIsActiveView()
 {
  return (m_viewChoice == 1);
 }  
 
 /**
  * Enable is offered only in the active view, while disable is offered in both views.
  */
 public boolean getShowEnableStatAggrButton()
 {
  return (getIsActiveView() && getShowStatAggrButtons().equalsIgnoreCase("true")); 
 }
 
 public boolean getShowDisableStatAggrButton()
 {
  return (getShowStatAggrButtons().equalsIgnoreCase("true")); 
 }

 public Hashtable getInfoMsg()
 {
  return m_infoMsg;
 }
 
 public void setInfoMsg(Hashtable info)
 {
  m_infoMsg = info;
 }
 
 public Hashtable getErrorMsg()
 {
  return m_errorMsg;
 }
 
 public void setErrorMsg(Hashtable error)
 {
  m_errorMsg = error;
 }
 
 public boolean hasNumHGridNodesChanged()
 { 
  return (numHGridNodes() != m_prevNumHGridNodes);
 }
 
 /**
  * Takes a snapshot for hasNumHGridNodesChanged to compare against after the next rebuild.
  */
 public void setPrevNumHGridNodes()
 {
  m_prevNumHGridNodes = numHGridNodes();
 }
  
 public Vector getInstList()
 {
  return m_instList;
 }
  
 /**
  * Index 0 is always "All Instances", followed by the instance names in the order they were first
  * seen.
  */
 public String[] getEnumInstList()
 {
  String []instNameList;
  
  if (m_instList != null)
  {
   instNameList = new String[m_instList.size()+1];
   instNameList[0] = "All Instances";
   
   for (int i=0;i<m_instList.size();i++)
   {
    instNameList[i+1] = (String)m_instList.elementAt(i);
   }
  }
  else
  {
   instNameList = new String[1];
   instNameList[0] = "All Instances";
  }
     
  return instNameList;
 }
 
 
 /**
  * Returns the instances of the tree as a comma-delimited string, ordered by
  * instance ID when the instance IDs could be looked up, otherwise by name.
  * @return The instances for the target as a 
  * comma-delimited String.
  */
 public String getPrettyInstList() 
 {
  /* The instance name to ID map is looked up once and cached. */
  if (m_instancesWithIDs == null) {
    if (m_conn != null) {
      String sql = RacSQLList.instQuery;
      // Databases at release 12.1 or higher use their own query variant.
      if (m_conn.isVersionEqualOrHigher("12.1")) {
        sql = RacSQLList.instQuery_121;
      }
      PreparedStatement stmt = null;
      ResultSet rs = null;  
      try {
        stmt = m_conn.prepareStatement(sql);
        rs = stmt.executeQuery();
        m_instancesWithIDs = new Hashtable();
        while (rs.next()) {
          // Column 2 is the instance name and column 1 its numeric ID.
          m_instancesWithIDs.put(rs.getString(2), new Integer(rs.getInt(1)));
        }
      }
      /* A failed lookup is only logged; the name-sorted list below is used instead. */
      catch (Exception e) {
        RacTargetUtil.logStackTrace(m_log, "RacTopConsumers.getPrettyInstList() exception: ", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
  }
  StringBuffer pretty = new StringBuffer();
  if (m_instList != null) {
    if (m_instancesWithIDs != null) 
    {
      // The TreeMap orders names by instance ID. Names with no ID in the map are left out, and a
      // shared ID keeps only the last name.
      TreeMap idsWithServiceInstances = new TreeMap();
      for (int i = 0; i < m_instList.size(); i++) {
        String serviceInstance = (String) m_instList.elementAt(i);
        Integer instanceID = (Integer) m_instancesWithIDs.get(serviceInstance);
        if (instanceID != null) {
          idsWithServiceInstances.put(instanceID, serviceInstance);
        }
      }
      Collection sortedInstances = idsWithServiceInstances.values();
      Iterator iterator = sortedInstances.iterator();
      boolean first = true;
      while (iterator.hasNext()) {
        String instance = (String) iterator.next();
        if (first) 
        {
          pretty.append(instance);
          first = false;
          continue;
        }
        pretty.append(", " + instance);
      }
    }
    // In the case where we did not successfully get the instances
    // and IDs, let's at least not sit there empty.
    else {
      // Without IDs, the names are sorted alphabetically by column 0 of the data source and joined
      // with ", ".
      ArrayList list = new ArrayList();
      for (int i = 0; i < m_instList.size(); i++) {
        Object []item = new Object[4];
        item[0] = m_instList.elementAt(i);
        list.add(item);
      }
      RacInstDataSource ds = new RacInstDataSource(list);
      ds.sort(0, true);
      for (int i = 0; i < ds.getRowCount() - 1; i++) {
        pretty.append((String)ds.getDataAt(i, 0) + ", ");
      }
      if (ds.getRowCount() > 0)
        pretty.append((String)ds.getDataAt(ds.getRowCount() - 1, 0));
    }
  } 
  return pretty.toString();
 }
 
 //-------------------------------------------------------------------------------------------
 // Setters/Getters
 //-------------------------------------------------------------------------------------------    
 public MetricResult getAshResult(){return m_ashResult;}; 
 public void setEMConnection(EMConnection new_con){m_conn = new_con;}; 
 public PageInfo getPageInfo(){return m_pageInfo;};
 public void setPageInfo(PageInfo pi){m_pageInfo = pi;};
 protected TypeHeader getTypeHeader(){return s_header;}
 public ClientStateHGridDataProxy getProxy(){return m_proxy;}
 public void setProxy(ClientStateHGridDataProxy new_proxy){m_proxy = new_proxy;}

 /**
  * Each sortIndex must equal a node key used by NodeComparator. Active % starts marked descending,
  * matching the default m_curSortIndex and m_sortOrder.
  */
 public DataObjectList initColumnHeaderData()
 {
  GenDataObjectList list = new GenDataObjectList(false);
  
  DictionaryData column = new DictionaryData();
  column.put("headerName",getBundle().getString("MODULE"));
  column.put("sort","yes");
  column.put("sortIndex","module");
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("SERVICE"));
  column.put("sort","yes");
  column.put("sortIndex","service");
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("INSTANCE_NAME"));
  column.put("sort","yes");
  column.put("sortIndex","instName"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("ACT_PCT_5_MIN"));
  column.put("sort","descending");
  column.put("sortIndex","activePercent"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("AGGR_ENABLED"));
  column.put("sort","yes");
  column.put("sortIndex","aggrEnabled"); 
  list.addItem(column);  
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("SQL_TRACE_ENABLED"));
  column.put("sort","yes");
  column.put("sortIndex","traceEnabled"); 
  list.addItem(column);  
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("ELAPSED_TIME_DELTA"));
  column.put("sort","yes");
  column.put("sortIndex","dbTimeDelta"); 
  list.addItem(column);   
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("ELAPSED_TIME_CUMUL"));
  column.put("sort","yes");
  column.put("sortIndex","dbTimeCum"); 
  list.addItem(column);  
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("CPU_TIME_DELTA"));
  column.put("sort","yes");
  column.put("sortIndex","dbCPUDelta"); 
  list.addItem(column); 
        
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("CPU_TIME_CUMUL"));
  column.put("sort","yes");
  column.put("sortIndex","dbCPUCum"); 
  list.addItem(column);   
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("PHYSICAL_IO_DELTA"));
  column.put("sort","yes");
  column.put("sortIndex","phyIODelta"); 
  list.addItem(column);     
  
  column = new DictionaryData();
  column.put("headerName",getBundle().getString("PHYSICAL_IO_CUMUL"));
  column.put("sort","yes");
  column.put("sortIndex","phyIOCum"); 
  list.addItem(column);   
  
  return list;
 }  
 
 /**
  * One format entry per displayed column: six text columns followed by seven numeric ones.
  */
 public DataObjectList getColumnFormatData()
 {
  GenDataObjectList list = new GenDataObjectList(false);
  
  DictionaryData column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","textFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);
  
  column = new DictionaryData();
  column.put("columnDataFormat","numberFormat"); 
  list.addItem(column);

  return list;
 }
 
}
