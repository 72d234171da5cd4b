package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

// Static descriptor fields and the routines that choose and set the search SQL for array, object,
// table, Java source, Java class and XML view database objects, depending on the connection's
// privileges and version.
public class DBObjectDescriptors
{
  /**
   *  DBObjectDescriptor for VARYING ARRAY collections.
   */
  public static DBObjectDescriptor s_arraytypeDesc;
  /**
   * Passed to setDBObjectDescptr in place of s_arraytypeDesc when isCDB is true.
   */
  public static DBObjectDescriptor s_cdb_arraytypeDesc;

  /**
   *  DBObjectDescriptor for OBJECT types.
   */
  public static DBObjectDescriptor s_objecttypeDesc;
  /**
   * Passed to setDBObjectDescptr in place of s_objecttypeDesc when isCDB is true.
   */
  public static DBObjectDescriptor s_cdb_objecttypeDesc;

  /**
   *  DBObjectDescriptor for TABLE collections.
   */
  public static DBObjectDescriptor s_tabletypeDesc;
  /**
   * Passed to setDBObjectDescptr in place of s_tabletypeDesc when isCDB is true.
   */
  public static DBObjectDescriptor s_cdb_tabletypeDesc;

  /**
   *  DBObjectDescriptor for Java sources.
   */
  public static DBObjectDescriptor s_javasourceDesc;
  /**
   * Passed to setDBObjectDescptr in place of s_javasourceDesc when isCDB is true.
   */
  public static DBObjectDescriptor s_cdb_javasourceDesc;

  /**
   *  DBObjectDescriptor for Java classes.
   */
  public static DBObjectDescriptor s_javaclassDesc;
  /**
   * Passed to setDBObjectDescptr in place of s_javaclassDesc when isCDB is true.
   */
  public static DBObjectDescriptor s_cdb_javaclassDesc;


  /**
   *  DBObjectDescriptor for XML views.
   */
  public static DBObjectDescriptor s_xmlViewDesc;

  /**
   * Picks the VARYING ARRAY search query for s_arraytypeDesc. The two placeholders are the owner
   * pattern, then the type name pattern, both matched with LIKE. Columns are owner, type name,
   * upper bound, element type owner and element type name, sorted by the first three. Any
   * exception, including a null descriptor or a failing privilege check, is swallowed, and the
   * descriptor keeps whatever SQL it had before.
   */
  private static void setSearchArrayTypesSql(EMConnection conn,
                                             boolean      isCDB)
  {
    // A null connection leaves the descriptor's SQL as it was.
    if (conn ==null) return;

    try
    {
      // mcw is read before the isCDB test, so a null s_arraytypeDesc ends the method even when
      // only the container descriptor would be used.
      DBObjectsMCWInfo mcw = s_arraytypeDesc.getMCWInfo();

      // When isCDB is true, the container descriptor is set up instead and mcw is not changed.
      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_arraytypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        // The branches are tried in this order, so the option check takes precedence over the
        // version check.
        if (conn.isOptionSupported((short) 25))
        {
          // This form reads the current-edition object view and drops rows whose collection owner
          // or element owner has user type# 2.
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, " +
                   "sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND o.oid$ = c.toid AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                       "c.elem_version# = et.version# " +
                    "AND u.type# != 2 AND eu.type# != 2 " +
              "ORDER BY 1, 2, 3"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          // 12.0 or later without the option: _BASE_USER is still used, but with obj$ and no user
          // type# filter.
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                   "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                   "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                   "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                   "eo.name) ele_type_name " +
                   "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, " +
                   "sys.obj$ co, sys.obj$ eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
                   "WHERE u.name LIKE ? " +
                   "AND o.owner# = u.user# AND o.name LIKE ? " +
                   "AND o.oid$ = c.toid AND o.type# <> 10 " +
                   "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                   "AND c.elem_toid = eo.oid$ " +
                   "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                   "c.elem_version# = et.version# " +
                   "ORDER BY 1, 2, 3"
                );
        }
        else
        {
          // Older versions join user$ directly.
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, c.upper_bound, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, " +
                   "sys.user$ eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND o.oid$ = c.toid AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'VARYING ARRAY' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                       "c.elem_version# = et.version# " +
              "ORDER BY 1, 2, 3"
          );
        }
      }
      else
      {
        // Used without the additional privileges; only the dba_coll_types view is read. A CLOB
        // element in the NCHAR_CS character set is reported as NCLOB. This matches the dictionary
        // branches, which report typecodes 52, 53, 54 and 112 with charsetform 2 as NVARCHAR2,
        // NCHAR, NCHAR VARYING and NCLOB. Those branches also give a null element owner when
        // property bit 64 is set.
        mcw.setSQL
        (
          "SELECT owner, type_name, upper_bound, elem_type_owner, " +
                 "DECODE(elem_type_name, 'CLOB', " +
                 "DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
                                             "elem_type_name) " +
            "FROM sys.dba_coll_types WHERE owner like ? AND type_name like ? " +
            "AND coll_type = 'VARYING ARRAY' ORDER BY 1,2,3"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Picks the OBJECT type search query. The placeholders are the owner pattern, then the type name
   * pattern. Columns are owner (null when property bit 64 is set), name, incomplete, attribute
   * count and method count, sorted by owner and name. Exceptions are swallowed as in the array
   * search.
   */
  private static void setSearchObjectTypesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_objecttypeDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_objecttypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        if (conn.isOptionSupported((short) 25))
        {
          // Only typecode 108 rows are kept. A null subname, type# other than 10, and a clear
          // property bit 2048 are also required. Incomplete is YES when bit 256 is set and NO when
          // it is clear.
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
                   "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
                   "t.attributes, t.methods " +
              "FROM sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o " +
              "WHERE u.name like ? AND o.name like ? " +
                    "AND o.owner# = u.user# " +
                    "AND t.typecode = 108 " +
                    "AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
                    "AND BITAND(t.properties, 2048) = 0 " +
                    "AND u.type# != 2 " +
              "ORDER BY 1, 2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
            "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
            "t.attributes, t.methods " +
            "FROM sys.\"_BASE_USER\" u, sys.type$ t, sys.obj$ o " +
            "WHERE u.name like ? AND o.name like ? " +
            "AND o.owner# = u.user# AND t.typecode = 108 " +
            "AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
            "AND BITAND(t.properties, 2048) = 0 " +
            "ORDER BY 1, 2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, o.name, " +
                    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
                    "t.attributes, t.methods " +
               "FROM sys.user$ u, sys.type$ t, sys.obj$ o " +
               "WHERE u.name like ? AND o.name like ? " +
                     "AND o.owner# = u.user# AND t.typecode = 108" +
                     " AND o.oid$ = t.tvoid AND o.subname IS NULL AND o.type# <> 10 " +
                     "AND BITAND(t.properties, 2048) = 0 " +
               "ORDER BY 1, 2"
          );
        }
      }
      else
      {
        // The fallback filters dba_types on typecode 'OBJECT' and keeps the same placeholder order
        // as the dictionary branches.
        mcw.setSQL
        (
          "SELECT owner, type_name, incomplete, attributes, methods FROM sys.dba_types " +
            "WHERE typecode='OBJECT' AND owner like ? AND type_name like ? ORDER BY 1,2"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Same shape as the array search, with three differences: the collection name is 'TABLE', there
   * is no upper bound column, and the sort is by owner only. The placeholders are the owner
   * pattern, then the type name pattern.
   */
  private static void setSearchTableTypesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_tabletypeDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_tabletypeDesc);
      }
      else if (conn.hasAdditionalDbappsPrivs())
      {
        if (conn.isOptionSupported((short) 25))
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.collection$ c, " +
                   "sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND c.toid = o.oid$ AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                      "c.elem_version# = et.version# " +
                    "AND u.type# != 2 AND eu.type# != 2 " +
              "ORDER BY 1"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                   "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                   "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                   "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                   "eo.name) ele_type_name " +
                   "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.collection$ c, " +
                   "sys.obj$ co, sys.obj$ eo, " +
                   "sys.\"_BASE_USER\" eu, sys.type$ et " +
                   "WHERE u.name LIKE ? " +
                   "AND o.owner# = u.user# AND o.name LIKE ? " +
                   "AND c.toid = o.oid$ AND o.type# <> 10 " +
                   "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                   "AND c.elem_toid = eo.oid$ " +
                   "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                   "c.elem_version# = et.version# " +
                   "ORDER BY 1"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name owner, o.name type_name, " +
                   "DECODE(BITAND(et.properties, 64), 64, null, eu.name) ele_type_owner, " +
                   "DECODE(et.typecode, 52, DECODE(c.charsetform, 2, 'NVARCHAR2', eo.name), " +
                                       "53, DECODE(c.charsetform, 2, 'NCHAR', eo.name), " +
                                       "54, DECODE(c.charsetform, 2, 'NCHAR VARYING', eo.name), " +
                                      "112, DECODE(c.charsetform, 2, 'NCLOB', eo.name), " +
                                       "eo.name) ele_type_name " +
              "FROM sys.user$ u, sys.obj$ o, sys.collection$ c, sys.obj$ co, sys.obj$ eo, " +
                   "sys.user$ eu, sys.type$ et " +
              "WHERE u.name LIKE ? " +
                    "AND o.owner# = u.user# AND o.name LIKE ? " +
                    "AND c.toid = o.oid$ AND o.type# <> 10 " +
                    "AND c.coll_toid = co.oid$ AND co.name = 'TABLE' " +
                    "AND c.elem_toid = eo.oid$ " +
                    "AND eo.owner# = eu.user# AND c.elem_toid = et.toid AND " +
                      "c.elem_version# = et.version# " +
              "ORDER BY 1"
          );
        }
      }
      else
      {
        // The fallback gives the same four columns. A CLOB element in NCHAR_CS is renamed NCLOB.
        mcw.setSQL
        (
          "SELECT owner, type_name, elem_type_owner, " +
                 "DECODE(elem_type_name, 'CLOB', " +
                 "DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), " +
                                             "elem_type_name) FROM sys.dba_coll_types " +
            "WHERE owner like ? AND type_name like ? and coll_type = 'TABLE' " +
            "ORDER by 1"
        );
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Unlike the type searches, this reads the dictionary tables when the connection has either the
   * additional privileges or the OEM monitor role. The dba_objects view is used only when both are
   * missing.
   */
  private static void setSearchJavaSourcesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_javasourceDesc.getMCWInfo();

      if (isCDB)
      {
        setDBObjectDescptr(true, false, s_cdb_javasourceDesc);
      }
      else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
      {
        // The outer join to javasnm makes NVL show the long name when a mapping exists, and the
        // short object name otherwise. Both names are tested against the name pattern, so either
        // one can match.
        mcw.setSQL
          (
            "SELECT s.owner, " +
                    "NVL(l.longname, s.object_name), " +
                    " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
                    " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                    " NLS_INITCAP(s.status) " +
               " FROM sys.dba_objects s, javasnm l " +
              "WHERE s.object_type = 'JAVA SOURCE' AND s.owner LIKE ? " +
                " AND s.status LIKE ? " +
                " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
                " AND s.object_name = l.short(+) " +
              "ORDER by 1,2"
          );
      }
      else
      {
        if (conn.isOptionSupported((short) 25))
        {
          // The placeholders bind in this order: owner, name pattern for the short name, name
          // pattern for the long name, then status. Status is shown as N/A for 0, Valid for 1, and
          // Invalid for anything else. Only objects with a null linkname and type# 28 are listed.
          // Both times are formatted as YYYY-MM-DD HH24:MI:SS text.
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null " +
                "AND o.type# = 28 AND o.name = l.short(+) " +
                "AND u.type# != 2 " +
              "ORDER BY 1,2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null " +
                "AND o.type# = 28 AND o.name = l.short(+) " +
              "ORDER BY 1,2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
               "FROM sys.user$ u,  sys.obj$ o, javasnm l " +
               "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                 "AND o.status LIKE ? " +
                 "AND o.owner# = u.user# AND o.linkname is null " +
                 "AND o.type# = 28 AND o.name = l.short(+) " +
               "ORDER BY 1,2"
          );
        }
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Same structure as the Java source search. The queries differ in filtering on type# 29 or the
   * 'JAVA CLASS' object type. In all three branches the placeholders bind owner, short name
   * pattern, long name pattern, then status.
   */
  private static void setSearchJavaClassesSql(EMConnection conn,
                                              boolean      isCDB)
  {
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_javaclassDesc.getMCWInfo();

    if (isCDB)
    {
       setDBObjectDescptr(true, false, s_cdb_javaclassDesc);
    }
    else if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
    {
      // NLS_INITCAP puts the view's status into the same Valid/Invalid casing that the dictionary
      // branches build with DECODE.
      mcw.setSQL
        (
          "SELECT s.owner, " +
                  "NVL(l.longname, s.object_name), " +
                  " to_char(s.created,'YYYY-MM-DD HH24:MI:SS') created, " +
                  " to_char(s.last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                  " NLS_INITCAP(s.status) " +
             " FROM sys.dba_objects s , javasnm l " +
            "WHERE s.object_type = 'JAVA CLASS' AND s.owner LIKE ? " +
              " AND (s.object_name LIKE ? or l.longname LIKE ?) " +
              " AND s.status LIKE ? " +
              " AND s.object_name = l.short(+) " +
            "ORDER by 1,2"
       );
      }
      else
      {
        if (conn.isOptionSupported((short) 25))
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
              "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
                "AND o.status LIKE ? " +
                "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 " +
                "AND o.name = l.short(+) " +
                "AND u.type# != 2 " +
              "ORDER BY 1,2"
          );
        }
        else if ( conn.isVersionEqualOrHigher("12.0") )
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
            "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
            "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
            "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
            "FROM sys.\"_BASE_USER\" u, sys.obj$ o, javasnm l " +
            "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) " +
            "AND o.status LIKE ? " +
            "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 " +
            "AND o.name = l.short(+) " +
            "ORDER BY 1,2"
          );
        }
        else
        {
          mcw.setSQL
          (
            "SELECT u.name, NVL(l.longname,o.name), " +
                   "to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, " +
                   "to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, " +
                   "DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') " +
              "FROM sys.user$ u,  sys.obj$ o, javasnm l " +
              "WHERE u.name LIKE ? AND (o.name LIKE ? or l.longname LIKE ?) AND " +
                    "o.status LIKE ? " +
                    "AND o.owner# = u.user# AND o.linkname is null AND o.type# = 29 AND " +
                         "o.name = l.short(+) " +
              "ORDER BY 1,2"
          );
        }
      }
    }
    catch (Exception e)
    {
      // Do not throw an exception
    }
  }

  /**
   * Sets the search SQL for XML views.
   */
  private static void setSearchXMLViewsSql(EMConnection conn)
  {
    // A null connection leaves the XML view SQL unchanged, as in the other setters.
    if (conn ==null) return;

    try
    {
      DBObjectsMCWInfo mcw = s_xmlViewDesc.getMCWInfo();

      // There is no container or version branch here; only the object source in the first half of
      // the union changes. XMLTYPE views from DBA_VIEWS, with null schema and element, are
      // combined with DBA_XML_VIEWS rows. UNION drops duplicate rows. The placeholders are the
      // owner pattern, then the view name pattern.
      if (conn.isOptionSupported((short) 25))
        mcw.setSQL("SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM " +
                   "( (SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                     "FROM SYS.DBA_VIEWS, SYS.\"_CURRENT_EDITION_OBJ\" " +
                     "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') UNION " +
                     "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)) " +
                   "WHERE OWNER LIKE ? AND VIEW_NAME LIKE ? ORDER BY 1,2");
      else
        mcw.setSQL("SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM " +
                   "( (SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                     "FROM SYS.DBA_VIEWS, SYS.OBJ$ " +
                     "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') UNION " +
                     "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)) " +
                   "WHERE OWNER LIKE ? AND VIEW_NAME LIKE ? ORDER BY 1,2");
    }
    catch(Exception e)
    {
      // Do not throw an exception
    }
  }
}
