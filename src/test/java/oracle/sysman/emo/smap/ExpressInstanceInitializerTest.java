package oracle.sysman.emo.smap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExpressInstanceInitializerTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aRefreshShowsTheIncidentsOutstandingNow() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("ALTER TABLE V$INSTANCE ADD COLUMN IF NOT EXISTS DATABASE_STATUS VARCHAR(17)");
      s.execute("DELETE FROM V$INSTANCE");
      s.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION, HOST_NAME, DATABASE_STATUS) "
                + "VALUES (1, 'sales', '19.0.0.0.0', 'dbhost1.example.com', 'ACTIVE')");
      s.execute("CREATE TABLE V$INCMETER_SUMMARY (SEVERITY_INDEX VARCHAR(10), CRITICAL_INICDENTS NUMBER, WARNING_INCIDENTS NUMBER)");
      s.execute("INSERT INTO V$INCMETER_SUMMARY VALUES ('RED', 2, 3)");
    }
    ExpressInstance instance = new ExpressInstance();
    instance.init(conn, 1);
    assertEquals("5", instance.getIncidentCount());
    instance.init(conn, 1);
    assertEquals("5", instance.getIncidentCount());
  }
}
