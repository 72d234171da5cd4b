package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 * Oracle Function Auditing checker.
 */
public class OracleFunctionAuditChecker extends OracleSchemaObjectAuditChecker {

	/**
	 * Because this returns "PROCEDURE", the inherited statement and privilege lookups use
	 * procedure audit options even for functions.
	 */
	protected String getObjectType() {
		// Functions are audited through the "PROCEDURE" audit options.
		return "PROCEDURE";
	}
	
	/**
	 * Checks Oracle Function statement audit option to find whether certain statement is
	 * audited properly.
	 *
	 * @param stmtAuditOpt StatementAuditOptions instance
	 * @param obsTypeSet Observation type list to be audited
	 */
	protected void checkStatementAuditOptions(StatementAuditOptions stmtAuditOpt, Set<String> obsTypeSet, String dbVersion) {
		String auditOpt = stmtAuditOpt.getAuditOption();
		String success = stmtAuditOpt.getSuccess();
		String failure = stmtAuditOpt.getFailure();
		
		// A single PROCEDURE statement option covers create and drop for functions as well.
		if ( "PROCEDURE".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}
		
		}  else if ( "EXECUTE PROCEDURE".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_execute_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_execute_fail", obsTypeSet);
			}
		
		}  else if ( "GRANT PROCEDURE".equals(auditOpt) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_grant_suc", obsTypeSet);
				checkAuditOptions("odb_revoke_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_grant_fail", obsTypeSet);
				checkAuditOptions("odb_revoke_fail", obsTypeSet);
			}
		
		} // end if ( "PROCEDURE".equals(auditOpt) )
	}

	/**
	 * Checks Oracle Function system privilege audit option to find whether certain system 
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

		// CREATE PROCEDURE and CREATE ANY PROCEDURE are treated alike and satisfy only the create
		// observations.
		if ( "CREATE PROCEDURE".equals(sysPriv) || "CREATE ANY PROCEDURE".equals(sysPriv) ) {
			
			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_create_suc", obsTypeSet);
			}
			
			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_create_fail", obsTypeSet);
			}

		} else if ( "DROP ANY PROCEDURE".equals(sysPriv) ) {

			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_drop_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_drop_fail", obsTypeSet);
			}

		} else if ( "EXECUTE ANY PROCEDURE".equals(sysPriv) ) {

			if ( isSuccessfulAuditOptionSet(success, dbVersion) ) {
				checkAuditOptions("odb_execute_suc", obsTypeSet);
			}

			if ( isUnsuccessfulAuditOptionSet(failure, dbVersion) ) {
				checkAuditOptions("odb_execute_fail", obsTypeSet);
			}

		}
	}

	/**
	 * Functions also need per-object audit settings checked, which drives isSchemaObjectAudited.
	 */
	protected boolean isObjectAuditCheckingNeeded() { return true; }
	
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
		// Objects are queried as "FUNCTION" although getObjectType returns "PROCEDURE", so only
		// functions are listed while procedure audit options apply.
		return OracleDBObjectQuerier.getDBObjectsForSchemaObject(conn, nameConstraint, "FUNCTION");
	}

	/**
	 * Checks whether certain schema object has the proper object audit options for given
	 * observation type.
	 * 
	 * @param schemaObjAuditOpts ObjectAuditOptions instance
	 * @param obsType Observation type
	 * @param dbVersion Oracle database version
	 */
	protected boolean isSchemaObjectAudited(ObjectAuditOptions schemaObjAuditOpts, String obsType, String dbVersion) {
		// Observation types not matched below stay false, meaning they are never satisfied at
		// object level.
		boolean isAudited = false;
		
		// odb_noaudit is evaluated with the same success check on the AUDIT option as
		// odb_audit_suc.
		if ( "odb_audit_suc".equals(obsType) || "odb_noaudit".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(schemaObjAuditOpts.getAudit(), dbVersion);
		}
		else if ( "odb_audit_fail".equals(obsType) ) {
			isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(schemaObjAuditOpts.getAudit(), dbVersion);
		}
		else if ( "odb_execute_suc".equals(obsType) ) {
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
