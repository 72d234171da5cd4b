/*
 * Runs the clone verb's -listClones for sales against a sample with no clones, and checks the
 * start and end of the printed report.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.dbprov.clonemgmt.emcli.DBCloneMgmtController;

import org.junit.jupiter.api.Test;

/** The clone verb's list of the clones made from a database (sample: example/prov-clone.sql, no clones yet). */
class ListDbClonesVerbTest
{
  @Test
  void hostListsNoClonesOfADatabaseNoCloneWasMadeFrom() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-clone.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-listClones -target_name=sales -target_type=oracle_database", "@out", "@err"));
      // Trimming and turning \r\n into \n let startsWith and endsWith work whatever line separator
      // the verb prints.
      String printed = out.toString(StandardCharsets.UTF_8).trim().replace("\r\n", "\n");
      // the source database first, then the clones made from it
      assertTrue(printed.startsWith("SOURCE DATABASE:\n\tName: sales\n"), printed);
      // Both counts are 0, and the report ends with the no-clones message naming the source in
      // quotes.
      assertTrue(printed.endsWith("\nCLONES (Full Clone Pluggable Databases - 0), (Full Clones - 0):\nNo clones created from \"sales\"."), printed);
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
