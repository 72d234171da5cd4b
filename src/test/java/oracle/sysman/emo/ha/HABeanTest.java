package oracle.sysman.emo.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The high availability page bean of a database that has no Data Guard configuration. */
class HABeanTest
{
  @Test
  void aSwitchWithoutDataGuardKeepsTheDatabase()
  {
    HABean bean = new HABean(Locale.ENGLISH, null);
    bean.setTargetName("sales");
    bean.setTargetType("oracle_database");
    assertEquals("sales", bean.getNameFromSwitcherList("sales"));
  }
}
