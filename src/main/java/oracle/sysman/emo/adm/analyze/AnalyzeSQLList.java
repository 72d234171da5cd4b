package oracle.sysman.emo.adm.analyze;

/**
 * The select clauses with which AnalyzeBean lists the objects that statistics can be gathered for.
 * Each array is indexed by query type minus one (AnalyzeBean.SCHEMAS is element 0, then TABLES,
 * INDEXES, TABLE_PARTITIONS, INDEX_PARTITIONS, TABLE_SUBPARTITIONS, INDEX_SUBPARTITIONS).
 *
 * Every clause selects owner, name and type, in that order, and ends in a WHERE clause, so that
 * AnalyzeBean can append its "AND ... LIKE ?" filters and an ORDER BY. A partition or subpartition
 * is named TABLE:PARTITION, which AnalyzeDataSource splits into tabname and partname. The type
 * texts are the labels AnalyzeBean gives the same kinds of rows (their spaces included), since the
 * rows are compared by type text.
 *
 * The ...Sys arrays are used when the user may read the dictionary tables: for tables and indexes
 * they read sys.obj$ (alias o) and sys.user$ (alias u) directly, which AnalyzeBean's filters on
 * o.name and u.name expect. The ...10g arrays leave out the objects in the recycle bin.
 */
public class AnalyzeSQLList
{
  private static final String SCHEMAS =
    "SELECT ' ', username, '  SCHEMA' FROM dba_users WHERE username IS NOT NULL";

  private static final String TABLE_PARTITIONS =
    "SELECT table_owner, table_name || ':' || partition_name, ' TABLE PARTITION'" +
    " FROM dba_tab_partitions WHERE table_owner IS NOT NULL";

  private static final String INDEX_PARTITIONS =
    "SELECT index_owner, index_name || ':' || partition_name, 'INDEX PARTITION'" +
    " FROM dba_ind_partitions WHERE index_owner IS NOT NULL";

  private static final String TABLE_SUBPARTITIONS =
    "SELECT table_owner, table_name || ':' || subpartition_name, ' TABLE SUBPARTITION'" +
    " FROM dba_tab_subpartitions WHERE table_owner IS NOT NULL";

  private static final String INDEX_SUBPARTITIONS =
    "SELECT index_owner, index_name || ':' || subpartition_name, 'INDEX SUBPARTITION'" +
    " FROM dba_ind_subpartitions WHERE index_owner IS NOT NULL";

  private static final String TABLE_PARTITIONS_10G = TABLE_PARTITIONS +
    " AND table_name NOT LIKE 'BIN$%'";

  private static final String INDEX_PARTITIONS_10G = INDEX_PARTITIONS +
    " AND index_name NOT LIKE 'BIN$%'";

  private static final String TABLE_SUBPARTITIONS_10G = TABLE_SUBPARTITIONS +
    " AND table_name NOT LIKE 'BIN$%'";

  private static final String INDEX_SUBPARTITIONS_10G = INDEX_SUBPARTITIONS +
    " AND index_name NOT LIKE 'BIN$%'";

  /** Through the DBA views, before 10g. */
  public static final String[] selectClauses =
  {
    SCHEMAS,
    "SELECT owner, table_name, '  TABLE  ' FROM dba_tables WHERE owner IS NOT NULL",
    "SELECT owner, index_name, ' INDEX  ' FROM dba_indexes WHERE owner IS NOT NULL",
    TABLE_PARTITIONS,
    INDEX_PARTITIONS,
    TABLE_SUBPARTITIONS,
    INDEX_SUBPARTITIONS
  };

  /** Through the DBA views, from 10g on: dropped objects are left out. */
  public static final String[] selectClauses10g =
  {
    SCHEMAS,
    "SELECT owner, table_name, '  TABLE  ' FROM dba_tables WHERE owner IS NOT NULL" +
    " AND dropped = 'NO'",
    "SELECT owner, index_name, ' INDEX  ' FROM dba_indexes WHERE owner IS NOT NULL" +
    " AND dropped = 'NO'",
    TABLE_PARTITIONS_10G,
    INDEX_PARTITIONS_10G,
    TABLE_SUBPARTITIONS_10G,
    INDEX_SUBPARTITIONS_10G
  };

  /** Through the dictionary tables, before 10g. */
  public static final String[] selectClausesSys =
  {
    SCHEMAS,
    "SELECT u.name, o.name, '  TABLE  ' FROM sys.user$ u, sys.obj$ o, sys.tab$ t" +
    " WHERE o.owner# = u.user# AND o.obj# = t.obj#",
    "SELECT u.name, o.name, ' INDEX  ' FROM sys.user$ u, sys.obj$ o, sys.ind$ i" +
    " WHERE o.owner# = u.user# AND o.obj# = i.obj#",
    TABLE_PARTITIONS,
    INDEX_PARTITIONS,
    TABLE_SUBPARTITIONS,
    INDEX_SUBPARTITIONS
  };

  /** Through the dictionary tables, from 10g on: objects in the recycle bin are left out. */
  public static final String[] selectClausesSys10g =
  {
    SCHEMAS,
    "SELECT u.name, o.name, '  TABLE  ' FROM sys.user$ u, sys.obj$ o, sys.tab$ t" +
    " WHERE o.owner# = u.user# AND o.obj# = t.obj# AND bitand(o.flags, 128) = 0",
    "SELECT u.name, o.name, ' INDEX  ' FROM sys.user$ u, sys.obj$ o, sys.ind$ i" +
    " WHERE o.owner# = u.user# AND o.obj# = i.obj# AND bitand(o.flags, 128) = 0",
    TABLE_PARTITIONS_10G,
    INDEX_PARTITIONS_10G,
    TABLE_SUBPARTITIONS_10G,
    INDEX_SUBPARTITIONS_10G
  };

  private AnalyzeSQLList()
  {
  }
}
