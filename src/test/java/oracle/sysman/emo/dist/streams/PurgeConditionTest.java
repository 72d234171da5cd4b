package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The condition of a queue table purge, a string literal of the purge block. */
class PurgeConditionTest
{
  @Test
  void quotesOfAnAdvancedConditionStayInsideTheLiteral()
  {
    PurgeCondition condition = new PurgeCondition(null, "STRMADMIN", "ORDERS_QT", "ORDERS_Q");
    condition.setPurgeAll(false);
    condition.setSimpleCondition(false);
    condition.setAdvPurgeCondition("qtview.msg_state = 'READY'");
    assertEquals("'qtview.queue=''ORDERS_Q'' and qtview.msg_state = ''READY'''", condition.getFinalPurgeCondition());
  }
}
