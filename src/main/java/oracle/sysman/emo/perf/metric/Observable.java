package oracle.sysman.emo.perf.metric;

import oracle.sysman.emo.perf.hist.Interval;

/**
 * Something that can be measured with a metric over a time interval (a wait, a resource, an
 * actionable concept), so that instances can be compared and ordered by their measurements (see
 * ObservableComparator).
 */
public interface Observable
{
  /**
   * Gets the value of the metric for this instance over the interval.
   * @param measurable the metric
   * @param interval the time interval
   * @return the measured value, or NaN if none could be computed
   * @throws Exception if the measurement can not be retrieved
   */
  public double getMeasurement(Measurable measurable, Interval interval)
    throws Exception;
}
