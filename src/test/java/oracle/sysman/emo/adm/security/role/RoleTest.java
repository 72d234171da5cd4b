package oracle.sysman.emo.adm.security.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A role's definition read from the target's dictionary (sample: example/adm-roles.sql). */
class RoleTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-roles.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheRoleWithItsSystemObjectColumnAndRoleGrants() throws Exception
  {
    assertEquals(List.of("CREATE ROLE \"APP_READER\"  NOT IDENTIFIED", "GRANT CREATE SESSION TO \"APP_READER\"",
                         "GRANT SELECT ANY DICTIONARY TO \"APP_READER\" WITH ADMIN OPTION",
                         "GRANT SELECT ON  \"HR\".\"EMPLOYEES\" TO \"APP_READER\"",
                         "GRANT UPDATE (SALARY) ON \"HR\".\"EMPLOYEES\" TO \"APP_READER\"", "GRANT \"REPORTING\" TO \"APP_READER\""),
                 host.run("bean", Role.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=APP_READER"));
  }

  @Test
  void aPluggableDatabasesRoleKeepsItsObjectGrants() throws Exception
  {
    // In a pluggable database each grant says whether it is common.
    try (Statement s = host.repository().createStatement())
    {
      for (String grants : List.of("DBA_ROLE_PRIVS", "DBA_SYS_PRIVS", "DBA_TAB_PRIVS", "DBA_COL_PRIVS"))
        s.execute("UPDATE " + grants + " SET COMMON = 'NO'");
    }
    assertEquals(List.of("CREATE ROLE \"APP_READER\"  NOT IDENTIFIED", "GRANT CREATE SESSION TO \"APP_READER\"",
                         "GRANT SELECT ANY DICTIONARY TO \"APP_READER\" WITH ADMIN OPTION",
                         "GRANT SELECT ON  \"HR\".\"EMPLOYEES\" TO \"APP_READER\"",
                         "GRANT UPDATE (SALARY) ON \"HR\".\"EMPLOYEES\" TO \"APP_READER\"", "GRANT \"REPORTING\" TO \"APP_READER\""),
                 host.run("bean", Role.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=APP_READER", "CDBTarget=true"));
  }

  @Test
  void aRoleTheDictionaryDoesNotHoldHasNoGrants() throws Exception
  {
    assertEquals(List.of("CREATE ROLE \"APP_READERS\"  NOT IDENTIFIED"),
                 host.run("bean", Role.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=APP_READERS"));
  }

  @Test
  void changingOnlyTheDistinguishedNameOfAGlobalRoleAltersIt()
  {
    Role role = new Role();
    role.setEditMode();
    RoleAttributes original = (RoleAttributes) role.getOriginalAttributes();
    RoleAttributes current = (RoleAttributes) role.getCurrentAttributes();
    original.name = current.name = "HR_GLOBAL";
    original.authenticationType = current.authenticationType = RoleAttributes.GLOBAL;
    original.dnName = "cn=hr,o=example";
    role.setDnName("cn=hr-admins,o=example");
    assertEquals(List.of("ALTER ROLE \"HR_GLOBAL\"  IDENTIFIED GLOBALLY AS 'cn=hr-admins,o=example'"), role.getSqlList());
  }

  @Test
  void aRevokeEndsWithTheLastRemovedGranteeWhenALaterOneStays()
  {
    GranteeRole grantee = new GranteeRole("REPORTING");
    grantee.revokeRoleItem(removed("SCOTT"));
    grantee.revokeRoleItem(new RoleItem("HR", true, false));
    grantee.modifiedRoles = new RoleItemList();
    grantee.modifiedRoles.add(removed("APP_READER"));
    grantee.modifiedRoles.add(new RoleItem("AUDITOR", true, false));
    assertEquals(List.of("REVOKE \"REPORTING\" FROM \"SCOTT\"", "REVOKE \"REPORTING\" FROM \"APP_READER\""),
                 GranteeRoleSQLGenerator.getInstance().getEditSQLs(grantee));
  }

  @Test
  void theRolesHoldingTheRoleAreReadAgainAfterAFailedRead() throws Exception
  {
    GranteeRole grantee = new GranteeRole("REPORTING");
    grantee.setEMConnection(lostConnection());
    assertThrows(AdminObjectException.class, grantee::getGrantedRoles);
    grantee.setEMConnection((EMConnection) host.repository());
    List<String> names = new ArrayList<>();
    for (Object role : grantee.getGrantedRoles())
      names.add(((RoleItem) role).name);
    assertEquals(List.of("APP_READER"), names);
  }

  @Test
  void aFailedReadOfAUsersOtherDefaultRolesGivesNoDefaultRoleStatement()
  {
    GranteeRole grantee = new GranteeRole("REPORTING");
    grantee.setEMConnection(lostConnection());
    grantee.originaluserlist = new RoleItemList();
    grantee.originaluserlist.add(new RoleItem("SCOTT", true, false));
    grantee.grantRoleItem(new RoleItem("SCOTT", false, false));
    assertThrows(RuntimeException.class, () -> GranteeRoleSQLGenerator.getInstance().getEditSQLs(grantee));
  }

  @Test
  void postingALastPageOfFewerRowsThanThePageSizeKeepsItsSelection() throws Exception
  {
    GranteeRole grantee = new GranteeRole("REPORTING");
    grantee.setEMConnection((EMConnection) host.repository());
    GranteeroleTableDS table = new GranteeroleTableDS(grantee);
    table.setSelectedRows(post(Map.of("roles:length", "10", "roles:selected", "0")), "roles");
    assertEquals(List.of(Map.of("selected", true)), table.getSelection());
  }

  private static RoleItem removed(String name)
  {
    RoleItem item = new RoleItem(name, true, false);
    item.tobeDeleted = true;
    return item;
  }

  private static HttpServletRequest post(Map<String, String> parameters)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
      (proxy, method, args) -> method.getName().equals("getParameterNames") ? Collections.enumeration(parameters.keySet())
                             : method.getName().equals("getParameter") ? parameters.get(args[0]) : null);
  }

  /** A connection to the target that was lost: every statement fails. */
  private static EMConnection lostConnection()
  {
    return (EMConnection) Proxy.newProxyInstance(EMConnection.class.getClassLoader(), new Class<?>[] {EMConnection.class},
                                                 (proxy, method, args) -> { throw new SQLException("Closed Connection"); });
  }
}
