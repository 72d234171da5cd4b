package oracle.sysman.db.util.discover.priv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Privilege handler for multitenant databases, where each system and object privilege also carries
 * a COMMON flag. Privileges are deduplicated per user, with the COMMON flag merged, before the two
 * users are compared.
 */
public class DBUserPrivHandler121OrHigherCDB extends AbstractDBUserPrivHandler {
	
	/**
	 * The logger is obtained for DBUserPrivHandler121OrHigher.class, so this class's log output
	 * appears under that class's logger name.
	 */
	private final static Logger m_log =
	    Logger.getLogger(DBUserPrivHandler121OrHigher.class);

	@Override
	public DBUserUtil.UserCompareResult compareDBUsersPrivEquivalency(Connection targetDBconn,
			String user1, String user2) throws Exception {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"compareDBUsersPrivEquivalency");
		
		// Upper-casing happens before the queries because the user names are bound directly as
		// grantee values. A mixed-case name would otherwise find no grants and end as
		// UNEQUAL_USERS.
		user1 = user1.toUpperCase();
		user2 = user2.toUpperCase();
		
		List<SysPrivilege121OrHigherCDB> sysPrivsListUser1 =
				getDbUserSystemPrivileges(targetDBconn, user1);
		List<SysPrivilege121OrHigherCDB> sysPrivsListUser2 =
				getDbUserSystemPrivileges(targetDBconn, user2);
				
		int nSysPrivsLUser1 = sysPrivsListUser1.size();
		int nSysPrivsLUser2 = sysPrivsListUser2.size();
		
		
		List<ObjPrivilege121OrHigherCDB> objPrivsListUser1 =
				getDbUserObjectPrivileges(targetDBconn, user1);
		List<ObjPrivilege121OrHigherCDB> objPrivsListUser2 =
				getDbUserObjectPrivileges(targetDBconn, user2);
		
		int nObjPrivsLUser1 = objPrivsListUser1.size();
		int nObjPrivsLUser2 = objPrivsListUser2.size();
		
		// if no privileges exist for either user, we will treat this as an error condition.
		if (((nSysPrivsLUser1 == 0) && (nObjPrivsLUser1 == 0)) ||
		(((nSysPrivsLUser2 == 0) && (nObjPrivsLUser2 == 0))))
			return DBUserUtil.UserCompareResult.UNEQUAL_USERS;
		
		//Checking for user1 encompasses user2
		if(isFirstSysPrivListContainsSecond(sysPrivsListUser1, sysPrivsListUser2) && 
				(nSysPrivsLUser1 > nSysPrivsLUser2)){
				// System privileges are a strict superset at this point, so only object
				// containment is needed. Object counts are not compared, so equal object sets
				// still give FIRST_USER_ENCOMPASS_SECOND_USER.
				if (isFirstObjPrivListContainsSecond(objPrivsListUser1, objPrivsListUser2)) {
					return DBUserUtil.UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER;
				}
				else {
					// there are privileges on objects which user2 has but user1 does not have.
					return DBUserUtil.UserCompareResult.UNEQUAL_USERS;
				}
		} 
				
		//Checking for user point of view, both have same number of sys_privileges, but may not be equal as there is possibility that those privileges may be different		
		else if(isFirstSysPrivListContainsSecond(sysPrivsListUser1, sysPrivsListUser2) && 
				(nSysPrivsLUser1 == nSysPrivsLUser2)){
			
				// User1's system privileges contain user2's with equal counts. Object privileges then
				// decide the result: a strict superset means the first user encompasses the
				// second, and mutual containment of both lists means the users are equal.
				if (isFirstObjPrivListContainsSecond(objPrivsListUser1, objPrivsListUser2)) {
					if (nObjPrivsLUser1 > nObjPrivsLUser2) {
						return DBUserUtil.UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER;
					} 
					else if (nObjPrivsLUser1 == nObjPrivsLUser2) {
						if (isFirstSysPrivListContainsSecond(sysPrivsListUser2, sysPrivsListUser1)
								&& isFirstObjPrivListContainsSecond(objPrivsListUser2, objPrivsListUser1)) {
							return DBUserUtil.UserCompareResult.FIRST_USER_EQUAL_SECOND_USER;
						}
						return DBUserUtil.UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER;
					}
					//not considering the case where user1 is a subset
				}
				// This is reached only when user1's objects do not contain user2's, or when user1
				// has fewer objects. In both cases user2 can still encompass user1.
				if (isFirstSysPrivListContainsSecond(sysPrivsListUser2, sysPrivsListUser1)
						&& isFirstObjPrivListContainsSecond(objPrivsListUser2, objPrivsListUser1)
						&& (nObjPrivsLUser2 >= nObjPrivsLUser1)) {
					return DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
				}
				return DBUserUtil.UserCompareResult.UNEQUAL_USERS;

		}
		
		
		
		//Checking for user2 point of view
		else if(isFirstSysPrivListContainsSecond(sysPrivsListUser2, sysPrivsListUser1) && 
				(nSysPrivsLUser2 >= nSysPrivsLUser1)){
			
				// User2's system privileges strictly cover user1's here. If the object privileges
				// contain each other at an equal count, the object sets match and user2 wins on
				// system privileges alone.
				if (isFirstObjPrivListContainsSecond(objPrivsListUser1, objPrivsListUser2)) {
					if (nObjPrivsLUser1 > nObjPrivsLUser2) {
						// there are privileges on objects which user1 has but user2 does not have.
						return DBUserUtil.UserCompareResult.UNEQUAL_USERS;
					} else if (nObjPrivsLUser1 == nObjPrivsLUser2
							&& isFirstObjPrivListContainsSecond(objPrivsListUser2, objPrivsListUser1)) {
						return DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
					}
				}
				// User2 encompasses user1 only if user2 also has a strict superset of the object
				// privileges.
				if (isFirstObjPrivListContainsSecond(objPrivsListUser2, objPrivsListUser1)
						&& (nObjPrivsLUser2 >= nObjPrivsLUser1)) {
					return DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
				}
				return DBUserUtil.UserCompareResult.UNEQUAL_USERS;

		}
				
		
				// This line is reached only when neither system privilege list contains the other.
				// Every branch above returns without logging the exit.
				if (m_log.isFinerEnabled())
					m_log.exiting(this.getClass().getName(), 
							"compareDBUsersPrivEquivalency");
				return DBUserUtil.UserCompareResult.UNEQUAL_USERS;
	}

	@Override	
	protected List<SysPrivilege121OrHigherCDB> getDbUserSystemPrivileges(Connection targetDBconn, String user) throws Exception {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"getDbUserSystemPrivileges");

		// The CONNECT BY walks nested role grants starting from the user. The UNION adds
		// privileges granted directly to the user. Both placeholders are bound to the same user.
		final String sysPrivsSQL = "select distinct privilege, common from dba_sys_privs where grantee in ( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) union select distinct privilege, common from dba_sys_privs where grantee = ?";
		
		List<SysPrivilege121OrHigherCDB> sysPrivsList = new ArrayList<SysPrivilege121OrHigherCDB>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetDBconn.prepareStatement(sysPrivsSQL);
			stmt.setString(1, user);
			stmt.setString(2, user);
			rs = stmt.executeQuery();
			SysPrivilege121OrHigherCDB sysPriv;
			// A row for the same privilege can appear once per distinct COMMON value.
			// addSysPrivIfNeeded collapses these rows into one entry.
			while (rs != null && rs.next()) {
				sysPriv = new SysPrivilege121OrHigherCDB(rs.getString(1), rs.getString(2));
				addSysPrivIfNeeded(sysPrivsList, sysPriv);
			}
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
			// Any failure, including SQL errors or missing access to the DBA views, is rethrown as
			// the single message key INSUFFICIENT_MNTR_CREDS. The original cause is logged only.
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
	protected List<ObjPrivilege121OrHigherCDB> getDbUserObjectPrivileges(Connection targetDBconn, String user) throws Exception {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"getDbUserObjectPrivileges");

		// Rows with type USER are excluded from both branches. The two string parts are joined
		// with no space, giving "'USER'union", which the SQL parser still reads as two tokens.
		final String objPrivsSQL = "select distinct owner, table_name, privilege, common, type from dba_tab_privs where grantee in ( select granted_role from dba_role_privs start with grantee = ? connect by prior granted_role = grantee ) and type != 'USER'" + 
                                   "union select distinct owner, table_name, privilege, common, type from dba_tab_privs where grantee = ? and type != 'USER'";

		
		List<ObjPrivilege121OrHigherCDB> objPrivsList = new ArrayList<ObjPrivilege121OrHigherCDB>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetDBconn.prepareStatement(objPrivsSQL);
			stmt.setString(1, user);
			stmt.setString(2, user);
			rs = stmt.executeQuery();
			ObjPrivilege121OrHigherCDB objPriv;
			while (rs != null && rs.next()) {
				String owner = rs.getString(1);
				String tableName = rs.getString(2);
				String privilege = rs.getString(3);
				String common = rs.getString(4);
				String type = rs.getString(5);
				
				objPriv = new ObjPrivilege121OrHigherCDB(owner, tableName, privilege, common, type);
				
				addObjPrivIfNeeded(objPrivsList, objPriv);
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
	
	/**
	 * Keeps at most one entry per privilege name, compared case-insensitively. For example, rows
	 * (SELECT ANY TABLE, NO) then (SELECT ANY TABLE, YES) leave one entry with common set to YES.
	 */
	private void addSysPrivIfNeeded(List<SysPrivilege121OrHigherCDB> sysPrivList, SysPrivilege121OrHigherCDB inputPriv) {
	
	if (m_log.isFinerEnabled())
		m_log.entering(this.getClass().getName(), 
				"addSysPrivIfNeeded");
	
	boolean isPrivFound = false;
	for ( SysPrivilege121OrHigherCDB priv : sysPrivList) {
		if (priv.getPrivilege().equalsIgnoreCase(inputPriv.getPrivilege())) {
			isPrivFound = true;
			// Once an entry is YES it stays YES. A later NO row for the same privilege is ignored.
			if ("YES".equalsIgnoreCase(priv.getCommon())) // if privilege is already common then we treat it will all users, do not add.
				return;
			else
				priv.setCommon(inputPriv.getCommon()); //later, if a user does have same privilege with common = YES then treat it as common.
		} 
	}
	
	//add privilege only if it does not exist
	if (!isPrivFound) {
		sysPrivList.add(inputPriv);
	}
	
	if (m_log.isFinerEnabled())
		m_log.exiting(this.getClass().getName(), 
				"addSysPrivIfNeeded");
	return;
}

	/**
	 * Same merge as addSysPrivIfNeeded, but the key is owner, table name, privilege and type, all
	 * compared case-insensitively. COMMON is merged, not part of the key.
	 */
	private void addObjPrivIfNeeded(List<ObjPrivilege121OrHigherCDB> objPrivList, ObjPrivilege121OrHigherCDB inputPriv) {
		
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"addObjPrivIfNeeded");
		
		
		boolean isPrivFound = false;
		for ( ObjPrivilege121OrHigherCDB priv : objPrivList) {
			if ((priv.getTableName().equalsIgnoreCase(inputPriv.getTableName())) &&
					(priv.getPrivilege().equalsIgnoreCase(inputPriv.getPrivilege())) &&
					(priv.getOwner().equalsIgnoreCase(inputPriv.getOwner())) && 
					(priv.getType().equalsIgnoreCase(inputPriv.getType()))) {
				isPrivFound = true;
				if ("YES".equalsIgnoreCase(priv.getCommon())) // if privilege is already common then we treat it will all users, do not add.
					return;
				else
					priv.setCommon(inputPriv.getCommon()); //later, if a user does have same privilege with common = YES then treat it as common.
			} 
		}
		
		//add privilege only if it does not exist
		if (!isPrivFound) {
			objPrivList.add(inputPriv);
		}
		
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(), 
					"addObjPrivIfNeeded");
		return;
	}
		
	/**
	 * Returns true when every entry of the second list has a match in the first list by name with
	 * a compatible COMMON value. An empty second list always gives true. getCommon() must not be
	 * null, or a NullPointerException is thrown.
	 */
	private boolean isFirstSysPrivListContainsSecond(List<SysPrivilege121OrHigherCDB>  firstSysPrivList, List<SysPrivilege121OrHigherCDB>  secondSysPrivList) {
		

		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"isFirstSysPrivListContainsSecond");
		
		
		// The inner loop does not break on a match, so isPrivFound can only turn from false to
		// true.
		for (SysPrivilege121OrHigherCDB secondSysPriv : secondSysPrivList ){
			boolean isPrivFound = false;
			for (SysPrivilege121OrHigherCDB sysPriv:  firstSysPrivList ) {
				if (secondSysPriv.getPrivilege().equalsIgnoreCase(sysPriv.getPrivilege())) {
					//now match for common privileges: a common privilege in the first list also covers a non-common one in the second
					if (secondSysPriv.getCommon().equalsIgnoreCase(sysPriv.getCommon())
							|| (secondSysPriv.getCommon().equalsIgnoreCase("NO") && (sysPriv.getCommon().equalsIgnoreCase("YES")))) { 
					isPrivFound = true;
					}
				}
			}
			if (!isPrivFound) // second priv is not present in first priv list
				return false;
		}
		
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(), 
					"isFirstSysPrivListContainsSecond");
		return true;
	}
	
	/**
	 * Object-level form of the containment check. Matching entries agree on owner, table,
	 * privilege and type, and must have the same or a compatible COMMON value.
	 */
	private boolean isFirstObjPrivListContainsSecond(List<ObjPrivilege121OrHigherCDB>  firstObjPrivList, List<ObjPrivilege121OrHigherCDB>  secondObjPrivList) {
		

		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(), 
					"isFirstObjPrivListContainsSecond");
		
		for (ObjPrivilege121OrHigherCDB secondObjPriv : secondObjPrivList ){
			boolean isPrivFound = false;
			for (ObjPrivilege121OrHigherCDB objPriv : firstObjPrivList) {
				if (secondObjPriv.getTableName().equalsIgnoreCase(objPriv.getTableName()) &&
					secondObjPriv.getPrivilege().equalsIgnoreCase(objPriv.getPrivilege()) &&
					secondObjPriv.getOwner().equalsIgnoreCase(objPriv.getOwner()) &&
					secondObjPriv.getType().equalsIgnoreCase(objPriv.getType())) {
					//now match for common privileges: a common privilege in the first list also covers a non-common one in the second
					if (secondObjPriv.getCommon().equalsIgnoreCase(objPriv.getCommon())
							|| (secondObjPriv.getCommon().equalsIgnoreCase("NO") && (objPriv.getCommon().equalsIgnoreCase("YES")))) { 
						isPrivFound = true;
					}
				}
			}
			if (!isPrivFound) // second priv is not present in first priv list
				return false;
		}
		
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(), 
					"isFirstObjPrivListContainsSecond");
		return true;
	}

	/**
	 * Equality and hash ignore case for the comparison but use the exact-case hashCode. Two
	 * instances that are equalsIgnoreCase-equal but differ in case can therefore hash differently.
	 */
	class SysPrivilege121OrHigherCDB extends SysPrivilege {
		
		private String common;
		
		/**
		 * common holds the COMMON column value as read from the row.
		 */
		SysPrivilege121OrHigherCDB(String privilege, String common) {
			super(privilege);
			this.common = common;
		}
	
		public void setCommon(String common) {
			this.common = common;
		}
		
		public String getCommon() {
			return this.common;
		}
		
		@Override
		public boolean equals(Object obj) {

			if (obj == null) {
				return false;
				}
			if (!(obj instanceof SysPrivilege121OrHigherCDB)) {
				return false;
			}
			SysPrivilege121OrHigherCDB privObj = (SysPrivilege121OrHigherCDB) obj;
			
			if (!this.privilege.equalsIgnoreCase(privObj.privilege))
				return false;
			if (!this.common.equalsIgnoreCase(privObj.common))
				return false;
			
			return true;
		}
	
		@Override
		public int hashCode() {
			// Adding the two hashes means (A, B) and (B, A) hash the same.
			return this.privilege.hashCode() + this.common.hashCode();
		}
	}
	/**
	 * The type field holds the TYPE column of the row and is part of the match key in this
	 * handler's checks.
	 */
	class ObjPrivilege121OrHigherCDB extends ObjPrivilege {

		private String common;
		private String type;
		
		ObjPrivilege121OrHigherCDB(String owner, String tableName, String privilege, String common, String type) {
			super(owner, tableName, privilege);
			this.common = common;
			this.type = type;
		}
		
		public void setCommon(String common) {
			this.common = common;
		}
		
		public String getCommon() {
			return this.common;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public String getType() {
			return this.type;
		}
		
		@Override
		public boolean equals(Object obj) {

			if (obj == null) {
				return false;
				}
			if (!(obj instanceof ObjPrivilege121OrHigherCDB)) {
				return false;
			}
			ObjPrivilege121OrHigherCDB privObj = (ObjPrivilege121OrHigherCDB) obj;
			
			if (!this.tableName.equalsIgnoreCase(privObj.tableName))
				return false;
			if (!this.privilege.equalsIgnoreCase(privObj.privilege))
				return false;
			if (!this.owner.equalsIgnoreCase(privObj.owner))
				return false;
			if (!this.type.equalsIgnoreCase(privObj.type))
				return false;
			if (!this.common.equalsIgnoreCase(privObj.common))
				return false;
			
			return true;
			
		}

		@Override
		public int hashCode() {
			return this.owner.hashCode() + this.tableName.hashCode() + this.privilege.hashCode() + this.type.hashCode() + this.common.hashCode();
		}
		
	}
}
