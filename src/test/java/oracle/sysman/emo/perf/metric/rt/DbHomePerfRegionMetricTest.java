package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The database home page's activity region metric. */
class DbHomePerfRegionMetricTest
{
  @Test
  void racActivityWithoutAConnectionIsEmpty() throws Exception
  {
    Object[] data = new DbHomePerfRegionMetric().getActivityClassTimesForRAC(null);
    assertTrue(((Map) data[DbHomePerfRegionMetric.ROLLEDUP_DATA]).isEmpty());
    assertTrue(((Map) data[DbHomePerfRegionMetric.INSTANCE_DATA]).isEmpty());
  }
}
