/*
 * Checks how ExecuteCmdVerb refuses bad commands, by the code it returns and the message it writes
 * to System.err. Each test gets a fresh host whose repository holds one database target, hr, and
 * one host target. System.err is swapped for a buffer before the host is built and put back in
 * close(). run() passes the command to the verb through the host's "verb" mode as sysman.
 */
package oracle.sysman.db.adm.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExecuteCmdVerbTest
{
  /**
   * The real System.err is kept here so that close() can put it back after each test.
   */
  private final PrintStream stderr = System.err;
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void repository() throws Exception
  {
    // This redirect must come before the verb runs, or its error lines would not land in err.
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    // hr is the only database, so sales triggers the missing-target error and db1.example.com
    // triggers the target-type error.
    host.repository().createStatement().execute("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES ('G1', 'hr', 'oracle_database', 'hr'), "
                                                 + "('G2', 'db1.example.com', 'host', 'db1.example.com')");
  }

  @AfterEach
  void close() throws Exception
  {
    System.setErr(stderr);
    host.close();
  }

  @Test
  void hostRefusesATargetTheRepositoryDoesNotHave() throws Exception
  {
    // A list holding one known and one unknown target is refused as a whole with code 3, and the
    // message names only the missing target.
    assertEquals(3, run("-sql=\"select 1 from dual\" -targets=\"hr:oracle_database;sales:oracle_database\""));
    assertEquals("Error: Target(s) \"sales\" does not exist\n", err.toString(StandardCharsets.UTF_8));
  }

  @Test
  void onlyDatabaseOrAsmTargetsAndTheirCredentialSetsAreTaken() throws Exception
  {
    assertEquals(3, run("-sql=\"select 1 from dual\" -targets=db1.example.com:host"));
    assertEquals("Only Database targets, groups containing databases, Automatic Storage Management (ASM) targets or groups "
                 + "containing ASM can be specified with \"execute_sql\" command.\n", err.toString(StandardCharsets.UTF_8));

    // The buffer is cleared so that the next assertion sees only the second command's message.
    err.reset();
    // An unknown credential set name gives code 5, which is distinct from the 3 returned for
    // target errors.
    assertEquals(5, run("-sql=\"select 1 from dual\" -targets=hr:oracle_database -credential_set_name=MyCreds"));
    assertEquals("Invalid credential set name. Refer to help for \"execute_sql\" for valid credential set names.",
                 err.toString(StandardCharsets.UTF_8).trim());
  }

  private int run(String command) throws Exception
  {
    // The result is cast to Integer, so the verb's return code must come back boxed.
    return (Integer) host.run("verb", ExecuteCmdVerb.class.getName(), "execute", "@repos", "sysman", "null", command, "@out", "@err");
  }
}
