package oracle.sysman.si.netswitch.ib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OracleInfiniBandSwitchHelperTest
{
  @TempDir
  Path dir;

  @Test
  void aPortWithoutANeighborIsListedWithoutPeer() throws Exception
  {
    StringBuilder s = new StringBuilder("dispatch.url=snmp://127.0.0.31\n"
        + "credential.monCreds.type=SNMPV1Creds\ncredential.monCreds.COMMUNITY=public\n");
    // port 1 of node 7 (every column 11); the only neighbor entry is port 2's, a switch described as "a b"
    for (int c = 3; c <= 28; c++)
      s.append("$ snmpwalk 1.3.6.1.4.1.42.2.135.2.2.5.1.1.").append(c).append("\n7.1 11\n");
    for (int c = 3; c <= 8; c++)
      s.append("$ snmpwalk 1.3.6.1.4.1.42.2.135.2.1.6.1.").append(c).append("\n7.2 ").append(c == 3 ? "2" : c == 6 ? "612062" : "11").append('\n');
    List<?> rows = (List<?>) SiSession.run(SiSession.write(dir, s.toString()), "call",
        OracleInfiniBandSwitchSnmpImpl.class.getName(), "getNetworkPortExtendedConfig", "null", "null", "@si");
    NetworkPortExtendedConfig p = (NetworkPortExtendedConfig) rows.get(0);
    assertEquals("IBPort[1]", p.getPortId());
    assertNull(p.getPeerPortNumber());
  }
}
