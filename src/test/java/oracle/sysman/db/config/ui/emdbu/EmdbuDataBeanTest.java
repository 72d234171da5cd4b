package oracle.sysman.db.config.ui.emdbu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The upgrade wizard's version rules, which choose the steps and options a source database gets. */
class EmdbuDataBeanTest
{
  @Test
  void versionsAreComparedByTheirNumbers()
  {
    EmdbuDataBean bean = new EmdbuDataBean();
    assertFalse(bean.isVersion121AndAbove("9.2.0.8.0"));
    assertFalse(bean.isVersion122AndAbove("9.2.0.8.0"));
    assertFalse(bean.isVersion21AndAbove("9.2.0.8.0"));
    assertTrue(bean.isVersion121AndAbove("12.1.0.2.0"));
    assertTrue(bean.isVersion21AndAbove("21.3.0.0.0"));
    assertFalse(bean.isVersion21AndAbove("19.3.0.0.0"));
  }
}
