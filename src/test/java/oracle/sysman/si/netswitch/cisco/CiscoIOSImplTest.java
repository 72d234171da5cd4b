/*
 * Runs the Cisco IOS switch collector's getSwitchStatus through SiSession over a recorded session
 * and checks the SwitchStatus it returns. The first test uses example/si-switch.txt unchanged. The
 * other two use environment() to copy the sample into the temporary directory under another switch
 * name with new environment output. That lets the same call meet a degraded power state or an
 * environment answer the collector rejects.
 */
package oracle.sysman.si.netswitch.cisco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CiscoIOSImplTest
{
  /**
   * The collector is passed to SiSession.run as a string, so taking it from the class literal
   * keeps the tests working if CiscoIOSImpl is renamed or moved.
   */
  private static final String SWITCH = CiscoIOSImpl.class.getName();
  /**
   * This path is relative to the working directory of the test run. environment() also needs the
   * file to contain sw01.example.com and a '$ show environment' prompt.
   */
  private static final Path SAMPLE = Path.of("example/si-switch.txt");

  @TempDir
  Path dir;

  @Test
  void hostTurnsVersionAndEnvironmentIntoTheSwitchStatus() throws Exception
  {
    SwitchStatus s = (SwitchStatus) SiSession.run(SAMPLE, "call", SWITCH, "getSwitchStatus", "null", "null", "@si");
    assertEquals("up", s.getStatus());
    assertEquals(1, s.getIsPoweredOn().intValue());
    // BootedOn carries the uptime text as the switch printed it, not a parsed time.
    assertEquals("12 weeks, 3 days, 4 hours, 10 minutes", s.getBootedOn());
  }

  @Test
  void aDegradedModuleWithTooFewPowerSuppliesReportsThePowerState() throws Exception
  {
    // Two supplies are needed and one is available, and the module LED is Yellow; the collector is
    // expected to turn this into FAULTED with powered-on 0.
    Path file = environment("sw-short.example.com", "no alarm\n"
        + "PS1     PWR-C49E-300AC-R  AC    300W  good     good    n.a.\n"
        + "PS2     none              --    0W    bad      bad     n.a.\n"
        + "Power supplies needed by system    : 2\n"
        + "Power supplies currently available : 1\n"
        + "Module 1 Status Led Color : Yellow\n");
    SwitchStatus s = (SwitchStatus) SiSession.run(file, "call", SWITCH, "getSwitchStatus", "null", "null", "@si");
    assertEquals("FAULTED", s.getStatus());
    assertEquals(0, s.getIsPoweredOn().intValue());
  }

  @Test
  void anEnvironmentTheSwitchRefusesFailsTheCollection() throws Exception
  {
    // The environment answer starts with '$? 1' and an IOS invalid-input line, and the collector
    // replaces it with its own fixed FetchletException message.
    Path file = environment("sw-refuse.example.com", "$? 1\n% Invalid input detected at '^' marker.\n");
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", SWITCH, "getSwitchStatus", "null", "null", "@si"));
    assertEquals("Failed to obtain environment information", e.getMessage());
  }

  /** The sample's version output with another switch name and the given environment output. */
  private Path environment(String host, String environment) throws Exception
  {
    // The switch is renamed so the run does not reuse answers already stored for sw01.example.com;
    // replace changes every occurrence in the file.
    String sample = Files.readString(SAMPLE).replace("sw01.example.com", host);
    // Keeps everything before the first '$ show environment', which is the version output, then
    // appends a fresh prompt and the given text. If the sample had no such prompt, indexOf would
    // return -1 and substring would throw StringIndexOutOfBoundsException.
    return SiSession.write(dir, sample.substring(0, sample.indexOf("$ show environment")) + "$ show environment\n" + environment);
  }
}
