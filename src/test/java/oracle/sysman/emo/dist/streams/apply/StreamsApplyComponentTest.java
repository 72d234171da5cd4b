package oracle.sysman.emo.dist.streams.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class StreamsApplyComponentTest
{
  @Test
  void aComponentMadeFromItsPathReadsTheApplyModeFromTheDatabase() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      conn.createStatement().execute("CREATE TABLE DBA_APPLY (APPLY_NAME VARCHAR(128), APPLY_CAPTURED VARCHAR(3))");
      conn.createStatement().execute("INSERT INTO DBA_APPLY VALUES ('APPLY1', 'YES')");
      assertEquals("buffered", new StreamsApplyComponent("apply").getApplyMode(conn, "APPLY1", null));
    }
    finally
    {
      host.close();
    }
  }
}
