/*
 * Maps trigger-related statement and system privilege audit settings to create, alter and drop
 * observation names. The success and failure flags are tested separately, and each matching name
 * is passed with the shared observationTypes set to the inherited checkAuditOptions. The class
 * extends the schema-object checker but overrides only these two mappings and the object type, so
 * object-level audit decisions come from the inherited methods.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleTriggerAuditChecker extends OracleSchemaObjectAuditChecker
{

    @Override
    protected String getObjectType()
    {
        return "TRIGGER";
    }
    
    @Override
    protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
    {
        String auditOption = statementAuditOption.getAuditOption();
        String success = statementAuditOption.getSuccess();
        String failure = statementAuditOption.getFailure();
        
        // The TRIGGER option alone covers create, alter and drop, so one enabled flag passes three
        // names; with both flags enabled all six are passed.
        if("TRIGGER".equals(auditOption))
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
        
        // Both the plain and the ANY create privilege count as create; alter and drop are
        // recognised only in their ANY form, and any other privilege name, including null, makes
        // no call.
        if("CREATE TRIGGER".equals(privilege)
                || "CREATE ANY TRIGGER".equals(privilege))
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
        else if("ALTER ANY TRIGGER".equals(privilege))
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
        else if("DROP ANY TRIGGER".equals(privilege))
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
