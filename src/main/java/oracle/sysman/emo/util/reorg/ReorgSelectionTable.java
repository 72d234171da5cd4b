/*
 * Fills a paged, sortable table with database objects (tables, IOTs, indexes, partitions or
 * schemas) that match wizard criteria, using data-dictionary queries run on the ReorgBean's
 * connection. search() reads the criteria from the bean, picks one of four query sets by size
 * option and version flag, and runs the queries for the chosen type in a fixed order under a
 * shared 250-row cap. expandSchema() does the same for one owner and then marks every row
 * selected. executeOneQuery drops objects already in the bean's selected table and appends the
 * rest after m_rowidx. getSelection() exposes the selection flags of the visible rows.
 */
package oracle.sysman.emo.util.reorg;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;

import org.apache.log4j.Priority;

/**
 * ReorgSelectionTable represents the table that the user
 * searches from, filters, sorts, and selects objects from.
 * 
 *  <p>Each ReorgSelectionTable also holds a reference to the ReorgBean it belongs to, 
 *	 because SQL queries need to be executed through the ReorgBean's connection.
 */

public class ReorgSelectionTable extends ReorgUIDS
{
   /**
    * Supplies the search criteria, locale, messages, database connection and the selected table
    * that executeOneQuery checks for duplicates. It must be non-null before setupTableColumns
    * runs, which both constructors ensure by assigning it first.
    */
   private ReorgBean                       m_reorgBean;
   /**
    * Copied from the bean's locale once, at the end of setupTableColumns. The headers are looked
    * up only at that point, so a later change of the bean's locale does not relabel the columns.
    */
   private Locale                          m_locale;
   // column types: all string except the numeric size column
   private static int[]            m_colTypes = { 0, 0, 0, 1, 0, 0, 0 };
   /**
    * Localized headers, one per SELECTION_* index. Its length, 7, also serves as the result width
    * passed to executeQuery and as the bound of the sorting-status loops. It therefore has to be
    * filled before the first query, because reading length on a null array throws
    * NullPointerException.
    */
   private String[]                        m_colNames = null;

   /**
    * These indices follow the select-list order of every query in this class. The number of
    * columns must stay equal to the length of m_colTypes.
    */
   protected static final int              SELECTION_NAME = 0;
   protected static final int              SELECTION_TYPE = 1;
   protected static final int              SELECTION_TBSP = 2;
   protected static final int              SELECTION_SIZE = 3;
   protected static final int              SELECTION_PART = 4;
   protected static final int              SELECTION_IOT = 5;
   /**
    * setupTableColumns refers to this column and to the size column by the literals 6 and 3 rather
    * than by these names. Renumbering the constants therefore also means changing those literals.
    */
   protected static final int              SELECTION_CLUS = 6;

   /**
    * Upper bound on the rows that one search() or expandSchema() call puts into the table. It is
    * bound as text into each query's last rownum placeholder, and each chained query binds only
    * what is left of it.
    */
   public static final int                 SELECTION_MAX_NUM_ROWS = 250;
   /**
    * Prefetching the row limit lets one round trip fetch a full result.
    */
   public static final int                 SELECTION_ROW_PREFETCH_NUM = SELECTION_MAX_NUM_ROWS;

   /**
    * Index of the last row that executeOneQuery wrote, or -1 when the table is empty. It is
    * incremented just before each addRows(1), so after removeAllRows the k-th row kept is written
    * at index k.
    */
   private int                             m_rowidx;
   /**
    * Cached page of selection entries, built lazily by getSelection(). search() sets it back to
    * null so that the next call rebuilds it. expandSchema() leaves it as it is.
    */
   private ListDataObjectList              m_selectionList = null;

   /**
	* Constructs a ReorgSelectionTable object to be used by the specified ReorgBean. 
    * 
	* <p>The reorg bean determines locale of the table, among other things.
	*
	* @param bean The ReorgBean to use.
    */

   public ReorgSelectionTable( ReorgBean bean )
   {
	  // The column types are passed from a static array because instance fields cannot be read
	  // before super() returns.
	  super(m_colTypes);
	  m_reorgBean = bean;
	  // setupTableColumns reads the locale from m_reorgBean, so the bean has to be assigned first.
	  setupTableColumns();
   }


   /**
   *  Constructs a ReorgSelectionTable object to be used by the specified ReorgBean.
   *
   * <p>The ReorgSelectionTable object is filled with the table and indexes objects for the given schema name.
   *
   * @param bean The ReorgBean to use.
   * @param sname The schema name
   * @throws SQLException
   */
   public ReorgSelectionTable( ReorgBean bean, String sname ) throws SQLException
   {
	  super(m_colTypes);
	  m_reorgBean = bean;
	  // setupTableColumns has to run before expandSchema, because executeOneQuery passes
	  // m_colNames.length as the result width.
	  setupTableColumns();
	  // The table is filled with the schema's objects right away, and all of them are marked
	  // selected.
	  expandSchema(sname);
   }

   /**
    * Sets headers, comparators, sorting status, the first visible row and the hidden column in one
    * pass. It reads m_reorgBean, so it can only run after that field is set. Only the two
    * constructors call it, once each.
    */
   private void setupTableColumns()
   {
	  ResourceBundle rb;
	  // getBundle searches the ReorgMsg family for the bean's locale. It falls back along the
	  // locale chain to the default locale and then the base bundle. If none is found it throws
	  // MissingResourceException, and construction fails.
	  rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
				m_reorgBean.getLocale());
	  // Names are looked up for the current bean locale. A missing key makes getString throw
	  // MissingResourceException.
	  m_colNames = new String[m_colTypes.length];
	  // The seven assignments follow the SELECTION_* order, which is also the select-list order of
	  // every query. For example, index 3 gets the size header, and executeOneQuery stores each
	  // result's size in column 3.
	  m_colNames[0] = rb.getString("COL_NAME");
	  m_colNames[1] = rb.getString("COL_TYPE");
	  m_colNames[2] = rb.getString("COL_TABLESPACE");
	  m_colNames[3] = rb.getString("COL_SIZE");
	  m_colNames[4] = rb.getString("COL_PARTITIONED");
	  m_colNames[5] = rb.getString("COL_IOT");
	  m_colNames[6] = rb.getString("COL_CLUSTERED");

	  setColumnNames(m_colNames);

	  // All seven columns get status 1 and a string comparator here. search() and expandSchema()
	  // reapply status 1 after every fill before marking the name column.
	  for (int i = 0; i < m_colNames.length; i++)
	  {
		 setColumnSortingStatus(i,1);
		 // Every column gets a string comparator first. The size column is then switched to a
		 // numeric one, so that, for example, 900 sorts before 1024.
		 setComparator(i,new ReorgUIDSComparatorString(i));
	  }

	  setComparator(3,new ReorgUIDSComparatorNumeric(3));
	  // Paging starts at row 0. getSelection() maps its entries from this index, and search()
	  // resets it after each fill.
	  setIndexOfFirstVisibleRow(0);
	  // The clustered column is kept in the data but hidden from view.
	  setColumnHidden(6, true);
	  m_locale = m_reorgBean.getLocale();
   }

   /**
	* Searches the database for tables, indexes, partitions, and/or schemas matching the object 
	* search criteria specified in the wizard, and fills the table with them.
	*
	* @throws SQLException
	*/

   public void search() throws SQLException
   {
	  // Built anew for each search type, then shared by all chained queries of that type. Between
	  // queries only the rownum slot is rewritten.
	  String[] bindingsTblIdx                 = null;
	  String[] bindingsPrt                    = null;

	  // Expected values are ALL_TYPES, TABLES, INDEXES, TABLE_PARTS, INDEX_PARTS and SCHEMAS. For
	  // any other value in a non-exact search, the object queries are built but no branch runs
	  // them, so the table stays empty and the header shows the bare message. Every criterion must
	  // be non-null, since equals is called on it. An empty string stands for no filter.
	  String searchType                       = m_reorgBean.getSearchType();
	  String searchSchema                     = m_reorgBean.getSearchSchema();
	  String searchObjectName                 = m_reorgBean.getSearchObjectName();
	  String searchPartitionName              = m_reorgBean.getSearchPartitionName();
	  String searchTablespace                 = m_reorgBean.getSearchTablespace();
	  // The size stays text and is not passed through convertSearchKey. It is compared in KB
	  // against NVL(s.bytes, 0)/1024.
	  String searchSize                       = m_reorgBean.getSearchSize();
	  // Decides two things below: whether the name keys are converted, and whether
	  // doExactSearchQuery replaces the rows at the end.
	  boolean isSearchExact                   = m_reorgBean.isSearchExact();

	  // Only a non-exact search converts the keys into LIKE patterns. An exact search keeps the
	  // raw values, which its queries compare with "=".
	  if (!isSearchExact)
	  {
		 searchSchema = SearchKeyUtils.convertSearchKey(searchSchema);
		 searchObjectName = SearchKeyUtils.convertSearchKey(
			   searchObjectName );
		 searchPartitionName = SearchKeyUtils.convertSearchKey(
			   searchPartitionName );
		 searchTablespace = SearchKeyUtils.convertSearchKey(searchTablespace);
	  }

	  // The isEnabledFor check keeps the string concatenations below from running when DEBUG
	  // logging is off. The values logged are the converted keys, not the raw wizard input.
	  if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG))
	  {
		 ReorgBean.s_log.debug("searchType: "                    + searchType);
		 ReorgBean.s_log.debug("searchSchema: "                  + searchSchema);
		 ReorgBean.s_log.debug("searchObjectName: "              +
		 searchObjectName);
		 ReorgBean.s_log.debug("searchPartitionName: "           +
		 searchPartitionName);
		 ReorgBean.s_log.debug("searchTablespace: "              +
		 searchTablespace);
		 ReorgBean.s_log.debug("searchSize: "                    + searchSize);
		 ReorgBean.s_log.debug("isSearchExact? "                 +
		 isSearchExact);
	  }

	  // The table is cleared and the row cursor reset, so each search starts from an empty table
	  // at row 0.
	  removeAllRows();
	  m_rowidx    = -1;

	  // Nine query strings, one per object kind. All nine are assigned in each of the four query
	  // sets below and stay null only for SCHEMAS. The branches that run them never see a null
	  // string.
	  String sqlTables                  = null;
	  String sqlIOTTables                  = null;
	  String sqlIndexes                 = null;
	  String sqlTablePartsWOSubParts     = null;
	  String sqlTablePartsWSubParts     = null;
	  String sqlIOTTablePartsWOSubParts     = null;
	  String sqlIOTTablePartsWSubParts     = null;
	  String sqlIndexPartsWOSubParts     = null;
	  String sqlIndexPartsWSubParts     = null;

	  // For a SCHEMAS search no object query strings are built; only the dba_users query further
	  // down runs.
	  if (!searchType.equals("SCHEMAS"))
	  {
		 // The size option and the version flag choose one of four query sets. Every set fills the
		 // same nine strings with the same seven columns, so the run order below does not depend
		 // on the set chosen. Only the binding arrays differ, by the size slot.
		 if (m_reorgBean.getSearchSizeOption())
		 {
			// The branch for version 10 or later adds "dropped = 'NO'" filters to the same
			// queries. Otherwise the two branches select the same columns with the same bindings.
			if (m_reorgBean.getVersion10OrLater())
			{
		 // searchSize selected (uses segments table as well)
			   sqlTables  = ReorgSQLList.SQL_SEARCH_TABLES_V10I(
					 m_reorgBean.userDlr() );
			   // An IOT's tablespace and size come from its 'IOT - TOP' index segment, not from
			   // the table, because the outer joins go through dba_indexes to dba_segments. Size
			   // is shown in KB, for example 1048576 bytes becomes 1024.
			   sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner like ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
		   // The (+) outer join on dba_segments keeps indexes that have no segment. NVL turns
		   // their missing bytes into 0, so they pass a threshold of 0 and are hidden by any
		   // positive one.
		   sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner like ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   // IOT and IOT overflow tables are excluded here; IOT partitions come from the
			   // separate IOT queries, which read their tablespace and size from the index
			   // partitions.
			   sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			   // Subpartitioned partitions report size '0' and no tablespace. The clause "0 >=
			   // to_number(?)" keeps them only when the size threshold is 0 or less, so any
			   // positive size filter drops them. The threshold must be numeric text, or to_number
			   // fails in the database.
			   sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and t.dropped = 'NO' and 0 >= to_number(?) and rownum <= ?";
			   // An IOT partition row takes its tablespace from the matching partition of the
			   // table's 'IOT - TOP' index (ind), and its size from that index partition's
			   // segment. The joins on i and ind are plain, not outer, so a table partition with
			   // no matching index partition is not listed.
			   sqlIOTTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', ind.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and ind.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   // The subpartitioned counterpart of the IOT partition query: size '0', NULL
			   // tablespace and 'YES' in the partitioned column. The tablespace pattern is tested
			   // against the index partition, and "0 >= to_number(?)" decides inclusion as in the
			   // other subpartitioned queries.
			   sqlIOTTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and t.dropped = 'NO' and 0 >= to_number(?) and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   // Partitions of 'IOT - TOP' indexes are left out here. The IOT partition queries
			   // list them instead, as 'Table Partition' rows named after the table. A partition
			   // with no 'INDEX PARTITION' segment gets size 0 through NVL.
			   sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			   // The tablespace pattern is still matched against NVL(p.tablespace_name, ' '),
			   // although the column shown is NULL. A specific tablespace pattern therefore keeps
			   // only subpartitioned partitions whose own tablespace name matches it.
			   sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count > 0 and 0 >= to_number(?) and rownum <= ?";
			}
			else
			{
		 // searchSize selected (uses segments table as well)
			   sqlTables  = ReorgSQLList.SQL_SEARCH_TABLES(
					 m_reorgBean.userDlr() );
			   // The table, IOT and index queries take their placeholders in the order owner,
			   // name, tablespace, size threshold, rownum. bindingsTblIdx below is built in
			   // exactly this order, so a new placeholder would shift every later slot.
			   sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner like ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner like ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   // Every sized partition query takes owner, object name, partition name, tablespace,
			   // size threshold and rownum, in that order, matching the six-slot bindingsPrt.
			   sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			   sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and 0 >= to_number(?) and rownum <= ?";
			   sqlIOTTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', ind.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and p.table_owner = s.owner(+) and ind.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIOTTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and 0 >= to_number(?) and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			   sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count > 0 and 0 >= to_number(?) and rownum <= ?";
			}
		 }
		 else
		 {
			// Without the size option, the size column is the literal 'N/A' and no size value is
			// bound. For that reason, every query in this branch takes one binding fewer than its
			// sized counterpart.
			if (m_reorgBean.getVersion10OrLater())
			{
		 // searchSize NOT selected (no size filter)
			   sqlTables  = ReorgSQLList.SQL_SEARCH_TABLES_V10I_WOSIZE(
					 m_reorgBean.userDlr() );
			   // Without a size placeholder the order is owner, name, tablespace, rownum. That is
			   // why the rownum slot is index 3 in the four-slot bindingsTblIdx.
			   sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, 'N/A', t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner like ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, 'N/A', i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner like ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   // Partition queries without size take owner, object name, partition name,
			   // tablespace and rownum, so the rownum slot of the five-slot bindingsPrt is index
			   // 4.
			   sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			   // No threshold applies here, so subpartitioned table partitions are always
			   // candidates. In the sized set, by contrast, any positive threshold drops them.
			   sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and t.dropped = 'NO' and rownum <= ?";
			   sqlIOTTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', ind.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and ind.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIOTTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and t.dropped = 'NO' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			   // Subpartitioned index partitions show 'N/A' as size here but '0' in the sized set,
			   // so the size cell of such a row depends on the size option.
			   sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count > 0 and rownum <= ?";
			}
			else
			{
		 // searchSize NOT selected (no size filter)
			   sqlTables  = ReorgSQLList.SQL_SEARCH_TABLES_WOSIZE(
					 m_reorgBean.userDlr() );
			   sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, 'N/A', t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner like ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, 'N/A', i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner like ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			   sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			   sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and NVL(t.iot_type, ' ') != 'IOT' and rownum <= ?";
			   sqlIOTTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', ind.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and p.table_owner = s.owner(+) and ind.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIOTTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_ind_partitions ind, sys.dba_indexes i where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') = 'IOT' and p.partition_name=ind.partition_name and i.owner=p.table_owner and i.table_name=p.table_name and i.table_type='TABLE' and i.index_type='IOT - TOP' and ind.index_owner=i.owner and ind.index_name=i.index_name and rownum <= ?";
			   sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, 'N/A', 'NO', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			   sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count > 0 and rownum <= ?";
			}
		 }

		 // Only ALL_TYPES runs its queries inside this block. The single-type searches build their
		 // own bindings and run their queries in the if-else chain further down.
		 if (searchType.equals("ALL_TYPES"))
		 {
			// These hold the slot index of the rownum binding in bindingsTblIdx and bindingsPrt.
			// Each branch sets them so that the chained calls can overwrite just that slot.
			int numrowsidxTblIdx;
			int numrowsidxPrt;

			if (m_reorgBean.getSearchSizeOption())
			{
			   // Five slots in placeholder order. For example, converted keys 'HR', '' and '' with
			   // size '100' give {"HR", "%", "%", "100", "250"}.
			   bindingsTblIdx = new String[5];
			   // An empty field is bound as "%", so it matches every value through LIKE. An empty
			   // size is bound as "0", so no object is filtered out by size.
			   bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
					 searchSchema;
			   bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
					 searchObjectName;
			   bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
					 searchTablespace;
			   // With "100", a segment of 102400 bytes (100 KB) passes NVL(s.bytes, 0)/1024 >=
			   // 100, while one of 51200 bytes (50 KB) does not.
			   bindingsTblIdx[3] = (searchSize.equals("")) ? "0" : searchSize;
			   // The rownum slot starts at the full limit, so the first query of a chain uses it
			   // without a rewrite.
			   bindingsTblIdx[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			   // Records where the rownum binding sits, which is always the last slot of the
			   // array. With the size option it is slot 4, because the size threshold takes slot
			   // 3. Without it, slot 3 is the last one. The chained queries below overwrite only
			   // this slot and reuse the other bindings.
			   numrowsidxTblIdx = 4;
			   // Six slots: schema, name, partition name, tablespace, size, rownum. The shared
			   // values repeat those of bindingsTblIdx. The arrays stay separate because their
			   // rownum slots sit at different indices.
			   bindingsPrt = new String[6];
			   bindingsPrt[0] = (searchSchema.equals("")) ? "%" :
					 searchSchema;
			   bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
					 searchObjectName;
			   bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
					 searchPartitionName;
			   bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
					 searchTablespace;
			   bindingsPrt[4] = (searchSize.equals("")) ? "0" : searchSize;
			   bindingsPrt[5] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			   // The partition queries bind one more value than the table and index queries (the
			   // partition name), so their rownum binding sits one slot later: 5 with a size
			   // filter, 4 without.
			   numrowsidxPrt = 5;
			}
			else
			{
			   // Without the size option there is no size slot, so any searchSize entered in the
			   // wizard is ignored: {schema, name, tablespace, rownum}.
			   bindingsTblIdx = new String[4];
			   bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
					 searchSchema;
			   bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
					 searchObjectName;
			   bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
					 searchTablespace;
			   bindingsTblIdx[3] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			   numrowsidxTblIdx = 3;
			   // {schema, name, partition, tablespace, rownum}. A converted partition key of '' is
			   // bound as "%" here, like the other empty keys.
			   bindingsPrt = new String[5];
			   bindingsPrt[0] = (searchSchema.equals("")) ? "%" :
					 searchSchema;
			   bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
					 searchObjectName;
			   bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
					 searchPartitionName;
			   bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
					 searchTablespace;
			   bindingsPrt[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			   numrowsidxPrt = 4;
			}

			// Tables, IOTs and indexes are queried only when the partition pattern is exactly "%".
			// A narrower partition pattern limits the search to partition rows, because the
			// non-partition queries have no partition name to match against.
			if (searchPartitionName.equals("%") )
			{
			   // Query order sets priority when the limit is hit. Earlier kinds fill the 250 rows
			   // first, and later kinds are queried only while room is left. For example, 250
			   // plain tables leave no IOTs, indexes or partitions in the result.
			   executeOneQuery(sqlTables, bindingsTblIdx);

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  // Each follow-up query is capped at the rows still free rather than the full
				  // limit, so the table never grows past SELECTION_MAX_NUM_ROWS. For example, if
				  // the first query added 180 rows, the rownum binding becomes 250 - 180 = 70 for
				  // the next query. getRowCount() counts only rows actually added, so objects
				  // skipped in executeOneQuery still leave room for later queries.
				  bindingsTblIdx[numrowsidxTblIdx] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  // The IOT query reuses bindingsTblIdx with only the rownum slot changed. The
				  // schema, name, tablespace and size slots keep the values set above.
				  executeOneQuery(sqlIOTTables, bindingsTblIdx);
			   }

			   // The check is repeated before each query, because the previous call may have
			   // filled the table exactly. For example, 180 tables plus 70 IOTs reach 250 and skip
			   // every later query.
			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsTblIdx[numrowsidxTblIdx] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIndexes, bindingsTblIdx);
			   }

			   // The partition queries switch to bindingsPrt. Its rownum slot still holds 250 from
			   // construction, so it is overwritten here with the room left before use.
			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlTablePartsWOSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  // Partitions run in this order: plain table partitions, plain index partitions,
				  // subpartitioned table and index partitions, then IOT partitions. When the cap
				  // is reached, the later kinds are the ones left out.
				  executeOneQuery(sqlIndexPartsWOSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlTablePartsWSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIndexPartsWSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIOTTablePartsWOSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIOTTablePartsWSubParts, bindingsPrt);
			   }
			}
			else
			{
			   // A partition pattern other than "%" starts directly with the partition queries.
			   // The first one uses the full 250 still held in bindingsPrt, so no rownum rewrite
			   // is needed before it.
			   executeOneQuery(sqlTablePartsWOSubParts, bindingsPrt);

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIndexPartsWOSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlTablePartsWSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIndexPartsWSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIOTTablePartsWOSubParts, bindingsPrt);
			   }

			   if (getRowCount() < SELECTION_MAX_NUM_ROWS )
			   {
				  bindingsPrt[numrowsidxPrt] = Integer.toString(
						SELECTION_MAX_NUM_ROWS - getRowCount() );
				  executeOneQuery(sqlIOTTablePartsWSubParts, bindingsPrt);
			   }
			}
		 }
	  }

	  // An exact search replaces whatever rows were added above. doExactSearchQuery clears the
	  // table before filling it again.
	  if (isSearchExact)
	  {
	 // Search exact
		 doExactSearchQuery();
	  }
	  else if (searchType.equals("TABLES"))
	  {
		 // The single-type branches rebuild their binding arrays the same way as ALL_TYPES, with
		 // the same slot layout and the same "%" and "0" defaults for empty values.
		 int numrowsidxTblIdx;

		 if (m_reorgBean.getSearchSizeOption())
		 {
			bindingsTblIdx = new String[5];
			bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
				  searchSchema;
			bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsTblIdx[3] = (searchSize.equals("")) ? "0" : searchSize;
			bindingsTblIdx[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 4;
		 }
		 else
		 {
			bindingsTblIdx = new String[4];
			bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
				  searchSchema;
			bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsTblIdx[3] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 3;
		 }

		 // TABLES lists plain tables first and IOTs after them, so IOTs are cut off when the cap
		 // is reached. Indexes and partitions are not queried.
		 executeOneQuery(sqlTables, bindingsTblIdx);

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS)
		 {
			bindingsTblIdx[numrowsidxTblIdx] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIOTTables, bindingsTblIdx);
		 }
	  }
	  else if (searchType.equals("INDEXES"))
	  {
		 int numrowsidxTblIdx;

		 if (m_reorgBean.getSearchSizeOption())
		 {
			bindingsTblIdx = new String[5];
			bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
				  searchSchema;
			bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsTblIdx[3] = (searchSize.equals("")) ? "0" : searchSize;
			bindingsTblIdx[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 4;
		 }
		 else
		 {
			bindingsTblIdx = new String[4];
			bindingsTblIdx[0] = (searchSchema.equals("")) ? "%" :
				  searchSchema;
			bindingsTblIdx[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsTblIdx[2] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsTblIdx[3] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 3;
		 }

		 // INDEXES runs a single query, so its result is capped at 250 by rownum alone, with no
		 // chaining.
		 executeOneQuery(sqlIndexes, bindingsTblIdx);
	  }
	  else if (searchType.equals("TABLE_PARTS"))
	  {
		 int numrowsidxPrt;

		 if (m_reorgBean.getSearchSizeOption())
		 {
			bindingsPrt = new String[6];
			bindingsPrt[0] = (searchSchema.equals("")) ? "%" : searchSchema;
			bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
				  searchPartitionName;
			bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsPrt[4] = (searchSize.equals("")) ? "0" : searchSize;
			bindingsPrt[5] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 5;
		 }
		 else
		 {
			bindingsPrt = new String[5];
			bindingsPrt[0] = (searchSchema.equals("")) ? "%" : searchSchema;
			bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
				  searchPartitionName;
			bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsPrt[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 4;
		 }

		 // TABLE_PARTS queries plain table partitions first, then subpartitioned ones, then the
		 // two IOT partition kinds. Each query is capped at the room left.
		 executeOneQuery(sqlTablePartsWOSubParts, bindingsPrt);

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS)
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			// Subpartitioned table partitions come before the IOT partitions. With a positive size
			// threshold, which drops every subpartitioned row, the IOT partitions still get the
			// remaining room.
			executeOneQuery(sqlTablePartsWSubParts, bindingsPrt);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS)
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIOTTablePartsWOSubParts, bindingsPrt);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS)
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIOTTablePartsWSubParts, bindingsPrt);
		 }
	  }
	  else if (searchType.equals("INDEX_PARTS"))
	  {
		 int numrowsidxPrt;

		 if (m_reorgBean.getSearchSizeOption())
		 {
			bindingsPrt = new String[6];
			bindingsPrt[0] = (searchSchema.equals("")) ? "%" : searchSchema;
			bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
				  searchPartitionName;
			bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsPrt[4] = (searchSize.equals("")) ? "0" : searchSize;
			bindingsPrt[5] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 5;
		 }
		 else
		 {
			bindingsPrt = new String[5];
			bindingsPrt[0] = (searchSchema.equals("")) ? "%" : searchSchema;
			bindingsPrt[1] = (searchObjectName.equals("")) ? "%" :
				  searchObjectName;
			bindingsPrt[2] = (searchPartitionName.equals("")) ? "%" :
				  searchPartitionName;
			bindingsPrt[3] = (searchTablespace.equals("")) ? "%" :
				  searchTablespace;
			bindingsPrt[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 4;
		 }

		 // INDEX_PARTS runs only the two non-IOT index partition queries. Partitions of 'IOT -
		 // TOP' indexes appear only as table partitions, under TABLE_PARTS or ALL_TYPES.
		 executeOneQuery(sqlIndexPartsWOSubParts, bindingsPrt);

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS)
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIndexPartsWSubParts, bindingsPrt);
		 }
	  }
	  else if (searchType.equals("SCHEMAS"))
	  {
		 // SCHEMAS ignores the object, partition, tablespace and size criteria. Only the schema
		 // pattern and the 250 limit are bound.
		 String[] bindingsSchemas = new String[2];
		 bindingsSchemas[0] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindingsSchemas[1] = Integer.toString(SELECTION_MAX_NUM_ROWS);
		 // SYS is never listed. In Oracle, rownum is applied before ORDER BY, so the limit picks
		 // up to 250 matching users first, and only those are then sorted by name.
		 executeOneQuery("select username, 'Schema', 'N/A', 'N/A', 'N/A', 'N/A', 'N/A' from sys.dba_users " +
			   "where username like ? and username != 'SYS' and rownum <= ? order by username",
			   bindingsSchemas);
	  }

	  // All columns are reset to sorting status 1 first. The name column is then set to 2 only
	  // when rows exist and have been sorted ascending by name.
	  for (int i = 0; i < m_colNames.length; i++)
	  {
		 setColumnSortingStatus(i, 1);
	  }

	  // The results header names the search type only when something was found. An empty result
	  // shows the bare available-objects message.
	  if (getRowCount() > 0)
	  {
		 // The header is the localized MSG_AVAIL_OBJ text, a colon, and the localized name of the
		 // search type. The raw type string, such as TABLES, is the key passed to getMessage.
		 m_reorgBean.setResultsHeader(m_reorgBean.getMessage("MSG_AVAIL_OBJ") + ": "
			   + m_reorgBean.getMessage(searchType));

		 // sort by name, ascending
		 sort(SELECTION_NAME,true);
		 // The sort runs after all queries, so rows of different kinds are interleaved by name.
		 // Query order decides which objects fit under the cap, not where they appear.
		 setColumnSortingStatus(SELECTION_NAME,2);
	  }
	  else
	  {
		 // With no rows, no sort runs and the name column keeps status 1.
		 m_reorgBean.setResultsHeader(m_reorgBean.getMessage("MSG_AVAIL_OBJ"));
	  }

	  // Clearing the cached list makes the next getSelection call rebuild it for the new rows,
	  // starting again from the first visible row.
	  m_selectionList = null;
	  setIndexOfFirstVisibleRow(0);
   }

   /**
    * Maps the wizard search type to a segment type name. ALL_TYPES becomes "%", and any other
    * value becomes "UNKNOWN TYPE".
    */
   private String getDBTypeFromSearchType()
   {
	  String searchType = m_reorgBean.getSearchType();

	  if ( searchType.equals( "ALL_TYPES" ) )
		 return "%";
	  if ( searchType.equals( "TABLES" ) )
		 return "TABLE";
	  if ( searchType.equals( "INDEXES" ) )
		 return "INDEX";
	  if ( searchType.equals( "TABLE_PARTS" ) )
		 return "TABLE PARTITION";
	  if ( searchType.equals( "INDEX_PARTS" ) )
		 return "INDEX PARTITION";

	  // SCHEMAS also ends here, since no branch above matches it. The bean's search type is read
	  // on each call, so the result follows the latest setting.
	  return "UNKNOWN TYPE";
   }

   /**
    * Returns the cached page of selection entries. The entry objects are kept between calls and
    * updated in place, so a caller holding the list sees later refreshes through the same
    * SimpleTreeData objects.
    */
   public ListDataObjectList getSelection()
   {
	  // The first call after a search builds one list entry per visible row, at most 10, with
	  // every entry unselected. Later calls reuse these entries and only refresh their selection
	  // flags.
	  if (m_selectionList == null)
	  {
		 // The page size of 10 is fixed here. For example, 23 rows give 10 entries and 4 rows give
		 // 4. With 0 rows the list is built empty but non-null, so later calls add no entries
		 // until search() clears the cache.
		 int numListRows;

		 // the visible list holds at most 10 rows
		 if (getRowCount() > 10)
		 {
			numListRows = 10;
		 }
		 else
		 {
			numListRows = getRowCount();
		 }

		 m_selectionList = new ListDataObjectList();

		 for (int i=0; i<numListRows; i++)
		 {
			SimpleTreeData listRow = new SimpleTreeData();
			// The first build writes Boolean.FALSE into each entry without reading the table's
			// selection state. Only later calls copy isSelected into the entries, under the same
			// "isSelected" key.
			listRow.put(new String("isSelected"), Boolean.FALSE);
			m_selectionList.addItem(listRow);
		 }
	  }
	  else
	  {
		 // Entry i mirrors table row firstRow + i. The loop stops at the end of the table, so on a
		 // short last page the surplus entries keep their old flags.
		 int firstRow = getIndexOfFirstVisibleRow();

		 // For example, with firstRow 20 in a 23-row table, entries 0 to 2 take rows 20 to 22. The
		 // loop stops when firstRow + i reaches 23, leaving entries 3 to 9 unchanged.
		 for (int i = 0; i < m_selectionList.getLength(); i++)
		 {
			if(firstRow + i == getRowCount())
			   break;

			SimpleTreeData listRow = (SimpleTreeData)m_selectionList.getItem(i);

			// put replaces the earlier flag stored under the same key, so each entry always holds
			// exactly one isSelected value.
			listRow.put(new String("isSelected"), new Boolean(isSelected(firstRow + i)));
		 }
	  }

	  return m_selectionList;
   }

   /**
    * Runs one query with positional string bindings and appends each returned row whose object is
    * not yet in the selected table. It never clears the table, so callers must reset it and
    * m_rowidx before the first query of a fill. Numeric placeholders such as the size threshold
    * and rownum are bound as text too.
    */
   private void executeOneQuery( String sql, String[] bindings )
	 throws SQLException
   {
	  // The column count passed here must match the seven select-list columns of every query. Each
	  // result row is read by the SELECTION_* indices in that order: name, type, tablespace, size,
	  // partitioned, IOT, clustered.
	  List alrows = m_reorgBean.getEMConnection().executeQuery(
			sql, bindings, m_colNames.length);

	  String resultRow[];

	  // Rows are appended in the order the query returns them. Their final order comes from the
	  // sort in search() or expandSchema().
	  for(int i=0; i < alrows.size(); i++)
	  {
		 // Each result row must be a String array of at least seven entries, read by the
		 // SELECTION_* indices. A shorter array would throw ArrayIndexOutOfBoundsException.
		 resultRow = (String[])alrows.get(i);

		 // Objects already present in the selected table are skipped. Because of this, a query
		 // returning N rows can add fewer than N, and the remaining-rows binding is computed from
		 // the real row count rather than from N.
		 if(!m_reorgBean.getSelectedTable().objectInTable(resultRow[SELECTION_NAME], resultRow[SELECTION_TYPE]))
		 {
			// m_rowidx must be reset to -1 by the caller before the first query of a search.
			// Successive calls then append rows after one another instead of overwriting earlier
			// results.
			m_rowidx++;
			// addRows(1) grows the table by one row before setDataAt writes its seven cells. For
			// that to work, m_rowidx must already point at the new row.
			addRows(1);
			setDataAt(m_rowidx, SELECTION_NAME, resultRow[SELECTION_NAME]);
			setDataAt(m_rowidx, SELECTION_TYPE, resultRow[SELECTION_TYPE]);
			setDataAt(m_rowidx, SELECTION_TBSP, resultRow[SELECTION_TBSP]);
			setDataAt(m_rowidx, SELECTION_SIZE, resultRow[SELECTION_SIZE]);
			setDataAt(m_rowidx, SELECTION_PART, resultRow[SELECTION_PART]);
			setDataAt(m_rowidx, SELECTION_IOT, resultRow[SELECTION_IOT]);
			setDataAt(m_rowidx, SELECTION_CLUS, resultRow[SELECTION_CLUS]);
		 }
	  }
   }

   /**
    * Fills the table with objects whose owner, name and, for partitions, partition name are
    * compared with "=". The tablespace still matches through LIKE and the size through a
    * threshold. One query is built for the search type and run once; search() sorts and labels the
    * result afterwards.
    */
   private void doExactSearchQuery() throws SQLException
   {
	  String sql                        = null;
	  String[] bindings                 = null;

	  String searchType                 = m_reorgBean.getSearchType();
	  String searchSchema               = m_reorgBean.getSearchSchema();
	  String searchObjectName           = m_reorgBean.getSearchObjectName();
	  String searchPartitionName        = m_reorgBean.getSearchPartitionName();
	  String searchTablespace           = m_reorgBean.getSearchTablespace();
	  String searchSize                 = m_reorgBean.getSearchSize();

	  // Only TABLES, INDEXES, TABLE_PARTS and INDEX_PARTS set up a query here.
	  if (searchType.equals("TABLES"))
	  {
		 // The first part comes from ReorgSQLList and must take the same four placeholders, in the
		 // same order, as the IOT part after " union ". UNION also removes rows that appear in
		 // both parts.
		 sql = ReorgSQLList.SQL_EXACT_SEARCH_TABLES(
			   m_reorgBean.userDlr())
			   +
			   " union " +
			   "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner = ? and t.table_name = ? and NVL(i.tablespace_name(+), ' ') like ? and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX'";
		 // The TABLES exact query is a union of two parts, each with its own four placeholders:
		 // schema, name, tablespace and size. The values are therefore bound twice, in the same
		 // order.
		 bindings = new String[8];
		 bindings[0] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[1] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[2] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
		 bindings[3] = (searchSize.equals("")) ? "0" : searchSize;
		 bindings[4] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[5] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[6] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
		 bindings[7] = (searchSize.equals("")) ? "0" : searchSize;
	  }
	  else if (searchType.equals("INDEXES"))
	  {
		 // INDEXES needs no union: one statement with four placeholders, in the order schema,
		 // name, tablespace, size.
		 sql = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner = ? and i.index_name = ? " +
			   "and NVL(i.tablespace_name, ' ') like ? and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX'";
		 bindings = new String[4];
		 bindings[0] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[1] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[2] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
		 bindings[3] = (searchSize.equals("")) ? "0" : searchSize;
	  }
	  else if (searchType.equals("TABLE_PARTS"))
	  {
		 // The second branch of the union covers subpartitioned partitions. It has no size
		 // placeholder, so nine values are bound, not ten.
		 sql = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s where p.table_owner = ? and p.table_name = ? and p.partition_name = ? " +
			   "and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE PARTITION' " +
			   "union " +
			   "select concat(concat(concat(concat(table_owner, '.'), table_name), '.'), partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions where table_owner = ? and table_name = ? and partition_name = ? " +
			   "and NVL(tablespace_name, ' ') like ? and subpartition_count > 0";
		 // Bindings 0 to 4 belong to the first select (owner, table, partition, tablespace, size).
		 // Bindings 5 to 8 repeat the first four for the subpartitioned select.
		 bindings = new String[9];
		 bindings[0] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[1] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[2] = (searchPartitionName.equals("")) ? "%" :
			   searchPartitionName;
		 bindings[3] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
		 bindings[4] = (searchSize.equals("")) ? "0" : searchSize;
		 bindings[5] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[6] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[7] = (searchPartitionName.equals("")) ? "%" :
			   searchPartitionName;
		 bindings[8] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
	  }
	  else if (searchType.equals("INDEX_PARTS"))
	  {
		 // Same shape as TABLE_PARTS, reading sizes from 'INDEX PARTITION' segments. The second
		 // select has no size test, so subpartitioned index partitions are returned whatever the
		 // threshold, unlike in the non-exact queries.
		 sql = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'NO', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s where p.index_owner = ? and p.index_name = ? and p.partition_name = ? " +
			   "and NVL(p.tablespace_name, ' ') like ? and subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' " +
			   "union " +
			   "select concat(concat(concat(concat(index_owner, '.'), index_name), '.'), partition_name), 'Index Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions where index_owner = ? and index_name = ? and partition_name = ? " +
			   "and NVL(tablespace_name, ' ') like ? and subpartition_count > 0";
		 bindings = new String[9];
		 bindings[0] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[1] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[2] = (searchPartitionName.equals("")) ? "%" :
			   searchPartitionName;
		 bindings[3] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
		 bindings[4] = (searchSize.equals("")) ? "0" : searchSize;
		 bindings[5] = (searchSchema.equals("")) ? "%" : searchSchema;
		 bindings[6] = (searchObjectName.equals("")) ? "%" :
			   searchObjectName;
		 bindings[7] = (searchPartitionName.equals("")) ? "%" :
			   searchPartitionName;
		 bindings[8] = (searchTablespace.equals("")) ? "%" :
			   searchTablespace;
	  }

	  // Exact searches carry no rownum limit, so every matching row that is not already selected
	  // is added.
	  List alrows = m_reorgBean.getEMConnection().executeQuery(
			sql, bindings, m_colNames.length);

	  String resultRow[];
	  // The table is cleared here and filled using a local row counter. m_rowidx is neither used
	  // nor advanced by this method.
	  removeAllRows();
	  // The local counter starts at -1 and advances with each added row, so it always points at
	  // the row that addRows has just created.
	  int row = -1;

	  for(int i=0; i < alrows.size(); i++)
	  {
		 resultRow = (String[])alrows.get(i);

		 // The same duplicate check as in executeOneQuery applies, so an exact result can hold
		 // fewer rows than the query returned.
		 if(!m_reorgBean.getSelectedTable().objectInTable(resultRow[SELECTION_NAME], resultRow[SELECTION_TYPE]))
		 {
			row++;
			addRows(1);
			setDataAt(row, SELECTION_NAME, resultRow[SELECTION_NAME]);
			setDataAt(row, SELECTION_TYPE, resultRow[SELECTION_TYPE]);
			setDataAt(row, SELECTION_TBSP, resultRow[SELECTION_TBSP]);
			setDataAt(row, SELECTION_SIZE, resultRow[SELECTION_SIZE]);
			setDataAt(row, SELECTION_PART, resultRow[SELECTION_PART]);
			setDataAt(row, SELECTION_IOT, resultRow[SELECTION_IOT]);
			setDataAt(row, SELECTION_CLUS, resultRow[SELECTION_CLUS]);
		 }
	  }
   }

   /**
   * expandSchema. Used to get all database objects owned by a given schema.
   * @param sname Schema.
   * @throws SQLException
   */
   public void expandSchema( String sname ) throws SQLException
   {
	  // The object name, partition and tablespace patterns are fixed to "%", and the size is fixed
	  // to "0". The result is limited only by the owner, which the queries below compare with "=",
	  // and by the 250-row cap.
	  String[] bindingsTblIdx                 = null;
	  String[] bindingsPrt                    = null;

	  // The criteria are fixed locals rather than the bean's search fields. Expanding a schema
	  // therefore neither reads nor changes the wizard's search settings; only the size option and
	  // version flag come from the bean.
	  String searchType                       = "ALL_TYPES";
	  String searchSchema                     = sname;
	  String searchObjectName                 = "%";
	  String searchPartitionName              = "%";
	  String searchTablespace                 = "%";
	  // "0" keeps every sized row, including objects with no segment, whose NVL size is 0. It also
	  // satisfies "0 >= to_number(?)", so subpartitioned partitions are listed.
	  String searchSize                       = "0";

	  if (ReorgBean.s_log.isEnabledFor(Priority.DEBUG))
	  {
		 ReorgBean.s_log.debug("searchType: "                    + searchType);
		 ReorgBean.s_log.debug("searchSchema: "                  + searchSchema);
	  }

	  // Clears the rows and the row cursor as search() does. The sorting status and selection
	  // flags are set again after the queries.
	  removeAllRows();
	  m_rowidx    = -1;

	  // Seven strings only, because expandSchema has no separate IOT partition queries. Its plain
	  // table partition queries exclude IOT_OVERFLOW tables but not IOT tables, so partitions of
	  // IOTs come through them.
	  String sqlTables                  = null;
	  String sqlIOTTables               = null;
	  String sqlIndexes                 = null;
	  String sqlTablePartsWOSubParts    = null;
	  String sqlTablePartsWSubParts     = null;
	  String sqlIndexPartsWOSubParts    = null;
	  String sqlIndexPartsWSubParts     = null;

	  // As in search(), the size option and version flag pick one of four sets. Here, though,
	  // every query compares the owner with "=", so sname is bound as given, with no wildcard.
	  if (m_reorgBean.getSearchSizeOption())
	  {
		 if (m_reorgBean.getVersion10OrLater())
		 {
		 // searchSize selected (uses segments table as well)
			sqlTables  = "select concat(concat(t.owner, '.'), t.table_name), 'Table', t.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'NO', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_segments s where t.owner = ? and t.table_name like ? and NVL(t.tablespace_name, ' ') like ? and t.dropped = 'NO' and t.iot_type is NULL and t.temporary = 'N' and t.cluster_name is NULL and t.owner = s.owner(+) and t.table_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE' and rownum <= ?";
			// IOT rows put 'YES' in the IOT column, while sqlTables puts 'NO' for plain tables.
			// Both derive the clustered column through the same decode.
			sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner = ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner = ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			// Here the partitioned column of a partition row is 'N/A', not 'NO' as in search(),
			// and IOT partitions are not excluded.
			sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'N/A', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			// With a size threshold of "0", "0 >= to_number(?)" is always true, so subpartitioned
			// partitions are included.
			sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and t.dropped = 'NO' and 0 >= to_number(?) and rownum <= ?";
			sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'N/A', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count > 0 and 0 >= to_number(?) and rownum <= ?";
		 }
		 else
		 {
		 // searchSize selected (uses segments table as well)
			sqlTables  = "select concat(concat(t.owner, '.'), t.table_name), 'Table', t.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'NO', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_segments s where t.owner = ? and t.table_name like ? and NVL(t.tablespace_name, ' ') like ? and t.iot_type is NULL and t.temporary = 'N' and t.cluster_name is NULL and t.owner = s.owner(+) and t.table_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE' and rownum <= ?";
			sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s where t.owner = ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024), i.partitioned, 'N/A', 'N/A' from sys.dba_indexes i, sys.dba_segments s where i.owner = ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'N/A', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_segments s, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and 0 >= to_number(?) and rownum <= ?";
			sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024), 'N/A', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_segments s, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and NVL(s.bytes, 0)/1024 >= to_number(?) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, '0', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count > 0 and 0 >= to_number(?) and rownum <= ?";
		 }
	  }
	  else
	  {
		 // Size-less set for one owner: every size cell is 'N/A', and the placeholders are owner,
		 // name, tablespace and rownum, with the partition name added before the tablespace in the
		 // partition queries.
		 if (m_reorgBean.getVersion10OrLater())
		 {
		 // searchSize NOT selected (no size filter)
			sqlTables  = "select concat(concat(t.owner, '.'), t.table_name), 'Table', t.tablespace_name, 'N/A', t.partitioned, 'NO', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_segments s, sys.dba_tables t where t.owner = ? and t.table_name like ? and NVL(t.tablespace_name, ' ') like ? and t.dropped = 'NO' and t.iot_type is NULL and t.temporary = 'N' and t.cluster_name is NULL and t.owner = s.owner(+) and t.table_name = s.segment_name(+) and s.segment_type(+) = 'TABLE' and rownum <= ?";
			sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, 'N/A', t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_segments s, sys.dba_tables t, sys.dba_indexes i where t.owner = ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, 'N/A', i.partitioned, 'N/A', 'N/A' from sys.dba_segments s, sys.dba_indexes i where i.owner = ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, 'N/A', 'N/A', 'N/A', 'N/A' from sys.dba_segments s, sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and t.dropped = 'NO' and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and t.dropped = 'NO' and rownum <= ?";
			sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, 'N/A', 'N/A', 'N/A', 'N/A' from sys.dba_segments s, sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and i.dropped = 'NO' and p.subpartition_count > 0 and rownum <= ?";
		 }
		 else
		 {
		 // searchSize NOT selected (no size filter)
			sqlTables  = "select concat(concat(t.owner, '.'), t.table_name), 'Table', t.tablespace_name, 'N/A', t.partitioned, 'NO', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_segments s, sys.dba_tables t where t.owner = ? and t.table_name like ? and NVL(t.tablespace_name, ' ') like ? and t.iot_type is NULL and t.temporary = 'N' and t.cluster_name is NULL and t.owner = s.owner(+) and t.table_name = s.segment_name(+) and s.segment_type(+) = 'TABLE' and rownum <= ?";
			sqlIOTTables = "select concat(concat(t.owner, '.'), t.table_name), 'Table', i.tablespace_name, 'N/A', t.partitioned, 'YES', decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') from sys.dba_segments s, sys.dba_tables t, sys.dba_indexes i where t.owner = ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlIndexes = "select concat(concat(i.owner, '.'), i.index_name), 'Index', i.tablespace_name, 'N/A', i.partitioned, 'N/A', 'N/A' from sys.dba_segments s, sys.dba_indexes i where i.owner = ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? and i.index_type = 'NORMAL' and i.temporary = 'N' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and s.segment_type(+) = 'INDEX' and rownum <= ?";
			sqlTablePartsWOSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', p.tablespace_name, 'N/A', 'N/A', 'N/A', 'N/A' from sys.dba_segments s, sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count = 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";
			sqlTablePartsWSubParts = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), p.partition_name), 'Table Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner = ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.subpartition_count > 0 and p.table_owner = t.owner and p.table_name = t.table_name and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' and rownum <= ?";
			sqlIndexPartsWOSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', p.tablespace_name, 'N/A', 'N/A', 'N/A', 'N/A' from sys.dba_segments s, sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";
			sqlIndexPartsWSubParts = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), p.partition_name), 'Index Partition', NULL, 'N/A', 'YES', 'N/A', 'N/A' from sys.dba_ind_partitions p, sys.dba_indexes i where p.index_owner = ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and p.index_owner = i.owner and p.index_name = i.index_name and i.index_type != 'IOT - TOP' and p.subpartition_count > 0  and rownum <= ?";
		 }
	  }

	  // searchType is the fixed local "ALL_TYPES", so this block always runs.
	  if (searchType.equals("ALL_TYPES"))
	  {
		 int numrowsidxTblIdx;
		 int numrowsidxPrt;

		 if (m_reorgBean.getSearchSizeOption())
		 {
			// Same slot layout as in search(). The values come straight from the fixed locals
			// without the "%" substitution, and only sname comes from the caller.
			bindingsTblIdx = new String[5];
			bindingsTblIdx[0] = searchSchema;
			bindingsTblIdx[1] = searchObjectName;
			bindingsTblIdx[2] = searchTablespace;
			bindingsTblIdx[3] = searchSize;
			bindingsTblIdx[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 4;
			bindingsPrt = new String[6];
			bindingsPrt[0] = searchSchema;
			bindingsPrt[1] = searchObjectName;
			bindingsPrt[2] = searchPartitionName;
			bindingsPrt[3] = searchTablespace;
			bindingsPrt[4] = searchSize;
			bindingsPrt[5] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 5;
		 }
		 else
		 {
			bindingsTblIdx = new String[4];
			bindingsTblIdx[0] = searchSchema;
			bindingsTblIdx[1] = searchObjectName;
			bindingsTblIdx[2] = searchTablespace;
			bindingsTblIdx[3] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxTblIdx = 3;
			bindingsPrt = new String[5];
			bindingsPrt[0] = searchSchema;
			bindingsPrt[1] = searchObjectName;
			bindingsPrt[2] = searchPartitionName;
			bindingsPrt[3] = searchTablespace;
			bindingsPrt[4] = Integer.toString(SELECTION_MAX_NUM_ROWS);
			numrowsidxPrt = 4;
		 }

		 // The order and chaining are the same as in search(), but without the IOT partition
		 // queries, and with no partition-name check since the pattern is always "%".
		 executeOneQuery(sqlTables, bindingsTblIdx);

		 // Each later query gets only the room still free, as in search(). For example, a schema
		 // with 300 plain tables fills all 250 rows with the first query, and no other kind is
		 // queried.
		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsTblIdx[numrowsidxTblIdx] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIOTTables, bindingsTblIdx);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsTblIdx[numrowsidxTblIdx] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIndexes, bindingsTblIdx);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlTablePartsWOSubParts, bindingsPrt);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIndexPartsWOSubParts, bindingsPrt);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlTablePartsWSubParts, bindingsPrt);
		 }

		 if (getRowCount() < SELECTION_MAX_NUM_ROWS )
		 {
			bindingsPrt[numrowsidxPrt] = Integer.toString(
				  SELECTION_MAX_NUM_ROWS - getRowCount() );
			executeOneQuery(sqlIndexPartsWSubParts, bindingsPrt);
		 }
	  }

	  // Status 1 is set on every column, then status 2 on the name column after sorting, matching
	  // search(). The results header is not changed here.
	  for (int i = 0; i < m_colNames.length; i++)
	  {
		 setColumnSortingStatus(i,1);
	  }

	  if (getRowCount() > 0)
	  {
		 // sort by name, ascending
		 sort(SELECTION_NAME,true);
		 setColumnSortingStatus(SELECTION_NAME,2);
	  }

	  // Every row found for the schema starts out selected.
	  for(int row=0; row<getRowCount(); row++)
	  {
		 // The flags are set after the sort, so each one applies to the row at its final position.
		 setIsSelected(row, true);
	  }
   }

}
