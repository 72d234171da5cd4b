package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActSrvCtx;

/**
 * A collection of data over an interval, with all data collections given
 * at non-uniform intervals.
 */
public class IntervalDataSeries implements Cloneable, IntervalData {

  // Initializer values
  public static final short INIT_BEGIN_END = 0;
  public static final short INIT_ALL = 1;

  private double m_diffs[] = null;
  private double m_totalDiff = Double.NaN;



  protected Interval                m_timeInterval;
  protected Timestamp[]             m_timestamps;
  protected double[]                m_values;



  protected boolean                 m_accumulative;
  protected boolean                 m_continuous;
  protected Set                     m_discontinuities;



  public IntervalDataSeries(Interval timeInterval, Timestamp[] timestamps,
                            double[] values)
  {
    this(timeInterval, timestamps, values, null);
  }

  public IntervalDataSeries(Interval timeInterval, Timestamp[] timestamps,
                            double[] values, OraActCtx actCtx)
    {
    m_timeInterval = timeInterval;
    m_timestamps = (timestamps == null)?
                       new Timestamp[0] :
                       timestamps;

    m_values = (values == null)?
                   new double[0] :
                   values;
    m_discontinuities = new TreeSet();
    m_accumulative = true;
    m_continuous = false;

    // Server-context input holds per-step deltas, not running totals, so they are accumulated into
    // values here; for deltas {5, 2, 3} the values become {5, 7, 10} and the total diff is 10 - 5
    // = 5.
    if (actCtx instanceof OraActSrvCtx)
    {
      if (m_values.length > 0)
      {
        // The caller's delta array is kept as m_diffs rather than copied, so later changes to that
        // array show through here.
        m_diffs = m_values;
        m_values = new double[m_diffs.length];
        m_values[0] = m_diffs[0];
        for (int i = 1; i < m_diffs.length; i++)
          m_values[i] = m_values[i-1] + m_diffs[i];
        m_totalDiff = m_values[m_values.length-1] - m_values[0];
      }
    }
    else if (m_values.length > 1)
    {
      // For plain cumulative input there is one diff per adjacent pair; values {10, 13, 20} give
      // diffs {3, 7} and a total diff of 10.
      m_diffs = new double[m_values.length-1];
      for (int i = 0; i < m_diffs.length; i++)
        m_diffs[i] = m_values[i+1] - m_values[i];
      m_totalDiff = m_values[m_values.length - 1] - m_values[0];
    }
  }

  /**
   * Builds values by accumulating diffs from initialValue; diffs must not be null once timestamps
   * are non-empty, and values gets one more slot than there are diffs.
   */
  public IntervalDataSeries(Interval timeInterval, Timestamp[] timestamps,
                            double[] diffs, double initialValue) {
    m_timeInterval = timeInterval;
    m_discontinuities = new TreeSet();
    if ((timestamps != null) && (timestamps.length > 0))
    {
      // When there is one diff per timestamp, the interval start is put in front so each diff has
      // a start point; timestamps {t1, t2} with two diffs become {start, t1, t2}.
      if (timestamps.length == diffs.length) {
        m_timestamps = new Timestamp[timestamps.length + 1];
        m_timestamps[0] = timeInterval.getStartTime();
        for (int timeI = 1; timeI <= timestamps.length; timeI++) {
          m_timestamps[timeI] = timestamps[timeI - 1];
        }
      } else
        m_timestamps = timestamps;

      m_values = new double[m_timestamps.length];
      m_diffs = diffs;
      // Unlike getDiff, this total sums every diff, NaN and negative ones included, so a single
      // NaN makes the total NaN.
      m_totalDiff = 0.0;
      m_values[0] = initialValue;

      for (int i = 0; i < m_diffs.length; i++) {
        m_totalDiff += m_diffs[i];
        m_values[i + 1] = m_values[i] + m_diffs[i];

        // Negative or NaN diffs mark a break in continuity
        if ((m_diffs[i] < 0.0) || (new Double(m_diffs[i]).isNaN()))
          m_discontinuities.add(m_timestamps[i + 1]);
      }
    }
  }

  public IntervalDataSeries(Interval interval) {
    this(interval, (Timestamp[])null, (double[])null);
  }

  public IntervalDataSeries() {
    this(new Interval((Timestamp)null, (Timestamp)null),
         (Timestamp[])null, (double[])null);
  }



  // -- Operation methods -----------------------------------------------------
  public Object clone()
  {
    // Only as many pairs as both arrays hold are copied; cached diffs and the total are not, and
    // the constructor rebuilds them from the copied values.
    int timeCount = Math.min(m_timestamps.length, m_values.length);
    Timestamp[] timestamps = new Timestamp[timeCount];
    double[] values = new double[timeCount];

    for (int timeI = 0; timeI < timeCount; timeI++)
    {
      timestamps[timeI] = m_timestamps[timeI];
      values[timeI] = m_values[timeI];
    } // for

    // The copy goes through the three-argument constructor, so it never takes the server-context
    // path even if this series was built that way.
    IntervalDataSeries clone = new IntervalDataSeries(
      new Interval(m_timeInterval.getStartTime(), m_timeInterval.getEndTime()),
      timestamps, values);
    clone.m_discontinuities.addAll(m_discontinuities);
    clone.m_accumulative = m_accumulative;
    clone.m_continuous = m_continuous;

    return clone;
  }



  /**
   * Get a string representation of the object for this IntervalDataSeries.
   * Lists the timestamp/value pairs, the diffs between consecutive
   * timestamps and the total diff.
   *
   * @return  a string representation of the object for this IntervalDataSeries
   */
   public String toString(){
     StringBuffer output = new StringBuffer("IntervalDataSeries :");

     if (m_values != null) {
       output.append(" Value Count = ").append(m_values.length);

       for (int i = 0; i < m_values.length; i++) {
         output.append(" (");
         output.append(m_timestamps[i])
               .append(", ")
               .append(m_values[i]);
         output.append(")");
       } // for (int i = 0; i < m_values.length; i++)
     } // if (m_values != null)

     // getDiffs recomputes and replaces the cached diff array, so printing the series has that
     // side effect.
     double[] diffs = getDiffs();
     int diffCount = diffs.length;
     output.append(" Diff Count = {")
           .append(diffCount);

     for (int i = 0; i < diffCount; i++) {
       output.append(" [");
       // This pairs diff i with timestamps i and i+1, which holds because getDiffs returns a
       // non-empty array only when the timestamp and value counts match.
       output.append(m_timestamps[i])
             .append(",")
             .append(m_timestamps[i + 1]);
       output.append("]: ")
             .append(diffs[i]);
     } // for (int i = 0; i < diffCount; i++)
     output.append("} Total Diff = ").append(getDiff());
     return output.toString();
   }



  public IntervalDataSeries getDiffIntervalDataSeries() {
    // Needs at least two timestamps; with one, timestamps[0] below is out of bounds, and with none
    // the array size is negative.
    Timestamp[] timestamps = new Timestamp[m_timestamps.length - 1];
    for (int i = 0; i < timestamps.length; i++)
      timestamps[i] = m_timestamps[i + 1];

    // Each diff is labelled with the timestamp where its step ends, so the first timestamp is
    // dropped and the diffs become the values of a non-accumulative series.
    IntervalDataSeries data =
      new IntervalDataSeries(new Interval(timestamps[0],
                                          timestamps[timestamps.length - 1]),
                          timestamps, getDiffs());
    data.m_discontinuities.addAll(m_discontinuities);
    data.m_accumulative = false;
    data.m_continuous = m_continuous;

    return data;
  }

  public Timestamp getStartTimestamp() { return m_timeInterval.getStartTime(); }



  public Timestamp[] getTimestamps() { return m_timestamps; }
  public double[] getValues() { return m_values; }
  public double getLatestValue() {
    double latest = Double.NaN;
    if (m_values != null) {
      int size = m_values.length;
      if (size > 0) {
        latest = m_values[size - 1];
      }
    }
    return latest;
  }



  public boolean isAccumulative()              { return m_accumulative; }
  public void setAccumulative(boolean accumulative) {
    m_accumulative = accumulative;
  }



  public boolean isContinuous()  { return m_continuous; }
  public void setContinuous(boolean continuous) { m_continuous = continuous; }



  /**
   * Returns the latest timestamp of this IntervalDataSeries.
   * Overrides IntervalData.getTime.
   */
  public Timestamp getTime() {
    Timestamp time = null;
    int timestampCount = m_timestamps.length;
    if (timestampCount > 0) {
      time = m_timestamps[timestampCount - 1];
    }
    return time;
  }

  /**
   * Returns the latest value of this IntervalDataSeries.
   * Overrides IntervalData.getValue
   */
  public double getValue() {
    return getLatestValue();
  }

  /**
   * Returns the time interval that this IntervalDataSeries represents.
   * Overrides IntervalData.getInterval().
   */
  public Interval getInterval() {
    return m_timeInterval;
  }

  /**
   * Returns the time interval that this IntervalDataSeries actually consists
   * of. This interval will differ because an IntervalDataSeries is composed
   * of many data points over a period of time. getSpan() returns the interval
   * between the oldest time and the latest time contained within this
   * IntervalDataSeries, whereas getInterval() returns an interval with which
   * this IntervalDataSeries is labelled.
   */
  public Interval getSpan() {
    Interval interval = null;
    int timestampCount = m_timestamps.length;
    if (timestampCount > 0) {
      interval = new Interval(m_timestamps[0], m_timestamps[timestampCount - 1]);
    }
    return interval;
  }

  /**
   * Returns true if there is no data in this IntervalDataSeries.
   * Overrides IntervalData.isEmpty.
   */
  public boolean isEmpty(){
    // Empty means no values, no diffs and no computed total at once; a series with diffs but no
    // values is not empty.
    return (m_values == null || m_values.length == 0) &&
           (m_diffs == null || m_diffs.length == 0) &&
           (new Double(m_totalDiff).isNaN());
  }

  /**
   * Gets the total difference for this IntervalDataSeries.
   * Overrides IntervalData.getDiff.
   */
  public double getDiff() {
    // Check total to see if it needs to be computed
    if (Double.isNaN(m_totalDiff) || m_totalDiff < 0.0)
    {
      // With discontinuities present, only the non-NaN diffs are summed, so broken steps do not
      // poison the total; if every diff is NaN the total stays as it was.
      if (m_accumulative && (! m_discontinuities.isEmpty()))
      {
        double[] diffs = getDiffs();
        boolean validDiffs = false;
        double totalDiff = 0.0;
        for (int diffI = 0; diffI < diffs.length; diffI++)
          if (! Double.isNaN(diffs[diffI]))
          {
            validDiffs = true;
            totalDiff += diffs[diffI];
          }

        if (validDiffs)
          m_totalDiff = totalDiff;
      } // if (m_accumulative)
      else
      {
        // With no discontinuities the total is last minus first, which can be negative again and
        // then gets recomputed on the next call.
        int valueCount = m_values.length;
        if (valueCount > 1)
          m_totalDiff = m_values[valueCount - 1] - m_values[0];
      } // else
    } // if (Double.isNaN(m_totalDiff)

    return m_totalDiff;
  }

  public double getRate() {
    // Elapsed time is in seconds, so this is the total diff per second; NaN time passes through as
    // a NaN rate.
    double time = _computeTime();
    return (time == 0)?
             Double.NaN :
             getDiff() / time;
  }

  /**
   * Gets the sum of the values for this IntervalDataSeries.
   */
  public double getSum() {
    double sum = 0.0;

    if (m_values != null) {
      for (int valueI = 0; valueI < m_values.length; valueI++) {
        sum += m_values[valueI];
      }
    }
    return sum;
  }

  /**
   * Adds the specified IntervalData object to this IntervalDataSeries.
   * Overrides IntervalData.add().
   */
   public IntervalData add(IntervalData addend) {
     Interval interval = m_timeInterval;
     // Values are merged by timestamp key; equal timestamps in both series are summed, and the
     // rest are kept as they are.
     HashMap timedData = new HashMap();
     int timeI;
     for (timeI = 0; timeI < m_timestamps.length; timeI++) {
       timedData.put(m_timestamps[timeI], new Double(m_values[timeI]));
     } // for (int timeI = 0; timeI < m_timestamps.length; timeI++)

     Timestamp[] addendTimes;
     double[] addendValues;
     Set discontinuities = Collections.EMPTY_SET;
     // An addend that is not an IntervalDataSeries contributes nothing, and the result holds only
     // this series' data.
     if (addend instanceof IntervalDataSeries)
     {
       addendTimes = ((IntervalDataSeries)addend).m_timestamps;
       addendValues = ((IntervalDataSeries)addend).m_values;
       discontinuities = ((IntervalDataSeries)addend).m_discontinuities;



       // Modify this IntervalDataSeries' interval if necessary
       Timestamp addendBound = ((IntervalDataSeries)addend).m_timeInterval.getStartTime();
       // The result interval is widened to cover both inputs, never narrowed.
       if (addendBound.before(interval.getStartTime()))
         interval = new Interval(addendBound, interval.getEndTime());

       addendBound = ((IntervalDataSeries)addend).m_timeInterval.getEndTime();
       if (addendBound.after(interval.getEndTime()))
         interval = new Interval(interval.getStartTime(), addendBound);

       for (timeI = 0; timeI < addendTimes.length; timeI++)
       {
         Double sum = (Double)timedData.get(addendTimes[timeI]);
       if (sum == null)
         sum = new Double(addendValues[timeI]);
       else
         sum = new Double(sum.doubleValue() + addendValues[timeI]);

       timedData.put(addendTimes[timeI], sum);
     } // for (timeI = 0; timeI < addendTimes.length; timeI++)
     } // if (addend instanceof IntervalDataSeries)

     // Convert hashmap back to arrays
     TreeSet orderedTimes = new TreeSet(timedData.keySet());
     int timeCount = orderedTimes.size();
     Timestamp[] times = new Timestamp[timeCount];
     double[] values = new double[timeCount];
     timeI = 0;
     for (Iterator timeIter = orderedTimes.iterator(); timeIter.hasNext(); timeI++)
     {
       times[timeI] = (Timestamp)timeIter.next();
       values[timeI] = ((Double)timedData.get(times[timeI])).doubleValue();
     } // for (; timeIter.hasNext(); timeI++)

     // The result loses the accumulative and continuous flags and falls back to the constructor
     // defaults.
     IntervalDataSeries ret = new IntervalDataSeries(interval, times, values);
     ret.m_discontinuities.addAll(m_discontinuities);
     ret.m_discontinuities.addAll(discontinuities);
     return ret;
  }

  /**
   * Multiplies this IntervalDataSeries's values by the given factor.
   */
  public IntervalData multiplyBy(double factor) {
    // Changes this object in place; times() and dividedBy() clone first to leave the original
    // unchanged.
    if (m_values != null) {
      for (int valueI = 0; valueI < m_values.length; valueI++) {
        m_values[valueI] *= factor;
      }
    }
    return this;
  }

  /**
   * Multiplies a copy of this IntervalDataSeries's values by the given factor
   * and returns the product's new IntervalDataSeries object.
   */
  public IntervalData times(double factor) {
    return ((IntervalDataSeries)clone()).multiplyBy(factor);
  }

  /**
   * Divide this IntervalDataSeries's values by the given divisor.
   */
  public IntervalData divideBy(double divisor) {
    // A zero divisor leaves the values as they are, with no error and no NaN.
    if (m_values != null && divisor != 0) {
      for (int valueI = 0; valueI < m_values.length; valueI++) {
        m_values[valueI] /= divisor;
      }
    }
    return this;
  }

  /**
   * Divide this IntervalDataSeries's values by the given divisor
   * and return the quotient's new IntervalDataSeries object.
   */
  public IntervalData dividedBy(double divisor) {
    return ((IntervalDataSeries)clone()).divideBy(divisor);
  }

  /**
   * Divides this IntervalDataSeries by the denominator IntervalData object.
   * The values of both series are aligned on the union of their timestamps,
   * with NaN where a series has no value at a timestamp. For non-accumulative
   * series each quotient is the pointwise ratio; for accumulative series each
   * quotient is the previous quotient plus the ratio of the numerator delta
   * to the divisor delta. A zero divisor is treated as 1.
   *
   * @return an IntervalDataSeries containing the quotient timestamp/value
   *         pairs
   */
  public IntervalData divideBy(IntervalData denominator) {
    IntervalDataSeries data = null;

    if (denominator instanceof IntervalDataSeries)
    {
      IntervalDataSeries divisor = (IntervalDataSeries)denominator;
      // Series that differ in the accumulative flag are not divided, data stays null, and the
      // discontinuity copy after the branch throws a NullPointerException.
      if (m_accumulative == divisor.m_accumulative)
      {
        // Calculate the minimum timestamp set containing the times of
        // both IntervalDataSeries objects
        Interval commonInterval = m_timeInterval.union(divisor.m_timeInterval);

        // The sorted union of both timestamp sets is the common time axis; a time found in only
        // one series leaves NaN on the other side.
        TreeSet allTimes = new TreeSet();
        int timeI;
        for (timeI = 0; timeI < m_timestamps.length; timeI++)
          allTimes.add(m_timestamps[timeI]);

        for (timeI = 0; timeI < divisor.m_timestamps.length; timeI++)
          allTimes.add(divisor.m_timestamps[timeI]);

        int valueCount = allTimes.size();
        Timestamp[] commonTimes = new Timestamp[valueCount];
        double[] numeratorValues = new double[valueCount],
                 divisorValues = new double[valueCount],
                 quotientValues = new double[valueCount];

        if (valueCount > 0)
        {
          // Calculate the common timestamps between the two data sets.
          timeI = 0;
          for (Iterator allTimeIter = allTimes.iterator(); allTimeIter.hasNext();)
            commonTimes[timeI++] = (Timestamp)allTimeIter.next();

          // Calculate the shared dataset from the two IntervalDataSeries and
          // divide them.
          Arrays.fill(numeratorValues, Double.NaN);
          Arrays.fill(divisorValues, Double.NaN);
          int numerI = 0, divisJ = 0;
          for (timeI = 0; timeI < valueCount; timeI++)
          {
            // Update the this IntervalDataSeries values
            Timestamp target = commonTimes[timeI];
            // This single forward walk assumes each series' timestamps are sorted ascending and
            // unique; an out-of-order stamp is never matched again and its value is lost.
            if ((numerI < m_values.length) &&
                target.equals(m_timestamps[numerI]))
            {
              numeratorValues[timeI] = m_values[numerI++];
            }

            // Update the divisor IntervalDataSeries values
            if ((divisJ < divisor.m_values.length) &&
                target.equals(divisor.m_timestamps[divisJ]))
            {
              divisorValues[timeI] = divisor.m_values[divisJ++];
            }

          } // for (timeI = 0; timeI < valueCount; timeI++)

          // Initialize the first quotient value to avoid OutOfBounds
          int valueI = 0;
          // The first quotient is a plain ratio even for accumulative data, since there is no
          // earlier point to take a delta from.
          quotientValues[valueI] = numeratorValues[valueI] /
              (divisorValues[valueI] == 0.0 ? 1.0 : divisorValues[valueI]);

          // A cumulative measurement is calculated as:
          //   current value =
          //     previous value + (current numerator value - previous numerator value) /
          //                      (current divisor value - previous divisor value)
          valueI++;
          if (m_accumulative)
          {
            for (; valueI < valueCount; valueI++)
            {
              // A zero divisor delta divides by 1, so with numerator deltas of 6 and divisor
              // deltas of 0 the quotient rises by 6 rather than becoming infinite.
              double deltaDivisor = divisorValues[valueI] - divisorValues[valueI - 1];
              quotientValues[valueI] = quotientValues[valueI - 1] +
                  (numeratorValues[valueI] - numeratorValues[valueI - 1]) /
                      (deltaDivisor == 0.0 ? 1.0 : deltaDivisor);
            }
          } // if (isAccumulative())
          else
            for (; valueI < valueCount; valueI++)
              quotientValues[valueI] = numeratorValues[valueI] /
                  (divisorValues[valueI] == 0.0 ? 1.0 : divisorValues[valueI]);
        } // if (valueCount > 0)

        data = new IntervalDataSeries(commonInterval, commonTimes, quotientValues);
        data.m_discontinuities.addAll(divisor.m_discontinuities);
      } // if (m_accumulative == divisor.m_accumulative)
    } // if (denominator instanceof IntervalDataSeries)
    else
      data = new IntervalDataSeries(m_timeInterval);
    data.m_discontinuities.addAll(m_discontinuities);

    return data;
  } // divideBy(IntervalData denominator)


  /**
   * Return an IntervalDataSeries that is a subset of this
   * IntervalDataSeries and is bounded by the passed in interval.
   * If the interval includes this series' interval, or this series has no
   * timestamps, this object is returned; otherwise a new IntervalDataSeries
   * holding the data that falls within the interval is returned.
   *
   * @param interval the timestamps all values in the returned
   *                 IntervalDataSeries should fall between
   * @return IntervalDataSeries with a timestamp within the interval of timestamps in list
   */
  public IntervalData subset(Interval interval) {
    IntervalDataSeries data = null;
    if (interval != null)
    {
        int timeCount = m_timestamps.length;
        // A wider requested interval, or a series with no timestamps, returns this object itself,
        // not a copy.
        if ((interval.includes(m_timeInterval)) || (timeCount == 0))
           data = this;
        else {
          int beginIdx = 0, endIdx = timeCount - 1;
          // The result is empty only when no timestamp falls inside the interval.
          while ((beginIdx < timeCount) && (! interval.includes(m_timestamps[beginIdx])))
            beginIdx++;
          if (beginIdx == timeCount)
            data = new IntervalDataSeries(interval);
          else
          {
            // Find the beginning index of our timestamps falling within our
            // interval
            for (; ! interval.includes(m_timestamps[beginIdx]); beginIdx++);

            // Find the ending index of our timestamps falling within our
            // interval
            for (; ! interval.includes(m_timestamps[endIdx]); endIdx--);

            // Setup the new data arrays
            int subsetCount = endIdx - beginIdx + 1;
            Timestamp[] times = new Timestamp[subsetCount];
            double[] values = new double[subsetCount];
            for (int subsetI = 0; subsetI < subsetCount; subsetI++)
            {
              times[subsetI] = m_timestamps[subsetI + beginIdx];
              values[subsetI] = m_values[subsetI + beginIdx];
            } // for (int subsetI = 0; subsetI < subsetCount; subsetI++)

            // Setup the new IntervalDataSeries
            data = new IntervalDataSeries(interval, times, values);
          } // else

          // Filter out any discontinuity times that do not fall within our interval
          data.setContinuous(isContinuous());
          // addDiscontinuity keeps only the times within the new span, which filters out
          // discontinuities outside the subset.
          data.setAccumulative(isAccumulative());
          for (Iterator discontinuityIter = m_discontinuities.iterator();
               discontinuityIter.hasNext();)
            data.addDiscontinuity((Timestamp)discontinuityIter.next());
        } // else
      }

    return data;
  }

  /**
   * Flag as a discontinuous break in timestamp monotonicity, if the time
   * falls within the span of this IntervalDataSeries.
   */
  public void addDiscontinuity(Timestamp time) {
    if (time != null) {
      // A time is kept only if it falls within the first-to-last timestamp span; on an empty
      // series every time is ignored.
      Interval span = getSpan();
      if ((span != null) && (span.includes(time)))
        m_discontinuities.add(time);
    } // if (time != null)
  } // addDiscontinuity(Timestamp time)

  public void copyDiscontinuitiesInto(IntervalDataSeries targetData) {
    targetData.m_discontinuities.clear();
    for (Iterator discontinuityIter = m_discontinuities.iterator();
         discontinuityIter.hasNext();) {
      targetData.addDiscontinuity((Timestamp)discontinuityIter.next());
    }
  }



  public double[] getDiffs() {
    // Diffs are recomputed on each call from values and discontinuities, replacing the cached
    // array; any diffs set directly, including those from the deltas constructor, are overwritten.
    if ((m_values.length > 0) && (m_timestamps.length == m_values.length)) {
      int diffCount = m_values.length - 1;
      m_diffs = new double[diffCount];
      Iterator discontinuityIter = m_discontinuities.iterator();
      Timestamp nextDiscontinuity = discontinuityIter.hasNext()?
                                      (Timestamp)discontinuityIter.next() :
                                      null;
      for (int i = 0; i < diffCount; i++)
      {
        // Discontinuities are visited in sorted order, so each is passed once across the loop.
        while ((nextDiscontinuity != null) &&
               nextDiscontinuity.before(m_timestamps[i]))
        {
          nextDiscontinuity = discontinuityIter.hasNext()?
                                  (Timestamp)discontinuityIter.next() :
                                  null;
        }

        // If a discontinuity occurred, use the new value for continuous
        // accumulative data, otherwise NaN
        if (_disrupts(nextDiscontinuity, i + 1)) {
          // For a step crossing a discontinuity, a continuous accumulative series takes the new
          // value as the diff, treating the counter as restarted from zero.
          m_diffs[i] = m_accumulative && m_continuous? m_values[i + 1] : Double.NaN;
        }

        // If there wasn't a disruption, just do the straight subtraction
        else {
          m_diffs[i] = m_values[i + 1] - m_values[i];
        }
      } // for (int i = 0; i < diffCount; i++)
    } // if ((m_values.length > 0) && (m_timestamps.length == m_values.length))
    else
      m_diffs = new double[0];
    return m_diffs;
  }



  public double[] getTimes() {
    double m_times[];

    // The result holds intervals between adjacent timestamps in seconds, one fewer than the
    // timestamp count.
    if ((m_timestamps.length == m_values.length)
        && (m_timestamps.length > 0)) {
      int timeCount = m_timestamps.length - 1;
      m_times = new double[timeCount];
      Iterator discontinuityIter = m_discontinuities.iterator();
      Timestamp nextDiscontinuity = discontinuityIter.hasNext()?
                                      (Timestamp)discontinuityIter.next() :
                                      null;
      for (int i = 0; i < timeCount; i++) {
        // Step to next discontinuity
        while ((nextDiscontinuity != null) &&
             nextDiscontinuity.before(m_timestamps[i]))
        {
          nextDiscontinuity = discontinuityIter.hasNext()?
                                  (Timestamp)discontinuityIter.next() :
                                  null;
        } // while ((nextDiscontinuity != null) &&

        // If a discontinuity occurred, continuous data counts the time
        // since the discontinuity, otherwise the time is NaN
        if (_disrupts(nextDiscontinuity, i + 1)) {
          // A continuous series counts only the time from the discontinuity to the end of the
          // step; for a step 60 s long with a break 20 s before its end, the time is 20 s.
          m_times[i] = m_continuous?
                           (m_timestamps[i + 1].getTime() - nextDiscontinuity.getTime()) /
                               1000.0 :
                           Double.NaN;
        }

        // If there wasn't a discontinuity, just do the straight subtraction
        else {
          m_times[i] = (m_timestamps[i + 1].getTime() - m_timestamps[i].getTime()) /
                           1000.0;
        }
      } // for (int i = 0; i < timeCount; i++)

    } // if ((m_timestamps.length == m_values.length)...
    else
      m_times = new double[0];
    return m_times;
  }



  public double[] getRates() {
    return _computeRates(getTimes());
  }



  public double getRate(IntervalDataSeries workUnitData) {
    double rate = Double.NaN;
    if (workUnitData != null)
    {
      // Only a positive work-unit total gives a rate; zero, negative or NaN totals give NaN.
      double workUnits = workUnitData.getDiff();
      if (workUnits > 0.0)
        rate = getDiff() / workUnits;
    }

    return rate;
  }

  public double[] getRates(IntervalDataSeries workUnitData)
  {
    // Rates are per-step diffs divided by the work-unit series' per-step diffs, matched by
    // position.
    return ((workUnitData == null)? null :
                                    _computeRates(
                                        workUnitData.getDiffs()));
  }



  // -- Operation methods -----------------------------------------------------

  public static IntervalDataSeries addValues(IntervalDataSeries first,
                                             IntervalDataSeries second)
  {
    IntervalDataSeries sum = null;
    if ((first == null) || (second == null))
    {
    } // if ((first == null) || (second == null))
    else
    {
      sum = (IntervalDataSeries)first.add(second);
    } // else

    return sum;
  }

  /**
   * checkForNull is ignored; this behaves exactly like the two-argument form.
   */
  public static IntervalDataSeries addValues(IntervalDataSeries first,
                                             IntervalDataSeries second,
                                             boolean checkForNull)
  {
    return addValues(first, second);
  }


  /**
   * This adds by timestamp, the same as addValues, not diff by diff.
   */
  public static IntervalDataSeries addDiffs(IntervalDataSeries first, IntervalDataSeries second) {
    return addValues(first, second);
  }



  public static IntervalDataSeries substractValues(IntervalDataSeries first,
                                                   IntervalDataSeries second) {
    IntervalDataSeries result = null;
    if ((first != null) && (second != null)) {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);
      result.m_discontinuities.addAll(second.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      // The result shares first's timestamp array rather than copying it; when the value counts
      // differ, values stay empty while timestamps are set.
      result.m_timestamps = first.m_timestamps;

      if ((first.m_values != null) && (second.m_values != null) &&
          (first.m_values.length == second.m_values.length)) {
        result.m_values = new double[first.m_values.length];
        for (int i = 0; i < first.m_values.length; i++) {
          result.m_values[i] = first.m_values[i] - second.m_values[i];
        }
      }
    }
    return result;
  }



  public static IntervalDataSeries substractDiffs(IntervalDataSeries first, IntervalDataSeries second) {
    IntervalDataSeries result = null;
    if ((first != null) && (second != null)) {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);
      result.m_discontinuities.addAll(second.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      result.m_timestamps = first.m_timestamps;

      // getDiffs and getDiff can update the cached diffs and total of both inputs.
      double [] a_diffs = first.getDiffs();
      double [] b_diffs = second.getDiffs();
      double a_totalDiff = first.getDiff();
      double b_totalDiff = second.getDiff();

      if ((a_diffs != null) && (b_diffs != null) &&
          (a_diffs.length == b_diffs.length)) {
        result.m_diffs = new double[a_diffs.length];
        for (int i = 0; i < a_diffs.length; i++) {
          result.m_diffs[i] = a_diffs[i] - b_diffs[i];
        }
        result.m_totalDiff = a_totalDiff - b_totalDiff;
      }
    }
    return result;
  }



  public static IntervalDataSeries multiplyValues(IntervalDataSeries first, IntervalDataSeries second)
  {
    IntervalDataSeries result = null;
    if ((first != null) && (second != null)) {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);
      result.m_discontinuities.addAll(second.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      result.m_timestamps = first.m_timestamps;

      if ((first.m_values != null) && (second.m_values != null) &&
          (first.m_values.length == second.m_values.length)) {
        result.m_values = new double[first.m_values.length];
        for (int i = 0; i < first.m_values.length; i++) {
          result.m_values[i] = first.m_values[i] * second.m_values[i];
        }
      }
    }
    return result;
  }

public static IntervalDataSeries multiplyDiffs(IntervalDataSeries first, IntervalDataSeries second)
{
  IntervalDataSeries result = null;
  if ((first != null) && (second != null)) {
    result = new IntervalDataSeries();
    result.m_discontinuities.addAll(first.m_discontinuities);
    result.m_discontinuities.addAll(second.m_discontinuities);

    result.m_timeInterval = first.m_timeInterval;
    result.m_timestamps = first.m_timestamps;

    double [] a_diffs = first.getDiffs();
    double [] b_diffs = second.getDiffs();
    double a_totalDiff = first.getDiff();
    double b_totalDiff = second.getDiff();

    if ((a_diffs != null) && (b_diffs != null) &&
        (a_diffs.length == b_diffs.length)) {
      result.m_diffs = new double[a_diffs.length];
      for (int i = 0; i < a_diffs.length; i++) {
        result.m_diffs[i] = a_diffs[i] * b_diffs[i];
      }
      result.m_totalDiff = a_totalDiff * b_totalDiff;
    }
  }
  return result;
}


  public static IntervalDataSeries multiplyValues(IntervalDataSeries first, double num)
  {
    IntervalDataSeries result = null;
    if (first != null) {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      result.m_timestamps = first.m_timestamps;

      if (first.m_values != null) {
        result.m_values = new double[first.m_values.length];
        for (int i = 0; i < first.m_values.length; i++) {
          result.m_values[i] = first.m_values[i] * num;
        }
      }
    }
    return result;
  }

  public static IntervalDataSeries multiplyDiffs(IntervalDataSeries first, double num)
  {
    IntervalDataSeries result = null;
    if (first != null) {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      result.m_timestamps = first.m_timestamps;

      double [] a_diffs = first.getDiffs();
      double a_totalDiff = first.getDiff();

      if (a_diffs != null) {
        // This reads first.m_diffs, which the getDiffs call just above has just set to the same
        // array as a_diffs.
        result.m_diffs = new double[first.m_diffs.length];
        for (int i = 0; i < first.m_diffs.length; i++) {
          result.m_diffs[i] = a_diffs[i] * num;
        }
        result.m_totalDiff = a_totalDiff * num;
      }
    }

    return result;
  }



  public static IntervalDataSeries divideValues(IntervalDataSeries first,
      IntervalDataSeries second)
   {
     IntervalDataSeries result = null;
     if ((first != null) && (second != null))
     {
       result = new IntervalDataSeries();
       result.m_discontinuities.addAll(first.m_discontinuities);
       result.m_discontinuities.addAll(second.m_discontinuities);

       result.m_timeInterval = first.m_timeInterval;
       result.m_timestamps = first.m_timestamps;

       if (first.m_values != null)
       {
         result.m_values = new double[first.m_values.length];
         for (int i = 0; i < first.m_values.length; i++)
         {
           // Needs second to have at least as many values as first; division by zero gives
           // Infinity or NaN, not an exception.
           result.m_values[i] = first.m_values[i] / second.m_values[i];
         }
       }
     }
     return result;
   }

  public static IntervalDataSeries divideValues(IntervalDataSeries first,
      IntervalDataSeries second, double defaultValue)
   {
     IntervalDataSeries result = null;
     if ((first != null) && (second != null)) {
       result = new IntervalDataSeries();
       result.m_discontinuities.addAll(first.m_discontinuities);
       result.m_discontinuities.addAll(second.m_discontinuities);

       result.m_timeInterval = first.m_timeInterval;
       result.m_timestamps = first.m_timestamps;

       if (first.m_values != null) {
         result.m_values = new double[first.m_values.length];
         for (int i = 0; i < first.m_values.length; i++)
         {
           // Division of doubles does not throw, so the zero check is what applies defaultValue;
           // the catch handles a second array shorter than first.
           if (second.m_values[i] == 0.0)
             result.m_values[i] = defaultValue;
           else
           {
             try
             {
               result.m_values[i] = first.m_values[i] / second.m_values[i];
             }
             catch (Exception e)
             {
               result.m_values[i] = defaultValue;
             }
           } // else
         } // for (int i = 0; i < first.m_values.length; i++)
       } // if (first.m_values != null)
     } // if ((first != null) && (second != null))
     return result;
   } // divideValues(...)

  public IntervalDataSeries divideDiffs(IntervalDataSeries b)
  {
    // This works in place: the result is this object, its diffs and total are replaced, and the
    // discontinuities of b are added to it.
    IntervalDataSeries result = this;
    if (b != null)
    {
      result.m_discontinuities.addAll(b.m_discontinuities);

      double[] a_diffs = getDiffs();
      double[] b_diffs = b.getDiffs();
      double a_totalDiff = getDiff();
      double b_totalDiff = b.getDiff();

      if ((a_diffs != null) && (b_diffs != null) &&
         (a_diffs.length == b_diffs.length))
      {
        // A zero divisor diff gives 0, where _computeRates gives NaN.
        for (int i = 0; i < a_diffs.length; i++)
          result.m_diffs[i] = (b_diffs[i] == 0.0)?
                                0.0 : a_diffs[i] / b_diffs[i];
                                result.m_totalDiff = (b_totalDiff == 0.0)? 0.0 : a_totalDiff / b_totalDiff;
      }
    }
    return result;
  }



  public static IntervalDataSeries divideDiffs(IntervalDataSeries first,
                                                IntervalDataSeries second)
  {
    IntervalDataSeries result = null;
    if ((first != null) && (second != null))
    {
      result = new IntervalDataSeries();
      result.m_discontinuities.addAll(first.m_discontinuities);
      result.m_discontinuities.addAll(second.m_discontinuities);

      result.m_timeInterval = first.m_timeInterval;
      result.m_timestamps = first.m_timestamps;

      double [] a_diffs = first.getDiffs();
      double [] b_diffs = second.getDiffs();
      double a_totalDiff = first.getDiff();
      double b_totalDiff = second.getDiff();

      if ((a_diffs != null) && (b_diffs != null) &&
          (a_diffs.length == b_diffs.length))
      {
        result.m_diffs = new double[a_diffs.length];
        for (int i = 0; i < a_diffs.length; i++)
          result.m_diffs[i] = (b_diffs[i] == 0.0)?
                                0.0 : a_diffs[i] / b_diffs[i];
        result.m_totalDiff = (b_totalDiff == 0.0)?
                               0.0: a_totalDiff / b_totalDiff;
      }
    } // if ((first != null) && (second != null))
    return result;
  } // divideDiffs(...)



   public static IntervalDataSeries divideValues(IntervalDataSeries first, double num)
   {
     IntervalDataSeries quotient = null;
     if (first != null)
     {
       quotient = (IntervalDataSeries)first.dividedBy(num);
     }
     return quotient;
   }



  public static IntervalDataSeries divideDiffs(IntervalDataSeries first, double num)
  {
    // A zero num gives an infinite factor, so the diffs become infinite or NaN rather than staying
    // unchanged.
    return multiplyDiffs(first, 1.0 / num);
  }



  // -- Utility methods -------------------------------------------------------
  private boolean _disrupts(Timestamp discontinuity, int endTimestampPos)
  {
    boolean disrupts;
    try {
      // True when the discontinuity lies after the step start and at or before the step end; a
      // break exactly on the start timestamp belongs to the previous step.
      disrupts = (discontinuity != null) &&
                 discontinuity.after(m_timestamps[endTimestampPos - 1]) &&
                 (! discontinuity.after(m_timestamps[endTimestampPos]));
    }
    catch (ArrayIndexOutOfBoundsException exception)
    {
      // Out-of-range positions count as no disruption, so index zero or a position past the end is
      // tolerated.
      disrupts = false;
    }

    return disrupts;
  }



  private double _computeTime()
  {
    double totalTime = Double.NaN;

    if (m_accumulative && (! m_discontinuities.isEmpty()))
    {
      double[] times = getTimes();
      int timeCount = times.length;
      if (timeCount > 0)
      {
        totalTime = 0.0;
        // Every non-NaN interval time, the first included, is added to the total.
        boolean validTime = ! Double.isNaN(times[0]);

        for (int timeI = 0; timeI < timeCount; timeI++)
          if (! Double.isNaN(times[timeI]))
          {
            validTime = true;
            totalTime += times[timeI];
          }

        if (! validTime)
          totalTime = Double.NaN;
      } // if (timeCount > 0)
    } // if (m_accumulative)
    else
    {
      // The span in milliseconds is divided by 1000.0, so fractions of a second are kept;
      // 2500 ms gives 2.5.
      int timeCount = m_timestamps.length;
      if (timeCount > 1)
        totalTime = (m_timestamps[timeCount - 1].getTime() -
                     m_timestamps[0].getTime()) /
                          1000.0;
    } // else

    return totalTime;
  }



  private double[] _computeRates(double[] divisors)
  {
    double[] diffs = getDiffs();
    // The rate count is the shorter of the two arrays, so extra entries in either are ignored.
    int rateCount = ((diffs == null) || (divisors == null))?
                      0 :
                      Math.min(diffs.length, divisors.length);

    double[] rates = new double[rateCount];
    for (int rateI = 0; rateI < rateCount; rateI++)
      rates[rateI] = (divisors[rateI] == 0.0)?
                       Double.NaN :
                       diffs[rateI] / divisors[rateI];

    return rates;
  }



  public Timestamp[] getDiscontinuityTimes() {
    ArrayList discontinuityList = new ArrayList();
    for (Iterator discontinuityIter = m_discontinuities.iterator();
         discontinuityIter.hasNext(); )
    {
      discontinuityList.add(discontinuityIter.next());
    }
    return (Timestamp[])discontinuityList.toArray(new Timestamp[0]);
  }

public double[] getRacRates()
{
  return _computeRacRates(getTimes());
}

private double[] _computeRacRates(double[] divisors)
{
  double[] diffs = getRacDiffs();
  int rateCount = ((diffs == null) || (divisors == null))?
                  0 : Math.min(diffs.length, divisors.length);

  double[] rates = new double[rateCount];
  for (int rateI = 0; rateI < rateCount; rateI++)
    rates[rateI] = (divisors[rateI] == 0.0)?
                   Double.NaN : diffs[rateI] / divisors[rateI];

  return rates;
}

public double[] getRacDiffs() {
  if ((m_values.length > 0) && (m_timestamps.length == m_values.length))
  {
    int diffCount = m_values.length - 1;
    m_diffs = new double[diffCount];
    Iterator discontinuityIter = m_discontinuities.iterator();
    Timestamp nextDiscontinuity = discontinuityIter.hasNext()?
                                  (Timestamp) discontinuityIter.next() :
                                  null;
      for (int i = 0; i < diffCount; i++)
      {
        while ((nextDiscontinuity != null) &&
               nextDiscontinuity.before(m_timestamps[i]))
        {
          nextDiscontinuity = discontinuityIter.hasNext()?
                              (Timestamp)discontinuityIter.next() :
                              null;
        } // while ((nextDiscontinuity != null) &&

// If a discontinuity occurred, use the new value for continuous
// accumulative data, otherwise NaN
if (_disrupts(nextDiscontinuity, i + 1))
{
  // Same discontinuity handling as getDiffs.
  m_diffs[i] = m_accumulative && m_continuous ?
               m_values[i + 1] : Double.NaN;
} // if (_disrupts(nextDiscontinuity, i + 1))
else
{

  // A negative diff repeats the previous diff (0 for the first one)
  double diff = m_values[i + 1] - m_values[i];
  // A drop in value repeats the previous step's diff, so values {10, 15, 12} give diffs {5, 5}; a
  // drop on the first step gives 0.
  if (diff < 0.0)
  {
    if (i == 0)
      m_diffs[i] = 0.0;
    else
      m_diffs[i] = m_diffs[i-1];
  }
  else
    m_diffs[i] = diff;
}
} // for (int i = 0; i < diffCount; i++)
} // if ((m_values.length > 0) && (m_timestamps.length == m_values.length))
else
m_diffs = new double[0];

// Only the sign of the cached total changes here; the total is not recomputed from the adjusted
// diffs.
m_totalDiff = Math.abs(m_totalDiff);
return m_diffs;
}
}
