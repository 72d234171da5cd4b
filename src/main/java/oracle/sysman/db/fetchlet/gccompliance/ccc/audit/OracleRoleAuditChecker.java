/*
 * Translates audit settings for roles into observation keys handed to checkAuditOptions along with
 * the caller's observationTypes set. A statement audit option row for ROLE covers create, alter,
 * drop and set in one go. System privilege rows each cover a single action. Success and failure
 * flags are tested independently. The set keys can only come from the statement option, because
 * none of the three privileges maps to them.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleRoleAuditChecker extends OracleSingleObjectAuditChecker
{

  @Override
  protected String getObjectType()
  {
    return "ROLE";
  }

@Override
protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // With both flags enabled, the ROLE option passes all eight keys, four success and four
    // failure, including odb_set_suc and odb_set_fail.
    if ("ROLE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_alter_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
        checkAuditOptions("odb_set_suc", observationTypes);
                    }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_alter_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
        checkAuditOptions("odb_set_fail", observationTypes);
                    }

                }
        }

  @Override
protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();

    // The create privilege is named CREATE ROLE while alter and drop use the ANY forms, and each
    // string must match exactly. ALTER ROLE, for instance, falls through and adds nothing.
    if ("CREATE ROLE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_create_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    } else if ("ALTER ANY ROLE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_alter_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_alter_fail", observationTypes);
    } else if ("DROP ANY ROLE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_drop_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_drop_fail", observationTypes);
                    }
                }
            }
