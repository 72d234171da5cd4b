package oracle.sysman.emo.adm.instance.rsrcdir;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The directive form's choice fields. */
class RsrcdirDirectiveBeanTest
{
  @Test
  void anUnlimitedIdleTimeIsShownAsUnlimited()
  {
    // a new directive has no idle time limit (-1), like its other limits
    RsrcdirDirectiveBean directive = new RsrcdirBean().getRsrcdirDirectiveBean();
    assertEquals("UNLIMITED", directive.getIdleTimeInGroup());
  }
}
