package oracle.sysman.db.adm.inst.schr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The windows list (samples: example/adm-pages.sql, example/sched-windows.sql; the list's query fails on this target). */
class WindowsControllerTest
{
  @Test
  void aListThatFailedToLoadIsReadAgainOnTheNextVisit() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/sched-windows.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", WindowsController.class.getName(), "?event=doLoad&target=sales&type=oracle_database",
               "?target=sales&type=oracle_database", "errors");
      // the second visit reads the list again and shows why it fails, not the half-read list of the first
      String text = out.toString(StandardCharsets.UTF_8);
      assertTrue(text.startsWith("/database/instance/scheduler/windows\nmainText\tFailed to initialize object:"), text);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
