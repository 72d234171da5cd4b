package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 * Oracle Library Auditing checker.
 */
public class OracleLibraryAuditChecker extends OracleSchemaObjectAuditChecker {

	/**
	 * The object type stays "LIBRARY", while the audit option lookups below use "PROCEDURE".
	 */
	protected String getObjectType() {
		return "LIBRARY";
	}

	/**
	 * Libraries have no audit options of their own, so this procedure type supplies them.
	 */
	protected String getObjType() {
		// Libraries are audited through the "PROCEDURE" audit options.
		return "PROCEDURE";
	}
	
	/**
	 * Gets statement audit options based on object type.
	 * 
	 * @param conn Database connection
	 * @return A list of statement audit options
	 * @throws	CCCException
	 * @throws	SQLException
	 */
	protected List<StatementAuditOptions> getStatementAuditOptions(Connection conn)
		throws CCCException, SQLException {
		// The type is hardcoded rather than taken from getObjectType, which returns "LIBRARY" and
		// would match no procedure statement options.
		String objectType = "PROCEDURE";
		return OracleDBObjectQuerier.getStatementAuditing(conn, objectType);
	}

	/**
	 * Checks Oracle Library statement audit option to find whether certain statement is
	 * audited properly.
	 *
	 * @param stmtAuditOpt StatementAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 */
	protected void checkStatementAuditOptions(StatementAuditOptions stmtAuditOpt, Set<String> obsTypeSet, String dbVersion) {
		String auditOpt = stmtAuditOpt.getAuditOption();
		String success = stmtAuditOpt.getSuccess();
		String failure = stmtAuditOpt.getFailure();
		
		// Only create and drop come from the PROCEDURE statement option; execute and grant come
		// from object options.
		if ( "PROCEDURE".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
		
		} // end if ( "PROCEDURE".equals(auditOpt) )
	}

	/**
	 * Checks Oracle Library system privilege audit option to find whether certain system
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

		// The own-schema and ANY CREATE LIBRARY privileges both satisfy the create observations.
		if ( "CREATE LIBRARY".equals(sysPriv) || "CREATE ANY LIBRARY".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
			}

		} else if ( "DROP ANY LIBRARY".equals(sysPriv) ) {

			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}

		}
	}

	/**
	 * Library execute, grant and revoke can only be satisfied here, so object-level checking has
	 * to stay on.
	 */
	protected boolean isObjectAuditCheckingNeeded() { return true; }

	/**
	 * Checks whether certain schema object has the proper object audit options for given
	 * observation type.
	 * 
	 * @param schemaObjAuditOpts ObjectAuditOptions instance
	 * @param obsType Observation type
	 * @param dbVersion Oracle database version
	 */
	protected boolean isSchemaObjectAudited(ObjectAuditOptions schemaObjAuditOpts, String obsType, String dbVersion) {
		// Unlike functions, the AUDIT and noaudit observations are not mapped here and always
		// return false.
		boolean isAudited = false;
		
		if ( "odb_execute_suc".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(schemaObjAuditOpts.getExecute(), dbVersion);
		}
		else if ( "odb_execute_fail".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(schemaObjAuditOpts.getExecute(), dbVersion);
		}
		else if ( "odb_grant_suc".equals(obsType) || "odb_revoke_suc".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(schemaObjAuditOpts.getGrant(), dbVersion);
		}
		else if ( "odb_grant_fail".equals(obsType) || "odb_revoke_fail".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(schemaObjAuditOpts.getGrant(), dbVersion);
		}
		
		return isAudited;
	}

}
