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

  // ---------------------------------------------------------------------------------------------
  // Clusters: the tables and the index of the clusters in the work list
  // ---------------------------------------------------------------------------------------------

  /** cluster owner, cluster name, object number, type (13 table, 4 index), owner, name, base
   * object number (the cluster's), tablespace, block size, min extent length, pct free, ini trans,
   * initial, next, pct increase, min, max extents, analyzed, stat1, stat2; grouped by cluster */
  static String getClusterDependents(String userTable)
  {
    String clusters =
      "(SELECT DISTINCT OBJ_OWNER, OBJ_NAME, OBJ_NBR FROM MGMT$REORG_OBJECTS WHERE OBJ_TYPE = 0) R";
    return
      "SELECT R.OBJ_OWNER, R.OBJ_NAME, " + objNbr(userTable, "T.OWNER", "T.TABLE_NAME", "NULL", "TABLE") +
      ", 13, T.OWNER, T.TABLE_NAME, R.OBJ_NBR, T.TABLESPACE_NAME, TS.BLOCK_SIZE, TS.MIN_EXTLEN, " +
      "T.PCT_FREE, T.INI_TRANS, T.INITIAL_EXTENT, T.NEXT_EXTENT, T.PCT_INCREASE, T.MIN_EXTENTS, " +
      "T.MAX_EXTENTS, DECODE(T.LAST_ANALYZED, NULL, 0, 1), T.NUM_ROWS, T.BLOCKS " +
      "FROM " + clusters + ", DBA_TABLES T, DBA_TABLESPACES TS " +
      "WHERE T.OWNER = R.OBJ_OWNER AND T.CLUSTER_NAME = R.OBJ_NAME " +
      "AND TS.TABLESPACE_NAME (+) = T.TABLESPACE_NAME " +
      "UNION ALL " +
      "SELECT R.OBJ_OWNER, R.OBJ_NAME, " + objNbr(userTable, "I.OWNER", "I.INDEX_NAME", "NULL", "INDEX") +
      ", 4, I.OWNER, I.INDEX_NAME, R.OBJ_NBR, I.TABLESPACE_NAME, TS.BLOCK_SIZE, TS.MIN_EXTLEN, " +
      "I.PCT_FREE, I.INI_TRANS, I.INITIAL_EXTENT, I.NEXT_EXTENT, I.PCT_INCREASE, I.MIN_EXTENTS, " +
      "I.MAX_EXTENTS, DECODE(I.LAST_ANALYZED, NULL, 0, 1), I.LEAF_BLOCKS, I.NUM_ROWS " +
      "FROM " + clusters + ", DBA_INDEXES I, DBA_TABLESPACES TS " +
      "WHERE I.TABLE_OWNER = R.OBJ_OWNER AND I.TABLE_NAME = R.OBJ_NAME AND I.TABLE_TYPE = 'CLUSTER' " +
      "AND TS.TABLESPACE_NAME (+) = I.TABLESPACE_NAME " +
      "ORDER BY 1, 2, 4, 5, 6";
  }

  /** adds a clustered table that was not selected, bound with (object number, type, owner, name,
   * base object number, tablespace, block size, min extent length, pct free, ini trans, initial,
   * next, pct increase, min, max extents, analyzed, stat1, stat2); dropped and recreated offline */
  static final String m_addClusterTableSQL =
    "INSERT INTO MGMT$REORG_OBJECTS (OBJ_NBR, OBJ_TYPE, OBJ_OWNER, OBJ_NAME, BASE_OBJ_NBR, " +
    "TABLESPACE, TBSP_BLOCK_SIZE, TBSP_MIN_EXT_LEN, PCT_FREE, INI_TRANS, INITIAL_EXTENT, " +
    "NEXT_EXTENT, PCT_INCREASE, MIN_EXTENTS, MAX_EXTENTS, IS_ANALYZED, STAT1, STAT2, OBJ_STATE, " +
    "STORAGE_TYPE, PARTITION_TYPE, FLAGS) " +
    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 1, -1, 16)";

  /** marks a selected table (owner, name binds) as clustered */
  static final String m_updateClusterTableSQL =
    "UPDATE MGMT$REORG_OBJECTS SET FLAGS = FLAGS + 16 WHERE OBJ_TYPE = 13 " +
    "AND OBJ_OWNER = ? AND OBJ_NAME = ? AND BITAND(FLAGS, 16) = 0";

  // ---------------------------------------------------------------------------------------------
  // Foreign keys, source objects, grants, materialized view logs and comments of the tables in
  // the work list
  // ---------------------------------------------------------------------------------------------

  /** the distinct tables of the work list, as R */
  private static final String REORG_TABLES =
    "(SELECT DISTINCT OBJ_OWNER, OBJ_NAME FROM MGMT$REORG_OBJECTS WHERE OBJ_TYPE = 13) R";

  private static String refConstraints(String extraWhere)
  {
    return
      "SELECT REFD.OWNER, REFD.TABLE_NAME, REFR.OWNER, REFR.TABLE_NAME, REFR.CONSTRAINT_NAME, " +
      "RC.POSITION, RC.COLUMN_NAME, REFD.CONSTRAINT_NAME, REFR.DELETE_RULE, REFR.STATUS, " +
      "REFR.DEFERRABLE, REFR.DEFERRED, REFR.VALIDATED, REFR.RELY, DC.COLUMN_NAME, REFR.GENERATED \n" +
      "FROM DBA_CONSTRAINTS REFR, DBA_CONSTRAINTS REFD, DBA_CONS_COLUMNS RC, DBA_CONS_COLUMNS DC, " +
      REORG_TABLES + " \n" +
      "WHERE REFR.CONSTRAINT_TYPE = 'R' AND REFR.R_OWNER = REFD.OWNER " +
      "AND REFR.R_CONSTRAINT_NAME = REFD.CONSTRAINT_NAME " +
      "AND REFD.OWNER = R.OBJ_OWNER AND REFD.TABLE_NAME = R.OBJ_NAME " +
      "AND RC.OWNER = REFR.OWNER AND RC.CONSTRAINT_NAME = REFR.CONSTRAINT_NAME " +
      "AND RC.TABLE_NAME = REFR.TABLE_NAME " +
      "AND DC.OWNER = REFD.OWNER AND DC.CONSTRAINT_NAME = REFD.CONSTRAINT_NAME " +
      "AND DC.TABLE_NAME = REFD.TABLE_NAME AND DC.POSITION = RC.POSITION \n" +
      extraWhere +
      "ORDER BY 1, 2, 3, 4, 5, 6";
  }

  /** the foreign keys referencing the tables of the work list, one row a column: parent owner,
   * parent table, child owner, child table, constraint, position, column, parent constraint,
   * delete rule, status, deferrable, deferred, validated, rely, parent column, generated */
  static final String m_getRefConstraintsSQL = refConstraints("");

  /** as m_getRefConstraintsSQL, for masking in place; the condition (on the child constraint
   * REFR) leaves out the constraints of reference partitioning */
  static String m_getRefConstraintsSQLDM(String refPtnQry)
  {
    return refConstraints(refPtnQry == null ? "" : refPtnQry);
  }

  /** the engine type of a dictionary object type# (obj$): 17 view, 12 synonym, 7 procedure,
   * 3 function, 5 package, 6 package body, 15 trigger, 23 type, 24 type body, 22 materialized
   * view; -1 for any other */
  private static String engineTypeOfTypeNo(String col)
  {
    return "DECODE(" + col + ", 4, 17, 5, 12, 7, 7, 8, 3, 9, 5, 11, 6, 12, 15, 13, 23, 14, 24, " +
           "42, 22, -1)";
  }

  /** the source objects depending on the tables of the work list, read from the dictionary base
   * tables: table owner, table name, engine type, name, owner, status (obj$: 1 valid, 0 n/a) of
   * the dependent; grouped by table */
  static String getTableDepSourceObjectsSQL(String objTable, String userTable)
  {
    return
      "SELECT DISTINCT R.OBJ_OWNER, R.OBJ_NAME, " + engineTypeOfTypeNo("DO.TYPE#") +
      ", DO.NAME, DU.NAME, DO.STATUS " +
      "FROM " + REORG_TABLES + ", " + userTable + " PU, " + objTable + " PO, SYS.DEPENDENCY$ D, " +
      objTable + " DO, " + userTable + " DU " +
      "WHERE PU.NAME = R.OBJ_OWNER AND PO.OWNER# = PU.USER# AND PO.NAME = R.OBJ_NAME " +
      "AND PO.TYPE# = 2 AND D.P_OBJ# = PO.OBJ# AND DO.OBJ# = D.D_OBJ# AND DU.USER# = DO.OWNER# " +
      "ORDER BY 1, 2";
  }

  /** as getTableDepSourceObjectsSQL, for masking in place: also the triggers defined on the
   * tables (trigger$ base object), which must be handled while the data is masked */
  static String getTableDepSourceObjectsSQL2(String objTable, String userTable)
  {
    return
      "SELECT R.OBJ_OWNER, R.OBJ_NAME, " + engineTypeOfTypeNo("DO.TYPE#") +
      ", DO.NAME, DU.NAME, DO.STATUS " +
      "FROM " + REORG_TABLES + ", " + userTable + " PU, " + objTable + " PO, SYS.DEPENDENCY$ D, " +
      objTable + " DO, " + userTable + " DU " +
      "WHERE PU.NAME = R.OBJ_OWNER AND PO.OWNER# = PU.USER# AND PO.NAME = R.OBJ_NAME " +
      "AND PO.TYPE# = 2 AND D.P_OBJ# = PO.OBJ# AND DO.OBJ# = D.D_OBJ# AND DU.USER# = DO.OWNER# " +
      "UNION " +
      "SELECT R.OBJ_OWNER, R.OBJ_NAME, 15, DO.NAME, DU.NAME, DO.STATUS " +
      "FROM " + REORG_TABLES + ", " + userTable + " PU, " + objTable + " PO, SYS.TRIGGER$ TG, " +
      objTable + " DO, " + userTable + " DU " +
      "WHERE PU.NAME = R.OBJ_OWNER AND PO.OWNER# = PU.USER# AND PO.NAME = R.OBJ_NAME " +
      "AND PO.TYPE# = 2 AND TG.BASEOBJECT = PO.OBJ# AND DO.OBJ# = TG.OBJ# AND DU.USER# = DO.OWNER# " +
      "ORDER BY 1, 2";
  }

  /** engine type, owner, name of the objects depending on one source object, bound with (type
   * name, owner, name) of the object and the same again to leave the object itself out */
  static final String s_getDepsForOneSourceObjectSQL =
    "SELECT DISTINCT DECODE(D.TYPE, 'FUNCTION', 3, 'PACKAGE', 5, 'PACKAGE BODY', 6, " +
    "'PROCEDURE', 7, 'SYNONYM', 12, 'TRIGGER', 15, 'VIEW', 17, 'MATERIALIZED VIEW', 22, " +
    "'TYPE', 23, 'TYPE BODY', 24, -1), D.OWNER, D.NAME FROM DBA_DEPENDENCIES D " +
    "WHERE D.REFERENCED_TYPE = ? AND D.REFERENCED_OWNER = ? AND D.REFERENCED_NAME = ? " +
    "AND D.REFERENCED_LINK_NAME IS NULL " +
    "AND NOT (D.TYPE = ? AND D.OWNER = ? AND D.NAME = ?) " +
    "ORDER BY 2, 3";

  /** the grants on the tables of the work list: owner, table, grantor, grantee, privilege,
   * column (null for the whole table), grantable; one grant's rows together */
  static final String m_getGrantsOnTableSQL =
    "SELECT P.OWNER, P.TABLE_NAME, P.GRANTOR, P.GRANTEE, P.PRIVILEGE, NULL, P.GRANTABLE " +
    "FROM DBA_TAB_PRIVS P, " + REORG_TABLES + " " +
    "WHERE P.OWNER = R.OBJ_OWNER AND P.TABLE_NAME = R.OBJ_NAME " +
    "UNION ALL " +
    "SELECT C.OWNER, C.TABLE_NAME, C.GRANTOR, C.GRANTEE, C.PRIVILEGE, C.COLUMN_NAME, C.GRANTABLE " +
    "FROM DBA_COL_PRIVS C, " + REORG_TABLES + " " +
    "WHERE C.OWNER = R.OBJ_OWNER AND C.TABLE_NAME = R.OBJ_NAME " +
    "ORDER BY 1, 2, 3, 4, 5, 6";

  /** owner, master table, log table of the materialized view logs on the tables of the work
   * list */
  static final String m_getMViewLogSQL =
    "SELECT L.LOG_OWNER, L.MASTER, L.LOG_TABLE FROM DBA_MVIEW_LOGS L, " + REORG_TABLES + " " +
    "WHERE L.LOG_OWNER = R.OBJ_OWNER AND L.MASTER = R.OBJ_NAME ORDER BY 1, 2";

  /** owner, table, column (null for the table comment), comment of the tables of the work list */
  static final String m_getCommentsSQL =
    "SELECT C.OWNER, C.TABLE_NAME, NULL, C.COMMENTS FROM DBA_TAB_COMMENTS C, " + REORG_TABLES + " " +
    "WHERE C.OWNER = R.OBJ_OWNER AND C.TABLE_NAME = R.OBJ_NAME AND C.TABLE_TYPE = 'TABLE' " +
    "AND C.COMMENTS IS NOT NULL " +
    "UNION ALL " +
    "SELECT C.OWNER, C.TABLE_NAME, C.COLUMN_NAME, C.COMMENTS FROM DBA_COL_COMMENTS C, " +
    REORG_TABLES + " " +
    "WHERE C.OWNER = R.OBJ_OWNER AND C.TABLE_NAME = R.OBJ_NAME AND C.COMMENTS IS NOT NULL " +
    "ORDER BY 1, 2, 3 NULLS FIRST";

  // ---------------------------------------------------------------------------------------------
  // Indexes depending on the tables of the work list. One row an index segment: table owner,
  // table name, index owner, index name, partition, partitioning type (0 not partitioned,
  // 2 global, 3 local), storage type (1 segment, 2 partition, 6 subpartition), tablespace, block
  // size, min extent length, pct free, initial, next, pct increase, min, max extents, analyzed,
  // stat1, stat2, online reorganization type, logging, degree; then a sort position. Grouped by
  // table and index.
  // ---------------------------------------------------------------------------------------------

  /** online reorganization type of an index: 1 cluster index, 2 bitmap, 3 online reorganizable,
   * 4 index-organized table, 0 other (domain indexes) */
  private static final String INDEX_ONLINE_TYPE =
    "DECODE(I.INDEX_TYPE, 'CLUSTER', 1, 'BITMAP', 2, 'FUNCTION-BASED BITMAP', 2, 'NORMAL', 3, " +
    "'NORMAL/REV', 3, 'FUNCTION-BASED NORMAL', 3, 'FUNCTION-BASED NORMAL/REV', 3, 'IOT - TOP', 4, 0)";

  private static final String INDEX_DEGREE =
    "DECODE(TRIM(I.DEGREE), 'DEFAULT', -1, TO_NUMBER(TRIM(I.DEGREE)))";

  /** the select list of an index segment row; S is the view holding the segment's storage */
  private static String indexRow(String tabOwner, String tabName, String partName, String partType,
                                 int storageType, String minExt, String maxExt, String onlineType,
                                 String position)
  {
    return
      "SELECT " + tabOwner + ", " + tabName + ", I.OWNER, I.INDEX_NAME, " + partName + ", " +
      partType + ", " + storageType + ", S.TABLESPACE_NAME, TS.BLOCK_SIZE, TS.MIN_EXTLEN, " +
      "S.PCT_FREE, S.INITIAL_EXTENT, S.NEXT_EXTENT, S.PCT_INCREASE, S." + minExt + ", S." + maxExt +
      ", DECODE(S.LAST_ANALYZED, NULL, 0, 1), S.LEAF_BLOCKS, S.NUM_ROWS, " + onlineType +
      ", DECODE(S.LOGGING, 'NO', 0, 1), " + INDEX_DEGREE + ", " + position + " ";
  }

  /** the views joining the indexes I to the tables T of the work list */
  private static String indexOnTable(String userTable)
  {
    return
      "FROM " + REORG_TABLES + ", DBA_TABLES T, DBA_INDEXES I, " + userTable + " U, ";
  }

  /** the conditions joining the indexes I to the tables T of the work list */
  private static String indexOnTableWhere(String partitioned)
  {
    return
      "WHERE T.OWNER = R.OBJ_OWNER AND T.TABLE_NAME = R.OBJ_NAME AND T.PARTITIONED = '" +
      partitioned + "' AND I.TABLE_OWNER = T.OWNER AND I.TABLE_NAME = T.TABLE_NAME " +
      "AND U.NAME = I.OWNER AND I.INDEX_TYPE NOT IN ('LOB', 'IOT - TOP', 'CLUSTER') " +
      "AND TS.TABLESPACE_NAME (+) = S.TABLESPACE_NAME ";
  }

  /** true for a local index partition at position pos whose table partition is reorganized:
   * the whole table, all its partitions, that partition or one of its subpartitions */
  private static String localPartitionSelected(String pos)
  {
    return
      "EXISTS (SELECT 1 FROM MGMT$REORG_OBJECTS O WHERE O.OBJ_TYPE = 13 AND O.OBJ_OWNER = T.OWNER " +
      "AND O.OBJ_NAME = T.TABLE_NAME AND (O.PARTITION_TYPE = -1 OR BITAND(O.FLAGS, 32) <> 0 " +
      "OR (O.PARTITION_TYPE = 1 AND O.PARTITION_POSITION = " + pos + ") " +
      "OR (O.PARTITION_TYPE = 2 AND EXISTS (SELECT 1 FROM DBA_TAB_SUBPARTITIONS TSP, " +
      "DBA_TAB_PARTITIONS TP WHERE TSP.TABLE_OWNER = T.OWNER AND TSP.TABLE_NAME = T.TABLE_NAME " +
      "AND TSP.SUBPARTITION_NAME = O.PARTITION_NAME AND TP.TABLE_OWNER = T.OWNER " +
      "AND TP.TABLE_NAME = T.TABLE_NAME AND TP.PARTITION_NAME = TSP.PARTITION_NAME " +
      "AND TP.PARTITION_POSITION = " + pos + "))))";
  }

  /** the indexes of the non-partitioned tables of the work list: their segments, or the
   * partitions of the (global) partitioned ones */
  static String getDepIndexesQuery_NonPartTables(String userTable)
  {
    return
      indexRow("T.OWNER", "T.TABLE_NAME", "NULL", "0", 1, "MIN_EXTENTS", "MAX_EXTENTS",
               INDEX_ONLINE_TYPE, "0") +
      indexOnTable(userTable) + "DBA_INDEXES S, DBA_TABLESPACES TS " +
      indexOnTableWhere("NO") + "AND S.OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME " +
      "AND I.PARTITIONED = 'NO' " +
      "UNION ALL " +
      indexRow("T.OWNER", "T.TABLE_NAME", "S.PARTITION_NAME", "2", 2, "MIN_EXTENT", "MAX_EXTENT",
               INDEX_ONLINE_TYPE, "S.PARTITION_POSITION") +
      indexOnTable(userTable) + "DBA_IND_PARTITIONS S, DBA_TABLESPACES TS " +
      indexOnTableWhere("NO") + "AND S.INDEX_OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME " +
      "AND I.PARTITIONED = 'YES'" +
      " ORDER BY 1, 2, 3, 4, 23";
  }

  /** the indexes of the partitioned tables of the work list: the segments of the
   * non-partitioned (global) ones, all partitions of the global partitioned ones, and the
   * partitions or subpartitions of the local ones whose table partitions are reorganized */
  static String getDepIndexesQuery_PartTables(String userTable)
  {
    String partType = "DECODE(PI.LOCALITY, 'LOCAL', 3, 2)";
    return
      indexRow("T.OWNER", "T.TABLE_NAME", "NULL", "0", 1, "MIN_EXTENTS", "MAX_EXTENTS",
               INDEX_ONLINE_TYPE, "0") +
      indexOnTable(userTable) + "DBA_INDEXES S, DBA_TABLESPACES TS " +
      indexOnTableWhere("YES") + "AND S.OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME " +
      "AND I.PARTITIONED = 'NO' " +
      "UNION ALL " +
      indexRow("T.OWNER", "T.TABLE_NAME", "S.PARTITION_NAME", partType, 2, "MIN_EXTENT",
               "MAX_EXTENT", INDEX_ONLINE_TYPE, "S.PARTITION_POSITION") +
      indexOnTable(userTable) + "DBA_PART_INDEXES PI, DBA_IND_PARTITIONS S, DBA_TABLESPACES TS " +
      indexOnTableWhere("YES") + "AND PI.OWNER = I.OWNER AND PI.INDEX_NAME = I.INDEX_NAME " +
      "AND S.INDEX_OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME AND S.COMPOSITE = 'NO' " +
      "AND (PI.LOCALITY = 'GLOBAL' OR " + localPartitionSelected("S.PARTITION_POSITION") + ") " +
      "UNION ALL " +
      indexRow("T.OWNER", "T.TABLE_NAME", "S.SUBPARTITION_NAME", partType, 6, "MIN_EXTENT",
               "MAX_EXTENT", INDEX_ONLINE_TYPE, "P.PARTITION_POSITION * 100000 + S.SUBPARTITION_POSITION") +
      indexOnTable(userTable) +
      "DBA_PART_INDEXES PI, DBA_IND_PARTITIONS P, DBA_IND_SUBPARTITIONS S, DBA_TABLESPACES TS " +
      indexOnTableWhere("YES") + "AND PI.OWNER = I.OWNER AND PI.INDEX_NAME = I.INDEX_NAME " +
      "AND P.INDEX_OWNER = I.OWNER AND P.INDEX_NAME = I.INDEX_NAME " +
      "AND S.INDEX_OWNER = P.INDEX_OWNER AND S.INDEX_NAME = P.INDEX_NAME " +
      "AND S.PARTITION_NAME = P.PARTITION_NAME " +
      "AND (PI.LOCALITY = 'GLOBAL' OR " + localPartitionSelected("P.PARTITION_POSITION") + ")" +
      " ORDER BY 1, 2, 3, 4, 23";
  }

  /** the bitmap join indexes joining the tables of the work list to another table (the one the
   * index is on): the table of the work list, then the index segments as in the queries above,
   * online reorganization type 6 */
  static String getBJIsOnTableSQL(String userTable)
  {
    String joinTables =
      "(SELECT INDEX_OWNER, INDEX_NAME, INNER_TABLE_OWNER TAB_OWNER, INNER_TABLE_NAME TAB_NAME " +
      "FROM DBA_JOIN_IND_COLUMNS UNION " +
      "SELECT INDEX_OWNER, INDEX_NAME, OUTER_TABLE_OWNER, OUTER_TABLE_NAME " +
      "FROM DBA_JOIN_IND_COLUMNS) J";
    String from =
      "FROM " + REORG_TABLES + ", " + joinTables + ", DBA_INDEXES I, " + userTable + " U, ";
    String where =
      "WHERE J.TAB_OWNER = R.OBJ_OWNER AND J.TAB_NAME = R.OBJ_NAME AND I.OWNER = J.INDEX_OWNER " +
      "AND I.INDEX_NAME = J.INDEX_NAME AND I.JOIN_INDEX = 'YES' " +
      "AND NOT (I.TABLE_OWNER = J.TAB_OWNER AND I.TABLE_NAME = J.TAB_NAME) AND U.NAME = I.OWNER " +
      "AND TS.TABLESPACE_NAME (+) = S.TABLESPACE_NAME ";
    return
      indexRow("J.TAB_OWNER", "J.TAB_NAME", "NULL", "0", 1, "MIN_EXTENTS", "MAX_EXTENTS", "6", "0") +
      from + "DBA_INDEXES S, DBA_TABLESPACES TS " +
      where + "AND S.OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME AND I.PARTITIONED = 'NO' " +
      "UNION ALL " +
      indexRow("J.TAB_OWNER", "J.TAB_NAME", "S.PARTITION_NAME", "DECODE(PI.LOCALITY, 'LOCAL', 3, 2)",
               2, "MIN_EXTENT", "MAX_EXTENT", "6", "S.PARTITION_POSITION") +
      from + "DBA_PART_INDEXES PI, DBA_IND_PARTITIONS S, DBA_TABLESPACES TS " +
      where + "AND PI.OWNER = I.OWNER AND PI.INDEX_NAME = I.INDEX_NAME " +
      "AND S.INDEX_OWNER = I.OWNER AND S.INDEX_NAME = I.INDEX_NAME" +
      " ORDER BY 1, 2, 3, 4, 23";
  }

  // ---------------------------------------------------------------------------------------------
  // Masking in place: steps that drop a table's constraints. They are MessageFormat patterns
  // ({0} owner, {1} table, quotes doubled) run as one PL/SQL step each.
  // ---------------------------------------------------------------------------------------------

  /** a PL/SQL step dropping every foreign key that references the table {0}.{1}; the condition
   * (on the child constraint REFR) keeps the constraints of reference partitioning */
  static String s_dropFKConstraints(String refPtnQry)
  {
    return
      "BEGIN\n" +
      "  FOR c IN (SELECT refr.owner, refr.table_name, refr.constraint_name\n" +
      "              FROM dba_constraints refr, dba_constraints refd\n" +
      "             WHERE refr.constraint_type = ''R''\n" +
      "               AND refr.r_owner = refd.owner\n" +
      "               AND refr.r_constraint_name = refd.constraint_name\n" +
      "               AND refd.owner = ''{0}''\n" +
      "               AND refd.table_name = ''{1}''\n" +
      (refPtnQry == null ? "" : refPtnQry) +
      "           ) LOOP\n" +
      "    EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
      "      c.table_name || ''\" DROP CONSTRAINT \"'' || c.constraint_name || ''\"'';\n" +
      "  END LOOP;\n" +
      "END;";
  }

  /** the head of a PL/SQL step over the primary key, unique and check constraints of the table
   * {0}.{1} that are recreated after masking (record c: owner, table_name, constraint_name,
   * constraint_type, generated); the caller adds the loop body and closes loop and block */
  static String s_dropConstraints1(String refPtnQry)
  {
    return
      "BEGIN\n" +
      "  FOR c IN (SELECT owner, table_name, constraint_name, constraint_type, generated\n" +
      "              FROM dba_constraints\n" +
      "             WHERE owner = ''{0}''\n" +
      "               AND table_name = ''{1}''\n" +
      "               AND (constraint_type IN (''P'', ''U'')\n" +
      "                    OR (constraint_type = ''C''\n" +
      "                        AND (generated <> ''GENERATED NAME'' OR deferrable = ''DEFERRABLE''\n" +
      "                             OR validated = ''NOT VALIDATED'' OR status = ''DISABLED'')))\n" +
      (refPtnQry == null ? "" : refPtnQry) +
      "             ORDER BY DECODE(constraint_type, ''P'', 2, ''U'', 1, 0)) LOOP\n";
  }

  /** log group name, type and ALWAYS flag of the supplemental logging of a table (owner, name
   * binds); before 10g every log group is a user log group */
  static String getSupplementalLoggingConstraintsSQL(boolean is100orLater)
  {
    return
      "SELECT LOG_GROUP_NAME, " + (is100orLater ? "LOG_GROUP_TYPE" : "'USER LOG GROUP'") +
      ", ALWAYS FROM DBA_LOG_GROUPS WHERE OWNER = ? AND TABLE_NAME = ? ORDER BY LOG_GROUP_NAME";
  }
}
