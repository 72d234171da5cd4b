package oracle.sysman.si.core.os.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxHostImplTest
{
  private static final String LINUX = LinuxHostImpl.class.getName();

  @TempDir
  Path dir;

  @Test
  void hostTurnsTheLoadAverageOfTheHostIntoTheSystemLoadRow() throws Exception
  {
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
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-nocores.example.com\n"
        + "$ /bin/cat /proc/loadavg\n1.00 0.50 0.25 2/90 311\n"
        + "$ /bin/grep -c ^processor /proc/cpuinfo\n0\n"
        + "$ /usr/bin/who | /usr/bin/wc -l\n1\n");
    SystemLoad load = (SystemLoad) SiSession.run(file, "call", LINUX, "getSystemLoad", "@si");
    assertEquals(1.0, load.getSystemLoad1Min());
    assertNull(load.getSystemLoad1MinPerCore());
    assertEquals(90L, load.getNoOfProcs().longValue());
  }

  @Test
  void anEmptyLoadAverageIsReportedWithTheCommand() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-empty.example.com\n$ /bin/cat /proc/loadavg\n");
    FetchletException e = assertThrows(FetchletException.class,
                                       () -> SiSession.run(file, "call", LINUX, "getSystemLoad", "@si"));
    assertTrue(e.getMessage().contains("No result for command: /bin/cat /proc/loadavg"), e.getMessage());
  }

  @Test
  void freeMemoryIsTheAvailableMemoryOrElseFreeBuffersAndCache() throws Exception
  {
    MemoryUsage available = (MemoryUsage) SiSession.run(Path.of("example/si-linux.txt"), "call", LINUX, "getMemoryUsage", "@si");
    assertEquals(7860.21, available.getTotalMemoryInMB());
    assertEquals(4414.39, available.getFreeMemoryInMB());
    assertEquals(43.84, available.getUsedMemoryPct());

    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-oldkernel.example.com\n$ /bin/cat /proc/meminfo\n"
        + "MemTotal:        1048576 kB\nMemFree:          262144 kB\nBuffers:          131072 kB\nCached:           131072 kB\n");
    MemoryUsage old = (MemoryUsage) SiSession.run(file, "call", LINUX, "getMemoryUsage", "@si");
    assertEquals(1024.0, old.getTotalMemoryInMB());
    assertEquals(512.0, old.getFreeMemoryInMB());
    assertEquals(50.0, old.getUsedMemoryPct());
  }

  @Test
  @SuppressWarnings("unchecked")
  void anAtaDiskThatPassesItsHealthCheckIsHealthyAndSizedInBytes() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-disks.example.com\n"
        + "$ /sbin/fdisk -l\nDisk /dev/sda: 500 GiB, 536870912000 bytes, 1048576000 sectors\n"
        + "Disk /dev/mapper/vg--data-lv_root: 10 GiB, 10737418240 bytes, 20971520 sectors\n"
        + "$ ls /dev/disk/\nby-uuid\n$ /usr/sbin/smartctl -a /dev/sda\nDevice: ATA ST500\n"
        + "$ /usr/sbin/smartctl -H /dev/sda\n=== START OF READ SMART DATA SECTION ===\n"
        + "SMART overall-health self-assessment test result: PASSED\n\n"
        + "$ /usr/bin/iostat -k\nDevice:            tps    kB_read/s    kB_wrtn/s    kB_read    kB_wrtn\n"
        + "sda               5.00        10.00        20.00     1000     2000\n"
        + "$ /usr/bin/iostat -x\nDevice:         rrqm/s   wrqm/s     r/s     w/s    rkB/s    wkB/s avgrq-sz avgqu-sz   await  svctm  %util\n"
        + "sda               0.00     1.00    2.00    3.00    10.00    20.00     8.00     0.01    1.00   0.50   0.25\n");
    List<VolumeTargetComponentConfig> volumes =
        (List<VolumeTargetComponentConfig>) SiSession.run(file, "call", LINUX, "getVolumeTargetComponentConfig", "@si");
    for (VolumeTargetComponentConfig volume : volumes)
    {
      if ("sda".equals(volume.getIdentifier()))
        assertEquals(536870912000L, volume.getSizeInBytes().longValue());
      else
        assertEquals("vg-data", volume.getOriginIdentifier());
    }
    List<VolumeStatistics> stats = (List<VolumeStatistics>) SiSession.run(file, "call", LINUX, "getVolumeStatistics", "@si");
    assertEquals("Healthy", stats.get(0).getVolumeState());
  }

  @Test
  @SuppressWarnings("unchecked")
  void anNfsMountGetsItsServersVendorAndThroughput() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx-nfs.example.com\n"
        + "$ cat /etc/mtab\nnfs1:/export /mnt/data nfs rw,vers=3,addr=10.0.0.1,proto=tcp 0 0\n"
        + "$ /sbin/arp -a | grep -F -e '(10.0.0.1)'\nnfs1 (10.0.0.1) at 00:a0:98:00:00:01 [ether] on eth0\n"
        + "$ df -a\nnfs1:/export    2000  500  1500  25% /mnt/data\n"
        + "$ /usr/sbin/nfsiostat\nnfs1:/export mounted on /mnt/data:\n"
        + "read:             ops/s            kB/s           kB/op\n                  2.000           8.000           4.000\n"
        + "write:            ops/s            kB/s           kB/op\n                  3.000           12.000          4.000\n");
    List<FilesystemTargetComponentConfig> fs =
        (List<FilesystemTargetComponentConfig>) SiSession.run(file, "call", LINUX, "getFilesystemTargetComponentConfig", "@si");
    assertEquals("NetApp", fs.get(0).getVendor());
    List<FilesystemStatistics> stats = (List<FilesystemStatistics>) SiSession.run(file, "call", LINUX, "getFilesystemStatistics", "@si");
    assertEquals(8192L, stats.get(0).getReadBytesPerSec().longValue());
    assertEquals(12288L, stats.get(0).getWriteBytesPerSec().longValue());
  }
}
