/*
 * Holds the SQL and PL/SQL text used to read, grant and revoke privileges for a grantee: system,
 * object, column, role, consumer group, workspace and XDB resource privileges, plus search lists
 * for picking schemas and objects. Every field is a public static final String, so the class holds
 * no state and needs no call order. Strings with '?' are meant for JDBC bind parameters; strings
 * with '%s' are templates whose gaps must be filled before execution. Several queries come in
 * variants (_CDB, _PrivCDB, _Priv12g, _Priv, 80, _JAVA, _NoPriv) that read either the dba_* views
 * or the sys base tables, and add a common column or Java long names.
 */
package oracle.sysman.emo.adm.security;

/**
 * Field names, not their contents, mark which variant a caller picks, so when a query gains or
 * loses a column, check the sibling variants too: the leading columns line up across each family
 * and only the extra trailing column differs.
 */
public class GranteeSQLList {

  /**
   * Takes three bind parameters, each set to the grantee name, and returns privilege and
   * admin_option. The two V$PWFILE_USERS branches add SYSDBA or SYSOPER with admin 'YES'. Each
   * WHERE already requires the flag to be 'TRUE', so the DECODE never yields NULL. UNION also
   * removes duplicate rows.
   */
  public static final String GetSysPrivsInfo =
                "SELECT privilege, admin_option FROM sys.dba_sys_privs WHERE grantee=?" +
                " UNION SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES' FROM V$PWFILE_USERS WHERE username = ? AND sysdba = 'TRUE'" +
                " UNION SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES' FROM V$PWFILE_USERS WHERE username = ? AND sysoper = 'TRUE'";

  /**
   * Needs seven bind parameters, all the grantee name, and returns a third column, common. The
   * first branch reads dba_sys_privs; the other six each add one password-file privilege (SYSDBA,
   * SYSOPER, SYSASM, SYSBACKUP, SYSDG, SYSKM). The join to dba_users supplies that user's common
   * flag for those rows. Adding another privilege branch means one more '?' for the caller to
   * bind.
   */
  public static final String GetSysPrivsInfo_CDB =
                "SELECT privs.privilege, privs.admin_option, privs.common" +
                " FROM sys.dba_sys_privs privs where grantee = ?" + 
                " UNION SELECT DECODE(v.sysdba, 'TRUE', 'SYSDBA', NULL) privilege, 'YES' admin_option, u.common" +
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysdba = 'TRUE'" +
                " UNION SELECT DECODE(v.sysoper, 'TRUE', 'SYSOPER', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.sysoper = 'TRUE'" +
                " UNION SELECT DECODE(v.sysasm, 'TRUE', 'SYSASM', NULL) privilege, 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysasm = 'TRUE'" +
                " UNION SELECT DECODE(v.sysbackup, 'TRUE', 'SYSBACKUP', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.sysbackup = 'TRUE'" +
                " UNION SELECT DECODE(v.sysdg, 'TRUE', 'SYSDG', NULL) privilege, 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysdg = 'TRUE'" +
                " UNION SELECT DECODE(v.syskm, 'TRUE', 'SYSKM', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.syskm = 'TRUE' " ;

	/**
	 * Needs eight bind parameters, all the grantee name. The first branch takes sysauth$ rows with
	 * bitand(option$,4)=0 and labels them common 'NO'. The second takes rows with bit 8 set and
	 * labels them 'YES'. For example, option$=8 passes both filters, so that privilege shows up
	 * once as 'NO' and once as 'YES'. Admin is 'YES' when the per-name MIN of mod(option$,2), or
	 * of bitand(option$,16), reaches 1 or 16. Set operators are evaluated left to right, so the
	 * later UNIONs also remove duplicates from the UNION ALL part.
	 */
	public static final String GetSysPrivsInfo_PrivCDB =
                "select spm.name privilege " +
                ",decode(min(mod(option$, 2)),1,'YES','NO') admin_option, 'NO' common " +
                " from  sys.system_privilege_map spm, sys.sysauth$ sa, sys.\"_BASE_USER\" u " +
                "where sa.grantee#=u.user# and sa.privilege#=spm.privilege " +
                "  and bitand(nvl(option$, 0), 4) = 0 " +
                "  and u.name =? " +
                " group by spm.name " +
                "union all  " +
                "select spm.name privilege ," +
                "decode(min(bitand(option$, 16)),16,'YES','NO') admin_option, 'YES' common " +
                "from  sys.system_privilege_map spm, sys.sysauth$ sa, sys.\"_BASE_USER\" u " +
                "where sa.grantee#=u.user# and sa.privilege#=spm.privilege " +
                "  and bitand(option$,8) = 8 " +
                " and u.name =?" +
                " group by spm.name" +
      " UNION SELECT DECODE(v.sysdba, 'TRUE', 'SYSDBA', NULL) privilege, 'YES' admin_option, u.common" +
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysdba = 'TRUE'" +
                " UNION SELECT DECODE(v.sysoper, 'TRUE', 'SYSOPER', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.sysoper = 'TRUE'" +
                " UNION SELECT DECODE(v.sysasm, 'TRUE', 'SYSASM', NULL) privilege, 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysasm = 'TRUE'" +
                " UNION SELECT DECODE(v.sysbackup, 'TRUE', 'SYSBACKUP', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.sysbackup = 'TRUE'" +
                " UNION SELECT DECODE(v.sysdg, 'TRUE', 'SYSDG', NULL) privilege, 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username = ?" +
                " AND  v.username=u.username" +
                " AND  v.sysdg = 'TRUE'" +
                " UNION SELECT DECODE(v.syskm, 'TRUE', 'SYSKM', NULL) privilege , 'YES' admin_option, u.common" + 
                " FROM  V$PWFILE_USERS v, sys.dba_users u" +
                " WHERE  v.username =? " +
                " AND   v.username=u.username" +
                " AND  v.syskm = 'TRUE' " ;

  /**
   * Groups sysauth$ grants by privilege name and reports admin 'YES' only when MIN(option$) is 1.
   * For one name with option$ values 1 and 0, MIN is 0, which gives 'NO'. MIN ignores NULLs, so
   * values NULL and 1 give 'YES'. Needs seven bind parameters, all the grantee name. Compared with
   * GetSysPrivsInfo_Priv, it uses "_BASE_USER" instead of user$ and has four more password-file
   * branches.
   */
  public static final String GetSysPrivsInfo_Priv12g =
                "SELECT spm.name privilege," +
                " DECODE(MIN(option$),1,'YES','NO') admin_option" +
                " FROM  sys.system_privilege_map spm, sys.sysauth$ sa, sys.\"_BASE_USER\" u" +
                " WHERE  sa.grantee#=u.user#" +
                " AND  sa.privilege#=spm.privilege" +
                " AND  u.name = ?" +
                " GROUP BY spm.name" +
                " UNION SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username = ?" +
                " AND  sysdba = 'TRUE'" +
                " UNION SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username =?" +
                " AND  sysoper = 'TRUE'" +
                " UNION SELECT DECODE(sysasm, 'TRUE', 'SYSASM', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username = ?" +
                " AND  sysasm = 'TRUE'" +
                " UNION SELECT DECODE(sysbackup, 'TRUE', 'SYSBACKUP', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username =?" +
                " AND  sysbackup = 'TRUE'" +
                " UNION SELECT DECODE(sysdg, 'TRUE', 'SYSDG', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username = ?" +
                " AND  sysdg = 'TRUE'" +
                " UNION SELECT DECODE(syskm, 'TRUE', 'SYSKM', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username =?" +
                " AND  syskm = 'TRUE' " ;

  /**
   * Same shape as GetSysPrivsInfo_Priv12g, but it joins sys.user$ and adds only SYSDBA and
   * SYSOPER, so it needs three bind parameters.
   */
  public static final String GetSysPrivsInfo_Priv =
                "SELECT spm.name privilege," +
                " DECODE(MIN(option$),1,'YES','NO') admin_option" +
                " FROM  sys.system_privilege_map spm, sys.sysauth$ sa, sys.user$ u" +
                " WHERE  sa.grantee#=u.user#" +
                " AND  sa.privilege#=spm.privilege" +
                " AND  u.name = ?" +
                " GROUP BY spm.name" +
                " UNION SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username = ?" +
                " AND  sysdba = 'TRUE'" +
                " UNION SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES' FROM  V$PWFILE_USERS" +
                " WHERE  username =?" +
                " AND  sysoper = 'TRUE' ";

  /**
   * Returns four columns in this order: privilege, owner, object name, grantable. One bind
   * parameter, the grantee.
   */
  public static final String GetObjPrivsInfo80 =
                "SELECT s.privilege, s.owner, s.table_name, s.grantable FROM sys.dba_tab_privs s" +
                " WHERE grantee=?";


  /**
   * Joins objauth$ to obj$ and to the user table twice: ue is the grantee and u is the object
   * owner. The col# IS NULL filter keeps object-level grants and leaves out column grants. The
   * object name is replaced by its javasnm long name when the scalar subquery finds one, and falls
   * back to o.name when it finds none. Grantable is 'YES' when option$ is odd, for example
   * option$=3 gives mod 1 and so 'YES'. A NULL option$ gives NULL, so DECODE falls to 'NO'.
   */
  public static final String GetObjPrivsInfo12g_JAVA =
          "select  tpm.name, u.name," +
          "nvl(" +
            " (select longname from javasnm where short=o.name)," +
            " o.name" +
            " )," +
            "  decode(mod(oa.option$,2), 1, 'YES', 'NO') " +
            "from sys.\"_BASE_USER\" ue," +
            "sys.objauth$ oa, sys.obj$ o, sys.\"_BASE_USER\" u, table_privilege_map tpm " +
            "where ue.name = ? " +
            " and oa.grantee# = ue.user#  " +
            "and oa.obj# = o.obj# " +
            "and u.user# = o.owner# " +
            "and oa.col# is null " +
          "and oa.privilege# = tpm.privilege";

  /**
   * Same as GetObjPrivsInfo12g_JAVA but returns obj$ names as stored, with no javasnm lookup.
   */
  public static final String GetObjPrivsInfo12g =
          "select  tpm.name, u.name, o.name,  " +
          "decode(mod(oa.option$,2), 1, 'YES', 'NO') " +
            "from sys.\"_BASE_USER\" ue," +
          "sys.objauth$ oa, sys.obj$ o, sys.\"_BASE_USER\" u, table_privilege_map tpm " +
          "where ue.name = ? " +
           " and oa.grantee# = ue.user#  " +
           "and oa.obj# = o.obj# " +
           "and u.user# = o.owner# " +
           "and oa.col# is null " +
            "and oa.privilege# = tpm.privilege";

	/**
	 * Object-privilege form of the CDB split in GetSysPrivsInfo_PrivCDB. Rows with
	 * bitand(option$,4)=0 get common 'NO' and grantable from mod(option$,2). Rows with bit 8 set
	 * get common 'YES' and grantable from bit 16; for example option$=24 gives 'YES', option$=12
	 * gives 'NO'. Objects come from "_CURRENT_EDITION_OBJ". UNION ALL keeps duplicates, so one
	 * grant can produce two rows. Two bind parameters, both the grantee name.
	 */
	public static final String GetObjPrivsInfo_CDB_JAVA =
		" select tpm.name, u.name, nvl(" +
		" (select longname from javasnm where short=o.name)," +
		" o.name ), " +
		"  decode(mod(oa.option$,2), 1, 'YES', 'NO'),'NO' " +
		"  from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
		" sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
		" where oa.obj# = o.obj# " +
		"  and oa.grantee# = ue.user# " +
		" and oa.col# is null " +
		" and oa.privilege# = tpm.privilege " +
		" and u.user# = o.owner# " +
		" and bitand(nvl(oa.option$, 0), 4) = 0 " +
		" and ue.name = ? " +
		" union all " +
		" select tpm.name, u.name, nvl(" +
		" (select longname from javasnm where short=o.name)," +
		" o.name ), " +
		"     decode(bitand(oa.option$,16), 16, 'YES', 'NO'),'YES' " +
		" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
		"   sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
		" where oa.obj# = o.obj# " +
		"  and oa.grantee# = ue.user# " +
		" and oa.col# is null " +
		" and oa.privilege# = tpm.privilege " +
		" and u.user# = o.owner# " +
		" and  ue.name = ? " +
		" and bitand(oa.option$,8) = 8 " ;


  	/**
  	 * Same two-branch query as GetObjPrivsInfo_CDB_JAVA without the javasnm long-name lookup.
  	 * Returns five columns; the fifth is the literal common flag.
  	 */
  	public static final String GetObjPrivsInfo_CDB =
		" select tpm.name, u.name, o.name , " +
		"  decode(mod(oa.option$,2), 1, 'YES', 'NO'),'NO' " +
		"  from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
		" sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
		" where oa.obj# = o.obj# " +
		"  and oa.grantee# = ue.user# " +
		" and oa.col# is null " +
		" and oa.privilege# = tpm.privilege " +
		" and u.user# = o.owner# " +
		" and bitand(nvl(oa.option$, 0), 4) = 0 " +
		" and ue.name = ? " +
	    " union all " +
		" select tpm.name, u.name, o.name, " +
		"     decode(bitand(oa.option$,16), 16, 'YES', 'NO'),'YES' " +
		" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
		"   sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
		" where oa.obj# = o.obj# " +
		"  and oa.grantee# = ue.user# " +
		" and oa.col# is null " +
		" and oa.privilege# = tpm.privilege " +
		" and u.user# = o.owner# " +
		" and  ue.name = ? " +
		" and bitand(oa.option$,8) = 8 " ;

  /**
   * Same as GetObjPrivsInfo12g_JAVA but reads sys.user$ instead of "_BASE_USER".
   */
  public static final String GetObjPrivsInfo_JAVA =
          "select  tpm.name, u.name,"+
          "nvl(" +
            " (select longname from javasnm where short=o.name)," +
            " o.name" +
          " )," +
            "  decode(mod(oa.option$,2), 1, 'YES', 'NO') " +
          "from sys.user$ ue," +
            "sys.objauth$ oa, sys.obj$ o, sys.user$ u, table_privilege_map tpm " +
          "where ue.name = ? " +
            " and oa.grantee# = ue.user#  " +
           "and oa.obj# = o.obj# " +
            "and u.user# = o.owner# " +
           "and oa.col# is null " +
          "and oa.privilege# = tpm.privilege";

  /**
   * Same as GetObjPrivsInfo12g but joins sys.user$ for both the grantee and the owner.
   */
  public static final String GetObjPrivsInfo =
          "select  tpm.name, u.name, o.name,  " +
          "decode(mod(oa.option$,2), 1, 'YES', 'NO') " +
            "from sys.user$ ue," +
          "sys.objauth$ oa, sys.obj$ o, sys.user$ u, table_privilege_map tpm " +
          "where ue.name = ? " +
           " and oa.grantee# = ue.user#  " +
           "and oa.obj# = o.obj# " +
           "and u.user# = o.owner# " +
           "and oa.col# is null " +
            "and oa.privilege# = tpm.privilege";


  /**
   * View-based counterpart of GetObjPrivsInfo_JAVA. The scalar subquery maps table_name to its
   * javasnm long name, and NVL keeps the short name when there is no match.
   */
  public static final String GetObjPrivsInfo_NoPriv_JAVA =
        "select s.privilege, s.owner,NVL((select  l.longname from javasnm l where short = s.table_name), s.table_name), s.grantable" +
      " from sys.dba_tab_privs s" +
      " where s.grantee = ? ";


  /**
   * Reads dba_tab_privs directly; its four columns line up with the base-table object queries.
   */
  public static final String GetObjPrivsInfo_NoPriv =
        "select s.privilege, s.owner, s.table_name, " +
        " s.grantable" +
      " from sys.dba_tab_privs s" +
      " where s.grantee = ? ";

	/**
	 * Adds dba_tab_privs.common as a fifth column so its shape matches GetObjPrivsInfo_CDB_JAVA.
	 */
	public static final String GetObjPrivsInfo_NoPrivCDB_JAVA =
        "select s.privilege, s.owner,NVL((select  l.longname from javasnm l where short = s.table_name), s.table_name), s.grantable, s.common" +
      " from sys.dba_tab_privs s" +
      " where s.grantee = ? ";

  /**
   * Same as GetObjPrivsInfo_NoPriv plus the common column.
   */
  public static final String GetObjPrivsInfo_NoPrivCDB =
        "select s.privilege, s.owner, s.table_name, " +
        " s.grantable, s.common" +
      " from sys.dba_tab_privs s" +
      " where s.grantee = ? ";


  /**
   * Sorts by position: owner, then table, then column, then privilege. If columns are added before
   * grantable, the ORDER BY numbers must change with them.
   */
  public static final String GetColPrivsInfo =
                "SELECT privilege, owner, table_name, column_name, grantable FROM sys.dba_col_privs" +
                " WHERE grantee=? ORDER BY 2, 3, 4, 1";

  /**
   * Same ordering as GetColPrivsInfo, with common as a sixth column.
   */
  public static final String GetColPrivsInfo_CDB =
                "SELECT privilege, owner, table_name, column_name, grantable, common FROM sys.dba_col_privs" +
                " WHERE grantee=? ORDER BY 2, 3, 4, 1";

  /**
   * Returns group, grant option and initial-group flag for one grantee, sorted by group name.
   */
  public static final String GetConsumerGroupPrivsInfo =
                "SELECT granted_group, grant_option, initial_group FROM sys.dba_rsrc_consumer_group_privs" +
                " WHERE grantee = ? ORDER BY 1";

  /**
   * Returns role, admin_option and default_role from dba_role_privs for one bind parameter, the
   * grantee.
   */
  public static final String GetRolesInfo =
                "SELECT granted_role, admin_option, default_role FROM sys.dba_role_privs WHERE grantee=?";

  /**
   * Builds the dba_role_privs-style columns from base tables, grouped per role name. Admin is
   * 'YES' when MIN(option$) is 1. default_role follows the user's defrole value: 0 gives 'NO' and
   * 1 gives 'YES'. With 2, the result is 'YES' only if a defrole$ row exists for that role; with
   * 3, it is 'YES' only if none exists. The (+) outer join keeps grants that have no defrole$ row,
   * so ud.role# is NULL for them.
   */
  public static final String GetRolesInfo_Priv12g =
      "SELECT u2.name granted_role," +
         " DECODE(MIN(option$),1,'YES','NO') admin_option, " +
         " DECODE(MIN(u1.defrole),0,'NO',1,'YES',2," +
                " DECODE(MIN(ud.role#),null,'NO','YES'),3," +
                " DECODE(MIN(ud.role#),NULL,'YES','NO'),'NO') default_role" +
          " FROM  sys.sysauth$ sa, sys.\"_BASE_USER\" u1," +
      " sys.\"_BASE_USER\" u2, sys.defrole$ ud" +
          " WHERE  u1.name      = ?" +
         " AND  sa.grantee#  = ud.user#(+)" +
         " AND  sa.privilege# = ud.role#(+)" +
         " AND  u1.user#      = sa.grantee#" +
         " AND  u2.user#      = sa.privilege#" +
          " GROUP BY u2.name";

  /**
   * Returns two columns both named common: the first is the grant's flag and the second is the
   * role's. Read them by position, because the labels clash.
   */
  public static final String GetRolesInfo_PrivCDB =
              "SELECT privs.granted_role," 
                +" privs.admin_option," 
                +" privs.default_role,"
                +" privs.common,"
                +" roles.common"
           +" FROM sys.dba_role_privs privs, sys.dba_roles roles"  
          +" WHERE privs.grantee=? AND privs.granted_role=roles.role";

  /**
   * Same logic as GetRolesInfo_Priv12g but joins sys.user$ for both the grantee and the role.
   */
  public static final String GetRolesInfo_Priv =
      "SELECT u2.name granted_role," +
         " DECODE(MIN(option$),1,'YES','NO') admin_option, " +
         " DECODE(MIN(u1.defrole),0,'NO',1,'YES',2," +
                " DECODE(MIN(ud.role#),null,'NO','YES'),3," +
                " DECODE(MIN(ud.role#),NULL,'YES','NO'),'NO') default_role" +
          " FROM  sys.sysauth$ sa, sys.user$ u1, sys.user$ u2, sys.defrole$ ud" +
          " WHERE  u1.name      = ?" +
         " AND  sa.grantee#  = ud.user#(+)" +
         " AND  sa.privilege# = ud.role#(+)" +
         " AND  u1.user#      = sa.grantee#" +
         " AND  u2.user#      = sa.privilege#" +
          " GROUP BY u2.name";


  /**
   * Three gaps: privilege text, grantee name and a trailing suffix that sits directly after the
   * closing quote. The suffix may be empty or must start with its own space. The grantee is
   * double-quoted, so it must be passed in the exact stored case.
   */
  public static final String SysPrivGrant = "GRANT %s TO \"%s\"%s";

  /**
   * Same gaps as SysPrivGrant, with CONTAINER=ALL appended after the suffix.
   */
  public static final String SysPrivGrant_CDBRoot = "GRANT %s TO \"%s\"%s CONTAINER=ALL";

  /**
   * Two gaps: privilege text and grantee name. The grantee is double-quoted, so its case must
   * match the stored name.
   */
  public static final String SysPrivRevoke = "REVOKE %s FROM \"%s\"";

  /**
   * REVOKE form that adds CONTAINER = ALL after the quoted grantee.
   */
  public static final String SysPrivRevoke_CDBRoot = "REVOKE %s FROM \"%s\" CONTAINER = ALL";

  /**
   * The %s is inserted bare, with no quotes, so the filled text must already be a complete SQL
   * value. The NOT IN filter keeps only grantees that are absent from dba_users.
   */
  public static final String GranteeRoles = "select g.grantee from dba_role_privs g where g.granted_role=%s and g.grantee NOT IN (select username from dba_users)";
  /**
   * Same query as GranteeRoles, with the role taken as a bind parameter instead of inserted text.
   */
  public static final String GranteeRoles1 = "select g.grantee from dba_role_privs g where g.granted_role=? and g.grantee NOT IN (select username from dba_users)";
  /**
   * Returns grantee, admin_option and default_role for grantees that are not listed in dba_roles.
   * The %s is inserted bare, as in GranteeRoles.
   */
  public static final String GranteeUsers = "select g.grantee,g.admin_option,g.default_role from dba_role_privs g where g.granted_role=%s and g.grantee NOT IN (select role from dba_roles)";
  /**
   * Same query as GranteeUsers with the role bound as a parameter.
   */
  public static final String GranteeUsers1 = "select g.grantee,g.admin_option,g.default_role from dba_role_privs g where g.granted_role=? and g.grantee NOT IN (select role from dba_roles)";

  /**
   * Fills privilege and grantee inside single quotes and admin_option bare, so the third value
   * must be PL/SQL expression text. The block commits after the call.
   */
  public static final String AQSysPrivGrant = "BEGIN \n" +
                                              "dbms_aqadm.grant_system_privilege(privilege=>'%s', grantee=>'%s', admin_option=>%s); \n" +
                                              "COMMIT; \n" +
                                              "END; \n";

  /**
   * Revokes an AQ system privilege and then commits; both gaps are filled inside single quotes.
   */
  public static final String AQSysPrivRevoke = "BEGIN \n" +
                                               "dbms_aqadm.revoke_system_privilege(privilege=>'%s', grantee=>'%s'); \n" +
                                               "COMMIT; \n" +
                                               "END; \n";

  /**
   * The first gap is appended to SYS.DBMS_RULE_ADM., so it must be the bare name of a constant in
   * that package, not a quoted string. grant_option is filled bare; the block commits.
   */
  public static final String ADMRuleSysPrivGrant = "BEGIN \n" +
                                                   "dbms_rule_adm.grant_system_privilege(privilege=>SYS.DBMS_RULE_ADM.%s, grantee=>'%s', grant_option=>%s); \n" +
                                                   "COMMIT; \n" +
                                                   "END; \n";

  /**
   * Same as ADMRuleSysPrivGrant without the option; the grantee goes to the revokee parameter.
   */
  public static final String ADMRuleSysPrivRevoke = "BEGIN \n" +
                                                    "dbms_rule_adm.revoke_system_privilege(privilege=>SYS.DBMS_RULE_ADM.%s, revokee=>'%s'); \n" +
                                                    "COMMIT; \n" +
                                                    "END; \n";

  /**
   * Unlike the AQ and rule blocks, this one has no COMMIT. admin_option is filled bare, so it must
   * be PL/SQL expression text.
   */
  public static final String RsrcMgrSysPrivGrant = "BEGIN \n" +
                                                   "dbms_resource_manager_privs.grant_system_privilege(privilege_name=>'%s', grantee_name=>'%s', admin_option=>%s); \n" +
                                                   "END; \n";

  /**
   * Two single-quoted gaps: privilege name and revokee; no COMMIT.
   */
  public static final String RsrcMgrSysPrivRevoke = "BEGIN \n" +
                                                    "dbms_resource_manager_privs.revoke_system_privilege(privilege_name=>'%s', revokee_name=>'%s'); \n" +
                                                    "END; \n";

  /**
   * Six gaps in order: privilege, text placed right after ON (before the quoted owner), owner,
   * object, grantee, and a suffix that follows the grantee's closing quote directly. Owner, object
   * and grantee are double-quoted, so each must match the stored case.
   */
  public static final String ObjPrivGrant = "GRANT %s ON %s \"%s\".\"%s\" TO \"%s\"%s";

  /**
   * Same six gaps as ObjPrivGrant with CONTAINER=ALL appended.
   */
  public static final String ObjPrivGrant_CDBRoot = "GRANT %s ON %s \"%s\".\"%s\" TO \"%s\"%s CONTAINER=ALL";

  /**
   * Four gaps: privilege, queue name and grantee go in single quotes; grant_option goes in bare.
   * The block commits after the grant.
   */
  public static final String AQObjPrivGrant = "BEGIN \n" +
                                              "dbms_aqadm.grant_queue_privilege(privilege=>'%s', queue_name=>'%s', grantee=>'%s', grant_option=>%s); \n" +
                                              "COMMIT; \n" +
                                              "END; \n";

  /**
   * Three single-quoted gaps: privilege, queue name, grantee; the block commits.
   */
  public static final String AQObjPrivRevoke = "BEGIN \n" +
                                               "dbms_aqadm.revoke_queue_privilege(privilege=>'%s', queue_name=>'%s', grantee=>'%s'); \n" +
                                               "COMMIT; \n" +
                                               "END; \n";

  /**
   * Five gaps in order: privilege, column list inside the parentheses, owner, table, grantee, then
   * a suffix. The column list is inserted as-is, so any quoting of the column names must already
   * be in the filled text.
   */
  public static final String ColPrivGrant = "GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s";

  /**
   * Column grant with CONTAINER = ALL after the suffix.
   */
  public static final String ColPrivGrant_CDBRoot = "GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s CONTAINER = ALL";
  
  /**
   * Five gaps: privilege, text after ON, owner, object, grantee. It has no suffix gap, unlike
   * ObjPrivGrant.
   */
  public static final String ObjPrivRevoke = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\"";

  /**
   * ObjPrivRevoke with CONTAINER=ALL appended.
   */
  public static final String ObjPrivRevoke_CDBRoot = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\" CONTAINER=ALL";

  /**
   * Role, grantee and suffix. The role and grantee are double-quoted, so both are case-sensitive.
   */
  public static final String RoleGrant = "GRANT \"%s\" TO \"%s\"%s";

  /**
   * RoleGrant with CONTAINER=ALL appended.
   */
  public static final String RoleGrant_CDBRoot = "GRANT \"%s\" TO \"%s\"%s CONTAINER=ALL";

  /**
   * Two double-quoted gaps: role and grantee.
   */
  public static final String RoleRevoke = "REVOKE \"%s\" FROM \"%s\"";

  /**
   * RoleRevoke with CONTAINER=ALL appended.
   */
  public static final String RoleRevoke_CDBRoot = "REVOKE \"%s\" FROM \"%s\" CONTAINER=ALL";

  /**
   * The string stops after FROM and its trailing space, so the caller must append the grantee list
   * before running it.
   */
  public static final String MultipleRoleRevoke = "REVOKE \"%s\" FROM ";

  /**
   * The role list is inserted bare after DEFAULT ROLE, so the filled text must already be valid
   * for that clause.
   */
  public static final String RoleDefaultChange = "ALTER USER \"%s\" DEFAULT ROLE %s";

  /**
   * RoleDefaultChange with CONTAINER=ALL appended.
   */
  public static final String RoleDefaultChange_CDBRoot = "ALTER USER \"%s\" DEFAULT ROLE %s CONTAINER=ALL";

  /**
   * grantee_name and consumer_group go in single quotes; grant_option goes in bare.
   */
  public static final String ConsumerGroupGrant = "BEGIN\n\t" +
                                                  "dbms_resource_manager_privs.grant_switch_consumer_group( \n\t\t" +
                                                  "grantee_name => '%s',\n\t\t" +
                                                  "consumer_group => '%s',\n\t\t" +
                                                  "grant_option => %s\n\t" +
          ");\n"+
          "END;";

  /**
   * Two single-quoted gaps: revokee, then consumer group.
   */
  public static final String ConsumerGroupRevoke = "BEGIN\n\t" +
                                                   "dbms_resource_manager_privs.revoke_switch_consumer_group(\n\t\t" +
                                                   "revokee_name => '%s',\n\t\t" +
                                                   "consumer_group => '%s'\n\t" +
          ");\n"+
          "END;" ;

  /**
   * Two single-quoted gaps: user, then consumer group.
   */
  public static final String SetInitialConsumerGroup = "BEGIN " +
                                                       "\n\tdbms_resource_manager.set_initial_consumer_group( \n\t\t" +
                                                       "user => '%s',\n\t\t" +
                                                       "consumer_group => '%s'\n\t" +
          ");" +
                                                       "\nEND;";

    /**
     * Three single-quoted positional arguments passed to DBMS_WM.GrantSystemPriv in the order they
     * are filled.
     */
    public static final String VerWkspcSysPrivGrant = "BEGIN \n" +
                                                "DBMS_WM.GrantSystemPriv('%s', '%s', '%s');\n" +
                                                "END; \n";

    /**
     * Two single-quoted positional arguments.
     */
    public static final String VerWkspcSysPrivRevoke = "BEGIN \n" +
                                                 "DBMS_WM.RevokeSystemPriv('%s', '%s');\n" +
                                                 "END; \n";

    /**
     * Four single-quoted positional arguments.
     */
    public static final String VerWkspcPrivGrant = "BEGIN \n" +
                                                "DBMS_WM.GrantWorkspacePriv('%s', '%s', '%s', '%s');\n" +
                                                "END; \n";

    /**
     * Three single-quoted positional arguments.
     */
    public static final String VerWkspcPrivRevoke = "BEGIN \n" +
                                                 "DBMS_WM.RevokeWorkspacePriv('%s', '%s', '%s');\n" +
                                                 "END; \n";


  /**
   * Returns privilege and grantable for one bound grantee.
   */
  public static final String GetVerWkspcSysPrivsInfo = "SELECT privilege, grantable FROM dba_wm_sys_privs WHERE grantee = ?";

  /**
   * Returns privilege, workspace and grantable for one bound grantee.
   */
  public static final String GetVerWkspcObjPrivsInfo = "SELECT privilege, workspace, grantable FROM dba_workspace_privs WHERE grantee = ?";

  /**
   * For each path in path_view, fetches the ACL document, splits its ace elements (in the XDB ACL
   * namespace) into rows, and returns path, owner id, grant flag and system privileges. Only aces
   * whose principalID equals a value looked up in another table are kept. Four gaps: the column
   * passed to to_char, the table, the filter column and its value, which is the only single-quoted
   * one.
   */
  public static final  String GetXDBResPrivsInfo = 
                  "SELECT q.path, extractvalue(q.res, '/Resource/OwnerID'), extractvalue(value(c), '/ace/grant'), " +
                  "extractvalue(value(c), '/ace/privilege/systemPrivileges') "+
                  "FROM path_view q, " +
                  "table(xmlsequence((SELECT extract(dbms_xdb.getacldocument(q.path), '/acl/ace' , 'xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\"') from dual))) c " +
                  "WHERE extractvalue(value(c), '/ace/principalID') = (select ltrim(to_char(%s, '0x')) from %s where %s='%s') ";
  
  /**
   * The name is compared inside single quotes, so it must be the stored name, which is
   * case-sensitive.
   */
  public static final String GetXDBPrincipalID = "SELECT user# FROM user$ WHERE name = '%s'";

  /**
   * Returns the owner id text for the resource whose path equals the filled-in value.
   */
  public static final String GetXDBResOwner = "SELECT extract(res, '/Resource/OwnerID/text()').getStringVal() FROM resource_view WHERE EQUALS_PATH(res, '%s')=1";

  /**
   * The id is filled inside single quotes and compared with the numeric USER_ID, relying on
   * implicit conversion.
   */
  public static final String GetUserName = "SELECT username FROM dba_users WHERE USER_ID = '%s'";

  /**
   * The leading '?' is an output bind that receives the DBMS_XDB.checkprivileges result. The path
   * is filled inside single quotes.
   */
  public static final String CheckWriteACLPriv =
                                "DECLARE\n" +
                                "ret pls_integer;\n" +
                                "BEGIN \n" +
                                  "? :=DBMS_XDB.checkprivileges(" + "'%s', " +
                                                                "128, 0); \n" +
                                "END;";
  
  /**
   * The changeprivileges result is stored in the local ret and is not returned to the caller. The
   * path is single-quoted; the other two gaps go in bare.
   */
  public static final String GrantXDBResPriv   =
                                "DECLARE\n" +
                                "ret pls_integer;\n" +
                                "BEGIN \n" +
                                  "ret :=DBMS_XDB.changeprivileges("+ "'%s', " +
                                                                      "%s, %s, 0); \n" +
                                "END;";

  /**
   * Same call as GrantXDBResPriv, but the result goes to the '?' output bind, so the caller must
   * register an out parameter.
   */
  public static final String XDBResPrivGrant   =
                                "DECLARE\n" +
                                "ret pls_integer;\n" +
                                "BEGIN \n" +
                                  "? :=DBMS_XDB.changeprivileges("+ "'%s', " +
                                                                      "%s, %s, 0); \n" +
                                "END;";

  
  /**
   * The text is identical to GrantXDBResPriv, so only the filled arguments distinguish a revoke
   * from a grant.
   */
  public static final String XDBResPrivRevoke  =
                                "DECLARE\n" +
                                "ret pls_integer;\n" +
                                "BEGIN \n" +
                                  "ret :=DBMS_XDB.changeprivileges("+ "'%s', " +
                                                                      "%s, %s, 0); \n" +
                                "END;";

      /**
       * First branch: roles held by the session user or any enabled role with admin 'YES', plus
       * each role's common flag. Second branch: every role, but only when session_privs contains
       * GRANT ANY ROLE, because EXISTS checks that once for the whole query.
       */
      public static final String GrantableRoles_CDB =
                "SELECT roleprivs.granted_role, roles.common " +
                " FROM sys.dba_role_privs roleprivs, sys.dba_roles roles " +
                " WHERE (roleprivs.grantee = user OR roleprivs.grantee IN (SELECT role FROM session_roles))" +
                " AND admin_option = 'YES'" +
                " AND roleprivs.granted_role = roles.role " +
                " UNION " +
                "SELECT role,common FROM sys.dba_roles" +
                " WHERE exists (select privilege from  session_privs  WHERE privilege = 'GRANT ANY ROLE')";
	/**
	 * Uses user_role_privs rather than dba_role_privs. The second branch adds CONNECT whenever it
	 * appears in user_role_privs, whatever its admin option.
	 */
	public static final String GetRolesWithAdminOption_CDB =
                "SELECT roleprivs.granted_role,roles.common FROM sys.user_role_privs roleprivs, sys.dba_roles roles " +
                "WHERE (roleprivs.username = user OR roleprivs.username IN (SELECT role FROM session_roles)) " +
                "AND admin_option = 'YES' " + "AND roleprivs.granted_role = roles.role " +
				"union select granted_role,common FROM sys.user_role_privs where granted_role='CONNECT'";

  /**
   * The second branch cross joins dba_roles with session_privs and keeps rows where the session
   * privilege is GRANT ANY ROLE. It returns every role when the session has that privilege and
   * nothing otherwise; UNION removes the duplicates.
   */
  public static final String GrantableRoles =
                "SELECT granted_role " +
                  "FROM sys.dba_role_privs " +
                 "WHERE (grantee = user OR grantee IN (SELECT role FROM session_roles)) AND admin_option = 'YES' " +
                "UNION " +
                "SELECT role FROM sys.dba_roles, session_privs  " +
                 "WHERE privilege = 'GRANT ANY ROLE'";
  /**
   * Single-column counterpart of GetRolesWithAdminOption_CDB, with the same extra CONNECT branch.
   */
  public static final String GetRolesWithAdminOption =
                "SELECT granted_role " +
          "FROM sys.user_role_privs " +
                 "WHERE (username = user OR username IN (SELECT role FROM session_roles)) AND admin_option = 'YES' "+
				 "union select granted_role FROM sys.user_role_privs where granted_role='CONNECT'";

  /**
   * The first branch lists privileges the session holds with admin 'YES'. The cross join in the
   * second lists every dba_sys_privs privilege when the session has GRANT ANY PRIVILEGE. The last
   * two branches add SYSDBA and SYSOPER from the password file for the current user. It has no
   * bind parameters; everything is keyed on the session user.
   */
  public static final String GrantableSysPrivs =
                "SELECT privilege FROM sys.dba_sys_privs WHERE admin_option = 'YES' AND (grantee = user OR grantee IN (SELECT role FROM session_roles)) " +
                "UNION " +
                "SELECT sp1.privilege FROM sys.dba_sys_privs sp1, session_privs sp2 WHERE sp2.privilege = 'GRANT ANY PRIVILEGE' " +
                "UNION " +
                "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysdba = 'TRUE' " +
                "UNION " +
                "SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysoper = 'TRUE'";


    /**
     * Same as GrantableSysPrivs with four more password-file branches: SYSASM, SYSBACKUP, SYSDG
     * and SYSKM.
     */
    public static final String GrantableSysPrivs_12c =
          "SELECT privilege FROM sys.dba_sys_privs WHERE admin_option = 'YES' AND (grantee = user OR grantee IN (SELECT role FROM session_roles)) " +
                "UNION " +
                "SELECT sp1.privilege FROM sys.dba_sys_privs sp1, session_privs sp2 WHERE sp2.privilege = 'GRANT ANY PRIVILEGE' " +
                "UNION " +    
              "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysdba = 'TRUE' " +
                "UNION " +
                "SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysoper = 'TRUE' "+
              "UNION " +
                "SELECT DECODE(sysasm, 'TRUE', 'SYSASM', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysasm = 'TRUE' " +
                "UNION " +
                "SELECT DECODE(sysbackup, 'TRUE', 'SYSBACKUP', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysbackup = 'TRUE' " +
				"UNION " +
				"SELECT DECODE(sysdg, 'TRUE', 'SYSDG', NULL) FROM V$PWFILE_USERS WHERE username = user AND sysdg = 'TRUE' " +
				"UNION " +
				"SELECT DECODE(syskm, 'TRUE', 'SYSKM', NULL) FROM V$PWFILE_USERS WHERE username = user AND syskm = 'TRUE'";
    /**
     * workspace IS NULL keeps system-level workspace privileges and leaves out workspace-specific
     * ones.
     */
    public static final String GetVerWkspcGrantableSysPrivs = "SELECT privilege FROM user_wm_privs WHERE workspace is null and grantable='YES'";

    /**
     * UNIQUE removes repeated group names before sorting.
     */
    public static final String GetAllConsumerGroups = "SELECT UNIQUE consumer_group FROM sys.dba_rsrc_consumer_groups ORDER BY 1";

    // Search
    
    public static final String SchemaListNoPriv = "SELECT DISTINCT owner FROM dba_objects ORDER BY owner";
    
    /**
     * Lists every name that owns at least one obj$ row, joined through "_BASE_USER".
     */
    public static final String SchemaList12g = "SELECT DISTINCT u.name FROM sys.obj$ o, sys.\"_BASE_USER\" u WHERE o.owner# = u.user# ORDER BY 1";
    
    /**
     * Same as SchemaList12g but joins sys.user$.
     */
    public static final String SchemaList = "SELECT DISTINCT u.name FROM sys.obj$ o, sys.user$ u WHERE o.owner# = u.user# ORDER BY 1";
    
    /**
     * Both filters use LIKE, so the bound values may carry % and _ wildcards; a value without them
     * still matches exactly.
     */
    public static final String ObjectPrivAllTypesList =
          "SELECT type_name FROM sys.dba_types WHERE owner like ? AND type_name like ? ORDER BY 1";
  
  /**
   * Lists FUNCTION objects; owner and name are bound as LIKE patterns.
   */
  public static final String ObjectPrivFunctionlist = "SELECT object_name FROM dba_objects WHERE (object_type = 'FUNCTION') AND owner like ? AND object_name like ? ORDER BY 1";
  
  /**
   * Lists PACKAGE objects; bodies are excluded because they have their own object type.
   */
  public static final String ObjectPrivPackagelist = "SELECT object_name FROM dba_objects WHERE (object_type = 'PACKAGE') AND owner like ? AND object_name like ? ORDER BY 1";
  
  /**
   * Lists PACKAGE BODY objects using the same two LIKE binds.
   */
  public static final String ObjectPrivPackageBodylist = "SELECT object_name FROM dba_objects WHERE (object_type = 'PACKAGE BODY') AND owner like ? AND object_name like ? ORDER BY 1";
  
  /**
   * Lists PROCEDURE objects using the same two LIKE binds.
   */
  public static final String ObjectPrivProcedurelist = "SELECT object_name FROM dba_objects WHERE (object_type = 'PROCEDURE') AND owner like ? AND object_name like ? ORDER BY 1";
  
  /**
   * Matches on sequence_owner, not owner, because that is the owner column in dba_sequences.
   */
  public static final String NavSchemaSequences =
                "SELECT sequence_name FROM dba_sequences WHERE sequence_owner like ? AND sequence_name like ? ORDER BY 1";
  
  /**
   * Lists snapshot names by owner and name pattern.
   */
  public static final String NavSchemaSnapshots =
                "SELECT name FROM dba_snapshots WHERE owner like ? AND name like ? ORDER BY 1";

  /**
   * Matches synonyms on their stored short names.
   */
  public static final String NavSchemaSynonyms80 =
                "SELECT synonym_name FROM dba_synonyms WHERE owner like ? AND synonym_name like ? ORDER BY 1";

  /**
   * The (+) outer join keeps synonyms with no javasnm row, and NVL then falls back to the stored
   * name. The name filter and the sort both use the long name when one exists.
   */
  public static final String NavSchemaSynonyms =
                "SELECT NVL(l.longname, s.synonym_name) FROM dba_synonyms s, javasnm l "+
                " WHERE s.synonym_name=l.short(+) and "+
                " s.owner like ? AND NVL(l.longname, s.synonym_name) like ? ORDER BY 1";

  /**
   * Lists table names by owner and name pattern.
   */
  public static final String NavSchemaTables =
                "SELECT table_name FROM dba_tables WHERE owner like ? AND table_name like ? ORDER BY 1";

  /**
   * Returns tables and views together in one sorted list.
   */
  public static final String NavSchemaTablesViews =
                "SELECT object_name FROM dba_objects WHERE (object_type = 'TABLE' OR object_type = 'VIEW') AND owner like ?" +
                " AND object_name like ? ORDER BY 1";

  /**
   * Three LIKE binds: owner, table and column. Results sort by table, then column.
   */
  public static final String NavTableColumns =
                "SELECT table_name, column_name FROM dba_tab_columns WHERE owner like ? and table_name like ? and column_name like ?" +
                " ORDER BY 1, 2";

  /**
   * Lists view names by owner and name pattern.
   */
  public static final String NavSchemaViews =
                "SELECT view_name FROM dba_views WHERE owner like ? AND view_name like ? ORDER BY 1";

  /**
   * Keeps queues whose queue table passes either compatible test. The first is a string
   * comparison, so '8.1.3' passes but '10.0.0' fails it, since '1' sorts before '8'. The INSTR
   * test then admits '10.0.0' because its first dot is at position 3. '8.0.0' fails both tests.
   */
  public static final String NavSchemaQueues =
                "SELECT name FROM sys.dba_queues WHERE owner like ? "+
                " AND name like ?"+
                " AND queue_table in"+
                " (SELECT queue_table from sys.dba_queue_tables where compatible >= '8.1' or INSTR(compatible, '.') > 2) ORDER BY 1";

   /**
    * Exact match on owner and object name, so it can return more than one row when several object
    * types share that name.
    */
   public static final String GetSynonymType =
                "SELECT object_type FROM sys.dba_objects o WHERE o.owner = ? AND o.object_name = ?";

   // Synonyms with long names
   public static final String GetSynonymTypeLong =
                "SELECT o.object_type FROM sys.dba_objects o, javasnm l WHERE o.owner = ?"+
                " and o.object_name = l.short(+) and NVL(l.longname, o.object_name) = ?";
 
  /**
   * Returns the target owner and table name exactly as stored.
   */
  public static final String GetSynonymDetails80 =
                "SELECT s.table_owner, s.table_name FROM sys.dba_synonyms s "+
                "WHERE s.owner = ? and s.synonym_name = ?";
  
  /**
   * The target name is replaced by its javasnm long name when one exists; the synonym itself is
   * looked up by its stored name.
   */
  public static final String GetSynonymDetails =
                "SELECT s.table_owner, NVL(l.longname, s.table_name) FROM sys.dba_synonyms s, javasnm l WHERE s.table_name=l.short(+) and  s.owner = ? and s.synonym_name = ?";

  /**
   * Finds the synonym by its long name through javasnm, then converts the target with
   * dbms_java.longname.
   */
  public static final String GetSynonymDetailsLong =
                "SELECT s.table_owner, dbms_java.longname(s.table_name) FROM sys.dba_synonyms s, javasnm l "+
                "WHERE s.synonym_name = l.short(+) and  s.owner = ? and NVL(l.longname, s.synonym_name) = "+
                        "?";
				
 /**
  * The single bind is a LIKE pattern on workspace names.
  */
 public static final String GetWkspcChildren =
                "SELECT workspace from dba_workspaces where workspace like ?";		
				
  /**
   * Lists Java classes by long name. The owner must match exactly, while the name bind is a LIKE
   * pattern applied to the long name.
   */
  public static final String ObjectPrivJavaClasslist = "SELECT NVL(l.longname, s.object_name)"+
                " FROM dba_objects s, javasnm l "+
                "WHERE (s.object_type = 'JAVA CLASS') "+
                "AND s.owner = ? "+
                "AND s.object_name = l.short(+) "+
                "AND NVL(l.longname, s.object_name) like ? "+
                "ORDER BY 1";
  
  /**
   * Returns the display name and an owner-qualified name built as owner, a dot, then the long
   * name.
   */
  public static final String ObjectPrivJavaSourcelist = "SELECT NVL(l.longname, s.object_name), s.owner || '.' || NVL(l.longname, s.object_name)"+
                " FROM dba_objects s, javasnm l "+
                "WHERE (s.object_type = 'JAVA SOURCE') "+
                "AND s.owner = ? "+
                "AND s.object_name = l.short(+) "+
                "AND NVL(l.longname, s.object_name) like ? "+
                "ORDER BY 1";

  /**
   * UNDER_PATH with depth 1 limits results to entries one level below the filled-in path. Each row
   * returns DisplayName and Flags text.
   */
  public static final String UserResourceList = "SELECT extract(res, '/Resource/DisplayName/text()').getStringVal(),"+
                " extract(res,'/Resource/Flags/text()').getStringVal()" +
                " from resource_view where under_path(res, 1, '%s')=1";

    /**
     * Owner and job name are bound as LIKE patterns.
     */
    public static final String JobsList = "select job_name from dba_scheduler_jobs where owner like ? and job_name like ? ORDER BY 1";

    /**
     * Owner and program name are bound as LIKE patterns.
     */
    public static final String ProgramsList = "select program_name from dba_scheduler_programs where owner like ? and program_name like ? ORDER BY 1";

    /**
     * Owner and schedule name are bound as LIKE patterns.
     */
    public static final String SchedulesList = "select schedule_name from dba_scheduler_schedules where owner like ? and schedule_name like ? ORDER BY 1";

    /**
     * Takes one bind only, because job classes are matched by name with no owner filter.
     */
    public static final String JobClassesList = "select job_class_name from dba_scheduler_job_classes where job_class_name like ? ORDER BY 1";

    /**
     * Owner and chain name are bound as LIKE patterns.
     */
    public static final String ChainList = "select chain_name from dba_scheduler_chains where owner like ? and chain_name like ? ORDER BY 1";

    /**
     * Owner and credential name are bound as LIKE patterns.
     */
    public static final String CredentialList = "select credential_name from dba_scheduler_credentials where owner like ? and credential_name like ? ORDER BY 1";

    /**
     * Owner and file watcher name are bound as LIKE patterns.
     */
    public static final String FileWatcherList = "select file_watcher_name from dba_scheduler_file_watchers where owner like ? and file_watcher_name like ? ORDER BY 1";
}
