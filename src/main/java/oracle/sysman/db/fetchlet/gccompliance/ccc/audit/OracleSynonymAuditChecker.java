/*
 * Maps synonym audit settings onto create and drop observation codes, and looks up synonyms
 * matching a pattern by schema. Only the "SYNONYM" statement option and the CREATE SYNONYM, CREATE
 * ANY SYNONYM and DROP ANY SYNONYM privileges are recognized. Each recognized setting passes its
 * codes to the inherited checkAuditOptions when the success or failure side is set for the
 * database version.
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

public class OracleSynonymAuditChecker extends OracleSchemaObjectAuditChecker
{
  protected String getObjectType()
  {
    return "SYNONYM";
  }

  /**
   * Success and failure sides are tested independently, so one "SYNONYM" option with both sides
   * set passes all four create and drop codes. Any other option name is ignored.
   */
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    if ("SYNONYM".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
      {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
  }

  /**
   * Privilege names are compared exactly. Both create privileges reach the same create checks
   * through the else branches below, and DROP ANY SYNONYM yields drop codes. Any other privilege
   * leaves observationTypes untouched.
   */
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();

    if (!"CREATE SYNONYM".equals(privilege))
    {
      if (!"CREATE ANY SYNONYM".equals(privilege))
      {
        // Only reached when the privilege is neither create privilege.
        if ("DROP ANY SYNONYM".equals(privilege)) {
          if (isSuccessfulAuditOptionSet(success, dbVersion)) {
            checkAuditOptions("odb_drop_suc", observationTypes);
          }
          if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
            checkAuditOptions("odb_drop_fail", observationTypes);
        }
      }
      else
      {
        if (isSuccessfulAuditOptionSet(success, dbVersion)) {
          checkAuditOptions("odb_create_suc", observationTypes);
        }
        if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
          checkAuditOptions("odb_create_fail", observationTypes);
      }
    }
    else
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    }
  }

  /**
   * Delegates to the schema-object query with this checker's type and a false flag; the map's keys
   * and lists are whatever that querier builds for the pattern.
   */
  protected Map<String, List<String>> getSchemaObjects(Connection connection, String pattern) throws CCCException, SQLException
  {
    return OracleDBObjectQuerier.getDBObjectsForSchemaObject(connection, pattern, getObjectType(), Boolean.valueOf(false));
  }
}
