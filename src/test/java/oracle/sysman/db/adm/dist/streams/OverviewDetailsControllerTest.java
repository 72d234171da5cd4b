package oracle.sysman.db.adm.dist.streams;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The LCR tracking search (sample: example/adm-pages.sql, the target sales). */
class OverviewDetailsControllerTest
{
  @Test
  void aLastActionTimeWhoseClockHoldsTheOffsetDigitsIsSearched() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // 10:05:30 PM at offset +05:30: the clock holds the offset's digits
      host.run("page", OverviewDetailsController.class.getName(),
               "?event=lcrTrackSearch&pageName=/database/dist/streams/lcrtrack/lcrTrackList&target=sales"
               + "&type=oracle_database&lastActionTime=24-Aug-2010%2010:05:30%20PM%20%2B05:30");
      // the search runs on the progress page, not back on the search page with a parse error
      String page = out.toString(StandardCharsets.UTF_8).split("\n")[0];
      assertTrue(page.startsWith("/em/console/progress?"), page);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
