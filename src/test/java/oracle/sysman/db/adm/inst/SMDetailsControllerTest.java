package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The details page of a service's module (sample: example/adm-pages.sql). */
class SMDetailsControllerTest
{
  @Test
  void aReloadWithoutAPageNumberShowsTheGeneralPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", SMDetailsController.class.getName(),
               "?event=reload&target=sales&type=oracle_database&service=SYS$USERS&module=M1");
      assertEquals("/database/instance/consumer/SMGeneral", out.toString(StandardCharsets.UTF_8).trim());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
