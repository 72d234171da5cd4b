package oracle.sysman.emo.adm.security.olsoid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** A directory policy's enforcement options. */
class PolicyAttrTest
{
  @Test
  void noControlClearsWriteControlSetBefore()
  {
    PolicyAttr attr = new PolicyAttr();
    attr.setEnforcementOptions("WRITE_CONTROL");
    attr.setEnforcementOptions("NO_CONTROL");
    assertFalse(attr.getWriteControl());
  }

  @Test
  void controlOptionsSetOnANewPolicyAreNoLongerNoControl()
  {
    PolicyAttr attr = new PolicyAttr();
    attr.setReadControl(Boolean.TRUE);
    assertEquals("HIDE,READ_CONTROL", attr.getEnforcementOptions());
    assertFalse(attr.getNoControl());
  }
}
