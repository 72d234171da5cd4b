package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The alert log content page of a database (sample: example/adm-alert-log.sql). */
class AlertLogContentControllerTest
{
  @Test
  void theFirstRequestShowsTheContentPageWithItsTargetsTable() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-alert-log.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", AlertLogContentController.class.getName(), "?target=sales&type=oracle_database&event=launch",
               "alertLogContent.title", "alertLogContent.alertLogContentTable.length");
      // the table's rows are the targets the user may view, which the repository's GC$USER package (PL/SQL) checks
      assertEquals("database/instance/alertlog/alertLogContent\nAlert Log Content\n0\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aSearchOverADateRangeGoesToTheProcessingPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-alert-log.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", AlertLogContentController.class.getName(), "?target=sales&type=oracle_database&event=launch",
               "?target=sales&type=oracle_database&event=searchAlertLog&startDate=01-01-2024&endDate=01-31-2024",
               "alertLogContent.title", "alertLogContent.refreshRate");
      // the accessibility mode comes from the console servlet's config (default: accessible, refreshed once a minute)
      assertEquals("database/instance/alertlog/alertLogContentProcessing\nProcessing: Searching Alert Log\n60000\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void selectingADatabaseWithNoHomeOrSidAddsNoRowAndKeepsThePage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-alert-log.sql,src/test/resources/alert-log-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", AlertLogContentController.class.getName(), "?target=sales&type=oracle_database&event=launch",
               "?target=sales&type=oracle_database&event=processSelectedTargets&selectedTarget=hr:oracle_database",
               "alertLogContent.title", "alertLogContent.alertLogContentTable.length");
      assertEquals("database/instance/alertlog/alertLogContent\nAlert Log Content\n0\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
