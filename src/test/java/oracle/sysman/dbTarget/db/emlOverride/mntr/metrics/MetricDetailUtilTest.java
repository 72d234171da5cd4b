package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MetricDetailUtilTest
{
  @Test
  void aWholeValueBeyondTheIntRangeIsShownInFull()
  {
    assertEquals("5000000000", MetricDetailUtil.formatValue(5000000000d));
  }
}
