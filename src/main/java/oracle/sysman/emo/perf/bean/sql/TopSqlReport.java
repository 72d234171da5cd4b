/*
 * Loads from the repository the SQL statements of one target's latest evaluated snapshot and
 * serves them as rows of a 15-column table, with severity icons, drill-down links and column
 * sorting. init drives the flow: initTwoDDataSource sets up column types and sorting state,
 * getTopSqls first calls getSnapId to fix the snapshot, target GUID, totals and collection times,
 * then runs the statement query and builds one SqlEntity per row through createSqlEntityObject,
 * and initSqlProblemStatus finally attaches severities from the evaluation table. getSnapId must
 * run before the statement queries, because they bind m_snapId and m_targetGuid and the percent
 * columns divide by the totals it reads. m_bTopSqlReport switches the header, description and
 * query between all statements of the snapshot and only those with evaluation rows.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;

/**
 * Table data source listing the top (or problem) SQL statements of the
 * latest evaluated snapshot of a target.
 */
public class TopSqlReport extends DBMonitoringTwoDDataSource
{
 // =======================================================================
 // PRIVATE MEMBERS
 // =======================================================================
  private ArrayList                      m_sqlList;
  /**
   * Row count exposed through getRows; this class only returns it.
   */
  private int                            m_rows = 25;  // Default number of rows to display
  private String                         m_contextPath = "";

  // snap_id, and the disk reads and buffer gets totals used to calculate %
  private long                           m_snapId = -1;
  /**
   * Snapshot totals read from the piece -1 summary row in getSnapId; they are the denominators of
   * the two percent columns and stay -1 until a snapshot row is found.
   */
  private long                           m_sumDiskReads = -1;
  private long                           m_sumBufferGets = -1;
  /**
   * Raw GUID string from getSnapId, bound through hextoraw in the summary and evaluation queries.
   */
  private String                         m_targetGuid = null;
  /**
   * Latest evaluation time of the snapshot as text, filled by getMaxEvalTime during getTopSqls.
   */
  private String                         m_evalTime = null;
  
  /**
   * Start is the collection timestamp minus the elapsed time; getSnapId sets it to null when it
   * equals the end, and callers then use the end in its place.
   */
  private Timestamp                      m_startCollectionTimestamp = null;
  private Timestamp                      m_endCollectionTimestamp = null;
  
  /**
   * One comparator is kept and re-pointed at the requested column on each sort rather than built
   * anew.
   */
  private MyRowComparator                m_rowComparator = null;
  /**
   * Set by every createSqlEntityObject call, so the last statement read decides whether the time
   * columns are hidden.
   */
  private boolean                        m_bHideTimeColumns = false;
  /**
   * Filled lazily by getColumnNames and cached; its length also sizes the sorting status array.
   */
  private String[]                       m_columnNames = null;
  /**
   * Also decides which of the two queries getTopSqls runs and how many bind values it sets.
   */
  private boolean                        m_bTopSqlReport = true; // true - Top SQL Report, false - Bad SQL Report;
  
 // =======================================================================
 // CONSTANTS
 // =======================================================================
  private static final int[] COLUMN_TYPES = {102, 100, 1,
                                             1, 1, 1,
                                             1, 1, 1,
                                             1, 1, 1,
                                             1, 1, 0};
                                             
  /**
   * Column indices; their order must match COLUMN_TYPES, the names built in getColumnNames and the
   * switch in getRowDataAt.
   */
  public static final int STATUS_COLUMN                = 0;                                          
  public static final int SQL_TEXT_COLUMN              = 1;
  public static final int BUFFER_GETS_COLUMN           = 2;
  public static final int BUFFER_GETS_PERCENT_COLUMN   = 3;
  public static final int BUFFER_GETS_PER_EXEC_COLUMN  = 4;
  public static final int EXECUTIONS_COLUMN            = 5;
  public static final int DISK_READS_COLUMN            = 6;
  public static final int DISK_READS_PERCENT_COLUMN    = 7;
  public static final int DISK_READS_PER_EXEC_COLUMN   = 8;
  public static final int CPU_TIME_COLUMN              = 9;
  public static final int ELAPSED_TIME_COLUMN          = 10;
  public static final int PARSE_CALLS_COLUMN           = 11;
  public static final int SORTS_COLUMN                 = 12;
  public static final int SHAREABLE_MEM_COLUMN         = 13;
  public static final int MODULE_COLUMN                = 14;
  /**
   * Number of columns, equal to the length of COLUMN_TYPES and of the name array.
   */
  public static final int TABLE_COLUMN_NUMBER          = 15;

 // =======================================================================
 // PUBLIC METHODS
 // =======================================================================
  public TopSqlReport()
  {
    super();
    // Start displaying from the first row.
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Returns the DBMonitoringTableBean header.
   */
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    // Key chosen by report mode; both keys are read from the DBMsg bundle for the current locale.
    String id = m_bTopSqlReport ? "TOP_SQL_REPORT_HEADER" : "PROBLEM_SQL";
    return rb.getString(id);
  }

  /**
   * Returns the DBMonitoringTableBean page description.
   */
  public String getPageDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    String id = m_bTopSqlReport ? "TOP_SQL_REPORT_DESC" : "BAD_SQL_REPORT_DESC";
    return rb.getString(id);
  }

  /**
   * Return a description for the time interval and snapshot time for which the data
   * was collected.
   */
  public String getTimeIntervalDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    
    // Get the message format for the description
    MessageFormat mf = new MessageFormat(rb.getString("TIME_INTERVAL_DESC"));
    String startTime = "";
    
    // Returns null only when both are missing; a cleared start is shown as the end time.
    if (m_startCollectionTimestamp == null && m_endCollectionTimestamp == null)
      return null;
      
    // Format the Timestamp for the current locale
    startTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
    	                                         DateFormat.MEDIUM, 
    	                                         getLocale()).format(m_startCollectionTimestamp != null ? m_startCollectionTimestamp : m_endCollectionTimestamp);
    // When the start was cleared both arguments carry the end time, so an end of 10:00:00 renders
    // as 10:00:00 for start and end alike.
    String endTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
       	                                              DateFormat.MEDIUM, 
       	                                              getLocale()).format(m_endCollectionTimestamp);

    // Argument order fixes the placeholders: {0} is the start and {1} the end.
    String[] s = new String[]{startTime, endTime};
    
    // Replace all the arguments in the MessageFormat
    return mf.format(s);
  }

  public int getRows()
  {
    return m_rows;
  }

  // ------------------- Getters usually invoked by the Hub ----------------------
  
  public MetricResult collectMetricResult() throws Exception
  {
    // No metric result is collected for this report
    return null;
  }

  // ------------------- TwoDDataSource Methods ----------------------
  
  public int getRowCount() 
  {
    // The list is null before init runs and also when getTopSqls finds no rows.
    if (m_sqlList == null)
      return 0;
    else 
      return m_sqlList.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {   
    // rowIndex refers to the list's current order, which sort rearranges in place.
    Object row = m_sqlList.get(rowIndex);
    return getRowDataAt(row, columnIndex);
  }
  
  protected Object getRowDataAt(Object row, int columnIndex)
  { 
    // Every list element is built by createSqlEntityObject, so the cast holds for rows from this
    // data source.
    SqlEntity sql = ((SqlEntity)row);

    Object value = null;
    switch (columnIndex)
    {
    	case STATUS_COLUMN:
    	   // Severity as set by initSqlProblemStatus for statements with a matching evaluation
    	   // row.
    	   value = new Integer(sql.getMaxSeverity());
    	   break;
    	case EXECUTIONS_COLUMN:
        value = new Long(sql.getExecutions());
        break;
      case SQL_TEXT_COLUMN:
      {
        // A 120-character statement is cut to its first 50 characters; a 30-character one is
        // returned whole.
        String sqlText = sql.getSqlText();
        int length = sqlText.length();
        // Show at most the first 50 characters
        value = length>50?sqlText.substring(0, 50):sqlText;
        break;
      }
      case DISK_READS_COLUMN:
        // Disk reads are kept as float in the entity, unlike buffer gets, which are long.
        value = new Float(sql.getDiskReads());
        break;
      case DISK_READS_PER_EXEC_COLUMN:
        value = new Float(sql.getDiskReadsPerExec());
        break;
      case BUFFER_GETS_COLUMN:
        value = new Long(sql.getBufferGets());
        break;
      case BUFFER_GETS_PER_EXEC_COLUMN:
        value = new Long(sql.getBufferGetsPerExec());
        break;
      case BUFFER_GETS_PERCENT_COLUMN:
      	value = new Double(sql.getPercentBufferGets());
      	break;
      case DISK_READS_PERCENT_COLUMN:
      	value = new Double(sql.getPercentDiskReads());
      	break;
      case CPU_TIME_COLUMN:
      	// Times are returned as formatted strings, e.g. 1500000 becomes "1.50".
      	value = formatMicroSecs(sql.getCpuTime());
      	break;
      case ELAPSED_TIME_COLUMN :
      	value = formatMicroSecs(sql.getElapsedTime());
      	break;
      case PARSE_CALLS_COLUMN:
        value = new Long(sql.getParseCalls());
        break;
      case SHAREABLE_MEM_COLUMN:
      	value = new Long(sql.getSharableMem());
      	break;
      case SORTS_COLUMN:
        value = new Integer(sql.getSorts());
        break;

      // An index outside the listed columns falls through and yields null.
      case MODULE_COLUMN:
        value = sql.getModule();
        break;
    }
    
    return value;
  }
                       
  public int getColumnCount()
  {
    return TABLE_COLUMN_NUMBER;
  }
  
  protected String[][] getColumns()
  {    
    // Returns no column arrays; names come from getColumnNames and types from getColumnTypes.
    return null;
  }

  protected int[] getColumnTypes()
  {
    return COLUMN_TYPES;
  }
  
  /**
   * Collects the report data and the problem status of each statement.
   * @param conn connection to the repository
   */
  protected void init(EMConnection conn) throws Exception
  {
    // Sorting state must exist before rows are loaded, since sort indexes m_sortingStatus by
    // column.
    initTwoDDataSource();
    m_sqlList = getTopSqls(conn);
    // The node name selects the empty or populated rendering; a null list from getTopSqls counts
    // as empty.
    if ((m_sqlList == null) || (m_sqlList.size() == 0))
    {
      m_node = "emptyNode";
    }
    else 
    {
      m_node = "okNode";
    }
    
    // Runs after the list is built because it matches evaluation rows against the entities already
    // in it.
    initSqlProblemStatus(m_sqlList, conn);    
  }

  // ------------------- End of Hub Related Methods ----------------------

// ------------------- TwoDDataSource Methods ----------------------
  protected void initTwoDDataSource()
  {
    m_columnTypes = COLUMN_TYPES;
    // Also primes the cached names, whose length sizes the status array below.
    m_columnNames = getColumnNames();

    // initialize the sorting status array
    m_sortingStatus = new int[m_columnNames.length];
    
    // set all the column's status to be "not sorted"
    for (int i = 0; i < TABLE_COLUMN_NUMBER; i++)
    {
      // Value 1 marks a column as sortable but not currently sorted.
      m_sortingStatus[i] = 1;
    }
    
    // Set sorting status for the status column
    m_sortingStatus[0] = 3;
  }
  
  /**
   * Construct a URL for the specfied cell.
   * null means no URL.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;
    
    // Only the status icon and the SQL text are links; other cells get null.
    if (columnIndex == SQL_TEXT_COLUMN || columnIndex == STATUS_COLUMN)
    {
      SqlEntity sqlEntity = (SqlEntity)m_sqlList.get(rowIndex);
      String sqlSubset = sqlEntity.getSqlText();
      if (sqlSubset != null)
      {
        if (sqlSubset.length() > 31)
          sqlSubset =  sqlSubset.substring(0, 31);
      }
      
      // The link carries the statement's hash value and the start and end times as epoch
      // milliseconds.
      String event = "doLoad";
      
      // The end collection timestamp must be non-null here; a cleared start timestamp falls back
      // to the end time.
      value = LinkingUtil.getHistSQLDetailsURLPre10g(getContextPath(),
                                      getTargetName(),
                                      getTargetType(), sqlEntity.getHashValue(), null, 
                                      Long.toString((m_startCollectionTimestamp != null ? m_startCollectionTimestamp : m_endCollectionTimestamp).getTime()), 
                                      Long.toString(m_endCollectionTimestamp.getTime()), 
                                      null, null, null, null);
    }  	
    
    return value;
  }
  
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // Non-status columns keep indicator null, and the returned path then ends in "/null".
    String indicator = null;
    if (columnIndex == STATUS_COLUMN)
    {
      SqlEntity sql = (SqlEntity)m_sqlList.get(rowIndex);
      int severity = sql.getMaxSeverity();
      
      indicator="images/ok.gif";
      // Thresholds: 25 or more is critical, 20 to 24 warning, anything lower ok; e.g. severity 22
      // gives the warning image.
      if (severity >= 25)
        indicator= "images/critical.gif";
      else if (severity >= 20)
        indicator= "images/warning.gif";
    }
     
    // The image path is always prefixed with the context path.
    return getContextPath() + "/" + indicator;
  }
  

  public int getColumnAlignment(int columnIndex)
  {
    // The status column has a fixed alignment code; the others take the superclass default.
    if (columnIndex == STATUS_COLUMN)
      return 203;
    else
      return super.getColumnAlignment(columnIndex);
  }
    
  public boolean isColumnHidden(int columnIndex)
  {
    // Only the CPU and elapsed time columns can be hidden, and only when the last statement read
    // had a negative elapsed time.
    if (m_bHideTimeColumns && (columnIndex == CPU_TIME_COLUMN || 
    	                         columnIndex == ELAPSED_TIME_COLUMN) )
      return true;
    else
      return false;
  }
  
  /**
  * Returns the no data string.
  */
  public String getNoData()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    return rb.getString("TABLE_NO_DATA");
  }

  /**
   * Returns the statements of the snapshot in descending buffer-gets order, or null when the
   * snapshot has none.
   */
  protected ArrayList getTopSqls(EMConnection conn) throws SQLException
  { 
    // Besides returning the id, this call sets m_snapId, m_targetGuid, the totals and the
    // timestamps that the rest of this method uses.
    long insId = getSnapId(conn);
    
    m_evalTime = getMaxEvalTime(conn, insId, m_targetGuid);
    
    ArrayList sqlList = null;
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Both variants select the same 24 columns in the same order, which createSqlEntityObject
    // reads by position; the second joins the distinct address, hash and plan keys of eval_type 1
    // evaluations, so a statement with several evaluation rows appears once.
    String sql = 
      m_bTopSqlReport ? 
      "SELECT s.piece, s.sql_text, s.plan_hash_value, s.module, s.sharable_mem, s.sorts, " +
      "s.loaded_versions, s.executions, s.loads, s.invalidations, s.parse_calls, s.disk_reads, " +
      "s.disk_reads / NULLIF(s.executions, 0), s.buffer_gets, s.buffer_gets / NULLIF(s.executions, 0), s.rows_processed, " +
      "s.command_type, s.address, s.hash_value, s.version_count, s.cpu_time, s.elapsed_time, " +
      "s.outline_sid, s.outline_category " +	
      "FROM mgmt_sql_summary s " +
      "WHERE s.snap_id = :1 " +
      "AND s.target_guid = hextoraw(:2) " +
      "AND s.piece = 0 " +
      "ORDER BY s.buffer_gets desc, s.address, s.hash_value, s.plan_hash_value, s.piece"
      :
      "SELECT s.piece, s.sql_text, s.plan_hash_value, s.module, s.sharable_mem, s.sorts, " +
      "s.loaded_versions, s.executions, s.loads, s.invalidations, s.parse_calls, s.disk_reads, " +
      "s.disk_reads / NULLIF(s.executions, 0), s.buffer_gets, s.buffer_gets / NULLIF(s.executions, 0), s.rows_processed, " +
      "s.command_type, s.address, s.hash_value, s.version_count, s.cpu_time, s.elapsed_time, " +
      "s.outline_sid, s.outline_category " +	
      "FROM mgmt_sql_summary s, " +
      "(SELECT hash_value, address, plan_hash_value from mgmt_sql_evaluation e " +
      "WHERE eval_type = 1 " +
      "AND snap_id = :1 " +
      "AND target_guid = hextoraw(:2) " +
      "GROUP BY hash_value, address, plan_hash_value) e " +
      "WHERE s.snap_id = :3 AND s.target_guid = hextoraw(:4) " +
      "AND s.piece = 0 " +
      "AND s.hash_value = e.hash_value " +
      "AND s.address = e.address " +
      "AND s.plan_hash_value = e.plan_hash_value " +
      "ORDER BY s.buffer_gets desc, s.address, s.hash_value, s.plan_hash_value, s.piece";

    
    try
    {
      stmt = conn.prepareStatement(sql);
      
      // The problem variant has four placeholders and repeats the snapshot and GUID for the inner
      // and outer query.
      stmt.setLong(1, m_snapId);
      stmt.setString(2, m_targetGuid);
      if (!m_bTopSqlReport)
      {
        stmt.setLong(3, m_snapId);
        stmt.setString(4, m_targetGuid);
      }
      result = stmt.executeQuery();
      
      sqlList = new ArrayList();

      // Empty results return null; the finally block still closes the statement and result set.
      if (!result.next())
        return null;  // no records

      // each call consumes the rows of one statement and advances the ResultSet
      while (!result.isAfterLast())
      {
        SqlEntity sqlEntity = createSqlEntityObject(result, conn, m_sumDiskReads, m_sumBufferGets);
        sqlList.add(sqlEntity);
      }
    }
    finally
    {
      // Closing in finally releases the statement and cursor on both normal return and
      // SQLException.
      JDBCUtil.close(stmt, result);
    }
    
    return sqlList;
  }

  public boolean getTopSqlReportType()
  {
    return m_bTopSqlReport;  	
  }
  
  public void setTopSqlReportType(boolean isTopSqlReport)
  {
    m_bTopSqlReport = isTopSqlReport;  	
  }
  
  /**
   * Reads every evaluation row of the snapshot, of any eval type, ordered by statement key, and
   * hands each to setProblemsToSqlObject; the reason code is read but only the severity is
   * applied.
   */
  protected void initSqlProblemStatus(ArrayList sqlList, EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    String sql = 
      "SELECT e.address, e.hash_value, e.plan_hash_value, e.reason_code, e.severity " +
      "FROM mgmt_sql_evaluation e " +
      "WHERE e.snap_id = :1 AND e.target_guid = hextoraw(:2) " +
      "ORDER BY e.address, e.hash_value, e.plan_hash_value";
  	
    String address, hashValue;
    int reasonCode, severity;
    long planHashValue;
    
    try
    {
      stmt = conn.prepareStatement(sql);
      
      stmt.setLong(1, m_snapId);
      stmt.setString(2, m_targetGuid);
      
      result = stmt.executeQuery();
    	
      while (result.next())
      {
        int i = 1;
        address = result.getString(i++);
        hashValue = result.getString(i++);
        planHashValue = result.getLong(i++);
        reasonCode = result.getInt(i++);
        severity = result.getInt(i++);
        
        setProblemsToSqlObject(sqlList,address, hashValue, planHashValue, reasonCode, severity);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Divides microseconds by one million and keeps two decimals with at least one integer digit:
   * 250000 gives "0.25".
   */
  private static String formatMicroSecs(float val)
  {
    double secs = ((double)val) * 1 / 1000000;
    
    DecimalFormat fmt = new DecimalFormat("#0.00");
    
    return fmt.format(secs);
  }
  
  /**
   * Linear scan; the first entity whose address, hash value string and plan hash all match takes
   * the severity and the scan stops. Rows with no matching entity are ignored.
   */
  private void setProblemsToSqlObject(ArrayList sqlList, String address, String hashValue, long planHashValue, int reasonCode, int severity)
  {
    int size = sqlList.size();
    
    for (int i = 0; i < size; i++)
    {
      SqlEntity sql = (SqlEntity)sqlList.get(i);
      if (address.equals(sql.getAddress()) && hashValue.equals(sql.getHashValue()) && planHashValue == sql.getPlanHashValue())
      {
        // assume only one severity record per SQL
        sql.setMaxSeverity(severity);
        break;
      }
    }
  }
  
  /**
   * Compares rows by the values getRowDataAt shows, so text columns sort on their first 50
   * characters and time columns on their formatted strings.
   */
  private class MyRowComparator implements Comparator 
  {
    private int m_columnIndex;
    private boolean m_ascending;

    public MyRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
    
    public void setRowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }
  	
    public int compare(Object o1, Object o2) 
    {
      // Compares the displayed values as strings; a null cell value is handled by the null check
      // below.
      Object v1 = getRowDataAt(o1, m_columnIndex);
      Object v2 = getRowDataAt(o2, m_columnIndex);
      String s1 = v1 == null ? null : v1.toString();
      String s2 = v2 == null ? null : v2.toString();

      // A null on either side compares as equal, leaving those rows where the stable sort puts
      // them.
      if (s1 == null || s2 == null)
        return 0;
      
      // numeric columns are compared by value, the others as text
      if (getColumnType(m_columnIndex) == 1) 
      {
        // Columns typed 1 in COLUMN_TYPES (indices 2 to 13) parse through Float, which also
        // accepts the formatted time strings such as "1.50"; descending order simply swaps the
        // operands.
        double d1 = Float.valueOf(s1).doubleValue();
        double d2 = Float.valueOf(s2).doubleValue();
        
        if (m_ascending)
          return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
        else
          return d2 > d1 ? 1 : (d2 < d1 ? -1 : 0);
      } 
      else
      {
        // The remaining columns (status, text, module) compare as strings in natural order.
        if (m_ascending)
          return s1.compareTo(s2);
        else 
          return s2.compareTo(s1);
      }
    }

    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj) 
    {
      if (!(obj instanceof MyRowComparator))
        return false;
      MyRowComparator c = (MyRowComparator) obj;
      return c.m_columnIndex == m_columnIndex
        && c.m_ascending == m_ascending;
    }
  }
  
  /**
   * Sorts the row list in place and records the resulting order in m_sortingStatus.
   */
  public void sort(int columnIndex, boolean ascending)
  {    
    // If the table is not sorted by the specified column index
    // flip the decending so that the sorting is perfomed correctly.
    if (m_sortingStatus[columnIndex] == 1)
      ascending = !ascending;

    Collections.sort(m_sqlList, getRowComparator(columnIndex, ascending));

    // Reset the sorting status for all the sortable columns to "not sorted"
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      // Columns marked 0 keep that mark; every other column returns to 1 before the sorted column
      // is marked.
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
    
    // 2 records ascending and 3 descending; getRowComparator returns the shared comparator set to
    // this column and direction.
    m_sortingStatus[columnIndex] = (ascending ? 
    	                              2 : 
    	                              3);
  }

  public String[] getColumnNames()
  {
    // Built once per instance, so the locale at first call fixes the names.
    if (m_columnNames == null)
    {
      m_columnNames = new String[TABLE_COLUMN_NUMBER];
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
      int i = 0;
      m_columnNames[i++] = rb.getString("ASSESSMENT");
      m_columnNames[i++] = rb.getString("TSQL_TEXT");
      m_columnNames[i++] = rb.getString("TSQL_BUFFER_GETS");
      m_columnNames[i++] = rb.getString("TSQL_GETS_PERCENT");
      m_columnNames[i++] = rb.getString("TSQL_EXEC_GETS");
      m_columnNames[i++] = rb.getString("TSQL_EXECS");
      m_columnNames[i++] = rb.getString("TSQL_DISK_READS");
      m_columnNames[i++] = rb.getString("TSQL_READS_PERCENT");
      m_columnNames[i++] = rb.getString("TSQL_EXEC_READS");
      // Entries 9 and 10 are the CPU time and elapsed time columns by index.
      m_columnNames[i++] = rb.getString("2442");
      m_columnNames[i++] = rb.getString("2443");
      m_columnNames[i++] = rb.getString("TSQL_PARSE_CALLS");
      m_columnNames[i++] = rb.getString("TSQL_SORTS");
      m_columnNames[i++] = rb.getString("TSQL_SHARE_MEM");
      m_columnNames[i++] = rb.getString("TSQL_MODULE");

    }

    return m_columnNames;
  }

  /**
   * Finds the snapshot whose piece -1 summary row has a collection timestamp equal to the latest
   * eval_type 1 evaluation of that snapshot; with the DESC order the first row is the newest. With
   * no row the fields keep their previous values, -1 and null on a fresh instance.
   */
  private long getSnapId(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    String sql = 
      "SELECT s.snap_id, s.target_guid, s.disk_reads, s.buffer_gets, s.collection_timestamp, s.collection_timestamp - nvl(elapsed_time, 0) " +
      "FROM mgmt_targets t, " +
      "mgmt_sql_summary s " +
      "WHERE t.target_name = :1 AND t.target_type = :2 " +
      "AND t.target_guid = s.target_guid " +
      "AND s.piece = -1 " +
      "AND s.collection_timestamp = (SELECT MAX(e.collection_timestamp) " +
      "FROM mgmt_sql_evaluation e " +
      "WHERE e.target_guid = s.target_guid " +
      "AND e.eval_type = 1 " +
      " AND e.snap_id = s.snap_id) " +
      "ORDER BY s.collection_timestamp DESC";

    try
    {
      stmt = conn.prepareStatement(sql);
      // The target is identified by name and type from the data source.
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      
      result = stmt.executeQuery();
      if (result.next())
      {
        m_snapId = result.getLong(1);
        m_targetGuid = result.getString(2);
        m_sumDiskReads = result.getLong(3);
        m_sumBufferGets = result.getLong(4);
        m_endCollectionTimestamp = result.getTimestamp(5);
        // Column 6 is the collection timestamp minus elapsed_time, with a null elapsed time
        // treated as 0.
        m_startCollectionTimestamp = result.getTimestamp(6);
        
        // A snapshot with no elapsed time gives equal start and end; start is then cleared and
        // the end time stands in for it.
        if (m_startCollectionTimestamp.equals(m_endCollectionTimestamp))
          m_startCollectionTimestamp = null;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return m_snapId;
  }
  
  /**
   * Returns the largest formatted evaluation time of the snapshot as a string, or null when there
   * is no row or the aggregate is null.
   */
  private String getMaxEvalTime(EMConnection conn, long snapId, String targetGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    // MessageFormat places the quoted Oracle format mask into the to_char call; the bind
    // placeholders are untouched.
    String sql = MessageFormat.format(
      "SELECT MAX(to_char(e.eval_timestamp, {0})) " +
      "FROM mgmt_sql_evaluation e " +
      "WHERE e.target_guid = :1 AND e.eval_type = 1 " +
      " AND e.snap_id = :2", "'HH:MI:SS PM Mon DD YYYY'");
      
    String evalTime = null;
      
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      stmt.setLong(2, snapId);
      
      result = stmt.executeQuery();
      if (result.next())
      {
        evalTime = result.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return evalTime;
  }
  
  /**
   * Reads one statement from the current row by column position, following the SELECT order of
   * getTopSqls, skipping unused columns by advancing i, and builds a SqlEntity from it. On return
   * the cursor is on the next piece 0 row or after the last row.
   */
  private SqlEntity createSqlEntityObject(ResultSet rs, EMConnection conn, long sumDiskReads, long sumBufferGets) throws SQLException
  {
    int i = 1;
    
    // always starts with piece = 0
    int piece = rs.getInt(i++);
    
    while(piece != 0)
    {
      if (!rs.next())
        return null; // something is wrong.
      piece = rs.getInt(i++);
    }
    
    StringBuffer sqlText = new StringBuffer(rs.getString(i++));
    long planHashValue = rs.getLong(i++);
    String moduleName = rs.getString(i++);
    long sharableMem = rs.getLong(i++);
    int sorts = rs.getInt(i++);

    // skip loaded_versions which is not used now
    i++;

    long executions = rs.getLong(i++);
    
    // skip loads and invalidations which are not used now
    rs.getInt(i++);
    i++;
    
    long parses = rs.getLong(i++);
    
    // The next column, the SQL-side disk reads per execution, is skipped; the value is recomputed
    // here.
    float diskReads = rs.getFloat(i++);
    i++;
    // Float division, e.g. 500 reads over 4 executions gives 125.0.
    float diskReadsPerExe = diskReads / executions;
    // E.g. 250 reads of a 1000 total: 2500000 / 1000 = 2500, / 100 = 25.0 percent.
    double diskReadsPercent = ((diskReads * 10000) / sumDiskReads) / 100.0;
    
    long bufferGets = rs.getLong(i++);
    // The SQL-side buffer gets per execution column is skipped in favour of the value computed
    // next.
    i++;
    // Long division truncates, e.g. 1000 gets over 3 executions gives 333; zero executions gives
    // 0.
    long bufGetsPerEx = executions == 0 ? 0 : bufferGets / executions;
    // Long arithmetic truncates to two decimals: 1 get of 3 in total gives 10000 / 3 = 3333, then
    // 33.33 percent.
    double bufGetsPercent = ((bufferGets * 10000) / sumBufferGets) / 100.0;
    
    long rowsProcessed = rs.getLong(i++);
    int commandType = rs.getInt(i++);
    String address = rs.getString(i++);
    String hashValue = rs.getString(i++);
    
    // skip version_count
    i++;
    float cpuTime = rs.getFloat(i++);
    float elapsedTime = rs.getFloat(i++);
    
    // skip outline_sid
    i++;
    
    // skip outline_category
    i++;

    // always get child number 0
    int childNum = 0;
   
    // The entity is keyed by address, hash value and child number; these keys, with the plan hash,
    // are what setProblemsToSqlObject matches.
    SqlEntity sql = new SqlEntity(address, hashValue, childNum);
    
    sql.setCommandType(commandType);
    sql.setSharableMem(sharableMem);
    sql.setExecutions(executions);
    sql.setParseCalls(parses);
    
    // always openversions = 1
    sql.setOpenVersions(1);
    
    sql.setDiskReads(diskReads);
    sql.setDiskReadsPerExec(diskReadsPerExe);

    // set the percentage value        
    sql.setPercentDiskReads(diskReadsPercent);
    
    sql.setBufferGets(bufferGets);
    sql.setBufferGetsPerExec(bufGetsPerEx);
    sql.setPercentBufferGets(bufGetsPercent);
    sql.setRowsProcessed(rowsProcessed);
    sql.setSorts(sorts);
    sql.setPlanHashValue(planHashValue);
    sql.setCpuTime(cpuTime);
    sql.setElapsedTime(elapsedTime);
    sql.setModule(moduleName);
    
    // a negative elapsed time means no timing data is available
    m_bHideTimeColumns = elapsedTime < 0.0f;
    
    // append the remaining pieces of the SQL text
    while(rs.next())
    {
      // A piece 0 row starts the next statement, so the loop breaks with the cursor on it for the
      // next call; when rs.next is false the cursor is after the last row.
      piece = rs.getInt(1);
      
      if (piece > 0)
      {
        sqlText.append(rs.getString(2));
      }
      else
        break;
    }
    
    // The text is set only after all appended pieces are collected.
    sql.setSqlText(sqlText.toString());
      
    return sql;
  }
  
  /**
   * Lazily creates the shared comparator on first sort, then re-points it at each later column and
   * direction.
   */
  private MyRowComparator getRowComparator(int columnIndex, boolean ascending)
  {
    if (m_rowComparator == null)
      m_rowComparator = new MyRowComparator(columnIndex, ascending);
    else                              
      m_rowComparator.setRowComparator(columnIndex, ascending);
    
    return m_rowComparator;
  }
}
