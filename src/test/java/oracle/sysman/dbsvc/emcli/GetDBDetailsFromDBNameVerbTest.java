/*
 * Tests the verb that finds a database target by name and prints it with its database system,
 * against the repository the host builds from the example SQL file. Each test gets its own Host,
 * whose repository is opened in setup and closed afterwards. The run helper calls the verb
 * directly and folds the exit code and the combined stdout and stderr into one string, so a single
 * assertion checks both. The second test deletes an association row to show which target is
 * reported once the cluster database no longer qualifies.
 */
package oracle.sysman.dbsvc.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb that finds a database target by its database name together with the database
 * system that relies on it (sample: example/db-targets-services.sql).
 */
class GetDBDetailsFromDBNameVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws SQLException
  {
    // The data file is named only while setup runs; clearing it in finally keeps it from reaching
    // later tests even when opening the host fails.
    System.setProperty("console.repos.data", "example/db-targets-services.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      // Opening the repository here makes a bad data file fail setup rather than the first test.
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
    // Both buffers are reset so each call sees only its own output; out is also the stream the
    // Host was built with.
    out.reset();
    err.reset();
    int rc = new GetDBDetailsFromDBNameVerb(host.repository(), "sysman").execute(new Command(options),
                                                                               new PrintStream(out, true, StandardCharsets.UTF_8),
                                                                               new PrintStream(err, true, StandardCharsets.UTF_8));
    // Output such as "223 The option -db_unique_name is required." is joined to the code by one
    // space and trimmed, so it does not matter whether the verb wrote to stdout or stderr.
    return rc + " " + (out.toString(StandardCharsets.UTF_8) + err.toString(StandardCharsets.UTF_8)).trim();
  }

  @Test
  void hostRunsTheVerbAndItPrintsTheDatabaseAndItsSystem() throws Exception
  {
    // The "@repos", "@out" and "@err" arguments are filled in by the host, so the verb's printed
    // line lands in this test's out buffer.
    Object rc = host.run("verb", GetDBDetailsFromDBNameVerb.class.getName(), "execute", "@repos", "sysman", "-db_unique_name=sales", "@out", "@err");
    assertEquals(0, rc);
    assertEquals("sales.example.com:oracle_database:sales_sys:Europe/Berlin", out.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void theClusterDatabaseIsPreferredToItsInstance() throws Exception
  {
    // HR is the name of the cluster database and of its instance, both in the system hr_sys
    assertEquals("0 hr.example.com:rac_database:hr_sys:America/New_York", run("-db_unique_name=hr"));
    try (Statement s = host.repository().createStatement())
    {
      // With the cluster database's instance association for the destination GUID D2 removed, the
      // same name now resolves to the instance hr_hr1 in the same system.
      s.executeUpdate("DELETE FROM GC$ASSOC_INSTANCES WHERE DEST_ME_GUID = HEXTORAW('D2')");
    }
    assertEquals("0 hr_hr1:oracle_database:hr_sys:America/New_York", run("-db_unique_name=HR"));
  }

  @Test
  void aDatabaseWithoutCompleteSystemDetailsIsNotFound() throws Exception
  {
    // fin_sys has no time zone
    assertEquals("-1 Couldn't find matching DB System", run("-db_unique_name=fin"));
    // A name with no target at all gives the same -1 message as a database whose system lacks
    // details.
    assertEquals("-1 Couldn't find matching DB System", run("-db_unique_name=nosuch"));
    // Empty options fail before any lookup, with a different code (223) and a message naming the
    // missing option.
    assertEquals("223 The option -db_unique_name is required.", run(""));
  }
}
