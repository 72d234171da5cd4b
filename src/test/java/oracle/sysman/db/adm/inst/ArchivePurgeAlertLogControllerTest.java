package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The alert log's archive and purge wizard of the database sales (sample: example/adm-pages.sql). */
class ArchivePurgeAlertLogControllerTest
{
  @Test
  void anAgeWithSpacesAroundItGoesOnToThePurgePage() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true));
    String target = "&target=sales&type=oracle_database";
    try
    {
      host.run("page", ArchivePurgeAlertLogController.class.getName(), "?event=load" + target,
               "?event=purge&archivePurgeAge=%205%20" + target, "errors");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("database/instance/alertlog/archivepurge/purgeAlertLog", out.toString().trim());
  }
}
