package oracle.sysman.emo.dist.streams.perfadv;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The performance advisor's rights check on a database older than 11.2.0.2
 * (sample: src/test/resources/streams-perfadv-111.sql).
 */
class PerfAdvisorSQLUtilTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/streams-perfadv-111.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void aUserWhoIsNoStreamsAdministratorDoesNotPass() throws Exception
  {
    assertFalse(PerfAdvisorSQLUtil.getInstance().validate((EMConnection) host.repository()));
  }
}
