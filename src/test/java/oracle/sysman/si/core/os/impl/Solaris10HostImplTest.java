package oracle.sysman.si.core.os.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Solaris10HostImplTest
{
  private static final String SOLARIS = Solaris10HostImpl.class.getName();

  @TempDir
  Path dir;

  @Test
  void eachTrapSinkLineGivesItsOwnPortAndCommunity() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol-traps.example.com\n"
        + "$ /usr/bin/grep trapsink /etc/sma/snmp/snmpd.conf\n"
        + "trapsink mon1.example.com public 1162\ntrapsink mon2.example.com\ntrapsink mon3.example.com:16200 private\n"
        + "$ /usr/bin/grep trap2sink /etc/sma/snmp/snmpd.conf\n"
        + "$ /usr/bin/grep informsink /etc/sma/snmp/snmpd.conf\n");
    @SuppressWarnings("unchecked")
    List<SNMPTrapConfig> sinks = (List<SNMPTrapConfig>) SiSession.run(file, "call", SOLARIS, "getSNMPTrapConfig", "@si");
    assertEquals(3, sinks.size());
    assertEquals("public", sinks.get(0).getCommunityString());
    assertEquals("1162", sinks.get(0).getTrapPort());
    assertEquals("mon2.example.com", sinks.get(1).getTrapDest());
    assertNull(sinks.get(1).getCommunityString());
    assertNull(sinks.get(1).getTrapPort());
    assertEquals("mon3.example.com", sinks.get(2).getTrapDest());
    assertEquals("16200", sinks.get(2).getTrapPort());
  }

  @Test
  void theCacheSizesThatPrtpiclGivesInBytesAreConverted() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol-cache.example.com\n"
        + "$ /usr/bin/kstat -p -m cpu_info\ncpu_info:0:cpu_info0:chip_id\t0\ncpu_info:0:cpu_info0:core_id\t0\n"
        + "$ /bin/uname -p\nsparc\n"
        + "$ /usr/sbin/prtpicl -v -c cpu | /usr/bin/grep cache-size | /usr/bin/sort | /usr/bin/uniq\n"
        + "  :l3-cache-size  8388608\n");
    EcmHwCpu cpu = (EcmHwCpu) SiSession.run(file, "call", SOLARIS, "getEcmHwCpu", "@si");
    assertEquals(8, cpu.getEcacheInMb().intValue());
    @SuppressWarnings("unchecked")
    List<CpuExtendedConfig> cpus = (List<CpuExtendedConfig>) SiSession.run(file, "call",
        "oracle.sysman.si.server.pojo.impl.Solaris10ServerOsImpl", "getCpuExtendedConfig", "@si");
    assertEquals(8192, cpus.get(0).getL3CacheInKb().intValue());
  }

  @Test
  void withoutVmstatOutputThereIsNoMemoryUsage() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol-novmstat.example.com\n"
        + "$ /usr/sbin/prtconf\nMemory size: 8192 Megabytes\n$ /usr/bin/vmstat 1 2\n");
    assertNull(SiSession.run(file, "call", SOLARIS, "getMemoryUsage", "@si"));
  }
}
