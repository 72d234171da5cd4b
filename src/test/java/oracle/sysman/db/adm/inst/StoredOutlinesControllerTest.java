package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The stored outlines migration pages (sample: example/adm-pages.sql). */
class StoredOutlinesControllerTest
{
  private static String run(String data, String request) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", data);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", StoredOutlinesController.class.getName(), request, "errors");
      return out.toString(StandardCharsets.UTF_8);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void cancellingARunningMigrationReturnsToTheConfirmStep() throws Exception
  {
    String page = run("example/adm-pages.sql,src/test/resources/stored-outlines.sql",
                      "?event=migrateConfirm&target=sales&type=oracle_database");
    assertTrue(page.startsWith("/database/instance/storedOutlines/migrateConfirm\n"), page);
  }

  @Test
  void aFailedOutlineQueryIsReportedAsAnError() throws Exception
  {
    // the target has no DBA_OUTLINES: the outlines bean can't be made
    String page = run("example/adm-pages.sql", "?event=previewMigrate&target=sales&type=oracle_database"
                      + "&pageName=/database/instance/storedOutlines/searchMigrate");
    assertTrue(page.contains("titleText\tSQL Error"), page);
  }
}
