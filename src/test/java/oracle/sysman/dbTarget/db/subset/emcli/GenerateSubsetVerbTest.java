package oracle.sysman.dbTarget.db.subset.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * generate_subset reads the subset definition the user names (sample: example/db-change-subset-list.sql, definitions
 * HR_SMALL and HR_TEST of database hrdb) before it checks the definition's database.
 */
class GenerateSubsetVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  private Object generate(String subset) throws Exception
  {
    return generate(subset, "example/db-change-subset-list.sql");
  }

  private Object generate(String subset, String data) throws Exception
  {
    System.setProperty("console.repos.data", data);
    out.reset();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return host.run("verb", GenerateSubsetVerb.class.getName(), "execute", "SYSMAN", "@repos",
                      "-subset_name=" + subset + " -target_name=hrdb -target_type=oracle_database -subset_directory=DATA_PUMP_DIR"
                      + " -export_file_name=hr_small.dmp -db_cred_name=HR_DB -host_cred_name=HR_HOST -log_file_name=hr_small.log",
                      "@out", "@err");
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void theDefinitionIsReadThenItsDatabaseMustBeOneTheLicenceCovers() throws Exception
  {
    // HR_SMALL is found; the database must then be one of its ADM's databases whose masking and subsetting pack is
    // licensed, and the sample records neither
    assertEquals(4, generate("HR_SMALL"));
    assertEquals("Invalid target name type", out.toString(StandardCharsets.UTF_8).trim());
    assertEquals(4, generate("NOSUCH"));
    assertEquals("Invalid model name", out.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void onTheUsersRowsItConnectsToTheDatabaseAndReadsItsDirectory() throws Exception
  {
    // example/db-change-subset-generate.sql: hrdb licensed, its address, the credential HR_DB and its DATA_PUMP_DIR; the
    // login is a session of the repository database, where the directory's path is read; the execution is then recorded
    // with the repository's mgmt_global package, which H2 lacks
    assertEquals(4, generate("HR_SMALL", "example/db-change-subset-list.sql,example/db-change-subset-generate.sql"));
    assertTrue(out.toString(StandardCharsets.UTF_8).startsWith("Column \"MGMT_GLOBAL.SYSDATE_UTC\" not found"),
               out.toString(StandardCharsets.UTF_8));
  }
}
