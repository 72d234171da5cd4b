package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL diagnostic advisor's pages (sample: example/adm-pages.sql). */
class SqldiagControllerTest
{
  @Test
  void reloadingResultsWithoutATaskGoesBackToAdvisorCentral() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", SqldiagController.class.getName(), "?event=reloadResult&target=sales&type=oracle_database", "errors");
      String page = out.toString(StandardCharsets.UTF_8);
      assertTrue(page.startsWith("/em/console/database/instance/advisorTasks?event=reload&target=sales&type=oracle_database\n"), page);
      assertTrue(page.contains("Select a task."), page);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
