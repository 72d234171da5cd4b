package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;
import java.util.Vector;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextCommandHandlerTest
{
  private Host host;
  private EMConnection conn;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    conn = (EMConnection) host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE SCHEMA IF NOT EXISTS CTXSYS");
      s.execute("CREATE TABLE CTXSYS.CTX_INDEXES (IDX_ID NUMBER, IDX_OWNER VARCHAR(128), IDX_NAME VARCHAR(128))");
      s.execute("CREATE TABLE CTXSYS.CTX_INDEX_PARTITIONS (IXP_ID NUMBER, IXP_INDEX_OWNER VARCHAR(128), IXP_INDEX_NAME VARCHAR(128), "
                + "IXP_INDEX_PARTITION_NAME VARCHAR(128), IXP_TABLE_OWNER VARCHAR(128), IXP_TABLE_NAME VARCHAR(128), "
                + "IXP_SYNC_TYPE VARCHAR(20), IXP_STATUS VARCHAR(20))");
      s.execute("CREATE TABLE CTXSYS.\"DR$SLOWQRYS\" (SQ_IDX_ID NUMBER, SQ_IXP_ID NUMBER, SQ_QUERY VARCHAR(4000), SQ_TIME_TAKEN NUMBER)");
      // The same index name in two schemas, each partitioned.
      s.execute("INSERT INTO CTXSYS.CTX_INDEXES VALUES (1, 'SCOTT', 'DOCS_IDX'), (2, 'HR', 'DOCS_IDX')");
      s.execute("INSERT INTO CTXSYS.CTX_INDEX_PARTITIONS VALUES "
                + "(11, 'SCOTT', 'DOCS_IDX', 'P2024', 'SCOTT', 'DOCS', 'MANUAL', 'VALID'), "
                + "(21, 'HR', 'DOCS_IDX', 'P_OLD', 'HR', 'DOCS', 'MANUAL', 'VALID')");
      s.execute("INSERT INTO CTXSYS.\"DR$SLOWQRYS\" VALUES "
                + "(1, NULL, 'apple', 2), (1, NULL, 'banana', 9), (NULL, 11, 'cherry', 5)");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theSlowQueryListHoldsTheSlowestQueries() throws Exception
  {
    Vector rows = TextCommandHandler.getInstance().populateQueryList(conn, "SCOTT.DOCS_IDX", "2");
    assertEquals(2, rows.size());
    assertEquals("banana", ((String[]) rows.get(0))[0]);
    assertEquals("cherry", ((String[]) rows.get(1))[0]);
  }

  @Test
  void thePartitionListHoldsOnlyThePartitionsOfTheOwnersIndex() throws Exception
  {
    EditIndexPartitionList partitions = new EditIndexPartitionList("DOCS_IDX", Locale.ENGLISH);
    partitions.setIndexName("DOCS_IDX");
    partitions.setOwner("SCOTT");
    TextCommandHandler.getInstance().populatePartitionList(conn, partitions);
    assertEquals(1, partitions.getRowCount());
    assertEquals("P2024", partitions.getDataAt(0, EditIndexPartitionList.PARTN_NAME_INDEX));
  }
}
