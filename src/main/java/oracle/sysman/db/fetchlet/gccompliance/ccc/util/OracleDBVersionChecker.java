/*
 * Determines the Oracle Database release family by counting v$version banner rows that contain
 * each of the tokens '9i', '10g', '11g' and '12c', then returns the matched token as a string. The
 * "11g" and "12c" results are the literals ObjectAuditCheckUtil tests for. The statement and
 * result set are closed in the finally block, and the connection stays open.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 *
 * After obtaining databse connection, Check the Oracle Database version
 *
 */
public class OracleDBVersionChecker {

	/**
	 * Gets the OracleDBVersion
	 *
	 * @param connection
	 *            - Oracle Database Connection
	 *
	 *            return result - Oracle Database version
	 * @throws CCCException
	 * @throws SQLException
	 */

	public String getOracleDBVersion(Connection connection) throws CCCException,
		    SQLException {
		String version = "";
		int columnCount;
		StringBuffer sb = new StringBuffer();

		sb.append("select count(1) as version from v$version where instr(banner,'9i')>0");
		sb.append(" UNION ALL select count(1) from v$version where instr(banner,'10g')>0");
		sb.append(" UNION ALL select count(1) from v$version where instr(banner,'11g')>0");
		sb.append(" UNION ALL select count(1) from v$version where instr(banner,'12c')>0");

		Statement statement = null;
		ResultSet result = null;

		try {
			statement = connection.createStatement();
			result = statement.executeQuery(sb.toString());
			// i is the 1-based row position, mapping row 1 to 9i through row 4 to 12c. A later
			// matching row overwrites an earlier one, so banners containing both '11g' and '12c'
			// give "12c".
			int i = 0;
			while (result.next()) {
				i++;
				columnCount = result.getInt(1);
				if (columnCount > 0) {
					if (i == 1) {
						version = "9i";
					} else if (i == 2) {
						version = "10g";
					} else if (i == 3) {
						version = "11g";
					} else if (i == 4) {
						version = "12c";
					} 
				}

			}

			// An empty version means no row had a count above zero, for example when no banner
			// contains any of the four tokens. instr is case-sensitive, so '12C' would not match.
			if ("".equals(version)) {
				throw new CCCException(
						"We do not support current Oracle database version");
			}

		} catch (SQLException ex) {
			throw ex;
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (SQLException ex) {
					throw ex;
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					throw ex;
				}
			}
		}
		return version;
	}

}
