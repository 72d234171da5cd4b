package oracle.sysman.db.adm.inst.rsrcmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A resource directive's delete (samples: example/adm-pages.sql, example/adm-emo-rsrc.sql). */
class RsrcmgrDirControllerTest
{
  @Test
  void aDeleteTheDatabaseRefusesStaysOnTheConfirmationWithItsError() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-rsrc.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the database here has no resource manager package, so the directive's removal fails
      host.run("page", RsrcmgrDirController.class.getName(),
               "?event=doDelete&target=sales&type=oracle_database&otype=RESOURCE_DIRECTIVE&oname=DAYTIME", "errors");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    String[] lines = out.toString(StandardCharsets.UTF_8).split("\n");
    String page = "";
    String title = "";
    for (String line : lines)
    {
      if (line.startsWith("/database/")) page = line;
      if (line.startsWith("titleText\t")) title = line;
    }
    assertEquals("/database/instance/rsrcdir/deleteRsrcdirConfirmation titleText\tSQL Error", page + " " + title);
  }
}
