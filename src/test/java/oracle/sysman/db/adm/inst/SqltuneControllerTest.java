package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL tuning advisor's pages (sample: example/adm-pages.sql). */
class SqltuneControllerTest
{
  @Test
  void viewingAStatementWithoutOneChosenShowsTheResultsPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", SqltuneController.class.getName(), "?event=viewstmt&target=sales&type=oracle_database", "errors");
      String page = out.toString(StandardCharsets.UTF_8);
      assertTrue(page.startsWith("/database/instance/sqltune/result"), page);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
