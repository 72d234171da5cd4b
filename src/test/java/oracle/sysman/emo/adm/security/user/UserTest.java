/*
 * Checks the statements the host writes for a user read from the sample dictionary: the CREATE
 * USER with its profile, tablespaces, quotas and lock state, then its grants, its default roles
 * and its proxy. The user bean's getDefinitionSQLs returns them as one list.
 */
package oracle.sysman.emo.adm.security.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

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
    // The property names the sample data and must be set before the host is built.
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
    // The password is never read back; a fixed mask is written in its place. The list ends with an
    // empty string, which the comparison requires.
    assertEquals(List.of("CREATE USER \"SCOTT\"  PROFILE \"APP_USERS\" IDENTIFIED BY \"*******\" DEFAULT TABLESPACE \"USERS\""
                         // an unlimited quota stays unlimited, a limited one is written in kilobytes
                         + " TEMPORARY TABLESPACE \"TEMP\" QUOTA UNLIMITED ON \"DATA\" QUOTA 5120 K ON \"USERS\" ACCOUNT LOCK",
                         "GRANT CREATE TABLE TO \"SCOTT\"", "GRANT \"CONNECT\" TO \"SCOTT\"", "GRANT \"REPORTING\" TO \"SCOTT\"",
                         // a role granted but not by default
                         "ALTER USER \"SCOTT\" DEFAULT ROLE ALL EXCEPT REPORTING", " ALTER user \"SCOTT\" GRANT CONNECT THROUGH \"APP_SERVER\"", ""),
                 host.run("bean", User.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=SCOTT"));
  }
}
