package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The failed configuration activities of a cluster and of a cluster database (failed-config-activities.sql). */
class ClusterEvtConfigActTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/oracle/sysman/emo/rac/failed-config-activities.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  private boolean listsTheFailedAdd(Class<?> report, String target, String type) throws Exception
  {
    List<?> acts = (List<?>) host.run("call", report.getName(), "getActivityList", "@repos", target, type);
    return acts.stream().anyMatch(a -> "add".equals(((Map<?, ?>) a).get("action"))
                                       && "racdb_3".equals(((Map<?, ?>) a).get("SID")));
  }

  @Test
  void theClusterReportListsAFailedActivity() throws Exception
  {
    assertTrue(listsTheFailedAdd(ClusterEvtConfigActCluster.class, "clu1", "cluster"));
  }

  @Test
  void theClusterDatabaseReportListsAFailedActivity() throws Exception
  {
    assertTrue(listsTheFailedAdd(ClusterEvtConfigActDatabase.class, "racdb", "rac_database"));
  }
}
