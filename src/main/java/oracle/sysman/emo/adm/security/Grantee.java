/*
 * Models a database user or role whose grants are being edited: changes to roles, system, object,
 * column and consumer-group privileges are applied to the current GranteeAttributes, while the
 * lists of roles, system privileges and consumer groups that the logged-in session may grant are
 * queried once through EMConnection and cached in fields. Those caches are filled on first use and
 * set back to null by revert or by a failed query, so the next call queries again. User and Role
 * are told apart with instanceof, which decides which SQL and filters apply. After a commit,
 * postCommitRefresh reloads some attribute groups and makes the current attributes the new
 * original. The two initialize overrides turn an AdminObjectInfoException into a stored, localized
 * message instead of an exception.
 */
package oracle.sysman.emo.adm.security;

import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.user.User;

import org.apache.log4j.Category;

public abstract class Grantee extends DBObject
{
    // log4j category
    private static final Category s_log = Category.
                                          getInstance("emo.adm.security.Grantee");


    /**
     * Each INIT flag is a distinct single bit, so flags can be OR-ed together; postCommitRefresh
     * passes OBJ_PRIVS_INIT, COLUMN_PRIVS_INIT and OLD_PASSWORD_INIT to the initializer one at a
     * time.
     */
    static final public int GENERAL_INIT             =    0x0001;
    static final public int ROLES_INIT               =    0x0010;
    static final public int SYS_PRIVS_INIT           =    0x0020;
    static final public int OBJ_PRIVS_INIT           =    0x0040;
    static final public int COLUMN_PRIVS_INIT        =    0x0080;
    static final public int CONSUMER_GROUP_PRIVS_INIT =   0x0100;
    static final public int XDB_RES_PRIVS_INIT =  0x0200;
    static final public int OLD_PASSWORD_INIT =  0x0400;


    /**
     * revert sets this back to true.
     */
    public boolean encryptPassword = true;

    /**
     * Lazily built caches of what the session may grant; null means not yet loaded, and revert or
     * a SQLException during loading sets them back to null.
     */
    private RoleItemList grantableRoles = null;
    private SysPrivList grantableSysPrivs = null;
    private ConsumerGroupPrivList consumerGroups = null;  
  
    /**
     * Not final: revert assigns the same text again. The getAllGrantableSysPrivs 8.0 branch uses
     * it both as a compareTo reference and as the name of the added entry.
     */
    private String AQ_TYPE_ACCESS = "AQ TYPE ACCESS";
    /**
     * Privilege names compared with equals against fetched names, to leave them out for roles on
     * 12.1 and later and to add some of them for users.
     */
    private String UNLIMITED_TABLE_SPACE = "UNLIMITED TABLESPACE";
    private String SYSDBA="SYSDBA";
    private String SYSOPER="SYSOPER";

    private String SYSBACKUP="SYSBACKUP";
    private String SYSDG="SYSDG";
    private String SYSASM="SYSASM";
    private String SYSKM="SYSKM";

 
    // This is used by the creation wizard to communicate which schema object
    // the grantee is getting an object priv on
    public String selectedSchemaObjectName = "";
    private EMConnection m_repConn = null;
    private String m_blGuid = null;
    private int m_blVersion = -1;
    //Added for Exception Message
    public String exp_msg_during_init= null;
    public boolean CDBCommon = false;
       
    /**
     * Returns null unless an initialize call caught an AdminObjectInfoException.
     */
    public String getMessageDuringInit()
    {
    		return exp_msg_during_init;
    }

    /**
     * Loads from the database only for an object that already exists; while isCreating() is true
     * nothing is queried.
     */
    public void initializeAll() throws AdminObjectException
    {
        if (!isCreating())
        {
            initialize();
        }
    }


    /**
     * Revert all the changes done on-screen and reset back to the values
     * retrieved by the current attributes.
     */
    public void revert()
    {
        super.revert(); // Call super class revert for super class collections (such as childObjects)

        // Clearing the three caches makes the next getAllGrantable* or getAllConsumerGroups call
        // run its query again.
        encryptPassword = true;
        // Reset collections to null so they are re-retrieved next time
        grantableRoles = null;
        grantableSysPrivs = null;
        consumerGroups = null;

        AQ_TYPE_ACCESS = "AQ TYPE ACCESS";
        selectedSchemaObjectName = "";
    }

    /* 
     * Getter method to retrieve all the roles granted to a given grantee
     */
    public RoleItemList getAllGrantedRoles()
    {
        // Returns the list held by the current attributes itself, so roles added by grantRoleItem
        // or removed by revokeRoleItem show up here right away.
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        return currentAttr.roleList;
    }

    public boolean isRolesNotVisibleAsUserIsDVAcctmgr()
    {
      GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
      return currentAttr.bRolesNotVisibleAsUserIsDVAcctmgr;
    }


    /**
     * Any exception from the Database Vault check, not only SQLException, leaves the result false.
     */
    public boolean shouldAlterUserStatmentsBeGenerated()
    {
        boolean gen = false;
        try
        {
            gen = doAcctmgrCheckForDisplayingDefaultRoles();
        }
        catch (Exception e)
        {
        }
        return gen ;
    }

    /**
     * True when Database Vault is not installed, when the session has DV_ACCTMGR, or when option
     * 26 is reported unsupported; any one of these is enough.
     */
    private boolean  doAcctmgrCheckForDisplayingDefaultRoles() throws AdminObjectException
    {
        String [] dvAcctMgrRole = {"DV_ACCTMGR"};
        EMConnection conn = getEMConnection();
        try {
            return
                (   ! (conn.isDatabaseVaultInstalled()) ||
                    ( conn.hasRole(dvAcctMgrRole, 0) ) ||
                    ( ! conn.isOptionSupported((short)26))
                );
        }
        catch (SQLException  e)
        {
            // The SQL message is appended directly after the text with no separator.
            throw(new AdminObjectException("Failed to check DV_ACCTMGR"
                    + e.getMessage(), e));
        }
    } 
    
    
    /* 
     * Getter method to retrieve all the roles that the login user can grant
     * 1) Select all rolenames which u have been granted with the ADMIN option
     *    2) If the user has GRANT ANY ROLE, then select all the role names from 
     *  dba_roles
     */
    public RoleItemList getAllGrantableRoles() throws AdminObjectException
    {
        // A cached list is returned as is; it is rebuilt only after revert or a failed load.
        if (grantableRoles != null)
            return grantableRoles;

        EMConnection conn = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Assigned before the query runs. If the query throws, the list is cleared so the next
        // call queries again.
        grantableRoles = new RoleItemList();

        try
        {
            String[] dvAcctMgrRole = { "DV_ACCTMGR" };
            String sql = null;
            // Sessions with DV_ACCTMGR and DV role-grant access read sys.user_role_privs and
            // always add CONNECT by UNION; other sessions read sys.dba_role_privs and add every
            // role from sys.dba_roles when GRANT ANY ROLE is among the session privileges.
            if( conn.hasRole(dvAcctMgrRole, 0) &&
                    conn.hasDVRoleGrantedAccess()  ) {
                  // CDB variants select the common column as a second column; the loop reads
                  // column 2 only when isCDBTarget() is true, so both calls must give the same
                  // answer or column 2 will be missing.
                  if(isCDBTarget()) {
			  sql = "SELECT roleprivs.granted_role,roles.common " +
                          		"FROM sys.user_role_privs roleprivs, " +
                          		"sys.dba_roles roles " +
                          		"WHERE " +
                          		"(roleprivs.username = user " +
                          		"OR roleprivs.username IN (SELECT role " +
                          		"FROM session_roles)) " +
                          		"AND admin_option = 'YES' " +
                          		"AND roleprivs.granted_role = roles.role " +
					"union "+
					"select granted_role,common "+
				 	"FROM sys.user_role_privs where granted_role='CONNECT'" ;
                  }
                  else {	
			  sql = "SELECT granted_role FROM sys.user_role_privs " +
				"WHERE " +
                          	"(username = user OR username IN (SELECT role FROM session_roles)) " +
                          	"AND admin_option = 'YES' " +
				"union "	+
				"select granted_role FROM sys.user_role_privs where granted_role='CONNECT'" ;               
		  }
            } else {
		if(isCDBTarget()) {
			sql = "SELECT roleprivs.granted_role, roles.common  " +
            			"FROM sys.dba_role_privs roleprivs, " +
            			"sys.dba_roles roles  " +
            			"WHERE (roleprivs.grantee = user OR " +
            			"roleprivs.grantee IN (SELECT role FROM session_roles)) " +
            			"AND admin_option = 'YES' AND roleprivs.granted_role = roles.role " +
            			" UNION SELECT role,common FROM sys.dba_roles WHERE exists (select privilege from  session_privs " +
                 		" WHERE privilege = 'GRANT ANY ROLE')" ;	
		}
		else {
            		sql = "SELECT granted_role FROM sys.dba_role_privs WHERE "
            			+ "(grantee = user OR grantee IN (SELECT role FROM session_roles))"
                        	+ " AND admin_option = 'YES' UNION "
                         	+ "SELECT role FROM sys.dba_roles, session_privs "
                       		+ " WHERE privilege = 'GRANT ANY ROLE'"; 	
                }
            }
            stmt = conn.prepareStatement(sql);
            result = stmt.executeQuery();
            // UNION in each query removes duplicate rows, so a role granted both directly and
            // through a session role appears once.
            while (result.next())
            {
                RoleItem role = new RoleItem();
                role.name = result.getString(1);
                if (isCDBTarget()) {
                  String common = result.getString(2);
                  // Only the exact text YES marks a role common; for example a row (CONNECT, YES)
                  // gives a common role, and (MYROLE, NO) or a null column gives a non-common one.
                  role.setCommon((common != null && common.equals("YES")));
                }
                // Every fetched role starts as a default role without the admin option, whatever
                // its grant in the database.
                role.isDefault = true;
                role.isAdmin = false;
                grantableRoles.add(role);
            }
        }
        catch (SQLException e)
        {
            grantableRoles = null;
            throw(new AdminObjectException("Failed to initialize roles"+ e.getMessage(), e));
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return grantableRoles;
    }

    public void setSelectedSchemaObjectName (String name) {
        selectedSchemaObjectName = name;
    }

    public String getSelectedSchemaObjectName () {
        return selectedSchemaObjectName;
    }

    /* 
     * 1) Select all the priv names which the grantee can grant (logged in user)
     *    The elements in ResultSet are unique
     */
    public SysPrivList getAllGrantableSysPrivs() throws AdminObjectException
    {
        // Same caching rule as getAllGrantableRoles: a non-null list is returned without querying.
        if (grantableSysPrivs != null)
            return grantableSysPrivs;

        EMConnection conn = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        grantableSysPrivs = new SysPrivList();
        try
        {
        // On 12.1 and later the query also reads the SYSASM, SYSBACKUP, SYSDG and SYSKM columns of
        // V$PWFILE_USERS; older versions only read SYSDBA and SYSOPER. Each DECODE row yields the
        // privilege name only when the column is TRUE.
        if( conn.isVersionEqualOrHigher("12.1") ) {
            stmt = conn.prepareStatement(
            "SELECT privilege FROM sys.dba_sys_privs WHERE "
                       + "admin_option = 'YES' AND "
                       + "(grantee = user OR grantee IN (SELECT role FROM session_roles)) UNION "
                       + "SELECT sp1.privilege FROM sys.dba_sys_privs sp1, session_privs sp2 "
                       + "WHERE sp2.privilege = 'GRANT ANY PRIVILEGE' UNION "
                       + "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysdba = 'TRUE' UNION "
                       + "SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysoper = 'TRUE' UNION "
                       + "SELECT DECODE(sysasm, 'TRUE', 'SYSASM', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysasm = 'TRUE' UNION "
                       + "SELECT DECODE(sysbackup, 'TRUE', 'SYSBACKUP', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysbackup = 'TRUE' UNION "
                       + "SELECT DECODE(sysdg, 'TRUE', 'SYSDG', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysdg = 'TRUE' UNION "
                       + "SELECT DECODE(syskm, 'TRUE', 'SYSKM', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND syskm = 'TRUE'");
        } else {	
            stmt = conn.prepareStatement(
            "SELECT privilege FROM sys.dba_sys_privs WHERE "
                       + "admin_option = 'YES' AND "
                       + "(grantee = user OR grantee IN (SELECT role FROM session_roles)) UNION "
                       + "SELECT sp1.privilege FROM sys.dba_sys_privs sp1, session_privs sp2 "
                       + "WHERE sp2.privilege = 'GRANT ANY PRIVILEGE' UNION "
                       + "SELECT DECODE(sysdba, 'TRUE', 'SYSDBA', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysdba = 'TRUE' UNION "
                       + "SELECT DECODE(sysoper, 'TRUE', 'SYSOPER', NULL) FROM V$PWFILE_USERS "
                       + "WHERE username = user AND sysoper = 'TRUE'");
	}
        result = stmt.executeQuery();

            SysPriv priv = null;
            while (result.next())
            {
                priv = new SysPriv();
                priv.name = result.getString(1);
                priv.isAdmin = false;
                // On an 8.0 database, an AQ TYPE ACCESS entry is added once, when a fetched name
                // sorts after "AQ TYPE ACCESS" by String.compareTo.
                if(  isDBVersionEqualTo("8.0") )
                {
                     // For example, with fetched names ALTER ANY TABLE then BACKUP ANY TABLE:
                     // compareTo against ALTER gives a positive value (Q after L), so nothing is
                     // added; against BACKUP it gives a negative value, so AQ TYPE ACCESS is added
                     // just before BACKUP ANY TABLE, and findByName then stops a second copy.
                     if(AQ_TYPE_ACCESS.compareTo(priv.name) < 0 && grantableSysPrivs.findByName(AQ_TYPE_ACCESS) == null)
                     {
                            SysPriv aq_type_priv = new SysPriv();
                            aq_type_priv.name = AQ_TYPE_ACCESS;
                            aq_type_priv.isAdmin = false;
                            grantableSysPrivs.add(aq_type_priv);
		    }

                }

	        // Only for a Role on 12.1 or later: UNLIMITED TABLESPACE and the six administrative
	        // privileges are dropped from the list; users keep every fetched name.
	        if( this.isRoleObject() && 
                   ((conn.isVersionEqualOrHigher("12.1")) &&
                    (UNLIMITED_TABLE_SPACE.equals(priv.name)|| SYSDBA.equals(priv.name) 
                     || SYSOPER.equals(priv.name)|| SYSBACKUP.equals(priv.name) || SYSDG.equals(priv.name)
                      || SYSASM.equals(priv.name) || SYSKM.equals(priv.name)))){
                // Skip adding sysprivs as role privs.
                } else {
			     grantableSysPrivs.add(priv);
	        }
            }	
	
	// For a User on 12.1 or later for which hasRole(roles, 1) is true, SYSBACKUP, SYSDG and SYSKM
	// are added unless the query already returned them; findByName keeps each name at most once.
	String roles[] = {"SYSDBA", };
    	if(!this.isRoleObject() && (conn.isVersionEqualOrHigher("12.1") ) && (conn.hasRole(roles, 1)) ){
		if(grantableSysPrivs.findByName(SYSBACKUP)==null) {
    			SysPriv backuppriv = new SysPriv();
    			backuppriv.name = SYSBACKUP;
    			backuppriv.isAdmin = false;
			grantableSysPrivs.add(backuppriv);
		}
                                
		if(grantableSysPrivs.findByName(SYSDG)==null){ 
     			SysPriv dgpriv = new SysPriv();
     			dgpriv.name = SYSDG;
     			dgpriv.isAdmin = false;
			grantableSysPrivs.add(dgpriv);
                }

		if(grantableSysPrivs.findByName(SYSKM)==null){ 
     			SysPriv kmpriv = new SysPriv();
     			kmpriv.name = SYSKM;
     			kmpriv.isAdmin = false;
			grantableSysPrivs.add(kmpriv);
		}
	}
            // The first statement is closed here because stmt and result are reused for the
            // workspace query; the finally block closes whichever pair is current.
            JDBCUtil.close(stmt, result);

            // Select all system privilege names from the user_wm_privs view for version workspace
            if( isVerWkspcInstalled() )
            {
                stmt = conn.prepareStatement(
                            "SELECT privilege FROM user_wm_privs WHERE workspace is null and grantable='YES'" );
                result = stmt.executeQuery();
                SysPriv verWkspc_priv;
                while (result.next())
                {
                    verWkspc_priv = new SysPriv();
                    verWkspc_priv.name = result.getString(1);
                    verWkspc_priv.isAdmin = false;
                    grantableSysPrivs.add(verWkspc_priv);

                }
            }

        }
        catch (SQLException e)
        {
            // Clearing the cache on failure makes the next call query again instead of returning a
            // half-filled list.
            grantableSysPrivs = null;
            throw(new AdminObjectException("Failed to initialize sys privs"+ e.getMessage(), e));
        }
        finally
        {
            JDBCUtil.close(stmt,result);
        }
        return grantableSysPrivs;
    }

    //In case of errors, drop the user/role from the database before finally POSTING the changes
    public void commitErrors() {
        // Uses the display form of the name inside double quotes, so the DROP works for
        // case-sensitive names.
        EMConnection conn = getEMConnection();
        String name = getObjectName();
        // A quoted identifier cannot contain a double quotation mark
        if (name != null && name.indexOf('"') >= 0)
            return;
        try {
            // A User is dropped as a user; any other grantee, including a Role, is dropped as a
            // role.
            if (isUserObject())
                conn.executeDDL("DROP USER \"" + name + "\"");
            else
                conn.executeDDL("DROP ROLE \"" + name + "\"");
        }
        catch(SQLException sql) {
            // A failed DROP is only printed; the caller is not told.
            sql.printStackTrace();
        }
    }


    /**
     * eventually, we might need to add more logic to this
     * -- a user might have a low numeric ID, but the user PUBLIC shuld not be
     * called a "system user".
     */
    public boolean isUserPUBLIC()
    {
        // Compares the raw stored name, exact and case-sensitive, not the display form returned by
        // getObjectName.
        return "PUBLIC".equals(getName());
    }

    /* Query to fetch all the Consumer Group name priv to be granted
             * SELECT UNIQUE consumer_group FROM sys.dba_rsrc_consumer_groups
                  */
    public ConsumerGroupPrivList getAllConsumerGroups() throws AdminObjectException
    {
        // Cached like the grantable lists; revert or a load failure sets it back to null.
        if (consumerGroups != null)
            return consumerGroups;

        EMConnection conn = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;
        consumerGroups = new ConsumerGroupPrivList();

        try
        {
            // OTHER_GROUPS & ORA$AUTOTASK consumer groups are initial consumer groups and cannot be granted
            stmt = conn.prepareStatement(
                        "SELECT UNIQUE consumer_group FROM sys.dba_rsrc_consumer_groups ORDER BY 1" );
            result = stmt.executeQuery();

            ConsumerGroupPriv group;

            while (result.next())
            {
                // The two names are matched ignoring case, so any casing of OTHER_GROUPS or
                // ORA$AUTOTASK is skipped.
                if (result.getString(1).equalsIgnoreCase("OTHER_GROUPS") ||
                    result.getString(1).equalsIgnoreCase("ORA$AUTOTASK"))
                {
                    continue;
                }

                group = new ConsumerGroupPriv();
                group.groupName = result.getString(1);
                // Each listed group starts not grantable and not marked as an initial group.
                group.isGrantable = false;
                group.isInitialGroup = false;
                consumerGroups.add(group);
            }
        }
        catch (SQLException e)
        {
            consumerGroups = null;
            throw(new AdminObjectException("Failed to initialize consumer grps"+ e.getMessage(), e));
        }
        finally
        {
            JDBCUtil.close(stmt,result);
        }
        return consumerGroups;
    }

    public void objGranteePrivEnabled(ObjPriv objPriv)
    {
        // Appends every priv it gets, with no duplicate check; granteeObjPrivEnabled reflects only
        // the last priv passed, 0 when it was grantable and 1 when it was not.
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.objPrivsGrantables.addElement(objPriv);
        if (objPriv.isGrantable == true)currentAttr.granteeObjPrivEnabled = 0;
        else if (objPriv.isGrantable == false)currentAttr.granteeObjPrivEnabled = 1;
    }

    public SysPrivList getAllGrantedSysPrivs()
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        return currentAttr.sysPrivList;
    }

    public ObjPrivList  getAllGrantedObjPrivs()
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        return currentAttr.objPrivList;
    }

    public ColumnPrivList  getAllGrantedColumnPrivs()
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        return currentAttr.columnPrivList;
    }

    public ConsumerGroupPrivList getAllGrantedConsumerGroupPrivs()
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        return currentAttr.consumerGroupPrivList;
    }

    /* 
     * Add the sys priv to the sysPrivList stored in the GranteeAttributes
     */
    public void grantSysPriv(SysPriv sysPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        // Edits the current attributes only; the original attributes keep the database state until
        // postCommitRefresh copies current over them.
        currentAttr.sysPrivList.insertElement(sysPriv);
    }

    public void grantColumnPriv(ColumnPriv columnPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        // A column priv missing its schema, object or column name is silently ignored.
        if( columnPriv.schemaName != null && columnPriv.objectName != null && columnPriv.columnName != null)
            currentAttr.columnPrivList.insertElement(columnPriv);
    }

    public void grantObjPriv(ObjPriv objPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        // An object priv without both schema and object name is silently ignored.
        if( objPriv.schemaName != null && objPriv.objectName != null)
             currentAttr.objPrivList.insertElement(objPriv);
    }

    public void grantRoleItem(RoleItem roleItem)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.roleList.insertElement(roleItem);
    }

    public void grantConsumerGroupPriv(ConsumerGroupPriv group)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.consumerGroupPrivList.insertElement(group);
    }

    public void revokeSysPriv(SysPriv sysPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        // Removal goes through removeKey with the same priv object type that was inserted.
        currentAttr.sysPrivList.removeKey(sysPriv);
    }

    public void revokeObjPriv(ObjPriv objPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.objPrivList.removeKey(objPriv);
    }

    public void revokeColumnPriv(ColumnPriv columnPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.columnPrivList.removeKey(columnPriv);
    }

    public void revokeRoleItem(RoleItem roleItem)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.roleList.removeKey(roleItem);
    }

    public void printRoleList()
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.roleList.print();
    }

    public void revokeConsumerGroupPriv(ConsumerGroupPriv consumerGroupPriv)
    {
        GranteeAttributes currentAttr = (GranteeAttributes)getCurrentAttributes();
        currentAttr.consumerGroupPrivList.removeKey(consumerGroupPriv);
    }

    /* 
     * Given an object name, get back its corresponding value in the JAVASNM table
     */
    public String getShortObjPrivName (ObjPriv priv)
    {
        EMConnection con = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        String theSQL = "select short from javasnm where longname = ?";
        StringBuffer buf = new StringBuffer();

        // Quotes are added only where missing: EMP becomes "EMP", while "EMP" keeps its existing
        // quotes. A null objectName gets no quotes, and StringBuffer.append writes it as the four
        // letters null.
        if( (priv.objectName != null) && (!priv.objectName.startsWith("\"")) )
            buf.append( "\"" );

        buf.append( priv.objectName );

        if( (priv.objectName != null) && (!priv.objectName.endsWith("\"")) )
           buf.append( "\"" );

        try
        {
            stmt = con.prepareStatement(theSQL);
            // The quoted name is passed through BeanUtils.prepForSQL and bound as a parameter
            // before the lookup.
            stmt.setString(1, BeanUtils.prepForSQL(buf.toString()));

            result = stmt.executeQuery();
            //If the object to which the grantee is getting column/obj priv is dropped,this query returns null result set
            if (!result.next())
                return null;
            else
                return result.getString(1);
        }
        catch (SQLException e)
        {
            // A SQL failure is printed and reported the same way as a missing row, by returning
            // null.
            e.printStackTrace();
            return null;
        }
        finally
        {
            JDBCUtil.close(stmt,result);
        }
    }

    public String getObjectName()
    {
        // getObjectName returns the display form and setObjectName stores the SQL form, so callers
        // work in display form while getName holds the stored one.
        return BeanUtils.prepForDisplay(getName());
    }

    public void setObjectName(String name)
    {
        setName(BeanUtils.prepForSQL(name));
    }
    
    /** Compare the database version to the passed in database version
     *
     * @return  <i>true</i> if versions are equal, false otherwise
     */
    public boolean isDBVersionEqualTo(String v)
    {
        // Exact match through VersionUtil.compareVersion returning 0; for example, the 8.0 branch
        // in getAllGrantableSysPrivs runs only when this returns true for "8.0".
        String version = getEMConnection().getDBVersion();
        return (VersionUtil.compareVersion(version, v) == 0 );
    }
    
    public boolean isUserObject() 
    {
        // Grantee is abstract, so a grantee that is neither User nor Role answers false to both
        // checks.
        return (this instanceof User); 
    }
	
    
    public boolean isRoleObject() 
    { 
    	return (this instanceof Role); 
    }

    
    /** Checks if the DB version is 8.1.5 or higher
     *
     * @return  <i>true</i> if the DB version is 8.1.5 or higher
     */
    public boolean isVersionEqualOrHigherTo815()
    {
    	return isVersionEqualOrHigherTo("8.1.5");
    }

    
    /** Checks if the DB version is equal to or higher than the specified version
     *
     * @return  <i>true</i> if the DB version is equal or higher, or if there is no connection
     */
    public boolean isVersionEqualOrHigherTo(String v)
    {
        // Without a connection the check answers true rather than failing.
        if (getEMConnection() != null)
            return getEMConnection().isVersionEqualOrHigher(v);

        else
            // Assume it's true (GUI checks against metadata in EMO 10g)
            return true;
    }
    
    public boolean isVerWkspcInstalled()
    {
        boolean rc = false;

        try
        {
            // Any Throwable from the option check gives false, so a missing workspace option never
            // stops the privilege list from loading.
            rc = isOptionSupported((short) 20 /* versioned workspace option */); 
        }
        catch (Throwable t)
        {
            rc = false;
        }
        return rc;
    }
    
    
    
    /** Returns true if option is supported
     *
     * @return  true if the Oracle option specified by the input 'option' parameter is supported.
     */
    public boolean isOptionSupported(short option)
    {
        boolean rc = false;

        try
        {
            // A null connection raises NullPointerException here, which the catch turns into
            // false.
            rc = getEMConnection().isOptionSupported(option);
        }
        catch (Throwable t)
        {
            rc = false;
        }
        return rc;
    }
    
    public void validate(Hashtable errors)
    {
        super.validate(errors);
        // Both checks write to the objectName key; they cannot both fire, because an empty name
        // holds neither quote character, and a null name skips the second check.
        if (getObjectName() == null || getObjectName().equals(""))
        {
            // get message from resource bundle. invoke getString on ResourceBundle with
            //  key supplied to retrieve the corresponding message.
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
            // The message comes from the DBObjectMsg bundle in the object's locale.
            errors.put("objectName", rb.getString("NO_NAME_ERROR"));
        }
        if (getObjectName() != null && (getObjectName().indexOf("'") >=0 
                                        || getObjectName().indexOf('"') >= 0))
        {
            // This message is a literal and is not localized.
            errors.put("objectName", "Name contains invalid character");
        }
    }
    
    
    
    
    
    
public void postCommitRefresh()
    {
        try
        {

           try
           {
		// A failure to reload object privileges is ignored so the column and password reloads
		// still run.
		getInitializer().initialize(getCurrentAttributes(), getEMConnection(), Grantee.OBJ_PRIVS_INIT);
           }
           catch (AdminObjectInfoException e)
           {
           }
           // An AdminObjectException here or in the next call skips the rest, so original
           // attributes and the modified flag stay as they were.
           getInitializer().initialize(getCurrentAttributes(), getEMConnection(), Grantee.COLUMN_PRIVS_INIT);
           getInitializer().initialize(getCurrentAttributes(), getEMConnection(), Grantee.OLD_PASSWORD_INIT);

            // A clone becomes the new original, so later edits to the current attributes do not
            // change it and the object counts as unmodified.
            setOriginalAttributes((Attributes)getCurrentAttributes().clone());
            setModified(false);

            // After the first successful commit the object is treated as existing and initialized.
            if (isCreating() == true)
            {
                setCreating(false);
                setInitialized(true);
            }
        }
        catch (AdminObjectException e)
        {
        }
    }



    public void setMiscCode()
    {
        GranteeAttributes current = (GranteeAttributes)getCurrentAttributes();
        // Stores a SecureRandom double in the range 0 (inclusive) to 1 (exclusive) on the current
        // attributes; getMiscCode reads it back.
        current.miscCode = new SecureRandom().nextDouble();
    }



    public double getMiscCode()
    {
        GranteeAttributes current = (GranteeAttributes)getCurrentAttributes();
        return current.miscCode ;
    }

    /**
     * An AdminObjectInfoException is not rethrown: the call returns normally and the message is
     * kept for getMessageDuringInit. Other AdminObjectExceptions still propagate.
     */
    public void initialize(int flag) throws AdminObjectException
        {
           try{
                super.initialize(flag);
              }
              catch(AdminObjectInfoException aoie){

                               if(exp_msg_during_init == null) {
                                
                               ResourceBundle rb = ResourceBundle.getBundle
					  							( DBObjectMsg.class.getName(), 
					   								getLocale() ); 
                               Object[] arguments = { aoie.getMessage() };

                               // The localized COMPLETE_INFO_NOT_RETRIEVED pattern is formatted
                               // with the exception message as its single argument.
                               exp_msg_during_init = MessageFormat.format(rb.getString
                                                ("COMPLETE_INFO_NOT_RETRIEVED"),
                                                 arguments);
                              } 
              }
        }
/**
 * Same handling as initialize(int) for the no-argument form; initializeAll reaches the database
 * through this method.
 */
public void initialize() throws AdminObjectException
        {
           try{
                super.initialize();
              }
             catch(AdminObjectInfoException aoie){

                               if(exp_msg_during_init == null) {
                             
                               ResourceBundle rbd = ResourceBundle.getBundle
					  							( DBObjectMsg.class.getName(), 
					   								getLocale() ); 
                               Object[] arguments = { aoie.getMessage() };

                               exp_msg_during_init = MessageFormat.format(rbd.getString
                                                ("COMPLETE_INFO_NOT_RETRIEVED"),
                                                 arguments);
                              }  
              } 
        }

}
