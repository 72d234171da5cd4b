package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextIndexAttributesTest
{
  @Test
  void theFrequencyIsTakenFromTheFreqTokenWhereverItStands()
  {
    TextIndexAttributes monthly = new TextIndexAttributes();
    monthly.parseInterval("FREQ=MONTHLY");
    assertEquals("monthly", monthly.getFreqType());
    assertEquals(0, monthly.getDaysToRun().size());

    TextIndexAttributes daily = new TextIndexAttributes();
    daily.parseInterval("BYHOUR=2;FREQ=DAILY");
    assertEquals("daily", daily.getFreqType());
  }
}
