/*
 * Checks the module rows the PDU collector builds from recorded SNMP answers. It also checks that
 * the collector stops with an IllegalArgumentException, not a FetchletException, when the session
 * lacks the monitoring credential type. The second test copies the sample into the temporary
 * directory with the line 'credential.monCreds.type=SNMPV1Creds' removed.
 */
package oracle.sysman.si.pdu.pojo.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A PDU's module configuration from its SNMP answers in the user's session file (example/si-pdu.txt). */
class PduTargetImplTest
{
  private static final Path SAMPLE = Path.of("example/si-pdu.txt");

  @TempDir
  Path dir;

  @SuppressWarnings("unchecked")
  @Test
  void hostAnswersTheSnmpGetsOfTheModuleConfiguration() throws Exception
  {
    // Unlike the switch and server tests, this call passes "PDU" and "0" where those pass "null"
    // twice.
    List<PduModuleConfig> modules = (List<PduModuleConfig>) SiSession.run(SAMPLE, "call", PduTargetImpl.class.getName(),
                                                                          "getPduModuleConfig", "PDU", "0", "@si");
    assertEquals(2, modules.size());
    // The row at index 1 carries 'Module 1', so a row's list position is not its module number.
    assertEquals("Module 1", modules.get(1).getComponentId());
    // Compared through doubleValue, so an integer answer of 15 passes as well as 15.0.
    assertEquals(15.0, modules.get(1).getOutOfBalanceAmpLevelThresh().doubleValue());
    assertEquals(3, modules.get(0).getNumberOfPhases().intValue());  // 6 lines over 2 inputs
  }

  @Test
  void withoutTheMonitoringCredentialThereIsNoSnmpGet() throws Exception
  {
    // Only the credential type line goes; the host is not renamed, and the expected message shows
    // the collector checks its credentials before any SNMP get.
    Path file = SiSession.write(dir, Files.readString(SAMPLE).replace("credential.monCreds.type=SNMPV1Creds\n", ""));
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> SiSession.run(file, "call", PduTargetImpl.class.getName(), "getPduModuleConfig", "PDU", "0", "@si"));
    assertEquals("no SNMP Credentials found in credMap", e.getMessage());
  }
}
