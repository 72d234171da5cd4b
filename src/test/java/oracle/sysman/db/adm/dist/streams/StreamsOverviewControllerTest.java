package oracle.sysman.db.adm.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The streams overview's components page (sample: example/adm-pages.sql, the target sales). */
class StreamsOverviewControllerTest
{
  @Test
  void anActionWithNoRowSelectedStaysOnTheComponentsPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", StreamsOverviewController.class.getName(),
               "?event=action&operation=view&target=sales&type=oracle_database");
      assertEquals("/database/dist/streams/streamsComponents", out.toString(StandardCharsets.UTF_8).split("\n")[0]);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
