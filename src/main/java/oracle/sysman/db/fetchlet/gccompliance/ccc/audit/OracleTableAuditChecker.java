/*
 * Maps Oracle audit settings on tables to the observation types a compliance check asks about.
 * Statement audit options and system privilege audit options are each matched by exact string to a
 * fixed group of observation names. For each group the success and failure flags are tested
 * separately, and every name in an enabled group is passed, with the shared observationTypes set,
 * to the inherited checkAuditOptions. Object-level options go the other way: isSchemaObjectAudited
 * takes one observation name and picks the single option column it depends on. isObsTypeMatched
 * filters out flashback observations when the version string is exactly 9i.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Supplies the TABLE-specific hooks of OracleSchemaObjectAuditChecker; it keeps no per-instance
 * state, so every result depends only on the arguments passed in.
 */
public class OracleTableAuditChecker extends OracleSchemaObjectAuditChecker
{
    /**
     * Shared class logger; the only message it records is the rejection of a flashback observation
     * type on a 9i database.
     */
    private static final Logger s_log = LoggerFactory.getLogger(OracleTableAuditChecker.class);

    @Override
    protected boolean isObsTypeMatched(String obsType, String dbVersion)
    {
        // FLASHBACK observations are rejected for 9i databases.
        if((!"odb_flashback_suc".equals(obsType) && !"odb_flashback_fail".equals(obsType) ) || !"9i".equals(dbVersion))
        {
            return true;
        }
        
        // Logged at error level, after which the method returns false; no exception is thrown, so
        // the caller only sees the false result.
        s_log.error("FLASHBACK is not supported in Oracle database 9i!");
        return false;
    }

    @Override
    protected String getObjectType()
    {
        // Same text as the bare statement audit option tested first in checkStatementAuditOptions.
        return "TABLE";
    }
    
    @Override
    protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
    {
        // Audit option, success flag and failure flag are read once. The flags are interpreted by
        // the inherited isSuccessfulAuditOptionSet and isUnsuccessfulAuditOptionSet together with
        // dbVersion, so the values they accept are decided there.
        String auditOption = statementAuditOption.getAuditOption();
        String success = statementAuditOption.getSuccess();
        String failure = statementAuditOption.getFailure();
        
        // Exact, case-sensitive match on the option name; an option not in this chain, a
        // lower-case one or a null one makes no call at all. The bare TABLE option covers three
        // statements at once, so one enabled flag hands the create, drop and truncate names to
        // checkAuditOptions together.
        if("TABLE".equals(auditOption))
        {
            // Success and failure are tested independently, so an option audited both ways passes
            // all six names, and one audited only on failure passes just the three _fail names.
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_create_suc", observationTypes);
                checkAuditOptions("odb_drop_suc", observationTypes);
                checkAuditOptions("odb_truncate_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_create_fail", observationTypes);
                checkAuditOptions("odb_drop_fail", observationTypes);
                checkAuditOptions("odb_truncate_fail", observationTypes);
            }
        }
        else if("ALTER TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_alter_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_alter_fail", observationTypes);
            }
        }
        else if("COMMENT TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_comment_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_comment_fail", observationTypes);
            }
        }
        else if("DELETE TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_delete_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_delete_fail", observationTypes);
            }
        }
        else if("GRANT TABLE".equals(auditOption))
        {
            // Grant and revoke are handled as one option here, matching the way
            // isSchemaObjectAudited reads both from the grant column.
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_grant_suc", observationTypes);
                checkAuditOptions("odb_revoke_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_grant_fail", observationTypes);
                checkAuditOptions("odb_revoke_fail", observationTypes);
            }
        }
        else if("INSERT TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_insert_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_insert_fail", observationTypes);
            }
        }
        else if("LOCK TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_lock_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_lock_fail", observationTypes);
            }
        }
        else if("SELECT TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_select_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_select_fail", observationTypes);
            }
        }
        else if("UPDATE TABLE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_update_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_update_fail", observationTypes);
            }
        }
    }
    
    @Override
    protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
    {
        // Same flag handling as for statement options, but keyed by the system privilege name
        // instead of the audit option.
        String privilege = privilegeAuditOption.getPrivilege();
        String success = privilegeAuditOption.getSuccess();
        String failure = privilegeAuditOption.getFailure();
        
        // Both the plain and the ANY form of the create privilege lead to the create observations;
        // every other privilege in this chain is recognised only in its ANY form.
        if("CREATE TABLE".equals(privilege) 
                || "CREATE ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_create_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_create_fail", observationTypes);
            }
        }
        else if("ALTER ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_alter_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_alter_fail", observationTypes);
            }
        }
        else if("DELETE ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_delete_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_delete_fail", observationTypes);
            }
        }
        else if("DROP ANY TABLE".equals(privilege))
        {
            // Unlike the bare TABLE statement option, this privilege reaches only the drop names,
            // not truncate.
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_drop_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_drop_fail", observationTypes);
            }
        }
        else if("INSERT ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_insert_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_insert_fail", observationTypes);
            }
        }
        else if("LOCK ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_lock_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_lock_fail", observationTypes);
            }
        }
        else if("SELECT ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_select_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_select_fail", observationTypes);
            }
        }
        else if("FLASHBACK ANY TABLE".equals(privilege))
        {
            // No version test is made here; the only 9i check on flashback names in this class is
            // in isObsTypeMatched.
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_flashback_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_flashback_fail", observationTypes);
            }
        }
        else if("UPDATE ANY TABLE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_update_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_update_fail", observationTypes);
            }
        }
    }

    @Override
    protected boolean isObjectAuditCheckingNeeded()
    {
        // Always true for tables, unlike the trigger checker, which does not override this method
        // and keeps the inherited answer.
        return true;
    }
    
    @Override
    protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
    {
        // Starts false, so an obsType with no branch below, such as odb_create_suc, odb_drop_suc,
        // odb_truncate_suc or null, is reported as not audited at object level.
        boolean isAudited = false;
        
        // Each observation name selects one column of objAuditOptions: a _suc name is tested with
        // the successful check and a _fail name with the unsuccessful one, both taken from
        // ObjectAuditCheckUtil rather than the inherited helpers used above. For example
        // odb_alter_fail reads getAlter() and returns the unsuccessful result for that value and
        // dbVersion.
        if("odb_alter_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
        }
        else if("odb_alter_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
        }
        else if("odb_audit_suc".equals(obsType)
                || "odb_noaudit".equals(obsType))
        {
            // odb_noaudit has no failure counterpart and shares the successful audit-column test
            // with odb_audit_suc.
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
        }
        else if("odb_audit_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
        }
        else if("odb_comment_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
        }
        else if("odb_comment_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
        }
        else if("odb_delete_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
        }
        else if("odb_delete_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
        }
        else if("odb_flashback_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getFlashback(), dbVersion);
        }
        else if("odb_flashback_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getFlashback(), dbVersion);
        }
        else if("odb_grant_suc".equals(obsType)
                || "odb_revoke_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
        }
        else if("odb_grant_fail".equals(obsType)
                || "odb_revoke_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
        }
        else if("odb_insert_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
        }
        else if("odb_insert_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
        }
        else if("odb_lock_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
        }
        else if("odb_lock_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
        }
        else if("odb_rename_suc".equals(obsType))
        {
            // Rename is decided only at object level; no statement option or privilege mapping
            // above passes a rename name.
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getRename(), dbVersion);
        }
        else if("odb_rename_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getRename(), dbVersion);
        }
        else if("odb_select_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        }
        else if("odb_select_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        }
        else if("odb_update_suc".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
        }
        else if("odb_update_fail".equals(obsType))
        {
            isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
        }
        
        return isAudited;
    }
}
