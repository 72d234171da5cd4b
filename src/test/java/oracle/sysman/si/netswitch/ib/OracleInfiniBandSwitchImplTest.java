/*
 * Calls getNetworkPortIBErrorStats of the InfiniBand switch collector through SiSession and checks
 * the per-port error rows. One test reads example/si-infiniband.txt as it is. One rewrites the
 * firmware version, host and command prompt so the recorded counters sit under
 * '/usr/sbin/perfquery -Gla'. One writes a file holding only a dispatch URL, so the collector's
 * command has no recorded output.
 */
package oracle.sysman.si.netswitch.ib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OracleInfiniBandSwitchImplTest
{
  private static final String IB = OracleInfiniBandSwitchImpl.class.getName();
  /**
   * This path is relative to the working directory. The firmware test relies on the sample
   * containing 'FwVersion=2.2.7-1', 'ib01.example.com' and '$ perfquery -Gla' exactly as written.
   */
  private static final Path SAMPLE = Path.of("example/si-infiniband.txt");

  @TempDir
  Path dir;

  @Test
  void hostTurnsThePortCountersIntoOneErrorRowAPort() throws Exception
  {
    List<?> rows = (List<?>) SiSession.run(SAMPLE, "call", IB, "getNetworkPortIBErrorStats", "null", "null", "@si");
    assertEquals(2, rows.size());
    // Rows follow port order here: index 1 is IBPort[2].
    NetworkPortIBErrorStats p2 = (NetworkPortIBErrorStats) rows.get(1);
    assertEquals("IBPort[2]", p2.getPortId());
    assertEquals(12, p2.getSymbolErrors().intValue());
    assertEquals(1, p2.getLinkDowned().intValue());
    // Receive errors and transmit discards are read as longs, while symbol errors and link-downed
    // counts are read as ints.
    assertEquals(4L, p2.getRcvErrors().longValue());
    assertEquals(3L, p2.getXmtDiscards().longValue());
  }

  @Test
  void firmwareUpTo224RunsTheCommandByItsFullPath() throws Exception
  {
    String sample = Files.readString(SAMPLE);
    // Three replacements work together. The firmware drops to 2.2.4-0, the host changes so stored
    // answers for ib01 are not reused, and the recorded prompt becomes the full path. The test
    // then expects the same two rows from that full-path command.
    Path file = SiSession.write(dir, sample.replace("FwVersion=2.2.7-1", "FwVersion=2.2.4-0")
        .replace("ib01.example.com", "ib-oldfw.example.com").replace("$ perfquery -Gla", "$ /usr/sbin/perfquery -Gla"));
    List<?> rows = (List<?>) SiSession.run(file, "call", IB, "getNetworkPortIBErrorStats", "null", "null", "@si");
    assertEquals("IBPort[1]", ((NetworkPortIBErrorStats) rows.get(0)).getPortId());
    assertEquals(2, rows.size());
  }

  @Test
  void aCommandTheSwitchCantRunFailsTheCollection() throws Exception
  {
    // With only the dispatch URL, no command output is recorded, and the collector's failure
    // reports exit status 127.
    Path file = SiSession.write(dir, "dispatch.url=ssh://ib-bare.example.com\n");
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", IB, "getNetworkPortIBErrorStats", "null", "null", "@si"));
    // startsWith is used because the message goes on past the status; the whole message is passed
    // as the failure text.
    assertTrue(e.getMessage().startsWith("Non-zero exit status: 127"), e.getMessage());
  }
}
