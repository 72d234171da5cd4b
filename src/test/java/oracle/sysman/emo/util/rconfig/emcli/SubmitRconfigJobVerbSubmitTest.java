/*
 * Submits the conversion job through the Host's "verb" command, with "null" for the verb's third
 * argument, and reads the job's parameters back into a sorted map. The admin-managed run names its
 * node. The policy-managed run gives server pools, and with the cluster sample loaded, the host
 * list comes from the cluster instead.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The conversion to a cluster database submits its job on a database of the repository (sample: example/sdk-jobs.sql). */
class SubmitRconfigJobVerbSubmitTest
{
  @Test
  void theJobIsRecordedWithTheSourceDatabasesHomeAndTheNodes() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", SubmitRconfigJobVerb.class.getName(), "execute", "@repos", "sysman", "null",
                               "-sourceTargetName=sales -sysdbaCreds=SYS_SALES -hostCreds=HOST_SALES -racConfigType=ADMIN_MANAGED "
                               + "-nodeList=db01.example.com", "@out", "@err"));
      // The job name in the confirmation is the one the query below selects on.
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Convert Database to RAC Job ConvertToClusterDB_EMCLI_1 successfully submitted."));
      // If a parameter name repeats, only its last value is kept.
      Map<String, String> parameters = new TreeMap<>();
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT p.PARAMETER_NAME, p.PARAMETER_VALUE FROM MGMT$JOBS j JOIN MGMT$JOB_PARAMETERS p ON p.JOB_ID = j.JOB_ID "
                                         + "WHERE j.JOB_NAME = 'ConvertToClusterDB_EMCLI_1' AND j.JOB_TYPE = 'ConvertToClusterDB'"))
      {
        while (rs.next())
          parameters.put(rs.getString(1), rs.getString(2));
      }
      assertEquals("sales", parameters.get("targetName"));
      assertEquals("db01.example.com", parameters.get("hostList"));
      // The home is not among the options; it is the one the repository holds for sales.
      assertEquals("/u01/app/oracle/product/19c/dbhome_1", parameters.get("sourceOracleHome"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
  @Test
  void aPolicyManagedConversionTakesBothServerPoolsAndTheHostsCluster() throws Exception
  {
    // The second script adds the host's cluster, whose nodes become the host list.
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/util-rconfig-cluster.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", SubmitRconfigJobVerb.class.getName(), "execute", "@repos", "sysman", "null",
                               "-sourceTargetName=sales -sysdbaCreds=SYS_SALES -hostCreds=HOST_SALES -racConfigType=POLICY_MANAGED "
                               + "-serverPoolList=pool1,pool2", "@out", "@err"));
      Map<String, String> parameters = new TreeMap<>();
      // There is no job filter here: every job parameter in the repository goes into the map, and
      // a row read later replaces one of the same name.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT PARAMETER_NAME, PARAMETER_VALUE FROM MGMT$JOB_PARAMETERS"))
      {
        while (rs.next())
          parameters.put(rs.getString(1), rs.getString(2));
      }
      assertEquals("pool1,pool2", parameters.get("serverpoolList"));
      // No -nodeList was given, so both nodes come from the cluster in the second script.
      assertEquals("db01.example.com,db02.example.com", parameters.get("hostList"));
    }
    finally
    {
      // The property is cleared before closing, as in the first test, so no later test loads these
      // scripts.
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
