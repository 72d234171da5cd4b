package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The appliance's network devices, interfaces and datalinks from what its CLI showed for the collectors' scripts. */
class NetworkCollectorsTest
{
  private static final String CLI = "$ cd /\n$ configuration net devices show\n"
      + "name = nic0\nmedia = Ethernet\nspeed = 10000 Mbit/s\nup = true\n\n"
      + "name = nic1\nmedia = Ethernet\nspeed = 10000 Mbit/s\nup = true\n"
      + "$ configuration net interfaces show\n"
      + "name = nic0\ncuraddrs = 192.0.2.10/24\nclass = ip\nadmin = true\n\n"
      + "name = nic1\ncuraddrs =\nclass = ip\nadmin = false\n"
      + "$ configuration net datalinks show\n"
      + "name = aggr1\nclass = aggregation\nlinks = nic0,nic1\n\n"
      + "name = vlan5\nclass = vlan\nlinks = aggr1\nid = 5\n";

  @TempDir
  Path dir;

  private List<?> run(String host, String helper, String method) throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://" + host + ".example.com\n" + CLI);
    return (List<?>) SiSession.run(file, "call", helper, method, "@si");
  }

  @Test
  void aPortWhoseInterfaceAllowsAdministrationIsAManagementPort() throws Exception
  {
    List<?> ports = run("nas22", NetworkDevicesHelper.class.getName(), "getNetworkPortTgtInfo");
    assertEquals(1, ((NetworkPortsTargetComponent) ports.get(0)).getIsManagement().intValue());
    assertEquals(0, ((NetworkPortsTargetComponent) ports.get(1)).getIsManagement().intValue());
  }

  @Test
  void anInterfaceWithoutAnAddressHasNoIp() throws Exception
  {
    List<?> ifcs = run("nas23", NetworkInterfaceHelper.class.getName(), "getNetworkInterfaceInfo");
    assertEquals("192.0.2.10", ((NetworkInterfaceTgtComp) ifcs.get(0)).getIPAddress());
    assertNull(((NetworkInterfaceTgtComp) ifcs.get(1)).getIPAddress());
  }

  @Test
  void aVlanOverAnAggregationTakesTheAggregationsDevice() throws Exception
  {
    List<?> links = run("nas24", NetworkDataLinkHelper.class.getName(), "getNetworkDataLinkTgtInfo");
    NetworkDataLinkTgtComp vlan = (NetworkDataLinkTgtComp) links.stream()
        .filter(l -> "vlan5".equals(((NetworkDataLinkTgtComp) l).getDatalinkName())).findFirst().get();
    assertEquals("Ethernet", vlan.getMediaType());
  }
}
