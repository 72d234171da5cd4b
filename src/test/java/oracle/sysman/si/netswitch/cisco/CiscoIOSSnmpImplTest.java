package oracle.sysman.si.netswitch.cisco;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SNMP collectors, from walks answered in a session file: one row "1 1" a column unless a case sets it. */
class CiscoIOSSnmpImplTest
{
  private static final String SNMP = CiscoIOSSnmpImpl.class.getName();

  @TempDir
  Path dir;

  @Test
  void vlanPortsSharingAnAddressGetDistinctAddresses() throws Exception
  {
    Map<String, String> walks = new LinkedHashMap<>();
    // ifTable: interfaces Vlan10 and Vlan20 (type propVirtual) with one physical address
    String[][] ifRows = {{"10", "11"}, {"Vlan10", "Vlan20"}, {"53", "53"}, {"1", "1"}, {"1", "1"}, {"00:11:22:33:44:55", "00:11:22:33:44:55"}};
    for (int c = 1; c <= ifRows.length; c++)
      walks.put("1.3.6.1.2.1.2.2.1." + c, "10 " + ifRows[c - 1][0] + "\n11 " + ifRows[c - 1][1]);
    for (int c = ifRows.length + 1; c <= 20; c++)
      walks.put("1.3.6.1.2.1.2.2.1." + c, "10 1\n11 1");
    List<?> ports = (List<?>) SiSession.run(session("127.0.0.21", walks), "call", SNMP, "getNetworkPortsTargetComponent", "null", "null", "@si");
    assertEquals("00:11:22:33:44:55", ((NetworkPortsTargetComponent) ports.get(0)).getPhysicalAddress());
    assertEquals("00:11:22:33:44:55[vid=20]", ((NetworkPortsTargetComponent) ports.get(1)).getPhysicalAddress());
  }

  @Test
  void aLesserThresholdAfterASevereOneKeepsTheStateAndReadingsKeepTheirZeros() throws Exception
  {
    Map<String, String> walks = new LinkedHashMap<>();
    // a celsius sensor (units, precision 2) reading 1205, over a major threshold of 1000, then a minor one of 900
    String[] sensor = {"8", "9", "2", "1205", "1"};
    for (int c = 1; c <= sensor.length; c++)
      walks.put("1.3.6.1.4.1.9.9.91.1.1.1.1." + c, "1 " + sensor[c - 1]);
    String[][] thresholds = {{"20", "10"}, {"3", "3"}, {"1000", "900"}, {"1", "1"}};
    for (int c = 2; c <= 5; c++)
      walks.put("1.3.6.1.4.1.9.9.91.1.2.1.1." + c, "1.1 " + thresholds[c - 2][0] + "\n1.2 " + thresholds[c - 2][1]);
    ComponentState s = (ComponentState) ((List<?>) SiSession.run(session("127.0.0.22", walks), "call", SNMP, "getComponentState", "null", "null", "@si")).get(0);
    assertEquals("fatal value 12.05 celsius greaterThan than thresholdValue 10.00 celsius", s.getComponentState());
    assertEquals("12.05 celsius", s.getErrorDetail());
  }

  /** Each case has its own address, as the answers are cached per switch. */
  private Path session(String address, Map<String, String> walks) throws Exception
  {
    StringBuilder s = new StringBuilder("dispatch.url=snmp://" + address + "\nuniqueKey=sw-1\n"
        + "credential.monCreds.type=SNMPV1Creds\ncredential.monCreds.COMMUNITY=public\n");
    String[][] tables = {{"1.3.6.1.2.1.2.2.1.", "1", "20"}, {"1.3.6.1.2.1.4.20.1.", "1", "3"}, {"1.3.6.1.2.1.47.1.1.1.1.", "2", "16"},
        {"1.3.6.1.2.1.17.1.4.1.", "1", "2"}, {"1.3.6.1.2.1.17.4.3.1.", "1", "3"}, {"1.3.6.1.4.1.9.9.13.1.3.1.", "2", "6"},
        {"1.3.6.1.4.1.9.9.13.1.4.1.", "2", "3"}, {"1.3.6.1.4.1.9.9.13.1.5.1.", "2", "3"}, {"1.3.6.1.4.1.9.9.46.1.3.1.1.", "2", "5"},
        {"1.3.6.1.4.1.9.9.46.1.6.1.1.", "5", "14"}, {"1.3.6.1.4.1.9.9.91.1.1.1.1.", "1", "5"}, {"1.3.6.1.4.1.9.9.91.1.2.1.1.", "2", "5"}};
    for (String[] t : tables)
      for (int c = Integer.parseInt(t[1]); c <= Integer.parseInt(t[2]); c++)
        s.append("$ snmpwalk ").append(t[0]).append(c).append('\n').append(walks.getOrDefault(t[0] + c, "1 1")).append('\n');
    return SiSession.write(dir, s.toString());
  }
}
