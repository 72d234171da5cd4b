/*
 * Maps audit settings for public database links onto create and drop observation keys, and
 * supplies the schema objects that the inherited check walks over. Statement options and system
 * privileges are each translated into keys passed to checkAuditOptions with the caller's
 * observationTypes set. No alter key is ever produced here, since only create and drop are mapped.
 * Object lookup goes through OracleDBObjectQuerier using the DATABASE LINK type returned by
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

public class OraclePublicDatabaseLinkAuditChecker extends OracleSchemaObjectAuditChecker
{

  @Override
  protected String getObjectType()
  {
    return "DATABASE LINK";
  }

@Override
protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes,
                String dbVersion)
        {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // The one PUBLIC DATABASE LINK statement option covers both actions, so an enabled success
    // flag yields odb_create_suc and odb_drop_suc together. Other statement options add nothing.
    if ("PUBLIC DATABASE LINK".equals(auditOption)) {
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

    // Unlike the statement form, each privilege name selects one action, so CREATE PUBLIC DATABASE
    // LINK never touches the drop keys. Any other privilege adds nothing.
    if ("CREATE PUBLIC DATABASE LINK".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
        checkAuditOptions("odb_create_suc", observationTypes);
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_create_fail", observationTypes);
    } else if ("DROP PUBLIC DATABASE LINK".equals(privilege)) {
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
    // Calls the four-argument querier overload with Boolean.TRUE as the extra flag, where the base
    // class uses the three-argument form. The returned owner-to-names map drives the loop in the
    // inherited check.
    return OracleDBObjectQuerier.getDBObjectsForSchemaObject(connection, pattern, getObjectType(), Boolean.valueOf(true));
                }
}
