package oracle.sysman.emo.perf.bean.activity.chart;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraCPUWaitClass;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.model.OraWaitProfile;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.activity.HistMultiTabActivityBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * The back end Java object of the <code>HistActivityDetailsAreaChart</code>.
 *
 * <p><code>HistActivityDetailsClassAreaChart</code> is used to create the detailed line graphs for <code>HistActivityDetailsAreaChart</code>.
 *
 */
public class HistActivityDetailsClassAreaChart extends WaitDetailsAreaChartJspBean
{

  /**
   * Creates a <code>HistActivityDetailsClassAreaChart</code> JavaBean associated with <code>parentBean</code>.
   *
   * @param parentBean The <code>DBObject</code> associated with <code>WaitDetailsAreaChartJspBean</code>.
   */
  public HistActivityDetailsClassAreaChart(DBHistoricalObject parentBean)
  {
    // A freshly built chart has no interval, waits or classes. setInterval must be called before
    // either setter, because both read m_interval while filtering.
    super(parentBean);

    // The default detail window is 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
    super.setDetailWindowMilli(HIST_DETAIL_WINDOW_MILLI);

    m_classifiedWaits = null;
    m_interval = null;
    m_waitClasses = null;
  }

  /**
   * Returns the wait profiles belonging to this wait event class.
   *
   * @see oracle.sysman.emo.model.OraWaitProfile
   */
  public OraWaitProfile[] getClassifiedWaits()
  { return m_classifiedWaits; }

  /**
   * Associates an array of wait profiles with their respective wait event class.
   *
   * @param classifiedWaits The array of wait profiles.
   */
  public void setClassifiedWaits(OraWaitProfile[] classifiedWaits)
  {
    setClassifiedWaits(classifiedWaits, null);
  }

  /**
   * Associates an array of wait profiles with their respective wait event class.
   *
   * @param classifiedWaits The array of wait profiles.
   */
  public void setClassifiedWaits(OraWaitProfile[] classifiedWaits, OraActCtx ctx)
  {
    int classifiedWaitC = 0;
    // A null array throws NullPointerException here. An empty array yields no present waits and
    // hides the chart.
    final int CLASSIFIED_WAITS_COUNT = classifiedWaits.length;
    ArrayList presentWaits = new ArrayList(CLASSIFIED_WAITS_COUNT);
    for (int classifiedWaitI = 0; classifiedWaitI < CLASSIFIED_WAITS_COUNT; classifiedWaitI++)
    {
      OraWaitProfile waitFromClass = classifiedWaits[classifiedWaitI];

      // Waits without data are not shown, AND waits with equal start and end times (i.e. 0 rate) are not shown.

      IntervalDataSeries totalTime = null;
      // In CPU mode every element must be an OraCPUWaitClass, or the cast throws
      // ClassCastException.
      if(isCpu())
      {
        totalTime = ((OraCPUWaitClass) waitFromClass).getTotalTime(m_interval, ctx);
      }
      else
      {
        totalTime = waitFromClass.getTotalTime(m_interval);
      }

      // This keeps only waits with data and a positive diff. The same test is applied when
      // plotting, so m_classifiedWaits holds exactly the series that later become curves.
      if (!totalTime.isEmpty() && totalTime.getDiff() > 0)
      {
        presentWaits.add(waitFromClass);
      }
    }

    final int _PRESENT_WAIT_COUNT = presentWaits.size();
    // m_showChart is recomputed on every call, so a list with nothing present hides the chart.
    m_showChart = _PRESENT_WAIT_COUNT > 0;
    m_classifiedWaits = (OraWaitProfile[]) presentWaits.toArray(new OraWaitProfile[_PRESENT_WAIT_COUNT]);

    if (m_showChart)
    { _plotWaitData(ctx); }
  }

  public void setWaitClasses(OraWaitClass[] waitClasses)
  {
    setWaitClasses(waitClasses, null);
  }

  public void setWaitClasses(OraWaitClass[] waitClasses, OraActCtx ctx)
  {
    m_waitClasses = waitClasses;

    // m_showChart is reset here and set to true only when some class has data.
    m_showChart = false;
    for(int classIdx = 0; classIdx < waitClasses.length; classIdx++)
    {
      IntervalDataSeries totalTime = m_waitClasses[classIdx].getTotalTime(m_interval, ctx);
      if(!totalTime.isEmpty() && totalTime.getDiff() > 0)
      {
        m_showChart = true;
        break;
      }
    }

    // Classes are plotted even if none had data. _plotClassData then finds fewer than two distinct
    // times and leaves the chart unconfigured.
    _plotClassData(ctx);
  }

  /**
   * Retrieves the <code>Interval</code> which determines how the chart is plotted.
   */
  public Interval getInterval()
  { return m_interval; }

  /**
   * Configures the <code>Interval</code> which determines how the chart is plotted.
   *
   * @param interval The Interval.
   */
  public void setInterval(Interval interval)
  { m_interval = interval; }

  /**
   * Retrieves the plotted <code>Interval</code>.
   */
  public Interval getPlottedInterval()
  {
    // The plotted range exists only after a plot found at least two distinct times. Otherwise a
    // one-unit TimeInterval in the parent's locale is used.
    if (m_minPlottedTime != null && m_maxPlottedTime != null)
    { return new Interval(m_minPlottedTime, m_maxPlottedTime); }
    else
    { return new TimeInterval(m_parentBean.getLocale(), 1).getInterval(); }
  }


  /////////////////////////////////////////////////////////////////////////////////////////////////
  // FIELDS

  static long HIST_DETAIL_WINDOW_MILLI = 30 * 60 * 1000;

  protected OraWaitProfile[] m_classifiedWaits;
  protected OraWaitClass[] m_waitClasses;
  protected Interval m_interval;

  // Plotted wait data time info
  protected Timestamp m_minPlottedTime;
  protected Timestamp m_maxPlottedTime;


  /**
   * Loads the historical data of the parent bean and passes any resulting
   * error to the wait area chart.
   */
  @Override
  public void updateWaitAreaChart(ServletContext context, HttpServletRequest request)
  {
    // Only historical parents load data. For other parents the chart's errors stay untouched.
    if (m_parentBean instanceof DBHistoricalObject)
    {
      String exceptionText = null;
      String exceptionType = null;

      Hashtable errors = null;

      ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

      // InvalidIntervalException, SQLException and NoSuchInstanceException become a localized
      // message for the chart. Any other exception is only logged at debug level and reports no
      // error.
      try
      {
        ((DBHistoricalObject)m_parentBean).doGetData();
      }
      catch (InvalidIntervalException iie)
      {
        exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
        exceptionType = "warning";
      }
      catch (SQLException e)
      {
        exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
        exceptionType = "warning";
      }
      catch (NoSuchInstanceException nsie)
      {
        exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
        exceptionType = "error";
      }
      catch (Exception x)
      {
        ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
        if (log.isDebugEnabled())
        {
          log.debug(x + ": " + x.getMessage());
          log.logStackTrace(x);
        }
      }

      // Pass the error, if any, to the chart
      if (exceptionType != null)
      {
        errors = new Hashtable();
        errors.put("exceptionText", exceptionText);
        errors.put("exceptionType", exceptionType);
      }

      // Passing null clears any error left from a previous update.
      getWaitAreaChart().setErrors(errors);
    }
  }


  @Override
  protected boolean isCpu()
  {
    // Parents that are not HistMultiTabActivityBean are treated as non-CPU and non-overview.
    return (m_parentBean instanceof HistMultiTabActivityBean)
            ? ((HistMultiTabActivityBean) m_parentBean).isCpu()
            : false;
  }

  @Override
  public boolean isOverview()
  {
    return (m_parentBean instanceof HistMultiTabActivityBean)
            ? ((HistMultiTabActivityBean) m_parentBean).isOverview()
            : false;
  }


  private void _plotWaitData()
  { _plotWaitData(null); }
  /**
   * Plots the classified waits on the wait area chart.
   */
  private void _plotWaitData(OraActCtx ctx)
  {
    // Any Throwable while plotting is logged and swallowed, so the chart may be left partly
    // configured. For example, names may be set but not values.
    try
    {
      // There are wait data to plot
      if (m_classifiedWaits != null && m_classifiedWaits.length > 0)
      {
        ArrayList plottedTimes = new ArrayList();       // The time data points for the wait data to be plotted
        ArrayList plottedValues = new ArrayList();      // The wait values to be plotted
        ArrayList eventNames = new ArrayList();

        final int _WAIT_COUNT = m_classifiedWaits.length;
        final ArrayList timesWaited = new ArrayList(_WAIT_COUNT);
        final TreeSet distinctTimes = new TreeSet();
        float maxVal = 0;

        final boolean _IS_CPU = isCpu();

        // Extract time data from waits and combine all time points
        // on a distinct set TreeSet
        for (int waitI = 0; waitI < _WAIT_COUNT; waitI++)
        {
          final OraWaitProfile wait = m_classifiedWaits[waitI];

          IntervalDataSeries timeWaited;

          // CPU totals are divided by 100 before plotting. The filter in setClassifiedWaits uses
          // the undivided series, which gives the same result for a positive diff.
          if(_IS_CPU)
          {
            timeWaited = ((OraCPUWaitClass)wait).getTotalTime(m_interval, ctx);
            // Divide by 100
            timeWaited = (IntervalDataSeries)timeWaited.dividedBy(100.0);
          }
          else
          {
            timeWaited = wait.getTotalTime(m_interval);
          }

          if (!timeWaited.isEmpty())
          {
            if( timeWaited.getDiff()>0 )
            {
              timesWaited.add(timeWaited);

              final Timestamp[] times = timeWaited.getTimestamps();
              final int _TIMES = times.length;

              // Index 0 is skipped because the first timestamp only opens the first period. Each
              // rate belongs to the end of its period. With timestamps t0, t1, t2 and rates r0,
              // r1, r0 is plotted at t1 and r1 at t2.
              for (int timeI = 1; timeI < _TIMES; timeI++)
              { distinctTimes.add(times[timeI]); }

              // Only waits with more than one data point get a curve name
              if (_TIMES > 1)
                eventNames.add(wait.getName());
            }
          }
        }


        final int _PRESENT_WAIT_COUNT = timesWaited.size();

        // If there are wait data values
        if (distinctTimes.size() > 1)
        {
          // Collect the time points for all plotted wait data
          Iterator timeIter = distinctTimes.iterator();
          while (timeIter.hasNext())
          { plottedTimes.add(new Long(((Timestamp)timeIter.next()).getTime())); }

          // Set minimum and maximum plotted time so we can display that
          // data alone on the detailed slider.
          m_minPlottedTime = (Timestamp)distinctTimes.first();
          // The TreeSet keeps its timestamps in ascending order, so first and last are the plotted
          // bounds.
          m_maxPlottedTime = (Timestamp)distinctTimes.last();

          // Collect the rate values for all plotted wait data
          for (int waitI = 0; waitI < _PRESENT_WAIT_COUNT; waitI++)
          {
            timeIter = distinctTimes.iterator();

            final IntervalDataSeries timeWaited = (IntervalDataSeries)timesWaited.get(waitI);

            final Timestamp[] times = timeWaited.getTimestamps();
            // The rates are cleaned in place. NaN becomes 0 so it cannot spoil the per-time sums
            // below.
            final double[] sessions =_replaceNaNs(timeWaited.getRates());

            final int _TIMES = times.length;

            int timeI = 1;

            // This is a merge walk over two ascending sequences. The series timestamps must be
            // ascending for it to match. A distinct time the series lacks gets 0, so every curve
            // contributes exactly one value per plotted time.
            while (timeIter.hasNext())
            {
              Timestamp time = (Timestamp)timeIter.next();
              float value = 0;

              if ( timeI < _TIMES && time.equals(times[timeI]))
              {
                // For each period find the plot value
                // NOTE: We subtract 1 because in this loop
                // timeI is one place ahead (starts from 1)
                value = (float)sessions[timeI-1];
                timeI++;
              }

              // plottedValues is laid out curve by curve. Curve k occupies indices k*timesSize up
              // to (k+1)*timesSize - 1.
              plottedValues.add(new Float(value));
            }
          }

          // Calculate max plotted wait value
          int timesSize = plottedTimes.size();
          float sum;

          for(int i = 0; i < plottedTimes.size(); i++)
          {
            sum = 0;

            // This steps by timesSize to sum one column across all curves. With 3 times and 2
            // curves, column 1 sums indices 1 and 4. The maximum of these column sums is the
            // height of the stacked area.
            for(int j = i; j < timesSize * _PRESENT_WAIT_COUNT; j+= timesSize)
              sum += (Float) plottedValues.get(j);

            if(sum > maxVal)
              maxVal = sum;
          }

          // Configure the InteractiveChart
          m_waitAreaChart.setNames(eventNames);
          m_waitAreaChart.setTimes(plottedTimes);
          m_waitAreaChart.setValues(plottedValues);
          m_waitAreaChart.setCurveCount(eventNames.size());
          m_waitAreaChart.setHistorical(true);

          // Set max wait value plotted
          setActualMaxValue(maxVal);

          // Configure the slider
          Interval detailInterval = null;

          if (m_parentBean instanceof BaseHistActivityBean)
            detailInterval = ((BaseHistActivityBean)m_parentBean).getDetailInterval();

          // Without a detail interval from the parent, the window ends at the last plotted time
          // and extends m_detailWindowMilli before it. By default that gives the last 30 minutes,
          // even if this starts before m_minPlottedTime.
          if(detailInterval == null)
          {
            final long plottedEndTime = m_maxPlottedTime.getTime();
            detailInterval = new Interval(new Timestamp(plottedEndTime - m_detailWindowMilli), new Timestamp(plottedEndTime));
          }

          // The slider range is only set when the connection has feature 0 enabled
          if(m_parentBean.getConnection().isFeatureEnabled(0))
          { setSlider(false, new Long(m_minPlottedTime.getTime()), new Long(m_maxPlottedTime.getTime()),
                      new Long(detailInterval.getStartTime().getTime()), new Long(detailInterval.getEndTime().getTime()));
          }
          else
          { setSlider(false, null, null, null, null); }
        }
      }
    }
    catch (Throwable t)
    {
      ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
      if (log.isErrorEnabled())
      { log.logStackTrace(t); }
    }
  }

  private void _plotClassData()
  { _plotClassData(null); }
  /**
   * Plots the wait classes on the wait area chart.
   */
  private void _plotClassData(OraActCtx ctx)
  {
    try
    {
      // There are wait classes to plot
      if (m_waitClasses != null && m_waitClasses.length > 0)
      {
        ArrayList plottedTimes = new ArrayList();       // The time data points for the wait data to be plotted
        ArrayList plottedValues = new ArrayList();      // The wait values to be plotted
        ArrayList eventNames = new ArrayList();

        final int _CLASS_COUNT = m_waitClasses.length;
        final TreeSet distinctTimes = new TreeSet();

        double[] sessions = null;
        float maxVal = 0;

        // Extract time data from wait classes and combine all time points
        // to a distinct set TreeSet
        for (int classI = 0; classI < _CLASS_COUNT; classI++)
        {
          final OraWaitClass currentClass = m_waitClasses[classI];

          final boolean _IS_CPU = (currentClass instanceof OraCPUWaitClass);

          IntervalDataSeries timeWaited = currentClass.getTotalTime(m_interval, ctx);

          // A name is added for every class, even one without data. The value loop below also
          // emits a zero-filled block for every class, so names and value blocks stay aligned.
          eventNames.add(currentClass.getName());

          if (!timeWaited.isEmpty() && timeWaited.getDiff() > 0)
          {
            final Timestamp[] times = timeWaited.getTimestamps();
            final int _TIMES = times.length;

            for (int timeI = 1; timeI < _TIMES; timeI++)
            { distinctTimes.add(times[timeI]); }
          }
        }

        // If there are wait data values
        if (distinctTimes.size() > 1)
        {
          // Collect the time points for all plotted wait data
          Iterator timeIter = distinctTimes.iterator();
          while (timeIter.hasNext())
          { plottedTimes.add(new Long(((Timestamp)timeIter.next()).getTime())); }

          // Set minimum and maximum plotted time so we can display that
          // data alone on the detailed slider.
          m_minPlottedTime = (Timestamp)distinctTimes.first();
          m_maxPlottedTime = (Timestamp)distinctTimes.last();

          // Collect the rate values for all plotted wait data
          for (int classI = 0; classI < _CLASS_COUNT; classI++)
          {
            timeIter = distinctTimes.iterator();
            OraWaitClass currentClass = m_waitClasses[classI];

            boolean _IS_CPU = (currentClass instanceof OraCPUWaitClass);

            // The total is fetched again rather than reused from the first pass, so this loop
            // depends on getTotalTime returning the same series twice.
            IntervalDataSeries timeWaited = currentClass.getTotalTime(m_interval, ctx);

            if(_IS_CPU)
            { timeWaited = (IntervalDataSeries)timeWaited.dividedBy(100.0); }

            Timestamp[] times = timeWaited.getTimestamps();
            // sessions is reassigned only when timestamps exist. When times is null or empty, the
            // match test below fails first, so a value left over from the previous class is never
            // read.
            if(times != null && times.length != 0)
            { sessions =_replaceNaNs(timeWaited.getRates()); }

            int timeI = 1;

            while (timeIter.hasNext())
            {
              final Timestamp time = (Timestamp)timeIter.next();
              float value = 0;

              if (times != null && timeI < times.length && time.equals(times[timeI]))
              {
                // For each period find the plot value
                // NOTE: We subtract 1 because in this loop
                // timeI is one place ahead (starts from 1)
                value = (float)sessions[timeI-1];
                timeI++;
              }

              plottedValues.add(new Float(value));
            }
          }

          // Calculate max plotted wait value
          int timesSize = plottedTimes.size();
          float sum;

          for(int i = 0; i < plottedTimes.size(); i++)
          {
            sum = 0;

            // The bound is timesSize * _CLASS_COUNT because every class, with or without data,
            // contributed a block of timesSize values.
            for(int j = i; j < timesSize * _CLASS_COUNT; j+= timesSize)
              sum += (Float) plottedValues.get(j);

            if(sum > maxVal)
              maxVal = sum;
          }

          // Configure the InteractiveChart
          m_waitAreaChart.setNames(eventNames);
          m_waitAreaChart.setTimes(plottedTimes);
          m_waitAreaChart.setValues(plottedValues);
          m_waitAreaChart.setCurveCount(eventNames.size());
          m_waitAreaChart.setHistorical(true);

          // Set max wait value plotted
          setActualMaxValue(maxVal);

          // Configure the slider
          Interval detailInterval = null;

          if (m_parentBean instanceof BaseHistActivityBean)
            detailInterval = ((BaseHistActivityBean)m_parentBean).getDetailInterval();

          if(detailInterval == null)
          {
            final long plottedEndTime = m_maxPlottedTime.getTime();
            detailInterval = new Interval(new Timestamp(plottedEndTime - m_detailWindowMilli), new Timestamp(plottedEndTime));
          }

          // The slider range is only set when the connection has feature 0 enabled
          if(m_parentBean.getConnection().isFeatureEnabled(0))
          {
            setSlider(false, new Long(m_minPlottedTime.getTime()), new Long(m_maxPlottedTime.getTime()),
                new Long(detailInterval.getStartTime().getTime()), new Long(detailInterval.getEndTime().getTime()));
          }
          else
          { setSlider(false, null, null, null, null); }
        }
      }
    }
    catch (Throwable t)
    {
      ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
      if (log.isErrorEnabled())
      { log.logStackTrace(t); }
    }
  }

  /**
   * Finds all NaNs in the input array and replaces them with
   * zeros.
   * NOTE: Just returns the input array if it has a length of zero.
   *
   * @param data The array to change.
   * @return The input array with changes.
   */
  protected double[] _replaceNaNs(double[] data)
  {
    // A null array is returned unchanged. Otherwise the caller's array is modified and also
    // returned.
    if (data != null)
    {
      final int _DATA_SIZE = data.length;
      for (int dataI = 0; dataI < _DATA_SIZE; dataI++)
      {
        if (Double.isNaN(data[dataI]))
        { data[dataI] = 0; }
      }
    }

    return data;
  }

}
