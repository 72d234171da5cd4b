package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 * A wait class for the "CPU Used" wait class
 */
final public class OraCPUWaitClass extends OraWaitClass
{
  // CPU time is not tracked like ordinary wait events: count and timeouts
  // are empty, and the total time is fetched from the instance, which
  // keeps the CPU wait context.

  public IntervalDataSeries getCount(Interval interval) 
  {
    // CPU time has no event count, so this is always an empty series over the interval.
    return new IntervalDataSeries(interval);
  }
  public IntervalDataSeries getTimeouts(Interval interval) 
  {
    return new IntervalDataSeries(interval);
  }
  public IntervalDataSeries getTotalTime(Interval interval) 
  {
    return getTotalTime(interval, null);
  }
  public IntervalDataSeries getTotalTime(Interval interval, OraActCtx actctx)
  {
    // The cached series is reused only when it already covers the requested interval and the
    // instance reports no change of CPU wait context; otherwise it is fetched again.
    if (m_totalTime == null || 
        !m_totalTime.getInterval().includes(interval) ||
        m_instance.isCpuWaitCtxChanged(actctx))
      {
        try
          {
            // The context is recorded before the fetch, so the next call compares against it even
            // if this fetch fails.
            m_instance.setCpuWaitCtx(actctx);
            m_totalTime = m_instance.getCpuUsed(interval, actctx);
          }
        catch (Exception x)
          {
            ExceptionLogger logger = new ExceptionLogger("em.database.waitClass");
            if (logger.isErrorEnabled()) {
              logger.error(x + ": " + x.getMessage());
              logger.logStackTrace(x);
            }
            // On failure an empty series for the interval is cached, so later calls for a covered
            // interval return it without retrying.
            m_totalTime = new IntervalDataSeries(interval);
          }      
      }
    return m_totalTime;
  }

  boolean _includes(String event)
  {
    // Only the exact event name "CPU Used" belongs to this class; matching is case-sensitive.
    return CPU_CLASS.equals(event);
  }
  OraCPUWaitClass(OraInstance instance)
  {
    super(instance, CPU_CLASS, null);
  }

  public final static String CPU_CLASS = "CPU Used";
  public final static String CPU_PLUS_WAIT = "CPU + CPU Wait";
}
