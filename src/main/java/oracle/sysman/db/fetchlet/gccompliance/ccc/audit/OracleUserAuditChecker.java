/*
 * Maps Oracle USER, session and system-grant audit settings onto named observation types for a
 * single-object checker. Two methods gather rows from OracleDBObjectQuerier for several audit
 * option names into one list. The two check methods each take one such row, match its option or
 * privilege name, and pass a fixed group of observation names to checkAuditOptions. Each group is
 * chosen by whether the success or failure setting counts as set for the database version.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.PrivilegeAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.StatementAuditOptions;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 * This class is the concrete implementation to check Oracle DB USER auditing configuration.
 */
public class OracleUserAuditChecker extends OracleSingleObjectAuditChecker
{
  @Override
  protected String getObjectType()
  {
    return "USER";
  }

  /**
   * Appends the USER, SESSION and SYSTEM GRANT results, in that order, to a new list owned by this
   * method. Rows repeated across queries are kept. A CCCException or SQLException from any query
   * propagates, so no partial list is returned.
   */
  @Override
  protected List<StatementAuditOptions> getStatementAuditOptions(Connection connection) throws CCCException, SQLException
  {
    List < StatementAuditOptions > statementAuditings = new ArrayList < StatementAuditOptions > ();

    List < StatementAuditOptions > userAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "USER");
    for (int i = 0; i < userAuditings.size(); i++) {
      StatementAuditOptions statementAuditOptions = userAuditings.get(i);
      statementAuditings.add(statementAuditOptions);
    }
    List < StatementAuditOptions > sessionAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "SESSION");
    for (int i = 0; i < sessionAuditings.size(); i++) {
      StatementAuditOptions statementAuditOptions = sessionAuditings.get(i);
      statementAuditings.add(statementAuditOptions);
    }
    List < StatementAuditOptions > systemGrantAuditings = OracleDBObjectQuerier.getStatementAuditing(connection, "SYSTEM GRANT");
    for (int i = 0; i < systemGrantAuditings.size(); i++) {
      StatementAuditOptions statementAuditOptions = systemGrantAuditings.get(i);
      statementAuditings.add(statementAuditOptions);
    }

    return statementAuditings;
  }

  /**
   * Collects only USER and SESSION rows. Unlike the statement list, no SYSTEM GRANT query is made,
   * and the privilege check below has no grant branch.
   */
  @Override
  protected List<PrivilegeAuditOptions> getSysPrivilegeAuditOptions(Connection connection) throws CCCException, SQLException
  {
    List < PrivilegeAuditOptions > sysPrivilegeAuditings = new ArrayList < PrivilegeAuditOptions > ();

    List < PrivilegeAuditOptions > userAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "USER");
    for (int i = 0; i < userAuditings.size(); i++) {
      PrivilegeAuditOptions privilegeAuditOptions = userAuditings.get(i);
      sysPrivilegeAuditings.add(privilegeAuditOptions);
    }
    List < PrivilegeAuditOptions > sessionAuditings = OracleDBObjectQuerier.getPrivilegeAuditing(connection, "SESSION");
    for (int i = 0; i < sessionAuditings.size(); i ++) {
      PrivilegeAuditOptions privilegeAuditOptions = sessionAuditings.get(i);
      sysPrivilegeAuditings.add(privilegeAuditOptions);
    }
    return sysPrivilegeAuditings;
  }

  /**
   * Unmatched audit options add nothing; success and failure are tested independently.
   */
  @Override
  protected void checkStatementAuditOptions(StatementAuditOptions statementAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String auditOption = statementAuditOption.getAuditOption();
    String success = statementAuditOption.getSuccess();
    String failure = statementAuditOption.getFailure();

    // USER covers create, alter and drop, so three names are handed on for each outcome.
    if("USER".equals(auditOption)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
        checkAuditOptions("odb_alter_suc", observationTypes);
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
        checkAuditOptions("odb_alter_fail", observationTypes);
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }

    else if("CREATE SESSION".equals(auditOption)) {
      // Logoff is tied to the success side only; a failed session contributes just odb_logon_fail,
      // since no failing logoff name is used here.
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_logon_suc", observationTypes);
        checkAuditOptions("odb_logoff", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_logon_fail", observationTypes);
      }
    }

    else if("SYSTEM GRANT".equals(auditOption)) {
      // SYSTEM GRANT covers role grants and revokes as well as system-privilege grants and
      // revokes, giving four names per outcome.
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_grant_role_suc", observationTypes);
        checkAuditOptions("odb_revoke_role_suc", observationTypes);
        checkAuditOptions("odb_system_grant_suc", observationTypes);
        checkAuditOptions("odb_system_revoke_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_grant_role_fail", observationTypes);
        checkAuditOptions("odb_revoke_role_fail", observationTypes);
        checkAuditOptions("odb_system_grant_fail", observationTypes);
        checkAuditOptions("odb_system_revoke_fail", observationTypes);
      }
    }
  }

  /**
   * Each of CREATE, ALTER and DROP USER maps to its single verb; for example, DROP USER with
   * failure set passes only odb_drop_fail. Unmatched privileges add nothing.
   */
  @Override
  protected void checkSysPrivilegeAuditOptions(PrivilegeAuditOptions privilegeAuditOption, Set<String> observationTypes, String dbVersion)
  {
    String privilege = privilegeAuditOption.getPrivilege();
    String success = privilegeAuditOption.getSuccess();
    String failure = privilegeAuditOption.getFailure();

    if("CREATE USER".equals(privilege)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_create_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_create_fail", observationTypes);
      }
    }

    else if("ALTER USER".equals(privilege)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_alter_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_alter_fail", observationTypes);
      }
    }

    else if("DROP USER".equals(privilege)) {
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_drop_suc", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_drop_fail", observationTypes);
      }
    }

    else if("CREATE SESSION".equals(privilege)) {
      // Mirrors the CREATE SESSION statement mapping, so either a statement row or a privilege row
      // can supply the logon and logoff names.
      if(isSuccessfulAuditOptionSet(success, dbVersion)) {
        checkAuditOptions("odb_logon_suc", observationTypes);
        checkAuditOptions("odb_logoff", observationTypes);
      }
      if(isUnsuccessfulAuditOptionSet(failure, dbVersion)) {
        checkAuditOptions("odb_logon_fail", observationTypes);
      }
    }
  }
}
