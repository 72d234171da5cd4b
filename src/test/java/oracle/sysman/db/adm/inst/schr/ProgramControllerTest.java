package oracle.sysman.db.adm.inst.schr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The scheduler program page (samples: example/adm-pages.sql, example/adm-emo-instance.sql: HR's PURGE_LOGS). */
class ProgramControllerTest
{
  @Test
  void aConfirmedDeleteDropsTheProgramItNames() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-instance.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String program = "&oname=%22HR%22.%22PURGE_LOGS%22&target=sales&type=oracle_database";
    try
    {
      // the program was opened for create like before its delete was confirmed
      host.run("page", ProgramController.class.getName(), "?event=createLike" + program, "?event=doDelete" + program,
               "errors");
      // the drop itself needs the target's DBMS_SCHEDULER; its statement names the program
      String text = out.toString(StandardCharsets.UTF_8);
      assertTrue(text.contains("DROP_PROGRAM\"('\"HR\".\"PURGE_LOGS\"',TRUE)"), text);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
