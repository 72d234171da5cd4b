package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Vaulting schedules read from obtool's long schedule listing.
 */
class ScanObjectTest
{
  @Test
  void aWeeklyTriggerOnSeveralDaysKeepsEachDay()
  {
    ScanObject scans = new ScanObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return ObOutput.lines("vault-weekly:", "    Type:          vaulting scan", "    Location:      vault1",
                              "    Trigger:       1", "    Day/date:      mon wed fri", "    At:            0200");
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    ScanItem weekly = (ScanItem) scans.getScans().get(0);
    TriggerItem trigger = (TriggerItem) weekly.getScanTriggers().get(0);
    assertEquals(List.of("mon", "wed", "fri"), trigger.getDays());
  }
}
