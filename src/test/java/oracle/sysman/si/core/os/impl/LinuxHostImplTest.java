/*
 * Runs the Linux host metrics through recorded session transcripts. SiSession replays a file whose
 * dispatch URL names the host and whose "$ command" lines are each followed by that command's
 * output. getSystemLoad combines the load average, the processor count and the user count into a
 * load row. getMemoryUsage reads /proc/meminfo. Small transcripts are written into a temporary
 * directory to cover a missing core count, empty output and an older meminfo layout.
 */
package oracle.sysman.si.core.os.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxHostImplTest
{
  private static final String LINUX = LinuxHostImpl.class.getName();

  /**
   * JUnit supplies a fresh directory for the transcripts each test writes.
   */
  @TempDir
  Path dir;

  @Test
  void hostTurnsTheLoadAverageOfTheHostIntoTheSystemLoadRow() throws Exception
  {
    // With 4 cores, the per-core loads are 2.4 / 4 = 0.6 and 0.8 / 4 = 0.2.
    SystemLoad load = (SystemLoad) SiSession.run(Path.of("example/si-linux.txt"), "call", LINUX, "getSystemLoad", "@si");
    assertEquals(2.4, load.getSystemLoad1Min());
    assertEquals(0.8, load.getSystemLoad15Min());
    assertEquals(4L, load.getNoOfCores().longValue());
    assertEquals(0.6, load.getSystemLoad1MinPerCore());
    assertEquals(0.2, load.getSystemLoad15MinPerCore());
    assertEquals(3L, load.getNoOfUsers().longValue());
    assertEquals(412L, load.getNoOfProcs().longValue());
  }

  @Test
  void withoutACoreCountThereIsNoLoadPerCore() throws Exception
  {
    // The processor count reads 0, and the loadavg field "2/90" supplies the 90 processes.
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-nocores.example.com\n"
        + "$ /bin/cat /proc/loadavg\n1.00 0.50 0.25 2/90 311\n"
        + "$ /bin/grep -c ^processor /proc/cpuinfo\n0\n"
        + "$ /usr/bin/who | /usr/bin/wc -l\n1\n");
    SystemLoad load = (SystemLoad) SiSession.run(file, "call", LINUX, "getSystemLoad", "@si");
    assertEquals(1.0, load.getSystemLoad1Min());
    // With zero cores no per-core load is computed, so it stays null instead of failing on a
    // division.
    assertNull(load.getSystemLoad1MinPerCore());
    assertEquals(90L, load.getNoOfProcs().longValue());
  }

  @Test
  void anEmptyLoadAverageIsReportedWithTheCommand() throws Exception
  {
    // The command is recorded with no output at all.
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-empty.example.com\n$ /bin/cat /proc/loadavg\n");
    FetchletException e = assertThrows(FetchletException.class,
                                       () -> SiSession.run(file, "call", LINUX, "getSystemLoad", "@si"));
    // The exception message names the command that gave nothing.
    assertTrue(e.getMessage().contains("No result for command: /bin/cat /proc/loadavg"), e.getMessage());
  }

  @Test
  void freeMemoryIsTheAvailableMemoryOrElseFreeBuffersAndCache() throws Exception
  {
    // (7860.21 − 4414.39) / 7860.21 gives 43.84 percent used.
    MemoryUsage available = (MemoryUsage) SiSession.run(Path.of("example/si-linux.txt"), "call", LINUX, "getMemoryUsage", "@si");
    assertEquals(7860.21, available.getTotalMemoryInMB());
    assertEquals(4414.39, available.getFreeMemoryInMB());
    assertEquals(43.84, available.getUsedMemoryPct());

    // With no available-memory line, free is 262144 + 131072 + 131072 kB = 524288 kB = 512 MB out
    // of 1024 MB, so 50 percent is used.
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-oldkernel.example.com\n$ /bin/cat /proc/meminfo\n"
        + "MemTotal:        1048576 kB\nMemFree:          262144 kB\nBuffers:          131072 kB\nCached:           131072 kB\n");
    MemoryUsage old = (MemoryUsage) SiSession.run(file, "call", LINUX, "getMemoryUsage", "@si");
    assertEquals(1024.0, old.getTotalMemoryInMB());
    assertEquals(512.0, old.getFreeMemoryInMB());
    assertEquals(50.0, old.getUsedMemoryPct());
  }
}
