package oracle.sysman.emo.rac.perform.metric.ash;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** Module rows of the service/module dimension, one per module and instance. */
class RacAshSMClassDataTest
{
  private static RacAshRawData raw(String instId)
  {
    return new RacAshRawData(1, "sql1", 0L, 3, 7L, 42L, "billing", "post", "c1", "db file sequential read", 2, 0L,
                             instId, null);
  }

  @Test
  void theSameModuleOnTwoInstancesStaysTwoRows()
  {
    RacAshSMClassData onInst1 = new RacAshSMClassData(new RacAshSMAClassData(new RacAshSMAEventData(raw("1"))));
    assertFalse(onInst1.isMatching(new RacAshSMEventData(raw("2"))));
  }
}
