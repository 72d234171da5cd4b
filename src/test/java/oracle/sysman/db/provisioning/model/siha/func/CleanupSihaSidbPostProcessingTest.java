package oracle.sysman.db.provisioning.model.siha.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The cleanup step that deletes the listed homes (example/prov-db-targets.sql: the home OraDB19Home2_db01.example.com). */
class CleanupSihaSidbPostProcessingTest
{
  private Host host;

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void aHomeThatIsGoneDoesNotKeepTheNextHomeFromBeingDeleted() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('0AD0B19000000000000000000000000B'), "
          + "'OraDB19Home2_db01.example.com', 'oracle_home', 'db01.example.com')");
    }
    host.run("step", CleanupSihaSidbPostProcessing.class.getName(), "execute",
             "ORACLE_HOME_TARGET_LIST=0AD0B1900000000000000000000000FF,0AD0B19000000000000000000000000B");
    try (Connection c = host.repository(); Statement s = c.createStatement();
         ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM MGMT_TARGETS WHERE TARGET_NAME = 'OraDB19Home2_db01.example.com'"))
    {
      rs.next();
      assertEquals(0, rs.getInt(1));
    }
  }
}
