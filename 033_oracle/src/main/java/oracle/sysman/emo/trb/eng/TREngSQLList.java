package oracle.sysman.emo.trb.eng;

/**
 * The SQL statements of the reorganization engine. Values are always bound ('?'), except the
 * names of the dictionary base tables (object table and user table), which depend on the database
 * version and are handed to the statement builders.
 */
public class TREngSQLList
{
  private TREngSQLList() {}

  // ---------------------------------------------------------------------------------------------
  // Script lines (MGMT$REORG_SCRIPTS)
  // ---------------------------------------------------------------------------------------------

  /** step number, line type, section, text (CLOB), flags; in saving order */
  static final String m_PLSQLSelectScriptLines =
    "SELECT STEP_NO, LINE_TYPE, SECTION, TEXT, FLAGS FROM MGMT$REORG_SCRIPTS ORDER BY SEQ_NO";

  // ---------------------------------------------------------------------------------------------
  // Tablespaces
  // ---------------------------------------------------------------------------------------------

  static final String m_tsExists =
    "SELECT 1 FROM DBA_TABLESPACES WHERE TABLESPACE_NAME = ?";

  static final String m_dfExists =
    "SELECT 1 FROM DBA_DATA_FILES WHERE FILE_NAME = ?";

  /** status, contents */
  static final String m_getTablespaceValidity =
    "SELECT STATUS, CONTENTS FROM DBA_TABLESPACES WHERE TABLESPACE_NAME = ?";

  /** a row when the user (1st bind) has the tablespace (2nd bind) as default tablespace */
  static final String m_userDefaultTablespace =
    "SELECT 1 FROM DBA_USERS WHERE USERNAME = ? AND DEFAULT_TABLESPACE = ?";

  /** a row when the tablespace is the database default permanent tablespace */
  static final String m_getIsDefaultTablespace =
    "SELECT 1 FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE' " +
    "AND PROPERTY_VALUE = ?";

  /** a row when the recycle bin holds segments in the tablespace */
  static final String m_getTablespaceRecBinSegments =
    "SELECT 1 FROM DBA_RECYCLEBIN WHERE TS_NAME = ? AND ROWNUM = 1";

  /** owner, segment name, partition name, segment type of the segments in the tablespace that
   * are not in the object list */
  static final String m_getUnfoundSegments =
    "SELECT S.OWNER, S.SEGMENT_NAME, S.PARTITION_NAME, S.SEGMENT_TYPE FROM DBA_SEGMENTS S " +
    "WHERE S.TABLESPACE_NAME = ? AND S.SEGMENT_TYPE NOT IN ('TEMPORARY', 'CACHE', 'ROLLBACK', " +
    "'TYPE2 UNDO', 'DEFERRED ROLLBACK', 'SPACE HEADER') " +
    "AND NOT EXISTS (SELECT 1 FROM MGMT$REORG_OBJECTS R WHERE R.OBJ_OWNER = S.OWNER " +
    "AND R.OBJ_NAME = S.SEGMENT_NAME " +
    "AND NVL(R.PARTITION_NAME, ' ') = NVL(S.PARTITION_NAME, ' ')) " +
    "ORDER BY S.OWNER, S.SEGMENT_NAME, S.PARTITION_NAME";

  /** user, max bytes, max blocks of the quotas on the tablespace */
  static final String m_userTbspQuota =
    "SELECT USERNAME, MAX_BYTES, MAX_BLOCKS FROM DBA_TS_QUOTAS WHERE TABLESPACE_NAME = ?";

  /** users whose default tablespace is the tablespace */
  static final String m_userDefaultTbsp =
    "SELECT USERNAME FROM DBA_USERS WHERE DEFAULT_TABLESPACE = ?";

  /** users given a quota on the tablespace, to take back */
  static final String m_userRevertTbspQuota =
    "SELECT USERNAME FROM DBA_TS_QUOTAS WHERE TABLESPACE_NAME = ?";

  /** object type, owner, name, partition name of partitioned objects whose default tablespace
   * is the tablespace (four binds, one per branch) */
  static final String m_objectDefaultTbsp =
    "SELECT 'TABLE', OWNER, TABLE_NAME, NULL FROM DBA_PART_TABLES WHERE DEF_TABLESPACE_NAME = ? " +
    "UNION ALL " +
    "SELECT 'INDEX', OWNER, INDEX_NAME, NULL FROM DBA_PART_INDEXES WHERE DEF_TABLESPACE_NAME = ? " +
    "UNION ALL " +
    "SELECT 'TABLE PARTITION', TABLE_OWNER, TABLE_NAME, PARTITION_NAME FROM DBA_TAB_PARTITIONS " +
    "WHERE COMPOSITE = 'YES' AND TABLESPACE_NAME = ? " +
    "UNION ALL " +
    "SELECT 'INDEX PARTITION', INDEX_OWNER, INDEX_NAME, PARTITION_NAME FROM DBA_IND_PARTITIONS " +
    "WHERE COMPOSITE = 'YES' AND TABLESPACE_NAME = ?";

  /**
   * An anonymous block that loads every segment of the tablespace into MGMT$REORG_OBJECTS, as
   * user specified objects (state 1). Online reorganization marks the rows for online
   * redefinition.
   */
  static String getPLSQLBlock(String tablespace, boolean online, String userTable)
  {
    String ts = tablespace == null ? "" : tablespace.replace("'", "''");
    return
      "DECLARE ts VARCHAR2(128) := '" + ts + "'; " +
      "BEGIN " +
      "INSERT INTO MGMT$REORG_OBJECTS (OBJ_NBR, OBJ_TYPE, OBJ_OWNER, OBJ_NAME, OBJ_STATE, " +
      "STORAGE_TYPE, PARTITION_TYPE, PARTITION_NAME, FLAGS, TABLESPACE, ONLINE_REORG_TYPE) " +
      "SELECT O.OBJECT_ID, DECODE(S.SEGMENT_TYPE, 'CLUSTER', 0, 'INDEX', 4, 'INDEX PARTITION', 4, " +
      "'INDEX SUBPARTITION', 4, 13), S.OWNER, S.SEGMENT_NAME, 1, " +
      "DECODE(S.SEGMENT_TYPE, 'LOBSEGMENT', 5, 'LOB PARTITION', 5, 'LOB SUBPARTITION', 5, 1), " +
      "DECODE(S.SEGMENT_TYPE, 'TABLE PARTITION', 1, 'INDEX PARTITION', 1, " +
      "'TABLE SUBPARTITION', 2, 'INDEX SUBPARTITION', 2, -1), S.PARTITION_NAME, 1, " +
      "S.TABLESPACE_NAME, " + (online ? "1" : "0") + " " +
      "FROM DBA_SEGMENTS S, DBA_OBJECTS O, " + userTable + " U " +
      "WHERE S.TABLESPACE_NAME = ts AND S.OWNER = O.OWNER AND S.SEGMENT_NAME = O.OBJECT_NAME " +
      "AND NVL(S.PARTITION_NAME, ' ') = NVL(O.SUBOBJECT_NAME, ' ') AND U.NAME = S.OWNER " +
      "AND S.SEGMENT_TYPE IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION', 'INDEX', " +
      "'INDEX PARTITION', 'INDEX SUBPARTITION', 'CLUSTER'); " +
      "END;";
  }

  /** (is nested, parent owner.name): whether a table (owner, name binds) is a nested table, and
   * its parent table */
  static String getParentTableInfo(String userTable)
  {
    return
      "SELECT DECODE(COUNT(*), 0, 0, 1), MAX(N.OWNER || '.' || N.PARENT_TABLE_NAME) " +
      "FROM DBA_NESTED_TABLES N, " + userTable + " U " +
      "WHERE U.NAME = N.OWNER AND N.OWNER = ? AND N.TABLE_NAME = ?";
  }

  // ---------------------------------------------------------------------------------------------
  // Loading the selected objects into MGMT$REORG_OBJECTS.
  // Object types: 0 cluster, 4 index, 13 table. Storage types: 1 table segment, 2 index segment,
  // 3 cluster segment, 4 overflow segment, 5 LOB segment. Partition types: -1 none, 1 partition,
  // 2 subpartition.
  // ---------------------------------------------------------------------------------------------

  private static final String INSERT_COLS =
    "INSERT INTO MGMT$REORG_OBJECTS (OBJ_NBR, OBJ_TYPE, OBJ_OWNER, OBJ_NAME, OBJ_STATE, OBJ_ORDER, " +
    "STORAGE_TYPE, PARTITION_TYPE, PARTITION_NAME, PARTITION_POSITION, COLUMN_NAME, FLAGS, " +
    "TABLESPACE, PCT_FREE, INI_TRANS, INITIAL_EXTENT, NEXT_EXTENT, PCT_INCREASE, MIN_EXTENTS, " +
    "MAX_EXTENTS, IS_ANALYZED, STAT1, STAT2, LOGGING, DEGREE) ";

  private static String objNbr(String userTable, String ownerCol, String nameCol, String subCol,
                               String objType)
  {
    return "(SELECT MIN(O.OBJECT_ID) FROM DBA_OBJECTS O, " + userTable + " U WHERE U.NAME = O.OWNER " +
           "AND O.OWNER = " + ownerCol + " AND O.OBJECT_NAME = " + nameCol +
           " AND NVL(O.SUBOBJECT_NAME, ' ') = NVL(" + subCol + ", ' ')" +
           " AND O.OBJECT_TYPE LIKE '" + objType + "%')";
  }

  private static String tableBranch(String userTable, String where, int flags)
  {
    return
      "SELECT " + objNbr(userTable, "T.OWNER", "T.TABLE_NAME", "NULL", "TABLE") +
      ", 13, T.OWNER, T.TABLE_NAME, ?, ?, 1, -1, NULL, NULL, NULL, " +
      "1 + " + flags + " + DECODE(T.CLUSTER_NAME, NULL, 0, 16) + DECODE(T.NESTED, 'YES', 512, 0)" +
      " + DECODE(T.SEGMENT_CREATED, 'NO', 2048, 0), " +
      "T.TABLESPACE_NAME, T.PCT_FREE, T.INI_TRANS, T.INITIAL_EXTENT, T.NEXT_EXTENT, " +
      "T.PCT_INCREASE, T.MIN_EXTENTS, T.MAX_EXTENTS, DECODE(T.LAST_ANALYZED, NULL, 0, 1), " +
      "T.NUM_ROWS, T.BLOCKS, DECODE(T.LOGGING, 'NO', 0, 1), " +
      "DECODE(TRIM(T.DEGREE), 'DEFAULT', -1, TO_NUMBER(TRIM(T.DEGREE))) " +
      "FROM DBA_TABLES T WHERE T.TABLE_NAME = ? AND T.OWNER = ? AND " + where;
  }

  /** four branches, each bound with (state, order, name, owner): heap tables, IOTs, clustered
   * tables and partitioned tables */
  static String getInsertTableSQL(String userTable)
  {
    return INSERT_COLS +
      tableBranch(userTable, "T.IOT_TYPE IS NULL AND T.CLUSTER_NAME IS NULL AND T.PARTITIONED = 'NO'", 0) +
      " UNION ALL " +
      tableBranch(userTable, "T.IOT_TYPE = 'IOT'", 2) +
      " UNION ALL " +
      tableBranch(userTable, "T.CLUSTER_NAME IS NOT NULL", 0) +
      " UNION ALL " +
      tableBranch(userTable, "T.PARTITIONED = 'YES'", 32);
  }

  /** as getInsertTableSQL, for masking in place: every table kind is one work item, the
   * queue tables are marked */
  static String getInsertTableSQLDM(String userTable)
  {
    String aq = " + DECODE((SELECT COUNT(*) FROM DBA_QUEUE_TABLES Q WHERE Q.OWNER = T.OWNER " +
                "AND Q.QUEUE_TABLE = T.TABLE_NAME), 0, 0, 128)";
    return INSERT_COLS +
      tableBranch(userTable, "T.IOT_TYPE IS NULL AND T.CLUSTER_NAME IS NULL AND T.PARTITIONED = 'NO'", 0).replace(
          "DECODE(T.NESTED, 'YES', 512, 0)", "DECODE(T.NESTED, 'YES', 512, 0)" + aq) +
      " UNION ALL " +
      tableBranch(userTable, "T.IOT_TYPE = 'IOT'", 2) +
      " UNION ALL " +
      tableBranch(userTable, "T.CLUSTER_NAME IS NOT NULL", 0) +
      " UNION ALL " +
      tableBranch(userTable, "T.PARTITIONED = 'YES'", 32);
  }

  private static String indexBranch(String userTable, String where, int flags)
  {
    return
      "SELECT " + objNbr(userTable, "I.OWNER", "I.INDEX_NAME", "NULL", "INDEX") +
      ", 4, I.OWNER, I.INDEX_NAME, 1, 0, 2, -1, NULL, NULL, NULL, " + (1 + flags) + ", " +
      "I.TABLESPACE_NAME, I.PCT_FREE, I.INI_TRANS, I.INITIAL_EXTENT, I.NEXT_EXTENT, " +
      "I.PCT_INCREASE, I.MIN_EXTENTS, I.MAX_EXTENTS, DECODE(I.LAST_ANALYZED, NULL, 0, 1), " +
      "I.LEAF_BLOCKS, I.NUM_ROWS, DECODE(I.LOGGING, 'NO', 0, 1), " +
      "DECODE(TRIM(I.DEGREE), 'DEFAULT', -1, TO_NUMBER(TRIM(I.DEGREE))) " +
      "FROM DBA_INDEXES I WHERE I.INDEX_NAME = ? AND I.OWNER = ? AND " + where;
  }

  /** three branches bound with (name, owner): plain indexes, IOT top indexes, partitioned */
  static String getInsertIndexSQL(String userTable)
  {
    return INSERT_COLS +
      indexBranch(userTable, "I.PARTITIONED = 'NO' AND I.INDEX_TYPE <> 'IOT - TOP'", 0) +
      " UNION ALL " +
      indexBranch(userTable, "I.INDEX_TYPE = 'IOT - TOP'", 2) +
      " UNION ALL " +
      indexBranch(userTable, "I.PARTITIONED = 'YES'", 32);
  }

  /** bound with (name, owner) */
  static String getInsertClusterSQL(String userTable)
  {
    return INSERT_COLS +
      "SELECT " + objNbr(userTable, "C.OWNER", "C.CLUSTER_NAME", "NULL", "CLUSTER") +
      ", 0, C.OWNER, C.CLUSTER_NAME, 1, 0, 3, -1, NULL, NULL, NULL, 1, " +
      "C.TABLESPACE_NAME, C.PCT_FREE, C.INI_TRANS, C.INITIAL_EXTENT, C.NEXT_EXTENT, " +
      "C.PCT_INCREASE, C.MIN_EXTENTS, C.MAX_EXTENTS, 0, NULL, NULL, 1, " +
      "DECODE(TRIM(C.DEGREE), 'DEFAULT', -1, TO_NUMBER(TRIM(C.DEGREE))) " +
      "FROM DBA_CLUSTERS C WHERE C.CLUSTER_NAME = ? AND C.OWNER = ?";
  }

  private static String tabPartBranch(String userTable, String tableType, String stateAndOrder,
                                      int storageType, String where)
  {
    return
      "SELECT " + objNbr(userTable, "P.TABLE_OWNER", "P.TABLE_NAME", "P.PARTITION_NAME", tableType) +
      ", 13, P.TABLE_OWNER, P.TABLE_NAME, " + stateAndOrder + ", " + storageType +
      ", 1, P.PARTITION_NAME, P.PARTITION_POSITION, NULL, 1, " +
      "P.TABLESPACE_NAME, P.PCT_FREE, P.INI_TRANS, P.INITIAL_EXTENT, P.NEXT_EXTENT, " +
      "P.PCT_INCREASE, P.MIN_EXTENT, P.MAX_EXTENT, DECODE(P.LAST_ANALYZED, NULL, 0, 1), " +
      "P.NUM_ROWS, P.BLOCKS, DECODE(P.LOGGING, 'NO', 0, 1), -1 " +
      "FROM DBA_TAB_PARTITIONS P WHERE P.TABLE_NAME = ? AND P.TABLE_OWNER = ? " +
      "AND P.PARTITION_NAME = ? AND " + where;
  }

  /** two branches bound with (state, order, name, owner, partition): heap and IOT partitions */
  static String getInsertTablePartitionSQL(String userTable)
  {
    return INSERT_COLS +
      tabPartBranch(userTable, "TABLE PARTITION", "?, ?", 1,
        "NOT EXISTS (SELECT 1 FROM DBA_TABLES T WHERE T.OWNER = P.TABLE_OWNER " +
        "AND T.TABLE_NAME = P.TABLE_NAME AND T.IOT_TYPE = 'IOT')") +
      " UNION ALL " +
      tabPartBranch(userTable, "TABLE PARTITION", "?, ?", 2,
        "EXISTS (SELECT 1 FROM DBA_TABLES T WHERE T.OWNER = P.TABLE_OWNER " +
        "AND T.TABLE_NAME = P.TABLE_NAME AND T.IOT_TYPE = 'IOT')");
  }

  /** bound with (state, name, owner, partition) */
  static String getInsertTablePartitionOverflowSQL(String userTable)
  {
    return INSERT_COLS +
      tabPartBranch(userTable, "TABLE PARTITION", "?, 0", 4,
        "EXISTS (SELECT 1 FROM DBA_TABLES T WHERE T.OWNER = P.TABLE_OWNER " +
        "AND T.IOT_NAME = P.TABLE_NAME AND T.IOT_TYPE = 'IOT_OVERFLOW')");
  }

  /** bound with (state, name, owner, subpartition) */
  static String getInsertTableSubpartitionSQL(String userTable)
  {
    return INSERT_COLS +
      "SELECT " + objNbr(userTable, "P.TABLE_OWNER", "P.TABLE_NAME", "P.SUBPARTITION_NAME", "TABLE SUBPARTITION") +
      ", 13, P.TABLE_OWNER, P.TABLE_NAME, ?, 0, 1, 2, P.SUBPARTITION_NAME, P.SUBPARTITION_POSITION, " +
      "NULL, 1, P.TABLESPACE_NAME, P.PCT_FREE, P.INI_TRANS, P.INITIAL_EXTENT, P.NEXT_EXTENT, " +
      "P.PCT_INCREASE, P.MIN_EXTENT, P.MAX_EXTENT, DECODE(P.LAST_ANALYZED, NULL, 0, 1), " +
      "P.NUM_ROWS, P.BLOCKS, DECODE(P.LOGGING, 'NO', 0, 1), -1 " +
      "FROM DBA_TAB_SUBPARTITIONS P WHERE P.TABLE_NAME = ? AND P.TABLE_OWNER = ? " +
      "AND P.SUBPARTITION_NAME = ?";
  }

  /** bound with (state, name, owner, partition, column) */
  static String getInsertTableLOBPartitionSQL(String userTable)
  {
    return INSERT_COLS +
      "SELECT " + objNbr(userTable, "L.TABLE_OWNER", "L.TABLE_NAME", "L.PARTITION_NAME", "TABLE PARTITION") +
      ", 13, L.TABLE_OWNER, L.TABLE_NAME, ?, 0, 5, 1, L.PARTITION_NAME, L.PARTITION_POSITION, " +
      "L.COLUMN_NAME, 1, L.TABLESPACE_NAME, NULL, NULL, L.INITIAL_EXTENT, L.NEXT_EXTENT, " +
      "L.PCT_INCREASE, L.MIN_EXTENTS, L.MAX_EXTENTS, 0, NULL, NULL, " +
      "DECODE(L.LOGGING, 'NO', 0, 1), -1 " +
      "FROM DBA_LOB_PARTITIONS L WHERE L.TABLE_NAME = ? AND L.TABLE_OWNER = ? " +
      "AND L.PARTITION_NAME = ? AND L.COLUMN_NAME = ?";
  }

  private static String indPartBranch(String userTable, String view, String partCol, int partType)
  {
    return
      "SELECT " + objNbr(userTable, "P.INDEX_OWNER", "P.INDEX_NAME", "P." + partCol, "INDEX") +
      ", 4, P.INDEX_OWNER, P.INDEX_NAME, 1, 0, 2, " + partType + ", P." + partCol + ", NULL, NULL, 1, " +
      "P.TABLESPACE_NAME, P.PCT_FREE, P.INI_TRANS, P.INITIAL_EXTENT, P.NEXT_EXTENT, " +
      "P.PCT_INCREASE, P.MIN_EXTENT, P.MAX_EXTENT, DECODE(P.LAST_ANALYZED, NULL, 0, 1), " +
      "P.LEAF_BLOCKS, P.NUM_ROWS, DECODE(P.LOGGING, 'NO', 0, 1), -1 " +
      "FROM " + view + " P WHERE P.INDEX_NAME = ? AND P.INDEX_OWNER = ? AND P." + partCol + " = ?";
  }

  /** bound with (name, owner, partition) */
  static String getInsertIndexPartitionSQL(String userTable)
  {
    return INSERT_COLS + indPartBranch(userTable, "DBA_IND_PARTITIONS", "PARTITION_NAME", 1);
  }

  /** bound with (name, owner, subpartition) */
  static String getInsertIndexSubpartitionSQL(String userTable)
  {
    return INSERT_COLS + indPartBranch(userTable, "DBA_IND_SUBPARTITIONS", "SUBPARTITION_NAME", 2);
  }

  /** the overflow segment of an IOT, bound with (name, owner) */
  static String getInsertIOTOverSQL(String userTable)
  {
    return INSERT_COLS +
      "SELECT " + objNbr(userTable, "T.OWNER", "T.IOT_NAME", "NULL", "TABLE") +
      ", 13, T.OWNER, T.IOT_NAME, 1, 0, 4, -1, NULL, NULL, NULL, 3, " +
      "T.TABLESPACE_NAME, T.PCT_FREE, T.INI_TRANS, T.INITIAL_EXTENT, T.NEXT_EXTENT, " +
      "T.PCT_INCREASE, T.MIN_EXTENTS, T.MAX_EXTENTS, 0, NULL, NULL, " +
      "DECODE(T.LOGGING, 'NO', 0, 1), -1 " +
      "FROM DBA_TABLES T WHERE T.IOT_NAME = ? AND T.OWNER = ? AND T.IOT_TYPE = 'IOT_OVERFLOW'";
  }

  /** the LOB segment of a column, bound with (table name, owner, column) */
  static String getInsertLobSQL(String userTable)
  {
    return INSERT_COLS +
      "SELECT " + objNbr(userTable, "L.OWNER", "L.TABLE_NAME", "NULL", "TABLE") +
      ", 13, L.OWNER, L.TABLE_NAME, 1, 0, 5, -1, NULL, NULL, L.COLUMN_NAME, 1, " +
      "L.TABLESPACE_NAME, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, " +
      "DECODE(L.LOGGING, 'NO', 0, 1), -1 " +
      "FROM DBA_LOBS L WHERE L.TABLE_NAME = ? AND L.OWNER = ? AND L.COLUMN_NAME = ?";
  }

  // ---------------------------------------------------------------------------------------------
  // Work on the loaded objects. Engine flag bits beyond those of the loaders: 0x1000 masked
  // columns, 0x2000 LONG column, 0x4000 LONG column that cannot be copied, 0x8000 LOB column.
  // ---------------------------------------------------------------------------------------------

  /** type, name, owner, partition type, storage type, partition, column, flags, tablespace,
   * block size, min extent, pct free, ini trans, initial, next, pct increase, min, max extents,
   * analyzed, stat1, stat2, online type, logging, degree; grouped by object */
  static final String m_getDepObjects =
    "SELECT OBJ_TYPE, OBJ_NAME, OBJ_OWNER, PARTITION_TYPE, STORAGE_TYPE, PARTITION_NAME, " +
    "COLUMN_NAME, FLAGS, TABLESPACE, TBSP_BLOCK_SIZE, TBSP_MIN_EXT_LEN, PCT_FREE, INI_TRANS, " +
    "INITIAL_EXTENT, NEXT_EXTENT, PCT_INCREASE, MIN_EXTENTS, MAX_EXTENTS, IS_ANALYZED, STAT1, " +
    "STAT2, ONLINE_REORG_TYPE, LOGGING, DEGREE FROM MGMT$REORG_OBJECTS " +
    "ORDER BY OBJ_ORDER, OBJ_TYPE, OBJ_OWNER, OBJ_NAME, STORAGE_TYPE, PARTITION_POSITION";

  /** serial degree for the tables with LONG columns, which cannot be copied in parallel */
  static final String m_updateDegreeForLongsEtc =
    "UPDATE MGMT$REORG_OBJECTS SET DEGREE = 1 WHERE BITAND(FLAGS, 8192) <> 0";

  static final String m_checkLongsSQL =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 8192 WHERE OBJ_TYPE = 13 " +
    "AND BITAND(FLAGS, 8192) = 0 AND EXISTS (SELECT 1 FROM DBA_TAB_COLUMNS C " +
    "WHERE C.OWNER = R.OBJ_OWNER AND C.TABLE_NAME = R.OBJ_NAME " +
    "AND C.DATA_TYPE IN ('LONG', 'LONG RAW'))";

  static final String m_checkIlegalLongsSQL =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 16384 WHERE OBJ_TYPE = 13 " +
    "AND BITAND(FLAGS, 8192) <> 0 AND BITAND(FLAGS, 16384) = 0 " +
    "AND (BITAND(FLAGS, 2) <> 0 OR BITAND(FLAGS, 16) <> 0 OR PARTITION_TYPE <> -1)";

  /** owner, name, type of the tables with LONG columns */
  static final String m_getLongsSQL =
    "SELECT DISTINCT OBJ_OWNER, OBJ_NAME, OBJ_TYPE FROM MGMT$REORG_OBJECTS " +
    "WHERE BITAND(FLAGS, 8192) <> 0 ORDER BY OBJ_OWNER, OBJ_NAME";

  static final String m_checkLOBsSQL =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 32768 WHERE OBJ_TYPE = 13 " +
    "AND BITAND(FLAGS, 32768) = 0 AND EXISTS (SELECT 1 FROM DBA_LOBS L " +
    "WHERE L.OWNER = R.OBJ_OWNER AND L.TABLE_NAME = R.OBJ_NAME)";

  /** owner, name, type of the tables with LOB columns */
  static final String m_getLOBsSQL =
    "SELECT DISTINCT OBJ_OWNER, OBJ_NAME, OBJ_TYPE FROM MGMT$REORG_OBJECTS " +
    "WHERE BITAND(FLAGS, 32768) <> 0 ORDER BY OBJ_OWNER, OBJ_NAME";

  /** number of LOB columns of a table (name, owner binds) */
  static final String m_checkLOBsSCRIPTGENSQL =
    "SELECT COUNT(*) FROM DBA_LOBS WHERE TABLE_NAME = ? AND OWNER = ?";

  static final String m_checkMaskingSQL =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 4096 WHERE OBJ_TYPE = 13 " +
    "AND BITAND(FLAGS, 4096) = 0 AND EXISTS (SELECT 1 FROM MGMT$MASK_ARRAY_LIST M " +
    "WHERE M.OWNER = R.OBJ_OWNER AND M.TABLE_NAME = R.OBJ_NAME)";

  /** owner, name, type of the tables with masked columns */
  static final String m_getMaskingSQL =
    "SELECT DISTINCT OBJ_OWNER, OBJ_NAME, OBJ_TYPE FROM MGMT$REORG_OBJECTS " +
    "WHERE BITAND(FLAGS, 4096) <> 0 ORDER BY OBJ_OWNER, OBJ_NAME";

  /** owner, name of the reference partitioned children and owner, name of their parents */
  static final String m_getRefPartitionSQL =
    "SELECT C.OWNER, C.TABLE_NAME, P.OWNER, P.TABLE_NAME FROM DBA_PART_TABLES T, " +
    "DBA_CONSTRAINTS C, DBA_CONSTRAINTS P, MGMT$REORG_OBJECTS R " +
    "WHERE T.PARTITIONING_TYPE = 'REFERENCE' AND T.OWNER = C.OWNER AND T.TABLE_NAME = C.TABLE_NAME " +
    "AND C.CONSTRAINT_NAME = T.REF_PTN_CONSTRAINT_NAME AND C.R_OWNER = P.OWNER " +
    "AND C.R_CONSTRAINT_NAME = P.CONSTRAINT_NAME AND R.OBJ_TYPE = 13 " +
    "AND ((R.OBJ_OWNER = C.OWNER AND R.OBJ_NAME = C.TABLE_NAME) " +
    "OR (R.OBJ_OWNER = P.OWNER AND R.OBJ_NAME = P.TABLE_NAME))";

  /** marks a table (owner, name binds) to be moved with ALTER TABLE MOVE */
  static final String m_setTableALTERMOVE =
    "UPDATE MGMT$REORG_OBJECTS SET ONLINE_REORG_TYPE = 0 WHERE OBJ_TYPE = 13 " +
    "AND OBJ_OWNER = ? AND OBJ_NAME = ?";

  /** owner, name of the selected index partitions' indexes whose every partition is selected:
   * mark the whole object */
  static final String m_propRebuildToPartitions =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 32 WHERE PARTITION_TYPE = -1 " +
    "AND BITAND(FLAGS, 32) = 0 AND EXISTS (SELECT 1 FROM MGMT$REORG_OBJECTS P " +
    "WHERE P.OBJ_TYPE = R.OBJ_TYPE AND P.OBJ_OWNER = R.OBJ_OWNER AND P.OBJ_NAME = R.OBJ_NAME " +
    "AND P.PARTITION_TYPE <> -1)";

  static final String m_propRebuildToPartitionsDM =
    "UPDATE MGMT$REORG_OBJECTS R SET FLAGS = FLAGS + 32 WHERE PARTITION_TYPE = -1 " +
    "AND OBJ_TYPE = 13 AND BITAND(FLAGS, 32) = 0 AND EXISTS (SELECT 1 FROM MGMT$REORG_OBJECTS P " +
    "WHERE P.OBJ_TYPE = R.OBJ_TYPE AND P.OBJ_OWNER = R.OBJ_OWNER AND P.OBJ_NAME = R.OBJ_NAME " +
    "AND P.PARTITION_TYPE <> -1)";

  static final String m_removeTopEntriesForPObjects =
    "DELETE FROM MGMT$REORG_OBJECTS R WHERE PARTITION_TYPE = -1 AND STORAGE_TYPE IN (1, 2) " +
    "AND EXISTS (SELECT 1 FROM MGMT$REORG_OBJECTS P WHERE P.OBJ_TYPE = R.OBJ_TYPE " +
    "AND P.OBJ_OWNER = R.OBJ_OWNER AND P.OBJ_NAME = R.OBJ_NAME AND P.PARTITION_TYPE <> -1)";

  static final String m_getSYSDATE =
    "SELECT TO_CHAR(SYSDATE, 'YYYY-MM-DD HH24:MI:SS') FROM DUAL";

  /** checks that a table (owner, name binds) can be redefined online by primary key;
   * raises ORA-12089 when the table has no primary key */
  static final String m_canRedef =
    "BEGIN DBMS_REDEFINITION.CAN_REDEF_TABLE(?, ?, DBMS_REDEFINITION.CONS_USE_PK); END;";

  /** checks that a table (owner, name binds) can be redefined online by rowid */
  static final String m_canRedefRowid =
    "BEGIN DBMS_REDEFINITION.CAN_REDEF_TABLE(?, ?, DBMS_REDEFINITION.CONS_USE_ROWID); END;";

  /** owner, name of the index backing a constraint (owner, constraint name binds) */
  static final String m_getMaskMatchingConstraintsSQL =
    "SELECT INDEX_OWNER, INDEX_NAME FROM DBA_CONSTRAINTS " +
    "WHERE OWNER = ? AND CONSTRAINT_NAME = ? AND INDEX_NAME IS NOT NULL";
}
