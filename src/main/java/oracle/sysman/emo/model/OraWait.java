/*
 * Represents one database wait event, keyed by its event name, with three interval data series:
 * wait count, timeouts and total time waited. The static factories ask the instance's
 * MonitoredInstance for a delta metric computation over an interval, then build one OraWait per
 * event key. Every wait built in one call reads its series from that one shared computation.
 * getWaits also sorts the result with a caller-supplied ordering and truncates it to the
 * ordering's limit. getOrderedWaitsFor instead validates the interval, reads keys from a metric
 * definition and resolves each key through the instance. The accessors cut the stored series down
 * to a requested interval, or return an empty series when nothing was stored.
 */
package oracle.sysman.emo.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.KeyedMetricDefinition;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.hist.TopSpecification;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.Observable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.perf.metric.impl.MonitoredInstance;
import oracle.sysman.emo.perf.metric.impl.OpaqueComputation;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

public class OraWait extends OraConcept implements Observable, OraWaitProfile
{

    public static final String EVENT_DBFILESCATTEREDREAD = "db file scattered read";
    public static final String EVENT_DBFILESEQUENTIALREAD = "db file sequential read";
    public static final String EVENT_BUFFERBUSYWAITS = "buffer busy waits";
    public static final String EVENT_FREEBUFFERWAITS = "free buffer waits";
    public static final String EVENT_WRITECOMPLETEWAITS = "write complete waits";
    /**
     * The event name sits at this position of a wait's key array: getKey puts it there and the
     * array constructor reads eventKey[0].
     */
    public static final int KEYPOS_EVENT = 0;
    /**
     * getMeasurement compares a Measurable's name against these three names to pick the count,
     * timeouts or total-time series.
     */
    public static final String METRIC_COUNT = "TOPEVENT_TOTALWAITS";
    public static final String METRIC_TIMEOUTS = "TOPEVENT_TOTALTIMEOUTS";
    public static final String METRIC_TIMEWAITED = "TOPEVENT_TIMEWAITEDMICRO";
    protected String m_event;
    protected IntervalDataSeries m_count;
    protected IntervalDataSeries m_timeouts;
    protected IntervalDataSeries m_totalTime;
    /**
     * A top specification whose count equals this value makes getOrderedWaitsFor call validate
     * instead of validateAvailable.
     */
    static final int WAITS_ALL = -1;

    public static OraWait[] getClassifiedWaits(OraInstance instance, OraWaitClass waitClass, Interval interval) throws Exception
    {
        // Passes a null activity context, which the array constructor forwards only to an
        // OpaqueComputation.
        return getClassifiedWaits(instance, waitClass, interval, null);
    }

    public static OraWait[] getClassifiedWaits(OraInstance instance, OraWaitClass waitClass, Interval interval, OraActCtx ctx)
            throws Exception
    {
        // The result array follows the order of the class's event keys, so a class with no events
        // yields an empty array.
        String eventKeys[][] = waitClass.getEvents();
        int eventCount = eventKeys.length;
        OraWait waits[] = new OraWait[eventCount];
        MonitoredInstance monitored;
        monitored = instance._getMonitoredInstance();
        DeltaMetricComputation comp;
        // A single computation of SYSTEM_EVENT_TIME_WAITED, keyed by the wait class name, is
        // created once and shared by every wait built below. Each wait pulls only the series for
        // its own event key from it.
        comp = monitored.computeMetric(OraWaitMeasurables.SYSTEM_EVENT_TIME_WAITED,interval, new String[] {
            waitClass.getName()
        },
        ctx);
        for(int eventI = 0; eventI < eventCount; eventI++)
        {
            waits[eventI] = new OraWait(instance, eventKeys[eventI], comp, ctx);
        }

        return waits;
    }

    public static OraWait[] getAllWaits(OraInstance instance, Measurable metric, Interval interval) throws Exception
    {
        ArrayList waits;
        waits = new ArrayList();
        MonitoredInstance monitored;
        monitored = instance._getMonitoredInstance();
        DeltaMetricComputation comp;
        // The computation is keyed by the string "%" rather than by a specific event or class
        // name.
        comp = monitored.computeMetric(metric, interval, new String[] {
            "%"
        });
        // The keys are read through the measurable instance found in the computation that equals
        // the requested metric, not through the argument. If none matches, no waits are added and
        // an empty array is returned.
        Iterator metricIter = comp.getMeasurables()
                                                                 .iterator();
        Measurable actualMetric = null;

        while(metricIter.hasNext())
        {
            Object metricObj;
            metricObj = metricIter.next();
            if(metric.equals(metricObj))
            {
                actualMetric = (Measurable) metricObj;
                break;
            }
        }
        if(actualMetric != null)
        {
            for(Iterator eventIter = comp.getKeys(actualMetric)
                                         .iterator(); eventIter.hasNext(); waits.add(new OraWait(instance, (String[]) eventIter.next(),
                                                                                           comp)));
        }
        return (OraWait[]) waits.toArray(new OraWait[waits.size()]);
    }

    /**
     * Builds waits in the same way as getAllWaits, then orders them with the specification, which
     * Collections.sort uses as a Comparator, and keeps at most its limit.
     */
    public static OraWait[] getWaits(OraInstance instance, OrderingSpecification ordering, Interval interval) throws Exception
    {
        ArrayList orderedWaits;
        orderedWaits = new ArrayList();
        Measurable metric = ordering.getMeasurable();
        MonitoredInstance monitored;
        monitored = instance._getMonitoredInstance();
        DeltaMetricComputation comp;
        comp = monitored.computeMetric(metric, interval, new String[] {
            "%"
        });
        Iterator metricIter = comp.getMeasurables()
                                                                 .iterator();
        Measurable actualMetric = null;

        while(metricIter.hasNext())
        {
            Object metricObj;
            metricObj = metricIter.next();
            if(metric.equals(metricObj))
            {
                actualMetric = (Measurable) metricObj;
                break;
            }
        }
        if(actualMetric != null)
        {
            // Waits are gathered in a list and sorted by the ordering below, so waits the ordering
            // ranks as equal are all kept.
            for(Iterator eventIter = comp.getKeys(actualMetric)
                                         .iterator(); eventIter.hasNext(); orderedWaits.add(new OraWait(instance, (String[]) eventIter.next(),
                                                                                           comp)));
        }
        Collections.sort(orderedWaits, ordering);
        // For example, with 12 waits a limit of 5 gives an array of 5, a limit of 20 gives 12, and
        // an unlimited ordering gives all 12.
        int waitLimit = ordering.isUnlimited() ? orderedWaits.size() : Math.min(orderedWaits.size(), ordering.getLimit());
        OraWait[] waits = new OraWait[waitLimit];
        int waitI = 0;
        // The loop stops as soon as the array is full, so any waits sorted past the limit are
        // dropped.
        for(Iterator waitIter = orderedWaits.iterator(); waitI < waits.length && waitIter.hasNext();)
        {
            waits[waitI++] = (OraWait) waitIter.next();
        }

        return waits;
    }

    /**
     * The waits come back in the order the definition returns its keys for this instance's
     * database id and instance number. Each key is turned into a wait by instance.identify with
     * OraTypeId.WAIT. The final toArray works only if identify returns OraWait objects.
     */
    public static OraWait[] getOrderedWaitsFor(OraInstance instance, KeyedMetricDefinition metDef, Interval interval)
            throws SQLException, NoSuchInstanceException, InvalidIntervalException, InstanceShutdownException
    {
        TopSpecification topSpec;
        topSpec = metDef.getTopSpec();
        // When no top specification is set, the weaker validateAvailable check is used.
        if(topSpec != null && topSpec.getCount() == WAITS_ALL)
        {
            instance.validate(interval);
        }
        else
        {
            instance.validateAvailable(interval);
        }
        ArrayList waits;
        // 50 is only the starting capacity, not a limit on the number of keys.
        waits = new ArrayList(50);
        String keys[][] = (String[][]) null;
        metDef.getMetricName();
        try
        {
            keys = metDef.getKeyValues(interval, instance.getDbId(), instance.getInstanceNumber());
        }
        catch(NoSuchInstanceException nsix)
        {

            // A missing instance is passed on to the caller, while every other lookup failure is
            // logged and then reported to the caller as an SQLException.
            throw nsix;
        }
        catch(Exception e)
        {
            // The stack trace is logged only when ERROR logging is enabled. The exception is
            // rethrown either way.
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                logStackTrace(e);
            }
            if(e instanceof SQLException)
            {
                throw (SQLException) e;
            }
            // A failure that is not an SQLException is wrapped in one, and the original is kept as
            // the cause.
            throw new SQLException(e.toString(), e);
        }
        // keys stays null when the lookup returns no keys
        if(keys != null)
        {
            for(int keyI = 0; keyI < keys.length; keyI++)
            {
                waits.add(instance.identify(OraTypeId.WAIT, keys[keyI]));
            }
        }

        return (OraWait[]) waits.toArray(new OraWait[waits.size()]);
    }

    /**
     * Returns the difference over the interval of the series that matches the measurable's name.
     * Any name other than the three METRIC constants gives NaN.
     */
    @Override
    public double getMeasurement(Measurable measurable, Interval interval) throws Exception
    {
        double measurement = Double.NaN;
        String metricName = measurable.getName();
        if(METRIC_COUNT.equals(metricName))
        {
            measurement = getCount(interval)
                                                  .getDiff();
        }
        else
            if(METRIC_TIMEOUTS.equals(metricName))
            {
                measurement = getTimeouts(interval)
                                                          .getDiff();
            }
            else
                if(METRIC_TIMEWAITED.equals(metricName))
                {
                    measurement = getTotalTime(interval)
                                                               .getDiff();
                }
        return measurement;
    }

    @Override
    public String[] getKey()
    {
        // A single-element key that holds the event name at KEYPOS_EVENT.
        return (new String[] {
            m_event
        });
    }

    public String getEvent()
    {
        return m_event;
    }

    public OraWaitClass getWaitClass()
    {
        // The wait class name is looked up for this event over the instance's connection, then
        // mapped to the instance's OraWaitClass object.
        return m_instance.getWaitClass(WaitsList.getWaitClass(m_event, m_instance._getConnection()));
    }

    @Override
    public String getName()
    {
        return getEvent();
    }

    /**
     * Returns the stored series cut to the interval only when both are non-null. Otherwise it
     * returns a new series for the interval, which may itself be null, so callers such as
     * getMeasurement always receive a series object.
     */
    @Override
    public IntervalDataSeries getCount(Interval interval)
    {
        IntervalDataSeries count;
        if(m_count != null && interval != null)
        {
            count = (IntervalDataSeries) m_count.subset(interval);
        }
        else
        {
            count = new IntervalDataSeries(interval);
        }

        return count;
    }

    @Override
    public IntervalDataSeries getTimeouts(Interval interval)
    {
        IntervalDataSeries timeouts;
        if(m_timeouts != null && interval != null)
        {
            timeouts = (IntervalDataSeries) m_timeouts.subset(interval);
        }
        else
        {
            timeouts = new IntervalDataSeries(interval);
        }

        return timeouts;
    }

    @Override
    public IntervalDataSeries getTotalTime(Interval interval)
    {
        IntervalDataSeries totalTime;
        if(m_totalTime != null && interval != null)
        {
            totalTime = (IntervalDataSeries) m_totalTime.subset(interval);
        }
        else
        {
            totalTime = new IntervalDataSeries(interval);
        }

        return totalTime;
    }

    /**
     * Sets only the event name. All three series stay null, so the accessors return empty series
     * until the array constructor fills them.
     */
    OraWait(OraInstance instance, String event)
    {
        super(OraTypeId.WAIT, instance, instance.getMetadata());
        m_event = event;
    }

    private OraWait(OraInstance instance, String eventKey[], DeltaMetricComputation comp)
    {
        this(instance, eventKey, comp, null);
    }

    private OraWait(OraInstance instance, String eventKey[], DeltaMetricComputation comp, OraActCtx ctx)
    {
        // The event name is taken from the first key element, and the whole key array is used
        // below to select this event's series.
        this(instance, eventKey[0]);
        Iterator metricIter;
        // Each measurable in the computation that matches one of the three system-event metrics
        // fills the matching field, after passing through _encodeStartups. Other measurables are
        // ignored. A field whose metric is absent from the computation stays null.
        for(metricIter = comp.getMeasurables()
                                              .iterator(); metricIter.hasNext();)
        {
            Measurable metric = (Measurable) metricIter.next();
            // The two branches differ only in how the delta value is fetched: an OpaqueComputation
            // also receives the activity context, while other computations are called without it.
            if(comp instanceof OpaqueComputation)
            {
                if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TOTAL_WAITS))
                {
                    m_count = _encodeStartups((IntervalDataSeries) ((OpaqueComputation) comp).getMetricDeltaValue(metric, eventKey, ctx));
                }
                else
                {
                    if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TOTAL_TIMEOUTS))
                    {
                        m_timeouts = _encodeStartups((IntervalDataSeries) ((OpaqueComputation) comp).getMetricDeltaValue(metric, eventKey, ctx));
                    }
                    else
                    {
                        if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TIME_WAITED))
                        {
                            m_totalTime = _encodeStartups((IntervalDataSeries) ((OpaqueComputation) comp).getMetricDeltaValue(metric, eventKey, ctx));
                        }
                    }
                }
            }
            else
            {
                if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TOTAL_WAITS))
                {
                    m_count = _encodeStartups((IntervalDataSeries) comp.getMetricDeltaValue(metric, eventKey));
                }
                else
                {
                    if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TOTAL_TIMEOUTS))
                    {
                        m_timeouts = _encodeStartups((IntervalDataSeries) comp.getMetricDeltaValue(metric, eventKey));
                    }
                    else
                    {
                        if(metric.equals(OraWaitMeasurables.SYSTEM_EVENT_TIME_WAITED))
                        {
                            m_totalTime = _encodeStartups((IntervalDataSeries) comp.getMetricDeltaValue(metric, eventKey));
                        }
                    }
                }

            }
        }

    }

    /**
     * A shared zero-length array of this type.
     */
    static final OraWait _LIST_TYPE[] = new OraWait[0];

}
