/*
 * Maps CLUSTER audit settings onto create, alter, drop and truncate observation types for the
 * schema-object audit checks. Each enabled statement or system-privilege audit option passes the
 * matching success or failure types to checkAuditOptions. In the base checker, that call removes
 * those types from the shared set, so the types still left afterwards are the ones no audit
 * setting covers.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

/**
 * Audit setting checker for CLUSTER objects
 * 
 */
public class OracleClusterAuditChecker extends OracleSchemaObjectAuditChecker {	
	
	@Override
	protected String getObjectType() {
		// Object type that the base checker passes to the querier when it reads statement and
		// privilege audit settings.
		return "CLUSTER";
	}
			
	@Override
	@Deprecated
	protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, 
											  Set<String> observationTypes,
											  String dbVersion) {
		String auditOption = statementAuditOption.getAuditOption();
		String success = statementAuditOption.getSuccess();
		String failure = statementAuditOption.getFailure();
		
		// One CLUSTER statement audit covers all four actions, so a success setting clears four
		// success types and a failure setting clears four failure types. Under the base rules,
		// with dbVersion "11g" the value "BY SESSION" counts as set, while for any version string
		// other than "11g" or "12c" only "BY ACCESS" counts.
		if ("CLUSTER".equals(auditOption)) {
			if (isSuccessfulAuditOptionSet(success, dbVersion)) {
				this.checkAuditOptions("odb_create_suc", observationTypes);
				this.checkAuditOptions("odb_alter_suc", observationTypes);
				this.checkAuditOptions("odb_drop_suc", observationTypes);
				this.checkAuditOptions("odb_truncate_suc", observationTypes);
			}

			if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
				this.checkAuditOptions("odb_create_fail", observationTypes);
				this.checkAuditOptions("odb_alter_fail", observationTypes);
				this.checkAuditOptions("odb_drop_fail", observationTypes);
				this.checkAuditOptions("odb_truncate_fail", observationTypes);
			}
		}
	}	
			
	@Override
	@Deprecated
	protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, 
			                                     Set<String> observationTypes,
			                                     String dbVersion) {
		String privilege = privilegeAuditOption.getPrivilege();
		String success = privilegeAuditOption.getSuccess();
		String failure = privilegeAuditOption.getFailure();
		
		// Each privilege audit clears only its own action: both CREATE privileges map to the
		// create types, and ALTER ANY and DROP ANY map to the alter and drop types. No privilege
		// clears the truncate types, and any other privilege changes nothing.
		if ("CREATE CLUSTER".equals(privilege) || "CREATE ANY CLUSTER".equals(privilege)) {
			if (isSuccessfulAuditOptionSet(success, dbVersion)) {
				this.checkAuditOptions("odb_create_suc", observationTypes);
			}
			
			if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
				this.checkAuditOptions("odb_create_fail", observationTypes);
			}
		}
		else if ("ALTER ANY CLUSTER".equals(privilege)) {
			if (isSuccessfulAuditOptionSet(success, dbVersion)) {
				this.checkAuditOptions("odb_alter_suc", observationTypes);
			}
			
			if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
				this.checkAuditOptions("odb_alter_fail", observationTypes);
			}
		}
		else if ("DROP ANY CLUSTER".equals(privilege)) {
			if (isSuccessfulAuditOptionSet(success, dbVersion)) {
				this.checkAuditOptions("odb_drop_suc", observationTypes);
			}
			
			if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
				this.checkAuditOptions("odb_drop_fail", observationTypes);
			}
		}
	}	
}
