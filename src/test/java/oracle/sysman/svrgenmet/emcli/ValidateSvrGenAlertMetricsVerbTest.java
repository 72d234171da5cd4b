/*
 * Exercises the verb's argument checks against one repository per test, loaded from
 * example/db-targets-services.sql in open(). The data property is set only around the first
 * host.repository() call. run() builds the verb directly on that repository and returns the return
 * code and the captured text as one string, code on the first line. Tests can then check both with
 * startsWith and contains. close() shuts the Host down after each test.
 */
package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * The emcli verb validate_server_generated_alerts: before it compares the thresholds of the
 * databases it checks the group or the name:type list the user gives against the repository
 * (sample: example/db-targets-services.sql).
 */
class ValidateSvrGenAlertMetricsVerbTest
{
  /**
   * Both the Host's stream and each stream made in run() write into this buffer.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("console.repos.data", "example/db-targets-services.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      // This first call is made while the property is set; the property is cleared right after.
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

  private String run(String options) throws SQLException
  {
    // reset drops text from earlier calls in the same test, so the result holds only this run's
    // output.
    out.reset();
    PrintStream o = new PrintStream(out, true, StandardCharsets.UTF_8);
    // The verb's output and error streams are both o, so messages from either appear in the order
    // they were written.
    int rc = new ValidateSvrGenAlertMetricsVerb(host.repository(), "sysman").execute(new Command(options), o, o);
    // For example, return code 223 with a syntax message gives '223\nError: invalid command
    // syntax, ...'.
    return rc + "\n" + out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheVerbAndAnUnknownGroupIsNamed() throws Exception
  {
    Object rc = host.run("verb", ValidateSvrGenAlertMetricsVerb.class.getName(), "execute", "@repos", "sysman", "-group=nosuch", "@out", "@err");
    // rc is an Object, so this compares with a boxed Integer 1 and passes only if the verb
    // returned an Integer.
    assertEquals(1, rc);
    // endsWith requires the group message to be the last line printed.
    assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("Group does not exist [groupName=nosuch]\n"), out.toString(StandardCharsets.UTF_8));
  }

  @Test
  void eachTargetOfTheListIsCheckedForItsTypeAndExistence() throws Exception
  {
    // Five ';'-separated entries: a host-typed pair, an unknown database, two names with no type,
    // and one valid pair.
    String result = run("-targets=x:host;nosuch:oracle_database;hr.example.com;fin;sales.example.com:oracle_database");
    assertTrue(result.contains("invalid target [name=x, type=host]"), result);
    assertTrue(result.contains("target [name=nosuch, type=oracle_database] does not exist"), result);
    // a name without its type is named as missing its type (or as a bad pair when it holds a type)
    assertTrue(result.contains("No valid target type was found for target [name=hr.example.com]"), result);
    assertTrue(result.contains("No valid target type was found for target [name=fin]"), result);
    // The valid pair must produce neither error.
    assertTrue(!result.contains("[name=sales.example.com, type=oracle_database] does not exist")
               && !result.contains("invalid target [name=sales.example.com"), result);
    // A type that only begins with rac_database is still reported as invalid.
    assertTrue(run("-targets=sales:rac_database_x").contains("invalid target [name=sales, type=rac_database_x]"));
    // Unlike fin, prod_rac_database contains a type name, so it gets the combination message.
    assertTrue(run("-targets=prod_rac_database").contains("Invalid target name and type combination check near (prod_rac_database)"));
  }

  @Test
  void theGroupAndTheListAreExclusive() throws Exception
  {
    String result = run("-group=prod_dbs -targets=sales.example.com:oracle_database");
    // Return code 223 covers every syntax error here: both options given, no options at all, and
    // an empty -targets value.
    assertTrue(result.startsWith("223\nError: invalid command syntax, please provide either target_names list and target type, or a group name"), result);
    // An empty option string prints the usage text, which begins with a space.
    assertTrue(run("").startsWith("223\n emcli validate_server_generated_alerts"));
    assertTrue(run("-targets=").startsWith("223\nThe option -targets needs a value."));
  }
}
