package oracle.sysman.db.system.model.utils.region.highavail;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class StreamsSummaryUtilTest
{
  @Test
  void anotherRequestsSummaryLeavesThisRequestsTarget() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.repository();
      StreamsSummaryUtil.initiliazeStreamsSummary("sales", "oracle_database");
      Thread other = new Thread(() -> StreamsSummaryUtil.initiliazeStreamsSummary("hr", "rac_database"));
      other.start();
      other.join();
      assertEquals("sales", StreamsSummaryUtil.getTargetName());
      assertEquals("oracle_database", StreamsSummaryUtil.getTargetType());
    }
    finally
    {
      host.close();
    }
  }
}
