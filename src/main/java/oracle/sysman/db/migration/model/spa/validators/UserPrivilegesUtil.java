package oracle.sysman.db.migration.model.spa.validators;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class UserPrivilegesUtil {

	/** The logger. */
	private static final Logger s_log = Logger
			.getLogger(UserPrivilegesUtil.class);

	/**
	 * Returns the privileges. This method is a generic way of getting a system
	 * and object privilege
	 * 
	 * @param conn
	 *            - connection to the target database
	 * @param requiredPrivs
	 *            - List of privileges Needed
	 * @return Set<String> - those of the required privileges that the current
	 *         user holds, directly or through a role
	 * @throws SQLException
	 */

	public static Set<String> getPrivs(Connection conn,
			List<String> requiredPrivs) throws SQLException {
		OraclePreparedStatement pStmt = null;
		ResultSet rs = null;
		Set<String> privileges = new HashSet<String>();

		// An empty IN list would be invalid SQL, so a null or empty request returns an empty set
		// without touching the database.
		if (requiredPrivs == null || requiredPrivs.isEmpty()) {
			return privileges;
		}

		// One "?," per required privilege; the trailing comma is cut off when the IN list is
		// built, so the list is never empty here because of the early return above.
		StringBuffer requiredPrivStr = new StringBuffer();
		for (String pr : requiredPrivs) {
			requiredPrivStr.append("?,");
		}

		// System and object privileges of the current user, granted directly or through roles
		String query = "SELECT distinct priv from ( " + "select privilege as priv from USER_SYS_PRIVS where USERNAME = user "
								+ "UNION " + "select privilege as priv from ROLE_SYS_PRIVS  where ROLE IN "
								+ "(select granted_role from USER_ROLE_PRIVS where USERNAME= USER) "
								+ "UNION "
								+ "select privilege||' ON '|| TABLE_NAME as priv from USER_TAB_PRIVS where Grantee = USER UNION "
								+ "select  privilege||' ON '|| TABLE_NAME as priv from ROLE_TAB_PRIVS  where ROLE IN "
								+ "(select granted_role from USER_ROLE_PRIVS where USERNAME= USER)) " + "where priv  in ("
								+ requiredPrivStr.substring(0,
										requiredPrivStr.length() - 1) + ")";
		try {
			pStmt = (OraclePreparedStatement) conn.prepareStatement(query);
			int index = 1;
			// Placeholders are bound in list order starting at 1; values are trimmed, so " CREATE
			// TABLE" matches "CREATE TABLE" in the query but is reported back in its trimmed form.
			for (String pr : requiredPrivs) {
				pStmt.setString(index++, pr.trim());
			}
			rs = pStmt.executeQuery();
			if(rs != null) {
				while (rs.next()) {
				privileges.add(rs.getString(1));
				}				
			}
			
		} catch (SQLException e) {
			s_log.severe("Unable to fetch DB User privileges, SQL Exception Ocurred "
					+ e);
			throw e;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return privileges;
	}

	/**
	 * Returns, in request order, each required privilege the user lacks. Duplicates in the request
	 * appear twice if missing. Object privileges must be written as "PRIV ON TABLE" to match the
	 * query's concatenation.
	 */
	public static List<String> getMissingPrivileges(List<String> requiredPrivs,
			Connection conn) throws SQLException {
		List<String> queryPrivs = new ArrayList<String>(requiredPrivs);
		queryPrivs.add("ADMINISTER ANY SQL TUNING SET");
		queryPrivs.add("CREATE ANY TABLE");
		Set<String> availPrivs = getPrivs(conn, queryPrivs);
		if (availPrivs.contains("ADMINISTER ANY SQL TUNING SET")) {
			// The ANY privilege covers ADMINISTER SQL TUNING SET as well
			availPrivs.add("ADMINISTER SQL TUNING SET");
		}
		if (availPrivs.contains("CREATE ANY TABLE")) {
			// The ANY privilege covers CREATE TABLE as well
			availPrivs.add("CREATE TABLE");
		}

		List<String> missingPrivs = new ArrayList<String>();

		for (String req : requiredPrivs) {
			// Comparison is exact and case sensitive against the trimmed request, so surrounding
			// spaces in a request do not matter.
			if (!availPrivs.contains(req.trim())) {
				missingPrivs.add(req);
			}
		}
		return missingPrivs;
	}

}
