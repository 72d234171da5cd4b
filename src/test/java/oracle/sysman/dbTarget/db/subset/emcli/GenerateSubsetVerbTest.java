package oracle.sysman.dbTarget.db.subset.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
    System.setProperty("console.repos.data", "example/db-change-subset-list.sql");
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
}
