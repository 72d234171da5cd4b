/*
 * Builds a sortable, pageable table of the optimizer statistics status of tables and indexes, and
 * serves its cells to UI rendering. The two-argument constructor registers the column names and
 * one comparator per column. init builds a query over the dictionary statistics views, for
 * published stats, pending stats or both joined by UNION ALL. constructSQL appends the filters and
 * collects their bind values, and init then fills one row per result, up to 2000 rows. After init,
 * selectValue answers rendering keys, reading the cell of the current row for per-row keys.
 * convertTypeToCode and convertScope map the localized type and scope labels that init writes back
 * to codes.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Bean to store the Report Objects Analyzed/Missing/Stale data. It displays the
 * report of Objects Analyzed/Missing/Stale. Uses the StatsUID class. Also
 * has methods for sorting support.
 * 
 */

public class StatsReportObjAnalyzedBean extends StatsUID
{
  /**
   * Shared logger; init uses it only to record the message of a failed query.
   */
  private static final Log4jLogger s_log=Log4jLogger.getInstance(StatsReportObjAnalyzedBean.class);
  /**
   * Text shown when the table is empty; init resets it from the NO_OBJECT_FOUND message each time
   * it runs, so a value passed to setAlternateText before init is overwritten.
   */
  private String m_alternateText;
  /**
   * Locale for the StatsMsg and DBObjectMsg resource bundles; only the two-argument constructor
   * sets it.
   */
  private Locale m_locale = null;

  /**
   * Formats the sample percentage with exactly two fraction digits for the samplePctUsedAttr key,
   * e.g. 25.0 becomes "25.00" in an English locale.
   */
  private NumberFormat m_numberFormat = null ;
  // 0 = string column, 1 = numeric column
  private static int[] m_colTypes = { 0, 0, 0, 
		  									0, 0, 0, 
		                                  	1, 0, 0 , 0 };

  /**
   * Display names in SELECTION_* order; the constructor passes them to setColumnNames and uses
   * their length to set up a comparator for every column.
   */
  private String[] m_colNames = { "Object Type", // SELECTION_OBJECT_TYPE
                                  "Name",   // SELECTION_NAME
                                  "Scope",  // SELECTION_SCOPE
                                  "Object Status", // SELECTION_OBJECT_STATUS
                                  "Locked", // SELECTION_OBJECT_LOCKED
                                  "Last Analyzed", // SELECTION_LAST_ANALYZED
                                  "Sample PCT Used", // SELECTION_SAMPLE_PCT_USED
                                  "Number of Rows", // SELECTION_NUMBER_OF_ROWS
                                  "Number of blocks", // SELECTION_NUMBER_OF_BLOCKS
                                  "Average Length"}; // SELECTION_AVG_LENGTH

  // -1 = undefined item count
  private static int[] m_colItemCount = { -1 ,
                                          -1 ,
                                          -1,
                                          -1,
		                                  -1,
		                                  -1,
		                                  -1,
		                                  -1,
		                                  -1,
		                                  -1
  };

  /**
   * Column indexes into each row; they must match the order of m_colNames, m_colTypes and
   * m_colItemCount.
   */
  public static final int SELECTION_OBJECT_TYPE = 0;
  public static final int SELECTION_NAME = 1;
  public static final int SELECTION_SCOPE = 2;
  public static final int SELECTION_OBJECT_STATUS = 3;
  public static final int SELECTION_OBJECT_LOCKED = 4;
  public static final int SELECTION_LAST_ANALYZED = 5;
  public static final int SELECTION_SAMPLE_PCT_USED = 6;
  public static final int SELECTION_NUMBER_OF_ROWS = 7;
  public static final int SELECTION_NUMBER_OF_BLOCKS = 8;
  public static final int SELECTION_AVG_LENGTH = 9;

  /**
   * Sets only the page size of 25. Column names, comparators, locale and number format stay unset
   * unless the two-argument constructor is used.
   */
  public StatsReportObjAnalyzedBean()
  {
    m_blockSize = 25;
  }

  public StatsReportObjAnalyzedBean(String selectType, Locale locale)
  {
    // The static type and item-count arrays go to StatsUID, so all instances share them.
    super(m_colTypes, m_colItemCount, selectType);
    m_blockSize = 25;

    m_locale = locale;
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    m_numberFormat.setMinimumFractionDigits(2);
    m_numberFormat.setMaximumFractionDigits(2);

    setColumnNames(m_colNames);
    for(int i = 0; i < m_colNames.length; i++)
    {
      // Every column starts with sorting status 1; init later gives the name column status 2 after
      // sorting by it.
      setColumnSortingStatus(i, 1);
      // Only the sample-percentage column is marked numeric. The row, block and average-length
      // columns hold the strings read from the result set, so they fall through to the string
      // comparator.
      if(m_colTypes[i] == 1)
      {
        setComparator(i, new StatsUIDComparatorNumeric(i));
      }
      // The following column is date.
      else if (i == SELECTION_LAST_ANALYZED)
      {
        // The last-analyzed column gets a locale-aware date comparator because init stores it as a
        // locale-formatted date string.
        setComparator(i, new StatsUIDComparatorDate(locale, i));
      }
      else
      // non-numerical value
      {
        setComparator(i, new StatsUIDComparatorString(i));
      }
    }
  }

  /**
   * constructSQL will construct the query string to support multiple queries with UNION ALL
   * @param bean  for the bean context
   * @param query  JDBC format query without values binded
   * @param param  list of the binding variables
   * @return StringBuffer with the combined query
   */
  private StringBuffer constructSQL(StatsBean bean,String query, Vector<String> param) 
  {
    // All filters come from the StatsBean search form. Any bind value added to param must be added
    // in the same order as its "?" is appended, because init binds param in list order.
    String searchType = bean.getSearchType();
    // The converted partition keys are compared against "NULL%" below to choose between an IS NULL
    // test and a LIKE bind.
    String searchPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
    String searchSubPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());
    String reportLast = bean.getReportLast();
    String reportLastUnit = bean.getReportLastUnit();
    String objectStatus = bean.getObjectStatus();
    String lockStatus = bean.getLockStatus();

    String reportPeriod = Integer.toString(2001);
    
    StringBuffer sql = new StringBuffer() ;
    sql.append(query) ;

    //Create part of the query that will add extra conditions for the
    //report objects analyzed sub tab.
    if (searchType.equals("tables"))
    {
      // Restricts to the object_type literal that init's query assigns to each branch of its inner
      // UNION ALL; any other searchType adds no type filter.
      sql.append(" and object_type LIKE 'TABLE'");
    }
    else if (searchType.equals("indexes"))
    {
      sql.append(" and object_type LIKE 'INDEX'");
    }
    
    // When the converted key equals "NULL%", an IS NULL test is used and nothing is added to
    // param, so the number of binds drops by one.
    if("NULL%".equals(searchPartitionName))
    {
    	sql.append(" and partition_name IS NULL ");
    }
    else
    {
    	sql.append(" and partition_name LIKE ?");
    	param.add(searchPartitionName) ;
    }
    
    if("NULL%".equals(searchSubPartitionName))
    {
    	sql.append(" and subpartition_name IS NULL ");
    }
    else
    {
    	sql.append(" and subpartition_name LIKE ?");
    	param.add(searchSubPartitionName) ;
    }

    // Only "YES" and "NO" filter on lock state; null or any other value leaves locked and unlocked
    // rows in.
    if (lockStatus != null && lockStatus.equals("YES"))
    {
      sql.append(" and stattype_locked IS NOT NULL ");
    }
    else if (lockStatus != null && lockStatus.equals("NO"))
    {
      sql.append(" and stattype_locked IS NULL ");
    }

    // The status filters are exclusive. missing and stale test the derived YES/NO columns; any
    // other or null status adds no status filter and no bind.
    if (objectStatus != null &&
        objectStatus.equals("missing"))
    {
    	sql.append(" and missing_stats LIKE 'YES' ");
    }
    else if (objectStatus != null &&
        objectStatus.equals("stale"))
    {
      sql.append(" and stale_stats LIKE 'YES' ");
    }
    else if (objectStatus != null &&
        objectStatus.equals("analyzed"))
    {
      // last_analyzed > sysdate - ? subtracts days, so hours are turned into a fraction of a day
      // first; e.g. reportLast "12" with unit hours binds "0.5". reportLast must be numeric text
      // here, or parseFloat throws.
      if (reportLastUnit != null && reportLastUnit.equals("hours"))
      {
        float period = Float.parseFloat(reportLast);
        period /= 24;
        reportLast = Float.toString(period);
      }
      sql.append(" and stale_stats LIKE 'NO' ");
      // The look-back bind is added last, after the partition binds, matching the order of its "?"
      // in the text.
      sql.append(" and last_analyzed > sysdate - ?");
      param.add(reportLast) ;
    }
    return sql ;
  }

  public String init(PageInfo pageInfo, Hashtable<String,String> errors, StatsBean bean)
  {
    // Declared outside the try so that finally can close whatever was opened, even if prepare or
    // execute fails.
    PreparedStatement statement = null;
    ResultSet result = null;
    String[] bindings = null;
    String returnType = null;
    EMConnection connection = null;
    pageInfo.getServletRequest();
    // Selection and row data are replaced on every call, so a repeated init starts from an empty
    // table.
    m_selectedRowsList = new ArrayList<Integer>();

    m_alternateText = bean.getMessage("NO_OBJECT_FOUND");

    rows = new Vector<>();

    try
    {
      connection = getEMConnection(pageInfo);

      StringBuffer sql = new StringBuffer() ;
      String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
      String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
      // Set only when the pending query is appended after the published one, telling the bind step
      // to bind a second set of values.
      boolean moreParam = false ;
      // Bind values collected by constructSQL, one list per query part: param1 for the first part,
      // param2 for the appended pending part.
      Vector<String> param1 = new Vector<String>() ;
      Vector<String> param2 = new Vector<String>() ;
      // Publish "NO" queries pending stats only, "All" queries published plus pending, and any
      // other value queries published stats only. Column 13 of every branch is the scope literal,
      // '1' for pending and '0' for published, which drives the Scope column.
      if("NO".equals(bean.getPublish()))
      {
      
        /*
         *  Pending stats query.
         *
         *  Tables come from DBA_TAB_PENDING_STATS, joined with DBA_TAB_STATISTICS
         *  for the lock status, stale status and the number of rows and blocks.
         *  Indexes come from DBA_IND_PENDING_STATS; their stale_stats is always 'NO'.
         *
         *  Temporary, dropped, IOT mapping/overflow, text index (DR$/DR#) and
         *  materialized view log tables (collected in v) are skipped.
         */
        sql = constructSQL(bean, 
                " select * "+ 
                "from "+
                "(select 'TABLE' object_type, p.owner object_owner, p.table_name object_name, p.partition_name, p.subpartition_name, p.owner table_owner, p.table_name, "+
                     "s.stattype_locked, nvl2(p.last_analyzed, 'NO','YES') missing_stats, s.stale_stats, p.last_analyzed, decode(p.num_rows, 0, 100, p.sample_size*100/p.num_rows) sample_pct, "+
                     "'1', s.num_rows, s.blocks, s.avg_row_len "+
                   "from dba_tab_pending_stats p, dba_tab_statistics s "+
                  "where p.owner=s.owner and p.table_name=s.table_name and "+
                  "(p.partition_name is null and s.partition_name is null or p.partition_name = s.partition_name) and "+
                  " (p.subpartition_name is null and s.subpartition_name is null or p.subpartition_name=s. subpartition_name) "+
                 "union all "+
                 "select 'INDEX' object_type, owner object_owner, index_name object_name, partition_name, subpartition_name, table_owner, table_name, null, "+
                 " nvl2(last_analyzed, 'NO','YES') missing_stats , 'NO'  stale_stats,  last_analyzed, decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct,"+
                 " '1', null, null, null"+
                 " from dba_ind_pending_stats"+
                 ") st"+
                 " where not exists (select /*+ unnest */ * from "+
                 
                 " (select tab.owner, tab.table_name from dba_tables tab"+
                 " where tab.temporary = 'Y'"+
                 " or tab.dropped  = 'YES'"+
                 " or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW'"+
                 " or tab.table_name like 'DR$%'"+
                 " or tab.table_name like 'DR#%'"+
                 " or (tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$')"+
                 " union all"+
                 " select mowner, log from sys.mlog$"+
                 " where mowner is not null and log is not null"+
                 " union all"+
                 " select mowner, temp_log from sys.mlog$"+
                 " where mowner is not null and temp_log is not null"+
                 ") v where st.table_owner = v.owner and st.table_name = v.table_name)"+
                 " and object_owner LIKE ? and object_name LIKE ? ", param1);
      }
      else
      {
        /*
         *  Published stats query.
         *
         *  Tables come from DBA_TAB_STATISTICS, indexes from DBA_IND_STATISTICS.
         *
         *  Temporary, dropped, IOT mapping/overflow, text index (DR$/DR#) and
         *  materialized view log tables (collected in v) are skipped.
         */
        sql = constructSQL(bean, 
                " select * from "+
                "(select 'TABLE' object_type, owner object_owner, table_name object_name, partition_name, subpartition_name, owner table_owner, table_name, stattype_locked,"+
                " nvl2(last_analyzed, 'NO','YES') missing_stats, stale_stats, last_analyzed, decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct, '0', num_rows, blocks, avg_row_len"+
                " from dba_tab_statistics"+
                " union all"+
                " select 'INDEX' object_type, owner object_owner, index_name object_name, partition_name, subpartition_name, table_owner, table_name, stattype_locked,"+
                " nvl2(last_analyzed, 'NO','YES') missing_stats ,stale_stats, last_analyzed, decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct, '0', null, null, null"+
                " from dba_ind_statistics) st"+
                " where not exists (select /*+ unnest */ * from "+
                
                " (select tab.owner, tab.table_name from dba_tables tab"+
                " where tab.temporary = 'Y'"+
                " or tab.dropped  = 'YES'"+
                " or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW'"+ 
                " or tab.table_name like 'DR$%'"+
                " or tab.table_name like 'DR#%'"+
                " or (tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$')"+
                " union all"+
                " select mowner, log from sys.mlog$"+
                " where mowner is not null and log is not null"+
                " union all"+
                " select mowner, temp_log from sys.mlog$"+
                " where mowner is not null and temp_log is not null"+
                ") v where st.table_owner = v.owner and st.table_name = v.table_name)"+
                " and object_owner LIKE ? and object_name LIKE ? ", param1);
        
        // Both parts have the same 16 columns in the same order, so their rows can be joined by
        // UNION ALL and read with the same column indexes.
        if("All".equals(bean.getPublish()))
        {
          sql.append(" UNION ALL ") ;
          sql.append(constructSQL(bean, 
                  " select * "+ 
                  "from "+
                  "(select 'TABLE' object_type, p.owner object_owner, p.table_name object_name, p.partition_name, p.subpartition_name, p.owner table_owner, p.table_name, "+
                  "s.stattype_locked, nvl2(p.last_analyzed, 'NO','YES') missing_stats, s.stale_stats, p.last_analyzed, decode(p.num_rows, 0, 100, p.sample_size*100/p.num_rows) sample_pct, "+
                  "'1', s.num_rows, s.blocks, s.avg_row_len "+
                  "from dba_tab_pending_stats p, dba_tab_statistics s "+
                  "where p.owner=s.owner and p.table_name=s.table_name and "+
                  "(p.partition_name is null and s.partition_name is null or p.partition_name = s.partition_name) and "+
                  " (p.subpartition_name is null and s.subpartition_name is null or p.subpartition_name=s. subpartition_name) "+
                  "union all "+
                  "select 'INDEX' object_type, owner object_owner, index_name object_name, partition_name, subpartition_name, table_owner, table_name, null, "+
                  " nvl2(last_analyzed, 'NO','YES') missing_stats , 'NO'  stale_stats,  last_analyzed, decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct,"+
                  " '1', null, null, null"+
                  " from dba_ind_pending_stats"+
                  ") st"+
                  " where not exists (select /*+ unnest */ * from "+
                  
                  " (select tab.owner, tab.table_name from dba_tables tab"+
                  " where tab.temporary = 'Y'"+
                  " or tab.dropped  = 'YES'"+
                  " or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW'"+
                  " or tab.table_name like 'DR$%'"+
                  " or tab.table_name like 'DR#%'"+
                  " or (tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$')"+
                  " union all"+
                  " select mowner, log from sys.mlog$"+
                  " where mowner is not null and log is not null"+
                  " union all"+
                  " select mowner, temp_log from sys.mlog$"+
                  " where mowner is not null and temp_log is not null"+
                  ") v where st.table_owner = v.owner and st.table_name = v.table_name)"+
                  " and object_owner LIKE ? and object_name LIKE ? ", param2)) ;
          
          moreParam = true ;
        }
      }
      // Every base query ends with the owner and name LIKE placeholders before constructSQL
      // appends its filters. So each part binds schema, object name, then its param list, e.g.
      // schema, name, partition, subpartition, look-back.
      statement = connection.prepareStatement(sql.toString());
      // Rows are fetched 100 at a time while the loop reads up to the 2000-row cap.
      statement.setFetchSize(100);
      int index = 0 ;
      statement.setString(++index, searchSchema);
      statement.setString(++index, searchObjectName);
      for(String elm : param1)
      {
        statement.setString(++index, elm);
      }
      
      if(moreParam)
      {
        statement.setString(++index, searchSchema);
        statement.setString(++index, searchObjectName);
        for(String elm : param2)
        {
          statement.setString(++index, elm);
        }
      }
      
      result = statement.executeQuery();

      // Starts at -1 and is incremented before use, so the first row is stored at index 0 and the
      // value is always the index of the current row.
      int numRowsRetrieved = -1;
      String type;
      String name;
      String owner ;
      String partitionName ;
      String subPartitionName ;
      String scope = null;
      String staleStats;
      String missingStats;
      String statsLocked;
      float samplePct;
      String numberOfRows ;
      String numberOfBlocks;
      String avgLength;
      Timestamp lastAnalyzed;
      // The Scope labels are read once, before the loop, from the bean's messages; the other
      // labels come from the StatsMsg bundle in rb.
      String current = bean.getDBObjectMessage("CURRENT");
      String pending = bean.getMessage("PENDING");
      StringBuffer objName;
      ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(),m_locale);

      while (result != null && result.next())
      {
        numRowsRetrieved++;
        // The cap is checked before the row is added. Row 2000 has index 1999 and is kept; row
        // 2001 reaches index 2000, so 2001 > 2000 sets the warning and stops. The table then holds
        // exactly 2000 rows and is still sorted below.
        if(numRowsRetrieved + 1 > 2000)
        {
          String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
          String[] args = {Integer.toString(2000), Integer.toString(2000)};
          MessageFormat msgFormat = new MessageFormat(errStr);
          errors.put("mainText", msgFormat.format(args));
          returnType = "warning";
          break;

        }
        // The row is added before its cells are written, since every setDataAt below targets index
        // numRowsRetrieved.
        addRows(1);
        type = result.getString(1);
        name = result.getString(3);
        // Names containing a dot go through BeanUtils.addQuotes before they are joined with dots.
        // Otherwise a dot inside a name could not be told apart from the dots that join owner,
        // name, partition and subpartition.
        if (name != null && name.indexOf(".") >= 0)
        {
           name = BeanUtils.addQuotes(name);
        }
        owner = result.getString(2);
        if (owner != null && owner.indexOf(".") >= 0)
        {
           owner = BeanUtils.addQuotes(owner);
        }
        partitionName = result.getString(4);
        if (partitionName != null && partitionName.indexOf(".") >= 0)
        {
            partitionName = BeanUtils.addQuotes(partitionName);
        }
        subPartitionName = result.getString(5);
        if (subPartitionName != null && subPartitionName.indexOf(".") >= 0)
        {
           subPartitionName = BeanUtils.addQuotes(subPartitionName);
        }
        statsLocked = result.getString(8);
        missingStats = result.getString(9);
        staleStats = result.getString(10);
        lastAnalyzed = result.getTimestamp(11);
        // getFloat returns 0 for SQL NULL, which is why the sample cell is written only when
        // lastAnalyzed is present. The SQL gives 100 when num_rows is 0; for example, sample_size
        // 500 of 2000 rows gives 25.
        samplePct = result.getFloat(12);
        scope     = result.getString(13);
        numberOfRows = result.getString(14);
        numberOfBlocks = result.getString(15);
        avgLength      = result.getString(16);
        // The Name cell joins owner and name, then partition and subpartition when they are
        // non-empty, e.g. SCOTT, EMP, P1 gives "SCOTT.EMP.P1".
        objName = new StringBuffer(owner);
        objName.append(".");
        objName.append(name);
        if (partitionName != null && !partitionName.equals(""))
        {
          objName.append(".");
          objName.append(partitionName);
        }
        if (subPartitionName != null && !subPartitionName.equals(""))
        {
          objName.append(".");
          objName.append(subPartitionName);
        }
        setDataAt(numRowsRetrieved, SELECTION_NAME, objName.toString());

        // A subpartition takes precedence over a partition in choosing the type label. A type
        // other than TABLE or INDEX leaves the Object Type cell unset.
        if (type != null && type.equals("TABLE"))
        {
          if (subPartitionName != null && !subPartitionName.equals(""))
          {
             setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLE_SUB_PARTS"));
          }
          else if (partitionName != null && !partitionName.equals(""))
          {
             setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLE_PARTS"));
          }
          else
          {
             setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLES"));
          }
        }
        if (type != null && type.equals("INDEX"))
        {
          if (subPartitionName != null && !subPartitionName.equals(""))
          {
            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEX_SUB_PARTS"));
          }
          else if (partitionName != null && !partitionName.equals(""))
          {
            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEX_PARTS"));
          }
          else
          {
             setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEXES"));
          }
        }
        // Any non-empty stattype_locked counts as locked; pending index rows select null there and
        // so always show NO.
        if (statsLocked != null && !statsLocked.equals(""))
        {
          setDataAt(numRowsRetrieved, SELECTION_OBJECT_LOCKED, rb.getString("YES"));
        }
        else
        {
          setDataAt(numRowsRetrieved, SELECTION_OBJECT_LOCKED, rb.getString("NO"));
        }

        // Missing is checked first, then stale, then analyzed, so a row with missing stats never
        // shows as stale. If none applies, the status cell is left unset.
        if (missingStats != null && missingStats.equals("YES"))
        {
          setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("REPORT_OBJECT_MISSING"));
        }
        else if (staleStats != null && staleStats.equals("YES"))
        {
          setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("REPORT_OBJECT_STALE"));
        }
        else if (lastAnalyzed != null)
        {
          setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("REPORT_OBJECT_ANALYZED"));
        }

        if (lastAnalyzed != null)
        {
          // Stored as a locale-formatted string rather than a Timestamp, which is why the
          // constructor gives this column a locale-aware date comparator.
          setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, NLSUtil.getFormattedDate(bean.getLocale(), lastAnalyzed));
        }
        else
        {
          setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, lastAnalyzed);
        }
        if (lastAnalyzed != null)
        {
          setDataAt(numRowsRetrieved, SELECTION_SAMPLE_PCT_USED, new Float(samplePct));
        }
        // Pending index rows and all published index rows select null for rows, blocks and average
        // length, so those cells stay unset for indexes.
        if (numberOfRows != null)
        {
          setDataAt(numRowsRetrieved, SELECTION_NUMBER_OF_ROWS, numberOfRows);
        }
        if(numberOfBlocks != null)
        {
          setDataAt(numRowsRetrieved, SELECTION_NUMBER_OF_BLOCKS, numberOfBlocks);
        }
        if(avgLength != null)
        {
          setDataAt(numRowsRetrieved, SELECTION_AVG_LENGTH, avgLength);
        }
        // Any scope other than "1" is labelled current; convertScope maps the labels back to the
        // same two codes.
        if("1".equals(scope))
        {
          setDataAt(numRowsRetrieved, SELECTION_SCOPE, pending);
        }
        else
        {
          setDataAt(numRowsRetrieved, SELECTION_SCOPE, current);
        }
      }

      // Rows come back in database order, so they are sorted by the joined name before display.
      sort(SELECTION_NAME, true);
      setColumnSortingStatus(SELECTION_NAME, 2);

    }
    catch (SQLException ex)
    {
      // On a query failure the errors map gets a title and the database message, and "error" is
      // returned. Rows read before the failure stay in the table unsorted.
      s_log.error(ex.getMessage());
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),m_locale);
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", ex.getMessage());
      returnType = "error";
    }
    finally
    {
      // Runs on success, on the capped break and on failure, releasing the statement and result
      // set.
      JDBCUtil.close(statement,result);
    }
    // null when every row was loaded, "warning" when the 2000-row cap was hit, "error" when the
    // query failed.
    return returnType;
  }

  /**
   * Replaces the empty-table text, but only until the next init call, which resets it.
   */
  public void setAlternateText(String alternateText)
  {
    m_alternateText = alternateText;
  }

  /**
   * Answers the rendering keys of the table. Per-row keys read the cell at m_rowIndex, the row
   * currently being rendered, and any unknown key yields null.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    if (select.equals("rowData"))
    {
      retVal = getRowData();
    }
    else if(select.equals("numRows"))
    {
      retVal = new Integer(getLength());
    }
    else if(select.equals("startIndex"))
    {
      retVal = new Integer(getStartIndex());
    }
    else if(select.equals("selectType"))
    {
      retVal = getSelectType();
    }
    else if(select.equals("selected"))
    {
      retVal = new Boolean(isSelected(m_rowIndex));
    }
    else if (select.equals("selectedIndex"))
    {
      retVal = new Integer(getSelectedRowIndex());
    }
    else if (select.equals("sortSchemaAttr"))
    {
      // The sort*Attr keys report the sorting status of one column each. Rows, blocks and average
      // length have no sort key here.
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_NAME);
    }
    else if (select.equals("sortLastAnalyzedAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_LAST_ANALYZED);
    }
    else if (select.equals("sortObjectTypeAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_OBJECT_TYPE);
    }
    else if (select.equals("sortSamplePctUsedAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_SAMPLE_PCT_USED);
    }
    else if (select.equals("sortObjectLockedAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_OBJECT_LOCKED);
    }
    else if (select.equals("sortObjectStatusAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_OBJECT_STATUS);
    }
    else if (select.equals("sortScopeAttr"))
    {
      retVal = getColumnSortingStatusString(StatsReportObjAnalyzedBean.SELECTION_SCOPE);
    }
    else if (select.equals("isDisabled"))
    {
       retVal = new Boolean(isDisabled(m_rowIndex));
    }
    else if (select.equals("schemaAttr"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_NAME);
    }
    else if (select.equals("lastAnalyzed"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_LAST_ANALYZED);
    }
    else if (select.equals("objectTypeAttr"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_OBJECT_TYPE);
    }
    else if (select.equals("objectLockedAttr"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_OBJECT_LOCKED);
    }
    else if (select.equals("objectStatusAttr"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_OBJECT_STATUS);
    }
    else if (select.equals("scopeAttr"))
    {
      retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_SCOPE);
    }
    else if (select.equals("samplePctUsedAttr"))
    {
      // The cell holds a Float or is unset for rows never analyzed; unset cells render as null
      // rather than a formatted zero.
      Float size = (Float)getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_SAMPLE_PCT_USED);
      if (size != null)
      {
        retVal = m_numberFormat.format(size);
      }
    }
    else if (select.equals("alternateText"))
    {
      // Returned directly rather than through retVal; the result is the same as falling through.
      return m_alternateText;
    }
    else if (select.equals("numberOfRowsAttr"))
    {
       retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_NUMBER_OF_ROWS);
    }
    else if(select.equals("numberOfBlocksAttr"))
    {
       retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_NUMBER_OF_BLOCKS);
    }
    else if(select.equals("averageRowLengthAttr"))
    {
       retVal = getDataAt(m_rowIndex, StatsReportObjAnalyzedBean.SELECTION_AVG_LENGTH);
    }
    return retVal;
  }

  /**
   * Reverses the object type labels to search-type codes by comparing against the bean's messages.
   * The subpartition labels map to the same codes as the partition ones, and unmatched or null
   * input gives null.
   */
  public String convertTypeToCode(String type, StatsBean bean)
  {
     if (type == null)
     {
       return null;
     }
     if (type.equals(bean.getMessage("TABLES")))
     {
       return "tables";
     }
     if (type.equals(bean.getMessage("INDEXES")))
     {
       return "indexes";
     }
     if (type.equals(bean.getMessage("TABLE_PARTS")))
     {
       return "tableParts";
     }
     if (type.equals(bean.getMessage("INDEX_PARTS")))
     {
       return "indexParts";
     }
     if (type.equals(bean.getMessage("TABLE_SUB_PARTS")))
     {
       return "tableParts";
     }
     if (type.equals(bean.getMessage("INDEX_SUB_PARTS")))
     {
       return "indexParts";
     }
     return null;
  }
  
  /**
   * Reverses the Scope labels that init writes: pending gives "1" and current gives "0", the same
   * literals the queries select as scope. Any other label, or null, gives null.
   */
  public String convertScope(String scope, StatsBean bean)
  {
    if (scope == null)
    {
      return null;
    }
    if (scope.equals(bean.getMessage("PENDING")))
    {
      return "1";
    }
    if (scope.equals(bean.getDBObjectMessage("CURRENT")))
    {
      return "0";
    }
    return null;
  }
}
