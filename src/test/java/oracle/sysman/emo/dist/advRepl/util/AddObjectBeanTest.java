package oracle.sysman.emo.dist.advRepl.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class AddObjectBeanTest
{
  @Test
  void aFreshFormIsOnTheFirstOption()
  {
    AddObjectBean bean = new AddObjectBean();
    bean.setLocale(Locale.ENGLISH);
    assertFalse(bean.isOption2());
    assertTrue(bean.isOption1());
  }
}
