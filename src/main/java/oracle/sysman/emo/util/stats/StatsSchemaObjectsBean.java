/*
 * Backs a selection table of schema objects for statistics work. It searches the data dictionary
 * for tables, indexes, partitions or subpartitions that match the patterns held in a StatsBean,
 * and turns each result row into display cells. init picks one of several SQL variants from the
 * search type, from whether partition and subpartition patterns are given, and from whether the
 * database is version 10 or higher; it then binds the converted patterns, caps the table at 2000
 * rows and disables rows according to SYS-schema privileges and locked statistics. Rows live in
 * the inherited rows vector, addressed by the SELECTION_* and OBJECT_ID column indices, and the
 * inherited m_rowIndex picks the row that selectValue reports during rendering. copySelectedRows
 * copies the rows listed in m_selectedRowsList into a second bean, skipping name and type pairs
 * that bean already holds.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Relies on StatsUID for the rows vector, m_rowIndex, m_selectedRowsList and the cell, sorting,
 * paging and disabled-flag calls used throughout this class.
 */
public class StatsSchemaObjectsBean extends StatsUID {
    // Trace.
    private static final Log4jLogger s_log = Log4jLogger.getInstance(StatsSchemaObjectsBean.class);

    // URL request parameters.
    private String m_target   = null;
    /**
     * m_target and m_type come from the constructor, and getRemoveURL always copies both into the
     * remove link.
     */
    private String m_type   = null;
    /**
     * m_sname, m_oname and m_otype are copied from the StatsBean on each init call. They reach the
     * remove link only when they are non-empty and m_launchedFromDBObjectsSearch is true.
     */
    private String m_sname;
    private String m_oname;
    private String m_otype;
    private boolean m_launchedFromDBObjectsSearch;
    
    /**
     * Text for an empty table. Each init call resets it from the NO_OBJECT_FOUND message, which
     * replaces any value set earlier through setAlternateText.
     */
    private String m_alternateText;
    
    // column data types: all columns use the string type (0)
    private static int[]    m_colTypes = { 0,
                                           0,
                                           0,
                                           0,
                                           0,
                                           0};
    /**
     * Header labels for the five visible columns. The constructor loops over this array, so its
     * length decides how many columns get a sort status and a comparator.
     */
    private        String[] m_colNames = { "Name",
                                           "Type", 
                                           "Partitioned",  
                                           "Statistics Locked",
                                           "Last Analyzed"
                                         };
    /**
     * Passed together with m_colTypes to the StatsUID constructor. Both arrays are static, so
     * every instance hands the same array objects to its superclass.
     */
    private static int[]    m_colItemCount = { -1, -1, -1, -1, -1, -1 };


    //
    // Selected Table column indices
    //
    public static final int SELECTION_NAME        = 0;
    public static final int SELECTION_TYPE        = 1;
    public static final int SELECTION_PART        = 2;
    public static final int SELECTION_STATS_LOCKED = 3;
    public static final int SELECTION_LAST_ANALYZED = 4;
    /**
     * Hidden column that holds each row's fetch position as an Integer. It is written before the
     * table is sorted, so it still identifies a row after re-sorting, and getRowId(int) searches
     * it.
     */
    public static final int OBJECT_ID = 5;
    
    
    /**
     * Calls the no-argument superclass constructor and sets no column names, sort status or
     * comparators, unlike the three-argument constructor.
     */
    public StatsSchemaObjectsBean() {
    
    }

    /**
     * selectType goes to StatsUID and is returned later by selectValue under the selectType key;
     * target and type are kept only for the remove link.
     */
    public StatsSchemaObjectsBean(String selectType, String target, String type) {
        super(m_colTypes, m_colItemCount, selectType);

        // Set request params.
        m_target = target;
        m_type = type;
        
        // Set column names in object
        setColumnNames(m_colNames);

        // Every entry of m_colTypes is 0, so each column gets a StatsUIDComparatorString and the
        // numeric branch is not taken with the current arrays. The loop stops at m_colNames.length
        // (5), so the OBJECT_ID column at index 5 gets no sort status and no comparator.
        for (int i = 0; i < m_colNames.length; i++) {
            // ascending sort status
            setColumnSortingStatus(i, 1);
            // set comparator according to column type (1 = numeric)
            if (m_colTypes[i] == 1) {
                setComparator(i, new StatsUIDComparatorNumeric(i));
            } else { // for string type of data always use string comparator
                setComparator(i, new StatsUIDComparatorString(i));
            }
        }
    }

    // Runs the object search and fills the rows; returns "warning", "error" or null.
    public String init(PageInfo pageInfo,Hashtable errors, StatsBean bean) {
        // statement and result are closed in the finally block. returnType stays null unless the
        // row cap is reached or a SQLException is caught.
        PreparedStatement statement = null;
        ResultSet result = null;
        String sql = null;
        String[] bindings = null;
        String returnType = null;
        
        EMConnection connection = null;
        
        pageInfo.getServletRequest();
        
        // A new selection list and a new row vector on every call drop the previous search's
        // selections and rows, so the same bean can run init again.
        m_selectedRowsList = new ArrayList();
        
        m_alternateText = bean.getMessage("NO_OBJECT_FOUND"); 
        
        // New vector to store rows which result for search.
        rows = new Vector();
        
        // These values are kept for getRemoveURL, which runs later during rendering and no longer
        // has the StatsBean.
        m_sname = bean.getSname();
        m_oname = bean.getOname();
        m_otype = bean.getObjType();
        m_launchedFromDBObjectsSearch = bean.getLaunchedFromDBObjectsSearch();
        
        try {
            // The connection is obtained before any pattern is converted, so a SQLException raised
            // here is reported through the same catch block as query errors.
            connection = getEMConnection(pageInfo);
            
            // get search string and convert
            String searchType = bean.getSearchType();
            // Each pattern passes through SearchKeyUtils.convertSearchKey before it is bound to a
            // LIKE clause. The partition and subpartition patterns are converted even for table
            // and index searches, which never bind them.
            String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
            String searchObjectName = 
                SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
            String searchPartitionName = 
                SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
            String searchSubPartitionName = 
                SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());
             
            // one more than the display limit, to detect an overflow
            String maxResultSize = Integer.toString(2000 +1);
            
            // The search type chooses the query family. Each family has a version-10-or-higher
            // variant that joins dba_tab_statistics and reads stattype_locked as a fifth column,
            // and an older variant that returns only four columns.
            if(searchType.equals("tables")){
                // unique removes the duplicates the join produces. The join matches on owner and
                // table name only, so a partitioned table also matches its partition-level
                // statistics rows.
                if(bean.getIfVersion10OrHigher()){
                    sql = "select unique concat(concat('\"' || t.owner || '\"', " + 
                        "'.'), '\"' || t.table_name || '\"'), 'Table', " + 
                        " t.partitioned, t.last_analyzed, s.stattype_locked from " +
                        "dba_tables t, dba_tab_statistics s " +
                        "where t.owner like ? and t.table_name like ? and " +
                        "t.owner = s.owner and t.table_name = s.table_name " +
                        "AND rownum <= ? " ;
                }
                else{
                    sql = "select concat(concat('\"' || t.owner || '\"', " + 
                        "'.'), '\"' || t.table_name || '\"'), 'Table', " + 
                        " t.partitioned, t.last_analyzed from " +
                        "dba_tables t where t.owner like ? and t.table_name like " +
                        "? AND rownum <= ? " ;
                }
                     
                // The binding order follows the placeholders: owner pattern, table name pattern,
                // then the row cap of 2001.
                bindings = new String[3];
                bindings[0] = searchSchema;
                bindings[1] = searchObjectName;
                bindings[2] = maxResultSize;
                
            }
            else if(searchType.equals("indexes")){
                // An index's locked status is taken from its base table's statistics rows, joined
                // through table_owner and table_name, not from statistics on the index itself.
                if(bean.getIfVersion10OrHigher()){
                    sql = "select unique " + 
                        "concat(concat('\"' || i.owner || '\"', '.'), " + 
                        "'\"' || i.index_name || '\"'), 'Index', i.partitioned, " + 
                        "i.last_analyzed, s.stattype_locked " + 
                        " from dba_indexes i, dba_tab_statistics s " +
                        "where i.owner like ? and i.index_name like ? " + 
                        "and i.table_owner = s.owner and i.table_name = s.table_name " +
                        "AND rownum <= ? " ;
                }
                else{
                    sql = "select concat(concat('\"' || i.owner || '\"', " + 
                        "'.'), '\"' || i.index_name || '\"'), 'Index', i.partitioned, " + 
                        "i.last_analyzed " + 
                        " from dba_indexes i " +
                        "where i.owner like ? and i.index_name like ? " + 
                        "AND rownum <= ? " ;
                }
                 
                // Same three placeholders as the table search: owner pattern, index name pattern,
                // row cap.
                bindings = new String[3];
                bindings[0] = searchSchema;
                bindings[1] = searchObjectName;
                bindings[2] = maxResultSize;
                
            }else if(searchType.equals("tableParts")){
                // With a partition pattern and no subpartition pattern, only partitions are
                // searched. With a subpartition pattern, only subpartitions are searched, whatever
                // the partition pattern holds. With neither pattern, partitions and subpartitions
                // are combined in a three-branch union.
                if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("") &&
                   (bean.getSearchSubPartitionName() == null || bean.getSearchSubPartitionName().equals(""))){
                    // Two union branches split partitions by subpartition_count and put a constant
                    // in the partitioned column: zero subpartitions gives NO, any subpartitions
                    // give YES.
                    if(bean.getIfVersion10OrHigher()) {
                        sql = "select unique " +
                            "concat(concat(concat(concat( '\"' || p.table_owner || '\"', '.'), " +
                            " '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || " +
                            "'\"'), 'Table Partition', 'NO', p.last_analyzed, s.stattype_locked " +
                            " from dba_tab_partitions p, dba_tab_statistics s " +
                            " where p.table_owner like ? and p.table_name like ? and " +
                            "p.partition_name like ? and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_count = 0 AND rownum <= ? " +
                            " union " +
                            "select unique " +
                            "concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                            "'\"' || p.table_name || '\"'), '.'), " +
                            " '\"' || p.partition_name || '\"'), 'Table Partition', 'YES', " +
                            "p.last_analyzed, s.stattype_locked " +
                            " from dba_tab_partitions p, dba_tab_statistics s " +
                            " where p.table_owner like ? and p.table_name like ? and " +
                            "p.partition_name like ? and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_count > 0 AND rownum <= ? ";
                    } else {
                        sql = "select concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                            "'\"' || p.table_name || '\"'), '.'),  '\"' || p.partition_name || '\"'), " +
                            "'Table Partition', 'NO', p.last_analyzed " +
                            " from dba_tab_partitions p where p.table_owner like ? and p.table_name " +
                            "like ? and p.partition_name like ? and p.subpartition_count = 0 AND " +
                            "rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat('\"' || table_owner || '\"', '.'), " +
                            "'\"' || table_name || '\"'), '.'), " +
                            "'\"' || partition_name || '\"'), 'Table Partition', 'YES', last_analyzed " +
                            " from dba_tab_partitions where table_owner like ? and table_name " +
                            "like ? and partition_name like ? and subpartition_count > 0 AND " +
                            "rownum <= ? " ;
                    }     
                    
                    // Each union branch has its own four placeholders, so owner, table, partition
                    // and cap are bound twice, at positions 1 to 4 and 5 to 8. The rownum cap
                    // applies per branch, so the union can return up to 4002 rows; the fetch
                    // loop's count check still limits the table to 2000.
                    bindings = new String[8];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchPartitionName;
                    bindings[3] = maxResultSize;
                    bindings[4] = searchSchema;
                    bindings[5] = searchObjectName;
                    bindings[6] = searchPartitionName;     
                    bindings[7] = maxResultSize;
                }else if(bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")){
                    // Subpartitions are always reported with partitioned NO. On version 10 or
                    // higher the join also matches subpartition_name, so each subpartition pairs
                    // with its own statistics row.
                    if(bean.getIfVersion10OrHigher()) {
                        sql = "select unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                            "'\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), " +
                            "'\"' || p.subpartition_name || '\"'), 'Table Subpartition', 'NO', p.last_analyzed, s.stattype_locked " +
                            " from dba_tab_subpartitions p, dba_tab_statistics s where p.table_owner like ? and p.table_name " +
                            "like ? and p.subpartition_name like ? and p.partition_name like ? " +
                            "and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_name = s.subpartition_name " +
                            "AND rownum <= ? ";
                    } else {
                        sql = "select concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                            " '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
                            "'.'), '\"' || p.subpartition_name || '\"'), 'Table Subpartition', 'NO', " +
                            "p.last_analyzed  from dba_tab_subpartitions p where p.table_owner like ? " +
                            "and p.table_name like ? and p.subpartition_name like ? and p.partition_name like ? " +
                            "AND rownum <= ? ";
                    }
                    
                    // The subpartition pattern is bound before the partition pattern because the
                    // WHERE clause tests subpartition_name before partition_name.
                    bindings = new String[5];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchSubPartitionName;
                    bindings[3] = searchPartitionName;
                    bindings[4] = maxResultSize;
                } else {
                    // Three branches: unsubpartitioned partitions (NO), subpartitioned partitions
                    // (YES) and every subpartition. Because the partition pattern is also bound
                    // here, an empty or match-all pattern after conversion decides how wide this
                    // search is.
                    if(bean.getIfVersion10OrHigher()) {
                        sql = "select unique " +
                            "concat(concat(concat(concat( '\"' || p.table_owner || '\"', '.'), " +
                            " '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name " +
                            "|| '\"'), 'Table Partition', 'NO', p.last_analyzed, s.stattype_locked "  +
                            " from dba_tab_partitions p, dba_tab_statistics s "  +
                            " where p.table_owner like ? and p.table_name like ? and " +
                            "p.partition_name like ? and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_count = 0 AND rownum <= ? "  +
                            " union " +
                            "select unique " + 
                            "concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " + 
                            "'\"' || p.table_name || '\"'), '.'), " + 
                            " '\"' || p.partition_name || '\"'), 'Table Partition', 'YES', " + 
                            "p.last_analyzed, s.stattype_locked " +
                            " from dba_tab_partitions p, dba_tab_statistics s " +
                            " where p.table_owner like ? and p.table_name like ? and " +  
                            "p.partition_name like ? and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_count > 0 AND rownum <= ? "  +
                            " union " +
                            "select unique " + 
                            "concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " + 
                            "'\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " + 
                            "'.'), '\"' || p.subpartition_name || '\"'), 'Table Subpartition', 'NO', " + 
                            "p.last_analyzed, s.stattype_locked " +
                            " from dba_tab_subpartitions p, dba_tab_statistics s " +
                            "where p.table_owner like ? and p.table_name like ? and " +
                            "p.subpartition_name like ? and p.partition_name like ? " +
                            "and p.table_owner = s.owner and p.table_name = s.table_name "+
                            "and p.partition_name = s.partition_name and "+
                            "p.subpartition_name = s.subpartition_name " +
                            "AND rownum <= ? ";
                    } else {
                        sql = "select concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " + 
                            "'\"' || p.table_name || '\"'), '.'),  '\"' || p.partition_name || '\"'), " +
                            "'Table Partition', 'NO', p.last_analyzed "  +
                            " from dba_tab_partitions p where p.table_owner like ? and p.table_name " +
                            "like ? and p.partition_name like ? and p.subpartition_count = 0 AND " +
                            "rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat('\"' || table_owner || '\"', '.'), " + 
                            "'\"' || table_name || '\"'), '.'), " + 
                            "'\"' || partition_name || '\"'), 'Table Partition', 'YES', last_analyzed "  +
                            " from dba_tab_partitions where table_owner like ? and table_name " +
                            "like ? and partition_name like ? and subpartition_count > 0 AND " +
                            "rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " + 
                            " '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), " + 
                            "'\"' || p.subpartition_name || '\"'), 'Table Subpartition', 'NO', " + 
                            "p.last_analyzed "  +
                            " from dba_tab_subpartitions p where p.table_owner like ? and p.table_name " +
                            "like ? and p.subpartition_name like ? and p.partition_name like ? " +
                            "AND rownum <= ? ";
                    }
                    
                    // Thirteen values for three branches. The two partition branches each bind
                    // owner, table, partition and cap; the subpartition branch binds owner, table,
                    // subpartition, partition and cap, in the order its WHERE clause uses them.
                    bindings = new String[13];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchPartitionName;
                    bindings[3] = maxResultSize;
                    bindings[4] = searchSchema;
                    bindings[5] = searchObjectName;
                    bindings[6] = searchPartitionName;
                    bindings[7] = maxResultSize;
                    bindings[8] = searchSchema;
                    bindings[9] = searchObjectName;
                    bindings[10] = searchSubPartitionName;
                    bindings[11] = searchPartitionName;
                    bindings[12] = maxResultSize;
                }
            }else if(searchType.equals("indexParts")){
                // Mirrors the table-partition cases on dba_ind_partitions and
                // dba_ind_subpartitions. On version 10 or higher, dba_indexes supplies each
                // index's base table, so locked status is read from that table's statistics.
                if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("") &&
                   (bean.getSearchSubPartitionName() == null || bean.getSearchSubPartitionName().equals(""))){
                    if(bean.getIfVersion10OrHigher()) {
                        sql =
                            "select unique " +
                            "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
                            "'Index Partition', 'NO', p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
                            " and p.index_owner = i.owner and p.index_name = i.index_name and i.table_owner = s.owner "+
                            "and i.table_name = s.table_name and p.subpartition_count = 0 " +
                            "AND rownum <= ? " +
                            " union " +
                            "select unique " +
                            "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
                            "'Index Partition', 'YES', p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
                            "and p.index_owner = i.owner and p.index_name = i.index_name and i.table_owner = s.owner "+
                            "and i.table_name = s.table_name  and p.subpartition_count > 0 " +
                            "AND rownum <= ? " ;
                    } else {
                        sql = "select concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
                            "'Index Partition', 'NO', p.last_analyzed  from dba_ind_partitions p where " +
                            "p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
                            " and subpartition_count = 0 AND rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat('\"' || index_owner || '\"', '.'), " +
                            "'\"' || index_name || '\"'), '.'), " +
                            "'\"' || partition_name || '\"'), 'Index Partition', 'YES', last_analyzed " +
                            " from dba_ind_partitions where index_owner like ? and index_name like ? " +
                            "and partition_name like ? and subpartition_count > 0 AND rownum <= ? ";
                    }
                    
                    // Same two-branch layout as table partitions: positions 1 to 4 and 5 to 8
                    // repeat owner, index, partition and cap.
                    bindings = new String[8];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchPartitionName;
                    bindings[3] = maxResultSize;
                    bindings[4] = searchSchema;
                    bindings[5] = searchObjectName;
                    bindings[6] = searchPartitionName;
                    bindings[7] = maxResultSize;
                }else if(bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")) {
                    if(bean.getIfVersion10OrHigher()) {
                        sql =
                            "select unique " + 
                            "concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), " + 
                            "'\"' || p.subpartition_name || '\"'), 'Index Subpartition', 'NO', " + 
                            "p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_subpartitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.subpartition_name like ? " +
                            " and p.partition_name like ? and p.index_owner = i.owner and p.index_name = i.index_name "+
                            "and i.table_owner = s.owner and i.table_name = s.table_name " +
                            " AND rownum <= ? " ;
                    } else {
                        sql = "select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"',  '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), " + 
                            "'\"' || p.partition_name || '\"'), '.'), " + 
                            "'\"' || p.subpartition_name ||'\"'), " + 
                            "'Index Subpartition', 'NO', p.last_analyzed " +
                            "from dba_ind_subpartitions p where p.index_owner like ? and p.index_name " +
                            "like ? and p.subpartition_name like ?  and p.partition_name like ? AND rownum <= ? ";
                    }
                    
                    // Subpartition before partition again, to match the order of the LIKE tests in
                    // the query.
                    bindings = new String[5];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchSubPartitionName;
                    bindings[3] = searchPartitionName;
                    bindings[4] = maxResultSize;
                } else {
                    if(bean.getIfVersion10OrHigher()) {
                        sql =
                            "select unique " + 
                            "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " + 
                            "'Index Partition', 'NO', p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
                            " and p.index_owner = i.owner and p.index_name = i.index_name and i.table_owner = s.owner "+
                            "and i.table_name = s.table_name and p.subpartition_count = 0 " +
                            "AND rownum <= ? " +
                            " union " +
                            "select unique " + 
                            "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " + 
                            "'Index Partition', 'YES', p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
                            "and p.index_owner = i.owner and p.index_name = i.index_name and i.table_owner = s.owner "+
                            "and i.table_name = s.table_name  and p.subpartition_count > 0 " +
                            "AND rownum <= ? " +
                            " union " +
                            "select unique " + 
                            "concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " + 
                            "'.'), '\"' || p.subpartition_name || '\"'), 'Index Subpartition', 'NO', " + 
                            "p.last_analyzed, s.stattype_locked " +
                            " from dba_ind_subpartitions p, dba_indexes i, dba_tab_statistics s " + 
                            "  where p.index_owner like ? and p.index_name like ? and p.subpartition_name like ? " +
                            " and p.partition_name like ? and p.index_owner = i.owner and p.index_name = i.index_name "+
                            "and i.table_owner = s.owner and i.table_name = s.table_name " +
                            " AND rownum <= ? ";
                    } else {
                        sql = "select concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
                            "'Index Partition', 'NO', p.last_analyzed  from dba_ind_partitions p " +
                            "where p.index_owner like ? and p.index_name like ? and p.partition_name " +
                            "like ?  and subpartition_count = 0 AND rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat('\"' || index_owner || '\"', '.'), " + 
                            "'\"' || index_name || '\"'), '.'), " + 
                            "'\"' || partition_name || '\"'), 'Index Partition', 'YES', last_analyzed " +
                            " from dba_ind_partitions where index_owner like ? and index_name like ? " +
                            "and partition_name like ? and subpartition_count > 0 AND rownum <= ? " +
                            " union " +
                            "select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"',  '.'), " + 
                            "'\"' || p.index_name || '\"'), '.'), " + 
                            "'\"' || p.partition_name || '\"'), '.'), " + 
                            "'\"' || p.subpartition_name ||'\"'), " + 
                            "'Index Subpartition', 'NO', p.last_analyzed " +
                            "from dba_ind_subpartitions p where p.index_owner like ? and p.index_name " +
                            "like ? and p.subpartition_name like ?  and p.partition_name like ? AND rownum <= ? ";
                    }
                   
                    // Same thirteen-value layout as the combined table-partition search, with
                    // index owner and index name in place of table owner and table name.
                    bindings = new String[13];
                    bindings[0] = searchSchema;
                    bindings[1] = searchObjectName;
                    bindings[2] = searchPartitionName;
                    bindings[3] = maxResultSize;
                    bindings[4] = searchSchema;
                    bindings[5] = searchObjectName;
                    bindings[6] = searchPartitionName;
                    bindings[7] = maxResultSize;
                    bindings[8] = searchSchema;
                    bindings[9] = searchObjectName;
                    bindings[10] = searchSubPartitionName;
                    bindings[11] = searchPartitionName;
                    bindings[12] = maxResultSize;
                }
            }
            
            // Every placeholder, the numeric cap included, is bound with setString. A fetch size
            // of 100 lets the driver return rows in batches of 100 while the loop reads up to the
            // cap.
            statement = connection.prepareStatement(sql);
            statement.setFetchSize(100);         
            for(int i = 0 ; i < bindings.length; i++){
                statement.setString(i+1, bindings[i]);
            }

            result = statement.executeQuery();
            
            // Starts at -1 so that the first increment inside the loop gives 0, the index of the
            // row just added. It serves as the row index for setDataAt and equals the fetched
            // count minus one.
            int numRowsRetrieved = -1;
            
            String type = null;
            String name = null;
            String partitioned = null;
            java.sql.Timestamp lastAnalyzed = null;
            String statsLocked = null;
            boolean hasSysPrivs = false;
            
            // Version 10 or higher checks getHasAnalyzeAnyDictPrivs, older versions
            // getHasSysPrivs. The chosen flag decides whether rows in the SYS schema can stay
            // selectable.
            if(bean.getIfVersion10OrHigher())  hasSysPrivs = bean.getHasAnalyzeAnyDictPrivs();
            else  hasSysPrivs = bean.getHasSysPrivs();
            
            // The null check on result guards the loop. Each pass first counts the row, then
            // checks the cap, and only then adds a row, so an overflow row is never stored.
            while(result != null && result.next()){
                numRowsRetrieved++;

                // if the number of rows for search results reaches max result size
                // write a message to user and exit loop
                if(numRowsRetrieved+1 > 2000){
                    // Reached on the 2001st fetched row. numRowsRetrieved is then 2000 and 2000+1
                    // > 2000 holds, so the row is not added and the table keeps rows 0 to 1999.
                    // Both message arguments are 2000; the text goes under mainText and init
                    // returns warning.
                    String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
                    String[] args = { Integer.toString(2000), 
                                      Integer.toString(2000) };
                    MessageFormat msgFormat = new MessageFormat(errStr);
                    errors.put("mainText", msgFormat.format(args));
                    returnType = "warning";
                    break;
                }
                // adds a new row 
                addRows(1);

                // result set columns start at 1
                name = result.getString(1);  // object name
                // The raw SQL type string is read first because prepForDisplay needs it to know
                // how many name parts to split. convertType is applied only when the Type cell is
                // stored.
                type = result.getString(2);  // object type
                name = prepForDisplay(name,type);
                partitioned = result.getString(3);
                lastAnalyzed = result.getTimestamp(4);
                // On older versions statsLocked is never assigned and stays null.
                // Locked-statistics checks therefore never disable a row there, and the Stats
                // Locked column shows NO.
                if(bean.getIfVersion10OrHigher()) 
                   statsLocked = result.getString(5);
            
                // get schema name from object name
                int firstDot = name.indexOf(".");
                // The schema is the display name's text before the first period: SYS.OBJ gives
                // SYS. A schema that prepForDisplay quoted because it contains a period yields a
                // quoted fragment, which never equals SYS.
                String schema = name.substring(0, firstDot);
                
                // objects in the SYS schema are disabled for selection unless
                // the user has the required dictionary privileges or is
                // connected as SYSDBA
                if(schema.equalsIgnoreCase("SYS") && 
                   !hasSysPrivs &&
                   !bean.getTargetRole().equalsIgnoreCase("SYSDBA")) {
                    // The row is disabled only when all three conditions hold: the schema is SYS
                    // (ignoring case), the privilege flag is false, and the target role is not
                    // SYSDBA (ignoring case).
                    setIsDisabled(numRowsRetrieved, true);
                }
                
                // for gather all objects that have locked
                // statistics are disabled for selection for all object types:
                // tables, indexes, table partitions, index partitions,
                // table subpartitions and index subpartitions
                if(bean.getActionType().equals("gather") &&
                    statsLocked != null){
                    // Any non-null stattype_locked value counts as locked, whatever kind of lock
                    // it names.
                    setIsDisabled(numRowsRetrieved, true);
                }
                
                // for delete if the user didn't choose force option,
                // then objects with locked stats are disabled
                if(bean.getActionType().equals("delete") &&
                   statsLocked != null && !bean.getForceDelete()){
                    setIsDisabled(numRowsRetrieved, true);
                }
                
                // Writes the Stats Locked cell and disables rows again for gather and for delete
                // without force. The restore action is handled only here: locked rows stay
                // disabled unless getRestoreForce is true. Within init, setIsDisabled is only ever
                // called with true, so a later check never re-enables a row.
                if(bean.getIfVersion10OrHigher() && statsLocked != null){
                    setDataAt(numRowsRetrieved,SELECTION_STATS_LOCKED,bean.getMessage("YES"));
                    if(bean.getActionType().equals("gather")){
                        setIsDisabled(numRowsRetrieved, true);
                    } else if(bean.getActionType().equals("delete") && !bean.getForceDelete()){
                        setIsDisabled(numRowsRetrieved, true);
                    } else if(bean.getActionType().equals("restore") && !bean.getRestoreForce()){
                        setIsDisabled(numRowsRetrieved,true);
                    }
                } else {
                    setDataAt(numRowsRetrieved,SELECTION_STATS_LOCKED,bean.getMessage("NO"));
                }

                // The Name cell holds the display form from prepForDisplay; getRowId(String),
                // objectInTable and the remove link all match against this form.
                setDataAt(numRowsRetrieved,SELECTION_NAME,name);
                // The stored type is the localized label from convertType, so objectInTable and
                // copySelectedRows compare localized labels, not the raw SQL type.
                setDataAt(numRowsRetrieved,SELECTION_TYPE,convertType(type, bean));

                // Only NO (ignoring case) shows as NO. Any other value, including null, shows as
                // YES.
                if(partitioned != null && partitioned.equalsIgnoreCase("NO")){
                    setDataAt(numRowsRetrieved,SELECTION_PART,bean.getMessage("NO"));
                } else {
                    setDataAt(numRowsRetrieved,SELECTION_PART,bean.getMessage("YES"));
                }
                
                // Dates are formatted for the bean's locale. A missing date is stored as a null
                // cell rather than as text.
                if(lastAnalyzed != null)
                    setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, 
                              NLSUtil.getFormattedDate(bean.getLocale(), lastAnalyzed));
                else
                    setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, lastAnalyzed); 
   
                // The id equals the fetch index: the first fetched row gets 0 and the second gets
                // 1. The sort that follows reorders rows but leaves these ids unchanged.
                setDataAt(numRowsRetrieved,OBJECT_ID,new Integer(numRowsRetrieved));
                
            }

            // sort rows of selection table by name column
            // set ascending get direction
            sort(SELECTION_NAME, true);
            // set sorting status for column buttons
            setColumnSortingStatus(SELECTION_NAME, 2);
     
        } catch (SQLException ex) {
            // Only SQLException is caught. Its message is logged and shown under mainText, with
            // the localized ERRORS title from DBObjectMsg, and init returns error. Rows fetched
            // before the failure stay in the table.
            s_log.error( ex.getMessage());
            ResourceBundle rb = ResourceBundle.getBundle(
                DBObjectMsg.class.getName(), bean.getLocale());
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", ex.getMessage());
            returnType = "error";
        } finally {
            // Runs on success, warning and error alike, so the statement and result set are
            // released on every path.
            JDBCUtil.close(statement, result);
        }
        
        // null means the search finished within the cap and no SQL error was raised.
        return returnType;
    }

    /**
     * The value set here lasts only until the next init call, which resets it from the
     * NO_OBJECT_FOUND message.
     */
    public void setAlternateText(String alternateText) {
        m_alternateText = alternateText;
    }
    
    // get row index of the row in selection table with objectId column equal
    // int id
    public int getRowId(int id){

        // startIndex is one-based, so the loop covers zero-based rows startIndex-1 through
        // endIndex-1 on the current page. With start index 11 and block size 10, endIndex is 20
        // and rows 10 to 19 are searched. It returns -1 when the id is not on that page, even if
        // the id exists elsewhere in the table.
        int startIndex = getStartIndex();
        int endIndex = startIndex - 1 + getBlockSize();
        
        for(int i = startIndex - 1; i < endIndex && i < this.getLength(); i++){
            int objId = ((Integer)getDataAt(i, 
                         StatsSchemaObjectsBean.OBJECT_ID)).intValue();
            if(objId == id){
                return i;
            }    
        }
        
        return -1;
    }  
    
    // get row index of row in selection table with name
    public int getRowId(String name){
        // Uses the same page window as getRowId(int). It matches the display name exactly and
        // case-sensitively, and skips rows whose name cell is null.
        int startIndex = getStartIndex();
        int endIndex = startIndex - 1 + getBlockSize();
        
        for(int i = startIndex - 1; i < endIndex && i < this.getLength(); i++){
            String objName = (String) getDataAt(i, 
                              StatsSchemaObjectsBean.SELECTION_NAME);
            if(objName != null && objName.equals(name)){
                return i;
            }    
        }
        
        return -1;
    
    }
    
    private String getRemoveURL(){
        // Builds the link for removing the row at m_rowIndex, so it must be called while that
        // index points at the intended row.
        HashMap props = new HashMap();
        // objId carries the current row's display name, not its numeric OBJECT_ID.
        String name = (String) getDataAt(m_rowIndex, SELECTION_NAME); 
        props.put("event", "removeSchemaObjects");
        props.put("objId", name);
        
        props.put("target", m_target);
        props.put("type", m_type);
        
        // The three search parameters are carried only when the page was launched from the
        // database objects search, so the remove request can return to that context.
        if(m_sname != null && !m_sname.equals("") && m_launchedFromDBObjectsSearch){
            props.put("sname", m_sname);
        }
        
        if(m_oname != null && !m_oname.equals("") && m_launchedFromDBObjectsSearch){
            props.put("oname", m_oname);
        }
        
        if(m_otype != null && !m_otype.equals("") && m_launchedFromDBObjectsSearch){
            props.put("otype", m_otype);
        }
        
        return URLUtil.getURL("stats", props);
    }

    
    @Override
    public Object selectValue (RenderingContext context, Object select)
    {
        Object retVal = null;
        
        // Keys that read a cell use m_rowIndex, so they return data for whatever row index is
        // current when the renderer asks.
        if (select.equals("rowData"))
        {
            retVal = (Object)getRowData();
        }
        else if (select.equals("numRows"))
        {
            retVal = new Integer(getLength());
        }
        else if (select.equals("startIndex"))
        {
            retVal = new Integer (getStartIndex());
        }
        else if (select.equals("selectType"))
        {
            retVal = (Object) getSelectType();
        }
        else if (select.equals("displayRemove"))
        {
            // Counts and flags are returned as Integer or Boolean objects because selectValue
            // returns Object.
            retVal = new Boolean(getDisplayRemove());
        }
        else if (select.equals("selected"))
        {
            retVal = new Boolean(isSelected(m_rowIndex));
        }
        else if (select.equals("sortNameAttr"))
        {
            // Each sort key returns the inherited sorting status text of one column. After init,
            // the name column holds status 2 and the other visible columns keep status 1 from the
            // constructor.
            retVal = getColumnSortingStatusString(SELECTION_NAME);
        }
        else if (select.equals("sortTypeAttr"))
        {
            retVal = getColumnSortingStatusString(SELECTION_TYPE);
        }
        else if (select.equals("sortPartitionedAttr"))
        {
            
            retVal = getColumnSortingStatusString(SELECTION_PART);
        } else if (select.equals("sortStatsLockedAttr")) {
            
            retVal = getColumnSortingStatusString(SELECTION_STATS_LOCKED);
        } else if (select.equals("sortLastAnalyzedAttr")){
            
            retVal = getColumnSortingStatusString(SELECTION_LAST_ANALYZED);
        }
        else if (select.equals("isDisabled"))
        {
	    retVal = new Boolean(isDisabled(m_rowIndex));
        }
        // handle return of simple values.
        
        else if (select.equals("name"))
        {
            retVal = getDataAt(m_rowIndex, SELECTION_NAME);
        }
        else if (select.equals("type"))
        {
            retVal = getDataAt(m_rowIndex, SELECTION_TYPE);
        }
        else if (select.equals("partitioned"))
        {
            retVal = getDataAt(m_rowIndex, SELECTION_PART);
        } else if (select.equals("statsLocked")){
            retVal = getDataAt(m_rowIndex, SELECTION_STATS_LOCKED);
        } else if (select.equals("lastAnalyzed")){
            retVal = getDataAt(m_rowIndex, SELECTION_LAST_ANALYZED);
        }
        else if(select.equals("alternateText")){
            // alternateText and removeSchemaObjects return at once. Any key not listed falls
            // through and returns null.
            return m_alternateText;
        }
        else if(select.equals("removeSchemaObjects")){
            return getRemoveURL();
        }
        
        return retVal;
    }
    
    public void copySelectedRows(PageInfo pageInfo, StatsSchemaObjectsBean selectedBean){
        // Each entry of m_selectedRowsList is an Integer used directly as an index into this
        // bean's rows vector.
        Iterator iter = m_selectedRowsList.iterator();
        int rowNum;
        pageInfo.getServletRequest();
        StatsUIDCell[] theRow = null;
        
        // currentRow starts at the target's row count and rises by one for each copied row, so
        // copies get ids after the existing ones. For example, a target with 3 rows gives two new
        // copies ids 3 and 4.
        int currentRow = selectedBean.getRowCount();
        
        while(iter.hasNext()){
            rowNum = ((Integer)iter.next()).intValue();
            theRow = (StatsUIDCell[])rows.get(rowNum);
            // The target gets its own new row. The id is set only on that row, after the duplicate
            // check, so the source row keeps its own id.
            String objType = (String) getDataAt(rowNum, 
                             StatsSchemaObjectsBean.SELECTION_TYPE);
            String objName = (String) getDataAt(rowNum, 
                             StatsSchemaObjectsBean.SELECTION_NAME);
            // if row is not in user's selection bean already 
            // copy the row into the user's selection bean
            
            if(!selectedBean.objectInTable(objName,objType)){
                // The target first gets an empty row at its end. Columns 0 to 4 are filled from
                // the data of the source cells, and OBJECT_ID then takes the target's next id.
                selectedBean.addRows(1);
                int newRow = selectedBean.getRowCount() - 1;
                for(int c = 0; c < OBJECT_ID; c++)
                    selectedBean.setDataAt(newRow, c, theRow[c].data);
                selectedBean.setDataAt(newRow, OBJECT_ID, new Integer(currentRow++));
            }
        }
        // sort rows of selection table by name column
        // set ascending get direction            
        selectedBean.sort(SELECTION_NAME, true);
        // set sorting status for column buttons
        selectedBean.setColumnSortingStatus(SELECTION_NAME, 2);
        
    }
    
    /**
     * Scans every row, not just the current page. A match needs both the display name and the
     * localized type to be equal, so the same name under a different type counts as a different
     * object.
     */
    public boolean objectInTable(String objName, String objType){
        for(int i = 0; i< getRowCount(); i++){
            String name = (String)getDataAt(i,SELECTION_NAME);
            String type = (String)getDataAt(i,SELECTION_TYPE);
            if(name.equals(objName) && type.equals(objType)){
                return true;
            }
        }
        
        return false;
    }
    
    // converts type name in repository to display name e.g. Table
    // to Tables
    public String convertType(String type, StatsBean bean){
    
        // A null type returns null before any comparison, so callers receive null rather than an
        // exception.
        if(type == null) return null;
            
        if (type.equals("Table")){
            return bean.getMessage("TABLES");
        } else if(type.equals("Index")){
            return bean.getMessage("INDEXES");
        } else if(type.equals("Table Partition")){
            return bean.getMessage("TABLE_PARTS");
        } else if(type.equals("Index Partition")){
            return bean.getMessage("INDEX_PARTS");
        } else if(type.equals("Table Subpartition")){
            return bean.getMessage("TABLE_SUB_PARTS");
        } else if(type.equals("Index Subpartition")){
            return bean.getMessage("INDEX_SUB_PARTS");
        }
        
        // Any other type string returns null, and that null is then stored in the Type cell.
        return null;
    }
    
    // prepares a table, table partition or table subpartition or
    // index, index partition or index subpartition name for display.
    // It strips the quotes around each part of the fully quoted name and
    // keeps them only for parts that contain a period, e.g.
    // "SCOTT"."OBJ.WITH.PERIODS"."P1" becomes SCOTT."OBJ.WITH.PERIODS".P1
    public String prepForDisplay(String name, String type){
        // Expects the fully quoted name the queries build, with no double quote inside any part. A
        // null name or type returns the name unchanged.
        if(type == null || name == null) return name;
        
        // Tables and indexes have two parts. For "SCOTT"."EMP" (length 13), the second quote is at
        // 6, giving SCOTT; the third quote is at 8, giving substring(9, 12) = EMP. The result is
        // SCOTT.EMP.
        if (type.equals("Table") || type.equals("Index")){
            int len = name.length();
            // The search starts at index 1 to skip the opening quote at index 0, so it finds the
            // quote that closes the schema.
            int secondQuote = name.indexOf("\"", 1);
            String schema = name.substring(1, secondQuote);
            // if the schema name had a . enclose the schema name in quotes
            if(schema.indexOf(".") >=0) schema =  "\"" +schema+ "\"";
            int thirdQuote = name.indexOf("\"", secondQuote + 1);
            String objectName = name.substring(thirdQuote + 1, len-1);
            if(objectName.indexOf(".") >=0) objectName =  "\"" +objectName+ "\"";
            name = schema + "." + objectName;
            
        } else if(type.equals("Table Partition") || type.equals("Index Partition")){
            // Partitions have three parts. For "S"."T"."P" (length 11), quotes at 2, 4, 6 and 8
            // give S, then T from substring(5, 6), then P from substring(9, 10). The result is
            // S.T.P.
            int len = name.length();
            int secondQuote = name.indexOf("\"", 1);
            String schema = name.substring(1, secondQuote);
            // if the schema name had a . enclose the schema name in quotes
            if(schema.indexOf(".") >=0) schema =  "\"" +schema+ "\"";
            int thirdQuote = name.indexOf("\"", secondQuote + 1);
            int fourthQuote = name.indexOf("\"", thirdQuote + 1);
            String objectName = name.substring(thirdQuote + 1, fourthQuote);
            if(objectName.indexOf(".") >=0) objectName =  "\"" +objectName+ "\"";
            int fifthQuote = name.indexOf("\"", fourthQuote + 1);
            String partName = name.substring(fifthQuote + 1, len-1);
            if(partName.indexOf(".") >=0) partName =  "\"" +partName+ "\"";
            name = schema + "." + objectName + "." + partName; 
        } else if(type.equals("Table Subpartition") || type.equals("Index Subpartition")){
            // Subpartitions have four parts located by seven quote positions. The last part runs
            // from just after the seventh quote to the character before the closing quote, so
            // "S"."T"."P"."SP" becomes S.T.P.SP.
            int len = name.length();
            int secondQuote = name.indexOf("\"", 1);
            String schema = name.substring(1, secondQuote);
            if(schema.indexOf(".") >=0) schema =  "\"" +schema+ "\"";
            int thirdQuote = name.indexOf("\"", secondQuote + 1);
            int fourthQuote = name.indexOf("\"", thirdQuote + 1);
            String objectName = name.substring(thirdQuote + 1, fourthQuote);
            if(objectName.indexOf(".") >=0) objectName =  "\"" +objectName+ "\"";
            int fifthQuote = name.indexOf("\"", fourthQuote + 1);
            int sixthQuote = name.indexOf("\"", fifthQuote + 1);
            String partName = name.substring(fifthQuote + 1, sixthQuote);
            if(partName.indexOf(".") >=0) partName =  "\"" +partName+ "\"";
            int seventhQuote = name.indexOf("\"", sixthQuote + 1);
            String subPartName = name.substring(seventhQuote + 1, len-1);
            if(subPartName.indexOf(".") >=0) subPartName = "\"" +subPartName+ "\"";
            name = schema + "." + objectName + "." + partName + "." + subPartName;  
        } 
        
        // A name of any other type comes back unchanged, still in its fully quoted form.
        return name;
    
    }
}
