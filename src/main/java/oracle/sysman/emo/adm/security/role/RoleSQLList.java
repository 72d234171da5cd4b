/*
 * Holds the SQL text used for roles: parameterized queries against the data dictionary role views,
 * and %s templates for DROP, CREATE and ALTER ROLE, with CONTAINER=ALL variants for container
 * databases.
 */
package oracle.sysman.emo.adm.security.role;

public class RoleSQLList 
{
	/**
	 * The _12202 queries also read external_name and the CDB ones add the common column; each
	 * binds the role name to its one ? placeholder.
	 */
	public static final String RolePasswd_12202 = "SELECT password_required, external_name FROM sys.dba_roles WHERE role = ?";
	public static final String RolePasswd_CDB_12202 = "SELECT password_required, common, external_name FROM sys.dba_roles WHERE role = ?";
	public static final String RolePasswd = "SELECT password_required FROM sys.dba_roles WHERE role = ?";
	public static final String RolePasswd_CDB = "SELECT password_required, common FROM sys.dba_roles WHERE role = ?";
	public static final String SecureAppRoleSQL = "SELECT schema,package from sys.dba_application_roles WHERE role = ?";
	public static final String RoleDrop = "DROP ROLE \"%s\"";
	/**
	 * The ? takes a LIKE pattern, and UNIQUE with ORDER BY 1 returns each matching role once,
	 * sorted by name.
	 */
	public static final String AvailRoleList = "SELECT UNIQUE role FROM sys.dba_roles WHERE role like ? ORDER BY 1";
	public static final String RoleCreate = "CREATE ROLE \"%s\" %s";
	public static final String RoleCreate_CDB = "CREATE ROLE \"%s\" %s CONTAINER=ALL";
	public static final String RoleAlter = "ALTER ROLE \"%s\" %s";
	public static final String RoleAlter_CDB = "ALTER ROLE \"%s\" %s CONTAINER=ALL";

	public static final String GranteeCountOfRole = "SELECT count(grantee) FROM sys.dba_role_privs WHERE granted_role=?";
}
