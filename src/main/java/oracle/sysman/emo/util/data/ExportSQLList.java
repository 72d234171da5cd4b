/*
 * Holds the SQL text, as constants, used to list and check what an export can cover: schemas,
 * tables, partitions, tablespaces, directory objects, exportable object paths, role and privilege
 * checks, the current SCN and job-name counts. Nothing runs here. The ? and :1 markers are
 * positional binds, so values must be supplied in the order the markers appear. Many queries come
 * in pairs: a 10g variant adds a dropped = 'NO' test, and a Pre12g variant reads sys.user$ instead
 * of sys."_BASE_USER". Most cross-schema lists exclude the same twelve owner names, so any edit to
 * that list has to be repeated in every query that carries it to keep results consistent.
 */
package oracle.sysman.emo.util.data;

public class ExportSQLList {
  /**
   * Takes no binds and counts every row of dba_encrypted_columns, so a result above zero means at
   * least one encrypted column exists anywhere in the database.
   */
  public static final String checkEncryptionForDatabase =
    "select count(*) from dba_encrypted_columns";

  /**
   * The single bind is compared with LIKE against owner. A pattern such as 'SC%' counts encrypted
   * columns for every owner starting with SC, while a plain name counts one schema.
   */
  public static final String checkForSchema =
    "select count(*) from dba_encrypted_columns where owner like ?";

  /**
   * Two binds in order, owner pattern first and table pattern second, both matched with LIKE.
   * Binding '%' as the table counts all encrypted columns of the matched owners.
   */
  public static final String checkForTables =
    "select count(*) from dba_encrypted_columns where owner like ? and  table_name like ?";
  
  /**
   * user_role_privs covers roles granted to the current user. Any returned row means DBA or
   * EXP_FULL_DATABASE is held, and an empty result means neither is.
   */
  public static final String GetExportPrivilege =
  "SELECT * FROM user_role_privs WHERE granted_role='DBA' OR granted_role='EXP_FULL_DATABASE'";

  /**
   * Narrower than GetExportPrivilege: holding DBA alone returns no rows here, and only
   * EXP_FULL_DATABASE does.
   */
  public static final String ExportFullDatabasePriv =
  "SELECT * FROM user_role_privs WHERE granted_role='EXP_FULL_DATABASE'";

  /**
   * Lists the connected user's tables from user_tables with no filter and no ordering.
   */
  public static final String GetOwnerTablesPre10g =
    "SELECT table_name FROM user_tables";

  /**
   * Same as the Pre10g form but keeps only rows whose dropped column is 'NO'. That column is
   * referenced only in the 10g variants throughout this class.
   */
  public static final String GetOwnerTables10g =
    "SELECT table_name FROM user_tables WHERE dropped = 'NO'";

  /**
   * One table-name pattern is bound, and results are sorted by table_name.
   */
  public static final String GetOwnerTablesFilteredByTablePre10g =
    "SELECT table_name FROM user_tables WHERE table_name like ? ORDER BY table_name";

  public static final String GetOwnerTablesFilteredByTable10g =
    "SELECT table_name FROM user_tables WHERE table_name like ? AND dropped = 'NO' ORDER BY table_name";

  /**
   * Reads sys.dba_tab_partitions, so the session needs access to that view. Rows are sorted by
   * table name, then partition name.
   */
  public static final String GetOwnerPartitionsPre10g =
    "SELECT table_name, partition_name FROM sys.dba_tab_partitions ORDER BY table_name, partition_name";

  /**
   * Joins partitions to sys.dba_tables on both owner and table name so that the dropped test can
   * be applied. Joining on name alone would pair a partition with same-named tables of other
   * owners.
   */
  public static final String GetOwnerPartitions10g =
    "SELECT p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t WHERE p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_name, p.partition_name";

  /**
   * Unlike the unfiltered partition queries, this also returns table_owner as the first column.
   * Code that reads by column index sees three columns here and two there.
   */
  public static final String GetOwnerPartitionsFilteredByTablePre10g =
    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_name like ? ORDER BY table_name, partition_name";

  public static final String GetOwnerPartitionsFilteredByTable10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_name, p.partition_name";

  /**
   * Returns the datafile names of the SYSTEM tablespace by joining v$datafile to v$tablespace on
   * ts#. Access to those views is required.
   */
  public static final String DatafileList = 
      "select d.name FROM v$datafile d, v$tablespace t " +
      "WHERE t.name = 'SYSTEM'  and t.ts# = d.ts#";
                             
  /**
   * Exact match on bind :1, so a row comes back only when the value equals a username character
   * for character, case included.
   */
  public static final String SchemaExist =
    "SELECT username FROM dba_users WHERE username=:1";


  /**
   * Reads sys."_BASE_USER" and keeps users whose type# is 1, who are not in the excluded list, and
   * who own at least one object in sys.obj$ matched through owner# = user#. A user with no objects
   * is left out.
   */
  public static final String GetSchemaList =
      "select u.name username from sys.\"_BASE_USER\" u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "
          + "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name";

  /**
   * Identical to GetSchemaList except that it reads sys.user$. The two texts must be kept in step.
   */
  public static final String GetSchemaListPre12g =
      "select u.name username from sys.user$ u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "
          + "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) order by u.name";
  
  /**
   * Builds the same kind of list from sys.dba_users and sys.dba_objects. The excluded names apply
   * to owner inside the subquery, and the correlation username = owner ties each user to its
   * objects.
   */
  public static final String GetSchemaList_NoPrivs =
    "SELECT username FROM sys.dba_users WHERE exists (SELECT DISTINCT owner " +
     "FROM sys.dba_objects WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', " +
     "'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', " +
     "'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND username = owner) ORDER BY username";

  /**
   * GetSchemaList with an extra username LIKE filter bound at the single ?.
   */
  public static final String GetFilteredSchemaList =
      "select u.name username from sys.\"_BASE_USER\" u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "
          + "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) and  u.name like ? order by u.name";

  /**
   * Pre12g twin of GetFilteredSchemaList, reading sys.user$. The bind is the same single name
   * pattern.
   */
  public static final String GetFilteredSchemaListPre12g =
      "select u.name username from sys.user$ u where u.type# = 1 and u.name not in('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', "
          + "'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  and exists (select o.owner# from sys.obj$ o where o.owner# = u.user#) and  u.name like ? order by u.name";

  /**
   * Here the LIKE filter sits outside the subquery, after the EXISTS test, and still takes one
   * bind.
   */
  public static final String GetFilteredSchemaList_NoPrivs =
    "SELECT username FROM sys.dba_users WHERE exists (SELECT DISTINCT owner " +
    "FROM sys.dba_objects WHERE owner NOT IN ('CTXSYS', 'DBSNMP', 'DIP', " +
    "'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', " +
    "'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND username = owner) and username like ? ORDER BY username";

  /**
   * Each joint between concatenated fragments carries a space so that keywords stay separate once
   * the pieces are joined. Keep that spacing when editing any multi-part string here.
   */
  public static final String GetTablesListPre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', " +
    "'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') ORDER BY owner, table_name";

  /**
   * 10g form of GetTablesListPre10g, adding the dropped = 'NO' test before the ordering.
   */
  public static final String GetTablesList10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', " +
    "'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  " +
    " AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * One owner pattern is bound. With LIKE, a value without wildcards acts as equality, except that
   * any _ or % inside it still acts as a wildcard.
   */
  public static final String GetTablesListFilteredBySchemaPre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner like ? ORDER BY owner, table_name";

  public static final String GetTablesListFilteredBySchema10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner like ? AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * Uses = rather than LIKE, so a schema name containing _, such as APP_USER, matches only itself.
   * The LIKE variants would also match APPXUSER.
   */
  public static final String GetTablesListFilteredByExactSchemaPre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner = ? ORDER BY owner, table_name";

  public static final String GetTablesListFilteredByExactSchema10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner = ? AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * Table-name pattern only, searched across all owners that are not excluded.
   */
  public static final String GetTablesListFilteredByTablePre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_name like ? ORDER BY owner, table_name";

  public static final String GetTablesListFilteredByTable10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * Two binds in order: owner pattern, then table pattern.
   */
  public static final String GetTablesListFilteredBySchemaAndTablePre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner like ? AND table_name like ? ORDER BY owner, table_name";

  public static final String GetTablesListFilteredBySchemaAndTable10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner like ? AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * Owner is bound for exact match and table by pattern, in that order.
   */
  public static final String GetTablesListFilteredByExactSchemaAndTablePre10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS'," +
    " 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner = ? AND table_name like ? ORDER BY owner, table_name";

  public static final String GetTablesListFilteredByExactSchemaAndTable10g =
    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS'," +
    " 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND owner = ? AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name";

  /**
   * Partition lists mirror the table lists: the same excluded owners and filter variants, sorted
   * by owner, table and partition.
   */
  public static final String GetPartitionsListPre10g =
    "SELECT table_owner, table_name, partition_name FROM " + 
    "sys.dba_tab_partitions where table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "ORDER BY table_owner, table_name, partition_name";

  /**
   * Adds the sys.dba_tables join on owner and table name to the excluded-owner filter, so
   * partitions of tables not marked dropped = 'NO' are dropped from the list.
   */
  public static final String GetPartitionsList10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    " AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " +
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * One bind: the owner pattern matched with LIKE.
   */
  public static final String GetPartitionsListFilteredBySchemaPre10g =
    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where " +
    "table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_owner like ? ORDER BY table_owner, table_name, partition_name";

  /**
   * 10g form of the schema-pattern partition list. It has one bind, and the join is only there to
   * reach the dropped column.
   */
  public static final String GetPartitionsListFilteredBySchema10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND p.table_owner like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " + 
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * One bind: the exact owner name.
   */
  public static final String GetPartitionsListFilteredByExactSchemaPre10g =
    "SELECT table_owner, table_name, partition_name FROM " +
    "sys.dba_tab_partitions where table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_owner = ? ORDER BY table_owner, table_name, partition_name";

  /**
   * One bind for the exact owner. The table_owner column appears both in the = ? test and in the
   * join condition.
   */
  public static final String GetPartitionsListFilteredByExactSchema10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND p.table_owner = ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " + 
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * One bind: the table-name pattern, searched across all owners that are not excluded.
   */
  public static final String GetPartitionsListFilteredByTablePre10g =
    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where " +
    "table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_name like ? ORDER BY table_owner, table_name, partition_name";

  /**
   * One bind: the table-name pattern on p.table_name.
   */
  public static final String GetPartitionsListFilteredByTable10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " + 
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * Two binds in order: owner pattern, then table pattern.
   */
  public static final String GetPartitionsListFilteredBySchemaAndTablePre10g =
    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where " +
    "table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_owner like ? AND table_name like ? ORDER BY table_owner, table_name, partition_name";

  /**
   * Two binds in order: owner pattern, then table pattern, both on the partition alias p.
   */
  public static final String GetPartitionsListFilteredBySchemaAndTable10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND p.table_owner like ? AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " + 
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * Two binds in order: exact owner, then table pattern.
   */
  public static final String GetPartitionsListFilteredByExactSchemaAndTablePre10g =
    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where " +
    "table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND table_owner = ? AND table_name like ? ORDER BY table_owner, table_name, partition_name";

  /**
   * Two binds in order: exact owner, then table pattern. Rows for tables not marked dropped = 'NO'
   * are excluded through the join.
   */
  public static final String GetPartitionsListFilteredByExactSchemaAndTable10g =
    "SELECT p.table_owner, p.table_name, p.partition_name FROM " + 
    "sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN " +
    " ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', " +
    "'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') " +
    "AND p.table_owner = ? AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' " +
    "ORDER BY p.table_owner, p.table_name, p.partition_name";

  /**
   * Excludes SYSTEM and SYSAUX and sorts by name. It reads dba_tablespaces, so it needs that
   * view's access.
   */
  public static final String GetTablespaceList=
      "SELECT tablespace_name FROM dba_tablespaces WHERE tablespace_name not in('SYSTEM','SYSAUX') " +
      " order by tablespace_name";

   /**
    * Reads user_tablespaces instead of dba_tablespaces, with the same exclusions and ordering.
    */
   public static final String GetTablespaceListNoPrivs=
      "SELECT tablespace_name FROM user_tablespaces WHERE tablespace_name not in('SYSTEM','SYSAUX') " +
      " order by tablespace_name";

  /**
   * One tablespace-name pattern is bound. Reads through sys.dba_tablespaces and still excludes
   * SYSTEM and SYSAUX.
   */
  public static final String GetFilteredTablespaceList =
    "SELECT tablespace_name FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? " +
    "AND tablespace_name not in('SYSTEM','SYSAUX') " + 
    " order by tablespace_name";

  /**
   * Returns a single row from dual holding the current system change number from dbms_flashback.
   */
  public static final String GetCurrentSCN =
    "SELECT dbms_flashback.get_system_change_number() FROM dual";

  /**
   * all_directories lists the directory objects visible to the current user, sorted by name.
   */
  public static final String GetDirectoryObjectList =
      "SELECT directory_name from all_directories order by directory_name";

  /**
   * Bind :1 is matched exactly against directory_name. No row means that name is not visible to
   * the user.
   */
  public static final String GetDirectoryPath =
      "SELECT directory_path FROM all_directories where directory_name = :1";

  /**
   * Returns the read and write columns of loader_dir_objs for the one directory name bound at :1.
   */
  public static final String GetDirectoryPathPrivs =
      "select read, write FROM loader_dir_objs where name = :1";

  /**
   * The four object-type queries differ only in the source view. Each keeps rows with named = 'Y'
   * and sorts by object_path, and none takes a bind.
   */
  public static final String GetObjectTypeListDatabase =
    "SELECT object_path FROM database_export_objects where named='Y' order by object_path";

  public static final String GetObjectTypeListUser =
    "SELECT object_path FROM schema_export_objects where named='Y' order by object_path";

  public static final String GetObjectTypeListTable =
    "SELECT object_path FROM table_export_objects where named='Y' order by object_path";

  public static final String GetObjectTypeListTablespaces =
    "SELECT object_path FROM tablespace_export_objects where named='Y' order by object_path";

  /**
   * Yields one row holding 1 when the session has SELECT ANY DICTIONARY and no row otherwise, so
   * the caller tests for a row's presence, not its value.
   */
  public static final String SQL_CHECK_FOR_SELECT_ANY_DICTIONARY_PRIV =
    "select 1 from session_privs where privilege='SELECT ANY DICTIONARY'";

  /**
   * The same row-present test, applied to the DBA role granted to the current user.
   */
  public static final String SQL_CHECK_FOR_DBA_ROLE =
    "select 1 from user_role_privs where granted_role='DBA'";

  // List of SQL used during job name validation.
  public static final String GetJobNameCount = "select count(*) from dba_datapump_jobs WHERE upper(job_name) =?";
  
}
