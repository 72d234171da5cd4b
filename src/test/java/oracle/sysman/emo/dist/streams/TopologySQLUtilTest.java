package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The streams topology of a database: the database links its queues propagate to. */
class TopologySQLUtilTest
{
  @Test
  void theFailuresOfAQueueToQueueScheduleCountForItsLink() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Connection repos = host.repository();
      try (Statement s = repos.createStatement())
      {
        s.execute("CREATE TABLE DBA_APPLY_PROGRESS (APPLY_NAME VARCHAR(128), SOURCE_DATABASE VARCHAR(128))");
        s.execute("CREATE VIEW SYS.DBA_QUEUE_SCHEDULES AS SELECT * FROM PUBLIC.DBA_QUEUE_SCHEDULES");
        s.execute("INSERT INTO DBA_QUEUE_SCHEDULES (SCHEMA, QNAME, DESTINATION, FAILURES)"
                  + " VALUES ('STRMADMIN', 'ORDERS_Q', '\"STRMADMIN\".\"ORDERS_Q\"@HQ.EXAMPLE.COM', 3)");
      }
      TargetTopoInfo topo = TopologySQLUtil.getInstance().populateTopoInfo(repos, "sales", "oracle_database");
      DBLinkInfo link = (DBLinkInfo) topo.getPropagationDestList().get(0);
      assertEquals("HQ.EXAMPLE.COM", link.getDbLink());
      assertEquals(3, link.getPropagationErrors());
    }
    finally
    {
      host.close();
    }
  }
}
