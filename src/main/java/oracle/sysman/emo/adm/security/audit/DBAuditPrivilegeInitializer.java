/*
 * Fills a privilege-audit attribute object with the names of system privileges that may be
 * audited, read from system_privilege_map. Callers use one lazily created shared instance from
 * getInstance. The two-argument initialize runs the query, while the three-argument one hands off
 * to the base initializer. The list is cleared before loading, so a rerun replaces the names
 * instead of appending to them.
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

public class DBAuditPrivilegeInitializer extends EMObjectInitializer {
	private static DBAuditPrivilegeInitializer s_instance = null;

	public static DBAuditPrivilegeInitializer getInstance() {
		if (s_instance == null)
			s_instance = new DBAuditPrivilegeInitializer();
		return s_instance;
	}

	private DBAuditPrivilegeInitializer() {
	}

	public void initialize(Attributes attribute, EMConnection conn, int initFlag) throws AdminObjectException {
		super.initialize(attribute, conn, initFlag);
	}

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException {
		initPrivAuditOptions(attribute, conn);
	}

	/**
	 * A null connection returns at once and leaves the list untouched. An SQLException also
	 * returns quietly, keeping any names added before the failure. The attribute must be an
	 * AuditPrivItemAttributes, or the cast throws ClassCastException.
	 */
	public void initPrivAuditOptions(Attributes attribute, EMConnection conn) {
		if (conn == null)
			return;
		AuditPrivItemAttributes attr = (AuditPrivItemAttributes) attribute;
		attr.m_availPrivOptions.clear();
		// Keeps only rows with property 0, drops a fixed set of excluded names and orders by name,
		// so the list comes out alphabetical.
		String sqlstmt = "SELECT name FROM system_privilege_map WHERE property=0 AND name not in (" + "'SYSDBA','SYSOPER','READUP', 'READUP DBHIGH', 'WRITEDOWN', 'WRITEDOWN DBLOW'," + "'WRITEUP', 'WRITEUP DBHIGH', 'DEBUG CONNECT ANY','DEBUG CONNECT USER', "
				+ "'ADMINISTER SECURITY', 'CREATE SECURITY PROFILE', 'CREATE ANY SECURITY PROFILE', " + "'DROP ANY SECURITY PROFILE', 'ALTER ANY SECURITY PROFILE', 'ALTER OPERATOR', 'EXTENDS TYPE'" + ")" + " ORDER BY name";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = conn.prepareStatement(sqlstmt);
			result = stmt.executeQuery();
			while (result.next()) {
				attr.m_availPrivOptions.add(result.getString(1));
			}
		} catch (SQLException e) {
			return;
		} finally {
			// Runs on every path, including the return inside the catch block.
			JDBCUtil.close(stmt, result);
		}
	}
}
