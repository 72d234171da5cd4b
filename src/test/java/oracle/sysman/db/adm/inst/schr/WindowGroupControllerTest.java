package oracle.sysman.db.adm.inst.schr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The window group page (sample: example/adm-pages.sql). */
class WindowGroupControllerTest
{
  @Test
  void aRequestWithoutAnEventShowsTheGroupPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", WindowGroupController.class.getName(), "?target=sales&type=oracle_database&oname=SYS.NIGHT_GROUP");
      assertEquals("/database/instance/scheduler/windowGroup\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
