package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL response time pages (sample: example/adm-pages.sql). */
class ResponseControllerTest
{
  @Test
  void aFailedBaselineResetIsReportedAsAnError() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the target has no response time package (dbsnmp.mgmt_response): the delete fails
      host.run("page", ResponseController.class.getName(),
               "?event=doResetBaselineFromDBHome&target=sales&type=oracle_database", "errors", "messageType");
      String page = out.toString(StandardCharsets.UTF_8);
      assertTrue(page.contains("titleText\tBaseline Error") && page.endsWith("\nerror\n"), page);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
