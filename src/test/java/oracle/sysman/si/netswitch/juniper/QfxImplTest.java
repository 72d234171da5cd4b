package oracle.sysman.si.netswitch.juniper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A QFX switch's status from its SNMP tables in the user's session file (example/si-qfx.txt). */
class QfxImplTest
{
  private static final Path SAMPLE = Path.of("example/si-qfx.txt");

  @TempDir
  Path dir;

  @Test
  void hostAnswersTheSnmpTablesOfTheSwitchStatus() throws Exception
  {
    SwitchStatus s = (SwitchStatus) SiSession.run(SAMPLE, "call", QfxImpl.class.getName(), "getSwitchStatus", "QFX", "0", "@si");
    assertEquals("up", s.getStatus());
    assertEquals(1, s.getIsPoweredOn().intValue());
    assertEquals("12 days, 2 hours, 27 mins, 58 secs", s.getBootedOn());
  }

  @Test
  void anAmberPowerSupplyLedMeansTheSwitchIsNotFullyPowered() throws Exception
  {
    // another switch (the agent keeps the answers of a device for a while), power supply 1's LED amber
    Path file = SiSession.write(dir, Files.readString(SAMPLE).replace("qfx1.example.com", "qfx2.example.com")
                                          .replace("2.2.4.2.0 2\n", "2.2.4.2.0 6\n"));
    SwitchStatus s = (SwitchStatus) SiSession.run(file, "call", QfxImpl.class.getName(), "getSwitchStatus", "QFX", "0", "@si");
    assertEquals(0, s.getIsPoweredOn().intValue());
  }
}
