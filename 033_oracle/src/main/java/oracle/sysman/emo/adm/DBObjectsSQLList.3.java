package oracle.sysman.emo.adm;

/**
 * Holds SQL query string constants for listing database objects such as
 * packages, procedures, functions, triggers and synonyms, in several variants
 * for different database versions.
 */
public class DBObjectsSQLList
{
  // Invalid Packages Lists Privileged version
  public static final String InvalidPackageBodysListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  /**
   * The same query as InvalidPackageBodysListPriv, but it reads sys."_BASE_USER" and
   * sys."_CURRENT_EDITION_OBJ" instead of user$ and obj$, and it also drops users whose type# is
   * 2. Binds stay in the same order: owner pattern, name pattern, then a status pattern that is
   * excluded with NOT LIKE. The status pattern is matched against the numeric o.status, not
   * against the decoded text, so callers must pass a pattern over the raw number.
   */
  public static final String InvalidPackageBodysListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Reads users from "_BASE_USER" but objects still from obj$. Unlike the 112E form, it has no
   * edition-view filter and no user type# filter. The binds and the three-key ordering match
   * InvalidPackageBodysListPriv.
   */
  public static final String InvalidPackageBodysListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 11 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  // Procedures List
  public static final String ProceduresList =
    "SELECT owner, object_name, " +
    "to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PROCEDURE' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";

  /**
   * Container-wide variant. It prefixes every row with the container name from v$containers, so
   * the result has six columns where ProceduresList has five, and the ORDER BY gains a fourth key.
   * Four binds, in order: owner, object name, status and container name, each matched with LIKE.
   * Rows join on CON_ID, so an object appears once for each container it belongs to.
   */
  public static final String ProceduresList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'PROCEDURE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";
  // Procedures List Priviledeged version
  public static final String ProceduresListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * The edition-aware form of ProceduresListPriv. Status 0 becomes N/A, 1 becomes VALID and
   * anything else becomes INVALID, while the third bind still filters on the raw status with LIKE.
   */
  public static final String ProceduresListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * The "_BASE_USER" form without the edition view or the user type# filter. Its column layout
   * matches ProceduresList, so one result reader can serve all of them.
   */
  public static final String ProceduresListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status LIKE ? ORDER BY 1, 2, 3";

  // Invalid Procedures List
  public static final String InvalidProceduresList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'PROCEDURE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  // Invalid Procedures List Privileged version
  public static final String InvalidProceduresListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  /**
   * The edition-aware variant of InvalidProceduresListPriv. It keeps the NOT LIKE status exclusion
   * and the user type# != 2 filter.
   */
  public static final String InvalidProceduresListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Reads users from "_BASE_USER" and objects from obj$. Statuses matching the third bind are
   * excluded.
   */
  public static final String InvalidProceduresListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 7 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  // Function List
  public static final String FunctionsList =
    "SELECT owner, object_name, " +
    "to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'FUNCTION' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";

  /**
   * Container-wide function list. It has six columns with the container name first, and four LIKE
   * binds: owner, name, status and container.
   */
  public static final String FunctionsList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'FUNCTION' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  // Function List Privileged Version
  public static final String FunctionsListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * The edition-aware form of FunctionsListPriv. It uses the same DECODE of the numeric status and
   * the same three binds.
   */
  public static final String FunctionsListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Reads users from "_BASE_USER" and objects from obj$, with no edition or user type# filter.
   */
  public static final String FunctionsListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status LIKE ? ORDER BY 1, 2, 3";

  // Invalid Function List
  public static final String InvalidFunctionsList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, " +
    "to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "co.status " +
    "FROM v$containers pdb, sys.cdb_objects co "+
    "WHERE co.object_type = 'FUNCTION' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  // Invalid Function List Privileged Version
  public static final String InvalidFunctionsListPriv =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.user$ u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  /**
   * The edition-aware form of InvalidFunctionsListPriv. The status bind is excluded with NOT LIKE.
   */
  public static final String InvalidFunctionsListPriv112E =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * The "_BASE_USER" form of InvalidFunctionsListPriv. Its binds and ordering are unchanged.
   */
  public static final String InvalidFunctionsListPriv12 =
      "SELECT u.name, o.name, " +
      "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
      "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
      "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') " +
      "FROM sys.\"_BASE_USER\" u, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# AND " +
      "o.linkname is null AND o.type# = 8 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  // Trigger List
  public static final String TriggersList =
    "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM sys.dba_triggers t, sys.dba_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? ORDER BY 1,2,3";

  /**
   * Container-wide trigger list with a leading container name, which gives ten columns. The
   * trigger view and the object view are each joined to the container on CON_ID, so same-named
   * triggers in different containers do not cross-match. Binds are owner, trigger name, status and
   * container name.
   */
  public static final String TriggersList12CDB =
    "SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID  ORDER BY 1,2,3,4";

  // Trigger List Privileged Version
  public static final String TriggersListPriv =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * Edition-aware privileged trigger list. Column 8 maps a status of 1 to VALID and every other
   * value to INVALID, so no N/A appears here, unlike the procedure lists. Column 9 shows YES only
   * for an ENABLED trigger. Binds are owner, trigger name and raw numeric status.
   */
  public static final String TriggersListPriv112E =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Same as TriggersListPriv, except that user names come from "_BASE_USER". Objects are still
   * read from obj$, with no edition filter and no user type# filter.
   */
  public static final String TriggersListPriv12 =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? ORDER BY 1, 2, 3";

  // Invalid Trigger List
  public static final String InvalidTriggersList12CDB =
    "SELECT pdb.name, t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
    "t.table_owner, t.table_name, o.status, decode(t.status, 'ENABLED', 'YES', 'NO') " +
    "FROM v$containers pdb, sys.cdb_triggers t, sys.cdb_objects o "+
    "WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER' AND t.owner like ? AND t.trigger_name like ? "+
    "AND o.status like ? and pdb.name like ? and pdb.CON_ID=t.CON_ID and pdb.CON_ID=o.CON_ID  ORDER BY 1,2,3,4";

  // Invalid Trigger List Privileged Version
  public static final String InvalidTriggersListPriv =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  /**
   * The edition-aware form of InvalidTriggersListPriv. Statuses matching the third bind are
   * excluded, and users with type# 2 are skipped.
   */
  public static final String InvalidTriggersListPriv112E =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Reads users from "_BASE_USER" and objects from obj$, and excludes statuses with NOT LIKE.
   */
  public static final String InvalidTriggersListPriv12 =
      "SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event, t.base_object_type, " +
      "t.table_owner, t.table_name, decode(o.status, 1, 'VALID', 'INVALID'), decode(t.status, 'ENABLED', 'YES', 'NO') " +
      "FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u " +
      "WHERE t.owner LIKE ? AND t.owner = u.name AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND " +
      "o.name = t.trigger_name AND o.type# = 12 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  // Synonym List
  public static final String SynonymsList =
        "SELECT s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +
        "FROM sys.dba_synonyms s " +
        "WHERE s.owner like ? AND s.synonym_name like ? ORDER BY 1,2,3";

  /**
   * The container-wide synonym list. It resolves the target name through dbms_java.longname, so
   * the database must offer that package. Binds are owner, synonym name and container name, and
   * the query has no status bind.
   */
  public static final String SynonymsList12CDB =
        "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, dbms_java.longname(s.table_name), s.db_link " +
        "FROM v$containers pdb, sys.cdb_synonyms s "+
        "WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID  ORDER BY 1,2,3,4";

  /**
   * Returns the stored target name without calling dbms_java.longname, for use where that package
   * is not available. It has the same five columns and two binds as SynonymsList.
   */
  public static final String SynonymsListNojava =
      "SELECT s.owner, s.synonym_name, s.table_owner, s.table_name, s.db_link " +
      "FROM sys.dba_synonyms s " +
      "WHERE s.owner like ? AND s.synonym_name like ? ORDER BY 1,2,3";

  /**
   * The container-wide form of SynonymsListNojava. It has six columns and three binds: owner,
   * synonym name and container.
   */
  public static final String SynonymsListNojava12CDB =
      "SELECT pdb.name, s.owner, s.synonym_name, s.table_owner, s.table_name, s.db_link " +
      "FROM v$containers pdb, sys.cdb_synonyms s "+
      "WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID  ORDER BY 1,2,3,4";

  // Synonym List Privileged Version
  public static final String SynonymsListPriv =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";

  /**
   * Same as SynonymsListPriv but reads "_BASE_USER" and "_CURRENT_EDITION_OBJ" and skips users
   * with type# 2. The inner query adds no ORDER BY and the outer query has none either, so row
   * order is whatever the database returns. Only the owner and synonym name are bound here, so
   * callers must not pass a status or container value.
   */
  public static final String SynonymsListPriv112E =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND u.type# != 2 AND o.owner# = u.user#) t ";

  /**
   * The "_BASE_USER" form of SynonymsListPriv. When javasnm has no matching short name, nvl falls
   * back to the stored table name.
   */
  public static final String SynonymsListPriv12 =
      "SELECT t.owner, t.syno, t.table_owner, " +
      "nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name, " +
      "t.dblink " +
      "FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
      "s.node dblink, o.obj# obj FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
      "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";

  // Synonym List Privileged Version
  public static final String SynonymsListPrivNojava =
    "SELECT t.owner, t.syno, t.table_owner, t.table_name, " +
    "t.dblink FROM (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner, s.name table_name , " +
    "s.node dblink, o.obj# obj FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
    "WHERE u.name LIKE ? AND o.name LIKE ? AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#) t ";
}
