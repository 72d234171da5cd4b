package oracle.sysman.emo.dist.streams.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Hashtable;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class GGXstreamCaptureCommandHandlerTest
{
  @Test
  void aCaptureAmongOthersListsItsExtractSessionLinkedToItsOwnInstance() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      Statement st = conn.createStatement();
      st.execute("DELETE FROM V$INSTANCE");
      st.execute("INSERT INTO V$INSTANCE (INSTANCE_NAME, VERSION) VALUES ('sales1', '12.1.0.2')");
      st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(16))");
      st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1'), (2, 'sales2')");
      st.execute("CREATE TABLE GV$SESSION (INST_ID NUMBER, SID NUMBER, SERIAL# NUMBER, ACTION VARCHAR(64), MODULE VARCHAR(64), "
                 + "STATE VARCHAR(19), STATUS VARCHAR(8), EVENT VARCHAR(64))");
      st.execute("INSERT INTO GV$SESSION VALUES (2, 21, 5, NULL, 'OGG-EXT1-CAPTURE', 'WAITING', 'ACTIVE', 'idle')");
      st.execute("CREATE TABLE GV$LOGMNR_PROCESS (SID NUMBER, SERIAL# NUMBER)");
      st.execute("CREATE TABLE V$GOLDENGATE_CAPTURE (CAPTURE_NAME VARCHAR(128), EXTRACT_NAME VARCHAR(128))");
      st.execute("INSERT INTO V$GOLDENGATE_CAPTURE VALUES ('CAP1', 'EXT1'), ('CAP2', 'EXT2')");
      CaptureStatsBean stats = new CaptureStatsBean();
      stats.setCaptureName("CAP1");
      stats.setInstanceName("sales1");
      Hashtable<String, String> instances = new Hashtable<>();
      instances.put("sales1", "sales_sales1");
      instances.put("sales2", "sales_sales2");
      GGXstreamCaptureCommandHandler.getInstance().getCaptureCompStats(conn, stats, "sales", "rac_database", instances);
      CaptureCompList components = stats.getCaptureCompList();
      assertEquals(1, components.getSize());
      assertTrue(((String) components.getDataAt(0, CaptureCompList.SIDURL_INDEX)).contains("target=sales_sales2"));
    }
    finally
    {
      host.close();
    }
  }
}
