package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The secure backup domain's administrative server, from the repository's rows
 * (src/test/resources/oracle/sysman/emo/ob/osb-server.sql).
 */
class AdminhostObjectTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/oracle/sysman/emo/ob/osb-server.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void aRepositoryWithAnAdminServerIsConfigured() throws Exception
  {
    assertTrue(admin().isObConfigured());
  }

  @Test
  void anInstallHomeEndingInASeparatorGetsNoSecondOne() throws Exception
  {
    assertEquals("/usr/local/oracle/backup/bin/obtool", admin().getCLIPath());
  }

  private AdminhostObject admin() throws Exception
  {
    return new AdminhostObject(host.repository(), null, "osbdomain", null, null, "/tmp", new EMLogger("em.ob"));
  }
}
