/*
 * Reads the system and object privileges a database user holds, both granted directly and through
 * roles reached by following role grants down from the user, and returns each set as a list of
 * privilege objects. Each fetch method runs one parameterized query on the caller's connection,
 * wraps each row, and closes its statement and result set whether or not the query succeeds. Any
 * failure is logged and rethrown as a plain exception with the message INSUFFICIENT_MNTR_CREDS.
 */
package oracle.sysman.db.util.discover.priv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBUserPrivHandlerPre121 extends AbstractDBUserPrivHandler {

	private final static Logger m_log =
	    Logger.getLogger(DBUserPrivHandlerPre121.class);
	
	@Override	
	protected List<SysPrivilegePre121> getDbUserSystemPrivileges(Connection targetDBconn, String user) throws Exception {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"getDbUserSystemPrivileges");

		// The CONNECT BY subquery walks role grants starting at the user, so a role granted to a
		// granted role is also included; the UNION adds privileges granted to the user directly
		// and drops rows repeated across the two halves.
		final String sysPrivsSQL = "select distinct privilege from dba_sys_privs where grantee in ( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) union select distinct privilege from dba_sys_privs where grantee = ?";
		
		List<SysPrivilegePre121> sysPrivsList = new ArrayList<SysPrivilegePre121>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetDBconn.prepareStatement(sysPrivsSQL);
			// Both placeholders take the same user name, bound as given, so its case must match
			// how grantee names are stored for the equality tests to hit.
			stmt.setString(1, user);
			stmt.setString(2, user);
			rs = stmt.executeQuery();
			SysPrivilegePre121 sysPriv;
			while (rs != null && rs.next()) {
				sysPriv = new SysPrivilegePre121(rs.getString(1));
				// No merging is needed here because DISTINCT and UNION already leave one row per
				// privilege name.
				sysPrivsList.add(sysPriv);
			}
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			// The SQL error and its stack trace go to the log only; the thrown exception carries
			// just the fixed message and no cause.
			throw new Exception("INSUFFICIENT_MNTR_CREDS");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(), 
					"getDbUserSystemPrivileges");
		return sysPrivsList;
	}
	
	@Override
	protected List<ObjPrivilegePre121> getDbUserObjectPrivileges(Connection targetDBconn, String user) throws Exception {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"getDbUserObjectPrivileges");

		// The grantor is not selected, so the same grant given by two grantors collapses into one
		// (owner, table_name, privilege) row.
		final String objPrivsSQL = "select distinct owner, table_name, privilege from dba_tab_privs where grantee in ( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) union select distinct owner, table_name, privilege from dba_tab_privs where grantee = ?";
		
		
		List<ObjPrivilegePre121> objPrivsList = new ArrayList<ObjPrivilegePre121>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetDBconn.prepareStatement(objPrivsSQL);
			stmt.setString(1, user);
			stmt.setString(2, user);
			rs = stmt.executeQuery();
			ObjPrivilegePre121 objPriv;
			while (rs != null && rs.next()) {
				String owner = rs.getString(1);
				String tableName = rs.getString(2);
				String privilege = rs.getString(3);
				
				objPriv = new ObjPrivilegePre121(owner, tableName, privilege);
				objPrivsList.add(objPriv);
			}
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			throw new Exception("INSUFFICIENT_MNTR_CREDS");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(), 
					"getDbUserObjectPrivileges");
		return objPrivsList;
	}
	
	class SysPrivilegePre121 extends SysPrivilege {
		
		SysPrivilegePre121(String privilege) {
			super(privilege);
		}
	
		@Override
		public boolean equals(Object obj) {

			if (obj == null) {
				return false;
				}
			if (!(obj instanceof SysPrivilegePre121)) {
				return false;
			}
			SysPrivilegePre121 privObj = (SysPrivilegePre121) obj;
			
			// Only the privilege name is compared, ignoring case, so 'select any table' equals
			// 'SELECT ANY TABLE'.
			if (!this.privilege.equalsIgnoreCase(privObj.privilege))
				return false;

			return true;
		}
	
		@Override
		public int hashCode() {
			return this.privilege.hashCode();
		}
	}
	class ObjPrivilegePre121 extends ObjPrivilege {

		ObjPrivilegePre121(String owner, String tableName, String privilege) {
			super(owner, tableName, privilege);
		}
		
		@Override
		public boolean equals(Object obj) {

			if (obj == null) {
				return false;
				}
			if (!(obj instanceof ObjPrivilegePre121)) {
				return false;
			}
			ObjPrivilegePre121 privObj = (ObjPrivilegePre121) obj;
			
			// Two grants are equal only when owner, table name and privilege all match, each
			// compared ignoring case.
			if (!this.tableName.equalsIgnoreCase(privObj.tableName))
				return false;
			if (!this.privilege.equalsIgnoreCase(privObj.privilege))
				return false;
			if (!this.owner.equalsIgnoreCase(privObj.owner))
				return false;
			
			return true;
			
		}

		@Override
		public int hashCode() {
			return this.owner.hashCode() + this.tableName.hashCode() + this.privilege.hashCode();
		}
		
	}
}
