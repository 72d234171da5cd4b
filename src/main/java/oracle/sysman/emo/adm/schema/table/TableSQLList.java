/*
 * Holds the SQL text and the 1-based result column positions used to read an Oracle table's
 * definition: general properties and statistics, columns, collection and nested-table column
 * types, constraints with their columns and referenced keys, indexes, lifecycle policies and heat
 * map access history. Many lookups come in families. One variant reads the DBA_ views. A CDB
 * variant reads the CDB_ views joined to v$containers and puts the container name first. Priv
 * variants read the SYS base tables, and the 112E or 12 forms swap in _CURRENT_EDITION_OBJ or
 * _BASE_USER. The Priv column, type, nested-table and constraint queries bind the table's object
 * number, which the Priv general-table queries return.
 */
package oracle.sysman.emo.adm.schema.table;

/**
 * Every member is a static constant. A byte constant names a position in a result row, so changing
 * a select list means changing the positions declared beside it.
 */
public class TableSQLList  {

  /**
   * This is the same pattern the queries pass to to_char. It orders the fields year, day, month,
   * then 24-hour time.
   */
  public static final  String SQL_DATE_FORMAT = "YYYY-DD-MM HH24:MI:SS";
  /**
   * This is the Java counterpart of SQL_DATE_FORMAT with the same field order, so a last-analyzed
   * string from the queries parses with it. Here dd is the day, MM the month, HH the 24-hour clock
   * and mm the minutes, and swapping MM and mm would mix up months and minutes.
   */
  public static final  String JAVA_DATE_FORMAT = "yyyy-dd-MM HH:mm:ss";

  /**
   * This is the only column returned by IniNLSCharSemantics.
   */
  public static final byte TBL_NLS_CHAR_SEMANTICS = 1;
  /**
   * Reads the current session's NLS_LENGTH_SEMANTICS setting, which tells whether character
   * lengths default to bytes or characters.
   */
  public static final String IniNLSCharSemantics =
      "SELECT value FROM sys.nls_session_parameters WHERE parameter='NLS_LENGTH_SEMANTICS'";

  /**
   * Positions 1 to 18 follow the select lists of IniGeneralTable80, IniGeneralTable81 and the Priv
   * variants. In IniGeneralTable12CDB the container name sits at position 1, so every column named
   * here is read one position later.
   */
  public static final byte TBL_DEGREE_COL = 1;
  public static final byte TBL_CACHE_COL = 2;
  public static final byte TBL_IOT_COL = 3;
  public static final byte TBL_PARTITIONED_COL = 4;
  public static final byte TBL_MONITORING_COL = 5;
  public static final byte TBL_TEMPORARY_COL = 6;
  /**
   * The DBA and CDB variants return -1 at this position. The Priv variants return o.obj#, the kind
   * of value the Priv column, type, nested-table and constraint queries take as their bind.
   */
  public static final byte TBL_OBJNUM = 7;
  /**
   * Holds 1 when row movement is enabled and 2 otherwise, in the 81, CDB and Priv variants.
   * IniGeneralTable80 returns a fixed 0 here.
   */
  public static final byte TBL_ROW_MOVEMENT = 8;
  /**
   * Holds the analyze time as text in SQL_DATE_FORMAT, and NULL when the source time is NULL.
   */
  public static final byte TBL_LAST_ANALYZED = 9;
  /**
   * Positions 10 to 17 use -1 in place of a NULL statistic, so a missing figure stays apart from a
   * real 0 count. In the Priv variants, empty_blocks and num_freelist_blocks are also forced to -1
   * whenever bitand(t.property, 64) is set, the same test that puts 1 in the iot column.
   */
  public static final byte TBL_EMPTY_BLOCKS = 10;
  public static final byte TBL_AVG_SPACE = 11;
  public static final byte TBL_NUM_ROWS = 12;
  public static final byte TBL_SAMPLE_SIZE = 13;
  public static final byte TBL_AVG_ROW_LEN = 14;
  public static final byte TBL_CHAIN_CNT = 15;
  public static final byte TBL_AVG_SPC_FREELIST_BLKS = 16;
  public static final byte TBL_NUM_FREELIST_BLKS = 17;
  /**
   * In the Priv variants this holds the cluster object's name only when bitand(t.property, 1024)
   * is nonzero, and NULL otherwise.
   */
  public static final byte TBL_CLUSTERED = 18;
  public static final byte WALLET_STATUS = 19;

  /**
   * Unlike the 81 form, this returns the raw iot_type text instead of 0 or 1, a fixed 'NO' for
   * monitoring, 0 for row movement and -1 for the object number. Duration maps 'SYS$TRANSACTION'
   * to 2, 'SYS$SESSION' to 1 and any other value, NULL included, to 0.
   */
  public static final String IniGeneralTable80 =
      "SELECT NVL(DEGREE, '1'), NVL(CACHE, 'N'), iot_type, DECODE(partitioned, 'YES', 1, 0), 'NO', DECODE(DURATION, 'SYS$TRANSACTION', 2, 'SYS$SESSION', 1, 0), -1, 0, to_char(last_analyzed, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(empty_blocks, -1) empty_blocks, nvl(avg_space, -1) avg_space, nvl(num_rows, -1) num_rows, nvl(sample_size, -1) sample_size, nvl(avg_row_len, -1) avg_row_len, nvl(chain_cnt, -1) chain_cnt, nvl(avg_space_freelist_blocks, -1) avg_space_freelist_blocks, nvl(num_freelist_blocks, -1) num_freelist_blocks, cluster_name FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  /**
   * The iot column is 1 only when iot_type is 'IOT', and partitioned is 1 only for 'YES'. A NULL
   * monitoring value comes back as 'NO'. The binds are owner, then table name, and each is
   * compared exactly with the dictionary value.
   */
  public static final String IniGeneralTable81 =
      "SELECT NVL(DEGREE, '1'), NVL(CACHE, 'N'), DECODE(iot_type, 'IOT', 1, 0), DECODE(partitioned, 'YES', 1, 0), NVL(MONITORING, 'NO'), DECODE(DURATION, 'SYS$TRANSACTION', 2, 'SYS$SESSION', 1, 0), -1, decode(row_movement, 'ENABLED', 1, 2), to_char(last_analyzed, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(empty_blocks, -1) empty_blocks, nvl(avg_space, -1) avg_space, nvl(num_rows, -1) num_rows, nvl(sample_size, -1) sample_size, nvl(avg_row_len, -1) avg_row_len, nvl(chain_cnt, -1) chain_cnt, nvl(avg_space_freelist_blocks, -1) avg_space_freelist_blocks, nvl(num_freelist_blocks, -1) num_freelist_blocks, cluster_name FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  /**
   * Returns one row for each container whose CDB_TABLES holds the owner and table. The LIKE '%'
   * test matches any non-null name, so it does not narrow the result.
   */
  public static final String IniGeneralTable12CDB =
      "SELECT pdb.name, NVL(ct.DEGREE, '1'), NVL(ct.CACHE, 'N'), DECODE(ct.iot_type, 'IOT', 1, 0), DECODE(ct.partitioned, 'YES', 1, 0), NVL(ct.MONITORING, 'NO'), DECODE(ct.DURATION, 'SYS$TRANSACTION', 2, 'SYS$SESSION', 1, 0), -1, decode(ct.row_movement, 'ENABLED', 1, 2), to_char(ct.last_analyzed, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(ct.empty_blocks, -1) empty_blocks, nvl(ct.avg_space, -1) avg_space, nvl(ct.num_rows, -1) num_rows, nvl(ct.sample_size, -1) sample_size, nvl(ct.avg_row_len, -1) avg_row_len, nvl(ct.chain_cnt, -1) chain_cnt, nvl(ct.avg_space_freelist_blocks, -1) avg_space_freelist_blocks, nvl(ct.num_freelist_blocks, -1) num_freelist_blocks, ct.cluster_name FROM v$containers pdb, sys.cdb_tables ct WHERE ct.owner = ? AND ct.table_name = ? and pdb.name like '%' and pdb.CON_ID=ct.CON_ID  ";

  /**
   * Degree 32767 comes back as 'DEFAULT'. Degree is left-padded to width 10 and the cache flag to
   * width 5, so a 'Y' arrives as four spaces and Y and must be trimmed before comparing. Duration
   * is 0 when bitand(o.flags, 2) is 0, and otherwise 1 or 2 by a property bit. The outer join to
   * co keeps tables that belong to no cluster.
   */
  public static final String IniGeneralTable81Priv =
      "SELECT lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, decode(bitand(t.property, 64), 64, 1, 0) iot, decode(bitand(t.property, 32), 32, 1, 0) part, decode(bitand(t.flags, 2097152), 2097152, 'YES', 'NO') monitoring, decode(bitand(o.flags, 2), 0, 0, decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, o.obj#, decode(bitand(t.flags, 131072), 131072, 1, 2), to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, nvl(t.avgspc, -1) avg_space, nvl(t.rowcnt, -1) num_rows, nvl(t.samplesize, -1) sample_size, nvl(t.avgrln, -1) avg_row_len, nvl(t.chncnt, -1) chain_cnt, nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, decode(bitand(t.property, 1024), 0, null, co.name) FROM sys.user$ u, sys.obj$ o, sys.tab$ t, sys.obj$ co  WHERE u.name = ? AND o.name = ? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
  /**
   * Identical to IniGeneralTable81Priv except that monitoring is the fixed text 'NO'.
   */
  public static final String IniGeneralTable10Priv =
      "SELECT lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, decode(bitand(t.property, 64), 64, 1, 0) iot, decode(bitand(t.property, 32), 32, 1, 0) part, 'NO' monitoring, decode(bitand(o.flags, 2), 0, 0, decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, o.obj#, decode(bitand(t.flags, 131072), 131072, 1, 2), to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, nvl(t.avgspc, -1) avg_space, nvl(t.rowcnt, -1) num_rows, nvl(t.samplesize, -1) sample_size, nvl(t.avgrln, -1) avg_row_len, nvl(t.chncnt, -1) chain_cnt, nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, decode(bitand(t.property, 1024), 0, null, co.name) FROM sys.user$ u, sys.obj$ o, sys.tab$ t, sys.obj$ co WHERE u.name = ? AND o.name = ? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";

  /**
   * Reads users from _BASE_USER and objects from _CURRENT_EDITION_OBJ, drops users whose type# is
   * 2, and returns a fixed 'NO' for monitoring.
   */
  public static final String IniGeneralTable112EPriv =
      "SELECT lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, decode(bitand(t.property, 64), 64, 1, 0) iot, decode(bitand(t.property, 32), 32, 1, 0) part, 'NO' monitoring, decode(bitand(o.flags, 2), 0, 0, decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, o.obj#, decode(bitand(t.flags, 131072), 131072, 1, 2), to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, nvl(t.avgspc, -1) avg_space, nvl(t.rowcnt, -1) num_rows, nvl(t.samplesize, -1) sample_size, nvl(t.avgrln, -1) avg_row_len, nvl(t.chncnt, -1) chain_cnt, nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, decode(bitand(t.property, 1024), 0, null, co.name) FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co WHERE u.name = ? AND o.name = ? AND u.type# !=2 AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
  
  /**
   * Pairs _BASE_USER with the plain obj$ table and has no user type# filter.
   */
  public static final String IniGeneralTable12Priv =
      "SELECT lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, decode(bitand(t.property, 64), 64, 1, 0) iot, decode(bitand(t.property, 32), 32, 1, 0) part, 'NO' monitoring, decode(bitand(o.flags, 2), 0, 0, decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, o.obj#, decode(bitand(t.flags, 131072), 131072, 1, 2), to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, nvl(t.avgspc, -1) avg_space, nvl(t.rowcnt, -1) num_rows, nvl(t.samplesize, -1) sample_size, nvl(t.avgrln, -1) avg_row_len, nvl(t.chncnt, -1) chain_cnt, nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, decode(bitand(t.property, 1024), 0, null, co.name) FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t, sys.obj$ co WHERE u.name = ? AND o.name = ? AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";

  /**
   * Returns one row per indexed column, with the index name qualified by its owner. The sort by
   * index and then column position puts each index's columns next to each other and in key order.
   * Rows match on table_owner, so indexes that other schemas own on this table are included.
   */
  public static final String GetTableIndexes =
      "SELECT a.owner||'.'||a.index_name, b.column_name, b.column_position FROM sys.dba_indexes a, sys.dba_ind_columns b WHERE a.table_owner = b.table_owner AND a.table_name = b.table_name       AND a.owner = b.index_owner AND a.index_name = b.index_name       AND a.index_type <> 'IOT - TOP' AND a.table_owner = ?       AND a.table_name = ? ORDER BY a.owner||'.'||a.index_name, b.column_position";

  /**
   * This is a String.format pattern with two %s slots, owner first and then table. For example,
   * APP and ORDERS give DROP TABLE "APP"."ORDERS" CASCADE CONSTRAINTS. The double quotes make each
   * name match exactly as passed, case included.
   */
  public static final String TableDrop =
                "DROP TABLE \"%s\".\"%s\" CASCADE CONSTRAINTS";



  /**
   * Positions 1 to 13 follow IniTableColumns and IniTableColumnsEncrypted, and 1 to 12 hold in the
   * Priv variants. The Priv select lists have no data type owner column, so position 13 there
   * holds the encryption algorithm instead.
   */
  public static final byte COL_NAME = 1;
  public static final byte COL_DATA_TYPE = 2;
  public static final byte COL_DATA_LENGTH = 3;
  public static final byte COL_DATA_PRECISION = 4;
  public static final byte COL_DATA_SCALE = 5;
  public static final byte COL_NULLABLE = 6;
  public static final byte COL_DATA_DEFAULT = 7;
  /**
   * The encrypted variants put 1 here when the column appears in all_encrypted_columns and 0
   * otherwise. The plain variants always return a fixed 0.
   */
  public static final byte COL_ENCRYPT = 8;
  public static final byte COL_COMMENTS = 9;
  public static final byte COL_ID = 10;
  public static final byte COL_CHAR_LENGTH = 11;
  /**
   * In the Priv variants this is 'B' or 'C' only for type# 1 and 96, the codes the same query
   * names VARCHAR2/NVARCHAR2 and CHAR/NCHAR, and NULL for every other type.
   */
  public static final byte COL_CHAR_USED = 12;
  public static final byte COL_DATA_TYPE_OWNER = 13;
  /**
   * ALGO and SALT index IniTableColumnsEncrypted. ALGO_PRIV and SALT_PRIV index
   * IniTableColumnsPrivEncrypted, one lower because it lacks the data type owner column. The plain
   * queries have neither column.
   */
  public static final byte ALGO = 14;
  public static final byte ALGO_PRIV=13;
  public static final byte SALT = 15;
  public static final byte SALT_PRIV = 14;
  
  
  
    /**
     * The count is zero when none of the table's columns appear in dba_encrypted_columns.
     */
    public static final String CheckForEncryptedColumns =
          "SELECT COUNT(*) FROM dba_encrypted_columns WHERE owner = ? AND table_name = ?";
    
  /**
   * Each encryption value comes from a correlated subquery on all_encrypted_columns keyed by
   * owner, table and column. For a column with no match, the algorithm position holds the literal
   * 'AES' and the salt position the literal 'notEncrypted', so only position 8 or the salt marker
   * shows whether a column is encrypted.
   */
  public static final String IniTableColumnsEncrypted =
            "SELECT c.column_name, c.data_type, c.data_length, c.data_precision, c.data_scale, decode(c.nullable, 'Y', 1, 0), c.data_default, decode( (select c1.column_name from all_encrypted_columns c1 where  c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner), null, 0,1), m.comments, c.column_id, c.char_length, c.char_used, nvl(c.data_type_owner, ''),  decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner ), null, 'AES', (SELECT c1.encryption_alg from   all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner )  ),  decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner ), null, 'notEncrypted', (SELECT c1.SALT from   all_encrypted_columns c1 where c1.column_name = c.column_name AND c1.table_name = c.table_name AND c1.owner = c.owner )  ) FROM sys.dba_tab_columns c, sys.dba_col_comments m WHERE c.owner = ? AND c.table_name = ? AND c.owner = m.owner AND c.table_name = m.table_name AND c.column_name = m.column_name ORDER BY column_id";
  /**
   * Returns the same first 13 positions as the encrypted form, with a fixed 0 for encryption and
   * nothing at positions 14 or 15.
   */
  public static final String IniTableColumns =
      "SELECT c.column_name, c.data_type, c.data_length, c.data_precision, c.data_scale, decode(c.nullable, 'Y', 1, 0), c.data_default,0,m.comments, c.column_id, c.char_length, c.char_used, nvl(c.data_type_owner, '') FROM sys.dba_tab_columns c, sys.dba_col_comments m WHERE c.owner = ? AND c.table_name = ? AND c.owner = m.owner AND c.table_name = m.table_name AND c.column_name = m.column_name ORDER BY column_id";

  /**
   * Binds one object number. Type codes become names, so type# 180 with scale 6 gives
   * TIMESTAMP(6), and type# 2 gives FLOAT only when scale is NULL and precision is not. Nullable
   * is 1 for null$ 0, 0 for a positive value and 'D' for a negative one. Column number 0 turns
   * into NULL, and ORDER BY 10 sorts by that column id. Owner and table for the encryption lookup
   * come from dba_objects by c.obj#.
   */
  public static final String IniTableColumnsPrivEncrypted =
      "SELECT c.name col_name, decode(c.type#, 1, decode(c.charsetform, 2, 'NVARCHAR2', 'VARCHAR2'), 2, decode(c.scale, null, decode(c.precision#, null, 'NUMBER', 'FLOAT'), 'NUMBER'), 8, 'LONG', 9, decode(c.charsetform, 2, 'NCHAR VARYING', 'VARCHAR'), 12, 'DATE', 23, 'RAW', 24, 'LONG RAW', 69, 'ROWID', 96, decode(c.charsetform, 2, 'NCHAR', 'CHAR'), 100, 'BINARY_FLOAT', 101, 'BINARY_DOUBLE', 105, 'MLSLABEL', 106, 'MLSLABEL', 112, decode(c.charsetform, 2, 'NCLOB', 'CLOB'), 113, 'BLOB', 114, 'BFILE', 115, 'CFILE', 178, 'TIME(' ||c.scale|| ')', 179, 'TIME(' ||c.scale|| ')' || ' WITH TIME ZONE', 180, 'TIMESTAMP(' ||c.scale|| ')', 181, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH TIME ZONE', 231, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH LOCAL TIME ZONE', 182, 'INTERVAL YEAR(' ||c.precision#||') TO MONTH', 183, 'INTERVAL DAY(' ||c.precision#||') TO SECOND(' || c.scale || ')', 208, 'UROWID', 'UNDEFINED') col_type, c.length col_length, c.precision# col_precision, c.scale col_scale, decode(sign(c.null$),-1,'D', 0, 1, 0) col_nullable, c.default$ col_default_value, decode((select c1.column_name from all_encrypted_columns c1 where c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 0,1), com.comment$ col_comments, decode(c.col#, 0, to_number(null), c.col#) col_id, c.spare3 col_char_length, decode(c.type#, 1, decode(bitand(c.property, 8388608), 0, 'B', 'C'), 96, decode(bitand(c.property, 8388608), 0, 'B', 'C'), null) col_char_used,  decode( (select c1.table_name from all_encrypted_columns c1 where  c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#)  AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 'AES', (SELECT c1.encryption_alg from all_encrypted_columns c1 where c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) AND c1.column_name = c.name ) ), decode( (select c1.table_name from all_encrypted_columns c1 where c1.column_name = c.name AND c1.table_name = (select object_name from dba_objects where object_id=c.obj#)  AND c1.owner = (select owner from dba_objects where object_id=c.obj#) ), null, 'notEncrypted', (SELECT c1.SALT from all_encrypted_columns c1 where c1.table_name = (select object_name from dba_objects where object_id=c.obj#) AND c1.owner = (select owner from dba_objects where object_id=c.obj#) AND c1.column_name = c.name ) ) FROM sys.col$ c, sys.com$ com WHERE c.obj#=? AND c.obj#=com.obj#(+) AND bitand(c.property, 32) = 0 AND com.col#(+) is null ORDER BY 10";
  
    /**
     * Returns the same first twelve positions as the encrypted Priv form, with a fixed 0 at the
     * encryption position.
     */
    public static final String IniTableColumnsPriv =
          "SELECT c.name col_name, decode(c.type#, 1, decode(c.charsetform, 2, 'NVARCHAR2', 'VARCHAR2'), 2, decode(c.scale, null, decode(c.precision#, null, 'NUMBER', 'FLOAT'), 'NUMBER'), 8, 'LONG', 9, decode(c.charsetform, 2, 'NCHAR VARYING', 'VARCHAR'), 12, 'DATE', 23, 'RAW', 24, 'LONG RAW', 69, 'ROWID', 96, decode(c.charsetform, 2, 'NCHAR', 'CHAR'), 100, 'BINARY_FLOAT', 101, 'BINARY_DOUBLE', 105, 'MLSLABEL', 106, 'MLSLABEL', 112, decode(c.charsetform, 2, 'NCLOB', 'CLOB'), 113, 'BLOB', 114, 'BFILE', 115, 'CFILE', 178, 'TIME(' ||c.scale|| ')', 179, 'TIME(' ||c.scale|| ')' || ' WITH TIME ZONE', 180, 'TIMESTAMP(' ||c.scale|| ')', 181, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH TIME ZONE', 231, 'TIMESTAMP(' ||c.scale|| ')' || ' WITH LOCAL TIME ZONE', 182, 'INTERVAL YEAR(' ||c.precision#||') TO MONTH', 183, 'INTERVAL DAY(' ||c.precision#||') TO SECOND(' || c.scale || ')', 208, 'UROWID', 'UNDEFINED') col_type, c.length col_length, c.precision# col_precision, c.scale col_scale, decode(sign(c.null$),-1,'D', 0, 1, 0) col_nullable, c.default$ col_default_value, 0,com.comment$ col_comments, decode(c.col#, 0, to_number(null), c.col#) col_id, c.spare3 col_char_length, decode(c.type#, 1, decode(bitand(c.property, 8388608), 0, 'B', 'C'), 96, decode(bitand(c.property, 8388608), 0, 'B', 'C'), null) col_char_used FROM sys.col$ c, sys.com$ com WHERE c.obj#=? AND c.obj#=com.obj#(+) AND bitand(c.property, 32) = 0 AND com.col#(+) is null ORDER BY 10";

  /**
   * These positions follow the Priv non-standard queries: kind code, type owner, type name and
   * column number. The DBA variant returns only the kind code at position 1, and the CDB variant
   * puts the container first and the code second.
   */
  public static final byte COL_DT_TYPE = 1;
  public static final byte COL_DT_OWNER = 2;
  public static final byte COL_DT_NAME = 3;
  public static final byte COL_DT_ID = 4;

  /**
   * Binds type name first and then owner, the reverse of most queries here. TABLE maps to 2,
   * VARYING ARRAY to 3 and any other kind to 4.
   */
  public static final String IniNonStandardTableColumns =
      "SELECT DECODE(coll_type, 'TABLE', 2, 'VARYING ARRAY', 3, 4) FROM sys.dba_coll_types WHERE type_name=? AND owner=?";
  public static final String IniNonStandardTableColumns12CDB =
        "SELECT pdb.name, DECODE(cct.coll_type, 'TABLE', 2, 'VARYING ARRAY', 3, 4) FROM v$containers pdb, sys.cdb_coll_types cct WHERE cct.type_name=? AND cct.owner=? and pdb.name like '%' and pdb.CON_ID=cct.CON_ID  ";    

  /**
   * Returns one row per typed column of the object bound by number. When the outer join finds no
   * collection$ row, coll_toid is NULL and nvl2 yields 4. Rows sort by column number and then kind
   * code.
   */
  public static final String IniNonStandardTableColumns90Priv =
      "SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, u.name datatype_owner, o.name datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.user$ u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc";
  /**
   * Same as the 90 form, except that when ct.synobj# is set, the owner and type name come from
   * that synonym object instead of the type itself.
   */
  public static final String IniNonStandardTableColumns92Priv =
      "SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.obj$ co, sys.user$ cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.obj$ co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.user$ u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc";
  
  /**
   * Keeps the synonym handling of the 92 form, reads through _CURRENT_EDITION_OBJ and _BASE_USER,
   * and drops users whose type# is 2.
   */
  public static final String IniNonStandardTableColumns112EPriv =
       "SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.\"_CURRENT_EDITION_OBJ\" co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_BASE_USER\" cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.\"_CURRENT_EDITION_OBJ\" co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND u.type# !=2 AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc";
  /**
   * Uses the 92 logic with _BASE_USER for users and the plain obj$ table for objects.
   */
  public static final String IniNonStandardTableColumns12Priv =
      "SELECT nvl2(col.coll_toid, (SELECT decode(co.name, 'TABLE', 2, 'VARYING ARRAY', 3) FROM sys.obj$ co,  sys.collection$ col WHERE col.toid=ct.toid AND co.oid$=col.coll_toid), 4) datatype_id, nvl2(ct.synobj#, (SELECT cu.name FROM sys.obj$ co, sys.\"_BASE_USER\" cu WHERE co.obj#=ct.synobj# AND cu.user#=co.owner#), u.name) datatype_owner, nvl2(ct.synobj#, (SELECT co.name FROM sys.obj$ co WHERE co.obj#=ct.synobj#), o.name) datatype_name, decode(ct.col#, 0, to_number(null), ct.col#) col_id FROM sys.obj$ o, sys.\"_BASE_USER\" u, sys.coltype$ ct, sys.collection$ col WHERE ct.obj#=? AND o.oid$ = ct.toid AND u.user#=o.owner# AND ct.toid=col.toid(+) ORDER BY  col_id, datatype_id asc";

  // SELECT for getting nested table attributes
  public static final byte TBL_NTABLE_NAME_COL = 1;
  /**
   * Only the Priv variants fill this position; the DBA variant returns just the nested table name.
   */
  public static final byte TBL_NTABLE_COL_ID = 2;
  /**
   * The binds are type owner, type name, parent table and parent column, in that order.
   */
  public static final String IniNestedTableAttributes =
      "SELECT table_name FROM sys.dba_nested_tables WHERE table_type_owner=? AND table_type_name=? AND parent_table_name=? AND parent_table_column=?";
  
  /**
   * Returns one row per container holding a match, with the container name first and the nested
   * table name second.
   */
  public static final String IniNestedTableAttributes12CDB =
      "SELECT pdb.name, cnt.table_name FROM v$containers pdb, sys.cdb_nested_tables cnt WHERE cnt.table_type_owner=? AND cnt.table_type_name=? AND cnt.parent_table_name=? AND cnt.parent_table_column=? AND pdb.name like '%' and pdb.CON_ID=cnt.CON_ID  ";      
  

  /**
   * Binds the parent table's object number and returns each nested table's name with the n.col#
   * value.
   */
  public static final String IniNestedTableAttributesPriv =
      "SELECT o.name, n.col# FROM sys.obj$ o, sys.ntab$ n WHERE n.obj#=? AND o.obj#=ntab#";

  /**
   * Same as IniNestedTableAttributesPriv, but object names are read through _CURRENT_EDITION_OBJ.
   */
  public static final String IniNestedTableAttributesPriv112E =
        "SELECT o.name, n.col# FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.ntab$ n WHERE n.obj#=? AND o.obj#=ntab#";  
  
  /**
   * Lists the owner's types whose typecode is 'OBJECT', sorted by name.
   */
  public static final String GetObjectTypes =
      "SELECT type_name FROM sys.dba_types WHERE owner = ? AND typecode = 'OBJECT' ORDER BY type_name";
  
  /**
   * ORDER BY 1 sorts by container name first, so each container's types come together and are
   * sorted by type name.
   */
  public static final String GetObjectTypes12CDB =
        "SELECT pdb.name, ct.type_name FROM v$containers pdb, sys.cdb_types ct WHERE ct.owner = ? AND ct.typecode = 'OBJECT'  and pdb.name like '%' and pdb.CON_ID=ct.CON_ID   ORDER BY 1, ct.type_name";      
  

  /**
   * When bit 64 of t.properties is set, the owner expression becomes NULL, and NULL = ? is never
   * true, so those types drop out. Rows with a subname or with o.type# 10 are also left out.
   */
  public static final String GetObjectTypesPriv =
      "select o.name type_name from sys.user$ u, sys.type$ t,sys.obj$ o where decode(bitand(t.properties, 64), 64, null, u.name) = ? and t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10 ORDER BY 1";

  /**
   * Same filters as GetObjectTypesPriv, read through _BASE_USER and _CURRENT_EDITION_OBJ, and
   * dropping users whose type# is 2.
   */
  public static final String GetObjectTypesPriv112E =
       "select o.name type_name from sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o where decode(bitand(t.properties, 64), 64, null, u.name) = ? and t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10 and u.type# !=2 ORDER BY 1";
  
  /**
   * Uses _BASE_USER with the plain obj$ table and no user type# filter.
   */
  public static final String GetObjectTypesPriv12 =
      "select o.name type_name from sys.\"_BASE_USER\" u, sys.type$ t,sys.obj$ o where decode(bitand(t.properties, 64), 64, null, u.name) = ? and t.typecode = 108 and o.owner# = u.user# and o.oid$ = t.tvoid and o.subname IS NULL and o.type# <> 10 ORDER BY 1";

  
  /**
   * Self-joins dba_tab_cols, which also lists hidden columns. For each XMLTYPE column it returns
   * the column_id and the name of a non-XMLTYPE column of the same table with that same column_id.
   */
  public static final String GET_CLOB_COLUMN_NAME_FOR_XMLTYPE_COLUMN=
      " SELECT c1.column_id,c2.column_name as lob_column FROM sys.dba_tab_cols c1, sys.dba_tab_cols c2 WHERE c1.owner=? AND c1.table_name=? "+
      " AND c1.owner=c2.owner AND c2.table_name=c1.table_name AND c1.column_id=c2.column_id AND c2.data_type!='XMLTYPE' AND c1.data_type='XMLTYPE' ";
  // SELECT for retrieving constraints
  public static final byte CON_NAME_COL = 1;
  /**
   * Positions 1 to 14 follow IniTableConstraints80, 81 and the Priv variants. In the CDB variant
   * the container name comes first, so each position is read one later.
   */
  public static final byte CON_TYPE_COL = 2;
  public static final byte CON_SEARCH_CONDITION_COL = 3;
  public static final byte CON_R_OWNER_COL = 4;
  public static final byte CON_R_NAME_COL = 5;
  /**
   * Delete rule is 1 for CASCADE, 2 for SET NULL and 0 for anything else; the Priv form gives a
   * non-zero value only for type# 4.
   */
  public static final byte CON_DELETE_RULE_COL = 6;
  /**
   * Status is 1 for a disabled constraint and 0 otherwise; the Priv form forces 0 for type# 5.
   */
  public static final byte CON_STATUS_COL = 7;
  public static final byte CON_DEFERRABLE_COL = 8;
  public static final byte CON_DEFERRED_COL = 9;
  public static final byte CON_VALIDATED_COL = 10;
  public static final byte CON_RELY_COL = 11;
  public static final byte CON_GENERATED_COL = 12;
  /**
   * The DBA and CDB variants return -1 here. The Priv variants return rc.con#, the value
   * ReferencedTableNameForForeignConstraintPriv binds.
   */
  public static final byte CON_R_CON_ID = 13;
  /**
   * The Priv variants put 1 here for type# 7. That type is also labelled 'CHECK', so this position
   * is what sets it apart from type# 1 checks.
   */
  public static final byte CON_COL_NOTNULL = 14;
  /**
   * The rely position is a fixed 0, and a constraint type outside P, U, C and R comes back as
   * NULL.
   */
  public static final String IniTableConstraints80 =
      "SELECT constraint_name, decode(constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, search_condition, r_owner, r_constraint_name, decode(delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, decode(status, 'DISABLED', 1, 0) status, decode(deferrable, 'DEFERRABLE', 1, 0) deferrable, decode(deferred,'DEFERRED', 1, 0) deferred, decode(validated, 'VALIDATED', 1, 0) validated, 0 rely, decode(generated, 'GENERATED NAME', 1, 0) generated, -1 r_constraint_id, 0 col_notnull_constraint FROM sys.dba_constraints WHERE owner = ? AND table_name = ? ORDER BY constraint_name";

  /**
   * One row per container and matching constraint, sorted by container name and then constraint
   * name.
   */
  public static final String IniTableConstraints12CDB =
      "SELECT pdb.name, cc.constraint_name, decode(cc.constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, cc.search_condition, cc.r_owner, cc.r_constraint_name, decode(cc.delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, decode(cc.status, 'DISABLED', 1, 0) status, decode(cc.deferrable, 'DEFERRABLE', 1, 0) deferrable, decode(cc.deferred,'DEFERRED', 1, 0) deferred, decode(cc.validated, 'VALIDATED', 1, 0) validated, decode(cc.rely, 'RELY', 1, 0) rely, decode(cc.generated, 'GENERATED NAME', 1, 0) generated_name, -1 r_constraint_id, 0 col_notnull_constraint FROM v$containers pdb, sys.cdb_constraints cc WHERE cc.owner = ? AND cc.table_name = ?  and pdb.name like '%' and pdb.CON_ID=cc.CON_ID  ORDER BY 1,cc.constraint_name";
    
  
  /**
   * Same as the 80 form except that rely is 1 for 'RELY'.
   */
  public static final String IniTableConstraints81 =
      "SELECT constraint_name, decode(constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, search_condition, r_owner, r_constraint_name, decode(delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, decode(status, 'DISABLED', 1, 0) status, decode(deferrable, 'DEFERRABLE', 1, 0) deferrable, decode(deferred,'DEFERRED', 1, 0) deferred, decode(validated, 'VALIDATED', 1, 0) validated, decode(rely, 'RELY', 1, 0) rely, decode(generated, 'GENERATED NAME', 1, 0) generated_name, -1 r_constraint_id, 0 col_notnull_constraint FROM sys.dba_constraints WHERE owner = ? AND table_name = ? ORDER BY constraint_name";
  /**
   * The outer joins to rc and ru keep constraints that reference nothing, leaving r_owner and
   * r_constraint_name NULL. Rows with type# 8 or 12 are left out. Deferrable, deferred, validated,
   * rely and generated each test one bit of c.defer.
   */
  public static final String IniTableConstraints81Priv =
      "SELECT oc.name constraint_name, decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, c.condition, ru.name r_owner, rc.name r_constraint_name, decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, decode(bitand(c.defer, 4), 4, 1,0) validated, decode(bitand(c.defer,32),32, 1,0) rely, decode(bitand(c.defer, 8), 8, 1, 0) generated_name, rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.user$ ru WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) ORDER BY 1";

  /**
   * The "ru.type# is NULL" branch keeps the rows where the outer join found no referenced owner.
   * Without it, every constraint that references no other constraint would drop out.
   */
  public static final String IniTableConstraintsPriv112E =
       "SELECT oc.name constraint_name, decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, c.condition, ru.name r_owner, rc.name r_constraint_name, decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, decode(bitand(c.defer, 4), 4, 1,0) validated, decode(bitand(c.defer,32),32, 1,0) rely, decode(bitand(c.defer, 8), 8, 1, 0) generated_name, rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.\"_BASE_USER\" ru WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) AND (ru.type# is NULL or ru.type# != 2) ORDER BY 1"; 
   
  /**
   * Same as the 81 Priv form, with _BASE_USER supplying the referenced owner name.
   */
  public static final String IniTableConstraintsPriv12 =
      "SELECT oc.name constraint_name, decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, c.condition, ru.name r_owner, rc.name r_constraint_name, decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, decode(bitand(c.defer, 4), 4, 1,0) validated, decode(bitand(c.defer,32),32, 1,0) rely, decode(bitand(c.defer, 8), 8, 1, 0) generated_name, rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.\"_BASE_USER\" ru WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) ORDER BY 1";
  
  // SELECT for getting columns that are constrained
  public static final byte CONCOL_NAME = 1;
  /**
   * The DBA variant returns -1 at CONCOL_COLUMN_ID, and the Priv variant returns col.col#.
   */
  public static final byte CONCOL_CONSTRAINT_NAME = 2;
  public static final byte CONCOL_POSITION = 3;
  public static final byte CONCOL_COLUMN_ID = 4;
  public static final byte CONCOL_STATUS = 5;
  /**
   * Joins dba_constraints only to pick up the status. The ordering lists a composite key's columns
   * together and in position order.
   */
  public static final String
      InitConstraintColumns = "SELECT cc.column_name, cc.constraint_name, cc.position, -1 column_id, DECODE(c.status, 'DISABLED', 1, 0) status FROM sys.dba_cons_columns cc, sys.dba_constraints c WHERE cc.owner = ? AND cc.table_name = ? AND cc.owner=c.owner AND cc.table_name=c.table_name AND cc.constraint_name=c.constraint_name ORDER BY cc.constraint_name, cc.position";
  /**
   * Prefers the attribute name from attrcol$ when one exists, and otherwise uses the column name.
   * Type# 7 rows are kept even without a position, and type# 12 is left out.
   */
  public static final String InitConstraintColumnsPriv =
      "SELECT decode(ac.name, null, col.name, ac.name) column_name, c.name constraint_name, cc.pos# position, col.col# column_id, decode(cd.type#, 5, 0, decode(cd.enabled, NULL, 1, 0)) status FROM sys.con$ c, sys.col$ col, sys.ccol$ cc, sys.cdef$ cd, sys.attrcol$ ac WHERE cc.obj#=? AND (cc.pos# is not null OR cd.type#=7) AND cd.con# = cc.con# AND cd.type# != 12 AND c.con# = cd.con# AND cc.obj# = col.obj# AND cc.intcol# = col.intcol# AND col.obj# = ac.obj#(+) AND col.intcol# = ac.intcol#(+) ORDER BY constraint_name, position";

  // SELECT for retrieving name of referenced table for foreign constraints
  public static final byte RCON_TABLE_NAME = 1;
  /**
   * The r_owner and r_constraint_name positions of the constraint queries supply matching bind
   * values, giving the table a foreign key points at.
   */
  public static final String
      ReferencedTableNameForForeignConstraint = "SELECT table_name FROM sys.dba_constraints WHERE owner = ? AND constraint_name = ?";
  /**
   * The container name comes first here, so the table name sits at position 2 rather than
   * RCON_TABLE_NAME.
   */
  public static final String ReferencedTableNameForForeignConstraint12CDB =
      "SELECT pdb.name, cc.table_name FROM v$containers pdb, sys.cdb_constraints cc WHERE cc.owner = ? AND cc.constraint_name = ?  and pdb.name like '%' and pdb.CON_ID=cc.CON_ID ";    
      
  /**
   * Binds a constraint number, such as the one a Priv constraint query returns at CON_R_CON_ID.
   */
  public static final String ReferencedTableNameForForeignConstraintPriv =
      "SELECT o.name FROM sys.obj$ o, sys.cdef$ c WHERE c.con# = ? AND c.obj# = o.obj# AND c.type# != 8 AND c.type# != 12";

  /**
   * Same as the Priv form, with object names read through _CURRENT_EDITION_OBJ.
   */
  public static final String ReferencedTableNameForForeignConstraintPriv112E =
       "SELECT o.name FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.cdef$ c WHERE c.con# = ? AND c.obj# = o.obj# AND c.type# != 8 AND c.type# != 12";
  
  // SELECT for retreiving constrained columns of referenced table for foreign constraint
  public static final byte RCONCOL_NAME = 1;
  public static final byte RCONCOL_CONSTRAINT_NAME = 2;
  public static final byte RCONCOL_POSITION = 3;
  /**
   * For each foreign key ('R') on the table, returns the columns of the key it references, with
   * their position in that key, sorted by constraint and position.
   */
  public static final String
      InitConstraintReferencedColumns = "SELECT r.column_name, c.constraint_name, r.position FROM sys.dba_constraints c, sys.dba_cons_columns r WHERE c.owner = ? AND c.table_name = ? AND c.constraint_type = 'R' AND r.constraint_name = c.r_constraint_name AND r.owner = c.r_owner ORDER BY c.constraint_name, r.position";
  /**
   * Type# 4 is the code the constraint queries label 'FOREIGN'. Columns are read from the
   * referenced object cd.robj#, and ORDER BY 2,3 sorts by constraint name and then position.
   */
  public static final String InitConstraintReferencedColumnsPriv =
      "SELECT decode(ac.name, null, col.name, ac.name) col_name, c.name constraint_name, cr.pos# position FROM sys.cdef$ cd, sys.ccol$ cr, sys.col$ col , sys.attrcol$ ac, sys.con$ c WHERE cd.obj# = ? AND cd.type#=4 AND cd.con# = c.con# AND cd.rcon# = cr.con# AND cd.robj# = col.obj# AND cr.intcol# = col.intcol# AND col.obj# = ac.obj#(+) AND col.intcol# = ac.intcol#(+) ORDER BY 2,3";

  // SELECT for retrieving the column names of a table
  public static final String
      GetTableColumns = "SELECT column_name FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ?";

  // To get the tde wallet status
  public static final String GetWalletStatus = "SELECT STATUS FROM V$ENCRYPTION_WALLET";

  //To get MAC status
  public static final String GetMacStatus = "select count(INTEGRITY_ALG) from all_encrypted_columns where OWNER= ?  and table_name = ?  and INTEGRITY_ALG= 'NOMAC' ";

/**
 * Returns 0 when no tablespace has exactly this name.
 */
public static final String getCountTablespace =  "select count(*) from sys.dba_tablespaces where TABLESPACE_NAME = ? ";
  /**
   * Returns 0 when no lifecycle policy has exactly this name.
   */
  public static final String getCountPolicyName = "SELECT count(*) FROM dba_ilmpolicies WHERE policy_name = ? ";

  /**
   * The "subobject_name is null" test keeps only policies attached to the whole object, not to its
   * partitions. Rows sort by inheritance source and then by policy name.
   */
  public static final String getPolicyListings = "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name is null AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? ORDER BY b.inherited_from, a.policy_name";
  /**
   * Matches the eleven columns in getPolicyListings.
   */
  public static  final int getPolicyResultItem = 11;      
  
  /**
   * Adds policy_subtype and action_clause after the eleven columns of getPolicyListings.
   */
  public static final String getPolicyListings_122 = "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, a.condition_days, a.custom_function, b.enabled, b.inherited_from, a.policy_subtype, a.action_clause FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b WHERE b.subobject_name is null AND a.policy_name=b.policy_name AND b.object_owner=? AND b.object_name=? ORDER BY b.inherited_from, a.policy_name";
  /**
   * Matches the thirteen columns in getPolicyListings_122.
   */
  public static  final int getPolicyResultItem_122 = 13;   
      
  
  /**
   * Matches the TO_CHAR pattern of the monthly histogram queries, so their month labels parse with
   * it.
   */
  public static final String SEGMENT_ACCESS_DATE_FORMAT_MONTHLY = "MM/yyyy";

  /**
   * The binds are owner, object name, then start and end times, and both ends of the range are
   * included. Each row flags a write, full scan or lookup as 1 or 0.
   */
  public static final String GetSegAccessHistogramDaily ="select TRACK_TIME,"+
      " DECODE(SEGMENT_WRITE,'YES', 1, 0) as write_cnt,"+
      " DECODE(FULL_SCAN,'YES', 1, 0) as full_cnt,"+
      " DECODE(LOOKUP_SCAN, 'YES',1, 0) as lookup_cnt"+
      " from dba_heat_map_seg_histogram where OWNER=? and OBJECT_NAME=? and TRACK_TIME >=? and TRACK_TIME <=?"+
      " order by 1";
 /**
  * Adds the subobject name as the third bind, which makes five binds in all.
  */
 public static final String GetSegAccessHistogramDailyPart ="select TRACK_TIME,"+
      " DECODE(SEGMENT_WRITE,'YES', 1, 0) as write_cnt,"+
      " DECODE(FULL_SCAN,'YES', 1, 0) as full_cnt,"+
      " DECODE(LOOKUP_SCAN, 'YES',1, 0) as lookup_cnt"+
      " from dba_heat_map_seg_histogram where OWNER=? and OBJECT_NAME=? and SUBOBJECT_NAME=? and TRACK_TIME >=? and TRACK_TIME <=? "+
      " order by 1";

 /**
  * Rows are grouped by the month TRACK_TIME falls in, and the flags are summed. For example, three
  * days in one month with full scans give scan_cnt 3. The daily queries call that column full_cnt,
  * so read it by position. Months come back in ascending order.
  */
 public static final String GetSegAccessHistogramMonthly ="select TO_CHAR(trunc(TRACK_TIME,'MM'),'MM/yyyy') as monthly,"+
  " sum(DECODE(SEGMENT_WRITE, 'YES', 1, 0)) as write_cnt,"+
  " sum(DECODE(FULL_SCAN, 'YES', 1, 0)) as scan_cnt,"+
  " sum(DECODE(LOOKUP_SCAN, 'YES',1, 0)) as lookup_cnt"+
  " from dba_heat_map_seg_histogram where OWNER=? and OBJECT_NAME=? and TRACK_TIME >=? and TRACK_TIME <=? group by trunc(TRACK_TIME,'MM') order by trunc(TRACK_TIME,'MM')";
 /**
  * Same as the monthly form, with the subobject name as the third of five binds.
  */
 public static final String GetSegAccessHistogramMonthlyPart ="select TO_CHAR(trunc(TRACK_TIME,'MM'),'MM/yyyy') as monthly,"+
  " sum(DECODE(SEGMENT_WRITE, 'YES', 1, 0)) as write_cnt,"+
  " sum(DECODE(FULL_SCAN, 'YES', 1, 0)) as scan_cnt,"+
  " sum(DECODE(LOOKUP_SCAN, 'YES',1, 0)) as lookup_cnt"+
  " from dba_heat_map_seg_histogram where OWNER=? and OBJECT_NAME=? and SUBOBJECT_NAME=? and TRACK_TIME >=? and TRACK_TIME <=? group by trunc(TRACK_TIME,'MM') order by trunc(TRACK_TIME,'MM')";
}
