package oracle.sysman.emo.dist.streams.qtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The PL/SQL that the queue table page runs for an edited comment. */
class QueueTableSQLGeneratorTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aClearedCommentIsPassedAsNull() throws Exception
  {
    Object sqls = host.run("bean", QueueTable.class.getName(), "getEditSQLs",
                           "currentAttributes.schemaName=STRMADMIN", "currentAttributes.QTableName=ORDERS_QT", "currentAttributes.compatible=10.0",
                           "originalAttributes.schemaName=STRMADMIN", "originalAttributes.QTableName=ORDERS_QT", "originalAttributes.compatible=10.0",
                           "originalAttributes.description=Orders");
    assertEquals(List.of(" begin DBMS_AQADM.ALTER_QUEUE_TABLE (queue_table  => '\"STRMADMIN\".\"ORDERS_QT\"', comment      => null);  end; "), sqls);
  }
}
