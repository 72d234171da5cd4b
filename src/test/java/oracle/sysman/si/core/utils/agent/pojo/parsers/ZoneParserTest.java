package oracle.sysman.si.core.utils.agent.pojo.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ZoneParserTest
{
  private static final String ZONEADM = "3:web01:running:/system/zones/web01:7c3b8a52-0f3e-4c7e-9a1d-1f5c2b7d9e10:solaris:excl\n";

  @Test
  void aByteCountWithoutUnitIsKeptExactly()
  {
    assertEquals(16777217L, ZoneParser.parseValueWithOptionalUnit("16777217", ZoneParser.KB_SCALE).longValue());
  }

  @Test
  void anetPropertiesAfterAMacBlockStayWithTheAnet() throws Exception
  {
    ZoneInfo zone = new ZoneParser(new Properties()).getZone(ZONEADM, "zonename: web01\nanet:\n\tid: 0\n\tmac:\n"
        + "\t\tid: 1\n\t\tmac-address: auto\n\tlinkname: net0\n\tlower-link: net1\n");
    assertEquals("net1", zone.getAutomaticNetworkInterfaceList().get(0).getLowerLink());
  }

  @Test
  void anAnetWithoutLowerLinkHasNoLowerLink()
  {
    Properties anet = new Properties();
    anet.setProperty("id", "0");
    assertNull(ZoneParser.getAutomaticNetworkInterfaceList(Map.of("anet", List.of(anet))).get(0).getLowerLink());
  }
}
