package oracle.sysman.emo.util.rec.ftx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The result of the query the back-out wizard's review page runs, as the page shows it. */
class FtxUtilTest
{
  @Test
  void aValueAfterANullStaysUnderItsOwnColumn() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE FTX_REVIEW (A VARCHAR(5), B VARCHAR(5), C VARCHAR(5))");
        s.execute("INSERT INTO FTX_REVIEW VALUES ('1', NULL, '3')");
      }
      List rows = new ArrayList();
      int maxlen = FtxUtil.getQueryResult(conn, "SELECT A, B, C FROM FTX_REVIEW", rows);
      List lines = FtxUtil.formatQueryResult(rows, maxlen);
      String header = (String) lines.get(0);
      String row = (String) lines.get(1);
      assertEquals("3", row.substring(header.indexOf(" C")).trim(), lines.toString());
    }
    finally
    {
      host.close();
    }
  }
}
