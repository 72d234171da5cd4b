/*
 * Calls the job-sequence helper twice through the same host and repository, and expects
 * consecutive numbers returned as strings. This shows each call advances the sequence rather than
 * reading its current value.
 */
package oracle.sysman.emo.util.reorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The reorganization job's next sequence number, from the repository's job sequence. */
class ReorgUtilTest
{
  @Test
  void hostTakesTheNextNumberOfTheJobSequenceEachTime() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // On a fresh host's repository the first value taken is "1", and the next call gives "2".
      assertEquals("1", host.run("call", ReorgUtil.class.getName(), "getNextJobSequence", "@repos"));
      assertEquals("2", host.run("call", ReorgUtil.class.getName(), "getNextJobSequence", "@repos"));
    }
    finally
    {
      host.close();
    }
  }
}
