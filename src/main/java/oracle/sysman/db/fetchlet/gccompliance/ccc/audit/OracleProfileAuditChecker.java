/*
 * Translates audit settings that concern profiles into observation keys. Each key is handed, with
 * the caller's observationTypes set, to checkAuditOptions from the parent checker. Two inputs are
 * handled. In a statement audit option row, the single PROFILE option stands for create, alter and
 * drop at once. In a system privilege audit row, each privilege stands for just one action.
 * Success and failure flags are tested separately, so a row can contribute success keys, failure
 * keys, both or none.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleProfileAuditChecker extends OracleSingleObjectAuditChecker
{

  @Override
  protected String getObjectType()
  {
    return "PROFILE";
  }

@Override
protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // Only the PROFILE option is considered; any other statement option makes no calls at all.
    // With success enabled and failure disabled, only the three _suc keys are passed on.
    if ("PROFILE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_alter_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
                    }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_alter_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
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

    // Each privilege maps to a single action. CREATE PROFILE with both flags enabled passes just
    // odb_create_suc and odb_create_fail. Unrecognised privileges fall through with no calls.
    if ("CREATE PROFILE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_create_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    } else if ("ALTER PROFILE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_alter_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_alter_fail", observationTypes);
    } else if ("DROP PROFILE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_drop_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_drop_fail", observationTypes);
                    }
                }
            }
