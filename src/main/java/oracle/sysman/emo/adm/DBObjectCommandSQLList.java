/*
 * Holds DDL templates for dropping profiles, roles, users and other objects, and for locking,
 * unlocking, expiring and granting or revoking roles on users. Each %s is a placeholder that
 * DBObjectCommandHandler.doSubs fills in order, doubling any double quote in the value.
 */
package oracle.sysman.emo.adm;

/**
 * List of SQL commands that are used by various classes
 *
 */
public class DBObjectCommandSQLList
{
	public static final String ProfileDrop = "DROP PROFILE \"%s\"";
	public static final String RoleDrop = "DROP ROLE \"%s\"";
	public static final String UserDrop = "DROP USER \"%s\"";
	public static final String UserLock = "ALTER USER \"%s\" ACCOUNT LOCK";
	public static final String UserUnlock = "ALTER USER \"%s\" ACCOUNT UNLOCK";
	public static final String UserExpirepasswd = "ALTER USER \"%s\" PASSWORD EXPIRE";
	/**
	 * Has two placeholders: the object type first, unquoted, and then the quoted name.
	 */
	public static final String DropObject = "DROP %s \"%s\"";
	public static final String GrantConnect = "GRANT CONNECT TO \"%s\"";
	public static final String RevokeConnect = "REVOKE CONNECT FROM \"%s\"";
	public static final String GrantDVAcctmgr = "GRANT DV_ACCTMGR TO \"%s\"";
	public static final String RevokeDVAcctmgr = "REVOKE DV_ACCTMGR FROM \"%s\"";
}
