package oracle.sysman.emo.adm.security.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A user's definition read from the target's dictionary (sample: example/adm-users.sql). */
class UserTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-users.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheUserWithQuotasRolesAndProxy() throws Exception
  {
    assertEquals(List.of("CREATE USER \"SCOTT\"  PROFILE \"APP_USERS\" IDENTIFIED BY \"*******\" DEFAULT TABLESPACE \"USERS\""
                         // an unlimited quota stays unlimited, a limited one is written in kilobytes
                         + " TEMPORARY TABLESPACE \"TEMP\" QUOTA UNLIMITED ON \"DATA\" QUOTA 5120 K ON \"USERS\" ACCOUNT LOCK",
                         "GRANT CREATE TABLE TO \"SCOTT\"", "GRANT \"CONNECT\" TO \"SCOTT\"", "GRANT \"REPORTING\" TO \"SCOTT\"",
                         // a role granted but not by default
                         "ALTER USER \"SCOTT\" DEFAULT ROLE ALL EXCEPT REPORTING", " ALTER user \"SCOTT\" GRANT CONNECT THROUGH \"APP_SERVER\"", ""),
                 host.run("bean", User.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=SCOTT"));
  }

  @Test
  void aGlobalUsersDistinguishedNameKeepsItsApostrophe() throws Exception
  {
    execute("CREATE SCHEMA OBRIEN",
            "INSERT INTO DBA_USER_ACCOUNTS (USERNAME, USER_ID, PASSWORD, ACCOUNT_STATUS, DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE, PROFILE, EXTERNAL_NAME, AUTHENTICATION_TYPE, COMMON)"
            + " VALUES ('OBRIEN', 112, 'GLOBAL', 'OPEN', 'USERS', 'TEMP', 'DEFAULT', 'cn=O''Brien,o=acme', 'GLOBAL', 'NO')");
    Object sqls = host.run("bean", User.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=OBRIEN");
    assertTrue(((List<?>) sqls).get(0).toString().contains(" IDENTIFIED GLOBALLY AS 'cn=O''Brien,o=acme'"), sqls.toString());
  }

  @Test
  void aVerifyFunctionOfTheDefaultProfileAppliesToItsUsers() throws Exception
  {
    // APP_SERVER has the DEFAULT profile; the session holds no ALTER USER
    execute("INSERT INTO DBA_PROFILES (PROFILE, RESOURCE_NAME, RESOURCE_TYPE, LIMIT) VALUES ('DEFAULT', 'PASSWORD_VERIFY_FUNCTION', 'PASSWORD', 'ORA12C_VERIFY_FUNCTION')");
    assertEquals("0", host.run("bean", User.class.getName(), "initialize,getPasswordverifyType", "EMConnection=@repos", "name=APP_SERVER"));
  }

  @Test
  void theConfirmationMustMatchThePasswordInCase()
  {
    User user = new User();
    user.setLocale(Locale.ENGLISH);
    user.setName("SCOTT");
    user.setPassword("Tiger42");
    user.setConfirmPassword("tiger42");
    Hashtable errors = new Hashtable();
    user.validate(errors);
    assertTrue(errors.containsKey("secretConfirmPassword"), errors.toString());
  }

  @Test
  void mergedProxyForUsersAreListedOnce() throws Exception
  {
    User user = new User();
    user.setEMConnection((EMConnection) host.repository());
    user.setName("APP_SERVER");
    // APP_SERVER may proxy for SCOTT
    ProxyForUsersTableDS table = new ProxyForUsersTableDS(user, false);
    ProxyUsersItemList added = new ProxyUsersItemList();
    for (String name : List.of("ADAMS", "BLAKE", "SCOTT"))
      added.add(new ProxyUserItem(name));
    table.setProxyUsers(added);
    assertEquals(List.of("ADAMS", "BLAKE", "SCOTT"), List.of(table.getDataAt(0, 0), table.getDataAt(1, 0), table.getDataAt(2, 0)));
    assertEquals(3, table.getRowCount());
  }

  private void execute(String... sqls) throws Exception
  {
    Connection conn = (EMConnection) host.repository();
    try (Statement stmt = conn.createStatement())
    {
      for (String sql : sqls)
        stmt.executeUpdate(sql);
    }
  }
}
