package oracle.sysman.emo.adm;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Holds the shared search descriptors for views, tables, packages, package bodies, procedures and
 * functions. Each type has a plain descriptor and an s_cdb_ counterpart, and the private setters
 * below choose the SQL from the connection's capabilities.
 */
public class DBObjectDescriptors
{

  /**
   * Each plain descriptor pairs with the s_cdb_ field beneath it. For a CDB connection the setters
   * pass the s_cdb_ one to setDBObjectDescptr; otherwise they rewrite the plain one's SQL.
   */
  public static DBObjectDescriptor s_viewDesc;
  public static DBObjectDescriptor s_cdb_viewDesc;
  public static DBObjectDescriptor s_tableDesc;
  public static DBObjectDescriptor s_cdb_tableDesc;
  public static DBObjectDescriptor s_packageDesc;
  public static DBObjectDescriptor s_cdb_packageDesc;
  public static DBObjectDescriptor s_packageBodyDesc;
  public static DBObjectDescriptor s_cdb_packageBodyDesc;
  public static DBObjectDescriptor s_procedureDesc;
  public static DBObjectDescriptor s_cdb_procedureDesc;
  public static DBObjectDescriptor s_functionDesc;
  public static DBObjectDescriptor s_cdb_functionDesc;

  // sqls are set based on db capability.
  private static void setSearchViewsSql(EMConnection conn, boolean isCDB) {
    // A null connection leaves the descriptor's SQL as it was, since no capability can be checked
    // without it.
    if (conn != null) {
      // An exception from any capability check or from the descriptor lookup is swallowed, so the
      // descriptor keeps the SQL it held before the call.
      try {
        // The plain descriptor is read before the CDB test, so s_viewDesc must be assigned even
        // when only s_cdb_viewDesc is used. If it is null, the exception ends the method without
        // touching either descriptor.
        DBObjectsMCWInfo mcw = s_viewDesc.getMCWInfo();

        // The CDB test comes first and wins over privileges and version; in that case mcw is never
        // changed.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_viewDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
          // The option check comes before the version check, so a connection with option 25 gets
          // the _CURRENT_EDITION_OBJ query whatever its version. Every branch binds three LIKE
          // parameters in the order owner, view name, status, so callers bind alike whichever SQL
          // is set. The status text is 'Valid'/'Invalid' here to match the NLS_INITCAP case of the
          // dba_objects branch.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
                + "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
                + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
                + "AND o.linkname is null AND o.type# = 4 AND u.type# != 2 ORDER BY 1");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
                + "FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
                + "AND o.linkname is null AND o.type# = 4 ORDER BY 1");
          else
            mcw.setSQL("SELECT u.name, o.name, DECODE(o.status, 0, 'N/A', 1, 'Valid', 'Invalid') "
              + "FROM sys.user$ u, sys.obj$ o "
              + "WHERE u.name LIKE ? AND o.name LIKE ? AND o.status LIKE ? AND o.owner# = u.user# "
              + "AND o.linkname is null AND o.type# = 4 ORDER BY 1");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, NLS_INITCAP(status)  "
              +"FROM sys.dba_objects "
              +"WHERE object_type = 'VIEW' AND  "
              +"OWNER like ? AND "
              +"OBJECT_NAME like ? AND "
              +"status like ? "
              +"ORDER BY 1");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchTablesSql(EMConnection conn, boolean isCDB) {
    if (conn != null) {
      try {
        // Same ordering rules as the view setter: the plain descriptor is read first, CDB wins,
        // then privileges, then option, then version.
        DBObjectsMCWInfo mcw = s_tableDesc.getMCWInfo();

        // For CDB only s_cdb_tableDesc is handed on; the SQL in s_tableDesc stays as it was.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_tableDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
            // Table queries bind only two parameters, owner then table name; there is no status
            // filter. All branches return owner, table name, tablespace, partitioned, row count
            // and last analyzed in that order, sorted by owner and name.
            if (conn.isOptionSupported((short)25))
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                + "DECODE(BITAND(t.property,32),32,'', "
                + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                + "DECODE(BITAND(t.property, 64), 64, "
                + "(SELECT its.name tablespace_name "
                + "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" io, sys.ts$ its "
                + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                + "AND i.obj# = io.obj# AND i.type# = 4 AND iu.type# != 2 AND i.ts# = its.ts# (+)), '' "
                + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                + "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.ts$ ts "
                + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                + "AND u.type# != 2 "
                + "ORDER BY 1,2");
            else {
              // Versions are tested newest first, because a 12.x connection also passes the 10.0
              // check and would otherwise get the older query. The pre-10.0 query lacks the
              // bitand(o.flags, 128) test, just as the dba_tables branch applies its dropped
              // filter only from 10.0.
              if (conn.isVersionEqualOrHigher("12.0"))
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                + "DECODE(BITAND(t.property,32),32,'', "
                + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                + "DECODE(BITAND(t.property, 64), 64, "
                + "(SELECT its.name tablespace_name "
                + "FROM sys.\"_BASE_USER\" iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                + "FROM sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                + "ORDER BY 1,2");
              else if (conn.isVersionEqualOrHigher("10.0"))
                mcw.setSQL("SELECT u.name owner, o.name table_name, "
                    + "DECODE(BITAND(t.property,32),32,'', "
                    + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                    + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                    + "DECODE(BITAND(t.property, 64), 64, "
                    + "(SELECT its.name tablespace_name "
                    + "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                    + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                    + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                    + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                    + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                    + "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                    + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                    + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                    + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# AND bitand(o.flags, 128) != 128 "
                    + "ORDER BY 1,2");
              else
              mcw.setSQL("SELECT u.name owner, o.name table_name, "
                  + "DECODE(BITAND(t.property,32),32,'', "
                  + "DECODE(BITAND(t.property,2147483648),2147483648,'', "
                  + "DECODE(BITAND(t.property, 4194400), 0, ts.name, "
                  + "DECODE(BITAND(t.property, 64), 64, "
                  + "(SELECT its.name tablespace_name "
                  + "FROM sys.user$ iu, sys.ind$ i, sys.obj$ io, sys.ts$ its "
                  + "WHERE iu.name = u.name AND i.bo# = o.obj# AND io.obj# = i.obj# AND io.owner# = iu.user# "
                  + "AND i.obj# = io.obj# AND i.type# = 4 AND i.ts# = its.ts# (+)), '' "
                  + ") ) )) tablespace_name, DECODE(BITAND(t.property,32),32,'YES','NO') partitioned, "
                  + "t.rowcnt num_rows, to_char(t.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed "
                  + "FROM sys.user$ u, sys.tab$ t, sys.obj$ o, sys.ts$ ts "
                  + "WHERE u.name like ? AND o.name like ? AND o.owner# = u.user# AND o.obj# = t.obj# AND "
                  + "BITAND(t.property, 512) != 512 AND BITAND(t.flags, 536870912) != 536870912 AND "
                  + "BITAND(t.property, 8192) != 8192 AND BITAND(t.property, 1) = 0 AND t.ts# = ts.ts# "
                  + "ORDER BY 1,2");
            }
          }
        else {
            // without the extra privileges, query through the dba views;
            // the dropped filter is only applied from 10.0 on
            if(conn.isVersionEqualOrHigher("10.0"))
                mcw.setSQL("SELECT owner, table_name, tablespace_name, partitioned, num_rows, "
                    + "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM dba_tables "
                    + "WHERE owner like ? and table_name like ? AND nested <> 'YES' AND "
                    + "(iot_type is null or iot_type = 'IOT') "
                    + "AND dropped = 'NO' ORDER BY 1,2");
            else
                mcw.setSQL("SELECT owner, table_name, tablespace_name, partitioned, num_rows, "
                    + "to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed FROM dba_tables "
                    + "WHERE owner like ? and table_name like ? AND nested <> 'YES' AND "
                    + "(iot_type is null or iot_type = 'IOT') "
                    + "ORDER BY 1,2");
          }
      }
      catch (Exception e) {
      }
    }
  }


  // sqls are set based on db capability.
  private static void setSearchPackagesSql(EMConnection conn, boolean isCDB) {
    // Null connection or any exception leaves the package SQL unchanged.
    if (conn != null) {
      try {
        // Read before the CDB test, so s_packageDesc must be set even for CDB connections.
        DBObjectsMCWInfo mcw = s_packageDesc.getMCWInfo();

        // CDB wins over privileges and version; only s_cdb_packageDesc is handed on.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_packageDesc);
        } else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) 
        {
          // Option 25 is checked before the 12.0 version test. Every branch binds owner, package
          // name and status in that order, and returns owner, name, created, last DDL time and
          // status sorted on the first three columns. Status is upper case 'VALID'/'INVALID' to
          // match the text the dba_objects branch returns.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
                +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 9 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PACKAGE' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchPackageBodysSql(EMConnection conn, boolean isCDB) {
    // Null connection or any exception leaves the package body SQL unchanged.
    if (conn != null) {
      try {
        // Read before the CDB test, so s_packageBodyDesc must be set even for CDB connections.
        DBObjectsMCWInfo mcw = s_packageBodyDesc.getMCWInfo();

        // CDB wins; only s_cdb_packageBodyDesc is handed on.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_packageBodyDesc);
        } else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
          // Same layout and bind order as the package queries; only o.type# and object_type
          // differ. The option check must stay ahead of the 12.0 test.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 11 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 11 "
                +"AND o.status LIKE ? ORDER BY 1, 2, 3");
            else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 11 "
              +"AND o.status LIKE ? ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PACKAGE BODY' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchProceduresSql(EMConnection conn, boolean isCDB) {
    // Null connection or any exception leaves the procedure SQL unchanged.
    if (conn != null) {
      try {
        // Read before the CDB test, so s_procedureDesc must be set even for CDB connections.
        DBObjectsMCWInfo mcw = s_procedureDesc.getMCWInfo();

        // CDB wins; only s_cdb_procedureDesc is handed on.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_procedureDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()){
          // Same columns, bind order (owner, name, status) and option-before-version order as the
          // package queries; only o.type# and object_type differ.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
                +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
                +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
                +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
                +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
                +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 7 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'PROCEDURE' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

  // sqls are set based on db capability.
  private static void setSearchFunctionsSql(EMConnection conn, boolean isCDB) {
    // Null connection or any exception leaves the function SQL unchanged.
    if (conn != null) {
      try {
        // Read before the CDB test, so s_functionDesc must be set even for CDB connections.
        DBObjectsMCWInfo mcw = s_functionDesc.getMCWInfo();

        // CDB wins; only s_cdb_functionDesc is handed on.
        if (isCDB) {
          setDBObjectDescptr(true, false, s_cdb_functionDesc);
        }
        else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()){
          // Same columns, bind order (owner, name, status) and option-before-version order as the
          // package queries; only o.type# and object_type differ.
          if (conn.isOptionSupported((short)25))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"AND u.type# != 2 ORDER BY 1, 2, 3");
          else if (conn.isVersionEqualOrHigher("12.0"))
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.\"_BASE_USER\" u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
          else
            mcw.setSQL("SELECT u.name, o.name, to_char(o.ctime,'YYYY-MM-DD HH24:MI:SS') created, "
              +"to_char(o.mtime,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, DECODE(o.status, 0, 'N/A', 1, 'VALID', 'INVALID') "
              +"FROM sys.user$ u, sys.obj$ o "
              +"WHERE u.name LIKE ? AND o.name LIKE ? AND o.owner# = u.user# "
              +"AND o.linkname is null AND o.type# = 8 AND o.status LIKE ? "
              +"ORDER BY 1, 2, 3");
        }
        else {
          // without the extra privileges, query through the dba views
          mcw.setSQL("SELECT owner, object_name, to_char(created,'YYYY-MM-DD HH24:MI:SS') created, "
            +"to_char(last_ddl_time,'YYYY-MM-DD HH24:MI:SS') last_ddl_time, status "
            +"FROM sys.dba_objects "
            +"WHERE object_type = 'FUNCTION' AND owner like ? AND  "
            +"object_name like ? and status like ? "
            +"ORDER BY 1,2,3");
        }
      }
      catch (Exception e) {
      }
    }
  }

}
