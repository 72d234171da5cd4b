package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Oracle Index Auditing checker.
 */
public class OracleIndexAuditChecker extends OracleSchemaObjectAuditChecker {

	private static final Logger s_log = LoggerFactory.getLogger(OracleIndexAuditChecker.class);

	/**
	 * Analyze observations are rejected on a "9i" database; all other type and version pairs are
	 * accepted.
	 */
	protected boolean isObsTypeMatched(String obsType, String dbVersion) {
		if ( ( "odb_analyze_suc".equals(obsType)
			|| "odb_analyze_fail".equals(obsType) )
		  && ( "9i".equals(dbVersion) ) ) {
			// This is logged, not thrown, so the observation is skipped and processing continues.
			s_log.error("ANALYZE is not supported in Oracle database 9i!");
			return false;
		}
		
		return true;
	}
	
	protected String getObjectType() {
		return "INDEX";
	}
	
	/**
	 * Checks Oracle index statement audit option to find whether certain statement is
	 * audited properly.
	 *
	 * @param stmtAuditOpt StatementAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 */
	protected void checkStatementAuditOptions(StatementAuditOptions stmtAuditOpt, Set<String> obsTypeSet, String dbVersion) {
		String auditOpt = stmtAuditOpt.getAuditOption();
		String success = stmtAuditOpt.getSuccess();
		String failure = stmtAuditOpt.getFailure();
		
		// The INDEX statement option covers create, alter, analyze and drop together.
		if ( "INDEX".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
				checkAuditOptions("odb_alter_suc", obsTypeSet);
				// On "9i" the analyze observations are rejected earlier by isObsTypeMatched.
				checkAuditOptions("odb_analyze_suc", obsTypeSet);
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
				checkAuditOptions("odb_alter_fail", obsTypeSet);
				checkAuditOptions("odb_analyze_fail", obsTypeSet);
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
		
		} // end if ( "INDEX".equals(auditOpt) )
	}

	/**
	 * Checks Oracle index system privilege audit option to find whether certain system privilege
	 * is audited properly.
	 * 
	 * @param privAuditOpt PrivilegeAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 * @param dbVersion Oracle database version
	 */
	protected void checkSysPrivilegeAuditOptions( PrivilegeAuditOptions privAuditOpt, Set<String> obsTypeSet, String dbVersion ) {
		String sysPriv = privAuditOpt.getPrivilege();
		String success = privAuditOpt.getSuccess();
		String failure = privAuditOpt.getFailure();
		
		// Only ANY privileges are mapped for indexes; no own-schema CREATE INDEX privilege is
		// checked.
		if ( "CREATE ANY INDEX".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
			}
			
		} else if ( "ALTER ANY INDEX".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_alter_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_alter_fail", obsTypeSet);
			}
			
		} else if ( "DROP ANY INDEX".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
			
		}
	}

}
