package oracle.sysman.db.homepage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The page shown while the database of the request may be down (example/db-targets-pdb*.sql: sales, reachable). */
class DbHomeDownBeanTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.page.request");
  }

  @Test
  void aReachableDatabaseIsNotReportedDown() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql");
    System.setProperty("console.page.request", "target=sales.example.com&type=oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(false, host.run("bean", DbHomeDownBean.class.getName(), "getIsTargetDown"));
    }
    finally
    {
      host.close();
    }
  }
}
