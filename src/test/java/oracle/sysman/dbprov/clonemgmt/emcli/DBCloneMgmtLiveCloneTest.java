/*
 * Runs the clone verb with -print_properties for a LIVE clone of sales and checks three of the
 * printed properties. The property is cleared and the Host closed in finally.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The clone verb prints the properties of a live clone of a repository's database (sample: example/sdk-jobs.sql). */
class DBCloneMgmtLiveCloneTest
{
  @Test
  void theLiveClonesPropertiesComeFromTheSourceDatabaseAndItsHost() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-createFullClone -target_name=sales -target_type=oracle_database -clone_type=LIVE -print_properties",
                               "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      // Only the prefix is fixed; the rest of the display name is not asserted, so it may vary
      // from run to run.
      assertTrue(printed.contains("\nDB_DISPLAY_NAME=SALES_Clone1-"), printed);
      // The blank line after GLOBAL_DB_NAME is part of the expected layout.
      assertTrue(printed.contains("\nGLOBAL_DB_NAME=SCLONE1\n\n"), printed);
      assertTrue(printed.contains("\nDEGREE_OF_PARALLELISM=16\n"), printed);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
