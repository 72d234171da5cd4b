/*
 * Checks the upgrade verb's option checks and the messages they print. No data property is set, so
 * the repository knows no sales target and every run ends with INVALID_TARGET; the tests look at
 * what is printed before that. The out and err buffers are shared by all the runs in a test, and
 * text() empties a buffer after reading it.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.Test;

/** The emcli verb that submits a database upgrade: its checks of the options. */
class SubmitDBUpgradeJobVerbTest
{
  /**
   * This string lacks -dbTargetType, which each test appends; the trailing space separates the
   * options.
   */
  private static final String SALES = "-dbTargetName=sales -newOracleHome=/u01/app/oracle/product/19c -hostCreds=HOST_SALES -sysdbaCreds=SYS_SALES ";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  /**
   * Reads the buffer trimmed and resets it, so the next read sees only new output.
   */
  private String text(ByteArrayOutputStream stream)
  {
    String text = stream.toString(StandardCharsets.UTF_8).trim();
    stream.reset();
    return text;
  }

  @Test
  void hostRunsTheVerbAndOnlyDatabasesCanBeUpgraded() throws Exception
  {
    PrintStream before = System.err;
    // Through the Host, the error text is checked on System.err, so that stream is redirected here
    // and put back in the finally block.
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      Object rc = host.run("verb", SubmitDBUpgradeJobVerb.class.getName(), "execute", "@repos", "sysman",
                           SALES + "-dbTargetType=host", "@out", "@err");
      assertEquals(SubmitDBUpgradeJobVerb.INVALID_TARGET, rc);
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
    // Only the last line is compared, since other lines may come before it.
    assertEquals("Invalid database target type.", text(err).lines().reduce((a, b) -> b).get());
  }

  private int run(String options) throws Exception
  {
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The verb is built directly with the repository connection and sysman, and Command parses
      // the option string.
      return new SubmitDBUpgradeJobVerb(host.repository(), "sysman").execute(new Command(options),
                                                                            new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                            new PrintStream(err, true, StandardCharsets.UTF_8));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aSingleInstanceWithoutListenersIsWarnedUnlessItIsOnlyPrechecked() throws Exception
  {
    // the warning comes first; then the database is looked up, and the repository knows no "sales"
    assertEquals(SubmitDBUpgradeJobVerb.INVALID_TARGET, run(SALES + "-dbTargetType=oracle_database"));
    assertEquals("No listener was specified, Enterprise Manager may not be able to monitor the database after upgrade.\n"
                 + "Invalid database target.\nUpgrade Job Exception: The target sales:oracle_database does not exist", text(err));

    // With -precheck=only, the listener warning is not printed.
    assertEquals(SubmitDBUpgradeJobVerb.INVALID_TARGET, run(SALES + "-dbTargetType=oracle_database -precheck=only"));
    assertEquals("Invalid database target.\nUpgrade Job Exception: The target sales:oracle_database does not exist", text(err));
  }

  @Test
  void theListenersOfAClusterDatabaseAreIgnored() throws Exception
  {
    assertEquals(SubmitDBUpgradeJobVerb.INVALID_TARGET, run(SALES + "-dbTargetType=rac_database -listeners=LISTENER"));
    // For a cluster database the listener notice goes to out, not err.
    assertEquals("Listener parameter is not applicable for this job, it will be ignored.", text(out));
    assertEquals("Invalid database target.\nUpgrade Job Exception: The target sales:rac_database does not exist", text(err));
  }
}
