package oracle.sysman.emo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Paged reads of a query's rows, 25 a block, from a table of the rows 1 to 60. */
class RangeAccessResultSetTest
{
  private Host host;
  private RangeAccessResultSet rows;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    EMConnection conn = (EMConnection) host.repository();
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE RANGE_ROWS (N NUMBER)");
      st.execute("INSERT INTO RANGE_ROWS SELECT X FROM SYSTEM_RANGE(1, 60)");
    }
    rows = new RangeAccessResultSet(conn, "SELECT N FROM RANGE_ROWS", null, 1, 25);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void fetchingAllRowsAfterPagingReadsThemFromTheFirstRow() throws Exception
  {
    rows.setSortingColumnIndex(0);
    rows.getNextBlockResultSet();
    assertEquals(60, rows.getResultSetAll().size());
    assertEquals("1", rows.getDataAt(1)[0]);
    assertEquals("26", rows.getDataAt(26, 0));
  }

  @Test
  void choosingTheOrderBeforeAColumnKeepsTheRows() throws Exception
  {
    rows.setSortedByAscending(false);
    assertEquals(25, rows.getBlockResultSet(1).size());
  }
}
