/*
 * Checks two entry points of the Solaris 11 zones collector through SiSession.
 * getConfiguredGuestsConfig runs over the example/si-zones.txt recording. getResponse runs over
 * three small session files in the temporary directory. Those files differ in host name and in
 * what '/usr/bin/zonename' printed.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConfiguredGuestsConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Solaris11VirtualPlatformZonesTargetImplTest
{
  private static final String ZONES = Solaris11VirtualPlatformZonesTargetImpl.class.getName();

  @TempDir
  Path dir;

  @Test
  void hostListsTheGlobalZoneFirstThenTheZonesThatHaveAUuid() throws Exception
  {
    List<?> rows = (List<?>) SiSession.run(Path.of("example/si-zones.txt"), "call", ZONES, "getConfiguredGuestsConfig",
                                           "null", "null", "@si");
    // Each row is flattened to 'name=UUID' so that order and both values are checked in one list
    // comparison.
    List<String> guests = new ArrayList<>();
    for (Object row : rows)
      guests.add(((ConfiguredGuestsConfig) row).getGuestName() + "=" + ((ConfiguredGuestsConfig) row).getGuestUUID());
    // List equality is order-sensitive, so the global zone must come first, then web01, then
    // build01.
    assertEquals(List.of("global=8502a6f1", "web01=7c3b8a52-0f3e-4c7e-9a1d-1f5c2b7d9e10",
                         "build01=4e1f02a6-91b7-46c2-b0de-59a3c0e8f4b2"), guests);
  }

  @Test
  void onlyAGlobalZoneAnswersAsAVirtualPlatform() throws Exception
  {
    Path global = SiSession.write(dir, "dispatch.url=ssh://gz.example.com\n$ /usr/bin/zonename\nglobal\n");
    // zonename printing 'global' gives status 1.
    assertEquals(1, ((Response) SiSession.run(global, "call", ZONES, "getResponse", "null", "null", "@si")).getStatus().intValue());

    Path zone = SiSession.write(dir, "dispatch.url=ssh://ngz.example.com\n$ /usr/bin/zonename\nweb01\n");
    // A non-global zone name gives status 0.
    assertEquals(0, ((Response) SiSession.run(zone, "call", ZONES, "getResponse", "null", "null", "@si")).getStatus().intValue());

    Path mute = SiSession.write(dir, "dispatch.url=ssh://mute.example.com\n");
    // A session with no recorded zonename output also gives status 0, not an exception.
    assertEquals(0, ((Response) SiSession.run(mute, "call", ZONES, "getResponse", "null", "null", "@si")).getStatus().intValue());
  }
}
