/*
 * Reads, searches and deletes Database Vault factor types over a caller-supplied EMConnection.
 * Query methods run SQL against the DVSYS.DV$FACTOR_TYPE and DVSYS.DV$FACTOR views and copy each
 * row into a FactorTypeModel, or only test whether any row exists. Deletion goes through the
 * DVSYS.DBMS_MACADM.DELETE_FACTOR_TYPE procedure and commits or rolls back on the shared
 * connection. Each method opens its own statement and closes it in a finally block, but it never
 * closes the connection, which stays owned by the caller.
 */
package oracle.sysman.db.dv.model.factortype;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FactorTypeService {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(FactorTypeService.class);
	
	/**
	 * UPDATE_DATE is cast to TIMESTAMP and aliased back to its own name, so the mapping code can
	 * read it with getTimestamp under the same column label; results come back sorted by name.
	 */
	public static final String FACTORTYPE_LIST_SQL = "SELECT ID#,NAME,DESCRIPTION,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$FACTOR_TYPE ORDER BY NAME ASC";

	/**
	 * The bound value is used as the LIKE pattern exactly as given, so the caller supplies any
	 * wildcards: "AUTH%" matches every name starting with AUTH, and a value without % matches only
	 * that exact name.
	 */
	public static final String SEARCH_FACTOR_TYPE_SQL = "SELECT ID#,NAME,DESCRIPTION,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$FACTOR_TYPE WHERE NAME LIKE ? ORDER BY NAME ASC";

	/**
	 * Only the presence of a first row is used by hasAnyDependentFactors, so the selected column
	 * and ordering do not affect its result.
	 */
	public static final String FACTORS_OF_FACTOR_TYPE_SQL = "SELECT NAME FROM DVSYS.DV$FACTOR WHERE FACTOR_TYPE_NAME = ? ORDER BY NAME ASC";

	/**
	 * Exact, case-sensitive name match, used only to test for existence.
	 */
	public static final String IS_FACTOR_TYPE_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$FACTOR_TYPE WHERE NAME=?";
	/**
	 * Returns list of all factor type
	 * 
	 * @param conn
	 *            EM connection object
	 * @return List of factor types
	 * @throws Exception
	 */

	public static List<FactorTypeModel> getFactorTypeList(EMConnection conn)
			throws Exception {
		Statement statement = null;
		ResultSet rs = null;
		List<FactorTypeModel> factorTypeList = new ArrayList<FactorTypeModel>();

		try {
			statement = conn.createStatement();

			rs = statement.executeQuery(FACTORTYPE_LIST_SQL);

			FactorTypeModel ftype;
			while (rs.next()) {
				ftype = new FactorTypeModel();
				s_log.debug("FactorType name is " + rs.getString("NAME"));
				ftype.setId(rs.getLong("ID#"));
				ftype.setName(rs.getString("NAME"));
				ftype.setDescription(rs.getString("DESCRIPTION"));
				ftype.setVersion(rs.getLong("VERSION"));
				ftype.setCreatedBy(rs.getString("CREATED_BY"));
				ftype.setCreateDate(rs.getDate("CREATE_DATE"));
				ftype.setUpdatedBy(rs.getString("UPDATED_BY"));
				ftype.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
				factorTypeList.add(ftype);
			}
		} catch (Exception e) {
			// The error is logged and rethrown unchanged; the finally block still closes the
			// statement and result set.
			s_log.debug("SQLException in getFactorTypeList" +e);
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}

		return factorTypeList;

	}

	/**
	 * Runs the delete procedure and commits on success; on any failure it rolls back before
	 * rethrowing, so a partial delete is not left pending on the shared connection. The returned
	 * flag is the value of execute(), which JDBC sets to true only when the first result is a
	 * result set.
	 */
	static boolean deleteFactorType(EMConnection conn, String factorType)
			throws Exception {
		boolean result = false;
		CallableStatement callStmt = null;
		try {
			callStmt = conn.prepareCall("{ call dvsys.dbms_macadm.DELETE_FACTOR_TYPE(?) }");
			callStmt.setString(1, factorType);
			result = callStmt.execute();
			conn.commit();

		} catch (Exception e) {
			conn.rollback();
			s_log.debug("Checks whether the given factor type @param name already exists");
			throw e;

		} finally {
			JDBCUtil.close(callStmt);
		}
		return result;
	}

	public static List<FactorTypeModel> getFilteredFactorTypes(EMConnection conn,
			Map filterCriteria) throws SQLException {
		
		// Only the "name" entry is used; a missing key passes null on as the pattern, which
		// matches no rows under SQL LIKE, and a non-String value fails here with a
		// ClassCastException.
		String factorTypeCriteria = (String) filterCriteria.get("name");
		return getFilteredFactorTypes(conn, factorTypeCriteria);
	}
	
	/**
	 * Get filtered factor type list
	 * 
	 * @param conn
	 * @param factorTypeCriteria
	 * @return list of FactorTypeModel objects
	 * @throws SQLException
	 */
	public static List<FactorTypeModel> getFilteredFactorTypes(EMConnection conn,
			String factorTypeCriteria) throws SQLException {

		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<FactorTypeModel> factorTypeList = new ArrayList<FactorTypeModel>();
		s_log.debug("factorTypeCriteria is " + factorTypeCriteria);
		try {
			pStatement = conn.prepareStatement(SEARCH_FACTOR_TYPE_SQL);
			pStatement.setString(1, factorTypeCriteria);
			rs = pStatement.executeQuery();

			FactorTypeModel ftype;
			while (rs.next()) {
				ftype = new FactorTypeModel();
				ftype.setId(rs.getLong("ID#"));
				ftype.setName(rs.getString("NAME"));
				ftype.setDescription(rs.getString("DESCRIPTION"));
				ftype.setVersion(rs.getLong("VERSION"));
				ftype.setCreatedBy(rs.getString("CREATED_BY"));
				ftype.setCreateDate(rs.getDate("CREATE_DATE"));
				ftype.setUpdatedBy(rs.getString("UPDATED_BY"));
				ftype.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
				factorTypeList.add(ftype);

			}
		} catch (SQLException e) {
			s_log.debug("Exception in getFilteredRules" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement, rs);
		}

		return factorTypeList;
	}

	/**
	 * checks whether any factor is associated with the given factor type
	 * 
	 * @param conn
	 * @param name
	 * @return true if any of factor is present with this factor type name
	 */
	public static boolean hasAnyDependentFactors(EMConnection conn, String name) {
		boolean result = false;
		PreparedStatement pStatement = null;
		ResultSet rs = null;

		try {
			pStatement = conn.prepareStatement(FACTORS_OF_FACTOR_TYPE_SQL);
			pStatement.setString(1, name);
			rs = pStatement.executeQuery();
			// Stops at the first matching factor, since one dependent is enough to answer.
			if (rs != null && rs.next()) {
				result = true;
			}
		} catch (Exception e) {
			s_log.error("Exception in hasAnyDependentFactors"+ e.getMessage());
			// Any failure is reported as true, so a caller treats the factor type as still in use
			// when the check cannot be made.
			result = true;
		} finally {
			JDBCUtil.close(pStatement, rs);
		}

		return result;
	}

	/**
	 * check whether factor type is already present with given name
	 * 
	 * @param conn
	 * @param name
	 * @return true : if factor type is already present
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name) {
		boolean result = false;
		PreparedStatement pStatement = null;
		ResultSet rs = null;

		try {
			pStatement = conn.prepareStatement(IS_FACTOR_TYPE_EXISTS_SQL);
			pStatement.setString(1, name);
			rs = pStatement.executeQuery();
			if (rs != null && rs.next()) {
				result = true;
			}
		} catch (Exception e) {
			// Errors are logged only, and the method falls through to return false, the same
			// answer as "not present".
			s_log.error("Exception while checking wheather the given factor type exists :" +e.getMessage());
		} finally {
			JDBCUtil.close(pStatement, rs);
		}

		return result;
	}
	

}
