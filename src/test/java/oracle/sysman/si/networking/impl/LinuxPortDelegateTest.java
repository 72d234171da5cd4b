package oracle.sysman.si.networking.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxPortDelegateTest
{
  /** The host's links: none. */
  private static final String NO_LINKS = "$ /sbin/ifconfig -a\n$ /sbin/ip link show\n"
      + "$ for f in /sys/class/net/*/carrier; do [ -f $f ] && echo $f : `/bin/cat $f 2>&1`; done\n"
      + "$ for f in /sys/class/net/*/bonding/* ; do [ -f $f ] && echo $f : `/bin/cat $f`; done 2> /dev/null;"
      + " for d in /sys/class/net/*/bonding ; do [ -d $d ] && echo $d/../address : `/bin/cat $d/../address`; done 2> /dev/null\n"
      + "$ for f in /sys/class/net/*/bridge/* /sys/class/net/*/brif/*/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done 2> /dev/null\n";

  @TempDir
  Path dir;

  @Test
  void switchPortWithEqualNodeAndPortGuidIsNoAdapterPort() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx2.example.com\n" + NO_LINKS
        + "$ /usr/bin/ipmitool fru print\n$ [ -x /usr/sbin/ibstat ] && /usr/sbin/ibstat\n"
        + "Switch 'sw0'\n Node GUID: 0x0021283a8620a0a0\n Port 1:\n  Port GUID: 0x0021283a8620a0a0\n"
        + "CA 'mlx4_0'\n Node GUID: 0x0002c903000e7a38\n Port 1:\n  Port GUID: 0x0002c903000e7a39\n");
    List<?> ports = (List<?>) SiSession.run(file, "call", LinuxPortDelegate.class.getName(), "getNetworkPortsTargetComponent", "@si");
    assertEquals(1, ports.size());
    assertEquals("IBPort[0002c903000e7a39]", ((NetworkPortsTargetComponent) ports.get(0)).getPortId());
  }

  @Test
  void adapterFoundTwiceInTheFabricGivesOneRowAPort() throws Exception
  {
    String element = "vendid=0x2c9\ndevid=0x673c\nsysimgguid=0x2c903000e7a3b\ncaguid=0x2c903000e7a38\n"
        + "Ca\t1 \"H-0002c903000e7a38\"\t\t# \"host1 HCA-1\"\n"
        + "[1](2c903000e7a39) \t\"S-0021286cd8a4a0a2\"[7]\t\t# lid 3 lmc 0 \"sw1\" lid 1 4xQDR\n";
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx3.example.com\n" + NO_LINKS
        + "$ [ -x /usr/sbin/ibstat ] && /usr/sbin/ibstat\n"
        + "$ /usr/sbin/ibstat\nCA 'mlx4_0'\n Node GUID: 0x0002c903000e7a38\n Port 1:\n  State: Active\n"
        + "$ /usr/sbin/ibnetdiscover\n" + element + "\n" + element);
    List<?> rows = (List<?>) SiSession.run(file, "call", LinuxInfiniBandPortDelegate.class.getName(), "getNetworkPortExtendedConfig", "@si");
    assertEquals(1, rows.size());
    assertEquals("IBPort[mlx4_0.1]", ((NetworkPortExtendedConfig) rows.get(0)).getPortId());
  }
}
