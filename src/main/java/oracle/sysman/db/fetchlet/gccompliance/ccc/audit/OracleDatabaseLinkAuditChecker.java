package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 * Oracle Database Link Auditing checker.
 */
public class OracleDatabaseLinkAuditChecker extends OracleSchemaObjectAuditChecker {

	/**
	 * This value is passed as the object type to OracleDBObjectQuerier when schema objects are
	 * listed.
	 */
	protected String getObjectType() {
		return "DATABASE LINK";
	}
	
	/**
	 * Checks Oracle Database Link statement audit option to find whether certain statement is
	 * audited properly.
	 *
	 * @param stmtAuditOpt StatementAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 */
	protected void checkStatementAuditOptions(StatementAuditOptions stmtAuditOpt, Set<String> obsTypeSet, String dbVersion) {
		String auditOpt = stmtAuditOpt.getAuditOption();
		String success = stmtAuditOpt.getSuccess();
		String failure = stmtAuditOpt.getFailure();
		
		// Only the DATABASE LINK statement option counts; other options in the list are ignored by
		// this checker.
		if ( "DATABASE LINK".equals(auditOpt) ) {
			
			// The statement option covers both create and drop, so one success flag satisfies both
			// observation types.
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
		
		} // end if ( "DATABASE LINK".equals(auditOpt) )
	}

	/**
	 * Checks Oracle Database Link system privilege audit option to find whether certain system 
	 * privilege is audited properly.
	 * 
	 * @param privAuditOpt PrivilegeAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 * @param dbVersion Oracle database version
	 */
	protected void checkSysPrivilegeAuditOptions( PrivilegeAuditOptions privAuditOpt, Set<String> obsTypeSet, String dbVersion ) {
		String sysPriv = privAuditOpt.getPrivilege();
		String success = privAuditOpt.getSuccess();
		String failure = privAuditOpt.getFailure();
		
		// Only CREATE DATABASE LINK is mapped; no privilege here satisfies a drop observation.
		if ( "CREATE DATABASE LINK".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
			}

		} // end if ( "CREATE DATABASE LINK".equals(sysPriv) )
	}

	/**
	 * Gets a list of schema objects whose names match the given name pattern.
	 *
	 * @param conn Database connection
	 * @param nameConstraint Name pattern
	 * @return A list of schema objects found
	 * @throws	CCCException
	 * @throws	SQLException
	 */
	protected Map<String, List<String>> getSchemaObjects(Connection conn, String nameConstraint)
		throws CCCException, SQLException {
		// The trailing false is passed to the querier, unlike the three-argument call used by the
		// function checker.
		return OracleDBObjectQuerier.getDBObjectsForSchemaObject(conn, nameConstraint, getObjectType(), false);
	}

}
