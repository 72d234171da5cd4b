/*
 * Maps audit settings for public synonyms onto create and drop observation keys, and supplies the
 * synonym objects the inherited check iterates over. A statement option row or a system privilege
 * row is read, and each enabled success or failure flag turns into keys handed to
 * checkAuditOptions with the caller's observationTypes set. No alter key is produced for this
 * object type. Objects are listed through OracleDBObjectQuerier under the SYNONYM type from
 * getObjectType.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

public class OraclePublicSynonymAuditChecker extends OracleSchemaObjectAuditChecker
{

  @Override
  protected String getObjectType()
  {
    return "SYNONYM";
  }

@Override
protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // A single PUBLIC SYNONYM statement option stands for both actions. With only failure enabled,
    // it passes odb_create_fail and odb_drop_fail and no success keys.
    if ("PUBLIC SYNONYM".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
                    }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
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

    // Privileges are matched exactly and each covers one action. A privilege other than these two
    // leaves observationTypes untouched.
    if ("CREATE PUBLIC SYNONYM".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_create_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    } else if ("DROP PUBLIC SYNONYM".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_drop_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_drop_fail", observationTypes);
                    }
                }

@Override
protected Map<String, List<String>> getSchemaObjects(Connection connection, String pattern)
                throws CCCException, SQLException
        {
    // Passes Boolean.TRUE as an extra flag to the querier, unlike the three-argument call in the
    // base class. The owner-keyed map it returns feeds the pattern matching in check.
    return OracleDBObjectQuerier.getDBObjectsForSchemaObject(connection, pattern, getObjectType(), Boolean.valueOf(true));
                }

}
