package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Rotation policies read from obtool's long rotation listing.
 */
class RotationObjectTest
{
  @Test
  void aRulesDurationIsItsLastPart()
  {
    RotationObject rotations = new RotationObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        if (command.contains("lsrot"))
          return ObOutput.lines("offsite:", "    Rotation rule 1:   vault1 : firstwrite : 2 weeks");
        return ObOutput.lines();
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    RotationItem offsite = (RotationItem) rotations.getRotations().get(0);
    RuleItem rule = (RuleItem) offsite.getRules().get(0);
    assertEquals("firstwrite", rule.getEvent());
    assertEquals("2 weeks", rule.getDuration());
  }
}
