package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The tuning set export page (sample: example/adm-pages.sql). */
class StsImExportControllerTest
{
  @Test
  void cancelWithoutABackUrlGoesToTheTuningSetsPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", StsExportController.class.getName(), "?event=cancel&target=sales&type=oracle_database", "errors");
      assertEquals("/em/console/database/instance/sqlSet?event=doLoad&target=sales&type=oracle_database\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
