package oracle.sysman.emo.adm;

/**
 * SQL queries for listing database objects such as table types, Java sources and classes,
 * redo logs and datafiles, in their plain, privileged, 12c container and edition-aware variants.
 */
public class DBObjectsSQLList 
{  
  /**
   * Table Types
   */
  public static final String TableTypesList =
  "SELECT owner, type_name, elem_type_owner, DECODE(elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name) " +
  "FROM sys.dba_coll_types "+ 
  "WHERE owner like ? "+
  "AND type_name like ? "+ 
  "and coll_type = 'TABLE' "+ 
  "ORDER by 1";
  
  /**
   * Same rows as TableTypesList, but each row starts with the container name taken from
   * v$containers. The binds are owner, type name, then container name. The CON_ID join ties each
   * collection type to its own container, so one type name can appear once per container. Results
   * are sorted by container, then owner, so column numbers in ORDER BY are shifted by one against
   * the plain list.
   */
  public static final String TableTypesList12CDB =
    "SELECT pdb.name, cct.owner, cct.type_name, cct.elem_type_owner, DECODE(cct.elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), cct.elem_type_name) " +
    "FROM v$containers pdb, sys.cdb_coll_types cct "+
    "WHERE cct.owner like ? "+
    "AND cct.type_name like ? "+
    "and cct.coll_type = 'TABLE' "+
    "and pdb.name like ? "+
    "and pdb.CON_ID=cct.CON_ID "+
    " ORDER by 1,2";

  // TABLE TYPES PRIVILEGED LIST 
  public static final String TableTypesListPriv = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, sys.user$ eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
  "ORDER BY 1";

  // TABLE TYPES PRIVILEGED LIST 112E
  public static final String TableTypesListPriv112E = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, sys.\"_BASE_USER\" eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
    "AND u.type# != 2 " +
    "AND eu.type# != 2 " +
  "ORDER BY 1";

  // TABLE TYPES PRIVILEGED LIST 12C
  public static final String TableTypesListPriv12 = 
  "SELECT u.name owner, o.name type_name, " +
       "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
       "DECODE(et.typecode, " +
              "52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
              "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
              "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
              "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), eo.name) ele_type_name " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, sys.\"_BASE_USER\" eu, sys.type$ et " +
  "WHERE u.name LIKE ? " + 
    "AND o.owner# = u.user# " +
    "AND o.name LIKE ? " +
    "AND c.toid = o.oid$ " +
    "AND o.type# <> 10 " +
    "AND c.coll_toid = co.oid$ " +
    "AND co.name = 'TABLE' " +
    "AND c.elem_toid = eo.oid$ " +
    "AND eo.owner# = eu.user# " +
    "AND c.elem_toid = et.toid " +
    "AND c.elem_version# = et.version# "+
  "ORDER BY 1";
  
  /**
   * Java Sources
   */
  public static final String JavaSourcesList =  
  "SELECT s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM sys.dba_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+) "+
  "ORDER by 1,2";
  
  /**
   * Container-wide Java sources. There are five binds in this order: owner, status, short object
   * name, long name, container name. The outer join on l.short keeps sources that have no javasnm
   * entry. For those, NVL falls back to the short object name. Because the name test is an OR
   * across both names, a pattern that hits either the short or the long name selects the row. Rows
   * sort by container, owner and displayed name.
   */
  public static final String JavaSourcesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+)   "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";

  // JAVA SOURCES
  public static final String JavaSourcesListPriv = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";

  // JAVA SOURCES112E
  public static final String JavaSourcesListPriv112E = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "AND u.type# != 2 " +
    "ORDER BY 1,2";

  // JAVA SOURCES12C
  public static final String JavaSourcesListPriv12 = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 28 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";

  // INVALID JAVA SOURCES
  public static final String InvalidJavaSourcesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s, javasnm l "+
  "WHERE s.object_type = 'JAVA SOURCE' "+
  "AND s.owner LIKE ?  "+
  "AND s.status LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.object_name = l.short(+)   "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";
  
  // INVALID JAVA SOURCES PRIV
  public static final String InvalidJavaSourcesListPriv = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";

  // INVALID JAVA SOURCES PRIV112E
  public static final String InvalidJavaSourcesListPriv112E = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "AND u.type# != 2 "+
  "ORDER BY 1,2";

  // INVALID JAVA SOURCES PRIV12C
  public static final String InvalidJavaSourcesListPriv12 = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 28 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";

  /**
   * Java Classes
   */
  // java classes 
  public static final String JavaClassesList = 
  "SELECT s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM sys.dba_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+) "+
  "ORDER by 1,2";
  
  /**
   * Container-wide Java classes. The bind order differs from JavaSourcesList12CDB: owner, short
   * name, long name, status, then container name. Callers reusing the sources bind code must swap
   * the status bind to fourth place. The CON_ID join keeps each object paired with the container
   * it lives in. The first column is the container name, so the sort covers container, owner and
   * name.
   */
  public static final String JavaClassesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+)  "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";

  // JAVA CLASSES PRIV
  public static final String JavaClassesListPriv = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";

  // JAVA CLASSES PRIV112E
  public static final String JavaClassesListPriv112E = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "AND u.type# != 2 " +
    "ORDER BY 1,2";

  // JAVA CLASSES PRIV12C
  public static final String JavaClassesListPriv12 = 
    "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
           "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
    "WHERE u.name LIKE ? " + 
    "AND (o.name LIKE ? or l.longname LIKE ?) " +
    "AND o.status LIKE ? " + 
    "AND o.owner# = u.user# " + 
    "AND o.linkname is null " +
    "AND o.type# = 29 " + 
    "AND o.name = l.short(+) " + 
    "ORDER BY 1,2";

  // INVALID JAVA CLASSES
  public static final String InvalidJavaClassesList12CDB =
  "SELECT pdb.name, s.owner, NVL(l.longname, s.object_name),  " +
  "to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created,  "+
  "to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time,  "+
  "NLS_INITCAP(s.status)  "+
  "FROM v$containers pdb, sys.cdb_objects s , javasnm l "+
  "WHERE s.object_type = 'JAVA CLASS' "+
  "AND s.owner LIKE ?  "+
  "AND (s.object_name LIKE ? or l.longname LIKE ?)  "+
  "AND s.status LIKE ?  "+
  "AND s.object_name = l.short(+)  "+
  "AND pdb.name like ? "+
  "and pdb.CON_ID=s.CON_ID   "+
  "ORDER by 1,2,3";
  
  // INVALID JAVA CLASSES PRIV
  public static final String InvalidJavaClassesListPriv = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.user$ u,  sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";

  // INVALID JAVA CLASSES PRIV112E
  public static final String InvalidJavaClassesListPriv112E =  
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "AND u.type# != 2 "+
  "ORDER BY 1,2";

  // INVALID JAVA CLASSES PRIV12c 
  public static final String InvalidJavaClassesListPriv12 = 
  "SELECT u.name, NVL(l.longname,o.name), to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
         "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " + 
  "WHERE u.name LIKE ? " + 
  "AND (o.name LIKE ? or l.longname LIKE ?) " +
  "AND o.status NOT LIKE ? " + 
  "AND o.owner# = u.user# " + 
  "AND o.linkname is null " +
  "AND o.type# = 29 " + 
  "AND o.name = l.short(+) " + 
  "ORDER BY 1,2";
 
  /**
   * Redo Logs
   */
  public static final String RedoLogsList = 
  "SELECT  group#, NLS_INITCAP(status), members, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), " +
  "sequence#, first_change#, thread# "+
  "FROM v$log "+
  "WHERE group# LIKE ? "+
  "ORDER BY 1";

  /**
   * RAC variant of RedoLogsList. It has nine columns instead of eight: thread# is inserted as the
   * fourth column and is still returned again as the last one. Archived moves to column five, size
   * to six, and so on. Readers of this result must use these shifted positions. Size is bytes
   * divided twice by 1024 and formatted with three decimals; for example 52428800 bytes shows as
   * 50.000. Only the group# pattern is bound, and rows are ordered by group number.
   */
  public static final String RacRedoLogsList = 
  "SELECT  group#, NLS_INITCAP(status), members, thread#, NLS_INITCAP(archived), TO_CHAR((bytes / 1024 / 1024),'99999990.999'), " +
  "sequence#, first_change#, thread# "+
  "FROM v$log "+
  "WHERE group# LIKE ? "+
  "ORDER BY 1";

  /**
   * Datafiles
   */
  // container, file_name, tablespace_name, status, size, used, used_percent, max_size, autoextensible
  public static final String DatafilesList12CDB = 
  "SELECT /*+ all_rows use_concat */ pdb.name, ddf.file_name, ddf.tablespace_name, ddf.online_status, NVL(ddf.bytes/1024/1024/1024, 0), "+
  "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), "+
  "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes, 0)/1024/1024/1024, ddf.autoextensible "+
  "FROM v$containers pdb, sys.cdb_data_files ddf, (SELECT CON_ID, file_id, SUM(bytes) bytes FROM sys.cdb_free_space GROUP BY con_id, file_id) s "+
  "WHERE ddf.file_id = s.file_id(+) "+
  "AND ddf.file_name LIKE ? "+
  "AND pdb.name LIKE ? "+ 
  "AND pdb.con_id = s.con_id(+) "+
  "AND pdb.con_id = ddf.con_id "+ 
  "UNION ALL "+
  "SELECT pdb.name, dtf.file_name, dtf.tablespace_name, dtf.status , NVL(dtf.bytes/1024/1024/1024, 0), "+
  "NVL(t.bytes_used/1024/1024/1024, 0), NVL(t.bytes_used / dtf.bytes * 100, 0), (NVL(dtf.maxbytes,0)/1024/1024), "+
  "dtf.autoextensible "+
  "FROM v$containers pdb, sys.cdb_temp_files dtf, gv$temp_extent_pool t "+ 
  "WHERE dtf.file_id = t.file_id(+) "+
  "AND dtf.file_name LIKE ? "+
  "AND pdb.name LIKE ? "+
  "AND pdb.con_id = dtf.con_id "+
  "AND pdb.con_id = t.con_id(+) "+
  "ORDER BY 1, 5 DESC";
  
  /**
   * Datafile usage worked out from dictionary tables instead of dba_free_space. Free bytes per
   * file come from two branches joined by UNION ALL. The first branch uses locally managed free
   * extents, which are block counts times the tablespace block size. The second branch uses the
   * fet$ extent lengths times the block size. Both branches are grouped by file#. Columns match
   * df_1_sql_10gR2_PDB: file name, tablespace, status, size in GB, used in GB, used percent, max
   * size in GB, autoextensible. Used is size minus free. For example, a 10 GB file with 2.5 GB
   * free reports 7.5 used and 75 percent. The outer join keeps files with no free-space row;
   * NVL(s.bytes, 0) then makes used equal the full size and the percent 100. A null ddf.bytes
   * turns size, used and percent into null, and the outer NVL reports them as 0. There is one
   * bind, the file name pattern, and no ORDER BY, so row order is not fixed.
   */
  public static final String df_1_sql_10gR2_PDB_Priv = "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name, ddf.online_status, " +
                 "NVL(ddf.bytes/1024/1024/1024, 0), NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                 "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible " +
                 "FROM sys.dba_data_files ddf, " +
                 "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                 "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                 "WHERE ts.ts# = e.tablespace_id " +
                 "AND f.ts# = ts.ts# " +
                 "AND f.relfile# = e.file_id " +
                 "GROUP BY file# " +
                 "UNION ALL " +
                 "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                 "FROM sys.fet$ e, sys.ts$ ts " +
                 "WHERE ts.ts# = e.ts# " +
                 "GROUP BY file#) s " +
                 "WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";

  // file_name, tablespace_name, status, size, used, used_percent, max_size, autoextensible
  public static final String df_1_sql_10gR2_PDB = "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name, ddf.online_status, " +
                 "NVL(ddf.bytes/1024/1024/1024, 0), NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                 "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible " +
                 "FROM sys.dba_data_files ddf, " +
                 "(SELECT file_id, SUM(bytes) bytes " +
                 "FROM sys.dba_free_space " +
                 "GROUP BY file_id) s " +
                 "WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";

}
