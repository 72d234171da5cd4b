/*
 * Runs AddDBPluginTargetVerb through Host's verb mode with the repository connection, the user
 * sysman, one option string and the output and error streams. Each test then checks the return
 * code, the printed text and the rows in the repository. Before building the Host, each test
 * points System.err at a buffer to read the verb's errors and sets the sample scripts through
 * system properties. In finally it restores System.err, clears the properties and closes the Host,
 * so nothing leaks into other tests.
 */
package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * Adding a database target stores it with its properties in the repository, under the agent of its host (sample:
 * example/util-config.sql).
 */
class AddDBPluginTargetVerbStoreTest
{
  @Test
  void theTargetIsStoredWithItsPropertiesAndAnotherAgentsAddSaysItExists() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Kept so System.err can be restored; otherwise later tests would write into this buffer.
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/util-config.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // An array rather than inline arguments, so that index 5, the option string, can be edited
      // for the second host below.
      String[] add = { "verb", AddDBPluginTargetVerb.class.getName(), "execute", "@repos", "sysman",
                       "-name=sales -type=oracle_database -host=db01.example.com "
                       + "-properties=MachineName:db01.example.com;Port:1521;SID:sales;OracleHome:/u01/app/oracle/product/19c",
                       "@out", "@err" };
      // A return code of 0 means the target was added.
      assertEquals(0, host.run(add));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Target \"sales:oracle_database\" added successfully"));
      // Joins the target to its SID property, showing that both the host and the given property
      // were stored.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT t.HOST_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t JOIN MGMT_TARGET_PROPERTIES p "
                                         + "ON p.TARGET_GUID = t.TARGET_GUID WHERE t.TARGET_NAME = 'sales' AND p.PROPERTY_NAME = 'SID'"))
      {
        assertTrue(rs.next());
        assertEquals("db01.example.com sales", rs.getString(1) + " " + rs.getString(2));
      }

      // the same target added again through its agent is saved anew; through another host's agent it is refused
      assertEquals(0, host.run(add));
      try (Connection c = host.repository(); Statement s = c.createStatement())
      {
        // Adds a host target for a second host with its own agent URL, so the verb has an agent on
        // that host through which to try the add.
        s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION) VALUES "
                  + "(HEXTORAW('4832'), 'db02.example.com', 'host', 'https://db02.example.com:3872/emd/main/', 'Europe/Berlin')");
      }
      add[5] = add[5].replace("-host=db01.example.com", "-host=db02.example.com");
      // 25 is the same code the no-agent case returns, so only the error text tells the two apart.
      assertEquals(25, host.run(add));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("Error: Target sales:oracle_database already exists"));
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aMonitoringUserHoldsDBSNMPsPrivilegesThroughNestedRolesOnEveryReleaseAndIsRefusedWithoutThem() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("oracle.sysman.db.mntr.normalUserReadOnly", "false");
    // The comma-separated scripts are loaded together into one repository.
    System.setProperty("console.repos.data", "example/util-config.sql,example/prov-db-targets.sql,example/db-targets-privs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The credentials make the verb check mon_user's monitoring privileges.
      String[] add = { "verb", AddDBPluginTargetVerb.class.getName(), "execute", "@repos", "sysman",
                       "-name=sales -type=oracle_database -host=db01.example.com "
                       + "-properties=MachineName:db01.example.com;Port:1521;SID:sales;OracleHome:/u01/app/oracle/product/19c "
                       + "-credentials=UserName:mon_user;password:mon_pw;Role:NORMAL",
                       "@out", "@err" };
      // MON_USER -> MON_A -> MON_B holds SELECT ANY DICTIONARY and SELECT on SYS.V_$SESSION, as DBSNMP does: on 19c,
      // on a container database and on 11.2 (each its own privilege handler)
      for (String release : new String[] { "", "UPDATE V$DATABASE SET CDB = 'YES'",
                                           "UPDATE V$INSTANCE SET VERSION = '11.2.0.4.0'" })
      {
        // The first pass uses the data as loaded; the updates are never undone, so the third pass
        // runs on a container database that also reports the older release.
        if (!release.isEmpty())
          commit(host, release);
        // Reset so that the success text found comes from this pass, not an earlier one.
        out.reset();
        assertEquals(0, host.run(add), release);
        // The error text is added to the failure message to show why a pass was refused.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Target \"sales:oracle_database\" added successfully"),
                   release + ": " + err);
      }

      // without MON_A's grant of MON_B the user has CREATE SESSION only
      commit(host, "DELETE FROM DBA_ROLE_PRIVS WHERE GRANTEE = 'MON_A'");
      // A return code of -1 marks the privilege refusal, unlike 25 for an existing target or a
      // missing agent.
      assertEquals(-1, host.run(add));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("Error: User \"mon_user\" has insufficient monitoring privileges"),
                 err.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      System.clearProperty("oracle.sysman.db.mntr.normalUserReadOnly");
      host.close();
    }
  }

  /** A change of the user's rows that the monitoring user's own session sees. */
  private static void commit(Host host, String statement) throws Exception
  {
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute(statement);
      c.commit();
    }
  }

  @Test
  void throughAHostWithNoAgentTheTargetIsRefusedAndNothingIsStored() throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/util-config.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      // No host target is named unknown, so no agent can take the target and the verb returns 25.
      assertEquals(25, host.run("verb", AddDBPluginTargetVerb.class.getName(), "execute", "@repos", "sysman",
                                "-name=sales -type=oracle_database -host=unknown "
                                + "-properties=MachineName:db01.example.com;Port:1521;SID:sales;OracleHome:/u01/app/oracle/product/19c",
                                "@out", "@err"));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("Error: Cannot save the target to the agent\n"
                                                               + "No agent is given to monitor target sales:oracle_database"), err.toString());
      // A count of zero shows that the refused target left no row behind.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM MGMT_TARGETS WHERE TARGET_NAME = 'sales'"))
      {
        assertTrue(rs.next());
        assertEquals(0, rs.getInt(1));
      }
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
