package oracle.sysman.si.core.utils.agent.pojo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import oracle.sysman.emSDK.agent.logging.LoggerFactory;

import org.junit.jupiter.api.Test;

class NetworkUtilsTest
{
  @Test
  void vlanNameWithParentSuffixGivesItsId()
  {
    assertEquals(20, NetworkUtils.parseLinuxVlanIdFromIpLinkName("vlan20@eth0", LoggerFactory.getLogger(NetworkUtilsTest.class)));
  }

  @Test
  void loopbackHostIsNotRemote()
  {
    assertFalse(NetworkUtils.isRemote("ssh://127.0.0.1"));
  }
}
