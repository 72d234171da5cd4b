package oracle.sysman.db.adm.inst.rsrcmgr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A resource plan's page (samples: example/adm-pages.sql, example/adm-emo-rsrc.sql). */
class RsrcmgrPlnControllerTest
{
  @Test
  void aRequestWithNoEventShowsThePlansGeneralPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-rsrc.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", RsrcmgrPlnController.class.getName(),
               "?target=sales&type=oracle_database&otype=RESOURCE_PLAN&oname=DAYTIME");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("/database/instance/rsrcpln/rsrcplnGeneral\n"),
               out.toString(StandardCharsets.UTF_8));
  }
}
