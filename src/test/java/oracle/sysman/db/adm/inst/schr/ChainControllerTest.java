package oracle.sysman.db.adm.inst.schr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The create chain page (sample: example/adm-pages.sql). */
class ChainControllerTest
{
  @Test
  void deletingEveryStepKeepsTheStepsTableOnItsFirstPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String delete = "?event=deleteStep&target=sales&type=oracle_database&stepsTable:selected=0";
    try
    {
      // a new chain has 5 blank step rows; all 5 are deleted
      host.run("page", ChainController.class.getName(), "?event=create&target=sales&type=oracle_database",
               delete, delete, delete, delete, delete, "stepsBean.length", "stepsBean.startIndex", "stepsBean.selectedIndex");
      assertEquals("database/instance/scheduler/chnGeneral\n0\n1\n0\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
