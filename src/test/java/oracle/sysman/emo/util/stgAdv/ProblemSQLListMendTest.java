package oracle.sysman.emo.util.stgAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The problem query of the storage advisor. */
class ProblemSQLListMendTest
{
  @Test
  void aNewerConsoleMarkerRowDoesNotHideTheCollectedProblems() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE mgmt_space_metrics (target_guid VARCHAR(32), metric_name VARCHAR(64), "
                  + "collection_timestamp TIMESTAMP, object VARCHAR(256), tablespace VARCHAR(64), problem_code NUMBER, "
                  + "segment_type NUMBER, recommendations NUMBER, value1 VARCHAR(256))");
        s.execute("INSERT INTO mgmt_space_metrics VALUES ('G1', 'wastedSpace', TIMESTAMP '2026-01-01 10:00:00', "
                  + "'wastedSpaceEOF', 'USERS', 0, 0, 0, NULL)");
        s.execute("INSERT INTO mgmt_space_metrics VALUES ('G1', 'wastedSpace', TIMESTAMP '2026-01-01 10:00:00', "
                  + "'TABLE.SCOTT.EMP', 'USERS', 2, 1, 2, '12;3;25')");
        // the row the console writes itself when the configuration is saved, later than the collection
        s.execute("INSERT INTO mgmt_space_metrics VALUES ('G1', 'wastedSpace', TIMESTAMP '2026-01-02 10:00:00', "
                  + "'wastedSpaceEOF', 'client', 0, 0, 0, 'x')");
      }
      ListResourceBundle msgs = new ListResourceBundle()
      {
        protected Object[][] getContents()
        {
          return new Object[][] { { "P_ROW_CHAIN", "{0}% of rows chained" } };
        }
      };
      assertEquals(1, new PerfProblems().getData(conn, "G1", msgs, Locale.US, new HashMap(), Boolean.TRUE).size());
    }
    finally
    {
      host.close();
    }
  }
}
