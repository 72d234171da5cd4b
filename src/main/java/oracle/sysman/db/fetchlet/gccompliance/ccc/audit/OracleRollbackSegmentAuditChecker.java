/*
 * Translates audit settings for rollback segments into create, alter and drop observation keys. It
 * hands each one, with the caller's observationTypes set, to checkAuditOptions. The ROLLBACK
 * SEGMENT statement option covers all three actions at once. Each matching system privilege covers
 * only its own action. Success and failure flags are evaluated separately, so either, both or
 * neither group of keys may be passed.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleRollbackSegmentAuditChecker extends OracleSingleObjectAuditChecker
{

  @Override
  protected String getObjectType()
  {
    return "ROLLBACK SEGMENT";
  }

@Override
protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // Only the exact ROLLBACK SEGMENT option is recognised. If success is enabled, the three _suc
    // keys are passed, and likewise the three _fail keys for failure.
    if ("ROLLBACK SEGMENT".equals(auditOption)) {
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

    // One action per privilege: ALTER ROLLBACK SEGMENT with only success enabled passes
    // odb_alter_suc alone. Unrecognised privileges pass nothing.
    if ("CREATE ROLLBACK SEGMENT".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_create_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    } else if ("ALTER ROLLBACK SEGMENT".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_alter_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_alter_fail", observationTypes);
    } else if ("DROP ROLLBACK SEGMENT".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_drop_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_drop_fail", observationTypes);
                    }
                }
            }
