package oracle.sysman.emo.rac.cluster;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job that adds a has target for each live cluster member host that has none. */
class Cluster12gUpgradeTest
{
  @Test
  void hasTargetsOfAClusterWhoseCreateFailsAreNotCommittedWithTheNextCluster() throws Exception
  {
    Path data = Files.createTempFile("cluster12g", ".sql");
    data.toFile().deleteOnExit();
    // c1's second host already has a has target on another agent, so creating c1's has targets fails
    Files.writeString(data, "INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, HOST_NAME) VALUES"
        + " (HEXTORAW('A1'), 'c1', 'cluster', NULL, NULL), (HEXTORAW('A2'), 'c2', 'cluster', NULL, NULL),"
        + " (HEXTORAW('B1'), 'n1', 'host', 'https://n1:3872/emd/main/', 'n1'), (HEXTORAW('B2'), 'n2', 'host', 'https://n2:3872/emd/main/', 'n2'),"
        + " (HEXTORAW('B3'), 'n3', 'host', 'https://n3:3872/emd/main/', 'n3'), (HEXTORAW('D2'), 'has_n2', 'has', 'https://n9:3872/emd/main/', 'n9');\n"
        + "INSERT INTO GC$ASSOC_INSTANCES VALUES ('cluster_contains', HEXTORAW('A1'), HEXTORAW('B1')),"
        + " ('cluster_contains', HEXTORAW('A1'), HEXTORAW('B2')), ('cluster_contains', HEXTORAW('A2'), HEXTORAW('B3'));\n"
        + "INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS) VALUES (HEXTORAW('B1'), 1), (HEXTORAW('B2'), 1), (HEXTORAW('B3'), 1);\n"
        + "COMMIT;\nSET AUTOCOMMIT FALSE;\n");
    String url = "jdbc:h2:mem:cluster12g-" + System.nanoTime() + ";MODE=Oracle";
    System.setProperty("console.repos.url", url);
    System.setProperty("console.repos.data", data.toString());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("command", Cluster12gUpgrade.class.getName(), "Cluster12gUpgrade");
      try (Connection other = DriverManager.getConnection(url, "sysman", "");
           ResultSet rs = other.createStatement().executeQuery("SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_NAME = 'has_n1'"))
      {
        assertFalse(rs.next(), "has_n1 of the failed cluster c1 was committed");
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.url");
      System.clearProperty("console.repos.data");
    }
  }
}
