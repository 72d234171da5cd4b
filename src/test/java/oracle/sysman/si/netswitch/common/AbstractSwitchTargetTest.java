package oracle.sysman.si.netswitch.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.si.netswitch.common.AbstractSwitchTarget.Location;

import org.junit.jupiter.api.Test;

class AbstractSwitchTargetTest
{
  @Test
  void decodeReadsTheCoordinatesOfAnEncodedLocation() throws Exception
  {
    Location l = Location.decode(Location.constructPortLocationString("eth0", null, 1, 2, 3, "MGMT ETH", 4));
    assertEquals("eth0", l.connector);
    assertEquals(Integer.valueOf(1), l.getXCoord());
    assertEquals(Integer.valueOf(3), l.getZCoord());
    assertEquals(Integer.valueOf(4), l.getPosInArea());
  }
}
