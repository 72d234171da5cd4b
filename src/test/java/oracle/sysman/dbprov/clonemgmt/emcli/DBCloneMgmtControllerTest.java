/*
 * Drives the clone management verb through a new Host for each call and checks its exit code and
 * what it writes to System.err. That stream is redirected into a buffer before each test and
 * restored afterwards. Every call uses the same repository sample. When one call fails for several
 * reasons, the errors come out numbered, so the tests check that all of them are listed and not
 * just the first.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DBCloneMgmtControllerTest
{
  /**
   * Captured when JUnit creates the test instance, which happens before captureErrors replaces
   * System.err.
   */
  private final PrintStream stderr = System.err;
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  @BeforeEach
  void captureErrors()
  {
    System.setProperty("console.repos.data", "example/prov-clone.sql");
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
  }

  @AfterEach
  void restore()
  {
    System.setErr(stderr);
    System.clearProperty("console.repos.data");
  }

  /** emcli db_clone_management with the given arguments, as the server runs the verb; returns its exit code. */
  private Object verb(String arguments) throws Exception
  {
    err.reset();
    // The verb's standard output goes to a buffer that is never read; only System.err is checked.
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      // The exit code comes back as Object. assertEquals(1, ...) boxes 1 to Integer, so it passes
      // only if the code is an Integer.
      return host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null", arguments, "@out", "@err");
    }
    finally
    {
      host.close();
    }
  }

  private String errors()
  {
    return err.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheVerbWhichChecksTheCloneSourceAgainstTheRepository() throws Exception
  {
    // The unknown target "hr" and the bad clone type are both reported, numbered 1 and 2.
    assertEquals(1, verb("-createFullClone -target_name=hr -target_type=oracle_database -clone_type=FAST -print_properties"));
    assertTrue(errors().contains("1. Error: No such target \"hr\" of type \"oracle_database\" monitored by Enterprise Manager."), errors());
    assertTrue(errors().contains("2. Error: Invalid -clone_type. Possible values - <LIVE | POINT_IN_TIME>."), errors());

    // With sales known, only the clone-type error is left, and it is printed with a tab directly
    // before "Error:" instead of a number.
    assertEquals(1, verb("-createFullClone -target_name=sales -target_type=oracle_database -clone_type=FAST -print_properties"));
    assertFalse(errors().contains("No such target"), errors());
    assertTrue(errors().contains("\tError: Invalid -clone_type."), errors());
  }

  @Test
  void everyMissingOptionOfTheSubVerbIsListed() throws Exception
  {
    // With no options at all, at least four missing options are listed; the first and fourth are
    // checked.
    assertEquals(1, verb("-createFullClone"));
    assertTrue(errors().contains("1. Syntax Error: -target_name mandatory."), errors());
    assertTrue(errors().contains("4. Syntax Error: -input_file mandatory."), errors());

    // Every other option is valid here, so the refusal comes from host as the target type alone.
    assertEquals(1, verb("-createFullClone -target_name=sales -target_type=host -clone_type=LIVE -print_properties"));
    assertTrue(errors().contains("Invalid -target_type"), errors());
  }

  @Test
  void anUnknownOptionOrNoSubVerbIsRefused() throws Exception
  {
    // An unknown option is refused even on a sub-verb with no other checks.
    assertEquals(1, verb("-listClones -bogus"));
    assertTrue(errors().contains("Unrecognized option -bogus."), errors());

    // Options without a sub-verb produce the usage text and exit code 1.
    assertEquals(1, verb("-target_name=sales"));
    assertTrue(errors().contains("Usage: emcli db_clone_management <command> <options>"), errors());
  }
}
