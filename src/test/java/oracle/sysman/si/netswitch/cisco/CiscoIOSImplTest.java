package oracle.sysman.si.netswitch.cisco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CiscoIOSImplTest
{
  private static final String SWITCH = CiscoIOSImpl.class.getName();
  private static final Path SAMPLE = Path.of("example/si-switch.txt");

  @TempDir
  Path dir;

  @Test
  void hostTurnsVersionAndEnvironmentIntoTheSwitchStatus() throws Exception
  {
    SwitchStatus s = (SwitchStatus) SiSession.run(SAMPLE, "call", SWITCH, "getSwitchStatus", "null", "null", "@si");
    assertEquals("up", s.getStatus());
    assertEquals(1, s.getIsPoweredOn().intValue());
    assertEquals("12 weeks, 3 days, 4 hours, 10 minutes", s.getBootedOn());
  }

  @Test
  void aDegradedModuleWithTooFewPowerSuppliesReportsThePowerState() throws Exception
  {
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
  void aFailedSensorWithoutThresholdsLeavesTheStatusReadable() throws Exception
  {
    Path file = environment("nx-fan.example.com", "Fan:\nFan1(sys_fan1)  FAN-MODEL  --  front-to-back  Failure\n");
    Files.writeString(file, "bean.dynamic.property.CiscoOS=NX-OS\n" + Files.readString(file));
    SwitchStatus s = (SwitchStatus) SiSession.run(file, "call", SWITCH, "getSwitchStatus", "null", "null", "@si");
    assertEquals("up", s.getStatus());
    SwitchSystemStatus sys = (SwitchSystemStatus) SiSession.run(file, "call", SWITCH, "getSwitchSystemStatus", "null", "null", "@si");
    assertEquals("WARNING", sys.getTemperatureState());
  }

  @Test
  void aPortWithoutASpeedIsReportedWithoutOne() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=cisco-ssh://sw-auto.example.com\nbean.dynamic.property.CiscoOS=IOS\n$ show interfaces\n"
        + "GigabitEthernet1/1 is down, line protocol is down (notconnect)\n"
        + "  Hardware is Gigabit Ethernet Port, address is 0011.2233.4455 (bia 0011.2233.4455)\n"
        + "$ show interfaces Null 0\n$ show vlan\n$ show running\n");
    List<?> rows = (List<?>) SiSession.run(file, "call", SWITCH, "getNetworkPortPerformance", "null", "null", "@si");
    assertNull(((NetworkPortPerformance) rows.get(0)).getSpeed());
  }

  @Test
  void anEnvironmentTheSwitchRefusesFailsTheCollection() throws Exception
  {
    Path file = environment("sw-refuse.example.com", "$? 1\n% Invalid input detected at '^' marker.\n");
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", SWITCH, "getSwitchStatus", "null", "null", "@si"));
    assertEquals("Failed to obtain environment information", e.getMessage());
  }

  @Test
  void anInterfaceThatTakesItsAddressByDhcpKeepsTheRunningConfigReadable() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=cisco-ssh://sw-dhcp.example.com\nbean.dynamic.property.CiscoOS=IOS\n"
        + "$ show running\nhostname sw-dhcp\n!\ninterface Vlan1\n ip address dhcp\n!\n"
        + "$ show vlan\nVLAN Name                             Status    Ports\n"
        + "---- -------------------------------- --------- -------------------------------\n"
        + "1    default                          active    Gi1/1\n");
    List<?> rows = (List<?>) SiSession.run(file, "call", SWITCH, "getEthernetSwitchPortFabricTagBindingConfig", "null", "null", "@si");
    assertEquals(1, rows.size());
    assertEquals("GigabitEthernet1/1", ((EthernetSwitchPortFabricTagBindingConfig) rows.get(0)).getPortId());
  }

  @Test
  void ipv6InterfacesAreAllListed() throws Exception
  {
    // without a default router line, the next interface follows the ND lines directly
    Path ios = SiSession.write(dir, "dispatch.url=cisco-ssh://sw-v6.example.com\nbean.dynamic.property.CiscoOS=IOS\n"
        + "$ show ipv6 interface\n"
        + "Vlan10 is up, line protocol is up\n  IPv6 is enabled, link-local address is FE80::10\n"
        + "  MTU is 1500 bytes\n  ICMP error messages limited to one every 100 milliseconds\n  ICMP redirects are enabled\n"
        + "  ICMP unreachables are sent\n  ND DAD is enabled, number of DAD attempts: 1\n  ND reachable time is 30000 milliseconds (using 30000)\n  ND NS retransmit interval is 1000 milliseconds\n"
        + "Vlan20 is up, line protocol is up\n  IPv6 is enabled, link-local address is FE80::20\n  MTU is 1500 bytes\n");
    assertEquals(List.of("Vlan10 fe80::10/128", "Vlan20 fe80::20/128"), ipv6Addresses(ios));
    // joined groups followed directly by the MTU line
    Path nxos = SiSession.write(dir, "dispatch.url=cisco-ssh://nx-v6.example.com\nbean.dynamic.property.CiscoOS=NX-OS\n"
        + "$ show ipv6 interface\n"
        + "Vlan10, Interface status: protocol-up/link-up/admin-up, iod: 75\n  IPv6 link-local address: fe80::1\n"
        + "  IPv6 multicast groups locally joined:\n      ff02::1  ff02::2\n  IPv6 MTU: 1500 (using link MTU)\n"
        + "$ show ipv6 nd interface\n");
    assertEquals(List.of("Vlan10 fe80::1"), assertTimeoutPreemptively(Duration.ofSeconds(10), () -> ipv6Addresses(nxos)));
  }

  private static List<String> ipv6Addresses(Path file) throws Exception
  {
    List<String> addrs = new ArrayList<>();
    for (Object row : (List<?>) SiSession.run(file, "call", SWITCH, "getNetworkInterfaceIPv6AddrsConfig", "null", "null", "@si"))
      addrs.add(((NetworkInterfaceIPv6AddrsConfig) row).getInterfaceName() + " " + ((NetworkInterfaceIPv6AddrsConfig) row).getIPv6Address());
    return addrs;
  }

  /** The sample's version output with another switch name and the given environment output. */
  private Path environment(String host, String environment) throws Exception
  {
    String sample = Files.readString(SAMPLE).replace("sw01.example.com", host);
    return SiSession.write(dir, sample.substring(0, sample.indexOf("$ show environment")) + "$ show environment\n" + environment);
  }
}
