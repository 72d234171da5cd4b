/*
 * Searches an Oracle database's data dictionary for tables, indexes, partitions and subpartitions
 * that match the user's search fields, and keeps the matches as rows of a seven-column sortable
 * table for the UI that renders this bean. init picks a set of SQL queries from the localized
 * search type and from whether a partition or subpartition name was given. executeAllQueries then
 * runs them in order, and executeOneQuery appends each result row, numbering rows through the
 * shared counter m_rowidx. selectValue hands the renderer one value per key for the row in
 * m_rowIndex. copySelectedRows moves chosen rows into a second bean, expanding a partitioned
 * object into its partitions or subpartitions with fresh queries, while prepForDisplay and
 * getNames convert between the quoted names the SQL builds and the dotted display names.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBObjUtils;

import org.apache.log4j.Category;

/**
 * Bean class for holding on to the rows of data for the ShrinkAdv User Interface
 */
public class ShrinkAdvSchemaObjectsBean extends ShrinkAdvUID {

    /**
     * Logger used only by executeOneQuery, which records a failed query together with its
     * exception before putting the message into the errors table.
     */
    private static final Category m_log = Category.getInstance(ShrinkAdvSchemaObjectsBean.class);
    private Locale m_locale;
    private NumberFormat m_numberFormat;
    private String m_target = null;
    private String m_type = null;
    private String m_searchType;
    private String m_searchSchema;
    private String m_searchObjectName;
    private String m_searchPartitionName;
    private String m_searchTablespace;
    private String m_searchSize;

    // Column types: 1 marks a numeric column
    private static int[] m_colTypes = {
            0, 0, 0, 1, 0, 0, 0,    };

    /**
     * Header labels for the seven columns, in the same order as the SELECTION_* and OBJECT_ID
     * indices. The constructor loops over this array's length and indexes m_colTypes with the same
     * counter, so m_colTypes must have at least as many entries as there are names here.
     */
    private String[] m_colNames = {"Name", "Type", "Tablespace", "Size (MB)", "Partitioned?", "IOT",
            "Object Id",
            };

    private static int[] m_colItemCount = {
            -1, -1, -1, -1, -1, -1, -1,    };

    /**
     * Column indices into each row. executeOneQuery fills 0 to 5 from result columns 1 to 6 of
     * every search query, in that order: name, type, tablespace, size, partitioned flag and IOT
     * flag.
     */
    public static final int SELECTION_NAME      = 0;
    public static final int SELECTION_TYPE      = 1;
    public static final int SELECTION_TBSP      = 2;
    public static final int SELECTION_SIZE      = 3;
    public static final int SELECTION_PART      = 4;
    public static final int SELECTION_IOT       = 5;
    /**
     * Not selected from the database; executeOneQuery fills it with the row's original index so
     * the row can still be found after a sort.
     */
    public static final int OBJECT_ID = 6;

    /**
     * The last row index written by executeOneQuery during the current init call.
     */
    private int m_rowidx;

    /**
     * Constructor
     *
     */
    public ShrinkAdvSchemaObjectsBean() {
    }

    /**
     * Constructor method. This will set various attributes of the bean
     * and initialize internal data buffers
     * @param selectType selection type
     * @param locale The locale
     * @param target Target name
     * @param type Target type
     */
    public ShrinkAdvSchemaObjectsBean(String selectType, Locale locale,
                                      String target, String type) {
        // The column types and counts are static and shared by every instance.
        super( m_colTypes, m_colItemCount, selectType );
        m_locale = locale;
        // Formatter for the size column, built from the locale given to this constructor. A bean
        // made with the no-argument constructor has no formatter, so selectValue("size") needs a
        // bean built here once a Float size has been stored.
        m_numberFormat = NumberFormat.getNumberInstance(locale);
        // Sizes always show exactly two decimal places for the locale.
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);

        // The target name and type play no part in the queries; getRemoveURL copies them into the
        // remove event's URL as its target and type parameters.
        m_target = target;
        m_type = type;
        setColumnNames( m_colNames );
        // Every column is made sortable; the numeric column 3 (size) gets a numeric comparator so
        // that 10 sorts after 9.
        for (int i = 0; i < m_colNames.length; i++) {
            // Every column gets status 1 here. init and copySelectedRows later set status 2 on the
            // name column, right after sorting that column ascending.
            setColumnSortingStatus(i, 1);
            if ( m_colTypes[i] == 1 ) {
                setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
            }
            else {
                setComparator(i, new ShrinkAdvUIDComparatorString(i));
            }
        }
    }

    /**
     * Method to initialize the bean with data based on the values received via the request.
     * @param pageInfo The HTTP request context
     * @param errors Hashtable containing any error messages
     * @param bean The shrinkAdvBean
     * @return "warning" if any error was reported, otherwise null
     */
    public String init(PageInfo pageInfo, Hashtable errors,
                       ShrinkAdvBean bean) {

        // Stays null unless errors holds an entry after the queries. errors is checked as a whole,
        // so an entry the caller put in before this call also yields "warning".
        String returnType = null;
        // Each query asks for one row more than the 2000-row display cap, so executeOneQuery can
        // tell that the cap was exceeded.
        int resultSetLimit = 2001;
        EMConnection connection = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        // The selection is dropped along with the old rows, because it holds row indices that
        // copySelectedRows reads against the current rows.
        m_selectedRowsList = new ArrayList();
        rows = new Vector();

        // The same connection is passed to every query that this call runs.
        connection = getEMConnection(pageInfo);
        // searchType is compared with the localized strings ALL_TYPES, TABLES, INDEXES,
        // TABLE_PARTS and INDEX_PARTS from the request's bundle, so the caller must pass the label
        // in the user's language. A value that matches none of them runs no query and leaves the
        // table empty.
        String searchType = bean.getSearchType();
        // Search keys are converted before being bound to LIKE; the partition and subpartition
        // names come from the bean's raw values.
        String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
        String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
        String searchPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
        String searchSubPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());
        String searchTablespace = SearchKeyUtils.convertSearchKey(bean.getSearchTablespace());
        // The size is kept as typed and bound as a string. Every query turns it into a number with
        // to_number, and each binding site replaces an empty value with "0", giving a minimum of 0
        // MB.
        String searchSize = bean.getSearchSize();
        // Bound as the value of every rownum <= ? clause, so each single query returns at most
        // 2001 rows before the row cap in executeOneQuery is applied across all of them.
        String maxResultSize = Integer.toString(resultSetLimit);
        // Load localized string 
        ResourceBundle rb = NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);
        // executeOneQuery increments this before writing each row, so the first row is 0.
        m_rowidx = -1;
        if( rows.size() > 0 ) {
            rows.clear();
        }

        // Now for a lot of if-elses...
        if (searchType.equals(rb.getString("ALL_TYPES"))  ) {
            // Only a partition name was given: search partitions and their subpartitioned parents,
            // but not subpartitions.
            if( bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("") && (bean.getSearchSubPartitionName() == null || bean.getSearchSubPartitionName().equals("")) ) {
                // Partitions
                String sql[] = new String[4];
                // binding holds one String[] per query, at the same index as its SQL in sql[],
                // because executeAllQueries pairs them by position. The binding.add(i, ...) calls
                // run in increasing order, so each one appends.
                ArrayList binding = new ArrayList();

                // Select Table Partitions
                sql[0] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " + 
                    "p.tablespace_name, " + 
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " + 
                    "'NO', " +
                    "'N/A' from ";
                // partition part
                sql[0] += "dba_tab_partitions p, sys.dba_segments s, dba_tables t ";
                
                // Six placeholders, bound in order: owner pattern, table name pattern, partition
                // name pattern, tablespace pattern, minimum size in MB and row limit. NVL turns a
                // null tablespace into a single space so that the LIKE on it can still match, for
                // example with a pattern of %. subpartition_count = 0 keeps only partitions
                // without subpartitions; those with subpartitions come from sql[1]. The size
                // expression converts bytes to MB, so 3145728 bytes gives 3.
                sql[0] += "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count = 0 and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE PARTITION'" +
                    "AND rownum <= ? ";
                // The entries must follow the placeholder order above. Swapping two of them would,
                // for example, match the partition pattern against the table name.
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;
                binding.add(0, bindings0);

                // Select Table Partition with Subpartitioning
                sql[1] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " + 
                    "NULL, " + 
                    "NULL, " + 
                    "'YES', " +
                    "'N/A' from " +
                    "dba_tab_partitions p, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " + 
                    "p.partition_name like ? and " + 
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                // Only four placeholders. The query for partitions that have subpartitions filters
                // on neither tablespace nor size, and returns NULL for both and 'YES' as the
                // partitioned value, so executeOneQuery stores no size and the localized YES for
                // such a row.
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;
                binding.add(1, bindings1);

                // Select Index Partitions
                sql[2] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " + 
                    "p.tablespace_name, " + 
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " + 
                    "'NO', " +
                    "'N/A' from ";
                // partition part
                sql[2] += "dba_ind_partitions p, sys.dba_segments s, dba_indexes i ";
                
                // Same six placeholders in the same order as the table partition query, applied to
                // index partitions whose index is not marked dropped, with the size taken from the
                // INDEX PARTITION segment of the same owner, index and partition name.
                sql[2] += "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +  
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and subpartition_count = 0 and " + 
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX PARTITION'" +
                    "AND rownum <= ? ";
                // Matches the six placeholders of sql[2]; the tablespace pattern sits in the
                // fourth slot and the size in the fifth.
                String[] bindings2 = new String[6];
                bindings2[0] = searchSchema;
                bindings2[1] = searchObjectName;
                bindings2[2] = searchPartitionName;
                bindings2[3] = searchTablespace;
                bindings2[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings2[5] = maxResultSize;                
                binding.add(2, bindings2);


                sql[3] = "select /*+ RULE */ " + 
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), " + 
                    "'Index Partition', " + 
                    "NULL, " + 
                    "NULL, " + 
                    "'YES', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                // Four values for the query over index partitions that have subpartitions: owner,
                // index name and partition name patterns, then the row limit.
                String[] bindings3 = new String[4];
                bindings3[0] = searchSchema;
                bindings3[1] = searchObjectName;
                bindings3[2] = searchPartitionName;
                bindings3[3] = maxResultSize;            
                binding.add(3, bindings3);

                // Runs the four queries in the order they were added, so table partitions come
                // before index partitions in the raw row order. init sorts by name at the end, so
                // this order only matters once the 2000-row cap is reached, when the rows of the
                // earlier queries are the ones kept.
                executeAllQueries(connection, sql, binding,
                                  pageInfo, errors );
            }
            else if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")) {
                // Taken whenever a subpartition name is given, with or without a partition name,
                // because the first branch requires the subpartition field to be empty. Only
                // subpartition queries run in this case.
                String sql[] = new String[2];
                ArrayList binding = new ArrayList();

                // Select Table Subpartitions
                sql[0] =  "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " + 
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.subpartition_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name=t.table_name and " +
                    "t.dropped = 'NO' and " + 
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values. The subpartition pattern is bound before the partition pattern
                // because that is the order of the two placeholders in the where clause.
                String[] bindings0 = new String[7];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchSubPartitionName;
                bindings0[3] = searchPartitionName;
                bindings0[4] = searchTablespace;
                bindings0[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[6] = maxResultSize;
                binding.add(0, bindings0);

                // Select Index Subpartitions
                sql[1] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " + 
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.subpartition_name like ? " + 
                    " and p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name=i.index_name and " +
                    "i.dropped = 'NO' and " + 
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Same order as for table subpartitions: owner, index, subpartition, partition and
                // tablespace patterns, then size and row limit.
                String[] bindings1 = new String[7];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchSubPartitionName;
                bindings1[3] = searchPartitionName;
                bindings1[4] = searchTablespace;
                bindings1[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings1[6] = maxResultSize;
                binding.add(1, bindings1);

                // Table subpartitions are fetched before index subpartitions, so they are the ones
                // kept if the row cap is reached.
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else if (bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("")) {
                // Six queries covering partitions, subpartitioned partitions and subpartitions of
                // both tables and indexes; each binding array follows the placeholder order of the
                // query at the same index.
                String sql[] = new String[6];
                ArrayList binding = new ArrayList();

                // Select Table Partitions
                sql[0] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[0] += "dba_tab_partitions p, sys.dba_segments s, dba_tables t ";
                sql[0] += "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count = 0 and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;
                binding.add(0, bindings0);

                // Select Table Partition with Subpartitioning
                sql[1] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_tab_partitions p, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;
                binding.add(1, bindings1);

                // Select Table Subpartitions
                sql[2] =  "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.subpartition_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name=t.table_name and " +
                    "t.dropped = 'NO' and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values for sql[2], with the subpartition pattern in the third slot, ahead
                // of the partition pattern.
                String[] bindings2 = new String[7];
                bindings2[0] = searchSchema;
                bindings2[1] = searchObjectName;
                bindings2[2] = searchSubPartitionName;
                bindings2[3] = searchPartitionName;
                bindings2[4] = searchTablespace;
                bindings2[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings2[6] = maxResultSize;
                binding.add(2, bindings2);

                // Select Index Partitions
                sql[3] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[3] += "dba_ind_partitions p, sys.dba_segments s, dba_indexes i ";
                sql[3] += "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and subpartition_count = 0 and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings3 = new String[6];
                bindings3[0] = searchSchema;
                bindings3[1] = searchObjectName;
                bindings3[2] = searchPartitionName;
                bindings3[3] = searchTablespace;
                bindings3[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings3[5] = maxResultSize;
                binding.add(3, bindings3);

                // Select Index Partition with Subpartitioning
                sql[4] = "select /*+ RULE */ " +
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                // Four values for sql[4], which, like the other queries over subpartitioned
                // partitions, has no tablespace or size placeholder.
                String[] bindings4 = new String[4];
                bindings4[0] = searchSchema;
                bindings4[1] = searchObjectName;
                bindings4[2] = searchPartitionName;
                bindings4[3] = maxResultSize;
                binding.add(4, bindings4);

                // Select Index Subpartitions
                sql[5] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.subpartition_name like ? " +
                    " and p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name=i.index_name and " +
                    "i.dropped = 'NO' and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values for the index subpartition query at sql[5], in the same order as
                // those for table subpartitions.
                String[] bindings5 = new String[7];
                bindings5[0] = searchSchema;
                bindings5[1] = searchObjectName;
                bindings5[2] = searchSubPartitionName;
                bindings5[3] = searchPartitionName;
                bindings5[4] = searchTablespace;
                bindings5[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings5[6] = maxResultSize;
                binding.add(5, bindings5);

                // The six queries run in array order and stop at the first entry put into errors.
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else {
                // Get everything else
                String sql[] = new String[9];
                // No partition or subpartition name was given, so nine queries run in this order:
                // plain tables, index-organized tables, indexes, table partitions, index
                // partitions, table and index partitions that have subpartitions, then table and
                // index subpartitions.
                ArrayList binding = new ArrayList();

                // Table
                sql[0] = "select /*+ RULE */  " + 
                    "concat(concat('\"' || t.owner || '\"', '.'), " + 
                    "'\"' || t.table_name || '\"'), " +
                    "'Table', " + 
                    "t.tablespace_name, " + 
                    " decode(t.partitioned, " +
                    "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " + 
                    "null), " +
                    "t.partitioned, " + 
                    "'NO' from ";
                // The segment join is an outer join (+), so a table with no matching segment still
                // appears and NVL gives it a size of 0. For a partitioned table the decode returns
                // null instead. Both end with no stored size, since executeOneQuery stores only
                // sizes above zero.
                sql[0] += "dba_tables t, sys.dba_segments s ";
                
                // Five placeholders: owner, table name and tablespace patterns, minimum size and
                // row limit. Tables in the recycle bin, temporary tables and index-organized
                // tables are left out; index-organized tables come from sql[1].
                sql[0] += "where t.owner like ? and t.table_name like ? and " +
                    "NVL(t.tablespace_name, ' ') like ? and " +
                    "t.dropped = 'NO' and " + 
                    "t.temporary = 'N' and " +
                    "t.iot_type is NULL and " + 
                    "t.owner = s.owner(+) and " +
                    "t.table_name = s.segment_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE' " +
                    "AND rownum <= ? ";
                // Five values, one fewer than the partition queries because there is no partition
                // pattern.
                String[] bindings0 = new String[5];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchTablespace;
                bindings0[3] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[4] = maxResultSize;
                binding.add(0, bindings0);

                // IOT Table
                sql[1] = "select /*+ RULE */ " +
                    "concat(concat('\"' || t.owner || '\"', '.'), " +
                    "'\"' || t.table_name || '\"'), " +
                    "'Table', " +
                    "i.tablespace_name, " +
                    " decode(t.partitioned, " +
                    "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "null), " +
                    "t.partitioned , " +
                    "'YES' from ";
                // The sixth selected column is 'YES' here and 'NO' in the plain-table query.
                // executeOneQuery stores it in the IOT cell, and movePartitionedObject reads that
                // cell to choose its query.
                sql[1] += "dba_tables t, dba_indexes i, sys.dba_segments s ";
                // An index-organized table keeps its rows in its IOT - TOP index, so its
                // tablespace and size come from that index and its segment rather than from the
                // table. A partitioned IOT's top index has INDEX PARTITION segments, which pass
                // the final condition without the size test, and the decode then leaves that
                // table's size null.
                sql[1] += "where t.owner like ? and t.table_name like ? and " +
                    "NVL(i.tablespace_name(+), ' ') like ? and " +
                    "t.dropped = 'NO' and " + 
                    "t.iot_type='IOT' and " +
                    "i.index_type(+)='IOT - TOP' and " +
                    "t.owner=i.table_owner(+) and " +
                    "t.table_name=i.table_name(+) and " +
                    "i.table_type='TABLE' and " +
                    "i.owner = s.owner(+) and " +
                    "i.index_name = s.segment_name(+) and " +
                    "(((s.bytes/1024 /1024 ) >= to_number(?) and s.segment_type = 'INDEX') or (s.segment_type='INDEX PARTITION')) " +
                    "AND rownum <= ? ";
                // Same five values in the same order as for sql[0].
                String[] bindings1 = new String[5];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchTablespace;
                bindings1[3] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings1[4] = maxResultSize;
                binding.add(1, bindings1);

                // Indexes
                sql[2] = "select /*+ RULE */  " +
                    "concat(concat('\"' || i.owner || '\"', '.'), " +
                    "'\"' || i.index_name || '\"'), " +
                    "'Index', " +
                    "i.tablespace_name, " +
                    " decode(i.partitioned, " +
                    "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "null), " +
                    "i.partitioned , " +
                    "'N/A'from ";

                sql[2] += "dba_indexes i, sys.dba_segments s ";
                // Only indexes of type NORMAL are listed, which leaves out the IOT top indexes
                // already shown through their tables. The size comes from the INDEX segment with
                // the same owner and name.
                sql[2] += "where i.owner like ? and i.index_name like ? and " +
                    "NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and " +
                    "i.index_type='NORMAL' and " +
                    "i.owner = s.owner(+) and " +
                    "i.index_name = s.segment_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX' " +
                    "AND rownum <= ? ";
                // Five values: owner, index name and tablespace patterns, minimum size and row
                // limit.
                String[] bindings2 = new String[5];
                bindings2[0] = searchSchema;
                bindings2[1] = searchObjectName;
                bindings2[2] = searchTablespace;
                bindings2[3] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings2[4] = maxResultSize;
                binding.add(2, bindings2);

                // Select Table Partitions
                sql[3] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                // partition part
                sql[3] += "dba_tab_partitions p, sys.dba_segments s, dba_tables t ";

                sql[3] += "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count = 0 and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE PARTITION'" +
                    "AND rownum <= ? ";
                // Binding order matches sql[3]: owner, table and partition patterns, tablespace
                // pattern, size and row limit.
                String[] bindings3 = new String[6];
                bindings3[0] = searchSchema;
                bindings3[1] = searchObjectName;
                bindings3[2] = searchPartitionName;
                bindings3[3] = searchTablespace;
                bindings3[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings3[5] = maxResultSize;
                binding.add(3, bindings3);

                // Select Index Partitions
                sql[4] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                // partition part
                sql[4] += "dba_ind_partitions p, sys.dba_segments s, dba_indexes i ";

                sql[4] += "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and subpartition_count = 0 and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX PARTITION'" +
                    "AND rownum <= ? ";
                // Same six values as for the table partitions, applied to the index partition
                // placeholders of sql[4].
                String[] bindings4 = new String[6];
                bindings4[0] = searchSchema;
                bindings4[1] = searchObjectName;
                bindings4[2] = searchPartitionName;
                bindings4[3] = searchTablespace;
                bindings4[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings4[5] = maxResultSize;
                binding.add(4, bindings4);

                // Select Table Partition with Subpartitioning
                sql[5] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_tab_partitions p, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                // Tables' partitions with subpartitions need no tablespace or size value, so four
                // entries.
                String[] bindings5 = new String[4];
                bindings5[0] = searchSchema;
                bindings5[1] = searchObjectName;
                bindings5[2] = searchPartitionName;
                bindings5[3] = maxResultSize;
                binding.add(5, bindings5);

                // Lists index partitions that have subpartitions; its placeholders are filled from
                // bindings6 below.
                sql[6] = "select /*+ RULE */ " +
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                // Four values, in the same order as bindings5.
                String[] bindings6 = new String[4];
                bindings6[0] = searchSchema;
                bindings6[1] = searchObjectName;
                bindings6[2] = searchPartitionName;
                bindings6[3] = maxResultSize;
                binding.add(6, bindings6);

                // Select Table Subpartitions
                sql[7] =  "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.subpartition_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name=t.table_name and " +
                    "t.dropped = 'NO' and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values; the subpartition pattern comes before the partition pattern,
                // matching the placeholder order.
                String[] bindings7 = new String[7];
                bindings7[0] = searchSchema;
                bindings7[1] = searchObjectName;
                bindings7[2] = searchSubPartitionName;
                bindings7[3] = searchPartitionName;
                bindings7[4] = searchTablespace;
                bindings7[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings7[6] = maxResultSize;
                binding.add(7, bindings7);

                // Select Index Subpartitions
                sql[8] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.subpartition_name like ? " +
                    " and p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name=i.index_name and " +
                    "i.dropped = 'NO' and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values for the last query, the index subpartitions.
                String[] bindings8 = new String[7];
                bindings8[0] = searchSchema;
                bindings8[1] = searchObjectName;
                bindings8[2] = searchSubPartitionName;
                bindings8[3] = searchPartitionName;
                bindings8[4] = searchTablespace;
                bindings8[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings8[6] = maxResultSize;
                binding.add(8, bindings8);

                // With nine queries, the 2000-row cap counts rows across all of them, so a broad
                // search can stop part way through the list, for example after the tables and
                // indexes, and the partition queries after that point never run.
                executeAllQueries(connection, sql, binding,
                                  pageInfo, errors );
            }
        }
        // Select Tables
        else if (searchType.equals(rb.getString("TABLES"))) {
            // The TABLES search runs the plain-table query and the IOT query, the same two that
            // come first in the all-types search.
            String sql[] = new String[2];
            ArrayList binding = new ArrayList();

            sql[0] = "select /*+ RULE */  " +
                "concat(concat('\"' || t.owner || '\"', '.'), " +
                "'\"' || t.table_name || '\"'), " +
                "'Table', " +
                "t.tablespace_name, " +
                " decode(t.partitioned, " +
                "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                "null), " +
                "t.partitioned, " +
                "'NO' from ";

            sql[0] += "dba_tables t, sys.dba_segments s ";
                
            sql[0] += "where t.owner like ? and t.table_name like ? and " +
                "NVL(t.tablespace_name, ' ') like ? and " +
                "t.dropped = 'NO' and " +
                "t.temporary = 'N' and " +
                "t.iot_type is NULL and " +
                "t.owner = s.owner(+) and " +
                "t.table_name = s.segment_name(+) and " +
                "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                "s.segment_type(+)" + " = 'TABLE' " +
                "AND rownum <= ? ";
            String[] bindings0 = new String[5];
            bindings0[0] = searchSchema;
            bindings0[1] = searchObjectName;
            bindings0[2] = searchTablespace;
            bindings0[3] = (( searchSize.equals("") )?("0"):(searchSize));
            bindings0[4] = maxResultSize;
            // Five values: owner, table and tablespace patterns, minimum size and row limit.
            binding.add(0, bindings0);

            sql[1] = "select /*+ RULE */ " +
                "concat(concat('\"' || t.owner || '\"', '.'), " +
                "'\"' || t.table_name || '\"'), " +
                "'Table', " +
                "i.tablespace_name, " +
                " decode(t.partitioned, " +
                "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                "null), " +
                "t.partitioned , " +
                "'YES' from ";
            sql[1] += "dba_tables t, dba_indexes i, sys.dba_segments s ";
            sql[1] += "where t.owner like ? and t.table_name like ? and " +
                "NVL(i.tablespace_name(+), ' ') like ? and " +
                "t.dropped = 'NO' and " +
                "t.iot_type='IOT' and " +
                "i.index_type(+)='IOT - TOP' and " +
                "t.owner=i.table_owner(+) and " +
                "t.table_name=i.table_name(+) and " +
                "i.table_type='TABLE' and " +
                "i.owner = s.owner(+) and " +
                "i.index_name = s.segment_name(+) and " +
                "(((s.bytes/1024 /1024 ) >= to_number(?) and s.segment_type = 'INDEX') or (s.segment_type='INDEX PARTITION')) " +
                "AND rownum <= ? ";
            String[] bindings1 = new String[5];
            bindings1[0] = searchSchema;
            bindings1[1] = searchObjectName;
            bindings1[2] = searchTablespace;
            bindings1[3] = (( searchSize.equals("") )?("0"):(searchSize));
            bindings1[4] = maxResultSize;
            // Same five values for the IOT query, where the tablespace pattern is compared with
            // the top index's tablespace.
            binding.add(1, bindings1);

            executeAllQueries(connection, sql, binding,
                    pageInfo, errors );
        }
        // Select Indexes
        else if (searchType.equals(rb.getString("INDEXES"))) {
            // The INDEXES search runs only the NORMAL index query; IOT top indexes are not listed
            // on their own.
            String sql[] = new String[1];
            ArrayList binding = new ArrayList();
            sql[0] = "select /*+ RULE */  " +
                "concat(concat('\"' || i.owner || '\"', '.'), " +
                "'\"' || i.index_name || '\"'), " +
                "'Index', " +
                "i.tablespace_name, " +
                " decode(i.partitioned, " +
                "'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                "null), " +
                "i.partitioned , " +
                "'N/A'from ";
            sql[0] += "dba_indexes i, sys.dba_segments s ";
            sql[0] += "where i.owner like ? and i.index_name like ? and " +
                "NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and " +
                "i.index_type='NORMAL' and " +
                "i.owner = s.owner(+) and " +
                "i.index_name = s.segment_name(+) and " +
                "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                "s.segment_type(+)" + " = 'INDEX' " +
                "AND rownum <= ? ";
            String[] bindings0 = new String[5];
            bindings0[0] = searchSchema;
            bindings0[1] = searchObjectName;
            bindings0[2] = searchTablespace;
            bindings0[3] = (( searchSize.equals("") )?("0"):(searchSize));
            bindings0[4] = maxResultSize;
            // Five values: owner, index and tablespace patterns, minimum size and row limit.
            binding.add(0, bindings0);

            executeAllQueries(connection, sql, binding,
                    pageInfo, errors );
        }
        // Select Table Partitions
        else if (searchType.equals(rb.getString("TABLE_PARTS"))) {
            // Same three-way choice as in the all-types search, limited to tables: a partition
            // name alone gives partitions and subpartitioned partitions, any subpartition name
            // gives subpartitions, and no name gives all three kinds.
            if( bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("") && (bean.getSearchSubPartitionName() == null || bean.getSearchSubPartitionName().equals("")) ) {
                String sql[] = new String[2];
                ArrayList binding = new ArrayList();
                sql[0] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[0] += "dba_tab_partitions p, sys.dba_segments s, dba_tables t ";
                sql[0] += "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count = 0 and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;
                // Six values, with the partition pattern third and the tablespace pattern fourth.
                binding.add(0, bindings0);

                // Select Table Partition with Subpartitioning
                sql[1] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_tab_partitions p, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;
                // Four values for partitions that have subpartitions, which carry no tablespace or
                // size filter.
                binding.add(1, bindings1);

                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")) {
                // A subpartition name was given, so only table subpartitions are searched.
                String sql[] = new String[1];
                ArrayList binding = new ArrayList();
                sql[0] =  "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " + 
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.subpartition_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name=t.table_name and " +
                    "t.dropped = 'NO' and " + 
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE SUBPARTITION'" +
                    "AND rownum <= ? ";
                // Seven values, with the subpartition pattern ahead of the partition pattern as in
                // the where clause.
                String[] bindings0 = new String[7];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchSubPartitionName;
                bindings0[3] = searchPartitionName;
                bindings0[4] = searchTablespace;
                bindings0[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[6] = maxResultSize;
                binding.add(0, bindings0);
                
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else {
                // No partition or subpartition name: three queries covering table partitions,
                // partitions with subpartitions and subpartitions.
                String sql[] = new String[3];
                ArrayList binding = new ArrayList();
                sql[0] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[0] += "dba_tab_partitions p, sys.dba_segments s, dba_tables t ";
                sql[0] += "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count = 0 and " +
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;
                binding.add(0, bindings0);

                // Select Table Partition with Subpartitioning
                sql[1] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Table Partition', " +
                    "NULL, " +
                    "NULL, " +
                    "'YES', " +
                    "'N/A' from " +
                    "dba_tab_partitions p, dba_tables t " +
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.table_owner = t.owner and p.table_name = t.table_name and " +
                    "t.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;
                binding.add(1, bindings1);

                // Select Table Subpartitions
                sql[2] =  "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " + 
                    "where p.table_owner like ? and p.table_name like ? and " +
                    "p.subpartition_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.table_owner = t.owner and p.table_name=t.table_name and " +
                    "t.dropped = 'NO' and " + 
                    "p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'TABLE SUBPARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings2 = new String[7];
                bindings2[0] = searchSchema;
                bindings2[1] = searchObjectName;
                bindings2[2] = searchSubPartitionName;
                bindings2[3] = searchPartitionName;
                bindings2[4] = searchTablespace;
                bindings2[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings2[6] = maxResultSize;
                // Seven values for the subpartition query, the third and last of this branch.
                binding.add(2, bindings2);
                
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
        }
        // Select Index Partitions
        else if (searchType.equals(rb.getString("INDEX_PARTS"))) {
            // Index counterpart of the TABLE_PARTS branch, with the same conditions on the two
            // name fields.
            if( bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("") && (bean.getSearchSubPartitionName() == null || bean.getSearchSubPartitionName().equals("")) ) {
                String sql[] = new String[2];
                ArrayList binding = new ArrayList();
                sql[0] = "select /*+ RULE */  " +
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[0] += "dba_ind_partitions p, sys.dba_segments s, dba_indexes i ";
                sql[0] += "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and subpartition_count = 0 and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;
                binding.add(0, bindings0);

                // Select Index Partition with Subpartitioning
                sql[1] = "select /*+ RULE */ " + 
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), " + 
                    "'Index Partition', " + 
                    "NULL, " + 
                    "NULL, " + 
                    "'YES', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;            
                // Four values for index partitions that have subpartitions: owner, index and
                // partition patterns, then the row limit.
                binding.add(1, bindings1);
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")) {
                // A subpartition name was given, so only index subpartitions are searched.
                String sql[] = new String[1];
                ArrayList binding = new ArrayList();
                // Select Index Subpartitions
                sql[0] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " + 
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.subpartition_name like ? " + 
                    " and p.partition_name like ? and " + 
                    "NVL(p.tablespace_name, ' ') like ? and " + 
                    "p.index_owner = i.owner and p.index_name=i.index_name and " + 
                    "i.dropped = 'NO' and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX SUBPARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[7];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchSubPartitionName;
                bindings0[3] = searchPartitionName;
                bindings0[4] = searchTablespace;
                bindings0[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[6] = maxResultSize;
                // Seven values for the index subpartition query, subpartition pattern before
                // partition pattern.
                binding.add(0, bindings0);
                
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
            else {
                // No partition or subpartition name: index partitions, index partitions with
                // subpartitions and index subpartitions.
                String sql[] = new String[3];
                ArrayList binding = new ArrayList();
                sql[0] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from ";
                sql[0] += "dba_ind_partitions p, sys.dba_segments s, dba_indexes i ";
                sql[0] += "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "NVL(p.tablespace_name, ' ') like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and subpartition_count = 0 and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX PARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings0 = new String[6];
                bindings0[0] = searchSchema;
                bindings0[1] = searchObjectName;
                bindings0[2] = searchPartitionName;
                bindings0[3] = searchTablespace;
                bindings0[4] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings0[5] = maxResultSize;                
                binding.add(0, bindings0);

                // Select Index Partition with Subpartitioning
                sql[1] = "select /*+ RULE */ " + 
                    "unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), " + 
                    "'Index Partition', " + 
                    "NULL, " + 
                    "NULL, " + 
                    "'YES', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_indexes i " +
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.partition_name like ? and " +
                    "p.index_owner = i.owner and p.index_name = i.index_name and " +
                    "i.dropped = 'NO' and p.subpartition_count > 0" +
                    "AND rownum <= ? ";
                String[] bindings1 = new String[4];
                bindings1[0] = searchSchema;
                bindings1[1] = searchObjectName;
                bindings1[2] = searchPartitionName;
                bindings1[3] = maxResultSize;            
                binding.add(1, bindings1);

                // Select Index Subpartitions
                sql[2] = "select /*+ RULE */  " + 
                    "unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " + 
                    "'\"' || p.index_name || '\"'), '.'), " + 
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " + 
                    "where p.index_owner like ? and p.index_name like ? and " +
                    "p.subpartition_name like ? " + 
                    " and p.partition_name like ? and " + 
                    "NVL(p.tablespace_name, ' ') like ? and " + 
                    "p.index_owner = i.owner and p.index_name=i.index_name and " + 
                    "i.dropped = 'NO' and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "(s.bytes(+)/1024 /1024 ) >= to_number(?) and " +
                    "s.segment_type(+)" + " = 'INDEX SUBPARTITION'" +
                    "AND rownum <= ? ";
                String[] bindings2 = new String[7];
                bindings2[0] = searchSchema;
                bindings2[1] = searchObjectName;
                bindings2[2] = searchSubPartitionName;
                bindings2[3] = searchPartitionName;
                bindings2[4] = searchTablespace;
                bindings2[5] = (( searchSize.equals("") )?("0"):(searchSize));
                bindings2[6] = maxResultSize;
                // Seven values, in the same order as for the table subpartitions.
                binding.add(2, bindings2);
                
                executeAllQueries(connection, sql, binding,
                        pageInfo, errors );
            }
        }
        
        // Within init, errors gains entries only from executeOneQuery, always under the key
        // mainText, so a later message replaces an earlier one.
        if (! errors.isEmpty() ) {
            returnType = "warning";
        }
        
        // Results are always shown sorted ascending by name, and the sort indicator is set to
        // match.
        sort(SELECTION_NAME, true);
        setColumnSortingStatus(SELECTION_NAME, 2);
        return returnType;
    }

    /**
     * Returns values as requested
     * @param context The render context
     * @param select The requested method
     * @return The requested data
     */
    @Override
    public Object selectValue(RenderingContext context, Object select) {
        // Each key is matched with equals in turn; a key that matches none of them returns null.
        Object retVal = null;
        if ( select.equals("rowData") ) {
            retVal = getRowData();
        }
        else if ( select.equals("numRows") ) {
            // numRows reports getLength, and startIndex reports getStartIndex, which getRowId
            // treats as 1-based by starting its loop at startIndex - 1.
            retVal = new Integer( getLength() );
        }
        else if ( select.equals("startIndex") ) {
            retVal = new Integer( getStartIndex() );
        }
        else if ( select.equals("selectType")) {
            retVal = getSelectType();
        }
        else if ( select.equals("selected") ) {
            // m_rowIndex is the row currently being rendered, set by the base class.
            retVal = new Boolean( isSelected( m_rowIndex ) );
        }
        else if ( select.equals("sortNameAttr")) {
            // The sort attribute keys return the sorting status string of the name, type,
            // tablespace, size and partitioned columns; there is no key for the IOT or object id
            // column.
            retVal = getColumnSortingStatusString( SELECTION_NAME );
        }
        else if ( select.equals("sortTypeAttr")) {
            retVal = getColumnSortingStatusString( SELECTION_TYPE );
        }
        else if ( select.equals("displayRemove") ) {
            retVal = new Boolean( getDisplayRemove() );
        }
        else if ( select.equals("removeSchemaObjects") ) {
            // Returns at once; the URL carries the row's display name as objIdx.
            return getRemoveURL();
        }
        else if ( select.equals("sortTablespaceAttr")) {
            retVal = getColumnSortingStatusString( SELECTION_TBSP );
        }
        else if ( select.equals("sortSizeAttr")) {
            retVal = getColumnSortingStatusString( SELECTION_SIZE );
        }
        else if ( select.equals("sortPartitionedAttr")) {
            retVal = getColumnSortingStatusString( SELECTION_PART );
        }
        else if ( select.equals("name") ) {
            // The per-row keys read the row in m_rowIndex, so the base class must point it at the
            // row being drawn before name, type, tablespace, size or partitioned is asked for.
            retVal = getDataAt (m_rowIndex, SELECTION_NAME);
        }
        else if ( select.equals("type") ) {
            retVal = getDataAt (m_rowIndex, SELECTION_TYPE);
        }
        else if ( select.equals("tablespace") ) {
            retVal = getDataAt (m_rowIndex, SELECTION_TBSP);
        }
        else if ( select.equals("size") ) {
            // The size cell holds a Float when filled by executeOneQuery and is formatted with two
            // decimals for the locale; for example 12.5 becomes "12.50" in English. Rows moved by
            // movePartitionedObject or moveSubPartitionedObject hold a String there, which is
            // shown as it is.
            Object space = getDataAt (m_rowIndex, SELECTION_SIZE);
            if (space instanceof Float) {
                retVal = m_numberFormat.format(space);
            }
            else if (space != null) {
                retVal = space;
            }
        }
        else if ( select.equals("partitioned") ) {
            retVal = getDataAt (m_rowIndex, SELECTION_PART);
        }
        else if ( select.equals("partitioned") ) {
            retVal = getDataAt (m_rowIndex, SELECTION_PART);
        }
        // Null for an unknown key, and for size when the cell is empty, such as a row whose size
        // was 0.
        return retVal;
    }

    /**
     * Based on an object id (the OBJECT_ID column), return the internal row identifier
     * @param id The object id
     * @return The row containing this object
     */
    public int getRowId(int id) {
        int startIndex = getStartIndex();
        int endIndex;
        // Only the rows of the current page are searched. For startIndex 11 and a block size of
        // 10, rows 10 to 19 are checked, stopping early at getLength, and an id outside that range
        // returns -1 even if the row exists.
        endIndex = startIndex - 1 + getBlockSize();
        for (int i = startIndex - 1; i < endIndex && i < getLength(); i++) {
            // The cast needs an Integer in OBJECT_ID for each row on the page; executeOneQuery,
            // copySelectedRows and both move methods set one for each row they add.
            int objId = ((Integer)getDataAt(i, OBJECT_ID)).intValue();
            if (objId == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Based on a name (db object name), return the internal row identifier
     * @param name The name of this object
     * @return The row containing this object
     */
    public int getRowId(String name) {
        // Same page-limited scan as getRowId(int), but matched on the name cell.
        int startIndex = getStartIndex();
        int endIndex;
        endIndex = startIndex - 1 + getBlockSize();
        for (int i = startIndex - 1; i < endIndex && i < getLength(); i++) {
            // The comparison is exact, so the name must be the display form made by
            // prepForDisplay, such as APP.ORDERS, not the quoted form the SQL builds.
            String objName = (String)getDataAt(i, SELECTION_NAME);
            if (objName != null && objName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Method to copy all selected objects to the given bean
     * @param pageInfo The HTTP request context
     * @param selectedBean Bean to contain the objects
     */
    public void copySelectedRows (PageInfo pageInfo, ShrinkAdvSchemaObjectsBean selectedBean) {
        // m_selectedRowsList holds Integer row indices into this bean, and init replaces it, so
        // the selection refers to rows of the current result.
        Iterator iter = m_selectedRowsList.iterator();
        HttpServletRequest request = pageInfo.getServletRequest();
        // Load localized string 
        ResourceBundle rb = NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);
        // The partitioned cell holds the localized YES or NO stored by executeOneQuery, so it is
        // compared with this bundle's YES.
        String yesString = rb.getString("YES");
        // New rows go after the ones selectedBean already has, and their object ids continue from
        // that count.
        int currentRow = selectedBean.getRowCount();

        // for every selected object in this bean
        while (iter.hasNext()) {
            int rowsAdded = 0;
            int rowNum = ((Integer)iter.next()).intValue();
            String type = (String)getDataAt(rowNum, SELECTION_TYPE);
            // type holds the label that executeOneQuery took from DBObjUtils' map, and it is
            // compared below with the bundle's TABLES, INDEXES, TABLE_PARTS and INDEX_PARTS
            // strings.
            String part = (String)getDataAt(rowNum, SELECTION_PART);

            // if the object is a partitioned object
            if ( (part.equals(yesString) &&
                  (type.equals(rb.getString("TABLES")) ||
                   type.equals(rb.getString("INDEXES")))) ) { 
                // A partitioned table or index is not copied itself; its partitions and
                // subpartitions are queried and added in its place. For example, a table with
                // three partitions and no subpartitions adds three rows and returns 3.
                rowsAdded = movePartitionedObject(pageInfo, selectedBean, rowNum, currentRow);
            }
            // if the object is a subpartitioned partition
            else if ( (part.equals(yesString) &&
                       (type.equals(rb.getString("TABLE_PARTS")) ||
                        type.equals(rb.getString("INDEX_PARTS")))) ) { 
                // A partition whose partitioned cell is YES came from a query for partitions that
                // have subpartitions, so its subpartitions are added in its place.
                rowsAdded = moveSubPartitionedObject(pageInfo, selectedBean, rowNum, currentRow);
            }
            else {
                // bean corresponding to page objects
                ShrinkAdvUIDCell[] theRow = (ShrinkAdvUIDCell[])rows.get(rowNum);

                String objType = (String)getDataAt(rowNum, SELECTION_TYPE);
                String objName = (String)getDataAt(rowNum, SELECTION_NAME);
                // Duplicates are skipped by matching both name and type against every row already
                // in selectedBean, so copying the same selection twice adds nothing the second
                // time.
                if (!selectedBean.objectInTable(objName, objType) ) {
                    // Set the object id in case we are doing a sort
                    theRow[OBJECT_ID].data = new Integer(currentRow);
                    selectedBean.addRow( theRow );
                    rowsAdded = 1;
                }
            }
            
            // The next block of rows starts after whatever was added for this selection, which may
            // be zero.
            currentRow = currentRow + rowsAdded;
        }
        // The target bean is sorted by name after all additions, so its final order does not
        // depend on the order of the selection.
        selectedBean.sort(ShrinkAdvSchemaObjectsBean.SELECTION_NAME, true);
        selectedBean.setColumnSortingStatus(ShrinkAdvSchemaObjectsBean.SELECTION_NAME, 2);
    }

    /**
     * Returns the URL of the event that removes the current row's object
     * @return Remove URL
     */
    private String getRemoveURL() {
        HashMap props = new HashMap();
        String name = (String)getDataAt(m_rowIndex, SELECTION_NAME);
        props.put( "event", "removeSchemaObjects" );
        // The URL identifies the row by the display name in its name cell, the same value that
        // getRowId(String) looks up.
        props.put("objIdx", name);
        props.put("target", m_target);
        props.put("type", m_type);
        return URLUtil.getURL("shrinkAdv", props);
    }

    /**
     * Adds to selectedBean every partition of the chosen partitioned table or index, along with
     * the subpartitions of its partitions, starting at row currentRow, and returns the number of
     * rows added. Objects that are already present are skipped. On an SQLException it returns the
     * count added so far.
     */
    private int movePartitionedObject(PageInfo pageInfo, ShrinkAdvSchemaObjectsBean selectedBean, int selectedRow, int currentRow) {
        EMConnection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Load localized string
        ResourceBundle rb = NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);
        // Counts only rows actually added to selectedBean; objects already there are skipped and
        // not counted.
        int rowsAdded = 0;

        try {
            // get the database connection
            connection = getEMConnection(pageInfo);
            String type = (String)getDataAt(selectedRow, SELECTION_TYPE);
            String qname = (String)getDataAt(selectedRow, SELECTION_NAME);
            // For a display name such as APP.ORDERS, getNames yields APP and ORDERS. A part that
            // prepForDisplay quoted because it holds a dot, as in "A.B".T, comes back with its
            // quotes, which the checks below strip to A.B.
            String[] names = getNames(qname);
            // Strips the wrapping quotes, because the queries compare against raw dictionary names
            // with =, which would never match a quoted name.
            if (names[0] != null && names[0].startsWith("\"")) {
                names[0] = names[0].substring(1,names[0].length()-1);
            }
            String schema = names[0];
            if (names[1] != null && names[1].startsWith("\"")) {
                names[1] = names[1].substring(1,names[1].length()-1);
            }
            String name = names[1];
            String[] bindings = null;
            String sql = null;
            if (type.equals(rb.getString("TABLES"))) {
                // The IOT cell is read only for tables and comes from the sixth column of the
                // search query: 'YES' from the IOT query and 'NO' from the plain-table query.
                String iot = (String)getDataAt(selectedRow, SELECTION_IOT);
                // Compared with the literal "YES" that the IOT column of the query returns, not a
                // localized string.
                if (iot.equals("YES")) {
                    // For an index-organized table, the partition sizes and tablespaces come from
                    // the index partitions.
                    sql = "select " +
                        "concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                        "'\"' || p.table_name || '\"'), '.'), " +
                        "'\"' || p.partition_name || '\"'), " +
                        "'Table Partition', " +
                        "i.tablespace_name, " +
                        "to_char(NVL(s.bytes, 0)/1024 / 1024), "+
                        "'NO', " +
                        "'N/A' from " +
                        "dba_tab_partitions p, dba_ind_partitions i, dba_tablespaces t, " +
                        "dba_segments s " +
                        "where p.table_owner=? and p.table_name=? and " +
                        "p.table_owner=i.index_owner and p.partition_name=i.partition_name and " +
                        "i.index_name=(select x.index_name from dba_indexes x where x.table_owner=p.table_owner and " +
                        "x.table_name=p.table_name and x.index_type='IOT - TOP') and " +
                        "i.tablespace_name=t.tablespace_name and " +
                        "p.table_owner=s.owner(+) and p.partition_name=s.partition_name(+) and " +
                        "i.index_name=s.segment_name(+) and " +
                        "s.segment_type(+)='INDEX PARTITION' " +
                        "order by p.partition_position";
                    // The IOT query joins the table partitions to the partitions of the table's
                    // IOT - TOP index by partition name, so each row shows the index partition's
                    // tablespace and segment size, in partition_position order. Two values: schema
                    // and table name, compared with = against the dictionary.
                    bindings = new String[2];
                    bindings[0] = schema; 
                    bindings[1] = name; 
                }
                else {
                    // For an ordinary partitioned table, one union lists the partitions without
                    // subpartitions and every subpartition of the table; a partition that has
                    // subpartitions is not listed itself, only its subpartitions.
                    sql = "select concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                        "'\"' || p.table_name || '\"'), '.'), " +
                        "'\"' || p.partition_name || '\"' ), " +
                        "'Table Partition', " +
                        "p.tablespace_name, " +
                        "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                        "'NO', " +
                        "'N/A' from " +
                        "dba_tab_partitions p, dba_segments s where p.table_owner=? and p.table_name=? " +
                        "and p.subpartition_count = 0 and " +
                        "p.table_owner = s.owner(+) and " +
                        "p.table_name = s.segment_name(+) and " +
                        "p.partition_name = s.partition_name(+) and " +
                        "s.segment_type(+)  = 'TABLE PARTITION' " +
                        "union " +
                        "select concat(concat(concat(concat(concat(concat('\"' ||  p.table_owner || '\"', '.'), " +
                        "'\"' || p.table_name || '\"'), '.'), " +
                        "'\"' || p.partition_name || '\"'), '.'), " +
                        "'\"' || p.subpartition_name || '\"'), " +
                        "'Table Subpartition', " +
                        "p.tablespace_name, " +
                        "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                        "'NO', " +
                        "'N/A' from " +
                        "dba_tab_subpartitions p, sys.dba_segments s " +
                        "where p.table_owner =? and p.table_name = ?" +
                        "and p.table_owner = s.owner(+) and " +
                        "p.table_name = s.segment_name(+) and " +
                        "p.subpartition_name = s.partition_name(+) and " +
                        "s.segment_type(+) = 'TABLE SUBPARTITION'";
                    // Each branch of the union has its own two placeholders, so schema and name
                    // are bound twice.
                    bindings = new String[4];
                    bindings[0] = schema; 
                    bindings[1] = name; 
                    bindings[2] = schema; 
                    bindings[3] = name; 
                }
            }
            else {
                // Any type other than the localized TABLES string takes this branch, and
                // copySelectedRows calls this method only for tables and indexes. It lists index
                // partitions without subpartitions plus every index subpartition.
                sql = "select concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), " +
                    "'Index Partition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_partitions p, dba_segments s " +
                    "where p.index_owner=? and p.index_name=? " +
                    "and p.subpartition_count = 0 and " +
                    "p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.partition_name = s.partition_name(+) and " +
                    "s.segment_type(+) = 'INDEX PARTITION' "+
                    " union select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"')," +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, dba_segments s " +
                    "where p.index_owner=? and p.index_name=?" +
                    "and p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "s.segment_type(+) = 'INDEX SUBPARTITION' ";
                bindings = new String[4];
                bindings[0] = schema; 
                bindings[1] = name; 
                bindings[2] = schema; 
                bindings[3] = name; 
            }

            statement = connection.prepareStatement(sql);
            // Every placeholder is bound as a string, in order: schema, name, then schema and name
            // again for the union's second branch.
            for ( int i = 0; i < bindings.length; i++ ) {
                statement.setString( i+1, bindings[i] );
            }

            // Only columns 1 to 5 of each row are read; the sixth, the IOT value, is not copied
            // into selectedBean.
            result = statement.executeQuery();
            while (result != null && result.next()) {
                String objName = result.getString(1);
                String objType = result.getString(2);
                // prepForDisplay needs the raw SQL type, which objType still holds. Unlike
                // executeOneQuery, this method also stores that raw literal, not a localized
                // label, as the row's type.
                objName = prepForDisplay(objName, objType);
                String tablespace = result.getString(3);
                String size = result.getString(4);
                String partitioned = result.getString(5);
                // The duplicate check uses the display name and the raw type, the same pair that
                // is stored below.
                if (!selectedBean.objectInTable(objName, objType) ) {
                    // addRows(1) grows selectedBean by one row before its cells are written at
                    // currentRow, so on entry currentRow must equal selectedBean's row count for
                    // the writes to land on the new row; copySelectedRows keeps it that way.
                    selectedBean.addRows(1);
                    selectedBean.setDataAt(currentRow, SELECTION_NAME, objName);
                    selectedBean.setDataAt(currentRow, SELECTION_TYPE, objType);
                    selectedBean.setDataAt(currentRow, SELECTION_TBSP, tablespace);
                    // The size is stored as a String here, while executeOneQuery stores a Float.
                    // selectValue("size") formats only a Float cell.
                    selectedBean.setDataAt(currentRow, SELECTION_SIZE, size);
                    // Every query here selects the literal 'NO' as column 5, so each added row
                    // gets the localized NO.
                    if ((partitioned != null) && partitioned.equalsIgnoreCase("NO")) {
                        selectedBean.setDataAt(currentRow, SELECTION_PART, rb.getString("NO"));
                    }
                    else {
                        selectedBean.setDataAt(currentRow, SELECTION_PART, rb.getString("YES"));
                    }
                    // Each new row gets its own row index as its id, continuing from currentRow,
                    // so the ids match the row positions in selectedBean.
                    selectedBean.setDataAt(currentRow, OBJECT_ID, new Integer(currentRow));
                    currentRow++;
                    rowsAdded++;
                }
            }
        }
        catch (SQLException e) {
            return rowsAdded;
        }
        finally {
            // The statement and result set go to JDBCUtil.close in finally, which runs after a
            // normal finish and after the catch's return alike.
            JDBCUtil.close(statement,result);
        }
        
        return rowsAdded;
    }

    /**
     * Adds the subpartitions of the chosen partition, in subpartition_position order, to
     * selectedBean starting at currentRow, and returns how many were added. It needs a three-part
     * name of schema, object and partition.
     */
    private int moveSubPartitionedObject(PageInfo pageInfo, ShrinkAdvSchemaObjectsBean selectedBean, int selectedRow, int currentRow) {
        EMConnection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Load localized string
        ResourceBundle rb = NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);
        int rowsAdded = 0;

        try {
            // get the database connection
            connection = getEMConnection(pageInfo);
            String type = (String)getDataAt(selectedRow, SELECTION_TYPE);
            String qname = (String)getDataAt(selectedRow, SELECTION_NAME);
            // Three parts are needed, schema, object and partition: APP.ORDERS.P1 gives APP,
            // ORDERS and P1, and any quotes around a part are removed below.
            String[] names = getNames(qname);
            if (names[0] != null && names[0].startsWith("\"")) {
                names[0] = names[0].substring(1,names[0].length()-1);
            }
            String schema = names[0];
            if (names[1] != null && names[1].startsWith("\"")) {
                names[1] = names[1].substring(1,names[1].length()-1);
            }
            String name = names[1];
            if (names[2] != null && names[2].startsWith("\"")) {
                names[2] = names[2].substring(1,names[2].length()-1);
            }
            String partitionName = names[2];
            String[] bindings = null;
            String sql = null;
            // TABLE_PARTS is the localized label compared with the type cell; any other type takes
            // the index query.
            if (type.equals(rb.getString("TABLE_PARTS"))) {
                sql = "select concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
                    "'\"' || p.table_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"'), " +
                    "'Table Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' " +
                    "from " +
                    "dba_tab_subpartitions p, sys.dba_segments s " +
                    "where p.table_owner =? and p.table_name = ? and p.partition_name = ?" +
                    "and p.table_owner = s.owner(+) and " +
                    "p.table_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "s.segment_type(+) = 'TABLE SUBPARTITION'";
                // The SQL string has no space before this clause.
                sql = sql + "order by p.subpartition_position";
                // Bound to the owner, table and partition placeholders in that order.
                bindings = new String[3];
                bindings[0] = schema; 
                bindings[1] = name; 
                bindings[2] = partitionName;
            }
            else {
                sql = "select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
                    "'\"' || p.index_name || '\"'), '.'), " +
                    "'\"' || p.partition_name || '\"'), '.'), " +
                    "'\"' || p.subpartition_name || '\"')," +
                    "'Index Subpartition', " +
                    "p.tablespace_name, " +
                    "to_char(NVL(s.bytes, 0)/1024 / 1024), " +
                    "'NO', " +
                    "'N/A' from " +
                    "dba_ind_subpartitions p, dba_segments s " +
                    "where p.index_owner=? and p.index_name=?" +
                    " and p.partition_name = ?" +
                    "and p.index_owner = s.owner(+) and " +
                    "p.index_name = s.segment_name(+) and " +
                    "p.subpartition_name = s.partition_name(+) and " +
                    "s.segment_type(+) = 'INDEX SUBPARTITION' ";
                sql = sql + "order by p.subpartition_position";
                bindings = new String[3];
                bindings[0] = schema; 
                bindings[1] = name; 
                // Three values, owner, index and partition name, for the three placeholders of the
                // index query.
                bindings[2] = partitionName;
            }

            statement = connection.prepareStatement(sql);
            for ( int i = 0; i < bindings.length; i++ ) {
                statement.setString( i+1, bindings[i] );
            }

            result = statement.executeQuery();
            while (result != null && result.next()) {
                String objName = result.getString(1);
                String objType = result.getString(2);
                objName = prepForDisplay(objName, objType);
                String tablespace = result.getString(3);
                String size = result.getString(4);
                String partitioned = result.getString(5);
                // Same duplicate check and cell layout as in movePartitionedObject, including the
                // raw type literal and the size kept as a String.
                if (!selectedBean.objectInTable(objName, objType) ) {
                    selectedBean.addRows(1);
                    selectedBean.setDataAt(currentRow, SELECTION_NAME, objName);
                    selectedBean.setDataAt(currentRow, SELECTION_TYPE, objType);
                    selectedBean.setDataAt(currentRow, SELECTION_TBSP, tablespace);
                    selectedBean.setDataAt(currentRow, SELECTION_SIZE, size);
                    if ((partitioned != null) && partitioned.equalsIgnoreCase("NO")) {
                        selectedBean.setDataAt(currentRow, SELECTION_PART, rb.getString("NO"));
                    }
                    else {
                        selectedBean.setDataAt(currentRow, SELECTION_PART, rb.getString("YES"));
                    }
                    selectedBean.setDataAt(currentRow, OBJECT_ID, new Integer(currentRow));
                    currentRow++;
                    rowsAdded++;
                }
            }
        }
        catch (SQLException e) {
            // An SQLException ends the copy for this partition without an entry in any error
            // table; copySelectedRows then moves on by the rows added before the failure.
            return rowsAdded;
        }
        finally {
            JDBCUtil.close(statement,result);
        }
        
        return rowsAdded;
    }

    /**
     * Method to see if an object is already in this table or not
     * @param objName The name of the object to look for
     * @param objType The type of the object
     * @return Whether or not the object is already in this table
     */
    public boolean objectInTable(String objName, String objType) {
        // Scans every row of the bean, not just the current page, and compares both name and type,
        // so two objects with the same name but different types can both be present.
        for (int i = 0; i < getRowCount(); i++) {
            String name = (String)getDataAt (i, SELECTION_NAME);
            String type = (String)getDataAt (i, SELECTION_TYPE);
            if (name.equals(objName) && type.equals(objType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the queries in array order, each with the binding array at the same index. The sql and
     * bindings lists must line up one for one.
     */
    private void executeAllQueries(EMConnection connection, String[] sql, ArrayList bindings,                                  
                                   PageInfo pageInfo, Hashtable errors) {
        // If errors already holds an entry when this is called, the loop still runs the first
        // query and then stops, because the check comes after each query.
        for (int i = 0; i < sql.length; i++) {
            // bindings needs at least as many entries as sql, since entry i is read for every
            // query.
            String[] binding = (String[])bindings.get(i);
            executeOneQuery(connection, sql[i], binding, pageInfo, errors);
            // once an error has been reported, we won't execute any more queries
            if (!errors.isEmpty()) {
                break;
            }
        }
    }

    /**
     * Adds one table row for each result row, numbering them through m_rowidx, which init resets
     * to -1. An SQLException ends this query and records its message in errors, so the rows already
     * added are kept and init returns a warning.
     */
    private void executeOneQuery(EMConnection connection, String sql, String[] bindings,
                                 PageInfo pageInfo, Hashtable errors) {
        PreparedStatement statement = null;
        ResultSet result = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
            statement = connection.prepareStatement(sql);
            // Rows are fetched from the database 100 at a time.
            statement.setFetchSize(100);

            // Every value is bound with setString, including the size and the row limit; the SQL
            // converts the size with to_number.
            for ( int i = 0; i < bindings.length; i++ ) {
                statement.setString( i+1, bindings[i] );
            }

            result = statement.executeQuery();
            // Load localized strings
            Locale locale = NLSUtil.getClientLocale(request);
            // The bundle and type map are looked up for the client's locale on each call, so the
            // labels stored in the rows follow that locale.
            ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), locale);
            // objectTypes maps a SQL type literal, such as 'Table Partition', to the label stored
            // in the type cell.
            HashMap objectTypes = DBObjUtils.getObjectTypeStrs(locale);
            String yesString = msgs.getString("YES");
            String noString = msgs.getString("NO");

            
            while (result != null && result.next()) {
                // m_rowidx is advanced before the cap check, so it is one ahead of the last row
                // added once the break happens. That is harmless only because executeAllQueries
                // stops after an error.
                m_rowidx++;
                // This cap of 2000 rows applies across every query of one init call, because
                // getRowCount includes the rows added by earlier queries. Each query also asks for
                // up to 2001 rows, so reaching 2001 triggers the message rather than cutting the
                // list off silently.
                if (getRowCount()+1 > 2000 ) {
                    String errStr = msgs.getString("RESULTSET_SIZE_EXCEEDED");
                    String[] args = new String[2];
                    args[0] = Integer.toString (2000);
                    args[1] = Integer.toString (2000);
                    MessageFormat msgFormat = new MessageFormat(errStr);
                    // Stored under mainText, the same key used for SQL errors, so it replaces any
                    // earlier message there.
                    errors.put("mainText", msgFormat.format(args));
                    break;
                }
                // The new row's index equals m_rowidx, since both start at zero for init's first
                // query and grow together; init keeps this true by creating a fresh rows vector
                // and resetting m_rowidx.
                addRows(1);
                String name = result.getString(1);
                String type = result.getString(2);
                // For example, the SQL name "APP"."ORDERS" with type Table becomes APP.ORDERS.
                name = prepForDisplay(name, type);
                String tablespace = result.getString(3);
                // getFloat returns 0 for a SQL NULL. A NULL comes back for a partitioned object
                // and for a partition that has subpartitions.
                float size = result.getFloat(4);
                String partitioned = result.getString(5);
                String iot = result.getString(6);
                setDataAt(m_rowidx, SELECTION_NAME, name);
                // A type string from the SQL that has no entry in the map stores null in the type
                // cell.
                setDataAt(m_rowidx, SELECTION_TYPE, objectTypes.get(type));
                setDataAt(m_rowidx, SELECTION_TBSP, tablespace);
                // Any value other than "NO", including NULL, is shown as the localized YES.
                if ((partitioned != null) && partitioned.equalsIgnoreCase("NO")) {
                    setDataAt(m_rowidx, SELECTION_PART, msgs.getString("NO"));
                }
                else {
                    setDataAt(m_rowidx, SELECTION_PART, msgs.getString("YES"));
                }
                // A size of zero or less is not stored, so the cell stays empty and
                // selectValue("size") returns null for it.
                if (size > 0) {
                    setDataAt(m_rowidx, SELECTION_SIZE, new Float(size));
                }
                setDataAt(m_rowidx, SELECTION_IOT, iot);
                // The object id is the row's original index, so rows can still be found after
                // sorting through getRowId(int).
                setDataAt(m_rowidx, OBJECT_ID, new Integer(m_rowidx));
            }
        }
        catch (SQLException e) {
            m_log.error("Query failed", e);
            // String.valueOf covers an exception with a null message by storing the text "null".
            errors.put("mainText", String.valueOf(e.getMessage()));
            return;
        }
        finally {
            JDBCUtil.close(statement,result);
        }
    }

    /**
     * Method to add quotes around expanded names, if needed
     * @param name The name
     * @param type The type
     * @return The name with quotes if needed
     */
    public String prepForDisplay(String name, String type) {
        // Cuts the SQL-built name at its double quotes, so it expects the layout
        // "schema"."object", with three quoted parts for partitions and four for subpartitions and
        // no quote inside any part; other types come back unchanged. For example,
        // "APP"."ORDERS"."P1" with Table Partition gives APP.ORDERS.P1, and "A.B"."T" with Table
        // gives "A.B".T, since only parts holding a dot keep quotes.
        if ((type == null) || (name == null) ) {
            return name;
        }
        // The type strings compared here are the literals the SQL selects, not the localized
        // labels, so this has to be called before the type is mapped for display.
        if ( type.equals("Table") || type.equals("Index") ) {
            // if it has periods in it and no quotes, then put quotes around any parts with
            // periods in them
            
            // Find the length of the string
            int len = name.length();
            // Find the location of the second quote
            int secondQuote = name.indexOf("\"",1);
            // Extract the schema
            String schema = name.substring (1, secondQuote);
            // If there is a dot in there, then surround the schema with quotes
            if (schema.indexOf(".") >= 0) 
                schema = "\"" + schema + "\"";
            // Find the location of the third quote
            int thirdQuote = name.indexOf("\"",secondQuote + 1);
            // Extract the table or index name
            String objectName = name.substring(thirdQuote + 1, len - 1);
            // If there is a dot in there, then surround the name with quotes
            if (objectName.indexOf(".") >= 0) 
                objectName = "\"" + objectName + "\"";
            // Put the new string together
            name = schema + "." + objectName;
        }
        else if (type.equals("Table Partition") || type.equals("Index Partition")) {
            // Find the length of the string
            int len = name.length();
            // Find the location of the second quote
            int secondQuote = name.indexOf("\"",1);
            // Extract the schema
            String schema = name.substring (1, secondQuote);
            // If there is a dot in there, then surround the schema with quotes
            if (schema.indexOf(".") >= 0) 
                schema = "\"" + schema + "\"";
            // Find the location of the third quote
            int thirdQuote = name.indexOf("\"",secondQuote + 1);
            // Find the location of the fourth quote
            int fourthQuote = name.indexOf("\"",thirdQuote + 1);
            // Extract the table or index name
            String objectName = name.substring(thirdQuote + 1, fourthQuote);
            // If there is a dot in there, then surround the name with quotes
            if (objectName.indexOf(".") >= 0) 
                objectName = "\"" + objectName + "\"";
            // Find the location of the fifth quote
            int fifthQuote = name.indexOf("\"",fourthQuote + 1);
            // Extract the partition name
            String partName = name.substring(fifthQuote + 1, len - 1);
            // If there is a dot in there, then surround the name with quotes
            if (partName.indexOf(".") >= 0) 
                partName = "\"" + partName + "\"";
            // Put the new string together
            name = schema + "." + objectName + "." + partName;
        }
        else if (type.equals("Table Subpartition") || type.equals("Index Subpartition")) {
            // Find the length of the string
            int len = name.length();
            // Find the location of the second quote
            int secondQuote = name.indexOf("\"",1);
            // Extract the schema
            String schema = name.substring (1, secondQuote);
            // If there is a dot in there, then surround the schema with quotes
            if (schema.indexOf(".") >= 0) 
                schema = "\"" + schema + "\"";
            // Find the location of the third quote
            int thirdQuote = name.indexOf("\"",secondQuote + 1);
            // Find the location of the fourth quote
            int fourthQuote = name.indexOf("\"",thirdQuote + 1);
            // Extract the table or index name
            String objectName = name.substring(thirdQuote + 1, fourthQuote);
            // If there is a dot in there, then surround the name with quotes
            if (objectName.indexOf(".") >= 0) 
                objectName = "\"" + objectName + "\"";
            // Find the location of the fifth quote
            int fifthQuote = name.indexOf("\"",fourthQuote + 1);
            // Find the location of the sixth quote
            int sixthQuote = name.indexOf("\"",fifthQuote + 1);
            // Extract the partition name
            String partName = name.substring(fifthQuote + 1, sixthQuote);
            // If there is a dot in there, then surround the name with quotes
            if (partName.indexOf(".") >= 0) 
                partName = "\"" + partName + "\"";
            // Find the location of the seventh quote
            int seventhQuote = name.indexOf("\"",sixthQuote + 1);
            // Extract the subpartition name
            String subPartName = name.substring(seventhQuote + 1, len - 1);
            // If there is a dot in there, then surround the name with quotes
            if (subPartName.indexOf(".") >= 0) 
                subPartName = "\"" + subPartName + "\"";
            // Put the new string together
            name = schema + "." + objectName + "." + partName + "." + subPartName;
        }
        return name;
    }

    /**
     * Method to extract the names into all their individual parts.
     * It will handle quotes.
     * @param name The full name
     * @return The individual parts
     */
    public String[] getNames(String name) {
        // The array has room for only four parts, so a name with five or more parts would overflow
        // it.
        String[] names = new String[4];
        // i counts the parts stored so far; each pass of the loop takes one part from the front of
        // name and shortens name to the rest.
        int i = 0;
        boolean doneParse = false;
        // A null name gives an array of four nulls.
        if (name == null) {
            return names;
        }
        while (!doneParse) {
            int len = name.length();
            // A quoted part keeps its quotes and may contain dots, so "A.B".T yields "A.B" and
            // then T; an unquoted part ends at the next dot.
            if (name.startsWith("\"")) {
                // Look for next quote
                int indexOfQuote = name.indexOf("\"",1);
                if (indexOfQuote + 1 < len) {
                    names[i++] = name.substring(0,indexOfQuote+1);
                    // Skips the closing quote and the dot after it, so parsing carries on at the
                    // next part.
                    name = name.substring(indexOfQuote+2);
                }
                else {
                    // The quoted part reaches the end of the string, so it is the last part and
                    // parsing stops here.
                    names[i++] = name;
                    doneParse = true;
                }
            }
            else {
                // Look for next period
                int indexOfDot = name.indexOf(".");
                // No dot is left, so the rest of the string is the last part, for example ORDERS
                // in APP.ORDERS.
                if (indexOfDot < 0) {
                    names[i++] = name;
                    doneParse = true;
                }
                else {
                    names[i++] = name.substring(0, indexOfDot);
                    name = name.substring(indexOfDot+1);
                }
            }
        }
        // Unused slots stay null, so a two-part name leaves names[2] and names[3] null;
        // moveSubPartitionedObject reads names[2] as the partition name.
        return names;
    }
}
