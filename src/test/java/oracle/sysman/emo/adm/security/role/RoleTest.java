/*
 * Checks the statements the host writes for a role read from the sample dictionary. The role
 * bean's getDefinitionSQLs returns the CREATE ROLE first and then one GRANT for each privilege the
 * dictionary holds.
 */
package oracle.sysman.emo.adm.security.role;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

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
    // The property names the sample data and must be set before the host is built.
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
    // The grants come in this order: system privileges, object privileges, column privileges, then
    // granted roles; WITH ADMIN OPTION is appended where the dictionary records it.
    assertEquals(List.of("CREATE ROLE \"APP_READER\"  NOT IDENTIFIED", "GRANT CREATE SESSION TO \"APP_READER\"",
                         "GRANT SELECT ANY DICTIONARY TO \"APP_READER\" WITH ADMIN OPTION",
                         "GRANT SELECT ON  \"HR\".\"EMPLOYEES\" TO \"APP_READER\"",
                         "GRANT UPDATE (SALARY) ON \"HR\".\"EMPLOYEES\" TO \"APP_READER\"", "GRANT \"REPORTING\" TO \"APP_READER\""),
                 host.run("bean", Role.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=APP_READER"));
  }

  @Test
  void aRoleTheDictionaryDoesNotHoldHasNoGrants() throws Exception
  {
    // A name with no dictionary rows still gets a CREATE ROLE, but no grants follow.
    assertEquals(List.of("CREATE ROLE \"APP_READERS\"  NOT IDENTIFIED"),
                 host.run("bean", Role.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=APP_READERS"));
  }
}
