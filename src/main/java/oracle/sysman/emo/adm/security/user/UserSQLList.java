package oracle.sysman.emo.adm.security.user;

/**
 * SQL query constants used for user administration
 */

public class UserSQLList
{
	// Queries to obtain user information
	public static final String UserInfo =
		"SELECT password, default_tablespace, temporary_tablespace, " +
		"profile, account_status, expiry_date, external_name " +
		"FROM sys.dba_users " +
		"WHERE username = ?";

	// Queries to obtain user information including the common flag
	public static final String UserInfo_CDB =
		"SELECT password, default_tablespace, temporary_tablespace, " +
		"profile, account_status, expiry_date, external_name," +
		"common " +
		"FROM sys.dba_users " +
		"WHERE username = ?";
	
	// Query to return default container data access info
	public static final String DefaultContainerDataAccessInfo = " SELECT container_name from sys.dba_container_data where DEFAULT_ATTR = 'Y' " +
			" AND ALL_CONTAINERS !='Y' AND username =?" +
	        " UNION " +
	        " SELECT UNIQUE pdb_name FROM sys.dba_pdbs " +
	        "                   WHERE EXISTS (SELECT username FROM sys.dba_container_data " +
	        "                                         WHERE default_attr = 'Y' " +
	        "                                          AND all_containers='Y' " +
	        "                                          AND username = ?)";
	
	// Drop user query
	public static final String UserDrop =
		"DROP USER \"%s\"";

	// Drop cascade user query
	public static final String UserDropCascade =
		"DROP USER \"%s\" CASCADE";

	// Create user query
	public static final String UserCreate =
		"CREATE USER \"%s\" %s%s%s%s%s%s%s%s";
	
	// Create user query for all containers
	public static final String UserCreate_CDB =
		"CREATE USER \"%s\" %s%s%s%s%s%s%s%s CONTAINER=ALL";

	// Alter user query
	public static final String UserAlter =
		"ALTER USER \"%s\" %s%s%s%s%s%s%s%s";
	
	// Alter user query for all containers
	public static final String UserAlter_CDB =
		"ALTER USER \"%s\" %s%s%s%s%s%s%s%s CONTAINER=ALL";

	// Query returning profile list
	public static final String profileList =
		"SELECT UNIQUE profile FROM sys.dba_profiles";
	
	// Query returning profile list with the common flag
	public static final String profileList_12c =
		"SELECT UNIQUE profile, common FROM sys.dba_profiles";

	// Query returning user list
	public static final String UserList =
		"SELECT UNIQUE username FROM sys.dba_users";

	// Query returning a list of available users matching a given username pattern
	public static final String AvailUserList =
		"SELECT UNIQUE username FROM sys.dba_users WHERE username like ? ORDER BY 1";

	// Query to select all valid tablespaces
	public static final String SelectTablespaces =
		"SELECT tablespace_name FROM sys.dba_tablespaces " +
		"WHERE STATUS != 'INVALID' ORDER BY tablespace_name";

	// Query to select default tablespace info of specific user
	public static final String SelectDefaultTablespace =
		"SELECT default_tablespace FROM dba_users " +
		"where username = ?";

	// Query to obtain details on tablespace quotas for a given user
	public static final String UserQuotas =
		"SELECT tablespace_name, max_bytes FROM dba_ts_quotas " +
		"where username = ? and max_blocks != 0";

	// Query to get list of users proxy to given user
	public static final String GetProxyUsers =
		"SELECT proxy from proxy_users WHERE client = ?";

	// Query to get list of users given user can be a proxy for
	public static final String GetProxiedForUsers =
		"SELECT client FROM sys.proxy_users WHERE proxy = ?";

	// Query to get total object count for a given user
	public static final String UserObjectCount =
		"SELECT count(object_name) FROM sys.dba_objects WHERE owner = ?";

	// Query to get the password verify function of each profile
	public static final String UserPasswordverifyfunc =
		"SELECT profile, limit FROM sys.dba_profiles " +
		"WHERE resource_name = 'PASSWORD_VERIFY_FUNCTION'";

	// Query to check if user is granted alter user privileges
	public static final String SessionUserPrivs =
		"SELECT privilege FROM sys.dba_sys_privs WHERE privilege = 'ALTER USER' " +
		"AND grantee = ( " +
			"SELECT username FROM v$session WHERE sid IN  " +
			" ( SELECT sid FROM v$mystat WHERE rownum < 2)  " +
			" AND rownum < 2 " +
		")";

	// Query to check if session user has the ALTER USER privilege through a role
	public static final String SessionUserRolePrivs_old_sql =
		"SELECT spm.name FROM sys.system_privilege_map spm, sys.sysauth$ sa, sys.user$ u " +
		"WHERE spm.name = 'ALTER USER' " +
		"AND sa.grantee#=u.user# " +
		"AND  sa.privilege#=spm.privilege " +
		"AND  u.name IN ( " +
			"SELECT granted_role FROM sys.dba_role_privs WHERE grantee =  " +
			"( SELECT username FROM v$session WHERE sid IN  " +
			" ( SELECT sid FROM v$mystat WHERE rownum < 2)   " +
			" AND rownum < 2 " +
			")) " +
		"GROUP BY spm.name";

	// Query to check if session user has the ALTER USER privilege through a role
	public static final String SessionUserRolePrivs =
		"select * from role_sys_privs where privilege='ALTER USER'";

}
