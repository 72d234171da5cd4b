package oracle.sysman.db.net.listener;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The listener page of a group: the group's listeners from the repository (sample: example/ha-listener-targets.sql). */
class LsnrSegmentControllerTest
{
  @Test
  void thePageListsTheGroupsListenersButTheClustersOwn() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-listener-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", LsnrSegmentController.class.getName(), "?event=launch&target=db_listeners&type=composite&executeApp=viewConfDetails",
               "lsnrSegmentBean.lsnrTargetsTable");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    String table = out.toString(StandardCharsets.UTF_8);
    assertTrue(table.contains("m_rowCountInteger\t2\n"), table);
    assertTrue(table.matches("(?s).*m_data=LISTENER_db01\\.example\\.com, .*m_data=Started, .*m_data=LISTENER_db02\\.example\\.com, .*m_data=Stopped, .*"), table);
    assertFalse(table.contains("LISTENER_crs1"), table);
  }

  @Test
  void aLaunchForABeanNoLongerCachedGoesBackToTheConsoleHome() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-listener-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", LsnrSegmentController.class.getName(), "?event=launch&beanExists=true&target=db_listeners&type=composite&executeApp=start");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    assertTrue(out.toString(StandardCharsets.UTF_8).contains("/em/console/home"), out.toString(StandardCharsets.UTF_8));
  }
}
