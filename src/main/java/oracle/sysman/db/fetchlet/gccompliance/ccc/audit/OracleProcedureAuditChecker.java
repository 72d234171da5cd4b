/*
 * Maps procedure-related audit settings to observation keys for OracleSchemaObjectAuditChecker,
 * which it extends. Statement options and system privileges named with PROCEDURE are matched by
 * name. Each one whose success or failure column is set for the database version passes create,
 * drop, execute, grant or revoke keys to checkAuditOptions. Per-object settings are judged by
 * isSchemaObjectAudited, which picks one ObjectAuditOptions column per key. It does not override
 * the schema-object lookup, and it handles EXECUTE options at both statement and privilege level.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleProcedureAuditChecker
  extends OracleSchemaObjectAuditChecker
{
  @Override
  protected String getObjectType()
  {
    return "PROCEDURE";
  }
  
  @Override
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    // Constants sit on the left of each comparison, so a null option name matches no branch.
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();
    // One PROCEDURE option covers create and drop, with success and failure checked separately, so
    // an option set for both outcomes yields four keys.
    if ("PROCEDURE".equals(auditOption))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
      {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
      {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
    else if ("EXECUTE PROCEDURE".equals(auditOption))
    {
      // EXECUTE PROCEDURE maps to the execute keys. The same keys are also reachable through
      // EXECUTE ANY PROCEDURE and the per-object EXECUTE column.
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_execute_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_execute_fail", observationTypes);
      }
    }
    else if ("GRANT PROCEDURE".equals(auditOption))
    {
      // Grant auditing covers revoke too, so both keys are reported together.
      if (isSuccessfulAuditOptionSet(success, dbVersion))
      {
        checkAuditOptions("odb_grant_suc", observationTypes);
        checkAuditOptions("odb_revoke_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
      {
        checkAuditOptions("odb_grant_fail", observationTypes);
        checkAuditOptions("odb_revoke_fail", observationTypes);
      }
    }
  }
  
  @Override
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();
    // Own-schema and ANY create privileges both count toward the create keys.
    if (("CREATE PROCEDURE".equals(privilege)) || ("CREATE ANY PROCEDURE".equals(privilege)))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
      }
    }
    else if ("DROP ANY PROCEDURE".equals(privilege))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
    else if ("EXECUTE ANY PROCEDURE".equals(privilege))
    {
      // EXECUTE ANY PROCEDURE is the last privilege recognised; others, for example ALTER ANY
      // PROCEDURE, fall through and report nothing.
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_execute_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_execute_fail", observationTypes);
      }
    }
  }
  
  @Override
  protected boolean isObjectAuditCheckingNeeded()
  {
    // Always true for procedures, independent of connection or version.
    return true;
  }
  
  @Override
  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
  {
    // Stays false for keys without a branch, such as odb_create_suc or odb_drop_fail.
    boolean isAudited = false;
    // odb_noaudit is tested against the successful half of the AUDIT column, like odb_audit_suc.
    if (("odb_audit_suc".equals(obsType)) || ("odb_noaudit".equals(obsType))) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_audit_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_execute_suc".equals(obsType)) {
      // The _suc or _fail suffix selects the successful or unsuccessful test on the EXECUTE
      // column.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getExecute(), dbVersion);
    } else if ("odb_execute_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getExecute(), dbVersion);
    } else if (("odb_grant_suc".equals(obsType)) || ("odb_revoke_suc".equals(obsType))) {
      // Revoke keys reuse the GRANT column; for example, odb_revoke_suc reads getGrant() and
      // passes it to isSuccessfulAuditOptionSet.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    } else if (("odb_grant_fail".equals(obsType)) || ("odb_revoke_fail".equals(obsType))) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    }
    return isAudited;
  }
}
