package oracle.sysman.emo.adm;

// SQL query text constants for listing database objects: indexes, table indexes,
// packages and package bodies.
public class DBObjectsSQLList
{
  /**
   * Lists one row per indexed column, filtered by the index owner and then the index name, in that
   * bind order. The outer joins to attrcol$ keep columns with no attribute name, and the decode
   * then falls back to the plain column name. The outer join to ts$ keeps indexes with no
   * tablespace row; partitioned ones show an empty tablespace name. Ordering by owner, index name
   * and ic.pos# keeps each index's columns together and in key order, so callers can group
   * consecutive rows.
   */
  public static final String IndexesListPriv =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  /**
   * Identical to IndexesListPriv except for the extra filter that drops index objects with bit 128
   * set in o.flags. Keep any other change to the select list or joins in step across all index
   * variants, because callers read the same nine columns by position.
   */
  public static final String IndexesListPriv10g =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  /**
   * Reads users and objects through the quoted "_BASE_USER" and "_CURRENT_EDITION_OBJ" views
   * instead of user$ and obj$. The trailing type# != 2 checks drop rows whose table owner or index
   * owner has that type. The binds and ordering are unchanged.
   */
  public static final String IndexesListPriv112E =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";

  /**
   * Uses "_BASE_USER" for owners but the plain obj$ for objects, and has no type# filter.
   * Otherwise it matches IndexesListPriv10g.
   */
  public static final String IndexesListPriv12 =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE u.name LIKE ? " +
    "AND o.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  /**
   * Same columns and joins as IndexesListPriv, but the two binds filter on the table owner and the
   * table name (iu and io), not on the index. Results are still ordered by index owner, index name
   * and column position, not by table.
   */
  public static final String TableIndexesListPriv =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  /**
   * Table-filtered form of IndexesListPriv10g: the same o.flags bit 128 exclusion, with binds on
   * the table owner and the table name.
   */
  public static final String TableIndexesListPriv10g =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io, sys.user$ u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  /**
   * Table-filtered form of IndexesListPriv112E, with the same view names and the same type# != 2
   * checks on both owners.
   */
  public static final String TableIndexesListPriv112E =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " AND iu.type# != 2 AND u.type# != 2 ORDER BY 4,5,ic.pos#";

  /**
   * Table-filtered form of IndexesListPriv12: binds on the table owner and the table name.
   */
  public static final String TableIndexesListPriv12 =
    "SELECT iu.name table_owner, io.name tablename, " +
    "decode(ac.name, null, c.name, ac.name) column_name, " +
    "u.name owner, o.name index_name, " +
    "DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX', 2, 'TABLE', " +
    "3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', " +
    "'UNDEFINED') table_type, " +
    "DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name, " +
    "DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned, " +
    "to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed " +
    "FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io, sys.\"_BASE_USER\" u, " +
    "sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic " +
    "WHERE iu.name LIKE ? " +
    "AND io.name LIKE ? " +
    "AND io.owner# = iu.user# " +
    "AND i.type# <> 4 " +
    "AND o.obj# = i.obj#  " +
    "AND ic.bo# = c.obj#  " +
    "AND ic.bo# = io.obj#  " +
    "AND ic.obj# = o.obj#  " +
    "AND u.user# = o.owner#  " +
    "AND c.obj# = ac.obj#(+)  " +
    "AND c.intcol# = ac.intcol#(+) " +
    "AND i.ts# = ts.ts# (+)  " +
    "AND bitand(o.flags, 128) != 128   " +
    "AND bitand(i.flags, 4096) = 0  " +
    "AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
    " ORDER BY 4,5,ic.pos#";

  //Package SQL
  public static final String PackagesList =
    "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PACKAGE' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";

  /**
   * The four binds are owner, object name, status and container name, in that order, although the
   * container name is the first column returned. Containers are matched on CON_ID, so every row
   * carries a container name. The ORDER BY has one more position than the non-container form.
   */
  public static final String PackagesList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  /**
   * Reads the catalog tables directly instead of dba_objects. The fifth column is the status
   * decoded to a label, and it has no alias. The status bind is compared with LIKE against the
   * stored numeric status, not against the label, so pass a pattern such as "%" to match every
   * status. Objects with a linkname are excluded.
   */
  public static final String PackagesListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * Editioned-view form of PackagesListPriv. It also drops owners whose type# is 2.
   */
  public static final String PackagesListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Uses "_BASE_USER" with the plain obj$ and has no owner type filter. The binds and columns
   * match PackagesListPriv.
   */
  public static final String PackagesListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * Returns the same columns, takes the same four binds in the same order and uses the same status
   * LIKE test as PackagesList12CDB.
   */
  public static final String InvalidPackagesList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  /**
   * Same as PackagesListPriv, but the status test is NOT LIKE, so the bind names the statuses to
   * leave out. Rows with a null status match neither LIKE nor NOT LIKE, so they are never
   * returned.
   */
  public static final String InvalidPackagesListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  /**
   * Editioned-view form of InvalidPackagesListPriv, with the same owner type# != 2 filter.
   */
  public static final String InvalidPackagesListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Uses "_BASE_USER" with the plain obj$, and the status bind is a NOT LIKE exclusion pattern.
   */
  public static final String InvalidPackagesListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 9 AND o.status NOT LIKE ? ORDER BY 1, 2, 3";

  //Package Body SQL

  public static final String PackageBodysList =
    "SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status " +
    "FROM sys.dba_objects " +
    "WHERE object_type = 'PACKAGE BODY' AND owner like ? AND  object_name like ? and status like ? ORDER BY 1,2,3";

  /**
   * Package-body form of PackagesList12CDB, with the same four-bind order and the container name
   * returned first.
   */
  public static final String PackageBodysList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE BODY' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";

  /**
   * Package-body counterpart of PackagesListPriv, differing only in the o.type# value it selects.
   * Its status bind works the same way.
   */
  public static final String PackageBodysListPriv =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.user$ u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * Editioned-view package-body list, with the owner type# != 2 filter.
   */
  public static final String PackageBodysListPriv112E =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? AND u.type# != 2 ORDER BY 1, 2, 3";

  /**
   * Package-body list using "_BASE_USER" with obj$ and no owner type filter.
   */
  public static final String PackageBodysListPriv12 =
    "SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
    "DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') FROM " +
    "sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name LIKE ? " +
    "AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null " +
    "AND o.type# = 11 AND o.status LIKE ? ORDER BY 1, 2, 3";

  /**
   * Returns the same columns, takes the same four binds in the same order and uses the same status
   * LIKE test as PackageBodysList12CDB.
   */
  public static final String InvalidPackageBodysList12CDB =
    "SELECT pdb.name, co.owner, co.object_name, to_char(co.created,'YYYY-MM-DD HH24:MI:SS') created, " +
    "to_char(co.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, co.status " +
    "FROM v$containers pdb, sys.cdb_objects co " +
    "WHERE co.object_type = 'PACKAGE BODY' AND co.owner like ? AND  co.object_name like ? and co.status like ? and pdb.name like ? " +
    "and pdb.CON_ID=co.CON_ID  ORDER BY 1,2,3,4";
}
