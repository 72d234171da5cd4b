package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class MaxDoubleLateBindVitalThresholdTest
{
  @Test
  void allNegativeOverridesGiveTheLargestOfThem()
  {
    MaxDoubleLateBindVitalThreshold threshold = new MaxDoubleLateBindVitalThreshold("lagMs", 10.0);

    assertEquals(-2.0, threshold.pickOverride(new HashSet<>(Arrays.asList("-5", "-2.0", "-7.5"))));
  }
}
