/*
 * Checks the fan rows the ILOM server collector returns from getFanUsage over recorded sessions.
 * The first test maps each row's component id to its real percentage. It expects exactly three
 * fans, one of them with no speed. The second test records an 'Invalid target' answer for the fan
 * path and expects an empty list, not an exception.
 */
package oracle.sysman.si.server.pojo.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;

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
    // A HashMap is needed because Fan_2 maps to null, which Map.of would reject. Rows sharing a
    // component id would fold into one key and lower the count checked below.
    Map<String, Number> pct = new HashMap<>();
    for (Object row : rows)
      pct.put(((FanUsage) row).getComponentId(), ((FanUsage) row).getRealPct());
    // the fan list itself is no fan; a speed the ILOM can't give is left empty
    assertEquals(3, pct.size(), pct.toString());
    assertEquals(40, pct.get("/System/Cooling/Fans/Fan_0").intValue());
    assertEquals(55, pct.get("/System/Cooling/Fans/Fan_1").intValue());
    // containsKey tells a fan whose row exists with a null percentage apart from a fan with no row
    // at all; get alone gives null for both.
    assertTrue(pct.containsKey("/System/Cooling/Fans/Fan_2"));
    assertEquals(null, pct.get("/System/Cooling/Fans/Fan_2"));
  }

  @Test
  void anIlomWithoutTheFanTargetHasNoFanRows() throws Exception
  {
    // The prompt, the echoed command and the ILOM error are all recorded, so the collector reads a
    // real answer rather than missing output.
    Path file = SiSession.write(dir, "dispatch.url=ssh://ilom-old.example.com\n"
        + "$ show -l all -d properties /System/Cooling/Fans\n"
        + "-> show -l all -d properties /System/Cooling/Fans\n"
        + "show: Invalid target /System/Cooling/Fans\n");
    // List.of() equals any empty List, so whichever empty list implementation the collector
    // returns passes.
    assertEquals(List.of(), SiSession.run(file, "call", ILOM, "getFanUsage", "null", "null", "@si"));
  }
}
