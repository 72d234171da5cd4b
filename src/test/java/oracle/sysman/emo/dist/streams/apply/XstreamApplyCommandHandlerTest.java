package oracle.sysman.emo.dist.streams.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class XstreamApplyCommandHandlerTest
{
  @Test
  void eachApplyServerIsListedOnceWithItsOwnSessionStatus() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      Statement st = conn.createStatement();
      st.execute("DELETE FROM V$INSTANCE");
      st.execute("INSERT INTO V$INSTANCE (INSTANCE_NAME, VERSION) VALUES ('sales', '12.1.0.2')");
      st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(16))");
      st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales')");
      st.execute("CREATE TABLE GV$SESSION (INST_ID NUMBER, SID NUMBER, ACTION VARCHAR(64), STATUS VARCHAR(8))");
      st.execute("INSERT INTO GV$SESSION VALUES (1, 11, 'XOUT1 - Apply Server', 'ACTIVE'), (1, 12, 'XOUT1 - Apply Server', 'INACTIVE')");
      st.execute("CREATE TABLE GV$XSTREAM_APPLY_SERVER (INST_ID NUMBER, APPLY_NAME VARCHAR(128), SERVER_ID NUMBER, XIDUSN NUMBER, "
                 + "XIDSLT NUMBER, XIDSQN NUMBER, TOTAL_ASSIGNED NUMBER, TOTAL_MESSAGES_APPLIED NUMBER, STATE VARCHAR(32), "
                 + "APPLIED_MESSAGE_NUMBER NUMBER, SID NUMBER, SERIAL# NUMBER, APPLY_TIME DATE, APPLIED_MESSAGE_CREATE_TIME DATE, COMMITSCN NUMBER)");
      st.execute("INSERT INTO GV$XSTREAM_APPLY_SERVER (INST_ID, APPLY_NAME, SERVER_ID, STATE, SID) VALUES "
                 + "(1, 'XOUT1', 1, 'EXECUTE TRANSACTION', 11), (1, 'XOUT1', 2, 'IDLE', 12)");
      ServerStatsBean stats = new ServerStatsBean("XOUT1", "sales", "oracle_database");
      stats.setLocale(Locale.ENGLISH);
      XstreamApplyCommandHandler.getInstance().populateServerBean(conn, stats, null);
      ServerDataSource servers = (ServerDataSource) stats.getDataSource().getTwoDDataSource();
      assertEquals(2, servers.getRowCount());
      assertEquals("ACTIVE", servers.getDataAt(0, 1));
      assertEquals("INACTIVE", servers.getDataAt(1, 1));
    }
    finally
    {
      host.close();
    }
  }
}
