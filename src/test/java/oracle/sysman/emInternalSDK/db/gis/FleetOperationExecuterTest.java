package oracle.sysman.emInternalSDK.db.gis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FleetOperationExecuterTest
{
  @Test
  void onlyAWholeListedPlatformIdIsWindows()
  {
    assertTrue(FleetOperationExecuter.isWindows("912"));
    assertTrue(FleetOperationExecuter.isWindows("233"));
    // the tail of 912 and of 244
    assertFalse(FleetOperationExecuter.isWindows("12"));
    assertFalse(FleetOperationExecuter.isWindows("44"));
  }
}
