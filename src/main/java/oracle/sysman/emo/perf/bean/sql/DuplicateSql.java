/*
 * Builds a two-level tree of duplicate SQL statements from the DUPLICATE_SQL metric result, and
 * works out CPU and parse-time ratios from v$sysstat. init loads the metric, builds the tree
 * through getNodeValue, then computes the ratios; exceptions are logged and kept as text rather
 * than thrown. Consecutive rows that share a duplicate identifier form a group: the first row of
 * the group sits under the root and the rest become its children. The page reads the tree and its
 * two columns through getTreeData, getColumnHeaderData and getColumnFormatData, and reads the
 * ratios as strings formatted for the request locale.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class DuplicateSql extends DBMonitoringObject
{

  /**
   * Both names are bound into the v$sysstat query, and initParseAndCPUTime tells the rows apart by
   * comparing against the CPU name only.
   */
  private static final String CPU_TIME_STAT_NAME   = "CPU used by this session";
  private static final String PARSE_TIME_STAT_NAME = "parse time cpu";

  public String getHeader()
  {
    return (getBundle().getString("DUP_SQL_STMTS"));
  }

  public void init(EMConnection conn)
    throws Exception
  {
    try
    {
      String target = getTargetName();
      String type = getTargetType();
      HttpServletRequest request = getServletRequest(); 
      String cmeTarget = request.getParameter("cmeTarget");
      String cmeType = request.getParameter("cmeType");
  
      // When isPDB accepts the request's cmeTarget and cmeType, the metric is fetched with both
      // that pair and the page target; otherwise only the page target is used.
      m_metricResult = isPDB(cmeTarget, cmeType)
        ? DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, target, type, "DUPLICATE_SQL")
        : DBUtil.getMetricResult(getServletRequest(), target, type, "DUPLICATE_SQL");
      
      // The tree is built from m_metricResult, so this must follow the assignment above; the
      // returned status is kept in m_nodeValue and ignored here.
      getNodeValue();

      // This method catches its own errors, so a failure here is logged but never reaches
      // m_errMsg.
      initParseAndCPUTime(conn);
    }
    catch (Exception e)
    {
      // If loading or tree building fails, getErrorMessage returns this exception text and
      // m_rootNode may remain null.
      logStackTrace(e);  
      m_errMsg = e.toString();
    }
  }

  private void initParseAndCPUTime(EMConnection conn)
  {
    // get cpu and parse time
    Double cpuTime = null;
    Double parseTime = null;
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      // Both statistics come back from one query, one row per matched name.
      stmt = conn.prepareStatement("SELECT name, value FROM v$sysstat WHERE name IN (?, ?)");
      stmt.setString(1, CPU_TIME_STAT_NAME);
      stmt.setString(2, PARSE_TIME_STAT_NAME);

      rs = (OracleResultSet)stmt.executeQuery();
      while (rs.next())
      {
        String statName = rs.getString(1);
        Double statValue = rs.getDouble(2);

        // Any row not named for CPU is treated as parse time, which holds because the query
        // returns only the two bound names.
        if (CPU_TIME_STAT_NAME.equals(statName))
        {
          cpuTime = statValue;
        }
        else
        {
          parseTime = statValue;
        }
      }
      // Unless both rows were found, the ratios keep their default of 0.0 and format as "0.00".
      if (cpuTime != null && parseTime != null)
      {
        // get number of seconds from startup time + delta time to current time
        long clockTime = (new Date().getTime() - conn.getDeltaTime() - conn.getStartupTime()) / 1000;

        // get number of cpu's
        int cpuCount = Integer.parseInt(conn.getDatabaseParameter("cpu_count"));

        // calculate cpu time as a ratio of the total system capacity
        m_cpuRatio = cpuTime/ clockTime / cpuCount; 

        // calculate parse time as a percentage of total cpu time
        m_parseRatio = (parseTime * 100)/ cpuTime;
      } else {
    	  s_log.warn("DuplicateSql.initParseAndCPUTime cpuTime or parseTime was null");
      }
    }
    catch (Exception e)
    {
      // Errors are only logged and the ratios keep their earlier values; the finally block still
      // closes the statement and result set.
      if(s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("DuplicateSql.initParseAndCPUTime() failed.", e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getCPURatio()
  {
    // The pattern "#0.00" always prints at least one integer digit and exactly two decimals, using
    // the locale's separator, so 2.5 becomes "2.50", or "2,50" in a comma-decimal locale.
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(getLocale());

    DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
    return (fmt.format(m_cpuRatio));
  }

  public String getParseRatio()
  {
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(getLocale());

    DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
    return (fmt.format(m_parseRatio));
  }

  public boolean isVersion10gR2OrHigher()
  {
    return (getConnection().isVersionEqualOrHigher("10.2"));
  }

  public String getNodeValue()
  {
     // The tree is rebuilt on every call, and m_nodeValue is reset here so that it reports an
     // error if any row processed in this build failed.
     m_nodeValue = null;
     // The status stays null when the metric has no rows, since only createNode sets it.
     m_rootNode = getDuplicateSqls();
     checkEmptyList();

     return (m_nodeValue);
  }

  /**
   * Clears the tree when the root has no children, so getTreeData then returns null. Otherwise it
   * sorts the root-level groups on column 0, whose ColumnInfo carries MyComparator, which orders
   * the groups by their duplicates count.
   */
  public void checkEmptyList(){     
     GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(null, "nodes");
        
     if (childList == null || childList.getMax() == 0){
        m_rootNode = null;
     }else{        
        //Sort the list based on first column under Duplicates list data
        childList.sort(0);        
     }             
  }

  public String getErrorMessage()
  {
    return (m_errMsg);
  }

  public DataObjectList getColumnHeaderData()
  {
    // The order of these headers must match the order of formats in getColumnFormatData: plan hash
    // value first, then SQL text.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("text", getBundle().getString("PLAN_HASH_VALUE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("HDR_SQL_TEXT"));
    list.addItem(column);

    return (list);
  }

  public DataObjectList getColumnFormatData()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    return (list);
  }

  public DataObject getTreeData()
  {
    return (m_rootNode);
  }

  /**
   * Rows are grouped only when equal identifiers are adjacent. For example, identifiers A, A, B
   * put the first A row and the B row under the root, with the second A row as a child of the
   * first.
   */
  private DataObject getDuplicateSqls()
  {
    DictionaryData rootNode = createRootNode();

    Vector    valueRows   = m_metricResult.getValueRows();
    if(valueRows == null)
    {
      return (rootNode);
    }

    boolean hasRootChild = false;

    ValueRow       valueRow      = null;
    DictionaryData currentNode   = null;
    DictionaryData parentNode    = null;

    String prevDuplicateId = "";

    for (int i = 0; i < valueRows.size(); i++)
    {
      valueRow = (ValueRow)valueRows.elementAt(i);
      currentNode = createNode(valueRow, "collapsed", false);

      // From 10.2 on, the group key is additionalIdentifier; on earlier versions it is
      // planHashValue.
      String duplicateId = getConnection().isVersionEqualOrHigher("10.2") ?
                                    (String)valueRow.getValue("additionalIdentifier") :
                                    (String)valueRow.getValue("planHashValue");
      
      // if this is not a duplicate, add as a root level node
      if (!prevDuplicateId.equals(duplicateId))
      {
        // add the node to the root list
        addChildToParent(currentNode, rootNode);

        // remember that the root has at least one child
        if (!hasRootChild)
        {
          hasRootChild = true;
        }

        // save the identifier
        prevDuplicateId = duplicateId;

        // set the parent node
        parentNode = currentNode;
      }
      else
      {
        // if this is a duplicate, remove the value for the duplicates field and
        // change the expandable value for the node
        currentNode.put("duplicates", "");
        currentNode.put("expandable", "no");

        // add the non-parent node as a child of the parent node
        addChildToParent(currentNode, parentNode);
      }
    }

    return (rootNode);
  }

  private void addChildToParent(DictionaryData childNode, DictionaryData parentNode)
  {
    // The child list is created on first use and given the shared column info, so every list sorts
    // with the same comparator.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if (childList == null)
    {
      childList = new GenDataObjectList(false);
      childList.setColumnInfo(getColumnInfo());

      parentNode.put("nodes", childList);
    }

    childList.addItem(childNode);
  }

  /**
   * The root holds the column label from the bundle, is marked disabled and starts expanded.
   */
  private DictionaryData createRootNode()
  {
    DictionaryData rootNode = new DictionaryData();

    rootNode.put("duplicates", getBundle().getString("DUP_SQL_DUPLICATE"));
    rootNode.put("planHashValue", "");
    rootNode.put("sqlText", "");
    rootNode.put("expandable", "expanded");
    rootNode.put("disabled", new Boolean(true));

    return (rootNode);
  }

  private DictionaryData createNode(ValueRow valueRow, String expandKey, boolean disabled)
  {
    DictionaryData data = new DictionaryData();

    try
    {
      // get the common attributes for all nodes
      data.put("duplicates", valueRow.getValue("duplicates"));
      data.put("planHashValue", valueRow.getValue("planHashValue"));
      data.put("sqlText", valueRow.getValue("sqlText"));

      // set the expand value
      if (expandKey != null)
      {
        data.put("expandable", expandKey);
      }

      // set the disabled value
      data.put("disabled", new Boolean(disabled));

      // get the url for the sql details page
      String sqlDetailURL = getConnection().isVersionEqualOrHigher("10.1") ?
                            LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(),
                                                            (String)valueRow.getValue("sqlIdentifier"),
                                                            (String)valueRow.getValue("planHashValue"),
                                                            null, null, null, null,
                                                            null, null, null) : 
                            LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), getTargetName(), getTargetType(),
                                                                 null, 
                                                                 (String)valueRow.getValue("sqlIdentifier"),
                                                                 (String)valueRow.getValue("additionalIdentifier"),
                                                                 null,
                                                                 (String)valueRow.getValue("planHashValue"),
                                                                 null,
                                                                 null, null);
      if (sqlDetailURL != null)
      {
        data.put("sqlDetailURL", sqlDetailURL);
      }

      // populate the message attribute
      if (m_nodeValue == null)
      {
        m_nodeValue = "okNode";
      }
    }
    catch (Exception e)
    {
      logStackTrace(e);
      // The partly filled node is still returned and added to the tree.
      m_nodeValue = "errNode";
    }

    return (data);
  }

  private ColumnInfo[] getColumnInfo()
  {
    // The single column description is built once per bean and reused for every child list.
    if (m_colInfo == null)
    {
      m_colInfo = new ColumnInfo[1];
      m_colInfo[0] = new ColumnInfo("nodeCol", getComparator(), false);
    }

    return (m_colInfo);
  }

  private MyComparator getComparator()
  {
    if (m_comparator == null)
    {
      m_comparator = new MyComparator();
    }

    return (m_comparator);
  }

  private class MyComparator
    implements Comparator
  {
     public int compare(Object o1, Object o2)
     {
       DictionaryData node1 = (DictionaryData)o1;
       DictionaryData node2 = (DictionaryData)o2;

       String val1 = (String) node1.selectValue(null, "duplicates");
       String val2 = (String) node2.selectValue(null, "duplicates");

       // Nodes with no duplicates value sort after those with one; two such nodes compare equal.
       if ((val1 == null) && (val2 == null))
       {
         return 0;
       }

       if ((val1 == null) && (val2 != null))
       {
         return 1;
       }

       if ((val1 != null) && (val2 == null))
       {
         return -1;
       }

       // The counts are compared as integers, so "10" sorts after "9" in ascending order.
       int duplicates1 = Integer.parseInt(val1);
       int duplicates2 = Integer.parseInt(val2);

       if (duplicates1 == duplicates2)
       {
         return 0;
       }

       if (duplicates1 > duplicates2)
       {
         return 1;
       }

       return -1;
     }

     public boolean equals(Object obj)
     {
       // Any two MyComparator instances count as equal.
       if (!(obj instanceof MyComparator))
       {
         return (false);
       }

       return (true);
     }
  }

  private ResourceBundle getBundle()
  {
    // The bundle is loaded once for the locale in effect at first use and cached after that.
    if (m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale() );
    }

    return (m_resBundle);
  }

  public Date getDateCollected()
  {
    // With no metric loaded, the current time is reported instead of a collection time.
    if (m_metricResult != null)
    {
      return (m_metricResult.getComputeDate());
    }
    else
    {
      return (new Date());
    }
  }

  private final static void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    // The whole stack trace is written as a single error entry.
    t.printStackTrace(new PrintWriter(stack));

    s_log.error(stack.toString());
  }

  private DataObject  m_rootNode    = null;
  /**
   * null when no rows were built, "okNode" when every node built, "errNode" when any node failed.
   */
  private String      m_nodeValue   = null;
  private String      m_errMsg      = null;
  private MetricResult m_metricResult = null;
  private ResourceBundle m_resBundle = null;
  private MyComparator    m_comparator = null;
  private ColumnInfo[] m_colInfo = null;
  
  /**
   * Stays 0.0 unless both statistics were read successfully.
   */
  private double      m_cpuRatio;
  private double      m_parseRatio;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
}
