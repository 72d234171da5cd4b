package oracle.sysman.si.core.utils.agent.pojo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collection;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ArpUtilsTest
{
  @Test
  void anEmptyArpCacheStillListsTheInterfaces() throws Exception
  {
    Map<String, Collection<ArpInfo>> arp = ArpUtils.Linux.getArpInfoMap("",
        "2: eth0: <BROADCAST,MULTICAST,UP,LOWER_UP> mtu 1500 qdisc mq state UP mode DEFAULT qlen 1000\n"
            + "    link/ether 00:21:5e:16:3e:a7 brd ff:ff:ff:ff:ff:ff\n",
        "eth0      Link encap:Ethernet  HWaddr 00:21:5E:16:3E:A7\n"
            + "          inet addr:203.0.113.10  Bcast:203.0.113.255  Mask:255.255.255.0\n"
            + "          UP BROADCAST RUNNING MULTICAST  MTU:1500  Metric:1\n\n");
    assertEquals("203.0.113.10", arp.get("eth0").iterator().next().ipAddr);
  }
}
