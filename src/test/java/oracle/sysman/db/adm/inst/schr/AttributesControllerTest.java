package oracle.sysman.db.adm.inst.schr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The scheduler's global attributes page (sample: example/adm-pages.sql, whose target has no scheduler attributes view). */
class AttributesControllerTest
{
  @Test
  void applyAfterAFailedLoadShowsTheErrorAndCommitsNothing() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", AttributesController.class.getName(), "?event=doLoad&target=sales&type=oracle_database",
               "?event=apply&target=sales&type=oracle_database", "errors", "info");
      String text = out.toString(StandardCharsets.UTF_8);
      // the attributes could not be read: the load's error, not a commit of the empty attributes
      assertTrue(text.contains("Failed initialize Attributes object"), text);
      assertFalse(text.contains("Information") || text.contains("Confirmation"), text);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
