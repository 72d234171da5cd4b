package oracle.sysman.si.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;

import org.junit.jupiter.api.Test;

/** Faults of one fault UUID merged into one fault. */
class MergeComponentFaultsTest
{
  private static ComponentFaults fault(String componentId, String serial)
  {
    return new ComponentFaults("uuid-1", componentId, componentId, "2024-01-01", "fan", "Fan failed", 100, "P1", serial, "doc", 1);
  }

  @Test
  void aParentFoundLateKeepsTheEntriesOfEveryMergedFault()
  {
    List<ComponentFaults> faults = new ArrayList<>(Arrays.asList(fault("/SYS/MB/FM0", "S1"), fault("/SYS/MB/FM0/F0", "S2"),
                                                                 fault("/SYS/MB", "S3")));
    List<ComponentFaults> merged = MergeComponentFaults.mergeFaultsWithSameFaultUUID(faults);
    assertEquals(1, merged.size());
    String description = merged.get(0).getOpenProblemDescription();
    assertTrue(description.startsWith("Fan failed"), description);
    for (String serial : new String[] { "S1", "S2", "S3" })
    {
      assertTrue(description.contains("SerialNumber : " + serial + ";"), description);
    }
  }
}
