/*
 * Maps statement and system privilege audit settings for tablespaces to create, alter and drop
 * observation names, passing each name whose success or failure flag is set to the inherited
 * checkAuditOptions along with the caller's observationTypes set. Unlike the table and trigger
 * checkers it extends OracleSingleObjectAuditChecker and has no object-level or version filtering
 * of its own.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleTablespaceAuditChecker extends OracleSingleObjectAuditChecker
{

    @Override
    protected String getObjectType()
    {
        // Same text as the single statement audit option accepted in checkStatementAuditOptions.
        return "TABLESPACE";
    }

    @Override
    protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
    {
        String auditOption = statementAuditOption.getAuditOption();
        String success = statementAuditOption.getSuccess();
        String failure = statementAuditOption.getFailure();
        
        // Only the exact option TABLESPACE is recognised, and it covers create, alter and drop
        // together. The success and failure blocks run independently, so both flags set pass all
        // six names.
        if("TABLESPACE".equals(auditOption))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_create_suc", observationTypes);
                checkAuditOptions("odb_alter_suc", observationTypes);
                checkAuditOptions("odb_drop_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_create_fail", observationTypes);
                checkAuditOptions("odb_alter_fail", observationTypes);
                checkAuditOptions("odb_drop_fail", observationTypes);
            }
        }
    }
    
    @Override
    protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
    {
        String privilege = privilegeAuditOption.getPrivilege();
        String success = privilegeAuditOption.getSuccess();
        String failure = privilegeAuditOption.getFailure();
        
        // Each privilege maps to a single statement kind. Privilege names are compared exactly,
        // with no ANY forms, and any other privilege, including null, makes no checkAuditOptions
        // call.
        if("CREATE TABLESPACE".equals(privilege))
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
        else if("ALTER TABLESPACE".equals(privilege))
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
        else if("DROP TABLESPACE".equals(privilege))
        {
            if(isSuccessfulAuditOptionSet(success, dbVersion))
            {
                checkAuditOptions("odb_drop_suc", observationTypes);
            }
            
            if(isUnsuccessfulAuditOptionSet(failure, dbVersion))
            {
                checkAuditOptions("odb_drop_fail", observationTypes);
            }
        }
    }
}
