/*
 * Calls AddDBPluginTargetVerb once through Host and otherwise directly through run. run builds a
 * new verb on the repository connection for user sysman, parses the option string into a Command
 * and writes into the test's out and err buffers. sampleHost sets the sample script only while it
 * builds the Host and opens its repository. errors hands back the error text so far, trimmed, and
 * empties the buffer so the next check sees only newer messages.
 */
package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb that adds a database target: it checks the type and compares the properties given
 * with the type's property definitions in the repository (sample: example/util-config.sql).
 */
class AddDBPluginTargetVerbTest
{
  /**
   * Ends in a space so the type and properties options can be appended.
   */
  private static final String SALES = "-name=sales -host=db01.example.com ";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;

  private Host sampleHost() throws SQLException
  {
    System.setProperty("console.repos.data", "example/util-config.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      // Opened here, while the property still names the sample, because the finally block clears
      // it right after.
      host.repository();
      return host;
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    // A test that fails before sampleHost assigns the field leaves it null.
    if (host != null)
      host.close();
  }

  private String errors()
  {
    String text = err.toString(StandardCharsets.UTF_8).trim();
    err.reset();
    return text;
  }

  private int run(String options) throws SQLException
  {
    return new AddDBPluginTargetVerb(host.repository(), "sysman").execute(new Command(options),
                                                                         new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                         new PrintStream(err, true, StandardCharsets.UTF_8));
  }

  @Test
  void hostRunsTheVerbAndItNamesTheRequiredPropertiesNotGiven() throws Exception
  {
    PrintStream before = System.err;
    // The Host run writes its errors to System.err, so they are sent to the same buffer that
    // errors reads.
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    try
    {
      Object rc = sampleHost().run("verb", AddDBPluginTargetVerb.class.getName(), "execute", "@repos", "sysman",
                                   SALES + "-type=oracle_database -properties=MachineName:db01.example.com;Port:1521",
                                   "@out", "@err");
      // 7 is the code for missing required properties, as in the next test.
      assertEquals(7, rc);
    }
    finally
    {
      System.setErr(before);
    }
    // Only the last line is compared, reached by reducing the lines to the final one.
    assertEquals("Error: Required properties are missing: SID, OracleHome", errors().lines().reduce((a, b) -> b).get());
  }

  @Test
  void onlyTheCurrentDefinitionsRequiredOfTheUserCountAndNamesMatchExactly() throws Exception
  {
    sampleHost();
    // ListenerName is required only by the older definitions; Protocol defaults to TCP; credentials,
    // computed and orcl_ properties are not the user's to give
    assertEquals(7, run(SALES + "-type=oracle_database -properties=MachineName:db01;Port:1521;sid:sales;OracleHome:/u01/db"));
    // sid in lower case doesn't count as SID, and ListenerName isn't asked for.
    assertEquals("Error: Required properties are missing: SID", errors());

    try (Statement s = host.repository().createStatement())
    {
      // After this update ListenerName's definition counts among the current ones, so it is
      // demanded too.
      s.executeUpdate("UPDATE MGMT_TARGET_PROP_DEFS SET TYPE_META_VER = '1.3' WHERE PROPERTY_NAME = 'ListenerName'");
    }
    assertEquals(7, run(SALES + "-type=oracle_database -properties=MachineName:db01;Port:1521;SID:sales;OracleHome:/u01/db"));
    assertEquals("Error: Required properties are missing: ListenerName", errors());
  }

  @Test
  void aTypeTheVerbDoesNotHandleOrAComposedTypeIsRefused() throws Exception
  {
    sampleHost();
    // 1 is the code for a type the verb refuses.
    assertEquals(1, run(SALES + "-type=oracle_db -properties=SID:sales"));
    assertEquals("Error: Target type specified is not applicable", errors());
    // rac_database is a type the verb knows, but the repository marks it as composed of others
    assertEquals(1, run(SALES + "-type=rac_database -properties=SID:sales"));
    assertEquals("Error: Target type specified is not applicable", errors());
  }
}
