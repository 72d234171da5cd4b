package oracle.sysman.db.dv.model.roles.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Holds only static constants and static methods, so callers use it without an instance.
 */
public class DVRoleAuthorizationService
{

	/**
	 * Used only to record a failure at debug level just before the exception is rethrown.
	 */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(DVRoleAuthorizationService.class);

	/**
	 * List query for 12.1 and later servers. It returns the grantee name, its type and one 'Y'/'N'
	 * column per role, including DV_AUDIT_CLEANUP. Each name is wrapped in double quotes before it
	 * is passed to USER_HAS_ROLE_VARCHAR. The WHERE clause repeats every role test ORed together,
	 * so only grantees with at least one 'Y' are returned. The NOT IN list drops DVSYS and the
	 * Vault role names themselves, now including DV_AUDIT_CLEANUP. There is no ORDER BY here, so
	 * the caller must append ORDER_BY_SQL.
	 */
	public static final String DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP"
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ ") "
			+ "  AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP') ";
	public static final String DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ ") "
			+ "    AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') ";

	/**
	 * List query for servers older than 11.2.0.1. It passes GRANTEE_NAME to USER_HAS_ROLE_VARCHAR
	 * without quotes and has no DV_MONITOR column or test, though DV_MONITOR is still in the
	 * excluded names. Row readers must therefore skip DV_MONITOR for these servers, or the column
	 * lookup fails.
	 */
	public static final String DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' "
			+ ") "
			+ "    AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC')  ";

	// GRANTEE_NAME is a column of the DVSYS.DV$SYS_GRANTEE view
	public static final String ORDER_BY_SQL = " ORDER BY " + "GRANTEE_NAME"
			+ " ASC ";

	/**
	 * Search counterpart of DV_OWNER_AUTH_LIST_SQL for servers older than 11.2.0.1. It adds one
	 * LIKE placeholder on GRANTEE_NAME and already ends with ORDER_BY_SQL, so callers must not
	 * append the clause again.
	 */
	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' "
			+ ") "
			+ "    AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') "
			+ "  AND GRANTEE_NAME LIKE ?" + ORDER_BY_SQL;

	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ ") "
			+ "    AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') "
			+ " AND GRANTEE_NAME LIKE ?" + ORDER_BY_SQL;
	/**
	 * Search counterpart of the 12.1 list query, with DV_AUDIT_CLEANUP as a column, as a role test
	 * and as an excluded name, plus the LIKE placeholder and the ORDER BY.
	 */
	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR"
			+ "('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP"
			+ " from DVSYS.DV$SYS_GRANTEE where ( "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    "
			+ " OR "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ ") "
			+ "  AND GRANTEE_NAME NOT IN "
			+ "('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP') "
			+ " AND GRANTEE_NAME LIKE ?" + ORDER_BY_SQL;

	/**
	 * Method to get a list of users authorized for the Database Vault roles
	 * in the DB
	 * 
	 * @param conn
	 *            DB connection
	 * @return the grantees holding at least one Database Vault role
	 * @throws Exception
	 *             if the query fails
	 */
	public static List<DVRoleAuthorizationModel> getAuthorizationList(
			EMConnection conn) throws Exception
	{
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
		ResultSet rs = null;
		Statement statement = null;

		try
		{
			// None of the list constants carries an ORDER BY, so every branch below appends
			// ORDER_BY_SQL to give rows sorted by grantee name.
			String sql = DV_OWNER_AUTH_LIST_SQL + ORDER_BY_SQL;
			statement = conn.createStatement();

			if (conn.isVersionEqualOrHigher("12.1.0.0.0"))
				sql = DV_OWNER_AUTH_LIST_SQL_12g + ORDER_BY_SQL;
			else
			{
				if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
					sql = DV_OWNER_AUTH_LIST_SQL_11g + ORDER_BY_SQL;
				else
					sql = DV_OWNER_AUTH_LIST_SQL + ORDER_BY_SQL;
			}
			// The query takes no bind values, so a plain Statement is enough here.
			rs = statement.executeQuery(sql);

			while (rs.next())
			{
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				// Each role column holds a 'Y'/'N' string; only an exact "Y" becomes true, and any
				// other value maps to false.
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y"));
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y"));
				// The DV_MONITOR column exists only in the 11.2 and 12.1 queries. It is read under
				// the same version test that chose the SQL, and for older servers the flag is left
				// unset.
				if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR").equals(
							"Y"));
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST")
						.equals("Y"));
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals("Y"));
				dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER")
						.equals("Y"));
				dvOwnerAuth.setDV_REALM_RESOURCE(rs.getString("DV_REALM_RESOURCE")
						.equals("Y"));
				// DV_AUDIT_CLEANUP is selected only by the 12.1 query, so it is read only when the
				// server is 12.1 or later.
				if (conn.isVersionEqualOrHigher("12.1.0.0.0"))
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString("DV_AUDIT_CLEANUP")
							.equals("Y"));
				// Rows are added in result order, so the list stays sorted by grantee name.
				dvOwnerAuthList.add(dvOwnerAuth);
			}
		}
		catch (Exception e)
		{
			// The exception is logged at debug level and rethrown unchanged, so the caller sees
			// the original failure type; the finally block still closes the resources.
			s_log.debug("Exception in getDVRoleAuthorizationList :" + e);
			throw e;
		}
		finally
		{
			// Runs on both success and failure, releasing the statement and result set created in
			// this call.
			JDBCUtil.close(statement, rs);
		}

		// An empty list means no grantee outside the excluded names holds any of the tested roles.
		return dvOwnerAuthList;
	}

	/**
	 * Method to get a list of users authorized for the Database Vault roles
	 * in the DB, filtered by user name
	 * 
	 * @param conn
	 *            DB connection
	 * @param filterCriteria
	 *            criteria map; its "user" entry is the user name
	 * @return the matching grantees
	 * @throws Exception
	 *             if the query fails
	 */
	@SuppressWarnings("unchecked")
	public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(
			EMConnection conn, Map filterCriteria) throws Exception
	{
		// Reads only the "user" entry of the map and casts it to String. A missing entry gives
		// null, which the overload below turns into a match-all search; a value that is not a
		// String throws ClassCastException.
		return getFilteredAuthorizationList(conn, (String) filterCriteria.get("user"));
	}

	/**
	 * Method to get a list of users authorized for the Database Vault roles
	 * in the DB, filtered by user name.
	 * 
	 * @param conn
	 *            DB connection
	 * @param userNameCriteria
	 *            User name prefix to search for
	 * @return the matching grantees
	 * @throws Exception
	 *             if the query fails
	 */
	public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(
			EMConnection conn, String userNameCriteria) throws Exception
	{
		// Filled in the same way as in getAuthorizationList, but from the LIKE-filtered search
		// query.
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
		ResultSet rs = null;
		PreparedStatement statement = null;

		/**
		 * Add % at the end of string to give a LIKE behavior 
		 */
		if (userNameCriteria == null)
		{
			// A null filter becomes "%", which matches every grantee name.
			userNameCriteria = "%";
		}
		else if (! userNameCriteria.endsWith("%"))
		{
			// Appending % turns the input into a prefix match: "SCO" becomes "SCO%" and matches
			// SCOTT, while "A%" is left as is. Any % or _ inside the input still acts as a LIKE
			// wildcard.
			userNameCriteria += "%";
		}

		try
		{
			// The search constants already end with ORDER_BY_SQL, so nothing is appended in this
			// method.
			String sql = SEARCH_DV_OWNER_AUTH_LIST_SQL;

			if (conn.isVersionEqualOrHigher("12.1.0.0.0"))
				sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_12g;
			else
			{
				if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
					sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_11g;
				else
					sql = SEARCH_DV_OWNER_AUTH_LIST_SQL;

			}

			// A prepared statement is needed because the search SQL contains one placeholder, the
			// LIKE pattern.
			statement = conn.prepareStatement(sql);
			// Binds the adjusted pattern to the single placeholder, so the value is passed as data
			// rather than joined into the SQL text.
			statement.setString(1, userNameCriteria);
			rs = statement.executeQuery();

			while (rs.next())
			{
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y"));
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y"));
				if (conn.isVersionEqualOrHigher("11.2.0.1.0"))
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR").equals(
							"Y"));
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST")
						.equals("Y"));
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals("Y"));
				dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER")
						.equals("Y"));
				dvOwnerAuth.setDV_REALM_RESOURCE(rs.getString("DV_REALM_RESOURCE")
						.equals("Y"));
				if (conn.isVersionEqualOrHigher("12.1.0.0.0"))
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString("DV_AUDIT_CLEANUP")
							.equals("Y"));
				// One model per matching row, kept in grantee-name order from the ORDER BY in the
				// search SQL.
				dvOwnerAuthList.add(dvOwnerAuth);
			}
		}
		catch (Exception e)
		{
			// Logged at debug level and rethrown unchanged, matching the handling in the
			// unfiltered method.
			s_log.debug("Exception in getFilteredDV_Owner_AuthorizationList :" + e);
			throw e;
		}
		finally
		{
			// Closes the prepared statement and result set whether the query succeeded or threw.
			JDBCUtil.close(statement, rs);
		}

		// Returns an empty list when no eligible grantee name matches the pattern.
		return dvOwnerAuthList;
	}

}
