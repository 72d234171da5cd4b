package oracle.sysman.db.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb add_avdf_target: it checks the target and the agent host the user names against
 * the repository and registers the target on that host's agent (sample: example/db-targets-discovery.sql).
 */
class AVDFDiscoverVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aTargetOnAManagedHostIsAddedWithItsWholePassword() throws Exception
  {
    Object rc = host.run("verb", AVDFDiscoverVerb.class.getName(), "execute", "@repos",
                         "-target_name=av1 -target_type=oracle_avdf -agent_host=db01.example.com "
                         + "-credentials=AvMonitorUserName:avmon;AvMonitorPasswd:se:cret "
                         + "-connect_desc=(DESCRIPTION=(ADDRESS=(HOST=av1)(PORT=1521))) -oracle_home=/u01/av", "@out", "@err");
    assertEquals("Target has been added successfully with name = av1 and targetType = oracle_avdf",
                 out.toString(StandardCharsets.UTF_8).trim());
    assertEquals(0, rc);
    try (PreparedStatement stmt = host.repository().prepareStatement(
             "SELECT p.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t WHERE p.TARGET_GUID = t.TARGET_GUID "
             + "AND t.TARGET_NAME = 'av1' AND p.PROPERTY_NAME = 'AvMonitorPasswd'");
         ResultSet rs = stmt.executeQuery())
    {
      rs.next();
      assertEquals("se:cret", rs.getString(1));
    }
  }
}
