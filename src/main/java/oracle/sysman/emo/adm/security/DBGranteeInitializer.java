/*
 * Loads a database grantee's roles, system privileges, object privileges, column privileges and
 * consumer-group privileges into a GranteeAttributes instance by running dictionary queries over
 * an EMConnection. Each section method picks its SQL from the connection's extra privileges
 * (hasAdditionalDbappsPrivs, hasOEMMonitorRole), the database version, and
 * isCDBTarget/isRootContext. It binds the grantee name to every placeholder, clears the matching
 * list in the attributes, and refills it from the rows. When the workspace option is reported,
 * workspace privileges are appended to the system and object lists. A failure to read those
 * becomes an AdminObjectInfoException naming the view, which both initialize methods collect and
 * throw after the remaining sections run.
 */
package oracle.sysman.emo.adm.security;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * Abstract base for grantee loaders. Each section calls isCDBTarget() and isRootContext() twice:
 * once to choose its SQL and again in the row loop to decide whether to read the extra column.
 * Those answers must not change between the two calls, or the loop reads a column the query did
 * not select.
 */
public abstract class DBGranteeInitializer extends EMObjectInitializer
{

  /**
   * Each constant is a single distinct bit, from 0x1 up to 0x800, so they can be OR-ed into the
   * composite masks below without overlap.
   */
  private static int DAV_ALL        = 0x1;
  private static int XDB_READPROPERTIES = 0x2;
  private static int XDB_READCONTENTS = 0x4;
  private static int XDB_UPDATE    = 0x8;
  private static int XDB_BIND     =  0x10;
  private static int XDB_UNBIND    =  0x20;
  private static int DAV_READACL    =  0x40;
  private static int XDB_WRITEACLREF =  0x80;
  private static int XDB_UPDATEACL    = 0x100;
  private static int XDB_EXECUTE    = 0x200;
  private static int XDB_LINK    = 0x400;
  private static int XDB_UNLINK    = 0x800;

   /**
    * These are composite masks. DAV_READ is 0x2|0x4 = 0x6, DAV_WRITE is 0x8|0x10|0x20|0x800 =
    * 0x838, and DAV_WRITEACL is 0x80|0x100 = 0x180.
    */
   private static int DAV_READ       = (XDB_READPROPERTIES | XDB_READCONTENTS);

   private static int DAV_WRITE      = (XDB_UPDATE | XDB_BIND | XDB_UNBIND | XDB_UNLINK);

   private static int DAV_WRITEACL   = (XDB_WRITEACLREF | XDB_UPDATEACL);

  /**
   * Static and shared by every instance. The two log helpers and the workspace loaders all write
   * to this one category.
   */
  private static Category logger = Category.getInstance("em.db.security.dbgranteeinit");

  /**
   * The full stack trace is written to the category log as a single error entry.
   */
  protected static void logException(Throwable t)
  {
    
    // 1000 is only the starting buffer size; a StringWriter grows as the trace is printed into it.
    StringWriter stack = new StringWriter(1000);

    
    t.printStackTrace(new PrintWriter(stack));

    logger.error(stack.toString());
  }

  /**
   * Logs the text as given at error level, with no stack trace attached.
   */
  protected static void logExceptionMessage(String t)
  { 
    logger.error(t);
  }

  /**
   * Each bit of flag selects one section: 0x10 roles, 0x20 system privileges, 0x40 object
   * privileges, 0x80 column privileges and 0x100 consumer groups. An AdminObjectInfoException from
   * the system or object section does not stop later sections. Their messages are joined and
   * thrown at the end.
   */
  @Override
  public void initialize(
    Attributes attribute,
    EMConnection conn,
    int flag
  ) throws AdminObjectException
  {
    // An empty string means no section has reported a view it could not read. Each caught message
    // is added to it.
    String obj_with_no_access = "";
    // This cast assumes the caller passes a GranteeAttributes. Any other Attributes type fails
    // here, before any query runs.
    GranteeAttributes attr = (GranteeAttributes)attribute;


	  // Roles
    if ((flag & 0x10)>0)
    	initializeRoles(attr, conn);

		// Sysprivs

    if ((flag & 0x20)>0)
	try {
	    // Only AdminObjectInfoException is caught. Any other exception from this section leaves
	    // initialize at once, skipping every later section and the collected messages.
	    initializeSysPriv(attr, conn);
	} catch( AdminObjectInfoException aoie ) {
	    // This is the first possible message, so it is assigned rather than appended, for example
	    // "DBA_WM_SYS_PRIVS".
	    obj_with_no_access = aoie.getMessage();
	}

		// Objprivs

    if ((flag & 0x40)>0)
	try {
	    // The object section runs even when the system section reported missing access, so both
	    // view names can end up in one message.
	    initializeObjPriv(attr, conn);
	} catch( AdminObjectInfoException aoie ) {
	    // Messages are joined with commas and no spaces, for example
	    // "DBA_WM_SYS_PRIVS,DBA_WORKSPACE_PRIVS".
	    obj_with_no_access += ((obj_with_no_access.equals(""))? 
		aoie.getMessage() : ("," + aoie.getMessage()));
	}

    // Column privs
    if ((flag & 0x80)>0)
	initializeColumnPrivs(attr, conn);

    // Consumer group privs
    if ((flag & 0x100)>0)
	initializeConsumerGroupPrivs(attr, conn);

    // This is thrown only after every requested section has run, so the attributes keep whatever
    // loaded.
    if (!obj_with_no_access.equals(""))
	throw new AdminObjectInfoException( obj_with_no_access );
  }

  /**
   * A DV_ACCTMGR user with DV role-granted access gets only roles. Anyone else, or a null conn,
   * gets every section. A SQLException from the role checks is logged and swallowed, which skips
   * the remaining sections.
   */
  @Override
  public void initialize(
    Attributes attribute,
    EMConnection conn
  ) throws AdminObjectException
  {
    
    // Collects AdminObjectInfoException messages in the same comma-joined form as the flag-driven
    // initialize.
    String obj_with_no_access = "";
    // Same cast as the flag-driven initialize. A non-GranteeAttributes argument fails before roles
    // are loaded.
    GranteeAttributes attr = (GranteeAttributes)attribute;

    // initialize only what can be shown to a DV_ACCTMGR
    // by DV

    initializeRoles(attr, conn);

    // Wrapped in an array because hasRole takes a list of role names.
    String[]  dvAcctMgrRole={"DV_ACCTMGR"};
    
    // The SQLException caught below can only come from hasRole and hasDVRoleGrantedAccess. The
    // section methods declare AdminObjectException, not SQLException.
    try
    { 
            // With a null conn the short-circuit enters this block without calling hasRole.
            if ( conn == null || (!conn.hasRole(dvAcctMgrRole, 0))
                    || (!conn.hasDVRoleGrantedAccess())) {
                              
                // Sysprivs
              
                try {
                    // Runs for any user who is not a DV_ACCTMGR with DV role-granted access. The
                    // two checks are OR-ed, so failing either one is enough to load every section.
                    initializeSysPriv(attr, conn);
                } catch( AdminObjectInfoException aoie ) {
                    // A missing dba_wm_sys_privs view lands here. The system privileges already
                    // read from the main query stay in sysPrivList.
                    obj_with_no_access = aoie.getMessage();
                }
                
                // Objprivs
                try {
                    // The object list is still loaded even when the workspace part of the system
                    // section failed.
                    initializeObjPriv(attr, conn);
                } catch( AdminObjectInfoException aoie ) {
                    // For example, "DBA_WM_SYS_PRIVS" followed by a failed workspace object read
                    // gives "DBA_WM_SYS_PRIVS,DBA_WORKSPACE_PRIVS".
                    obj_with_no_access += ((obj_with_no_access.equals(""))? 
                        aoie.getMessage() : ("," + aoie.getMessage()));
                }
                  
                // Neither this call nor the next is wrapped. An exception from either propagates
                // out, and any messages already collected are not thrown.
                initializeColumnPrivs(attr, conn);
                initializeConsumerGroupPrivs(attr, conn);
                
            }
    }
    catch(SQLException se)
    {
        // log
        DBGranteeInitializer.logException(se);
    } 

    // When the role checks threw, no section ran and the string is still empty, so nothing is
    // thrown on that path.
    if (!obj_with_no_access.equals(""))
      throw new AdminObjectInfoException( obj_with_no_access );
  }

  /**
   * Fills roleList for the grantee from one of four queries. Each query has exactly one
   * placeholder. The dictionary-view forms are used when the connection has neither extra dbapps
   * privileges nor the monitor role, and always on a CDB target. Otherwise it reads sysauth$
   * directly, through "_BASE_USER" from 12.1 on and through user$ before that. Columns 1 to 3 are
   * name, admin option and default role; the CDB forms add two common columns.
   */
  private void initializeRoles(
    GranteeAttributes attribute,
    EMConnection conn
  ) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // JDBC parameter index, which starts at 1.
      int i = 1;

	// Both checks must be false to take the view path. A connection with either extra grant goes
	// to the base-table branches.
	if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole()) {
		// The join with dba_roles supplies the role's own common flag as column 5. privs.common,
		// the grant's flag, is column 4.
		if(isCDBTarget()){
			stmt =
		    conn.prepareStatement(
		            "SELECT privs.granted_role, privs.admin_option,"
		          + " privs.default_role, privs.common, roles.common"
		          + " FROM sys.dba_role_privs privs, sys.dba_roles roles"
		          + " WHERE privs.grantee=? AND privs.granted_role=roles.role");
		}else{
			stmt =
		    conn.prepareStatement(
		            "SELECT granted_role, admin_option, default_role"
		          + " FROM sys.dba_role_privs WHERE grantee=?");
		}
    } else if (conn.isVersionEqualOrHigher("12.1")) {
		    // On a CDB target even the privileged path uses the view join. This keeps columns 4
		    // and 5 available for the row loop, which reads them whenever isCDBTarget() is true.
		    if(isCDBTarget()){
		    	stmt =
			    conn.prepareStatement(
			            "SELECT privs.granted_role, privs.admin_option,"
			          + " privs.default_role, privs.common, roles.common"
			          + " FROM sys.dba_role_privs privs, sys.dba_roles roles"
			          + " WHERE privs.grantee=? AND privs.granted_role=roles.role");
		    }else{
		    
    		// The 12.1 query reads "_BASE_USER" in place of user$. A defrole value of 2 means
    		// listed roles are default; 3 means all but the listed ones. MIN over the group merges
    		// duplicate grant rows into one row per role.
    		stmt =
		    conn.prepareStatement(
			"SELECT u2.name granted_role, "+
			"DECODE(MIN(option$),1,'YES','NO') admin_option, "+
			" DECODE(MIN(u1.defrole),0,'NO',"+
			"1,'YES',"+
			"2, DECODE(MIN(ud.role#),null,'NO','YES'),"+
			"3, DECODE(MIN(ud.role#),NULL,'YES','NO'),"+
			"'NO') default_role "+
			"FROM  sys.sysauth$ sa, "+
		    	"sys.\"_BASE_USER\" u1, "+
		    	"sys.\"_BASE_USER\" u2, "+
			"sys.defrole$ ud "+
			"WHERE  u1.name      = ? "+
			"AND  sa.grantee#  = ud.user#(+) "+
			"AND  sa.privilege# = ud.role#(+) "+
			"AND  u1.user#      = sa.grantee# "+
			"AND  u2.user#      = sa.privilege# "+
			"GROUP BY u2.name");
		    }   
    } else {
    	// Pre-12.1 form. It matches the 12.1 query except that it reads sys.user$ for both the
    	// grantee and the role name.
    	stmt =
	    conn.prepareStatement(
		"SELECT u2.name granted_role, "+
		"DECODE(MIN(option$),1,'YES','NO') admin_option, "+
		" DECODE(MIN(u1.defrole),0,'NO',"+
		"1,'YES',"+
		"2, DECODE(MIN(ud.role#),null,'NO','YES'),"+
		"3, DECODE(MIN(ud.role#),NULL,'YES','NO'),"+
		"'NO') default_role "+
		"FROM  sys.sysauth$ sa, "+
		"sys.user$ u1, "+
		"sys.user$ u2, "+
		"sys.defrole$ ud "+
		"WHERE  u1.name      = ? "+
		"AND  sa.grantee#  = ud.user#(+) "+
		"AND  sa.privilege# = ud.role#(+) "+
		"AND  u1.user#      = sa.grantee# "+
		"AND  u2.user#      = sa.privilege# "+
		"GROUP BY u2.name");
    }

      // Binds the only placeholder. Every one of the four role queries filters on the grantee name
      // alone.
      stmt.setString(i++, attribute.name);

      // For a DV_ACCTMGR user with granted access who lacks DV_SECANALYST, a failed role query is
      // not an error. The bRolesNotVisibleAsUserIsDVAcctmgr flag is set instead, and roleList
      // keeps its earlier contents because the clear below is never reached. Any other failure is
      // rethrown.
      try {
	// A failing query is handled separately here so that a DV_ACCTMGR account can continue without
	// role data.
	result = stmt.executeQuery();
      } catch(SQLException e) {
	      // These role checks run only after the role query has failed; a successful query never
	      // reaches them.
	      String[]  dvAcctMgrRole={"DV_ACCTMGR"};
	      String[]  dvSecAnalystRole={"DV_SECANALYST"};  
	      
	    
	      if(conn!= null && (conn.hasRole(dvAcctMgrRole, 0) && conn.hasDVRoleGrantedAccess())
	            && !(conn.hasRole(dvSecAnalystRole, 0))
             ) {
			// Nothing in this class resets the flag to false. A later successful load leaves it at
			// whatever value it already had.
			attribute.bRolesNotVisibleAsUserIsDVAcctmgr = true;
			return;
	      } else
			throw e;
      }

      // cache results
      attribute.roleList.removeAllElements();
      // roleList was cleared just before this loop, so calling the method again replaces the roles
      // instead of appending duplicates.
      while(result.next())
      {
        RoleItem item = new RoleItem();
        
	item.isOld    = true;
        item.name     = result.getString(1);
        // The comparison ignores case after upper-casing: 'yes' and 'Yes' both give true, and 'NO'
        // gives false.
        item.isAdmin  = result.getString(2).toUpperCase().equals("YES");
        item.isDefault = result.getString(3).toUpperCase().equals("YES");
        // Only the CDB queries select columns 4 and 5. Reading them on any other target would
        // fail.
        if(isCDBTarget()){
       	        // Column 4 (the grant's common flag) sets containerAll; column 5 (the role's
       	        // common flag) sets common.
       	        item.setContainerAll(result.getString(4).toUpperCase().equals("YES"));
       	        item.setCommon((result.getString(5).toUpperCase()).equals("YES"));
        }
	attribute.roleList.insertElement(item);
      }
    }
    catch( SQLException e)
    {
      // The SQLException is reduced to its message; the stack trace is not kept.
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      // Also runs on the DV_ACCTMGR early return, because a finally block executes on return as
      // well.
      JDBCUtil.close(stmt, result);
    }
  }

	/**
	 * Fills sysPrivList from one of five query forms. Each form adds SYSDBA-style rows from
	 * V$PWFILE_USERS with admin 'YES'. Placeholder counts are 7 and 8 for the CDB non-root forms,
	 * 7 for the 12.1 form, and 3 for the plain view form and the pre-12.1 form. Every count is met
	 * by the branch-specific binds plus the three shared ones. Column 3, common, exists only when
	 * isCDBTarget() is true and isRootContext() is false.
	 */
	private void initializeSysPriv(
			GranteeAttributes attribute,
			EMConnection conn
			) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			int i = 1;
			
			// The same privilege check as in initializeRoles. Here the view path also splits on
			// whether the target is a CDB outside its root context.
			if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole()) {
				// This form takes the common flag from dba_sys_privs for direct grants and from
				// dba_users for the password-file rows.
				if(isCDBTarget() && !isRootContext()){
											
					stmt =
							conn.prepareStatement( "SELECT privs.privilege, privs.admin_option, privs.common"+
									" FROM sys.dba_sys_privs privs where grantee = ?"+
									" UNION"+
									" SELECT DECODE(v.sysdba, 'TRUE', 'SYSDBA', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysdba = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysoper, 'TRUE', 'SYSOPER', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.sysoper = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysasm, 'TRUE', 'SYSASM', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysasm = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysbackup, 'TRUE', 'SYSBACKUP', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.sysbackup = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysdg, 'TRUE', 'SYSDG', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysdg = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.syskm, 'TRUE', 'SYSKM', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.syskm = 'TRUE' ");					
					// Four of this query's seven placeholders are bound here. The shared lines
					// after the branches bind the last three.
					stmt.setString(i++, attribute.name);
					stmt.setString(i++, attribute.name);
					stmt.setString(i++, attribute.name);
					stmt.setString(i++, attribute.name);
				}else {
					// Plain view form with three placeholders, all bound by the shared lines
					// below. It selects no third column, which matches the row loop's condition.
					stmt =
							conn.prepareStatement( "SELECT privilege, admin_option FROM sys.dba_sys_privs WHERE grantee=?"+
									" UNION"+
									" SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES'"+
									" FROM V$PWFILE_USERS WHERE username = ? AND sysdba = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES'"+
									" FROM V$PWFILE_USERS WHERE username = ? AND sysoper = 'TRUE'");
				}
			} else if(isCDBTarget() && !isRootContext()){
				// The two grant parts are joined with union all. One labels rows common 'NO' and
				// the other 'YES', so a privilege granted both ways yields two rows that differ in
				// the common column.
				stmt =
						conn.prepareStatement(
								"select spm.name privilege"
								+" ,decode(min(mod(option$, 2)),1,'YES','NO') admin_option, 'NO' common "
								+" from  sys.system_privilege_map spm, sys.sysauth$ sa, sys.\"_BASE_USER\" u"
								+" where sa.grantee#=u.user#"
								+" and sa.privilege#=spm.privilege  "
								+" and bitand(nvl(option$, 0), 4) = 0  "
								+" and u.name =? "
								+" group by spm.name"
								+" union all "
								+" select spm.name privilege"
								+" ,decode(min(bitand(option$, 16)),16,'YES','NO') admin_option, 'YES' common"
								+" from  sys.system_privilege_map spm, sys.sysauth$ sa, sys.\"_BASE_USER\" u"
								+" where sa.grantee#=u.user#"
								+" and sa.privilege#=spm.privilege  "
								+" and bitand(option$,8) = 8 "
								+" and u.name =?"
								+" group by spm.name"
								+ " UNION" +
									" SELECT DECODE(v.sysdba, 'TRUE', 'SYSDBA', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysdba = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysoper, 'TRUE', 'SYSOPER', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.sysoper = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysasm, 'TRUE', 'SYSASM', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysasm = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysbackup, 'TRUE', 'SYSBACKUP', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.sysbackup = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.sysdg, 'TRUE', 'SYSDG', NULL) privilege, 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username = ?"+
									" AND  v.username=u.username"+
									" AND  v.sysdg = 'TRUE'"+
									" UNION"+
									" SELECT DECODE(v.syskm, 'TRUE', 'SYSKM', NULL) privilege , 'YES' admin_option, u.common"+
									" FROM  V$PWFILE_USERS v, sys.dba_users u"+
									" WHERE  v.username =? "+
									" AND   v.username=u.username"+
									" AND  v.syskm = 'TRUE' "
									);
						// This query has 8 placeholders: two for the local and common grant parts
						// and six for the password-file roles. Five are bound here and three
						// below.
						stmt.setString(i++, attribute.name);
						stmt.setString(i++, attribute.name);
						stmt.setString(i++, attribute.name);
						stmt.setString(i++, attribute.name);
						stmt.setString(i++, attribute.name);
			}
			else if(conn.isVersionEqualOrHigher("12.1")){
				
				// Non-CDB privileged form for 12.1 and later. It reads "_BASE_USER" and returns
				// only name and admin option.
				stmt =
					    conn.prepareStatement(
						"SELECT spm.name privilege, "+
						"DECODE(MIN(option$),1,'YES','NO') admin_option "+
						"FROM  sys.system_privilege_map spm, "+
							"sys.sysauth$ sa, "+
							"sys.\"_BASE_USER\" u "+
						    "WHERE  sa.grantee#=u.user# "+
						    "AND  sa.privilege#=spm.privilege "+
						    "AND  u.name = ? "+
						    "GROUP BY spm.name "+
						    "UNION "+
						    "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES' "+
						    "FROM  V$PWFILE_USERS "+
						    "WHERE  username = ? "+
						    "AND  sysdba = 'TRUE' "+
						    "UNION "+
							"SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES' "+
							"FROM  V$PWFILE_USERS "+
						    "WHERE  username =? "+
						    "AND  sysoper = 'TRUE' "+
						    "UNION "+
						    "SELECT DECODE(sysasm, 'TRUE', 'SYSASM', NULL), 'YES' "+
						    "FROM  V$PWFILE_USERS "+
						    "WHERE  username = ? "+
						    "AND  sysasm = 'TRUE' "+
							"UNION "+
						    "SELECT DECODE(sysbackup, 'TRUE', 'SYSBACKUP', NULL), 'YES' "+
						    "FROM  V$PWFILE_USERS "+
						    "WHERE  username =? "+
						    "AND  sysbackup = 'TRUE' "+
						    "UNION "+
						    "SELECT DECODE(sysdg, 'TRUE', 'SYSDG', NULL), 'YES' "+
						    "FROM  V$PWFILE_USERS "+
						    "WHERE  username = ? "+
						    "AND  sysdg = 'TRUE' "+
							"UNION "+
						    "SELECT DECODE(syskm, 'TRUE', 'SYSKM', NULL), 'YES' "+
						    "FROM  V$PWFILE_USERS "+
						    "WHERE  username =? "+
						    "AND  syskm = 'TRUE' ");
					    // The 12.1 query has 7 placeholders: one for sysauth$ and six for
					    // password-file roles. Four are bound here and three below.
					    stmt.setString(i++, attribute.name);
					    stmt.setString(i++, attribute.name);
					    stmt.setString(i++, attribute.name);
					    stmt.setString(i++, attribute.name);
					
			}else{			
			
				// Pre-12.1 privileged form. Its three placeholders are exactly the three shared
				// binds below, so this branch binds none itself.
				stmt =
						conn.prepareStatement(
							"SELECT spm.name privilege, "+
							"DECODE(MIN(option$),1,'YES','NO') admin_option "+
							"FROM  sys.system_privilege_map spm, "+
								"sys.sysauth$ sa, "+
								"sys.user$ u "+
							    "WHERE  sa.grantee#=u.user# "+
							    "AND  sa.privilege#=spm.privilege "+
							    "AND  u.name = ? "+
							    "GROUP BY spm.name "+
							    "UNION "+
							    "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL), 'YES' "+
							    "FROM  V$PWFILE_USERS "+
							    "WHERE  username = ? "+
							    "AND  sysdba = 'TRUE' "+
							    "UNION "+
								"SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL), 'YES' "+
								"FROM  V$PWFILE_USERS "+
							    "WHERE  username =? "+
							    "AND  sysoper = 'TRUE' ");
			}
			// the last three placeholders are common to every query
			stmt.setString(i++, attribute.name);
			// On the 8-placeholder CDB form, i reaches 9 after these shared binds; on the
			// 3-placeholder forms it reaches 4.
			stmt.setString(i++, attribute.name);
			stmt.setString(i++, attribute.name);
			// Runs before the list is cleared. If the query fails, sysPrivList keeps its previous
			// contents.
			result = stmt.executeQuery();

			// cache results
			attribute.sysPrivList.removeAllElements();    
			// Each row becomes a new SysPriv appended to the freshly cleared list.
			while(result.next())
			{
				SysPriv syspriv = new SysPriv();
				
        syspriv.isOld    = true;
				syspriv.name        = result.getString(1);
				syspriv.isAdmin     = result.getString(2).toUpperCase().equals("YES");
				// Column 3 exists only in the CDB non-root queries, so this check must follow the
				// same condition used to pick the SQL.
				if(isCDBTarget() && !isRootContext()){
				// containerAll is read from the query's common column, 'YES' or 'NO'.
				syspriv.containerAll     = result.getString(3).toUpperCase().equals("YES");
				}
				attribute.sysPrivList.insertElement(syspriv);
			}
		
			// Workspace privileges are appended after the clear and fill above. Calling this
			// earlier would lose them. Failure surfaces as
			// AdminObjectInfoException("DBA_WM_SYS_PRIVS"), which the caller collects.
			if (isVerWkspcInstalled(conn))
			initVerWkspcSysPrivs(attribute, conn);
		}
		catch( SQLException e)
		{
			// Only the message is kept. This AdminObjectException is not caught by either
			// initialize method, so it stops the remaining sections.
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

	}

	/**
	 * Appends workspace system privileges from dba_wm_sys_privs without clearing sysPrivList. It
	 * relies on initializeSysPriv having just cleared and filled the list. Each row gives a name
	 * and a grantable flag that is stored as isAdmin.
	 */
	private void initVerWkspcSysPrivs(
			GranteeAttributes attribute, 
			EMConnection conn
			) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			int i = 1;

			stmt =
				conn.prepareStatement(
						"SELECT privilege, grantable " +
						"FROM dba_wm_sys_privs WHERE grantee = ?");
			// One placeholder, the grantee name.
			stmt.setString(i++, attribute.name);
			result = stmt.executeQuery();
			while(result.next())
			{
				SysPriv syspriv = new SysPriv();
				syspriv.isOld    = true;
				syspriv.name = result.getString(1);
				syspriv.isAdmin = result.getString(2).toUpperCase().equals("YES");
				attribute.sysPrivList.insertElement(syspriv);
			}
		}
		catch( SQLException e)
		{
			// A read failure here is logged at info level and reported by view name, not as a
			// general error.
			logger.info("User doesn't have enough privileges to access dba_wm_sys_privs. " + e.getMessage());
			// The message is the bare view name, so initialize can join it with others into its
			// comma list.
			throw new AdminObjectInfoException("DBA_WM_SYS_PRIVS");
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Appends workspace privileges from dba_workspace_privs to objPrivList without clearing it,
	 * after initializeObjPriv has filled that list. A read failure is reported as
	 * AdminObjectInfoException("DBA_WORKSPACE_PRIVS").
	 */
	private void initVerWkspcObjPrivs(
			GranteeAttributes attribute, 
			EMConnection conn
			) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			int i = 1;

			stmt =
				conn.prepareStatement(
						"SELECT privilege, workspace, grantable " +
						"FROM dba_workspace_privs WHERE grantee = ?");
			stmt.setString(i++, attribute.name);
			result = stmt.executeQuery();
			while(result.next())
			{
				ObjPriv priv = new ObjPriv();
       	priv.isOld       = true;
				priv.privilege   = result.getString(1);
				// "*Workspace*" marks these rows as workspace grants. The workspace name goes in
				// objectName.
				priv.schemaName  = "*Workspace*";
				// Holds the workspace name, taken from column 2 of dba_workspace_privs.
				priv.objectName  = result.getString(2);
				priv.isGrantable = result.getString(3).toUpperCase().equals("YES");

				attribute.objPrivList.insertElement(priv);
			}
		}
		catch( SQLException e)
		{
			logger.info("User doesn't have enough privileges to access dba_workspace_privs. " + e.getMessage());
			throw new AdminObjectInfoException("DBA_WORKSPACE_PRIVS");
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Any Throwable, including from an unsupported option check, counts as not installed.
	 */
	public boolean isVerWkspcInstalled(
			EMConnection conn
			)
	{
		// Public, and asked once per section, so the option check runs separately for system and
		// object privileges.
		try { 
			// option 20: workspace manager
			return conn.isOptionSupported((short) 20);
		} catch(Throwable t) {
			// Catching Throwable means even errors from the connection yield false. The workspace
			// loaders are then skipped without any message.
			return false;
		}
	}

  /**
   * Fills objPrivList using the SQL text from getGetObjPrivsInfoSQL. The bind count and the
   * column-5 read here must match the form that method returns for the same connection state.
   */
  private void initializeObjPriv(
		GranteeAttributes attribute,
		EMConnection conn
		) throws AdminObjectException
  {
	PreparedStatement stmt = null;
	ResultSet result = null;
	try
	{
		int i = 1;
		// The SQL comes from a protected method. An override must keep the same placeholder count
		// and column layout, or the binds and row reads below fail.
		stmt =
		    conn.prepareStatement(getGetObjPrivsInfoSQL(conn));
		    // The CDB non-root query for users with extra dbapps privileges or the monitor role
		    // binds the grantee name twice, once for local grants and once for common grants.
		    // Every other path binds it once. The count must match the SQL returned by
		    // getGetObjPrivsInfoSQL.
		    if(isCDBTarget() &&  !isRootContext()
		            && (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) ){
			      stmt.setString(i++, attribute.name);
		    }
		    stmt.setString(i++, attribute.name);
	    result = stmt.executeQuery();

      // The clear follows executeQuery. If the query fails, the previous object privileges remain
      // in the list.
      attribute.objPrivList.removeAllElements();
      while(result.next())
      {
	ObjPriv priv = new ObjPriv();
	
	priv.isOld       = true;
	priv.privilege   = result.getString(1);
	priv.schemaName  = result.getString(2);
	priv.objectName  = result.getString(3);
	// Column 4 is grantable in every form; 'YES' in any case sets isGrantable.
	priv.isGrantable = result.getString(4).toUpperCase().equals("YES");
	if(isCDBTarget() && !isRootContext()){
		// Column 5 exists only in the CDB non-root forms. That matches the condition here, because
		// the pre-9.0 forms have no column 5 but are not reached with isCDBTarget() true only if
		// version and target agree.
		priv.containerAll = result.getString(5).toUpperCase().equals("YES");
	}
	attribute.objPrivList.insertElement(priv);
      }
      

      // This appends after the object-privilege fill and must stay after it.
      if (isVerWkspcInstalled(conn))
		initVerWkspcObjPrivs(attribute, conn);
    }
    catch( SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  // option 19: Java enabled, so long Java names are resolved through javasnm
  protected String getGetObjPrivsInfoSQL(EMConnection conn ){
		
		// Before 9.0, the plain dba_tab_privs form is returned whatever the CDB or privilege
		// state.
		if(!conn.isVersionEqualOrHigher("9.0")){
			// Every form returns privilege, owner, object name and grantable as columns 1 to 4.
			// When option 19 is reported, the name is the javasnm longname for a matching short
			// name, otherwise the stored name. This pre-9.0 branch returns one placeholder and no
			// column 5.
			if (conn.isOptionSupported((short) 19))
				return
						"select s.privilege, s.owner,"+
						"NVL((select  l.longname from javasnm l where short = s.table_name), s.table_name),"+
						" s.grantable"+
						" from sys.dba_tab_privs s where s.grantee = ? ";
			else 
				return
						"select s.privilege, s.owner, s.table_name, "+
						" s.grantable from sys.dba_tab_privs s where s.grantee = ? ";
			
			
		}else if(!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole()){
			// View form for a CDB non-root target. It adds s.common as column 5 and keeps a single
			// placeholder.
			if(isCDBTarget() && !isRootContext()){
				if (conn.isOptionSupported((short) 19))
					return
							"select s.privilege, s.owner,"+
							"NVL((select  l.longname from javasnm l where short = s.table_name), s.table_name),"+
							" s.grantable, s.common"+
							" from sys.dba_tab_privs s where s.grantee = ? ";
				else 
					return
							"select s.privilege, s.owner, s.table_name, "+
							" s.grantable, s.common from sys.dba_tab_privs s where s.grantee = ? ";
			
			}else{
			if (conn.isOptionSupported((short) 19))
				return
						"select s.privilege, s.owner,"+
						"NVL((select  l.longname from javasnm l where short = s.table_name), s.table_name),"+
						" s.grantable from sys.dba_tab_privs s where s.grantee = ? ";
			else 
				return
						"select s.privilege, s.owner, s.table_name, "+
						" s.grantable from sys.dba_tab_privs s where s.grantee = ? ";
			}
		
		}else if (isCDBTarget() && !isRootContext()){
			// Privileged CDB non-root form. A union all of local grants (common 'NO', grantable
			// from mod(option$,2)) and common grants (common 'YES', grantable from
			// bitand(option$,16)). It has two placeholders, one per part.
			if (conn.isOptionSupported((short) 19)){
				return " " +
			"select tpm.name, u.name, "+
			"nvl( (select longname from javasnm where short=o.name), o.name ), "+ 
			 "  decode(mod(oa.option$,2), 1, 'YES', 'NO')," +
			 "'NO'  "+
			" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
			" sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
			" where oa.obj# = o.obj#  " +
			" and oa.grantee# = ue.user# " +
			" and oa.col# is null "+
			" and oa.privilege# = tpm.privilege " +
			" and u.user# = o.owner# " +
			" and bitand(nvl(oa.option$, 0), 4) = 0 "+
			" and ue.name = ? "+
			" union all "+
			" select tpm.name, u.name,"+
			" nvl( (select longname from javasnm where short=o.name), o.name ), "+ 
			 "     decode(bitand(oa.option$,16), 16, 'YES', 'NO'),"+
			 "'YES' "+
			" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, "+
			"   sys.\"_BASE_USER\" ue, table_privilege_map tpm "+
			" where oa.obj# = o.obj#  " +
			" and oa.grantee# = ue.user# " +
			" and oa.col# is null "+
			" and oa.privilege# = tpm.privilege " +
			" and u.user# = o.owner# "+
			" and  ue.name = ? "+
			" and bitand(oa.option$,8) = 8 ";
			}else{
				// Same two-part shape as the Java form above, but it returns o.name unchanged.
				return " " +
				"select tpm.name, u.name, o.name , "+	 
				 "  decode(mod(oa.option$,2), 1, 'YES', 'NO')," +
				 "'NO'  "+
				" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, " +
				" sys.\"_BASE_USER\" ue, table_privilege_map tpm " +
				" where oa.obj# = o.obj#  " +
				" and oa.grantee# = ue.user# " +
				" and oa.col# is null "+
				" and oa.privilege# = tpm.privilege " +
				" and u.user# = o.owner# " +
				" and bitand(nvl(oa.option$, 0), 4) = 0 "+
				" and ue.name = ? "+
				" union all "+
				" select tpm.name, u.name, o.name, "+	 
				 "     decode(bitand(oa.option$,16), 16, 'YES', 'NO'),"+
				 "'YES' "+
				" from sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, "+
				"   sys.\"_BASE_USER\" ue, table_privilege_map tpm "+
				" where oa.obj# = o.obj#  " +
				" and oa.grantee# = ue.user# " +
				" and oa.col# is null "+
				" and oa.privilege# = tpm.privilege " +
				" and u.user# = o.owner# "+
				" and  ue.name = ? "+
				" and bitand(oa.option$,8) = 8 ";
			}
		}else if(conn.isVersionEqualOrHigher("12.1")){
			// Non-CDB privileged form for 12.1 and later. The condition oa.col# is null drops
			// column-level grants, which initializeColumnPrivs loads separately from
			// dba_col_privs.
			if (conn.isOptionSupported((short) 19)){
			return
					"select  tpm.name, u.name,"+
					"nvl( (select longname from javasnm where short=o.name), o.name ),"+ 
					"  decode(mod(oa.option$,2), 1, 'YES', 'NO')"+
					" from sys.\"_BASE_USER\" ue,sys.objauth$ oa, sys.obj$ o,"+
					" sys.\"_BASE_USER\" u," +
					" table_privilege_map tpm"+
					" where ue.name = ? "+
					" and oa.grantee# = ue.user# "+
					" and oa.obj# = o.obj#"+
					" and u.user# = o.owner#"+
					" and oa.col# is null"+
					" and oa.privilege# = tpm.privilege";
			}else{
				return
						"select  tpm.name, u.name, o.name, "+ 
						" decode(mod(oa.option$,2), 1, 'YES', 'NO')"+
						" from sys.\"_BASE_USER\" ue,sys.objauth$ oa, sys.obj$ o,"+
						" sys.\"_BASE_USER\" u," +
						" table_privilege_map tpm"+
						" where ue.name = ? "+
						" and oa.grantee# = ue.user# "+
						" and oa.obj# = o.obj#"+
						" and u.user# = o.owner#"+
						" and oa.col# is null"+
						" and oa.privilege# = tpm.privilege";
			}
		}else if (conn.isOptionSupported((short) 19)){
			// Pre-12.1 privileged form. Same filter as the 12.1 form, but it reads sys.user$ for
			// both grantee and owner.
			return
			"select  tpm.name, u.name,"+
			"nvl( (select longname from javasnm where short=o.name), o.name ),"+ 
			"  decode(mod(oa.option$,2), 1, 'YES', 'NO') from sys.user$ ue,"+
			"sys.objauth$ oa, sys.obj$ o, sys.user$ u, table_privilege_map tpm "+
			"where ue.name = ? "+
			" and oa.grantee# = ue.user# "+
			" and oa.obj# = o.obj#"+
			" and u.user# = o.owner#"+
			" and oa.col# is null"+
			" and oa.privilege# = tpm.privilege";
		}else
			return
			"select  tpm.name, u.name, o.name, "+ 
			" decode(mod(oa.option$,2), 1, 'YES', 'NO') from sys.user$ ue,"+
			"sys.objauth$ oa, sys.obj$ o, sys.user$ u, table_privilege_map tpm "+
			"where ue.name = ? "+
			" and oa.grantee# = ue.user# "+
			" and oa.obj# = o.obj#"+
			" and u.user# = o.owner#"+
			" and oa.col# is null"+
			" and oa.privilege# = tpm.privilege";
	}

	/**
	 * Fills columnPrivList from dba_col_privs with one placeholder. Column 6, common, is selected
	 * and read only when isCDBTarget() is true and isRootContext() is false.
	 */
	private void initializeColumnPrivs(
		GranteeAttributes attribute,
		EMConnection conn
 	) throws AdminObjectException
  	{
	PreparedStatement stmt = null;
	ResultSet result = null;
	try
	{
		int i = 1;
				// The same condition that chooses this query guards the read of column 6 in the
				// loop.
				if(isCDBTarget() && !isRootContext()){
					// Rows are sorted by owner, table, column, then privilege. Column 6 exists
					// only in this form.
					stmt =
				conn.prepareStatement("SELECT privilege, owner, table_name, column_name, grantable, common "
			+"FROM sys.dba_col_privs WHERE grantee=? ORDER BY 2, 3, 4, 1");	
				}else{
					stmt =
						conn.prepareStatement("SELECT privilege, owner, table_name, column_name, grantable "
							+"FROM sys.dba_col_privs WHERE grantee=? ORDER BY 2, 3, 4, 1");
				}		
      // Both forms filter on the grantee name alone.
      stmt.setString(i++, attribute.name);
	  result = stmt.executeQuery();

      // cache the rsult
      attribute.columnPrivList.removeAllElements();
      // The rows arrive ordered by owner, table and column, so the grants on one column are
      // adjacent in the list.
      while(result.next())
      {
	ColumnPriv priv = new ColumnPriv();
	
	priv.privilege   = result.getString(1);
	priv.schemaName  = result.getString(2);
	priv.objectName  = result.getString(3);
	priv.columnName  = result.getString(4);
	// Column 5 is grantable; any case of 'YES' gives true.
	priv.isGrantable = result.getString(5).toUpperCase().equals("YES");
	if(isCDBTarget() && !isRootContext()){
		priv.containerAll = result.getString(6).toUpperCase().equals("YES");
	}
	attribute.columnPrivList.insertElement(priv);
      }
    }
    catch( SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Fills consumerGroupPrivList and may set defaultconsgrp. When the version check below fails,
   * nothing runs and both keep their earlier values.
   */
  private void initializeConsumerGroupPrivs(
	GranteeAttributes attribute,
	EMConnection conn
	) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
      // only available in oracle 8.1.5 and above so check before query
      if( conn.isVersionEqualOrHigher("8.1.5") )
      {
	  try
	  {
	    // Single placeholder; rows are sorted by group name.
	    int i = 1;
	    stmt =
		    conn.prepareStatement(
			"SELECT granted_group, grant_option, initial_group"+
			" FROM sys.dba_rsrc_consumer_group_privs"+
			" WHERE grantee = ? ORDER BY 1");
	    stmt.setString(i++, attribute.name);
	    result = stmt.executeQuery();

	    // cache result
	    attribute.consumerGroupPrivList.removeAllElements();       
	    // defaultconsgrp is not reset before this loop. If no row is flagged initial, it keeps
	    // whatever value it had before.
	    while(result.next())
	    {
	      ConsumerGroupPriv consumerGroupPriv = new ConsumerGroupPriv();
	      
	      consumerGroupPriv.isOld         = true;
	      consumerGroupPriv.groupName     = result.getString(1);
	      consumerGroupPriv.isGrantable   = result.getString(2).toUpperCase().equals("YES");
	      // Column 3, initial_group, compared to 'YES' after upper-casing.
	      consumerGroupPriv.isInitialGroup= result.getString(3).toUpperCase().equals("YES");

	      // If several rows are flagged initial, the last one read becomes defaultconsgrp.
	      if( consumerGroupPriv.isInitialGroup )
	        attribute.defaultconsgrp = consumerGroupPriv.groupName;

	      // Every row is added to the list, including the initial group.
	      attribute.consumerGroupPrivList.insertElement(consumerGroupPriv);
	    }
	  }
	  catch( SQLException e)
	  {
	    throw new AdminObjectException(e.getMessage());
	  }
	  finally
	  {
	    JDBCUtil.close(stmt, result); 
	  }
      }
  }
  
  /**
   * Returns true only for 0 to 9 and A to F in either case; every other character, including
   * space, gives false.
   */
  private boolean isHexChar(char c)
  {
    // The character is upper-cased first, so 'a' through 'f' count as hex.
    c = Character.toUpperCase(c);  

    if( (c=='A')||(c=='B')||(c=='C')||(c=='D')||(c=='E')||(c=='F')||
        (c=='0')||(c=='1')||(c=='2')||(c=='3')||(c=='4')||(c=='5')||
        (c=='6')||(c=='7')||(c=='8')||(c=='9') )
      return true;
    else
      return false;
  }

  /**
   * Converts a hex string of 1 to 8 digits to an int, most significant digit first. For example,
   * "1F" gives 1*16 + 15 = 31. An empty or longer string returns 0 without being read. Eight
   * digits can exceed the int range and wrap; "FFFFFFFF" gives -1.
   */
  private int HexToInt(String sHex)
  {
    char c;
    int pos = 0;
    int counter = 0;
    int i = 0;
    int j;
    final int MAXHEXDIGITS = 8;

    if( (sHex.length()>0)&&(sHex.length()<=MAXHEXDIGITS) )
    {
	    while( pos<sHex.length() )
	    {
	      c = sHex.charAt(pos);
	      if( isHexChar(c)==true )
	      {
		// For digits, c - 48 is the value, since '0' is 48. For letters, upper-case minus 55 gives
		// 'A' (65) → 10 and 'F' (70) → 15.
		if( Character.isDigit(c)==true  )
		  j = (c - 48);
		else
		  j = (Character.toUpperCase(c) - 55);

		// Multiplying by 16 shifts the earlier digits up one hex place before the new digit is
		// added.
		i = i*16;
		i = i + j;
	      }
	      else
	      {
		// One bad character makes the whole result 0, even when earlier digits were valid.
		i = 0;
		return i;
	      }
	      pos++;
	    }
    }

    // Reached for a valid string, and also for an empty or over-long one, where i is still 0.
    return i;
  }

}
