package oracle.sysman.emo.adm.security.ols.appl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** A policy's enforcement options on a table or schema. */
class PolicyApplObjTest
{
  @Test
  void optionsShownAfterAnOptionTheViewDoesNotNameHaveNoLeadingSeparator()
  {
    PolicyApplObj obj = new PolicyApplObj();
    ((PolicyApplObjAttributes) obj.getCurrentAttributes()).setEnforcementOptions("INVERSE_GROUP,READ_CONTROL");
    assertEquals("Read Control", obj.getEnforcementOptionsForView());
  }

  @Test
  void aNewOptionListReplacesTheOldOne()
  {
    PolicyApplObjAttributes attrs = new PolicyApplObjAttributes();
    attrs.setEnforcementOptions("READ_CONTROL");
    attrs.setEnforcementOptions("HIDE");
    assertFalse(attrs.getReadControl());
    assertEquals("HIDE", attrs.getEnforcementOptions());
  }
}
