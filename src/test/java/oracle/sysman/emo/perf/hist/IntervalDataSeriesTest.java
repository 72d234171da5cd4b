package oracle.sysman.emo.perf.hist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/**
 * Series of snapshot values a minute apart, as the historical gatherers build them.
 */
class IntervalDataSeriesTest
{
  private static Timestamp t(int seconds)
  {
    return new Timestamp(seconds * 1000L);
  }

  @Test
  void aSubsetInsideTheSpanKeepsTheMiddleSamples()
  {
    IntervalDataSeries series = new IntervalDataSeries(new Interval(t(0), t(180)),
      new Timestamp[] { t(0), t(60), t(120), t(180) }, new double[] { 1, 2, 3, 4 });

    IntervalDataSeries subset = (IntervalDataSeries) series.subset(new Interval(t(50), t(130)));

    assertEquals(2, subset.m_timestamps.length);
  }

  @Test
  void theRateAcrossARestartCountsTheFirstStep()
  {
    IntervalDataSeries series = new IntervalDataSeries(new Interval(t(0), t(180)),
      new Timestamp[] { t(0), t(60), t(120), t(180) }, new double[] { 50, 110, 170, 10 });
    series.addDiscontinuity(t(150));

    assertEquals(1.0, series.getRate(), 1e-9);
  }

  @Test
  void aNegativeDiffBreaksItsOwnStep()
  {
    IntervalDataSeries series = new IntervalDataSeries(new Interval(t(0), t(180)),
      new Timestamp[] { t(0), t(60), t(120), t(180) }, new double[] { 60, -50, 60 }, 0.0);

    assertEquals(60.0, series.getDiffs()[0], 1e-9);
  }
}
