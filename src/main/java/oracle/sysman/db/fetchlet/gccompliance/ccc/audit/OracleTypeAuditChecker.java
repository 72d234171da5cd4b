/*
 * Maps Oracle TYPE audit settings onto named observation types. The statement options TYPE and
 * GRANT TYPE, and the CREATE, ALTER and DROP type privileges, each pass a fixed group of
 * observation names to checkAuditOptions. Each group is chosen by whether the row's success or
 * failure setting counts as set for the given database version. Object-level audit options are
 * judged one observation type at a time, against the object's alter, audit or grant setting
 * through ObjectAuditCheckUtil. All methods here are overrides of hooks in
 * OracleSchemaObjectAuditChecker.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

/**
 * This class is the concrete implementation to check Oracle DB TYPE auditing configuration.
 */
public class OracleTypeAuditChecker extends OracleSchemaObjectAuditChecker
{
  /**
   * The object type name given to the inherited checker; the same literal is matched below as a
   * statement audit option.
   */
  @Override
  protected String getObjectType()
  {
    return "TYPE";
  }

  /**
   * Success and failure are tested independently, so a row with both set feeds both groups. An
   * audit option other than TYPE or GRANT TYPE adds nothing.
   */
  @Override
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // The plain TYPE option covers create, alter and drop of both the type and its body, so five
    // names are handed on for each outcome.
    if("TYPE".equals(auditOption)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_create_type_body_suc", observationTypes);
        checkAuditOptions("odb_alter_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
        checkAuditOptions("odb_drop_type_body_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_create_type_body_fail", observationTypes);
        checkAuditOptions("odb_alter_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
        checkAuditOptions("odb_drop_type_body_fail", observationTypes);
      }
    }

    else if("GRANT TYPE".equals(auditOption)) {
      // GRANT TYPE stands for both directions, so a set success value passes odb_grant_suc and
      // odb_revoke_suc together.
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_grant_suc", observationTypes);
        checkAuditOptions("odb_revoke_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_grant_fail", observationTypes);
        checkAuditOptions("odb_revoke_fail", observationTypes);
      }
    }
  }

  /**
   * Each privilege maps only to its own verb; for example, ALTER ANY TYPE with success set passes
   * just odb_alter_suc. Unmatched privileges add nothing.
   */
  @Override
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();

    // Both create privileges are treated alike, and each also covers the type body.
    if("CREATE TYPE".equals(privilege)
       || "CREATE ANY TYPE".equals(privilege)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_create_type_body_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_create_type_body_fail", observationTypes);
      }
    }

    else if("ALTER ANY TYPE".equals(privilege)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_alter_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_alter_fail", observationTypes);
      }
    }

    else if("DROP ANY TYPE".equals(privilege)) {
      // Dropping a type is also mapped to the type-body drop name, matching the create case above.
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_drop_suc", observationTypes);
        checkAuditOptions("odb_drop_type_body_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_drop_fail", observationTypes);
        checkAuditOptions("odb_drop_type_body_fail", observationTypes);
      }
    }
  }

  /**
   * Always true, so object-level audit options are consulted for TYPE as well as statement and
   * privilege options.
   */
  @Override
  protected boolean isObjectAuditCheckingNeeded()
  {
    // TYPE (ALTER, AUDIT, GRANT) etc. are supported.
    return true;
  }

  /**
   * Each of the alter, audit and grant settings serves a success name and a failure name.
   * odb_noaudit is judged on the success side of the audit setting, and both revoke names on the
   * grant setting. Any other name, such as odb_create_suc or odb_drop_suc, leaves the result
   * false, so create and drop are decided only by statement and privilege options.
   */
  @Override
  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
  {
    boolean isAudited = false;
    if ("odb_alter_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    } else if ("odb_alter_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    } else if ("odb_audit_suc".equals(obsType) || "odb_noaudit".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_audit_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_grant_suc".equals(obsType) || "odb_revoke_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    } else if ("odb_grant_fail".equals(obsType) || "odb_revoke_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    }
    return isAudited;
  }
}
