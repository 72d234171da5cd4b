package oracle.sysman.si.agent.utils.pojo.netswitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IBSwitchDataLinkHelperTest
{
  @Test
  void vlanNameWithParentSuffixGivesItsId()
  {
    assertEquals(20, IBSwitchDataLinkHelper.getLinuxVlanIdFromIpLinkName("vlan20@eth0"));
  }
}
