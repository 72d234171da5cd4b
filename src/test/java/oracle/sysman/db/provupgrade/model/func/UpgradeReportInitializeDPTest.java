package oracle.sysman.db.provupgrade.model.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The upgradability report's first step, run in the procedure the repository holds (example/prov-upgrade-report.sql:
 * UpgradeReport, whose check target lists hold an inner target list in each target; the cluster crs1 and its nodes).
 */
class UpgradeReportInitializeDPTest
{
  @Test
  @SuppressWarnings("unchecked")
  void theClustersNodesAndItsCheckTargetWithItsInnerTargetListAreListed() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-upgrade-report.sql");
    System.setProperty("console.job.procedure", "UpgradeReport");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    Map<String, String> set;
    try
    {
      set = (Map<String, String>) host.run("step", UpgradeReportInitializeDP.class.getName(), "execute", "USE_NAME_CRED=true",
                                           "CLUSTER_LIST=crs1", "CLUSTER_HOST_CREDS=CRS1_ORACLE", "DESTINATION_VERSION=19.0.0.0.0");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.job.procedure");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("cluser home for :crs1is :/u01/app/19.0.0/grid") && printed.contains("UpgradeReportInitializeDP: Succeeded"), printed);
    // each node of the cluster with the cluster's credential, and the cluster's check target (its node in its inner list)
    assertEquals("[db03.example.com (host), db02.example.com (host)]", set.get("commonHostsForInstall"));
    assertEquals("[crs1 (host)]", set.get("DEST_TARGET_LIST_FOR_GI_CHECK"));
  }
}
