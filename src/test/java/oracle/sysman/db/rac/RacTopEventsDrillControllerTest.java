package oracle.sysman.db.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The cluster database's drill-down of one wait class by events.
 */
class RacTopEventsDrillControllerTest
{
  @Test
  void theRefreshLinkKeepsTheInstanceNumber() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", RacTopEventsDrillController.class.getName(),
               "?event=doLoad&target=sales&type=rac_database&wait=Cluster&instNum=2&refreshChoice=RT_15", "refreshDest");
    }
    finally
    {
      host.close();
    }
    List<String> lines = List.of(bytes.toString().trim().split("\n"));
    assertEquals(2, lines.size(), lines.toString());
    assertTrue(lines.get(1).contains("instNum=2"), lines.get(1));
  }

  @Test
  void anInstancesWaitHistogramLinkNeedsNoRefreshChoice() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      String url = (String) host.run("controller", RacTopEventsDrillController.class.getName(), "getURL",
                                     "?target=sales&type=rac_database&selWaitEvent=log%20file%20sync", "1");
      assertTrue(url.startsWith("/em/console/database/instance/waitHistogram?"), url);
      assertTrue(url.contains("waitEvent=log+file+sync"), url);
    }
    finally
    {
      host.close();
    }
  }
}
