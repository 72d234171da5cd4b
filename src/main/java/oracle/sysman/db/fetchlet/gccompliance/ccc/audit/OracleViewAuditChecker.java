/*
 * Describes how views are audited for the compliance checks, as a subclass of
 * OracleSchemaObjectAuditChecker that fills in the view-specific hooks. It gathers statement and
 * system-privilege audit settings for both VIEW and TABLE through OracleDBObjectQuerier, then maps
 * each returned option name to one or two odb_* observation names and passes them to the inherited
 * checkAuditOptions. Per-object settings are read separately in isSchemaObjectAudited, which picks
 * one ObjectAuditOptions column per observation. No instance state is kept, so every hook works
 * only from its arguments and the connection it is given.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 * Observation - Value in Configuration Item "Views Statement Based Auditing Options Observed"
 * odb_audit_suc     - AUDIT <default object> BY ACCESS
 * odb_audit_fail    - AUDIT <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_comment_suc   - AUDIT COMMENT BY ACCESS               
 * odb_comment_fail  - AUDIT COMMENT BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_create_suc    - AUDIT CREATE <default schema object> BY ACCESS
 * odb_create_fail   - AUDIT CREATE <default schema object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_delete_suc    - AUDIT DELETE <default object> BY ACCESS
 * odb_delete_fail   - AUDIT DELETE <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_drop_suc      - AUDIT DROP <default schema object>
 * odb_drop_fail     - AUDIT DROP <default schema object> WHENEVER NOT SUCCESSFUL
 * odb_flashback_suc - AUDIT FLASHBACK <default object> BY ACCESS
 * odb_flashback_fail- AUDIT FLASHBACK <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_grant_suc     - AUDIT GRANT     <default object> BY ACCESS
 * odb_grant_fail    - AUDIT GRANT     <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_insert_suc    - AUDIT INSERT    <default object> BY ACCESS
 * odb_insert_fail   - AUDIT INSERT    <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_lock_suc      - AUDIT LOCK      <default object> BY ACCESS
 * odb_lock_fail     - AUDIT LOCK      <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_noaudit       - NOAUDIT         <default object> 
 * odb_rename_suc    - AUDIT RENAME    <default object> BY ACCESS
 * odb_rename_fail   - AUDIT RENAME    <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_revoke_suc    - AUDIT REVOKE    <default object> BY ACCESS
 * odb_revoke_fail   - AUDIT REVOKE    <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_select_suc    - AUDIT SELECT    <default object> BY ACCESS
 * odb_select_fail   - AUDIT SELECT    <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 * odb_update_suc    - AUDIT UPDATE    <default object> BY ACCESS
 * odb_update_fail   - AUDIT UPDATE    <default object> BY ACCESS WHENEVER NOT SUCCESSFUL
 */
public class OracleViewAuditChecker extends OracleSchemaObjectAuditChecker {
    /**
     * Shared by all instances; only isObsTypeMatched writes to it, logging an error when flashback
     * is asked for on a 9i database.
     */
    private static final Logger s_log = LoggerFactory.getLogger(OracleViewAuditChecker.class);

    /**
     * Has no fields to set up; all view-specific behaviour comes from the overridden hooks.
     */
    public OracleViewAuditChecker() {
    }

    /**
     * Filters out observations that cannot apply to a given database version. The only rejected
     * pair is a flashback observation with a dbVersion of exactly "9i".
     */
    @Override
    protected boolean isObsTypeMatched(String obsType, String dbVersion) {
        // Both string literals sit on the left of equals, so a null obsType or dbVersion yields
        // true rather than throwing. For example, ("odb_flashback_fail", "9i") returns false,
        // while ("odb_flashback_fail", "10g") and ("odb_select_suc", "9i") both return true.
        if (("odb_flashback_suc".equals(obsType) || "odb_flashback_fail".equals(obsType)) && "9i".equals(dbVersion)) {
    	  s_log.error("FLASHBACK is not supported in Oracle database 9i!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * This constant names the schema object type the base checker works on for this subclass.
     */
    @Override
    protected String getObjectType() {
        return "VIEW";
    }

    /**
     * Builds one list holding the VIEW statement-audit rows followed by the TABLE rows. The TABLE
     * rows are needed because checkStatementAuditOptions maps table options such as "SELECT TABLE"
     * onto view observations.
     */
    @Override
    protected List<StatementAuditOptions> getStatementAuditOptions(Connection connection) throws CCCException, SQLException {
        // The result is a fresh list, so callers can change it without touching what the querier
        // returned.
        List<StatementAuditOptions> statementAuditings = new ArrayList<StatementAuditOptions>();

        // VIEW rows are added first and TABLE rows after, each in the order the querier returned
        // them. If both queries return a matching row, both appear, and both are later checked.
        List<StatementAuditOptions> viewAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "VIEW");
        for (int i=0;i<viewAuditings.size(); i++) {
            StatementAuditOptions statementAuditOptions = viewAuditings.get(i);
            statementAuditings.add(statementAuditOptions);
        }

        // This is a second database round trip on the same connection; an SQLException or
        // CCCException from either query propagates and no partial list is returned.
        List<StatementAuditOptions> tableAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "TABLE");
        for (int i=0;i<tableAuditings.size(); i++) {
            StatementAuditOptions statementAuditOptions = tableAuditings.get(i);
            statementAuditings.add(statementAuditOptions);
        }

        // If neither query finds anything, an empty list is returned, not null.
        return statementAuditings;
    }

    /**
     * Mirrors getStatementAuditOptions for system-privilege auditing: VIEW rows, then TABLE rows,
     * in one new list. Table privileges are needed here because checkSysPrivilegeAuditOptions
     * handles "ANY TABLE" privileges such as "SELECT ANY TABLE".
     */
    @Override
    protected List<PrivilegeAuditOptions> getSysPrivilegeAuditOptions(Connection connection) throws CCCException, SQLException {
        List<PrivilegeAuditOptions> sysPrivilegeAuditings = new ArrayList<PrivilegeAuditOptions>();

        // Each query's rows are copied in order, so the VIEW results always come before the TABLE
        // results in the returned list.
        List<PrivilegeAuditOptions> viewAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "VIEW");
        for (int i=0;i<viewAuditings.size(); i++) {
            PrivilegeAuditOptions privilegeAuditOptions = viewAuditings.get(i);
            sysPrivilegeAuditings.add(privilegeAuditOptions);
        }

        // Exceptions from this second query propagate in the same way, and the rows gathered from
        // the VIEW query are then dropped.
        List<PrivilegeAuditOptions> tableAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "TABLE");
        for (int i=0;i<tableAuditings.size(); i++) {
            PrivilegeAuditOptions privilegeAuditOptions = tableAuditings.get(i);
            sysPrivilegeAuditings.add(privilegeAuditOptions);
        }

        return sysPrivilegeAuditings;
    }

    /**
     * Turns one statement-audit row into observation names. The option string selects the
     * observations, and the success and failure flags choose the _suc and _fail variants on their
     * own.
     */
    @Override
    protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion) {
        // These three values are read once and then tested only through the inherited
        // isSuccessfulAuditOptionSet and isUnsuccessfulAuditOptionSet, which also get dbVersion.
        String auditOption = statementAuditOption.getAuditOption();
        String success = statementAuditOption.getSuccess();
        String failure = statementAuditOption.getFailure();

        // The VIEW option feeds both create and drop observations. So a row ("VIEW", success set,
        // failure not set) triggers odb_create_suc and odb_drop_suc only.
        if ("VIEW".equals(auditOption)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_create_suc", observationTypes);
                checkAuditOptions("odb_drop_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_create_fail", observationTypes);
                checkAuditOptions("odb_drop_fail", observationTypes);
            }
        } else  if ("COMMENT TABLE".equals(auditOption)) {
            // The success and failure tests are independent, so a row can trigger both the _suc
            // and _fail observation, one of them, or neither.
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_comment_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_comment_fail", observationTypes);
            }
        } else  if ("DELETE TABLE".equals(auditOption)) {
            // An option string that matches none of the branches, including null, is skipped
            // without any effect.
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_delete_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_delete_fail", observationTypes);
            }
		} else if ("GRANT TABLE".equals(auditOption)) {
            // GRANT TABLE drives both grant and revoke. A row with both flags set therefore
            // triggers four observations: odb_grant_suc, odb_revoke_suc, odb_grant_fail and
            // odb_revoke_fail.
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_grant_suc", observationTypes);
                checkAuditOptions("odb_revoke_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_grant_fail", observationTypes);
                checkAuditOptions("odb_revoke_fail", observationTypes);
            }
        } else  if ("INSERT TABLE".equals(auditOption)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_insert_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_insert_fail", observationTypes);
            }
		} else  if ("LOCK TABLE".equals(auditOption)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_lock_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_lock_fail", observationTypes);
        }
        } else  if ("SELECT TABLE".equals(auditOption)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_select_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_select_fail", observationTypes);
            }
        } else  if ("UPDATE TABLE".equals(auditOption)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_update_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_update_fail", observationTypes);
            }
        }
    }

    /**
     * Turns one system-privilege audit row into observation names. Unlike the statement path, each
     * privilege maps to a single observation pair, and there are no mappings here for comment,
     * grant, revoke or rename.
     */
    @Override
    protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion) {
        // The privilege text must match exactly; any other value, including null, matches no
        // branch and adds nothing.
        String privilege = privilegeAuditOption.getPrivilege();
        String success = privilegeAuditOption.getSuccess();
        String failure = privilegeAuditOption.getFailure();

        // Both the plain and the ANY form of the create-view privilege lead to the same create
        // observations, while drop is recognised only in its ANY VIEW form.
        if ("CREATE VIEW".equals(privilege) ||
                "CREATE ANY VIEW".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_create_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_create_fail", observationTypes);
            }
        } else if ("DROP ANY VIEW".equals(privilege)) {
            // Drop observations can come from this privilege or from the VIEW statement option, so
            // either source alone can trigger them.
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_drop_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_drop_fail", observationTypes);
            }
        } else if ("FLASHBACK ANY TABLE".equals(privilege)) {
            // Flashback appears only on the privilege path in this class, through the table-level
            // ANY privilege. The statement path has no flashback mapping.
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_flashback_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_flashback_fail", observationTypes);
            }
        } else if ("DELETE ANY TABLE".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_delete_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_delete_fail", observationTypes);
            }
        } else if ("INSERT ANY TABLE".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_insert_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_insert_fail", observationTypes);
            }
        } else if ("LOCK ANY TABLE".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_lock_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_lock_fail", observationTypes);
            }
        } else if ("SELECT ANY TABLE".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_select_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_select_fail", observationTypes);
            }
        } else if ("UPDATE ANY TABLE".equals(privilege)) {
            if (isSuccessfulAuditOptionSet(success, dbVersion)) {
                checkAuditOptions("odb_update_suc", observationTypes);
            }

            if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
                checkAuditOptions("odb_update_fail", observationTypes);
            }
        }
    }

	/**
	 * Always true, which tells the base checker to inspect per-object audit settings for views as
	 * well as the statement and privilege settings.
	 */
	@Override
    protected boolean isObjectAuditCheckingNeeded() {
        return true;
    }

    /**
     * Decides whether one view's object-level audit settings satisfy one observation. It picks the
     * matching ObjectAuditOptions column and tests it with the ObjectAuditCheckUtil helper for
     * success or failure, depending on the _suc or _fail suffix.
     */
    @Override
    protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion) {
        // Stays false for any observation name not listed below, including null, so unknown
        // observations count as not audited.
        boolean isAudited = false;
        // odb_noaudit is tested on the same audit column, using the same success check, as
        // odb_audit_suc. The audit and rename observations are evaluated only here, since neither
        // the statement path nor the privilege path produces them.
        if ("odb_audit_suc".equals(obsType) || "odb_noaudit".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
        } else if ("odb_audit_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
        } else if ("odb_comment_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
        } else if ("odb_comment_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
        } else if ("odb_delete_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
        } else if ("odb_delete_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
        } else if ("odb_flashback_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getFlashback(), dbVersion);
        } else if ("odb_flashback_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getFlashback(), dbVersion);
        } else if ("odb_grant_suc".equals(obsType) || "odb_revoke_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
        } else if ("odb_grant_fail".equals(obsType) || "odb_revoke_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
        } else if ("odb_insert_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
        } else if ("odb_insert_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
        } else if ("odb_lock_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
        } else if ("odb_lock_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
        } else if ("odb_rename_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getRename(), dbVersion);
        } else if ("odb_rename_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getRename(), dbVersion);
        } else if ("odb_select_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        } else if ("odb_select_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        } else if ("odb_update_suc".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
        } else if ("odb_update_fail".equals(obsType)) { 
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
        }

        // Only one column is checked per call, so for a _suc observation the failure setting of
        // the same column never affects the result.
        return isAudited;
    }
}
