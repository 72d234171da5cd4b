package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

/**
 * Oracle Dimension Auditing checker.
 */
public class OracleDimensionAuditChecker extends OracleSchemaObjectAuditChecker {

	protected String getObjectType() {
		return "DIMENSION";
	}
	
	/**
	 * Checks Oracle Dimension statement audit option to find whether certain statement is
	 * audited properly.
	 *
	 * @param stmtAuditOpt StatementAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 */
	protected void checkStatementAuditOptions(StatementAuditOptions stmtAuditOpt, Set<String> obsTypeSet, String dbVersion) {
		String auditOpt = stmtAuditOpt.getAuditOption();
		String success = stmtAuditOpt.getSuccess();
		String failure = stmtAuditOpt.getFailure();
		
		// Statement-level DIMENSION auditing covers create, alter and drop together.
		if ( "DIMENSION".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
				checkAuditOptions("odb_alter_suc", obsTypeSet);
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
				checkAuditOptions("odb_alter_fail", obsTypeSet);
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
		
		} // end if ( "DIMENSION".equals(auditOpt) )
	}
	
	/**
	 * Checks Oracle Dimension system privilege audit option to find whether certain system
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

		// The own-schema and ANY variants of CREATE both satisfy the create observations.
		if ( "CREATE DIMENSION".equals(sysPriv) || "CREATE ANY DIMENSION".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
			}

		} else if ( "ALTER ANY DIMENSION".equals(sysPriv) ) {

			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_alter_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_alter_fail", obsTypeSet);
			}

		} else if ( "DROP ANY DIMENSION".equals(sysPriv) ) {

			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}

		}
	}

}
