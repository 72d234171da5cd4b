package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The instance activity page (sample: example/adm-pages.sql, the target sales, which has no monitoring credential, so
 * the real-time refresh fails).
 */
class InstanceActivityControllerTest
{
  @Test
  void aRealTimeLoadWhoseRefreshFailsStillShowsTheBeansPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", InstanceActivityController.class.getName(), "?event=doLoad&refreshChoice=RT_MAN&target=sales&type=oracle_database");
      assertEquals("/database/instance/instAct/all\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
