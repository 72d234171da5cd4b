package oracle.sysman.emo.adm;

/**
 * Holds SQL query string constants used to list database objects such as synonyms, sequences,
 * array types, rollback segments, archived logs, profiles and tablespaces.
 */
public class DBObjectsSQLList
{
  /**
   * The query returns owner, synonym name, target owner, target name and database link. Bind the
   * owner pattern first and the synonym-name pattern second; both are LIKE patterns. Rows whose
   * user type# is 2 are left out. Objects are read from the current-edition view rather than obj$.
   */
  public static final String SynonymsListPrivNojava112E =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink " +
    "FROM (SELECT s.obj#, u.name owner, o.name syno, " +
    "      s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "      FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "      WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "      AND u.type# != 2 AND o.owner# = u.user#) t ";

  /**
   * This matches SynonymsListPrivNojava112E but reads obj$ and has no user type# filter.
   */
  public static final String SynonymsListPrivNojava12 =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink " +
    "FROM (SELECT s.obj#, u.name owner, o.name syno, " +
    "      s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "      FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
    "      WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "      AND o.owner# = u.user#) t ";

  /**
   * Binds are owner, then synonym name. A synonym that names itself is excluded so the lookup does
   * not return its own SYNONYM row. Partition and subpartition rows are dropped so that only the
   * base object's type is returned.
   */
  public final static String GetSynonymRefObjectType =
    "SELECT o.object_type " +
    "FROM sys.dba_synonyms s, sys.dba_objects o " +
    "WHERE s.owner = ? AND o.owner = s.table_owner AND s.synonym_name = ? AND " +
    "o.object_name = s.table_name " +
    "AND not(o.object_name = s.synonym_name AND o.owner = s.owner AND o.object_type = 'SYNONYM') " +
    "AND o.object_type not like '% PARTITION' AND o.object_type not like '% SUBPARTITION'";

  /**
   * This returns the type name of the object a synonym points to, read straight from dictionary
   * tables. Both binds are exact names, owner first. Type codes not listed come back as UNDEFINED.
   * Partition and subpartition codes 19, 20, 34, 35, 39 and 40 are excluded, so only the base
   * object is reported.
   */
  public static final String GetSynonymRefObjectTypePriv =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.obj$ po, sys.user$ pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
    "  FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND po.type# not in (19, 20, 34,35,39,40)";

  /**
   * This matches GetSynonymRefObjectTypePriv but reads current-edition objects and the base user
   * view. Rows whose user type# is 2 are excluded, both for the synonym owner and for the target
   * owner.
   */
  public final static String GetSynonymRefObjectTypePriv112E =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.\"_CURRENT_EDITION_OBJ\" po, sys.\"_BASE_USER\" pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj" +
    "  FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "  AND u.type# != 2 AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND pu.type# != 2 AND po.type# not in (19, 20, 34,35,39,40)";

  /**
   * This matches GetSynonymRefObjectTypePriv but uses the base user view while keeping obj$. It
   * has no user type# filter.
   */
  public final static String GetSynonymRefObjectTypePriv12 =
    "SELECT DECODE(po.type#, " +
    " 0, 'NEXT OBJECT', " +
    " 1, 'INDEX', " +
    " 2, 'TABLE', " +
    " 3, 'CLUSTER', " +
    " 4, 'VIEW', " +
    " 5, 'SYNONYM', " +
    " 6, 'SEQUENCE', " +
    " 7, 'PROCEDURE', " +
    " 8, 'FUNCTION', " +
    " 9, 'PACKAGE', " +
    " 11, 'PACKAGE BODY', " +
    " 12, 'TRIGGER', " +
    " 13, 'TYPE', " +
    " 14, 'TYPE BODY', " +
    " 19, 'TABLE PARTITION', " +
    " 20, 'INDEX PARTITION', " +
    " 21, 'LOB', " +
    " 22, 'LIBRARY', " +
    " 23, 'DIRECTORY', " +
    " 24, 'QUEUE', " +
    " 28, 'JAVA SOURCE', " +
    " 29, 'JAVA CLASS', " +
    " 30, 'JAVA RESOURCE', " +
    " 32, 'INDEXTYPE', " +
    " 33, 'OPERATOR', " +
    " 34, 'TABLE SUBPARTITION', " +
    " 35, 'INDEX SUBPARTITION', " +
    " 39, 'LOB PARTITION', " +
    " 40, 'LOB SUBPARTITION', " +
    " 42, 'MATERIALIZED VIEW', " +
    " 43, 'DIMENSION', " +
    " 44, 'CONTEXT', " +
    " 47, 'RESOURCE PLAN', " +
    " 48, 'CONSUMER GROUP', " +
    " 51, 'SUBSCRIPTION', " +
    " 52, 'LOCATION', " +
    " 56, 'JAVA DATA', " +
    " 57, 'SECURITY PROFILE', " +
    " 'UNDEFINED') type " +
    "FROM sys.obj$ po, sys.\"_BASE_USER\" pu, " +
    "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj" +
    "  FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
    "  WHERE u.name = ? AND o.name = ? AND o.obj# = s.obj# AND o.type# = 5 " +
    "  AND o.owner# = u.user#) t " +
    "WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# " +
    "AND po.type# not in (19, 20, 34,35,39,40)";

  /**
   * Binds are owner, then type name.
   */
  public final static String GetSynonymObjectType1 =
    "SELECT typecode " +
    "from sys.dba_types " +
    "WHERE owner=? and type_name=?";

  /**
   * Binds are owner, then type name. A row is returned only for collection types.
   */
  public final static String GetSynonymObjectType2 =
    "SELECT coll_type " +
    "from sys.dba_coll_types " +
    "WHERE owner=? and type_name=?";

   /**
    * The two extreme literals are treated as "no limit" and shown as Unlimited. Any other bound is
    * returned as is. Binds are owner pattern, then name pattern.
    */
   public final static String SequencesList =
     "SELECT sequence_owner, sequence_name, " +
     " decode(min_value, -99999999999999999999999999, 'Unlimited', min_value), " +
     " decode(max_value, 999999999999999999999999999, 'Unlimited', max_value), " +
     " increment_by, cycle_flag, order_flag, cache_size " +
     "FROM sys.dba_sequences " +
     "WHERE sequence_owner like ? AND sequence_name like ? " +
     " ORDER BY 1,2,3";

  /**
   * The container-name pattern is the third bind. It is joined on CON_ID, so the container name
   * becomes the first column and the sort keys shift by one.
   */
  public final static String SequencesList12CDB =
    "SELECT pdb.name, cs.sequence_owner, cs.sequence_name, " +
    " decode(cs.min_value, -99999999999999999999999999, 'Unlimited', cs.min_value), " +
    " decode(cs.max_value, 999999999999999999999999999, 'Unlimited', cs.max_value), " +
    " cs.increment_by, cs.cycle_flag, cs.order_flag, cs.cache_size " +
    "FROM v$containers pdb, sys.cdb_sequences cs " +
    "WHERE cs.sequence_owner like ? AND cs.sequence_name like ? AND pdb.name like ? and pdb.CON_ID=cs.CON_ID " +
    " ORDER BY 1,2,3,4";

  /**
   * This reads sequence data directly from seq$. Cycle and order flags are turned from 0/1 into
   * N/Y so the columns line up with SequencesList.
   */
  public static final String SequencesListPriv =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.user$ u, sys.seq$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? " +
    "ORDER BY 1, 2, 3";

  /**
   * This matches SequencesListPriv but uses current-edition objects and skips users whose type# is
   * 2.
   */
  public static final String SequencesListPriv112E =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? AND u.type# != 2 " +
    "ORDER BY 1, 2, 3";

  /**
   * This matches SequencesListPriv but uses the base user view, with no type# filter.
   */
  public static final String SequencesListPriv12 =
    "SELECT u.name, o.name, " +
    "DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue), " +
    "DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue), " +
    "s.increment$, " +
    "DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y'), s.cache " +
    "FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND u.user# = o.owner# " +
    "AND o.obj# = s.obj# AND o.name LIKE ? " +
    "ORDER BY 1, 2, 3";

  /**
   * Only VARYING ARRAY collections are listed. A CLOB element in the NCHAR_CS character set is
   * reported as NCLOB.
   */
  public static final String ArrayTypesList =
    "SELECT owner, type_name, upper_bound, elem_type_owner, " +
    "DECODE(elem_type_name, 'CLOB', " +
    " DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
    " elem_type_name) " +
    "FROM sys.dba_coll_types " +
    "WHERE owner like ? AND type_name like ? AND coll_type = 'VARYING ARRAY' " +
    "ORDER BY 1,2,3";

  /**
   * The container-name pattern is the third bind, and the container name is the first column.
   */
  public static final String ArrayTypesList12CDB =
    "SELECT pdb.name, cct.owner, cct.type_name, cct.upper_bound, cct.elem_type_owner, " +
    "DECODE(cct.elem_type_name, 'CLOB', " +
    " DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
    " cct.elem_type_name) " +
    "FROM v$containers pdb, sys.cdb_coll_types cct " +
    "WHERE cct.owner like ? AND cct.type_name like ? AND cct.coll_type = 'VARYING ARRAY' AND pdb.name like ? and pdb.CON_ID=cct.CON_ID " +
    " ORDER BY 1,2,3,4";

  /**
   * This is the dictionary-table form of ArrayTypesList. When bit 64 is set in the element type's
   * properties, the element owner is null. For typecodes 52, 53, 54 and 112, a charsetform of 2
   * switches the element name to its national-character form. Rows with object type# 10 are
   * excluded. The element type is matched on both toid and version#.
   */
  public final static String ArrayTypesListPriv =
    "SELECT u.name owner," +
    "       o.name type_name," +
    "       c.upper_bound," +
    "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
    "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
    "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
    "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
    "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
    "                          eo.name) ele_type_name" +
    " FROM sys.user$ u," +
    "      sys.obj$ o," +
    "      sys.collection$ c," +
    "      sys.obj$ co," +
    "      sys.obj$ eo," +
    "      sys.user$ eu," +
    "      sys.type$ et" +
    " WHERE u.name LIKE ?" +
    "   AND o.owner# = u.user#" +
    "   AND o.name LIKE ?" +
    "   AND o.oid$ = c.toid" +
    "   AND o.type# <> 10" +
    "   AND c.coll_toid = co.oid$" +
    "   AND co.name = 'VARYING ARRAY'" +
    "   AND c.elem_toid = eo.oid$" +
    "   AND eo.owner# = eu.user#" +
    "   AND c.elem_toid = et.toid " +
    "   AND c.elem_version# = et.version# "+
    " ORDER BY 1, 2, 3";

 /**
  * This matches ArrayTypesListPriv over current-edition objects. Both the collection owner and the
  * element owner must have a type# other than 2.
  */
 public final static String ArrayTypesListPriv112E =
   "SELECT u.name owner," +
   "       o.name type_name," +
   "       c.upper_bound," +
   "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
   "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
   "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
   "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
   "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
   "                          eo.name) ele_type_name" +
   " FROM sys.\"_BASE_USER\" u," +
   "      sys.\"_CURRENT_EDITION_OBJ\" o," +
   "      sys.collection$ c," +
   "      sys.\"_CURRENT_EDITION_OBJ\" co," +
   "      sys.\"_CURRENT_EDITION_OBJ\" eo," +
   "      sys.\"_BASE_USER\" eu," +
   "      sys.type$ et" +
   " WHERE u.name LIKE ?" +
   "   AND o.owner# = u.user#" +
   "   AND o.name LIKE ?" +
   "   AND o.oid$ = c.toid" +
   "   AND o.type# <> 10" +
   "   AND c.coll_toid = co.oid$" +
   "   AND co.name = 'VARYING ARRAY'" +
   "   AND c.elem_toid = eo.oid$" +
   "   AND eo.owner# = eu.user#" +
   "   AND c.elem_toid = et.toid " +
   "   AND c.elem_version# = et.version# "+
   "   AND u.type# != 2 " +
   "   AND eu.type# != 2 " +
   " ORDER BY 1, 2, 3";

 /**
  * This matches ArrayTypesListPriv but uses the base user view, with no type# filter.
  */
 public final static String ArrayTypesListPriv12 =
     "SELECT u.name owner," +
     "       o.name type_name," +
     "       c.upper_bound," +
     "       DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner," +
     "       DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name)," +
     "                          53, DECODE(c.charsetform, 2, 'NCHAR', eo.name)," +
     "                          54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name)," +
     "                          112, DECODE(c.charsetform, 2, 'NCLOB', eo.name)," +
     "                          eo.name) ele_type_name" +
     " FROM sys.\"_BASE_USER\" u," +
     "      sys.obj$ o," +
     "      sys.collection$ c," +
     "      sys.obj$ co," +
     "      sys.obj$ eo," +
     "      sys.\"_BASE_USER\" eu," +
     "      sys.type$ et" +
     " WHERE u.name LIKE ?" +
     "   AND o.owner# = u.user#" +
     "   AND o.name LIKE ?" +
     "   AND o.oid$ = c.toid" +
     "   AND o.type# <> 10" +
     "   AND c.coll_toid = co.oid$" +
     "   AND co.name = 'VARYING ARRAY'" +
     "   AND c.elem_toid = eo.oid$" +
     "   AND eo.owner# = eu.user#" +
     "   AND c.elem_toid = et.toid " +
     "   AND c.elem_version# = et.version# "+
     " ORDER BY 1, 2, 3";

   /**
    * The outer join keeps segments that have no v$rollstat row, so their statistics come back
    * null. Sizes are in MB. Segments whose names start with _SYSSMU are skipped.
    */
   public final static String RollbackSegmentsList =
     "SELECT r.segment_name, r.status, r.tablespace_name, to_char(rs.extents), "+
     "rs.rssize/1024/1024, rs.wraps, rs.shrinks,  rs.hwmsize/1024/1024, rs.xacts "+
     "FROM sys.dba_rollback_segs r, v$rollstat rs "+
     "WHERE r.segment_name like ? "+
     "AND r.segment_id = rs.usn (+) "+
     "AND substr(r.segment_name,1,7) != '_SYSSMU' "+
     "ORDER BY 1,2,3";

   /**
    * The same value must be bound to all five placeholders. If it is wrapped in the two-character
    * quote marks that the SQL literal spells as backslash-quote, those marks are stripped and the
    * rest is matched case-sensitively. For example, a 7-character value with 3 characters inside
    * gives substr(v, 3, 3). Any other value is matched against the log name with both sides
    * upper-cased.
    */
   public final static String ArchiveLogsList =
     "SELECT name, sequence#, thread#, backup_count, " +
      "first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, " +
      "to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time " +
      "FROM v$archived_log " +
      "WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR " +
      "(? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) " +
      "AND deleted='NO' " +
      "ORDER BY 2 DESC";

   /**
    * This uses the same five-bind pattern rule as ArchiveLogsList but has no backup_count column.
    * Column positions after thread# therefore shift left by one, and readers must index them
    * accordingly.
    */
   public final static String ArchiveLogs8iList =
     "SELECT name, sequence#, thread#, " +
     "first_change#, to_char(first_time,'YYYY-MM-DD HH24:MI:SS') first_time, " +
     "to_char(completion_time,'YYYY-MM-DD HH24:MI:SS') completion_time " +
     "FROM v$archived_log " +
     "WHERE (( ? like '\\\"%\\\"' AND name like substr(?,3,length(?)-4)) OR " +
     "(? not like '\\\"%\\\"' AND UPPER(name) like UPPER(?))) " +
     "AND deleted='NO' " +
     "ORDER BY 2 DESC";

    /**
     * Each profile produces one row, holding its CONNECT_TIME limit and its SESSIONS_PER_USER
     * limit. The bound pattern is compared against the upper-cased profile name, so it should be
     * given in upper case.
     */
    public final static String ProfilesList =
      "SELECT sys.dba_profiles.profile, sys.dba_profiles.limit, p2.limit " +
      "FROM sys.dba_profiles, sys.dba_profiles p2 " +
      "WHERE upper(sys.dba_profiles.profile) like ? AND sys.dba_profiles.resource_name='CONNECT_TIME' " +
      "AND p2.resource_name='SESSIONS_PER_USER' AND sys.dba_profiles.profile=p2.profile " +
      "ORDER BY 1";

/* **********DBTablespace**************/

   public final static String TablespacesList12CDB =
     "WITH " +
     "df AS ( " +
     "  SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
     "         DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
     "    FROM cdb_data_files " +
     "GROUP BY con_id, tablespace_name), " +
     "um AS ( " +
     "  SELECT con_id, tablespace_name, used_space ub, used_percent " +
     "    FROM cdb_tablespace_usage_metrics), " +
     "pdb AS ( " +
     "  SELECT con_id, name FROM v$containers WHERE name like ?) " +
     "SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, "+
     "       TO_CHAR(u.used_percent, '99999990.00'), " +
     "       NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
     "       a.autoext, " +
     "       NVL(a.bytes, 0)/1024/1024/1024, " +
     "       NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
     "       NVL(f.bytes, 0)/1024/1024/1024, " +
     "       d.status, a.cnt, d.contents, " +
     "       d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, df a, um u, pdb p, " +
     "       (SELECT  CON_ID, tablespace_name, " +
     "         SUM(bytes) bytes " +
     "        FROM     cdb_free_space " +
     "        GROUP BY CON_ID,tablespace_name " +
     "       ) f " +
     "WHERE d.tablespace_name = a.tablespace_name(+) " +
     "AND   d.tablespace_name = f.tablespace_name(+) " +
     "AND   d.tablespace_name = u.tablespace_name(+) " +
     "AND   NOT d.contents = 'UNDO' " +
     "AND   NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
     "AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = a.con_id(+) " +
     "AND p.con_id = f.con_id(+) " +
     "UNION ALL " +
     "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
     "       tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
     "       (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt, " +
     "       d.contents, d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, um u, pdb p, " +
     "      (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
     "              DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
     "         FROM cdb_temp_files " +
     "     GROUP BY con_id, tablespace_name) tf " +
     "WHERE d.tablespace_name = tf.tablespace_name(+) " +
     "AND   d.tablespace_name = u.tablespace_name(+) " +
     "AND   d.extent_management = 'LOCAL' " +
     "AND   d.contents = 'TEMPORARY' " +
     " AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = tf.con_id(+) " +
     "UNION ALL " +
     "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), " +
     "       a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
     "       (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, a.cnt, " +
     "       d.contents, d.extent_management, d.segment_space_management " +
     "FROM cdb_tablespaces d, df a, um u , pdb p " +
     "WHERE d.tablespace_name = a.tablespace_name(+) " +
     "AND d.tablespace_name = u.tablespace_name(+) " +
     "AND d.contents = 'UNDO' " +
     "AND d.tablespace_name LIKE ? " +
     "AND p.con_id = d.con_id " +
     "AND p.con_id = u.con_id(+) " +
     "AND p.con_id = a.con_id(+)";

 }
