package oracle.sysman.si.server.pojo.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomSummaryConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerIlomTargetImplTest
{
  private static final String ILOM = ServerIlomTargetImpl.class.getName();

  @TempDir
  Path dir;

  @Test
  void hostTurnsTheIlomFanListingIntoOneRowAFan() throws Exception
  {
    List<?> rows = (List<?>) SiSession.run(Path.of("example/si-ilom.txt"), "call", ILOM, "getFanUsage", "null", "null", "@si");
    Map<String, Number> pct = new HashMap<>();
    for (Object row : rows)
      pct.put(((FanUsage) row).getComponentId(), ((FanUsage) row).getRealPct());
    // the fan list itself is no fan; a speed the ILOM can't give is left empty
    assertEquals(3, pct.size(), pct.toString());
    assertEquals(40, pct.get("/System/Cooling/Fans/Fan_0").intValue());
    assertEquals(55, pct.get("/System/Cooling/Fans/Fan_1").intValue());
    assertTrue(pct.containsKey("/System/Cooling/Fans/Fan_2"));
    assertEquals(null, pct.get("/System/Cooling/Fans/Fan_2"));
  }

  @Test
  void anIlomWithoutTheFanTargetHasNoFanRows() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://ilom-old.example.com\n"
        + "$ show -l all -d properties /System/Cooling/Fans\n"
        + "-> show -l all -d properties /System/Cooling/Fans\n"
        + "show: Invalid target /System/Cooling/Fans\n");
    assertEquals(List.of(), SiSession.run(file, "call", ILOM, "getFanUsage", "null", "null", "@si"));
  }

  /** The ILOM's shell answering each command with its section. */
  private Path ilom(String host, String... cmdAndBody) throws Exception
  {
    StringBuilder text = new StringBuilder("dispatch.url=ssh://" + host + ".example.com\n");
    for (int i = 0; i < cmdAndBody.length; i += 2)
      text.append("$ ").append(cmdAndBody[i]).append("\n-> ").append(cmdAndBody[i]).append("\n\n")
          .append(cmdAndBody[i + 1]).append("\n->\n");
    return SiSession.write(dir, text.toString());
  }

  @Test
  void aDecimalDiskCapacityKeepsItsFraction() throws Exception
  {
    Path file = ilom("ilom-disk", "show -l all -d properties /System/Storage/Disks",
        " /System/Storage/Disks/Disk_0\n    Properties:\n        capacity = 558.9 GB\n");
    List<?> rows = (List<?>) SiSession.run(file, "call", ILOM, "getDiskComponentConfig", "null", "null", "@si");
    assertEquals(558.9, ((DiskComponentConfig) rows.get(0)).getDiskSize().doubleValue(), 0.01);
  }

  @Test
  void eachBoardOfAPhysicalDomainIsAllocated() throws Exception
  {
    Path file = ilom("ilom-pdom", "show -d properties /HOST", " /Servers/PDomains\n    Properties:\n",
        "show -d properties /System", " /System\n    Properties:\n        ilom_mac_address = 00:10:E0:00:00:01\n",
        "show /Servers/PDomains", " /Servers/PDomains\n    Targets:\n        PDomain_0\n",
        "show -d properties /Servers/PDomains/PDomain_0/HOST",
        " /Servers/PDomains/PDomain_0/HOST\n    Properties:\n        dcus_assigned = /SYS/DCU0 /SYS/DCU1\n",
        "show -d properties /System/DCUs", " /System/DCUs\n    Properties:\n        max_dcus = 4\n");
    PdomSummaryConfig s = (PdomSummaryConfig) SiSession.run(file, "call", ILOM, "getPdomSummaryConfig", "null", "null", "@si");
    assertEquals(2, s.getDcuAllocated().intValue());
    assertEquals(2, s.getDcuFree().intValue());
  }
}
