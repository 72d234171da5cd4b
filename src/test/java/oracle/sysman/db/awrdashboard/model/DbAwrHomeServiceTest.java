/*
 * Runs DbAwrHomeService.getFilterTablespaces against a repository loaded from a sample script,
 * once through Host with the @repos connection and once directly on a connection.
 */
package oracle.sysman.db.awrdashboard.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DbAwrHomeServiceTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    // Set before the Host is built and cleared only after it closes, so later tests start without
    // this data.
    System.setProperty("console.repos.data", "example/perf-awr-warehouse.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostOffersTheOnlinePermanentTablespacesOtherThanSystemAndSysauxInNameOrder() throws Exception
  {
    assertEquals("[AWR_DATA, USERS]",
                 String.valueOf(host.run("call", DbAwrHomeService.class.getName(), "getFilterTablespaces", "@repos")));
  }

  @Test
  void aWarehouseWithOnlySystemTablespacesOffersNone() throws Exception
  {
    Connection conn = (Connection) host.repository();
    try (Statement stmt = conn.createStatement())
    {
      // Leaves only SYSTEM, SYSAUX and TEMP, none of which the service offers, so the list comes
      // back empty.
      stmt.executeUpdate("DELETE FROM DBA_TABLESPACES WHERE TABLESPACE_NAME NOT IN ('SYSTEM', 'SYSAUX', 'TEMP')");
    }
    assertEquals(0, DbAwrHomeService.getFilterTablespaces(conn).size());
  }
}
