package oracle.sysman.emo.adm.instance.sqlset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SqlTuningSetCollectionTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-sqltune.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theSortedTableStaysUntilTheSetsAreReloadedThenShowsTheNewSet() throws Exception
  {
    Connection conn = host.repository();
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE VIEW DBA_SQLSET_DEFINITIONS AS SELECT * FROM DBA_SQLSET");
    }
    SqlTuningSetCollection sets = new SqlTuningSetCollection();
    sets.setLocale(Locale.US);
    sets.initialize((EMConnection) conn);
    SqlSetUIDataSource table = sets.getSqlSetUIDataSource();
    table.sort(0, true);
    assertSame(table, sets.getSqlSetUIDataSource());
    assertEquals("NIGHTLY", table.getDataAt(0, 0));

    try (Statement st = conn.createStatement())
    {
      st.execute("INSERT INTO DBA_SQLSET (ID, NAME, OWNER) VALUES (9, 'ADHOC', 'SCOTT')");
    }
    sets.initialize((EMConnection) conn);
    assertEquals(3, sets.getSqlSetUIDataSource().getRowCount());
  }
}
