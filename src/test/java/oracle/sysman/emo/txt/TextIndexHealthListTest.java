package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextIndexHealthListTest
{
  private Host host;
  private TextIndexHealthList health;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    EMConnection conn = (EMConnection) host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE SCHEMA IF NOT EXISTS CTXSYS");
      s.execute("CREATE TABLE CTXSYS.CTX_INDEXES (IDX_OWNER VARCHAR(128), IDX_NAME VARCHAR(128), IDX_TYPE VARCHAR(30), "
                + "IDX_TABLE_OWNER VARCHAR(128), IDX_TABLE VARCHAR(128), IDX_TEXT_NAME VARCHAR(128), IDX_DOCID_COUNT NUMBER, "
                + "IDX_SYNC_MEMORY VARCHAR(30), IDX_SYNC_PARA_DEGREE NUMBER)");
      s.execute("CREATE TABLE CTXSYS.CTX_INDEX_PARTITIONS (IXP_INDEX_OWNER VARCHAR(128), IXP_INDEX_NAME VARCHAR(128), "
                + "IXP_INDEX_PARTITION_NAME VARCHAR(128), IXP_TABLE_PARTITION_NAME VARCHAR(128), IXP_SYNC_TYPE VARCHAR(20), "
                + "IXP_DOCID_COUNT NUMBER, IXP_SYNC_PARA_DEGREE NUMBER, IXP_SYNC_MEMORY VARCHAR(30))");
      s.execute("CREATE TABLE CTXSYS.CTX_PENDING (PND_INDEX_OWNER VARCHAR(128), PND_INDEX_NAME VARCHAR(128), PND_PARTITION_NAME VARCHAR(128))");
      s.execute("CREATE TABLE CTXSYS.CTX_INDEX_ERRORS (ERR_INDEX_OWNER VARCHAR(128), ERR_INDEX_NAME VARCHAR(128), ERR_TEXTKEY VARCHAR(18))");
      s.execute("CREATE TABLE ALL_INDEXES (OWNER VARCHAR(128), INDEX_NAME VARCHAR(128), STATUS VARCHAR(8), "
                + "DOMIDX_OPSTATUS VARCHAR(6), PARTITIONED VARCHAR(3), DEGREE VARCHAR(40))");
      s.execute("CREATE TABLE ALL_IND_PARTITIONS (INDEX_OWNER VARCHAR(128), INDEX_NAME VARCHAR(128), PARTITION_NAME VARCHAR(128), "
                + "STATUS VARCHAR(8), DOMIDX_OPSTATUS VARCHAR(6))");
    }
    health = new TextIndexHealthList(Locale.ENGLISH);
    health.setEMConnection(conn);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void anUnusableOrFailedIndexIsCountedInvalid() throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO CTXSYS.CTX_INDEXES VALUES ('SCOTT', 'DOCS_IDX', 'CONTEXT', 'SCOTT', 'DOCS', 'TEXT', 10, '20M', 1), "
                + "('SCOTT', 'MAIL_IDX', 'CONTEXT', 'SCOTT', 'MAIL', 'BODY', 10, '20M', 1)");
      s.execute("INSERT INTO ALL_INDEXES VALUES ('SCOTT', 'DOCS_IDX', 'UNUSABLE', 'VALID', 'NO', '1'), "
                + "('SCOTT', 'MAIL_IDX', 'VALID', 'FAILED', 'NO', '1')");
    }
    health.populate();
    assertEquals(TextIndexHealthList.INVALID_STATUS, health.getDataAt(0, 3));
    assertEquals(TextIndexHealthList.INVALID_STATUS, health.getDataAt(1, 3));
    assertEquals(Long.valueOf(2), health.getInValidIndexesCount());
  }

  @Test
  void aPartitionedIndexCountsAllItsDocumentsAndShowsItsUnusablePartition() throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO CTXSYS.CTX_INDEXES VALUES ('SCOTT', 'LOGS_IDX', 'CONTEXT', 'SCOTT', 'LOGS', 'TEXT', 0, '20M', 1)");
      s.execute("INSERT INTO ALL_INDEXES VALUES ('SCOTT', 'LOGS_IDX', 'VALID', 'VALID', 'YES', '1')");
      s.execute("INSERT INTO CTXSYS.CTX_INDEX_PARTITIONS VALUES ('SCOTT', 'LOGS_IDX', 'LOGS_P1', 'P1', 'MANUAL', 2000000000, 1, '20M'), "
                + "('SCOTT', 'LOGS_IDX', 'LOGS_P2', 'P2', 'MANUAL', 2000000000, 1, '20M')");
      s.execute("INSERT INTO ALL_IND_PARTITIONS VALUES ('SCOTT', 'LOGS_IDX', 'LOGS_P1', 'USABLE', 'VALID'), "
                + "('SCOTT', 'LOGS_IDX', 'LOGS_P2', 'UNUSABLE', 'VALID')");
    }
    health.populate();
    assertEquals(Long.valueOf(4000000000L), health.getDataAt(0, 4));
    assertEquals(TextIndexHealthList.PART_INVALID_STATUS, health.getDataAt(0, 3));
  }
}
