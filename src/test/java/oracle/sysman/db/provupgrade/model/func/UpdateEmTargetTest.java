/*
 * Runs the target update step through a console Host on sample target data, passing the host, the
 * cluster and the home paths as positional arguments. It then reads back from the repository the
 * OracleHome property of the host's targets that are not databases. After the step, the cluster,
 * its has target, the listener and ASM are each expected to point to the 21.0.0 home.
 */
package oracle.sysman.db.provupgrade.model.func;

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

/** The upgrade step that moves the cluster's targets to the new Grid home, on the user's rows (example/prov-db-targets.sql: crs1 on db01). */
class UpdateEmTargetTest
{
  @Test
  void hostRunsTheStepWhichMovesTheClusterItsHasListenerAndAsmToTheNewHome() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // Positional arguments rather than NAME=VALUE pairs: host name, cluster name, then three
      // home paths, the second being the home the targets end up with.
      host.run("step", UpdateEmTarget.class.getName(), "execute", "db01.example.com", "crs1", "/u01/app/19.0.0/grid",
               "/u01/app/21.0.0/grid", "/u01/app/19.0.0/grid");
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("has target found:has_db01.example.com"), printed);
      assertTrue(printed.contains("UpdateEmTarget: Succeeded"), printed);
      // Leaving out oracle_database targets and ordering by name makes the expected string below
      // fixed.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT t.TARGET_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID "
                                         + "WHERE p.PROPERTY_NAME = 'OracleHome' AND t.HOST_NAME = 'db01.example.com' AND t.TARGET_TYPE <> 'oracle_database' ORDER BY t.TARGET_NAME"))
      {
        StringBuilder homes = new StringBuilder();
        while (rs.next())
          homes.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
        // Entries come in the query's name order, each followed by a space, the last one included.
        assertEquals("+ASM_db01.example.com=/u01/app/21.0.0/grid LISTENER_db01.example.com=/u01/app/21.0.0/grid "
                     + "crs1=/u01/app/21.0.0/grid has_db01.example.com=/u01/app/21.0.0/grid ", homes.toString());
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
