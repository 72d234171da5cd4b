package oracle.sysman.emo.util.lm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The where clause of a LogMiner search.
 */
class LogMinerBeanTest
{
  @Test
  void aBlankFilterGivesNoWhereClause()
  {
    LogMinerBean bean = new LogMinerBean(null);
    bean.setUserWhereClause("   ");
    assertEquals("", bean.getWhereClause());
  }
}
