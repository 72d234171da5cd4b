/*
 * Applies package audit rules on top of OracleSchemaObjectAuditChecker. Statement and
 * system-privilege options named with PROCEDURE are mapped to create, drop, grant and revoke
 * observation keys, which are passed to checkAuditOptions. The objects to examine individually are
 * listed with type PACKAGE. getObjectType and getSchemaObjects therefore use different type
 * strings. For each object, isSchemaObjectAudited turns an observation key into a test on one
 * column of its ObjectAuditOptions.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

public class OraclePackageAuditChecker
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
    // The option name is compared with constants on the left, so a null name reports nothing.
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();
    // A PROCEDURE statement option reports only create and drop keys. No execute key comes from
    // statement options here, and unmatched option names are ignored.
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
    else if ("GRANT PROCEDURE".equals(auditOption))
    {
      // Grant auditing also stands for revoke, so both keys are reported for each set outcome.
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
    // Own-schema and ANY create privileges both feed the create keys. Any privilege other than
    // these and DROP ANY PROCEDURE, for example EXECUTE ANY PROCEDURE, is ignored here.
    if (("CREATE PROCEDURE".equals(privilege)) || ("CREATE ANY PROCEDURE".equals(privilege))) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
      }
    } else if ("DROP ANY PROCEDURE".equals(privilege)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
  }
  
  @Override
  protected boolean isObjectAuditCheckingNeeded()
  {
    // Always true for packages, whatever the connection or version.
    return true;
  }
  
  @Override
  protected Map<String, List<String>> getSchemaObjects(Connection connection, String pattern)
    throws CCCException, SQLException
  {
    // The pattern is passed through unchanged, and objects are requested with type PACKAGE rather
    // than the PROCEDURE name from getObjectType.
    return OracleDBObjectQuerier.getDBObjectsForSchemaObject(connection, pattern, "PACKAGE");
  }
  
  @Override
  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
  {
    // Remains false for keys without a branch, such as odb_create_suc, and for a null obsType.
    boolean isAudited = false;
    // odb_noaudit uses the successful half of the AUDIT column, exactly like odb_audit_suc.
    if (("odb_audit_suc".equals(obsType)) || ("odb_noaudit".equals(obsType))) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_audit_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_execute_suc".equals(obsType)) {
      // Execute keys are answered only from per-object settings in this class. For example,
      // odb_execute_fail reads getExecute() with the unsuccessful test.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getExecute(), dbVersion);
    } else if ("odb_execute_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getExecute(), dbVersion);
    } else if (("odb_grant_suc".equals(obsType)) || ("odb_revoke_suc".equals(obsType))) {
      // Revoke keys share the GRANT column with the grant keys.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    } else if (("odb_grant_fail".equals(obsType)) || ("odb_revoke_fail".equals(obsType))) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    }
    return isAudited;
  }
}
