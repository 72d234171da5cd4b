package oracle.sysman.emo.dist.advRepl.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PurgeScheduleTest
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
  void theTimeOfDayOfTheStartReachesThePurgeJob() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    try (Statement st = conn.createStatement())
    {
      // The purge job's procedure keeps the next date it is given.
      st.execute("CREATE TABLE PURGE_NEXT (NEXT_DATE VARCHAR(40))");
      st.execute("CREATE ALIAS \"DBMS_DEFER_SYS.SCHEDULE_PURGE\" AS 'void f(java.sql.Connection c, String d, String i, int s, String r)"
                 + " throws Exception { java.sql.PreparedStatement p = c.prepareStatement(\"INSERT INTO PURGE_NEXT VALUES (?)\");"
                 + " p.setString(1, d); p.execute(); }'");
    }
    PurgeSchedule purge = new PurgeSchedule(Locale.ENGLISH);
    purge.setEMConnection(conn);
    purge.purgeSchedule();
    try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT NEXT_DATE FROM PURGE_NEXT"))
    {
      assertTrue(rs.next());
      assertTrue(rs.getString(1).contains(":"), rs.getString(1));
    }
  }
}
