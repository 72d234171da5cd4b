package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 * What the wait charts read of a wait event or a wait class: its name, and over an interval the
 * number of waits, the number of those that timed out and the time waited.
 */
public interface OraWaitProfile
{
  String getName();

  IntervalDataSeries getCount(Interval interval);

  IntervalDataSeries getTimeouts(Interval interval);

  IntervalDataSeries getTotalTime(Interval interval);
}
