/*
 * Calls the capture service's SQL builder through Host and compares the statement text it returns.
 * Each call passes a target name, a target type and a comma-separated list of key=value fields.
 * The Host field is initialised per test instance and closed after each test, so each test gets
 * its own Host.
 */
package oracle.sysman.db.pa.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Privilege analysis: the statement that creates a capture, as its page shows it (the service of the capture's target). */
class PolicyServiceTest
{
  /**
   * Output goes to a buffer that is never read; only the values run returns are checked.
   */
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aRoleCaptureIsCreatedWithItsRoles() throws Exception
  {
    assertEquals("BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => 'HR_CAPTURE' , description => 'HR role use' , type        => 2 , "
                 + "roles       => '\"HR_ROLE\"' );END; ",
                 host.run("call", PolicyService.class.getName(), "getSQLForCreatePolicy", "sales", "oracle_database",
                          "name=HR_CAPTURE,description=HR role use,type=ROLE,rolesString=HR_ROLE"));
  }

  @Test
  void aCaptureWithoutATypeHasNoStatement() throws Exception
  {
    // Without a type= field the builder returns the empty string instead of a statement.
    assertEquals("", host.run("call", PolicyService.class.getName(), "getSQLForCreatePolicy", "sales", "oracle_database",
                              "name=HR_CAPTURE,description=HR role use"));
  }
}
