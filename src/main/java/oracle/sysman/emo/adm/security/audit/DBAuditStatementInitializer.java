/*
 * Loads the statement audit options offered for auditing into an AuditStmtItemAttributes through
 * one lazily created shared instance. The two-argument initialize runs the query, and the
 * three-argument one hands off to the base initializer. Unlike the privilege initializer, failures
 * are reported to the caller as AdminObjectException.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBAuditStatementInitializer extends EMObjectInitializer {
	private static DBAuditStatementInitializer s_instance = null;

	public static DBAuditStatementInitializer getInstance() {
		if (s_instance == null)
			s_instance = new DBAuditStatementInitializer();
		return s_instance;
	}

	private DBAuditStatementInitializer() {

	}

	public void initialize(Attributes attribute, EMConnection conn, int initFlag) throws AdminObjectException {
		super.initialize(attribute, conn, initFlag);
	}

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException {
		initStmtAuditOptions(attribute, conn);
	}

	/**
	 * A null connection is turned into an SQLException, so it is reported through the same
	 * AdminObjectException path as query errors.
	 */
	public void initStmtAuditOptions(Attributes attribute, EMConnection conn) throws AdminObjectException {
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			if (conn == null)
				throw new SQLException();
			AuditStmtItemAttributes attr = (AuditStmtItemAttributes) attribute;
			// The proxy setting is reset to "byAll" before the query runs, so it stays changed
			// even if the query later fails.
			attr.m_useUserProxy = "byAll";
			attr.m_availStmtOptions.clear();
			// Keeps statement options whose upper-cased name is neither a system privilege name
			// nor one of four literal names, ordered by name.
			String sqlstmt = "SELECT name from stmt_audit_option_map where upper(name) not in ( " + "select upper(name) from system_privilege_map " + "union all " + "select 'CREATE DIRECTORY' name from dual " + "union all "
					+ "select 'DROP DIRECTORY' name from dual " + "union all " + "select 'EXISTS' name from dual " + "union all " + "select 'GRANT LIBRARY' name from dual " + ") order by name";
			stmt = conn.prepareStatement(sqlstmt);
			result = stmt.executeQuery();
			while (result.next()) {
				attr.m_availStmtOptions.add(result.getString(1));
			}
		} catch (SQLException e) {
			throw new AdminObjectException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}
}
