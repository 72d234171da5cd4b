/*
 * Checks SubmitDGCreateStandbyVerb's validation of its options against the ha-dg sample
 * repository. Each test gets a fresh host whose repository is opened in open(), and run builds the
 * verb directly on that connection as user "sysman". Return codes seen here: 1 for syntax errors
 * and missing options, 6 for a source that is not a managed target. errors() reads and clears err,
 * so each check sees only the output of the call before it.
 */
package oracle.sysman.db.dg.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb that creates a standby database: its checks of the request against the repository's
 * targets (sample: example/ha-dg.sql) and of the listener choices, before any job is submitted.
 */
class SubmitDGCreateStandbyVerbTest
{
  /**
   * The four required options, with a trailing space so more options can be appended directly.
   * Tests also edit it with replace, e.g. "=sales" becomes "=hr".
   */
  private static final String SALES = "-source_db_target_name=sales -source_db_target_type=oracle_database"
                                      + " -dest_oracle_sid=salessb -spname=CreateStandby ";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws SQLException
  {
    // The repository is opened while the property is still set. Clearing it in finally keeps it
    // from leaking to other tests.
    System.setProperty("console.repos.data", "example/ha-dg.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
  }

  private String errors()
  {
    // Reading and then resetting makes each call return only the text written since the last call.
    String text = err.toString(StandardCharsets.UTF_8).trim();
    err.reset();
    return text;
  }

  private int run(String options) throws SQLException
  {
    return new SubmitDGCreateStandbyVerb(host.repository(), "sysman", null).execute(new Command(options),
                                                                                    new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                                    new PrintStream(err, true, StandardCharsets.UTF_8));
  }

  @Test
  void hostRunsTheVerbAndAListenerNameNeedsItsPort() throws Exception
  {
    // What host.run prints to System.err goes into err too. The original stream is restored in
    // finally even when the run throws.
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    try
    {
      Object rc = host.run("verb", SubmitDGCreateStandbyVerb.class.getName(), "execute", "@repos", "sysman", "null",
                           SALES + "-dest_listener_selection=DEST_DB_HOME -dest_listener_name=LISTENER", "@out", "@err");
      // A listener name without its port is a syntax error, code 1.
      assertEquals(1, rc);
    }
    finally
    {
      System.setErr(before);
    }
    // Only the last line of err is compared; reduce keeps the final element.
    assertEquals("Syntax Error: dest_listener_name and dest_listener_port must be specified together.",
                 errors().lines().reduce((a, b) -> b).get());
  }

  @Test
  void theSourceDatabaseMustBeATargetOfThatType() throws SQLException
  {
    // The source "hr" is not a target in the sample, which gives 6 and the message prefixed with
    // the name.
    assertEquals(6, run(SALES.replace("=sales", "=hr")));
    assertEquals("hr:[The specified target is not found in the target list managed by Oracle Enterprise Manager."
                 + " Please specify a target managed by Oracle Enterprise Manager.]", errors());
    // "sales" exists, but not as a rac_database, so the type must match too.
    assertEquals(6, run(SALES.replace("oracle_database", "rac_database")));
  }

  @Test
  void listenerOptionsMustFitTheListenerChosen() throws SQLException
  {
    // A port with no dest_listener_selection is rejected. The message names GRID_INFRA although no
    // selection was passed.
    assertEquals(1, run(SALES + "-dest_listener_port=1522"));
    assertEquals("Syntax Error: parameters dest_listener_name and dest_listener_port not valid for"
                 + " dest_listener_selection=GRID_INFRA.", errors());
    // gi_listener_host is refused when the selection is DEST_DB_HOME, even with a valid name and
    // port.
    assertEquals(1, run(SALES + "-dest_listener_selection=DEST_DB_HOME -dest_listener_name=LISTENER"
                        + " -dest_listener_port=1522 -gi_listener_host=db02"));
    assertEquals("Syntax Error: parameter gi_listener_host not valid for dest_listener_selection=DEST_DB_HOME.", errors());
  }

  @Test
  void theRequiredOptionsAreNamed() throws SQLException
  {
    // Each missing required option gets its own line, in the order type, SID, spname.
    assertEquals(1, run("-source_db_target_name=sales"));
    assertEquals("The option -source_db_target_type is required.\nThe option -dest_oracle_sid is required.\n"
                 + "The option -spname is required.", errors());
  }
}
