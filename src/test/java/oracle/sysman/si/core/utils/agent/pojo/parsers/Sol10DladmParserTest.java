package oracle.sysman.si.core.utils.agent.pojo.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

class Sol10DladmParserTest
{
  @Test
  void onlyAVlanLinkHasAVlanId() throws Exception
  {
    Map<String, Sol10DladmParser.LinkInfo> links = Sol10DladmParser.LinkInfo.getLinkInfosMap(
        "bge0            type: non-vlan  mtu: 1500       device: bge0\n"
        + "bge1000         type: vlan 1    mtu: 1500       device: bge0\n");
    assertNull(links.get("bge0").vlanId);
    assertEquals("1", links.get("bge1000").vlanId);
  }
}
