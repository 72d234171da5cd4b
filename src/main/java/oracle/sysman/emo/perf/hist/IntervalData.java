package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;

/**
 * Data collected over an interval of time: a statistic's values at the times it was sampled, with
 * the total change over the interval. Arithmetic on the data (sums, ratios, scaling) gives new
 * interval data.
 */
public interface IntervalData extends TimestampedData
{
  /**
   * @return the latest time of the data
   */
  public Timestamp getTime();

  /**
   * @return the latest value of the data
   */
  public double getValue();

  /**
   * @return the interval this data is labelled with
   */
  public Interval getInterval();

  /**
   * @return true if there is no data
   */
  public boolean isEmpty();

  /**
   * @return the total change of the value over the interval
   */
  public double getDiff();

  /**
   * @return the sum of the values over the interval
   */
  public double getSum();

  /**
   * @return the total change per second over the interval
   */
  public double getRate();

  /**
   * Adds the given data to this data.
   */
  public IntervalData add(IntervalData addend);

  /**
   * Multiplies the values of this data by the given factor, in place.
   */
  public IntervalData multiplyBy(double factor);

  /**
   * @return a copy of this data with its values multiplied by the given factor
   */
  public IntervalData times(double factor);

  /**
   * Divides the values of this data by the given divisor, in place.
   */
  public IntervalData divideBy(double divisor);

  /**
   * @return a copy of this data with its values divided by the given divisor
   */
  public IntervalData dividedBy(double divisor);

  /**
   * @return the quotient of this data by the given data
   */
  public IntervalData divideBy(IntervalData denominator);

  /**
   * @return the part of this data that falls within the given interval
   */
  public IntervalData subset(Interval interval);
}
