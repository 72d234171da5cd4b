/*
 * Reports which materialized-view audit observations a database's audit settings cover, supplying
 * only the type-specific rules to OracleSchemaObjectAuditChecker. Statement and system-privilege
 * audit options are fetched through OracleDBObjectQuerier under both the MATERIALIZED VIEW and
 * TABLE names and merged into one list each. Each entry is matched by its option or privilege
 * name. When its success or failure column is set for the given database version, one or more
 * observation type keys are passed to checkAuditOptions together with the caller's set. Per-object
 * settings are judged by isSchemaObjectAudited, which maps each observation key to one column of
 * ObjectAuditOptions.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditCheckUtil;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

public class OracleMaterializedViewAuditChecker
  extends OracleSchemaObjectAuditChecker
{
  @Override
  protected String getObjectType()
  {
    return "MATERIALIZED VIEW";
  }
  
  /**
   * Returns TABLE, which differs from the MATERIALIZED VIEW string that getObjectType returns, so
   * the two overrides give different type names.
   */
  @Override
  protected String getObjType()
  {
    return "TABLE";
  }
  
  @Override
  protected List<StatementAuditOptions> getStatementAuditOptions(Connection connection)
    throws CCCException, SQLException
  {
    // Materialized-view options are appended first, then table options; entries are appended
    // without any duplicate check, so an option returned by both queries appears twice.
    List<StatementAuditOptions> statementAuditings = new ArrayList<>();
    List<StatementAuditOptions> viewAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "MATERIALIZED VIEW");
    for (int i = 0; i < viewAuditings.size(); i++)
    {
      StatementAuditOptions statementAuditOptions = viewAuditings.get(i);
      statementAuditings.add(statementAuditOptions);
    }
    // Table-level statement options are needed because checkStatementAuditOptions also matches
    // TABLE-named options such as COMMENT TABLE, GRANT TABLE and SELECT TABLE.
    List<StatementAuditOptions> tableAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "TABLE");
    for (int i = 0; i < tableAuditings.size(); i++)
    {
      StatementAuditOptions statementAuditOptions = tableAuditings.get(i);
      statementAuditings.add(statementAuditOptions);
    }
    return statementAuditings;
  }
  
  @Override
  protected List<PrivilegeAuditOptions> getSysPrivilegeAuditOptions(Connection connection)
    throws CCCException, SQLException
  {
    List<PrivilegeAuditOptions> sysPrivilegeAuditings = new ArrayList<>();
    // Materialized-view privileges cover the create, alter and drop rules below.
    List<PrivilegeAuditOptions> viewAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "MATERIALIZED VIEW");
    for (int i = 0; i < viewAuditings.size(); i++)
    {
      PrivilegeAuditOptions privilegeAuditOptions = viewAuditings.get(i);
      sysPrivilegeAuditings.add(privilegeAuditOptions);
    }
    // Table privileges are fetched so that SELECT ANY TABLE, matched in
    // checkSysPrivilegeAuditOptions, can reach the select keys.
    List<PrivilegeAuditOptions> tableAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "TABLE");
    for (int i = 0; i < tableAuditings.size(); i++)
    {
      PrivilegeAuditOptions privilegeAuditOptions = tableAuditings.get(i);
      sysPrivilegeAuditings.add(privilegeAuditOptions);
    }
    return sysPrivilegeAuditings;
  }
  
  @Override
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    // Each comparison below puts the constant first, so a null option name matches no branch and
    // the call reports nothing instead of throwing.
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();
    // A single MATERIALIZED VIEW statement option stands for create, alter and drop. A set success
    // column reports three success keys, and because success and failure are tested independently,
    // an option set for both reports six keys.
    if ("MATERIALIZED VIEW".equals(auditOption))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion))
      {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_alter_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion))
      {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_alter_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
    else if ("COMMENT TABLE".equals(auditOption))
    {
      // COMMENT TABLE maps only to the comment keys.
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_comment_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_comment_fail", observationTypes);
      }
    }
    else if ("GRANT TABLE".equals(auditOption))
    {
      // Grant auditing is treated as covering revoke too, so GRANT TABLE reports both the grant
      // and the revoke key for each outcome.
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
    else if ("SELECT TABLE".equals(auditOption))
    {
      // SELECT TABLE is the last recognised name; any other option, for example INSERT TABLE,
      // falls through every branch and reports nothing.
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_select_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_select_fail", observationTypes);
      }
    }
  }
  
  @Override
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    // Privilege names are compared with the constant first, so a null privilege matches nothing.
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();
    // Either the own-schema CREATE or the CREATE ANY privilege counts toward the create keys.
    // Unlike the statement option above, each privilege here reports a single operation.
    if (("CREATE MATERIALIZED VIEW".equals(privilege)) || ("CREATE ANY MATERIALIZED VIEW".equals(privilege)))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
      }
    }
    else if ("ALTER ANY MATERIALIZED VIEW".equals(privilege))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_alter_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_alter_fail", observationTypes);
      }
    }
    else if ("DROP ANY MATERIALIZED VIEW".equals(privilege))
    {
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }
    else if ("SELECT ANY TABLE".equals(privilege))
    {
      // SELECT ANY TABLE is the only table-wide privilege recognised. Any privilege not named in
      // these branches reports nothing.
      if (isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_select_suc", observationTypes);
      }
      if (isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_select_fail", observationTypes);
      }
    }
  }
  
  @Override
  protected boolean isObjectAuditCheckingNeeded()
  {
    // Answers true unconditionally for materialized views, independent of the connection or
    // version.
    return true;
  }
  
  @Override
  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
  {
    // Stays false for any key without a branch, such as odb_create_suc or odb_drop_fail, and for a
    // null obsType.
    boolean isAudited = false;
    // Each key selects one ObjectAuditOptions column and tests the half named by its _suc or _fail
    // suffix. For example, odb_update_fail reads getUpdate() and passes it to
    // isUnsuccessfulAuditOptionSet.
    if ("odb_alter_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    } else if ("odb_alter_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAlter(), dbVersion);
    } else if (("odb_audit_suc".equals(obsType)) || ("odb_noaudit".equals(obsType))) {
      // odb_noaudit is answered from the successful half of the AUDIT column, the same test as
      // odb_audit_suc; it has no failure counterpart.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_audit_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getAudit(), dbVersion);
    } else if ("odb_comment_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
    } else if ("odb_comment_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getComment(), dbVersion);
    } else if ("odb_delete_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
    } else if ("odb_delete_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getDelete(), dbVersion);
    } else if ("odb_insert_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
    } else if ("odb_insert_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getInsert(), dbVersion);
    } else if ("odb_lock_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
    } else if ("odb_lock_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getLock(), dbVersion);
    } else if ("odb_select_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
    } else if ("odb_select_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getSelect(), dbVersion);
    } else if ("odb_update_suc".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
    } else if ("odb_update_fail".equals(obsType)) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getUpdate(), dbVersion);
    } else if (("odb_grant_suc".equals(obsType)) || ("odb_revoke_suc".equals(obsType))) {
      // Revoke keys share the GRANT column, matching the grant-covers-revoke mapping used for
      // statement options.
      isAudited = ObjectAuditCheckUtil.isSuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    } else if (("odb_grant_fail".equals(obsType)) || ("odb_revoke_fail".equals(obsType))) {
      isAudited = ObjectAuditCheckUtil.isUnsuccessfulAuditOptionSet(objAuditOptions.getGrant(), dbVersion);
    }
    return isAudited;
  }
}
