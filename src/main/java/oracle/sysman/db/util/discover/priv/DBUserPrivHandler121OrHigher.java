/*
 * Supplies the two privilege queries the base comparison needs, reading the data dictionary views
 * through the target connection. Each query unions the grants made directly to the user with those
 * reached through roles, following role-to-role grants recursively. It maps every row to a nested
 * privilege object whose equality ignores case. Any database error is logged and replaced by an
 * exception carrying only the message INSUFFICIENT_MNTR_CREDS, and the statement and result set
 * are closed either way while the connection stays open for the caller.
 */
package oracle.sysman.db.util.discover.priv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles monitoring credential sufficiency check between two DB user accounts
 * available at a database
 *
 *
 */
public class DBUserPrivHandler121OrHigher extends AbstractDBUserPrivHandler {

    private final static Logger m_log = Logger.getLogger(DBUserPrivHandler121OrHigher.class);

    @Override
    protected List<SysPrivilege121OrHigher> getDbUserSystemPrivileges(Connection targetDBconn,
            String user) throws Exception
    {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "getDbUserSystemPrivileges");
        }
        
        // The first branch walks the role hierarchy down from the user, so for a user granted role
        // R1, which itself holds R2, the privileges of both roles appear. The second branch adds
        // direct grants, and union drops repeats between them, which keeps the list free of
        // duplicates as the base comparison's count checks require.
        String sysPrivsSQL = "select distinct privilege from dba_sys_privs where grantee in "+
                                "( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) "+
                                "union "+
                                "select distinct privilege from dba_sys_privs where grantee = ?";    
        List<SysPrivilege121OrHigher> sysPrivsList = new ArrayList<SysPrivilege121OrHigher>();
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = targetDBconn.prepareStatement(sysPrivsSQL);
            // Both placeholders take the same user name, which the base class passes already
            // upper-cased.
            stmt.setString(1, user);
            stmt.setString(2,user);
            rs = stmt.executeQuery();
            while (rs != null && rs.next()) 
            {
               SysPrivilege121OrHigher sysPriv = new SysPrivilege121OrHigher(rs.getString(1));
               sysPrivsList.add(sysPriv);
            }
        } catch (Exception e) {
            // The underlying error reaches only the log; callers see just the fixed message.
            m_log.severe(e.getMessage(), e);
            //wrap the exception in another user-friendly message throwable object
	    throw new Exception("INSUFFICIENT_MNTR_CREDS");
	}finally 
	{
            // Closes the statement and result set only; the connection belongs to the caller.
            JDBCUtil.close(stmt, rs);
	}

        if(m_log.isFinerEnabled()) 
	{
            m_log.exiting(this.getClass().getName(), "getDbUserSystemPrivileges");
        }

        return sysPrivsList;
    }

    @Override
    protected List<ObjPrivilege121OrHigher> getDbUserObjectPrivileges(Connection targetDBconn, String user) throws Exception
    {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "getDbUserObjectPrivileges" );
        }

         // Same two-branch shape as the system query but over object grants, keeping rows whose
         // type is not USER; type is also read so that it can take part in equality.
         String objPrivsSQL = "select distinct owner, table_name, privilege, type from dba_tab_privs where grantee in "+
                               "( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) and type != 'USER'"+
                               "union "+
                               "select distinct owner, table_name, privilege, type from dba_tab_privs where grantee = ? and type != 'USER'";

        List<ObjPrivilege121OrHigher> objPrivsList = new ArrayList<ObjPrivilege121OrHigher>();
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{
            stmt = targetDBconn.prepareStatement(objPrivsSQL);
            stmt.setString(1, user);
            stmt.setString(2,user);
            rs = stmt.executeQuery();
            while (rs != null && rs.next()) {
                String owner = rs.getString(1);
                String tableName = rs.getString(2);
                String privilege = rs.getString(3);
                String type = rs.getString(4);

                ObjPrivilege121OrHigher objPriv = new ObjPrivilege121OrHigher(owner, tableName, privilege, type);
                objPrivsList.add(objPriv);
            }
        }catch (Exception e){
            m_log.severe(e.getMessage(), e);
            //wrap the exception in another user-friendly message throwable object
            throw new Exception("INSUFFICIENT_MNTR_CREDS");
        }finally {
            JDBCUtil.close(stmt, rs);
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "getDbUserObjectPrivileges");
        }

        return objPrivsList;
    }

    // Classes to handle system privilege and object privilege of a DB user
    class SysPrivilege121OrHigher extends SysPrivilege{
        SysPrivilege121OrHigher (String priv) {
            super(priv);
        }

        /**
         * Matches only other instances of this subclass, comparing the privilege name ignoring
         * case.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof SysPrivilege121OrHigher))
            {
                return false;
            }
            SysPrivilege121OrHigher privObj = (SysPrivilege121OrHigher)obj;

            if(!privilege.equalsIgnoreCase(privObj.privilege))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return privilege.hashCode();
        }
    }

    class ObjPrivilege121OrHigher extends ObjPrivilege{
        /**
         * The grant's object type, taken from the query's fourth column; unlike the base class, it
         * takes part in equality.
         */
        private String type;
        ObjPrivilege121OrHigher(String owner, String tableName, String privilege, String type){
            super(owner, tableName, privilege);
            this.type = type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Adds type to the base comparison of owner, table name and privilege, all ignoring case,
         * so the same privilege on the same object with a different type is a different grant.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
            {
                return false;
            }

            if (!(obj instanceof ObjPrivilege121OrHigher))
            {
                return false;
            }

            ObjPrivilege121OrHigher privObj = (ObjPrivilege121OrHigher)obj;

            if(!tableName.equalsIgnoreCase(privObj.tableName))
            {
                return false;
            }

            if(!privilege.equalsIgnoreCase(privObj.privilege))
            {
                return false;
            }

            if(!owner.equalsIgnoreCase(privObj.owner))
            {
                return false;
            }
            if(!type.equalsIgnoreCase(privObj.type))
            {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return (owner.hashCode() + tableName.hashCode() + privilege.hashCode() + type.hashCode());
        }
    }
}
