/*
 * Maps a database's sequence-related audit settings onto observation type codes for the sequence
 * object type. Statement audit options and system privilege audit options are each matched by
 * exact name. When the success or failure side is set for the given database version, the matching
 * codes go to the inherited checkAuditOptions together with the shared observationTypes set.
 * Object-level settings are answered per code by isSchemaObjectAudited, and
 * isObjectAuditCheckingNeeded always returns true for this type.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;

public class OracleSequenceAuditChecker extends OracleSchemaObjectAuditChecker
{
  protected String getObjectType()
  {
    return "SEQUENCE";
  }

  /**
   * Success and failure are tested independently, so one option can pass success codes, failure
   * codes, both or neither. An option name other than the four compared here leaves the set
   * untouched. For example, "GRANT SEQUENCE" with only its success side set passes odb_grant_suc
   * and odb_revoke_suc, because the one option covers both grant and revoke.
   */
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // The plain "SEQUENCE" option stands for both create and drop, so each side that is set yields
    // two codes rather than one.
    if ("SEQUENCE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    } else if ("ALTER SEQUENCE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_alter_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_alter_fail", observationTypes);
      }
    } else if ("GRANT SEQUENCE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_grant_suc", observationTypes);
        checkAuditOptions("odb_revoke_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_grant_fail", observationTypes);
        checkAuditOptions("odb_revoke_fail", observationTypes);
      }
    } else if ("SELECT SEQUENCE".equals(auditOption)) {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_select_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
        checkAuditOptions("odb_select_fail", observationTypes);
    }
  }

  /**
   * Privilege names are compared as exact strings. CREATE SEQUENCE and CREATE ANY SEQUENCE give
   * the same create codes. The ANY privileges for alter, drop and select each give their own pair,
   * and any other privilege changes nothing.
   */
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();

    // Because of the negated tests, the two create privileges are handled in the else branches
    // further down rather than here; both of those branches run identical checks.
    if (!"CREATE SEQUENCE".equals(privilege))
    {
      if (!"CREATE ANY SEQUENCE".equals(privilege))
      {
        // Only reached when the privilege is neither create privilege; a privilege matching none
        // of these three branches falls through with no call.
        if ("ALTER ANY SEQUENCE".equals(privilege)) {
          if (isSuccessfulAuditOptionSet(success, dbVersion)) {
            checkAuditOptions("odb_alter_suc", observationTypes);
          }
          if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
            checkAuditOptions("odb_alter_fail", observationTypes);
          }
        } else if ("DROP ANY SEQUENCE".equals(privilege)) {
          if (isSuccessfulAuditOptionSet(success, dbVersion)) {
            checkAuditOptions("odb_drop_suc", observationTypes);
          }
          if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
            checkAuditOptions("odb_drop_fail", observationTypes);
          }
        } else if ("SELECT ANY SEQUENCE".equals(privilege)) {
          if (isSuccessfulAuditOptionSet(success, dbVersion)) {
            checkAuditOptions("odb_select_suc", observationTypes);
          }
          if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
            checkAuditOptions("odb_select_fail", observationTypes);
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

  protected boolean isObjectAuditCheckingNeeded()
  {
    return true;
  }

  /**
   * Each code is answered from one object option read through ObjectAuditCheckUtil. Any code not
   * listed, such as the create or drop codes, returns false. Audit success and noaudit share the
   * audit setting, and grant and revoke share the grant setting. For example, "odb_revoke_fail"
   * reads getGrant() and tests its unsuccessful side.
   */
  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
  {
    boolean isAudited = false;

    if ("odb_alter_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    }
    else if ("odb_alter_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    }
    else if (("odb_audit_suc".equals(obsType)) || ("odb_noaudit".equals(obsType)))
    {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    }
    else if ("odb_audit_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    }
    else if (("odb_grant_suc".equals(obsType)) || ("odb_revoke_suc".equals(obsType)))
    {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    } else {
      if (("odb_grant_fail".equals(obsType)) || ("odb_revoke_fail".equals(obsType)))
      {
        isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
      } else {
        if ("odb_select_suc".equals(obsType)) {
          isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        }
        else if ("odb_select_fail".equals(obsType)) {
          isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
        }
      }
    }
    return isAudited;
  }
}
