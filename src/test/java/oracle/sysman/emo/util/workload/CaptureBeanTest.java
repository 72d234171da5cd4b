/*
 * Seeds the repository with the jobs sample and asks for the active capture id through the host.
 * It then marks every capture completed and asks again. The id 12 comes from the sample data; once
 * no capture is in progress, the lookup returns -1 rather than null or an error.
 */
package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The workload capture in progress on the target (sample: example/util-jobs.sql). */
class CaptureBeanTest
{
  @Test
  void hostFindsTheCaptureInProgressAndMinusOneWithoutOne() throws Exception
  {
    System.setProperty("console.repos.data", "example/util-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(12, host.run("call", CaptureBean.class.getName(), "getActiveCaptureId", "@repos"));
      host.repository().createStatement().executeUpdate("UPDATE DBA_WORKLOAD_CAPTURES SET STATUS = 'COMPLETED'");
      assertEquals(-1, host.run("call", CaptureBean.class.getName(), "getActiveCaptureId", "@repos"));
    }
    finally
    {
      host.close();
      // Cleared in finally so that a later host in the same JVM does not load this sample.
      System.clearProperty("console.repos.data");
    }
  }
}
