/*
 * Models one monitored database instance as the root concept and answers performance questions
 * about it over time intervals. Every data source, delta-metric computation and name lookup goes
 * through a MonitoredInstance. Results are cached in maps held by this object, keyed by
 * measurable, event name or statistic name, and reused while a request maps to the same bounding
 * snapshot interval. Wait analysis runs one keyed computation and groups its rows into sessions,
 * SQL, clients, services, modules, actions, files, objects and PL/SQL owners, scaling counts by a
 * factor taken from peak active sessions. The connection-based constructors must create the
 * MonitoredInstance before they locate the historical service, which warms its snapshot cache
 * through it.
 */
package oracle.sysman.emo.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.ds.DataSource;
import oracle.sysman.emo.perf.ds.SQLDataSource;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLDataSource;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLList;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.MetadataConstants;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.MetricDefinition;
import oracle.sysman.emo.perf.hist.MetricNotFoundException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.ObjectArrayMap;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.hist.ParameterMet;
import oracle.sysman.emo.perf.hist.SnapshotCache;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.hist.Timestamped;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.impl.MonitoredInstance;
import oracle.sysman.emo.perf.metric.impl.OraInstanceMeasurables;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.BasicConfigurator;

/**
 * Concept of type INSTANCE. The connection-based constructors hand OraConcept a metadata facility,
 * which later reaches the shared pool, buffer cache, latches and metric-definition lookups. The
 * MonitoredInstance constructor and the private constructor hand it null instead.
 */
public class OraInstance extends OraConcept
{
    /**
     * Indexes into the array returned by getTimeSelector, whose measurables are listed in the same
     * order: CPU, then DB time, then I/O.
     */
    public static final int TIMESELECTOR_COL_CPU    = 0;
    public static final int TIMESELECTOR_COL_DBTIME = 1;
    public static final int TIMESELECTOR_COL_IO     = 2;

    /**
     * Supplies data sources, metric computations, version checks and name resolution. Several
     * helpers test it for null and then return an empty or null result, because the private
     * constructor never sets it.
     */
    protected MonitoredInstance      m_monitoredInstance;
    private String                   m_instanceName;
    /**
     * Set from the connection by the connection-based constructors. getInstanceTimeZone fills it
     * with the JVM default on first read when it is still null.
     */
    private TimeZone                 m_timeZone;
    /**
     * Filled lazily by _getWaitClassification, which also locks on this list. For that reason it
     * is created once in _initializeContentionData and the field is never reassigned.
     */
    protected ArrayList              m_waitClassification;
    /**
     * Kept out of m_waitClassification. It reaches callers only through
     * getWaitClassificationWithCPU and through getWaitClass with the name "CPU Used".
     */
    protected OraCPUWaitClass        m_cpuWaitClass;
    /**
     * Both are created on first use by their getters, with this instance and m_metadata as
     * arguments.
     */
    private OraSharedPool            m_sharedPool;
    private OraBufferCache           m_bufferCache;
    /**
     * Latch name to OraLatch, filled on demand by getLatch. Only the connection-based constructors
     * create it, with an initial capacity of 205.
     */
    private HashMap                  m_latches;
    private ArrayList                m_sessions;
    /**
     * Interval of the getTopWaits call that last refilled m_waitProfile. It is compared by
     * bounding interval, so a different request that maps to the same snapshots counts as a match.
     */
    protected Interval               m_interval;
    /**
     * Measurable to IntervalData cache used by getMetricData, getTimeSelector and
     * getDBTimeSelector. All three also lock on this map while they read and refill it.
     */
    protected HashMap                m_metricProfile;
    /**
     * Event name to OraWait. getTopWaits clears and refills it under its lock. getWait adds single
     * entries on a miss.
     */
    protected HashMap                m_waitProfile;
    /**
     * Historical data service found from the connection and schema. Only the connection-based
     * constructors set it, so refreshConnection checks it for null.
     */
    private HistoricalDataService    m_histSvc;

    /**
     * Holds two kinds of keys. getStatisticData and getDBStatisticData store under Measurable
     * objects, and getStatistic stores its sysstat fallback under the String statistic name.
     */
    protected HashMap                m_statisticProfile;
    /**
     * Instance id (an Integer) to that instance's own measurable map, filled by
     * getDBInstStatisticData. Being a Hashtable, it cannot take a null id as a key.
     */
    protected Hashtable              m_statisticProfileByInstance = new Hashtable();
    /**
     * Cached sums. Each is rebuilt only when the request's bounding interval differs from the
     * bounding interval of the stored series.
     */
    private IntervalDataSeries       m_sorts;
    private IntervalDataSeries       m_transactions;
    private IntervalDataSeries       m_dbTransactions;

    /**
     * Result list of the latest overview computation. It is only meaningful together with
     * m_actionableWaitIntervalOverview, which records the interval it was built for.
     */
    protected ArrayList              m_actionableWaitsOverview;
    protected Interval               m_actionableWaitIntervalOverview;

    /**
     * Last contexts recorded for change checks, compared by identity in isCtxChanged.
     * m_statTPCPUCtx is written by both the instance and the DB CPU-usage paths.
     */
    private OraActCtx m_cpuWaitCtx;
    private OraActCtx m_classWaitCtx;
    private OraActCtx m_statTPCPUCtx;

    /**
     * Has no metadata and no historical service, and leaves m_latches and m_sessions null, so
     * getLatch fails on instances built this way.
     */
    public OraInstance(MonitoredInstance monitoredInstance) throws Exception
    {
        // No metadata facility is passed and m_timeZone stays unset, so getInstanceTimeZone falls
        // back to the JVM default for instances built this way.
        super(OraTypeId.INSTANCE, null);

        m_monitoredInstance = monitoredInstance;

        // Contention data must exist before any wait or classification call, since the profile
        // maps and the CPU class are created here. Neither init method queries the database. They
        // only allocate containers.
        _initializeContentionData();
        _initializeConsumptionData();
    }

    /**
     * The monitored instance must exist before _locateHistoricalDataService, which uses it to warm
     * the cache.
     */
    public OraInstance(EMConnection conn, String statspackSchema, long dbId, int instanceNumber) throws Exception
    {
        // The metadata facility is fetched inline from the connection because the super call must
        // be the constructor's first statement.
        super(OraTypeId.INSTANCE, MetadataFacility.getMetadataFacility(conn));

        m_timeZone = conn.getInstanceTimeZone();
        // The db id and instance number passed here are what getDbId and getInstanceNumber later
        // read back through the MonitoredInstance.
        m_monitoredInstance = new MonitoredInstance(conn, statspackSchema, dbId, instanceNumber);

        _locateHistoricalDataService(conn, statspackSchema);

        _initializeContentionData();
        _initializeConsumptionData();

        // The capacities 205 and 20 only size the collections. Nothing is loaded into them here.
        m_latches = new HashMap(205);
        m_sessions = new ArrayList(20);
    }

    /**
     * Defaults the snapshot schema to PERFSTAT.
     */
    public OraInstance(EMConnection conn, long dbId, int instanceNumber) throws Exception {
        this(conn, "PERFSTAT", dbId, instanceNumber);
    }

    public OraInstance(EMConnection conn, String statspackSchema) throws Exception
    {
        super(OraTypeId.INSTANCE, MetadataFacility.getMetadataFacility(conn));

        m_timeZone = conn.getInstanceTimeZone();
        // Here the MonitoredInstance receives only the connection and schema, so it settles the db
        // id and instance number itself.
        m_monitoredInstance = new MonitoredInstance(conn, statspackSchema);

        _locateHistoricalDataService(conn, statspackSchema);

        _initializeContentionData();
        _initializeConsumptionData();

        m_latches = new HashMap(205);
        m_sessions = new ArrayList(20);
    }

    public OraInstance(EMConnection conn) throws Exception {
        this(conn, "PERFSTAT");
    }

    /**
     * Unlike the public constructors, allocates no caches and sets no monitored instance. Only
     * methods that guard against a null m_monitoredInstance can run on such an object.
     */
    private OraInstance()
    {
        super(OraTypeId.INSTANCE, null);
    }

    /**
     * The instance is the root concept, so its key is empty and it is passed as the key to
     * instance-wide computations.
     */
    public String[] getKey()
    {
        return new String[0];
    }

    /**
     * Read through the monitored instance on every call. It is bound into the active-session query
     * and used as a key when warming the historical snapshot cache.
     */
    public long getDbId()
    {
        return m_monitoredInstance.getId();
    }

    public int getInstanceNumber()
    {
        return m_monitoredInstance.getNumber();
    }

    public String getInstanceName()
    {
        return m_instanceName;
    }

    /**
     * Falls back to the JVM default time zone when the connection supplied none.
     */
    public TimeZone getInstanceTimeZone()
    {
        if (m_timeZone == null)
        {
            // The fallback is stored in the field, so later calls keep returning that zone even if
            // the JVM default changes afterwards.
            m_timeZone = Calendar.getInstance().getTimeZone();
        }

        return m_timeZone;
    }

    /**
     * The instance is its own owning instance.
     */
    public OraInstance getInstance()
    {
        return this;
    }

    /**
     * A null connection is ignored. Otherwise the data source for the last day and, when present,
     * the historical service are both given the new connection.
     */
    public void refreshConnection(EMConnection cxn)
    {
        if (cxn != null)
        {
            long now = System.currentTimeMillis();
            // 1000L forces long arithmetic: one day is 86,400,000 ms. The int form used elsewhere
            // also fits below Integer.MAX_VALUE, which is about 2.1 billion.
            DataSource ds = getDataSource(new Interval(new Timestamp(now - (1000L * 60L * 60L * 24L)), new Timestamp(now)));
            // Only SQL-backed sources hold a connection to swap. A null source or any other source
            // type fails the instanceof test and is left alone.
            if (ds instanceof SQLDataSource)
            {
                ((SQLDataSource) ds).refreshConnection(cxn);
            }
            // m_histSvc is set only by the connection-based constructors. An instance built from a
            // MonitoredInstance alone has none.
            if (m_histSvc != null)
            {
                m_histSvc.refreshConnection(cxn);
            }
        }
    }

    /**
     * Same check as validateAvailable, except restarts inside the interval are logged and
     * tolerated. The other exceptions still propagate.
     */
    public void validate(Interval interval) throws InvalidIntervalException, NoSuchInstanceException, InstanceShutdownException
    {
        try
        {
            // Passing false makes validateAvailable query restarts. The catch below is what turns
            // a restart inside the interval into a logged no-op.
            validateAvailable(interval, false);
        }
        catch (InstanceShutdownException isx)
        {
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.INFO))
            {
                OraConcept.s_log.info("ignoring instance shutdowns, at caller's bequest");
            }
        }
    }

    public void validateAvailable(Interval interval)
        throws InvalidIntervalException, NoSuchInstanceException, InstanceShutdownException
    {
        // Strict form: any restart inside the interval raises InstanceShutdownException.
        validateAvailable(interval, false);
    }

    /**
     * The check applies only to snapshot-based sources. Any other source passes without
     * validation.
     */
    public void validateAvailable(Interval interval, boolean ignoreInstanceShutdown)
        throws InvalidIntervalException, NoSuchInstanceException, InstanceShutdownException
    {
        try
        {
            // MonitoredInstance picks the data source for this particular interval, so two
            // intervals can be validated against different sources.
            DataSource ds = m_monitoredInstance.supplyDataSource(interval);
            if (ds instanceof SnapshotSQLDataSource)
            {
                SnapshotDescriptor[] snapshots = ((SnapshotSQLDataSource) ds).getBoundingSnapshots(interval);

                // Exactly two bounding snapshots, one before and one after, make an interval
                // valid.
                if (snapshots.length != 2)
                {
                    throw new InvalidIntervalException(interval);
                }

                if ( !ignoreInstanceShutdown)
                {
                    // Restart times are queried only when shutdowns are not ignored, so the
                    // lenient path costs one query fewer.
                    Timestamp[] restartTimes = ((SnapshotSQLDataSource) ds).getRestartsIn(interval);

                    int restartCount = restartTimes.length;
                    if (restartCount > 0)
                    {
                        // One descriptor per restart, in the order getRestartsIn returned them.
                        // For example, two restarts produce an array of two entries, each with
                        // snap id -1.
                        TimestampAndSnapIDSet[] snapshotDescriptors = new TimestampAndSnapIDSet[restartCount];
                        for (int restartI = 0; restartI < restartCount; restartI++)
                        {
                            // Restart times carry snap id -1 because no snapshot is tied to a
                            // restart.
                            snapshotDescriptors[restartI] = new TimestampAndSnapIDSet(restartTimes[restartI], -1);
                        }

                        // The message is empty. Callers read the interval and the restart
                        // descriptors carried by the exception.
                        throw new InstanceShutdownException("", interval, snapshotDescriptors);
                    }
                }
            }
        }
        catch (SQLException sqlx)
        {
            // A SQLException ends the check without throwing. It is logged when ERROR is enabled,
            // and the method returns normally as if the interval passed.
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                OraConcept.logStackTrace(sqlx);
            }
        }
    }

    /**
     * Only the first key element is used. Shared memory area and unknown types return null.
     */
    public OraConcept identify(OraTypeId typeId, String[] key)
    {
        // WAIT goes to getWait and LATCH to getLatch, and both create and cache a concept on a
        // miss. Both index key[0], so an empty key throws ArrayIndexOutOfBoundsException before
        // any lookup.
        OraConcept concept = null;

        if (OraTypeId.WAIT.equals(typeId)) {
            concept = getWait(key[0]);
        }
        else if (OraTypeId.LATCH.equals(typeId)) {
            concept = getLatch(key[0]);
        }
        else if (OraTypeId.SHAREDMEMORYAREA.equals(typeId)) {}

        return concept;
    }

    public OraSharedPool getSharedPool()
    {
        if (m_sharedPool == null)
        {
            // Built once and then reused. The pool receives this instance and m_metadata, which is
            // null for instances built from a MonitoredInstance alone.
            m_sharedPool = new OraSharedPool(this, m_metadata);
        }

        return m_sharedPool;
    }

    public OraBufferCache getBufferCache()
    {
        if (m_bufferCache == null)
        {
            m_bufferCache = new OraBufferCache(this, m_metadata);
        }

        return m_bufferCache;
    }

    public OraWaitClass[] getWaitClassification()
    {
        // Triggers the lazy classification. The array is new on every call, but its OraWaitClass
        // elements are the cached objects, so changes made to them are seen by every caller.
        ArrayList classification = _getWaitClassification();

        return (OraWaitClass[]) classification.toArray(new OraWaitClass[classification.size()]);
    }

    /**
     * Sorts a copy, so the cached classification keeps its order. CPU is always placed first.
     */
    public OraWaitClass[] getWaitClassificationWithCPU()
    {
        ArrayList classification = new ArrayList(_getWaitClassification());
        Collections.sort(classification, new WaitClassComparator());
        // The CPU class is inserted after sorting, so the comparator never sees it. For example,
        // classes with wait-state indexes 3, 1 and 2 come out as CPU, then 1, 2, 3.
        classification.add(0, m_cpuWaitClass);

        return (OraWaitClass[]) classification.toArray(new OraWaitClass[classification.size()]);
    }

    /**
     * Inner, non-static class, so each comparator holds a reference to the enclosing OraInstance.
     */
    class WaitClassComparator implements Comparator
    {
        //equality check
        public boolean equals(Object obj)
        {
            // The comparator carries no state, so any two comparators compare equal.
            if (obj instanceof WaitClassComparator == false)
            {
                return false;
            }
            return true;
        }

        /**
         * Orders classes by their ASH wait-state index, lowest first.
         */
        public int compare(Object o1, Object o2)
        {
            OraWaitClass class1 = (OraWaitClass) o1;
            OraWaitClass class2 = (OraWaitClass) o2;

            // The sign of the difference gives the order: index 2 against 5 gives -3, so the first
            // class sorts earlier. Equal indexes compare as 0, and Collections.sort is stable, so
            // such classes keep their order from the cached list.
            return AshHelper.getWaitStateIndexForClass(class1.getName())
            - AshHelper.getWaitStateIndexForClass(class2.getName());
        }
    }

    /**
     * "CPU Used" maps to the CPU class, which is not part of the classification list. A null or
     * unknown name returns null.
     */
    public OraWaitClass getWaitClass(String className)
    {
        OraWaitClass waitClass = null;

        // The CPU name is tested first. equals on the literal tolerates a null argument, so a null
        // name falls through to the null check below.
        if ("CPU Used".equals(className))
        {
            waitClass = m_cpuWaitClass;
        }
        else if (className != null)
        {
            // Linear search of the cached list. The loop stops at the first matching name, so if
            // two classes shared a name the earlier one would be returned.
            Iterator waitClassIter = _getWaitClassification().iterator();
            while (waitClassIter.hasNext() && (waitClass == null))
            {
                waitClass = (OraWaitClass) waitClassIter.next();
                // A class that does not match is reset to null so the loop keeps going. After the
                // last element, waitClass is null if nothing matched.
                if ( !className.equals(waitClass.getName()))
                {
                    waitClass = null;
                }
            }
        }

        return waitClass;
    }

    public OraWait[] getClassifiedWaits(OraWaitClass waitClass, Interval interval) throws Exception {
        return getClassifiedWaits(waitClass, interval, null);
    }

    public OraWait[] getClassifiedWaits(OraWaitClass waitClass, Interval interval, OraActCtx ctx) throws Exception
    {
        return OraWait.getClassifiedWaits(this, waitClass, interval, ctx);
    }

    /**
     * Turns each session-keyed row of one measurable into an OraActionableWait, attaches it to its
     * OraSession and appends it to newActionableWaits. Rows of one session share a single
     * OraSession through a map local to this call, so sessions are never shared across measurables
     * or across calls.
     */
    private void handleSessionClassifiedWaits(DeltaMetricComputation comp, Measurable measurable,
            ArrayList newActionableWaits, Interval interval, int scaleFactor)
    {
        ObjectArrayMap sessions = new ObjectArrayMap();

        Iterator sessionWaitIter = comp.getKeys(measurable).iterator();
        while (sessionWaitIter.hasNext())
        {
            // Handle per-session waits
            String[] sessionWait = (String[]) sessionWaitIter.next();
            String[] sessionKey;
            // Release 12 and above key sessions by three components, earlier releases by two.
            // Position 0 of each key row is the wait class.
            if (_getConnection().isVersionEqualOrHigher("12")) {
                // For example, a row {cls, a, b, c} on release 12 gives the session key {a, b, c}.
                // Before 12, a row {cls, a, b} gives {a, b}.
                sessionKey = new String[]{sessionWait[1], sessionWait[2], sessionWait[3]};
            }
            else {
                sessionKey = new String[]{sessionWait[1], sessionWait[2]};
            }
            OraSession session = (OraSession) sessions.get(sessionKey);
            if (session == null)
            {
                // The version is tested again here rather than checking the key length. Both tests
                // must agree, because the release-12 constructor reads three key elements.
                if (_getConnection().isVersionEqualOrHigher("12")) {
                    session = new OraSession(this, sessionKey[0], sessionKey[1], sessionKey[2]);
                }
                else {
                    session = new OraSession(this, sessionKey[0], sessionKey[1]);
                }
                sessions.put(sessionKey, session);

                // Attributes are fetched only when a session is first seen, using its latest value
                // over the interval.
                session.setUserId(comp.getAttributeDelta("user_id", session.getTypeId().getComponents(),
                        session.getKey()).getLatestValue());
                session.setProgram(comp.getAttributeDelta("program", session.getTypeId().getComponents(),
                        session.getKey()).getLatestValue());
            }

            // The value is looked up with the full row, wait class included, while the session key
            // above leaves the class out. One session can therefore collect one wait per class.
            IntervalData data = comp.getMetricDeltaValue(measurable, sessionWait);
            //multiply the data points by the scaling factor to correct for
            //sampling
            data = data.dividedBy(1.0F / scaleFactor);
            // Empty results are dropped, so a session can sit in the local map with no wait
            // attached, having only its user id and program set.
            if ((data != null) && !data.isEmpty())
            {
                // The wait is named by the row's class at position 0 and owned by the session. The
                // wait is added to the session and to the shared result list, so both refer to the
                // same object.
                OraActionableWait wait = new OraActionableWait(this, sessionWait[0], session);
                wait._setFrequency(data);
                session._addActionableWait(wait, interval);
                newActionableWaits.add(wait);
            }
        }
    }

    /**
     * Same flow as the session handler, grouping rows by PL/SQL key, with two key components
     * before 12 and three from 12 on. Unlike sessions, no extra attributes are fetched for a new
     * PL/SQL owner.
     */
    private void handlePlsqlClassifiedWaits(DeltaMetricComputation comp, Measurable measurable,
            ArrayList newActionableWaits, Interval interval, int scaleFactor)
    {
        ObjectArrayMap plsqls = new ObjectArrayMap();

        Iterator plsqlWaitIter = comp.getKeys(measurable).iterator();
        while (plsqlWaitIter.hasNext())
        {
            // Handle per-PL/SQL waits
            String[] plsqlWait = (String[]) plsqlWaitIter.next();
            String[] plsqlKey;
            if (_getConnection().isVersionEqualOrHigher("12")) {
                plsqlKey = new String[]{plsqlWait[1], plsqlWait[2], plsqlWait[3]};
            }
            else {
                plsqlKey = new String[]{plsqlWait[1], plsqlWait[2]};
            }
            OraPlsql plsql = (OraPlsql) plsqls.get(plsqlKey);
            if (plsql == null)
            {
                if (_getConnection().isVersionEqualOrHigher("12")) {
                    plsql = new OraPlsql(this, plsqlKey[0], plsqlKey[1], plsqlKey[2]);
                }
                else {
                    plsql = new OraPlsql(this, plsqlKey[0], plsqlKey[1]);
                }

                plsqls.put(plsqlKey, plsql);
            }

            IntervalData data = comp.getMetricDeltaValue(measurable, plsqlWait);
            //multiply the data points by the scaling factor to correct for
            //sampling
            data = data.dividedBy(1.0F / scaleFactor);
            if ((data != null) && !data.isEmpty())
            {
                OraActionableWait wait = new OraActionableWait(this, plsqlWait[0], plsql);
                wait._setFrequency(data);
                plsql._addActionableWait(wait, interval);
                newActionableWaits.add(wait);
            }
        }
    }

    /**
     * Groups object-keyed rows into OraSegment owners, one per object key within this call. The
     * overview flag turns on filtering by object number and class. The class-specific path passes
     * false and keeps every row.
     */
    private void handleObjectClassifiedWaits(DeltaMetricComputation comp, Measurable measurable,
            ArrayList newActionableWaits, Interval interval, boolean overview, int scaleFactor)
    {
        ObjectArrayMap objects = new ObjectArrayMap();

        Iterator objectWaitIter = comp.getKeys(measurable).iterator();
        while (objectWaitIter.hasNext())
        {
            // Handle per-object waits
            String[] objectWait = (String[]) objectWaitIter.next();
            String[] objectKey;
            // On 12 and above the key has two components, and the extra one is passed to the
            // OraSegment constructor.
            if (_getConnection().isVersionEqualOrHigher("12")) {
                // The object number comes first in both layouts. On 12 and above, the second
                // element is carried into the segment constructor with it.
                objectKey = new String[]{objectWait[1], objectWait[2]};
            }
            else {
                objectKey = new String[]{objectWait[1]};
            }
            // parseLong throws on a non-numeric object number, which aborts the whole computation.
            long objNum = Long.parseLong(objectKey[0]);
            // In the overview, only User I/O waits on positive object numbers are kept. The
            // class-specific path keeps every object.
            if (overview && ((objNum <= 0) || (! "User I/O".equals(objectWait[0])))) {
                // For example, object number 0 in class "User I/O" is skipped, and so is object 57
                // in any other class, while object 57 in "User I/O" is kept. Skipped rows create
                // no segment.
                continue;
            }
            OraSegment object = (OraSegment) objects.get(objectKey);
            if (object == null)
            {
                if (_getConnection().isVersionEqualOrHigher("12")) {
                    object = new OraSegment(this, objNum, objectKey[1]);
                }
                else {
                    object = new OraSegment(this, objNum);
                }

                objects.put(objectKey, object);
            }

            IntervalData data = comp.getMetricDeltaValue(measurable, objectWait);
            //multiply the data points by the scaling factor to correct for
            //sampling
            data = data.dividedBy(1.0F / scaleFactor);
            if ((data != null) && !data.isEmpty())
            {
                OraActionableWait wait = new OraActionableWait(this, objectWait[0], object);
                wait._setFrequency(data);
                object._addActionableWait(wait, interval);
                newActionableWaits.add(wait);
            }
        }
    }

    /**
     * Builds the instance-wide actionable-wait list for an interval from one computation that
     * returns several measurables at once, each routed to a handler by measurable equality. Owner
     * objects are created fresh for each computation. The returned array is new on every call, but
     * the waits in it are shared by every caller that asks for the same interval.
     */
    public OraActionableWait[] getActionableClassifiedWaitsOverview(Interval interval, OraActCtx ctx)
            throws Exception
    {
        // The overview result is cached in a single slot keyed by exact interval equality. Any
        // other interval replaces it.
        Interval actionableWaitInterval = m_actionableWaitIntervalOverview;

        // Interval.equals is used, so an equal but distinct Interval object still hits the cache.
        // Any other interval, even one inside the same snapshots, recomputes.
        if ((actionableWaitInterval == null) || ( !actionableWaitInterval.equals(interval)))
        {
            // These are distinct measurables in their own right.
            Measurable moduleOccurrences = null;
            Measurable actionOccurrences = null;

            // services and files live outside the measurable loop. Modules and actions attach to
            // services later, and file rows from the frequency and time measurables must land on
            // the same OraFile.
            ObjectArrayMap services = new ObjectArrayMap();
            ObjectArrayMap files = new ObjectArrayMap();
            ArrayList newActionableWaits = new ArrayList();

            float activeSessions = 0;
            int scaleFactor = 1;

            // The scale factor is derived only when the caller passes no context. A
            // caller-supplied context leaves scaleFactor at 1, so the counts are used unscaled.
            if (ctx == null) {
                // Peak active sessions for the interval. It stays 0 when the lookup fails before
                // reading a row, and 0 maps to a factor of 1.
                activeSessions = _getAASForInterval(m_monitoredInstance.getHistoricalDataSource(), interval);
                // For example, 75.0 active sessions gives a factor of 10, so each count below is
                // multiplied by ten and the computation receives a scale context of 10.
                scaleFactor = _getScaleFactor(activeSessions);
                // A scale context is created only when the factor is above 1. Below 50 active
                // sessions, computeMetric still receives a null context.
                if (scaleFactor > 1) {
                    ctx = new OraActScaleCtx(scaleFactor);
                }
            }

            DeltaMetricComputation comp = null;
            // A null key is passed here, where the class-specific method passes the wait class's
            // key. The context is whatever the caller gave or the scale context built above.
            comp = m_monitoredInstance
                       .computeMetric(OraWaitMeasurables.ASH_WAIT_SESSION_FREQ_OVERVIEW, interval,
                                      null, ctx);

            // Module and action measurables are only remembered in this loop and resolved after
            // it. That makes their position relative to the service measurable in the
            // computation's order irrelevant.
            Iterator measurableIter = comp.getMeasurables().iterator();
            while (measurableIter.hasNext())
            {
                Measurable measurable = (Measurable) measurableIter.next();

                if (OraWaitMeasurables.ASH_WAIT_SESSION_FREQ_OVERVIEW.equals(measurable))
                {
                    handleSessionClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, scaleFactor);
                }
                else if (OraWaitMeasurables.ASH_WAIT_SQL_FREQ_OVERVIEW.equals(measurable))
                {
                    ObjectArrayMap sqls = new ObjectArrayMap();

                    Iterator sqlWaitIter = comp.getKeys(measurable).iterator();
                    while (sqlWaitIter.hasNext())
                    {
                        // Handle per-sql waits
                        String[] sqlWait = (String[]) sqlWaitIter.next();
                        // The SQL owner is keyed by the single identifier at position 1, and
                        // position 0 stays the wait class. Each distinct SQL gets one opcode
                        // lookup.
                        String[] sqlKey = new String[] {sqlWait[1]};
                        OraSQL sql = (OraSQL) sqls.get(sqlKey);
                        if (sql == null)
                        {
                            sql = new OraSQL(this, sqlKey[0]);

                            sqls.put(sqlKey, sql);
                            // The opcode is looked up once per distinct SQL key.
                            sql.setSqlOpcode(comp.getAttributeDelta("sql_opcode",
                            sql.getTypeId().getComponents(), new String[] {sql.getHashValue()}).
                            getLatestValue());
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, sqlWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, sqlWait[0], sql);
                            wait._setFrequency(data);
                            sql._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_CLIENT_FREQ_OVERVIEW.equals(measurable))
                {
                    ObjectArrayMap clients = new ObjectArrayMap();

                    Iterator clientWaitIter = comp.getKeys(measurable).iterator();
                    while (clientWaitIter.hasNext())
                    {
                        // Handle per-client waits
                        String[] clientWait = (String[]) clientWaitIter.next();
                        // Clients are keyed by the identifier at position 1 alone. The map is
                        // local to this measurable.
                        String[] clientKey = new String[] {clientWait[1]};
                        OraClient client = (OraClient) clients.get(clientKey);
                        if (client == null)
                        {
                            client = new OraClient(this, clientKey[0]);

                            clients.put(clientKey, client);
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, clientWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, clientWait[0], client);
                            wait._setFrequency(data);
                            client._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_SERVICE_FREQ_OVERVIEW.equals(measurable))
                {
                    Iterator serviceWaitIter = comp.getKeys(measurable).iterator();
                    while (serviceWaitIter.hasNext())
                    {
                        // Handle per-service waits
                        String[] serviceWait = (String[]) serviceWaitIter.next();
                        String[] serviceKey = new String[] {serviceWait[1]};
                        // The services map is shared with the later module and action pass. A
                        // service created here is the same parent object that modules under it
                        // attach to.
                        OraService service = (OraService) services.get(serviceKey);
                        if (service == null)
                        {
                            service = new OraService(this, serviceKey[0]);

                            services.put(serviceKey, service);
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, serviceWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, serviceWait[0], service);
                            wait._setFrequency(data);
                            service._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_MODULE_FREQ_OVERVIEW.equals(measurable))
                {
                    // resolve this later...
                    moduleOccurrences = measurable;
                }
                else if (OraWaitMeasurables.ASH_WAIT_ACTION_FREQ_OVERVIEW.equals(measurable))
                {
                    // resolve this later...
                    actionOccurrences = measurable;
                }
                else if (OraWaitMeasurables.ASH_WAIT_FILE_FREQ_OVERVIEW.equals(measurable)
                        || OraWaitMeasurables.ASH_WAIT_FILE_TIME_OVERVIEW.equals(measurable))
                {
                    // Frequency and time rows each create their own wait here, with no roll-up,
                    // but they share OraFile objects through the files map. One file can therefore
                    // hold two waits of the same class.
                    Iterator fileWaitIter = comp.getKeys(measurable).iterator();
                    while (fileWaitIter.hasNext())
                    {
                        // Handle per-file waits
                        String[] fileWait = (String[]) fileWaitIter.next();
                        String[] fileKey;
                        if (_getConnection().isVersionEqualOrHigher("12")) {
                            fileKey = new String[]{fileWait[1], fileWait[2]};
                        }
                        else {
                            fileKey = new String[]{fileWait[1]};
                        }
                        // As with objects, a non-numeric file number throws and ends the overview
                        // computation.
                        long fileNum = Long.parseLong(fileKey[0]);

                        // only user I/O waits on positive file numbers are kept
                        if ((fileNum > 0) && "User I/O".equals(fileWait[0])) {
                            OraFile file = (OraFile) files.get(fileKey);
                            if (file == null)
                            {
                                if (_getConnection().isVersionEqualOrHigher("12")) {
                                    file = new OraFile(this, fileNum, fileKey[1]);
                                }
                                else {
                                    file = new OraFile(this, fileNum);
                                }

                                files.put(fileKey, file);
                            }

                            IntervalData data = comp.getMetricDeltaValue(measurable, fileWait);

                            //multiply the data points by the scaling factor to correct for
                            //sampling
                            data = data.dividedBy(1.0F / scaleFactor);
                            if ((data != null) && !data.isEmpty())
                            {
                                OraActionableWait wait = new OraActionableWait(this, fileWait[0], file);

                                // Both file measurables share this loop. The measurable decides
                                // whether the series becomes the wait's frequency or its average
                                // time.
                                if (OraWaitMeasurables.ASH_WAIT_FILE_FREQ_OVERVIEW.equals(measurable))
                                {
                                    wait._setFrequency(data);
                                }
                                else
                                {
                                    wait._setAverageTime(data);
                                }

                                file._addActionableWait(wait, interval);
                                newActionableWaits.add(wait);
                            }
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_OBJECT_FREQ_OVERVIEW.equals(measurable))
                {
                    // true switches on the overview filter, which keeps only "User I/O" rows on
                    // positive object numbers.
                    handleObjectClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, true, scaleFactor);
                }
                else if (OraWaitMeasurables.ASH_WAIT_PLSQL_FREQ_OVERVIEW.equals(measurable))
                {
                    handlePlsqlClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, scaleFactor);
                }

            }

            // Modules and actions are resolved after the loop because they hang off services.
            // Services already seen in the service measurable are reused, and missing ones are
            // created here.
            if (moduleOccurrences != null)
            {
                // Modules are keyed by service plus module name. For example, {"s1", "m"} and
                // {"s2", "m"} give two separate OraModule objects with different parent services.
                ObjectArrayMap modules = new ObjectArrayMap();

                Iterator moduleWaitIter = comp.getKeys(moduleOccurrences).iterator();
                while (moduleWaitIter.hasNext())
                {
                    // Handle per-module waits
                    String[] moduleWait = (String[]) moduleWaitIter.next();
                    // Row layout here is class, service, module. The class becomes the wait's
                    // name, and the other two build the parent keys.
                    String[] serviceKey = new String[] {moduleWait[1]};
                    String[] moduleKey = new String[] {serviceKey[0], moduleWait[2]};

                    OraService parentService = (OraService) services.get(serviceKey);
                    if (parentService == null)
                    {
                        // A service seen only through module data is created here with no wait of
                        // its own. It exists only as a parent.
                        parentService = new OraService(this, serviceKey[0]);

                        services.put(serviceKey, parentService);
                    }

                    OraModule module = (OraModule) modules.get(moduleKey);
                    if (module == null)
                    {
                        module = new OraModule(this, parentService, moduleKey[1]);

                        modules.put(moduleKey, module);
                    }

                    IntervalData data = comp.getMetricDeltaValue(moduleOccurrences, moduleWait);
                    //multiply the data points by the scaling factor to correct for
                    //sampling
                    data = data.dividedBy(1.0F / scaleFactor);
                    if ((data != null) && !data.isEmpty())
                    {
                        OraActionableWait wait = new OraActionableWait(this, moduleWait[0], module);
                        wait._setFrequency(data);
                        module._addActionableWait(wait, interval);
                        newActionableWaits.add(wait);
                    }
                }

                // Actions are processed only inside the module branch. When the module measurable
                // is absent, action data is never turned into waits even if it is present.
                if (actionOccurrences != null)
                {
                    ObjectArrayMap actions = new ObjectArrayMap();

                    Iterator actionWaitIter = comp.getKeys(actionOccurrences).iterator();
                    while (actionWaitIter.hasNext())
                    {
                        // Handle per-action waits
                        String[] actionWait = (String[]) actionWaitIter.next();
                        // Row layout is class, service, module, action. For example, {cls, s, m,
                        // a} yields service key {s}, module key {s, m} and action key {s, m, a}.
                        String[] serviceKey = new String[] {actionWait[1]};
                        String[] moduleKey = new String[] {serviceKey[0], actionWait[2]};
                        String[] actionKey = new String[] {moduleKey[0], moduleKey[1], actionWait[3]};

                        // A module seen only through action data is created here with its parent
                        // service, keeping the service, module and action chain complete.
                        OraModule parentModule = (OraModule) modules.get(moduleKey);
                        if (parentModule == null)
                        {
                            OraService parentService = (OraService) services.get(serviceKey);
                            if (parentService == null)
                            {
                                parentService = new OraService(this, serviceKey[0]);

                                services.put(serviceKey, parentService);
                            }

                            parentModule = new OraModule(this, parentService, moduleKey[1]);

                            modules.put(moduleKey, parentModule);
                        }

                        OraAction action = (OraAction) actions.get(actionKey);
                        if (action == null)
                        {
                            // Action keys include the module key, so equal action names under
                            // different modules or services stay separate actions.
                            action = new OraAction(this, parentModule, actionKey[2]);

                            actions.put(actionKey, action);
                        }

                        IntervalData data = comp.getMetricDeltaValue(actionOccurrences, actionWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, actionWait[0], action);
                            wait._setFrequency(data);
                            action._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
            }

            // Both fields are written only after every measurable has been processed. An exception
            // above propagates and leaves the previous cache in place.
            m_actionableWaitsOverview = newActionableWaits;
            m_actionableWaitIntervalOverview = interval;
        }

        // toArray creates a new array on each call, so callers can reorder it without disturbing
        // the cached list.
        return (OraActionableWait[]) m_actionableWaitsOverview.toArray(new OraActionableWait[0]);
    }

    public OraActionableWait[] getActionableClassifiedWaitsOverview(Interval interval)
            throws Exception
    {
        // A null context lets the method derive the scale factor from peak active sessions.
        return getActionableClassifiedWaitsOverview(interval, null);
    }

    // Peak average active sessions between the snapshots bounding the interval
    private float _getAASForInterval(DataSource dataSource, Interval interval)
    {
        // The connection comes from the snapshot source. With any other source it is null, the
        // version test throws, and the catch below returns 0.
        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;
        float resultVal = 0;
        try
        {
            String sql = null;
            // Release 11 and above use a different statement. Both bind the db id, instance
            // number, start snapshot and end snapshot in that order.
            if (conn.isVersionEqualOrHigher("11"))
            {
                sql = SnapshotSQLList.getAverageActiveSessions11g;
            }
            else
            {
                sql = SnapshotSQLList.getAverageActiveSessions10g;
            }
            stmt = conn.prepareStatement(sql);

            stmt.setLong(1, getDbId());
            stmt.setInt(2, getInstanceNumber());

            // Expects at least two bounding snapshots, used as the start and end snapshot ids. An
            // out-of-range array access is caught below and yields 0.
            SnapshotDescriptor[] snapIds = ((SnapshotSQLDataSource) dataSource)
                    .getBoundingSnapshots(interval);

            stmt.setInt(3, snapIds[0].getSnapId());
            stmt.setInt(4, snapIds[1].getSnapId());

            result = stmt.executeQuery();
            // Several rows can come back, and only the largest value is kept. For example, rows
            // 12.5, 48.0 and 30.2 give 48.0. No rows give 0.
            while (result.next())
            {
                float ave = result.getFloat(1);
                if (ave > resultVal)
                {
                    resultVal = ave;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a source that fails the SnapshotSQLDataSource cast, returns
            // the maximum reached so far, which is 0 when no row had been read.
            logStackTrace(e);
        }
        finally
        {
            // Only the statement and result set are closed. The connection is left open.
            JDBCUtil.close(stmt, result);
        }

        return resultVal;
    }

    /**
     * Maps peak average active sessions to a sampling correction factor: below 50 gives 1, 50 to
     * 100 gives 10, above 100 up to 200 gives 20, above 200 gives 30. For example 100.0 gives 10,
     * 150.5 gives 20 and 200.0 gives 20.
     */
    private int _getScaleFactor(float aas)
    {
        // Boundaries beyond the documented ones: 49.9 gives 1, exactly 50 gives 10, and 200.1
        // gives 30. The tests run top down, so the 200 test must stay ahead of the 100 test.
        if (aas < 50)
        {
            return 1;
        }
        else if (aas > 200)
        {
            return 30;
        }
        else if (aas > 100)
        {
            return 20;
        }
        else
        // 50..100
        {
            return 10;
        }
    }

    public OraActionableWait[] getActionableClassifiedWaits(OraWaitClass waitClass, Interval interval) throws Exception
    {
        return getActionableClassifiedWaits(waitClass, interval, null);
    }

    /**
     * Class-specific counterpart of the overview. It runs one computation for the wait class,
     * rolls file rows up across classes, and stores its results on the OraWaitClass rather than on
     * this instance. Each class therefore keeps its own cached list and interval.
     */
    public OraActionableWait[] getActionableClassifiedWaits(OraWaitClass waitClass, Interval interval, OraActCtx ctx) throws Exception
    {
        // Results are cached per wait class and keyed by exact interval equality, not by bounding
        // interval.
        Interval actionableWaitInterval = waitClass._getActionableWaitInterval();
        if ((actionableWaitInterval == null) || ( !actionableWaitInterval.equals(interval))) {
            // These are distinct measurables in their own right.
            Measurable moduleOccurrences = null;
            Measurable actionOccurrences = null;

            ObjectArrayMap services = new ObjectArrayMap();
            // Only the file branch uses this map, keyed by rolled-up file rows.
            ObjectArrayMap actionableWaits = new ObjectArrayMap();
            ArrayList newActionableWaits = new ArrayList();

            float activeSessions = 0;
            int scaleFactor = 1;

            // Same scaling rule as the overview. A caller that supplies its own context gets
            // unscaled counts here.
            if (ctx == null) {
                activeSessions = _getAASForInterval(m_monitoredInstance.getHistoricalDataSource(), interval);
                scaleFactor = _getScaleFactor(activeSessions);
                if (scaleFactor > 1) {
                    ctx = new OraActScaleCtx(scaleFactor);
                }
            }

            // The class's key is passed where the overview passes null, together with the caller's
            // or the derived context.
            DeltaMetricComputation comp = m_monitoredInstance
            .computeMetric(OraWaitMeasurables.ASH_WAIT_SESSION_FREQ, interval, waitClass.getKey(), ctx);

            Iterator measurableIter = comp.getMeasurables().iterator();
            while (measurableIter.hasNext())
            {
                Measurable measurable = (Measurable) measurableIter.next();

                if (OraWaitMeasurables.ASH_WAIT_SESSION_FREQ.equals(measurable))
                {
                    handleSessionClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, scaleFactor);
                }
                else if (OraWaitMeasurables.ASH_WAIT_SQL_FREQ.equals(measurable))
                {
                    ObjectArrayMap sqls = new ObjectArrayMap();

                    Iterator sqlWaitIter = comp.getKeys(measurable).iterator();
                    while (sqlWaitIter.hasNext())
                    {
                        // Handle per-sql waits
                        String[] sqlWait = (String[]) sqlWaitIter.next();
                        String[] sqlKey = new String[] {sqlWait[1]};
                        OraSQL sql = (OraSQL) sqls.get(sqlKey);
                        if (sql == null)
                        {
                            sql = new OraSQL(this, sqlKey[0]);

                            sqls.put(sqlKey, sql);
                            sql.setSqlOpcode(comp.getAttributeDelta("sql_opcode",
                                    sql.getTypeId().getComponents(), new String[] {sql.getHashValue()}).
                                    getLatestValue());
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, sqlWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, sqlWait[0], sql);
                            wait._setFrequency(data);
                            sql._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_CLIENT_FREQ.equals(measurable))
                {
                    ObjectArrayMap clients = new ObjectArrayMap();

                    Iterator clientWaitIter = comp.getKeys(measurable).iterator();
                    while (clientWaitIter.hasNext())
                    {
                        // Handle per-client waits
                        String[] clientWait = (String[]) clientWaitIter.next();
                        String[] clientKey = new String[] {clientWait[1]};
                        OraClient client = (OraClient) clients.get(clientKey);
                        if (client == null)
                        {
                            client = new OraClient(this, clientKey[0]);

                            clients.put(clientKey, client);
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, clientWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, clientWait[0], client);
                            wait._setFrequency(data);
                            client._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_SERVICE_FREQ.equals(measurable))
                {
                    Iterator serviceWaitIter = comp.getKeys(measurable).iterator();
                    while (serviceWaitIter.hasNext())
                    {
                        // Handle per-service waits
                        String[] serviceWait = (String[]) serviceWaitIter.next();
                        String[] serviceKey = new String[] {serviceWait[1]};
                        OraService service = (OraService) services.get(serviceKey);
                        if (service == null)
                        {
                            service = new OraService(this, serviceKey[0]);

                            services.put(serviceKey, service);
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, serviceWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, serviceWait[0], service);
                            wait._setFrequency(data);
                            service._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }
                else if (OraWaitMeasurables.ASH_WAIT_MODULE_FREQ.equals(measurable))
                {
                    // resolve this later...
                    moduleOccurrences = measurable;
                }
                else if (OraWaitMeasurables.ASH_WAIT_ACTION_FREQ.equals(measurable))
                {
                    // resolve this later...
                    actionOccurrences = measurable;
                }
                else if (OraWaitMeasurables.ASH_WAIT_FILE_FREQ.equals(measurable)
                        || OraWaitMeasurables.ASH_WAIT_FILE_TIME.equals(measurable))
                {
                    // The files map is rebuilt for each file measurable. The actionableWaits map,
                    // declared before the loop, is shared by the frequency and time measurables,
                    // so both land on one wait per rolled-up file key.
                    ObjectArrayMap files = new ObjectArrayMap();
                    Iterator fileWaitIter = comp.getKeys(measurable).iterator();

                    while (fileWaitIter.hasNext())
                    {
                        String[] fileWait = (String[]) fileWaitIter.next();
                        String[] rollupFileWait;
                        if (_getConnection().isVersionEqualOrHigher("12")) {
                            // The wait class position is replaced by "%", rolling every class for
                            // a file into one key. On 12 and above the key carries the third
                            // component as well.
                            rollupFileWait = new String[]{"%", fileWait[0], fileWait[1]};
                        }
                        else {
                            rollupFileWait = new String[]{"%", fileWait[0]};
                        }
                        // For example, a row {"7", x} on release 12 rolls up to {"%", "7", x} with
                        // file key {"7", x}. Before 12, a row {"7"} rolls up to {"%", "7"} with
                        // file key {"7"}.
                        String[] fileKey;
                        if (_getConnection().isVersionEqualOrHigher("12")) {
                            fileKey = new String[]{rollupFileWait[1], rollupFileWait[2]};
                        }
                        else {
                            fileKey = new String[]{rollupFileWait[1]};
                        }

                        OraFile file = (OraFile) files.get(fileKey);
                        if (file == null)
                        {
                            // The file number is parsed only when the file is first seen. Unlike
                            // the overview, no positive-number or "User I/O" filter applies here.
                            long fileNum = Long.parseLong(fileKey[0]);

                            if (_getConnection().isVersionEqualOrHigher("12")) {
                                file = new OraFile(this, fileNum, fileKey[1]);
                            }
                            else {
                                file = new OraFile(this, fileNum);
                            }

                            files.put(fileKey, file);
                        }

                        IntervalData data = comp.getMetricDeltaValue(measurable, fileWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            boolean created = false;

                            // A wait found here was created by the other file measurable. Its
                            // second metric is set on it, but it is not added to the file or the
                            // result list a second time.
                            OraActionableWait wait = (OraActionableWait) actionableWaits
                            .get(rollupFileWait);
                            if (wait == null)
                            {
                                // The wait's class name is the roll-up marker "%", not the class
                                // of any single row.
                                wait = new OraActionableWait(this, rollupFileWait[0], file);
                                created = true;

                                actionableWaits.put(rollupFileWait, wait);
                            }

                            if (OraWaitMeasurables.ASH_WAIT_FILE_FREQ.equals(measurable))
                            {
                                wait._setFrequency(data);
                            }
                            else
                            {
                                wait._setAverageTime(data);
                            }

                            // The wait is attached only on creation, so each rolled-up file
                            // appears once in newActionableWaits.
                            if (created)
                            {
                                file._addActionableWait(wait, interval);
                                newActionableWaits.add(wait);
                            }
                        }
                    }

                }
                else if (OraWaitMeasurables.ASH_WAIT_OBJECT_FREQ.equals(measurable))
                {
                    // false keeps every object row, whatever its number or class.
                    handleObjectClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, false, scaleFactor);
                }
                else if (OraWaitMeasurables.ASH_WAIT_PLSQL_FREQ.equals(measurable))
                {
                    handlePlsqlClassifiedWaits(comp, measurable, newActionableWaits,
                    interval, scaleFactor);
                }

            }

            // Same deferred module and action resolution as the overview path. Here it also ends
            // with the class's summary counts.
            if (moduleOccurrences != null)
            {
                ObjectArrayMap modules = new ObjectArrayMap();

                Iterator moduleWaitIter = comp.getKeys(moduleOccurrences).iterator();
                while (moduleWaitIter.hasNext())
                {
                    // Handle per-module waits
                    String[] moduleWait = (String[]) moduleWaitIter.next();
                    String[] serviceKey = new String[] {moduleWait[1]};
                    String[] moduleKey = new String[] {serviceKey[0], moduleWait[2]};

                    OraService parentService = (OraService) services.get(serviceKey);
                    if (parentService == null)
                    {
                        parentService = new OraService(this, serviceKey[0]);

                        services.put(serviceKey, parentService);
                    }

                    OraModule module = (OraModule) modules.get(moduleKey);
                    if (module == null)
                    {
                        module = new OraModule(this, parentService, moduleKey[1]);

                        modules.put(moduleKey, module);
                    }

                    IntervalData data = comp.getMetricDeltaValue(moduleOccurrences, moduleWait);
                    //multiply the data points by the scaling factor to correct for
                    //sampling
                    data = data.dividedBy(1.0F / scaleFactor);
                    if ((data != null) && !data.isEmpty())
                    {
                        OraActionableWait wait = new OraActionableWait(this, moduleWait[0], module);
                        wait._setFrequency(data);
                        module._addActionableWait(wait, interval);
                        newActionableWaits.add(wait);
                    }
                }

                if (actionOccurrences != null)
                {
                    ObjectArrayMap actions = new ObjectArrayMap();

                    Iterator actionWaitIter = comp.getKeys(actionOccurrences).iterator();
                    while (actionWaitIter.hasNext())
                    {
                        // Handle per-action waits
                        String[] actionWait = (String[]) actionWaitIter.next();
                        String[] serviceKey = new String[] {actionWait[1]};
                        String[] moduleKey = new String[] {serviceKey[0], actionWait[2]};
                        String[] actionKey = new String[] {moduleKey[0], moduleKey[1], actionWait[3]};

                        // As in the overview, an action whose module had no module row gets that
                        // module, and if needed its service, created here.
                        OraModule parentModule = (OraModule) modules.get(moduleKey);
                        if (parentModule == null)
                        {
                            OraService parentService = (OraService) services.get(serviceKey);
                            if (parentService == null)
                            {
                                parentService = new OraService(this, serviceKey[0]);

                                services.put(serviceKey, parentService);
                            }

                            parentModule = new OraModule(this, parentService, moduleKey[1]);

                            modules.put(moduleKey, parentModule);
                        }

                        OraAction action = (OraAction) actions.get(actionKey);
                        if (action == null)
                        {
                            action = new OraAction(this, parentModule, actionKey[2]);

                            actions.put(actionKey, action);
                        }

                        IntervalData data = comp.getMetricDeltaValue(actionOccurrences, actionWait);
                        //multiply the data points by the scaling factor to correct for
                        //sampling
                        data = data.dividedBy(1.0F / scaleFactor);
                        if ((data != null) && !data.isEmpty())
                        {
                            OraActionableWait wait = new OraActionableWait(this, actionWait[0], action);
                            wait._setFrequency(data);
                            action._addActionableWait(wait, interval);
                            newActionableWaits.add(wait);
                        }
                    }
                }

                // Now update summary with final counts
                waitClass._countActionableWaits(comp);
            }

            // The class's previous waits are dropped before the new ones are added, so the class
            // holds only results for the latest interval.
            waitClass._clearActionableWaits();

            // Waits are added in the order they were produced: measurables in the computation's
            // order, then modules, then actions.
            for (int waitI = 0; waitI < newActionableWaits.size(); waitI++)
            {
                waitClass
                        ._addActionableWait((OraActionableWait) newActionableWaits.get(waitI));
            }

            // Recording the interval last means a failure above leaves the old interval in place,
            // and the next call recomputes.
            waitClass._setActionableWaitInterval(interval);
        }

        // On a cache hit nothing is computed, and the class returns the waits stored by the last
        // computation.
        return waitClass.getActionableWaits();
    }

    public IntervalData getWaitSamples(OraWaitClass waitClass, Interval interval)
    {
        // Reads the count from the wait class directly and does not trigger
        // getActionableClassifiedWaits.
        return waitClass.getActionableWaitCount(interval);
    }

    public DataSource getDataSource(Interval interval)
    {
        // Returns null when no monitored instance is set. refreshConnection then skips its SQL
        // branch, because instanceof is false for null.
        DataSource src = null;
        if (m_monitoredInstance != null)
        {
            src = m_monitoredInstance.supplyDataSource(interval);
        }

        return src;
    }

    public void invalidateSnapshots()
    {
        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            // A fixed window of the last 24 hours is used only to obtain the data source object,
            // not to restrict what it returns. The same pattern repeats in the snapshot helpers
            // below.
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(
                    now - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            // Only snapshot sources keep a descriptor cache. Other source types have nothing to
            // invalidate here.
            if (ds instanceof SnapshotSQLDataSource)
            {
                ((SnapshotSQLDataSource) ds)._getSnapshotDescriptorCache().invalidate();
            }
        }
    }

    public Timestamp getPrevSnapshotTimestamp(Interval interval)
        throws SQLException, NoSuchInstanceException
    {
        // Returns the last snapshot before the first one inside the interval. If none falls
        // inside, the loop runs to the end and returns the last snapshot overall, or null when
        // there are no snapshots.
        SnapshotDescriptor[] snapshots = _getAllSnapshots();
        // For example, with snapshots at 10:00, 11:00 and 12:00 and an interval 10:30 to 11:30,
        // 10:00 is outside and 11:00 is inside, so 10:00 is returned. If the first snapshot is
        // already inside, null is returned.
        int snapCount = snapshots.length;
        Timestamp prevTimestamp = null;

        int snapI = 0;
        for (; snapI < snapCount; snapI++)
        {
            Timestamp time = snapshots[snapI].getTime();
            if (interval.includes(time))
            {
                return prevTimestamp;
            }

            prevTimestamp = time;
        }

        // This is always true after the loop, because the only early exit is the return inside it.
        if (snapI == snapCount)
        {
            return prevTimestamp;
        }

        return null;
    }

    /**
     * Returns the first snapshot the interval lies before, or null if none.
     */
    public Timestamp getNextSnapshotTimestamp(Interval interval)
            throws SQLException, NoSuchInstanceException
    {
        // With snapshots at 10:00, 11:00 and 12:00 and an interval the method finds lying before
        // 12:00 but not before 11:00, the result is 12:00. The first match ends the scan.
        SnapshotDescriptor[] snapshots = _getAllSnapshots();
        int snapCount = snapshots.length;
        Timestamp prevTimestamp = null;

        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            Timestamp time = snapshots[snapI].getTime();
            if (interval.before(time))
            {
                return time;
            }

            prevTimestamp = time;
        }

        return null;
    }

    public Timestamp[] getSnapshotTimestamps(Interval interval)
            throws SQLException, NoSuchInstanceException
    {
        SnapshotDescriptor[] snapshots = _getAllSnapshots();
        int snapCount = snapshots.length;

        // Snapshot order from the source is kept. An interval that contains no snapshot gives an
        // empty array, not null.
        ArrayList times = new ArrayList();
        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            Timestamp time = snapshots[snapI].getTime();
            if (interval.includes(time))
            {
                times.add(time);
            }
        }

        return (Timestamp[]) times.toArray(new Timestamp[0]);
    }

    public SnapshotDescriptor[] getSnapshots(Interval interval)
            throws SQLException, NoSuchInstanceException
    {
        // Same filter as getSnapshotTimestamps, but keeps whole descriptors so each snap id stays
        // paired with its time.
        SnapshotDescriptor[] allSnapshots = _getAllSnapshots();
        int snapCount = allSnapshots.length;

        ArrayList snapshots = new ArrayList();
        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            Timestamp time = allSnapshots[snapI].getTime();
            if (interval.includes(time))
            {
                snapshots.add(allSnapshots[snapI]);
            }
        }

        return (SnapshotDescriptor[]) snapshots.toArray(new SnapshotDescriptor[0]);
    }

    public SnapshotDescriptor[] getEndingSnapshots(Interval interval)
        throws SQLException, NoSuchInstanceException
    {
        // Reads the ending-snapshot list instead of the full list, and applies the same interval
        // filter.
        SnapshotDescriptor[] allSnapshots = _getAllEndingSnapshots();
        int snapCount = allSnapshots.length;

        ArrayList snapshots = new ArrayList();
        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            Timestamp time = allSnapshots[snapI].getTime();
            if (interval.includes(time))
            {
                snapshots.add(allSnapshots[snapI]);
            }
        }

        return (SnapshotDescriptor[]) snapshots.toArray(new SnapshotDescriptor[0]);
    }

    public Timestamp[] getSnapshotTimestamps() throws SQLException, NoSuchInstanceException
    {
        // All snapshots with no filter. The array is empty without a monitored instance or with a
        // source that is not snapshot-based.
        SnapshotDescriptor[] snapshots = _getAllSnapshots();
        int snapCount = snapshots.length;

        Timestamp[] snapTimes = new Timestamp[snapCount];
        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            snapTimes[snapI] = snapshots[snapI].getTime();
        }

        return snapTimes;
    }

    public int[] getSnapshotIDs() throws SQLException, NoSuchInstanceException
    {
        SnapshotDescriptor[] snapshots = _getAllSnapshots();
        int snapCount = snapshots.length;

        // Each call reads the snapshot list afresh. Positions line up with getSnapshotTimestamps
        // only while both calls see the same list.
        int[] snapIds = new int[snapCount];
        for (int snapI = 0; snapI < snapCount; snapI++)
        {
            snapIds[snapI] = snapshots[snapI].getSnapId();
        }

        return snapIds;
    }

    /**
     * A missing snapshot at that exact time is reported as NoSuchInstanceException.
     */
    public int getSnapIdForTimestamp(Timestamp t) throws SQLException, NoSuchInstanceException
    {
        // Looks up the snapshot at exactly this time through the current source. A source that is
        // not snapshot-based also yields null and so raises the exception.
        SnapshotDescriptor snapshot = _getSnapshot(t);

        if (snapshot == null)
        {
            throw new NoSuchInstanceException();
        }

        return snapshot.getSnapId();
    }

    public Timestamp getLatestSnapshotTime() throws SQLException
    {
        // null when the snapshot list is empty, including when the source is not snapshot-based.
        SnapshotDescriptor snapDesc = _getLatestSnapshot();

        Timestamp latest = null;

        if (snapDesc != null)
        {
            latest = snapDesc.getTime();
        }

        return latest;
    }

    /**
     * Returns -1 when no snapshots exist.
     */
    public int getLatestSnapshotId() throws SQLException
    {
        SnapshotDescriptor snapDesc = _getLatestSnapshot();

        int latest = -1;

        if (snapDesc != null)
        {
            latest = snapDesc.getSnapId();
        }

        return latest;
    }

    /**
     * The interval argument is not used. All known restarts are returned, or an empty array
     * without a snapshot source.
     */
    public Timestamp[] getStartupTimestamps(Interval interval)
        throws SQLException, NoSuchInstanceException
    {
        // Starts as an empty array, so a missing monitored instance or a source that is not
        // snapshot-based still returns a non-null result.
        Timestamp[] restarts = new Timestamp[0];

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();

            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                restarts = ((SnapshotSQLDataSource) ds).getAllRestarts();
            }
        }

        return restarts;
    }

    public OraSQL[] getTopSQL(String statistic, int limit, Interval interval)
            throws MetricNotFoundException, InvalidIntervalException, InstanceShutdownException
    {
        // Answered entirely by the shared pool, which is created on first use.
        return getSharedPool().getTopSQL(statistic, limit, interval);
    }

    public OraWait[] getTopWaits(String statistic, int limit, Interval interval)
            throws MetricNotFoundException, InvalidIntervalException, InstanceShutdownException
    {
        // Any statistic other than "TOPEVENT_TOTALWAITS" orders by time waited. A limit of -1,
        // which the two-argument overload passes, is handed to the ordering as 0.
        OrderingSpecification ordering = new OrderingSpecification(
                "TOPEVENT_TOTALWAITS".equals(statistic)
                        ? OraWaitMeasurables.SYSTEM_EVENT_TOTAL_WAITS
                        : OraWaitMeasurables.SYSTEM_EVENT_TIME_WAITED,
                interval,
                limit == -1 ? 0 : limit);

        Collection waitValues;
        // The wait profile is also written by getWait without this lock.
        synchronized (m_waitProfile)
        {
            // The cache is keyed by bounding interval, so two requested intervals that snap to the
            // same snapshots share one profile.
            if ((m_interval == null)
                    || ( !_toBoundingInterval(m_interval).equals(_toBoundingInterval(interval))))
            {
                try
                {
                    // The ordering's measurable chooses what is loaded. A later call for the other
                    // statistic whose interval maps to the same bounding interval reuses this
                    // profile without reloading.
                    OraWait[] allWaits = OraWait.getAllWaits(this, ordering.getMeasurable(),
                            interval);

                    int waitCount = allWaits.length;

                    // m_interval is set before the profile is refilled. Any exception other than
                    // the two rethrown ones is only logged, leaving the profile partially filled
                    // or stale.
                    m_interval = interval;
                    m_waitProfile.clear();

                    for (int waitI = 0; waitI < waitCount; waitI++)
                    {
                        m_waitProfile.put(allWaits[waitI].getEvent(), allWaits[waitI]);
                    }
                }
                catch (MetricNotFoundException mnfx)
                {
                    throw mnfx;
                }
                catch (InvalidIntervalException iix)
                {
                    throw iix;
                }
                catch (Exception x)
                {
                    if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
                    {
                        OraConcept.logStackTrace(x);
                    }
                }
            }

            // Copied while the lock is held, so the sorting below works on a stable copy even if
            // another thread refills the profile.
            waitValues = new LinkedList(m_waitProfile.values());
        }

        int waitCount = waitValues.size();
        // With a limit of 5 and 3 cached waits the array has length 3. With no limit it matches
        // the profile size.
        int waitLimit = ordering.isUnlimited() ? waitCount : Math.min(waitCount, ordering
                .getLimit());
        // A sorted list keeps waits the ordering ranks as ties, so the array has no null tail.
        ArrayList orderedWaits = new ArrayList(waitValues);
        Collections.sort(orderedWaits, ordering);
        int waitI = 0;
        OraWait[] waits = new OraWait[waitLimit];

        Iterator waitIter = orderedWaits.iterator();
        // Copies at most waitLimit waits. For example, 40 cached waits and a limit of 5 take the
        // first five after sorting.
        while ((waitI < waits.length) && waitIter.hasNext())
        {
            waits[waitI++] = (OraWait) waitIter.next();
        }

        return waits;
    }

    public OraWait[] getTopWaits(String statistic, Interval interval)
            throws MetricNotFoundException, InvalidIntervalException, InstanceShutdownException
    {
        return getTopWaits(statistic, -1, interval);
    }

    /**
     * Creates and caches a latch on first request. The same name always returns the same object
     * afterwards.
     */
    public OraLatch getLatch(String latchName)
    {
        Object latch = m_latches.get(latchName);

        // A missing entry (null) fails the instanceof test just as a foreign object would, so both
        // lead to a new latch replacing the entry.
        if ( !(latch instanceof OraLatch))
        {
            latch = new OraLatch(this, latchName, m_metadata);
            m_latches.put(latchName, latch);
        }

        return (OraLatch) latch;
    }

    /**
     * A wait created here is stored in m_waitProfile, which getTopWaits clears when its interval
     * changes.
     */
    public OraWait getWait(String eventName)
    {
        Object wait = m_waitProfile.get(eventName);

        // Same create-on-miss rule as getLatch, here in the wait profile.
        if ( !(wait instanceof OraWait))
        {
            wait = new OraWait(this, eventName);
            m_waitProfile.put(eventName, wait);
        }

        return (OraWait) wait;
    }

    public IntervalDataSeries getStatistic(String statName, Interval interval) throws Exception
    {
        Object data = null;

        synchronized (m_statisticProfile)
        {
            // Measurable-backed statistics are cached by getStatisticData under the measurable,
            // not under statName. Only the sysstat fallback is stored by name.
            data = m_statisticProfile.get(statName);

            // The result is discarded. The call can still throw InvalidIntervalException, which
            // leaves getStatistic before anything is computed.
            _toBoundingInterval(interval);

            // Recomputes when nothing is cached by name or the cached series covers another
            // bounding interval. A non-series entry always forces a recompute.
            if (( !(data instanceof IntervalDataSeries))
                    || ( !_toBoundingInterval(((IntervalDataSeries) data).getInterval())
                            .equals(_toBoundingInterval(interval))))
            {
                // The measurable categorization depends on the instance's version, so one name can
                // map to a measurable on one release and fall back to sysstat on another.
                Measurable metric = OraInstanceMeasurables
                        .getMeasurableCategorization(m_monitoredInstance.getVersion())
                        .getMeasurableByName(statName);

                if (metric != null)
                {
                    // getStatisticData has its own bounding-interval cache, so repeating this name
                    // costs a lookup here but not a recomputation.
                    data = getStatisticData(metric, interval);
                }
                else
                {
                    data = _getDataSeriesForSysstat(statName, interval);

                    // Stored under the name even when the result is null. A null entry fails the
                    // instanceof test on the next call and is fetched again.
                    m_statisticProfile.put(statName, data);
                }
            }
        }

        // Never returns null. A missing result becomes an empty series for the requested interval.
        if ( !(data instanceof IntervalDataSeries))
        {
            data = new IntervalDataSeries(interval);
        }

        return (IntervalDataSeries) data;
    }

    /**
     * Stored contexts are read back only through the identity checks isCpuWaitCtxChanged and
     * isClassWaitCtxChanged.
     */
    public void setCpuWaitCtx(OraActCtx ctx) {
        m_cpuWaitCtx = ctx;
    }
    public void setClassWaitCtx(OraActCtx ctx) {
        m_classWaitCtx = ctx;
    }
    private boolean _isStatTPCPUCtxChanged(OraActCtx ctx) {
        return isCtxChanged(m_statTPCPUCtx, ctx);
    }
    /**
     * Only the instance CPU-usage measurable records its context. Every other metric leaves
     * m_statTPCPUCtx untouched.
     */
    private void _setStatCtx(OraActCtx ctx, Measurable metric) {
        if (metric == OraInstanceMeasurables.THROUGHPUTSTAT_CPUUSAGE) {
            m_statTPCPUCtx = ctx;
        }
    }
    boolean isCpuWaitCtxChanged(OraActCtx ctx) {
        return isCtxChanged(m_cpuWaitCtx, ctx);
    }
    boolean isClassWaitCtxChanged(OraActCtx ctx) {
        return isCtxChanged(m_classWaitCtx, ctx);
    }
    /**
     * Contexts are compared by identity, not equals(). Null against null counts as unchanged, and
     * a new context object always counts as changed, even with equal content.
     */
    protected boolean isCtxChanged(OraActCtx bCtx, OraActCtx aCtx) {
        // For example: previous A, new A gives false. Previous A, new null gives true. Previous
        // null, new null gives false. Previous A, new B gives true.
        return (aCtx == null) ? bCtx != null : aCtx != bCtx;
    }
    private boolean _isStatTPCPUCtxChanged(OraActCtx ctx, Measurable metric) {
        if (metric == OraInstanceMeasurables.THROUGHPUTSTAT_CPUUSAGE) {
            return _isStatTPCPUCtxChanged(ctx);
        }
        // Only the throughput CPU-usage metric is tracked for context changes.
        return false;
    }

    public IntervalData getStatisticData(Measurable metric, Interval interval) throws Exception {
        return getStatisticData(metric, interval, null);
    }

    public IntervalData getStatisticData(Measurable metric, Interval interval, OraActCtx ctx) throws Exception
    {
        // Entries are keyed by Measurable. Because one computation can store several measurables,
        // a metric can already be cached by an earlier call for another one.
        IntervalData metricData = (IntervalData) m_statisticProfile.get(metric);

        // Only the throughput CPU-usage metric recomputes on a context change. For every other
        // metric the context is ignored once a result is cached for the same bounding interval.
        if ((metricData == null)
                || ( !_toBoundingInterval(metricData.getInterval()).equals(_toBoundingInterval(interval)))
                || _isStatTPCPUCtxChanged(ctx, metric))
        {
            // The context is recorded before computing, so the next call with the same context
            // object reuses this result.
            _setStatCtx(ctx, metric);
            // getKey() is the empty instance key, so the computation is instance-wide.
            // _processComputation stores every measurable it returns, not only the one requested.
            _processComputation(m_monitoredInstance.computeMetric(metric, interval, getKey(), ctx),
            m_statisticProfile);

            metricData = (IntervalData) m_statisticProfile.get(metric);
        }

        // An empty series stands in when the computation produced nothing for this metric.
        if (metricData == null)
        {
            metricData = new IntervalDataSeries(interval);
        }

        return metricData;
    }

    public IntervalDataSeries getRedoSize(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_REDOSIZE;
        // Falls back to the system statistic when the throughput metric is not available for the
        // interval. The other getters with this check follow the same rule.
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_REDOSIZE;
        }
        return (IntervalDataSeries) getStatisticData(metric, interval);
    }

    public IntervalDataSeries getLogicalReads(Interval interval) throws Exception
    {
        // Logical and physical reads are delegated to the buffer cache object, created on first
        // use.
        return getBufferCache().getLogicalReads(interval);
    }

    public IntervalDataSeries getDBBlockChanges(Interval interval) throws Exception
    {
        // No throughput variant is tried. The sysstat measurable is used directly.
        return (IntervalDataSeries) getStatisticData(
                OraInstanceMeasurables.SYSSTATISTICS_DBBLOCKCHANGES, interval);
    }

    public IntervalDataSeries getPhysicalReads(Interval interval) throws Exception
    {
        return getBufferCache().getPhysicalReads(interval);
    }

    public IntervalDataSeries getPhysicalWrites(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(
                OraInstanceMeasurables.SYSSTATISTICS_PHYSICALWRITES, interval);
    }

    public IntervalDataSeries getUserCalls(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(
                OraInstanceMeasurables.SYSSTATISTICS_USERCALLS, interval);
    }

    public IntervalDataSeries getParses(Interval interval) throws Exception
    {
        // Parse counts come from the library cache held by the shared pool.
        return getSharedPool().getLibraryCache().getParses(interval);
    }

    public IntervalDataSeries getHardParses(Interval interval) throws Exception
    {
        return getSharedPool().getLibraryCache().getHardParses(interval);
    }

    public IntervalDataSeries getMemorySorts(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(
                OraInstanceMeasurables.SYSSTATISTICS_MEMORYSORTS, interval);
    }

    public IntervalDataSeries getDiskSorts(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(OraInstanceMeasurables.SYSSTATISTICS_DISKSORTS,
                interval);
    }

    public IntervalDataSeries getSorts(Interval interval) throws Exception
    {
        // The sum of memory and disk sorts is cached by bounding interval.
        if ((m_sorts == null)
                || ( !_toBoundingInterval(m_sorts.getInterval()).equals(_toBoundingInterval(interval))))
        {
            // Each part goes through getStatisticData and may already be cached there. The sum is
            // kept separately in m_sorts.
            m_sorts = IntervalDataSeries.addValues(getMemorySorts(interval),
                    getDiskSorts(interval));
        }

        return m_sorts;
    }

    public IntervalDataSeries getLogons(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_LOGONS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_LOGONS;
        }
        return (IntervalDataSeries) getStatisticData(metric, interval);
    }

    public IntervalDataSeries getExecutions(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(OraInstanceMeasurables.SYSSTATISTICS_EXECUTIONS,
                interval);
    }

    public IntervalDataSeries getUserCommits(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_COMMITS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_COMMITS;
        }
        return (IntervalDataSeries) getStatisticData(metric, interval);
    }

    public IntervalDataSeries getUserRollbacks(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_ROLLBACKS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_ROLLBACKS;
        }
        return (IntervalDataSeries) getStatisticData(metric, interval);
    }

    public IntervalDataSeries getPhysicalReadsDirect(Interval interval) throws Exception
    {
        // Goes by name through getStatistic. Without a matching measurable it falls back to the
        // "SYSSTAT_" metric definition.
        return getStatistic("physical reads direct", interval);
    }

    public IntervalDataSeries getPhysicalWritesDirect(Interval interval) throws Exception
    {
        return getStatistic("physical writes direct", interval);
    }

    public IntervalDataSeries getConsistentChanges(Interval interval) throws Exception
    {
        return (IntervalDataSeries) getStatisticData(
                OraInstanceMeasurables.SYSSTATISTICS_CONSISTENTCHANGES, interval);
    }

    public IntervalDataSeries getCpuUsed(Interval interval) throws Exception {
        return getCpuUsed(interval, null);
    }

    public IntervalDataSeries getCpuUsed(Interval interval, OraActCtx ctx) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_CPUUSAGE;
        // The three-argument supportsMetric is used, so the context can affect whether the
        // throughput metric is chosen.
        if ( !m_monitoredInstance.supportsMetric(metric, interval, ctx))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_CPUUSAGE;
        }

        // The context is passed on. For the throughput CPU metric, a new context object forces a
        // recompute even within the same bounding interval.
        return (IntervalDataSeries) getStatisticData(metric, interval, ctx);
    }

    public IntervalDataSeries getTransactions(Interval interval) throws Exception
    {
        if ((m_transactions == null)
                || ( !_toBoundingInterval(m_transactions.getInterval()).equals(_toBoundingInterval(interval))))
        {
            // Commits and rollbacks are each chosen separately between throughput and sysstat
            // measurables before they are summed.
            m_transactions = IntervalDataSeries.addValues(getUserCommits(interval),
                    getUserRollbacks(interval));
        }

        return m_transactions;
    }

    public IntervalData getMetricData(Measurable metric, Interval interval) throws Exception
    {
        IntervalData metricData = null;

        // Reads and refills m_metricProfile under its lock. Can return null when the computation
        // yields no entry.
        synchronized (m_metricProfile)
        {
            metricData = (IntervalData) m_metricProfile.get(metric);

            if ((metricData == null)
                    || ( !_toBoundingInterval(metricData.getInterval()).equals(_toBoundingInterval(interval))))
            {
                // Uses the three-argument computeMetric, with no activity context.
                _processComputation(m_monitoredInstance.computeMetric(metric, interval, getKey()),
                m_metricProfile);

                metricData = (IntervalData) m_metricProfile.get(metric);
            }
        }

        return metricData;
    }

    public String[] userNamesFromUserIds(long[] userIds, Interval interval)
    {
        // A null id array gives an empty result. A failed lookup leaves the remaining names null,
        // and the exception is logged.
        int userCount = ( (userIds == null))
                ? 0 : userIds.length;
                // Sized before the lookup, so a failure still returns an array of the input length
                // with null entries from the failure point on.
                String[] userNames = new String[userCount];

                try
                {
                    EMConnection cxn = _getConnection();
                    ValueResolver r = ValueResolver.getValueResolver(cxn);
                    // The user map is refreshed for all ids in one call before the per-id lookups
                    // read from it.
                    r.updateUsersMap(userIds, cxn);

            for (int userI = 0; userI < userCount; userI++)
            {
                // Output order matches the input: name i belongs to userIds[i].
                userNames[userI] = r.getUserName(userIds[userI]);
            }
        }
        catch (Exception e)
        {
            OraConcept.logStackTrace(e);
        }

        return userNames;
    }

    public String[] userNamesFromUserIdsCDB(long[] userIds, long[] conDbIds)
    {
        int userCount = ( (userIds == null))
                ? 0 : userIds.length;
                String[] userNames = new String[userCount];

                try
                {
                    EMConnection cxn = _getConnection();
                    ValueResolver r = ValueResolver.getValueResolver(cxn);
                    // conIds must line up with userIds by index. A shorter array throws, which is
                    // caught and leaves the rest null.
                    long[] conIds = r.getConIdsForDbIds(conDbIds);
                    r.updateUsersMapCDB(userIds, conIds);

            for (int userI = 0; userI < userCount; userI++)
            {
                // For example, userIds {5, 9} with conIds {3, 3} look up the pairs (5, 3) and (9,
                // 3).
                userNames[userI] = r.getUserNameCDB(userIds[userI], conIds[userI]);
            }
        }
        catch (Exception e)
        {
            OraConcept.logStackTrace(e);
        }

        return userNames;
    }

    public IntervalDataSeries[] getTimeSelector(Interval interval) throws Exception
    {
        Measurable[] measurables =
        {
                OraInstanceMeasurables.TIMESELECTOR_CPU, OraInstanceMeasurables.TIMESELECTOR_DBTIME,
                OraInstanceMeasurables.TIMESELECTOR_IO
        };
        IntervalDataSeries[] metricData = new IntervalDataSeries[measurables.length];

        // Each of the three metrics is checked and refreshed on its own. Output order follows the
        // TIMESELECTOR_COL constants.
        synchronized (m_metricProfile)
        {
            for (int measureCounter = 0; measureCounter < measurables.length; measureCounter++)
            {
                metricData[measureCounter] = (IntervalDataSeries) m_metricProfile
                                             .get(measurables[measureCounter]);

                if ((metricData[measureCounter] == null)
                        || ( !_toBoundingInterval(metricData[measureCounter].getInterval())
                            .equals(_toBoundingInterval(interval))))
                {
                    // One computation can also store the other selector measurables. Later
                    // iterations may then find them current and skip their own computation.
                    _processComputation(m_monitoredInstance.computeMetric(
                    measurables[measureCounter], interval, getKey()), m_metricProfile);

                    metricData[measureCounter] = (IntervalDataSeries) m_metricProfile
                    .get(measurables[measureCounter]);
                }
            }
        }

        return metricData;
    }

    public IntervalData getServiceTimePerCall(Interval interval) throws Exception
    {
        return getMetricData(OraInstanceMeasurables.SYSMETRICS_RESPONSETIME_PE,
                interval);
    }

    public IntervalData getServiceTimePerTransaction(Interval interval) throws Exception
    {
        return getMetricData(OraInstanceMeasurables.SYSMETRICS_RESPONSETIME_PT,
                interval);
    }

    public String getParameterData(String parameterName, Interval interval) throws Exception
    {
        // Expects a definition named "PARAMETER_" plus the parameter name, and attaches the
        // historical service before each query.
        ParameterMet metDef = (ParameterMet) m_metadata
        .getMetricDefinition("PARAMETER_" + parameterName);

        // The cast expects a ParameterMet definition. Any other kind of definition throws
        // ClassCastException here.
        metDef.setDataService(getHistoricalDataService());

        return metDef.getParameterData(interval, getDbId(), getInstanceNumber());
    }

    /**
     * Public entry to _toBoundingInterval. A null result passes through unchanged.
     */
    public Interval getBoundingInterval(Interval requested) throws InvalidIntervalException
    {
        return _toBoundingInterval(requested);
    }

    /**
     * Manual check needing five arguments. Times use Timestamp.valueOf format, and the username
     * doubles as the snapshot schema.
     */
    public static void main(String[] args)
    {
        //setup log4j to print to console
        BasicConfigurator.configure();
        // DEBUG level, so every debug line below is printed.
        OraConcept.s_log.setPriority(Log4jLevel.DEBUG);

        // Any other argument count only logs the usage text.
        if (args.length == 5)
        {
            String username = args[0];
            String password = args[1];
            String service = args[2];
            String tsStart = args[3];
            String tsStop = args[4];

            Connection cxn = null;

            try
            {
                // Timestamp.valueOf throws IllegalArgumentException on a badly formatted time, and
                // the catch below logs it.
                Interval interval = new Interval(Timestamp.valueOf(tsStart), Timestamp
                .valueOf(tsStop));
                OraConcept.s_log.debug(interval.getStartTime());
                OraConcept.s_log.debug(interval.getEndTime());

                // The connection is opened here and closed in the finally block. The OraInstance
                // does not close it.
                ConnectionFactory cxnFac = new ConnectionFactory();
                EMCredential emCredential = DBLoginUtil.getEMCredential(username, password, "NORMAL");
                cxn = cxnFac.createConnection(service, emCredential, false, false);

                OraInstance instance = new OraInstance((EMConnection) cxn, username);

                OraConcept.s_log.debug("=== Load Overview ===");
                OraConcept.s_log.debug("redo size: " + instance.getRedoSize(interval));
                OraConcept.s_log.debug("session logical reads: "
                        + instance.getLogicalReads(interval));
                OraConcept.s_log.debug("db block changes: " + instance.getDBBlockChanges(interval));
                OraConcept.s_log.debug("physical reads: " + instance.getPhysicalReads(interval));
                OraConcept.s_log.debug("physical writes: " + instance.getPhysicalWrites(interval));
                OraConcept.s_log.debug("user calls: " + instance.getUserCalls(interval));
                OraConcept.s_log.debug("parse count (total): " + instance.getParses(interval));
                OraConcept.s_log.debug("parse count (hard): " + instance.getHardParses(interval));
                OraConcept.s_log.debug("logons cumulative: " + instance.getLogons(interval));
                OraConcept.s_log.debug("execute count: " + instance.getExecutions(interval));

                OraConcept.s_log.debug("=== Top Waits by Wait Count ===");
                int topWaitsLimit = 5;
                OraWait[] top5Waits = instance.getTopWaits("TOPEVENT_TIMEWAITEDMICRO", topWaitsLimit,
                interval);
                for (int waitI = 0; waitI < top5Waits.length; waitI++)
                {
                    OraWait topWait = top5Waits[waitI];

                    OraConcept.s_log.debug(topWait.getEvent() + ": counts - "
                            + topWait.getCount(interval) + ", time - "
                            + topWait.getTotalTime(interval));
                }

                OraConcept.s_log.debug("=== Top SQL by Disk Reads ===");
                int topSqlLimit = 10;
                OraSQL[] top10SQL = instance.getTopSQL(MetadataConstants.TOPSQL_DISK_READS,
                topSqlLimit, interval);
                for (int sqlI = 0; sqlI < top10SQL.length; sqlI++)
                {
                    OraSQL topSQL = top10SQL[sqlI];

                    OraConcept.s_log.debug(topSQL.getHashValue() + ": reads - "
                            + topSQL.getDiskReads(interval) + ", executions - "
                            + topSQL.getExecutions(interval) + ", text [" + topSQL.getText() + "]");
                }
            }
            catch (Exception e)
            {
                OraConcept.logStackTrace(e);
            }
            finally
            {
                if (cxn != null)
                {
                    try
                    {
                        // Close failures are ignored so they cannot hide an earlier error.
                        cxn.close();
                    }
                    catch (Throwable t)
                    {}
                }
            }
        }
        else
        {
            OraConcept.s_log.warn("Usage: OraInstance <username> "
                    + "<password> <service> " + "<startTime> "
                    + "<endTime>");
            // Prints usage when the argument count is not exactly five.
            OraConcept.s_log
            .warn("Time format: yyyy-mm-dd hh:mm:ss.fffffffff");
        }
    }

    // package access methods
    // ====================================

    MonitoredInstance _getMonitoredInstance()
    {
        return m_monitoredInstance;
    }

    IntervalDataSeries _getDataSeriesForSysstat(String statName, Interval interval) throws Exception
    {
        // Sysstat definitions are looked up as "SYSSTAT_" plus the statistic name.
        return _getDataSeriesFor("SYSSTAT_" + statName, interval);
    }

    IntervalDataSeries _getDataSeriesFor(String statName, Interval interval) throws Exception
    {
        IntervalDataSeries data = null;

        MetricDefinition metDef = m_metadata.getMetricDefinition(statName);

        metDef.setDataService(getHistoricalDataService());

        // Startup points are encoded into the series before it is returned, as in
        // _processComputation.
        return _encodeStartups(metDef.getIntervalData(interval, getDbId(), getInstanceNumber()));
    }

    /**
     * Any failure, including a non-numeric file number, is logged and yields null. The other name
     * lookups below behave the same way.
     */
    String _toTablespaceName(String fileNumber, Timestamped timeReference)
    {
        String tablespaceName = null;

        try
        {
            tablespaceName = m_monitoredInstance
            .toTablespaceName(Long.parseLong(fileNumber), timeReference);
        }
        catch (Throwable t)
        {
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                OraConcept.s_log.error("Unable to lookup tablepace name for file# " + fileNumber);
                OraConcept.logStackTrace(t);
            }
        }

        return tablespaceName;
    }

    String _toFileName(String fileNumber, Timestamped timeReference)
    {
        String fileName = null;

        try
        {
            fileName = m_monitoredInstance.toFileName(Long.parseLong(fileNumber), timeReference);
        }
        catch (Throwable t)
        {
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                OraConcept.s_log.error("Unable to lookup file name for file# " + fileNumber);
                OraConcept.logStackTrace(t);
            }
        }

        return fileName;
    }

    Map _toFileNames(ArrayList fileNumbers, Timestamped timeReference)
    {
        // Batch lookup with no exception handling, unlike the single-number lookups, so failures
        // reach the caller.
        return m_monitoredInstance.toFileNames(fileNumbers, timeReference);
    }

    String[] _toObjectName(String objectNumber, Timestamped timeReference)
    {
        String[] objectName = null;

        try
        {
            objectName = m_monitoredInstance.toObjectName(Long
                    .parseLong(objectNumber), timeReference);
        }
        catch (Throwable t)
        {
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                OraConcept.s_log.error("Unable to lookup object name for obj# " + objectNumber);
                OraConcept.logStackTrace(t);
            }
        }

        return objectName;
    }

    Map _toObjectNames(ArrayList objectNumbers, Timestamped timeReference)
    {
        return m_monitoredInstance.toObjectNames(objectNumbers, timeReference);
    }

    String _toUserName(String userId, Timestamped timeReference)
    {
        String userName = null;

        try
        {
            userName = m_monitoredInstance.toUserName(Long.parseLong(userId), timeReference);
        }
        catch (Throwable t)
        {
            if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                OraConcept.s_log.error("Unable to lookup user name for userid " + userId);
                OraConcept.logStackTrace(t);
            }
        }

        return userName;
    }

    /**
     * Utility call for getting historical data service
     *
     */
    public HistoricalDataService getHistoricalDataService()
    {
        return m_histSvc;
    }

    /**
     * Database-level counterpart of getTimeSelector. It shares m_metricProfile and its lock, so
     * the DB_ measurables are cached next to the instance ones.
     */
    public IntervalDataSeries[] getDBTimeSelector(Interval interval) throws Exception
    {
        Measurable[] measurables =
        {
                OraInstanceMeasurables.DB_TIMESELECTOR_CPU, OraInstanceMeasurables.DB_TIMESELECTOR_DBTIME,
                OraInstanceMeasurables.DB_TIMESELECTOR_IO
        };
        IntervalDataSeries[] metricData = new IntervalDataSeries[measurables.length];

        synchronized (m_metricProfile)
        {
            for (int measureCounter = 0; measureCounter < measurables.length; measureCounter++)
            {
                metricData[measureCounter] = (IntervalDataSeries) m_metricProfile
                                             .get(measurables[measureCounter]);

                if ((metricData[measureCounter] == null)
                        || ( !_toBoundingInterval(metricData[measureCounter].getInterval())
                            .equals(_toBoundingInterval(interval))))
                {
                    _processComputation(m_monitoredInstance.computeMetric(
                    measurables[measureCounter], interval, getKey()), m_metricProfile);

                    metricData[measureCounter] = (IntervalDataSeries) m_metricProfile
                    .get(measurables[measureCounter]);
                }
            }
        }

        return metricData;
    }

    MetadataFacility getMetadata()
    {
        return m_metadata;
    }

    /**
     * Returns null when there is no monitored instance, the source is not snapshot-based, or the
     * instance is unknown. The last case is logged rather than thrown.
     */
    Interval _toBoundingInterval(Interval requested) throws InvalidIntervalException
    {
        Interval boundingInterval = null;

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                try
                {
                    boundingInterval = ((SnapshotSQLDataSource) ds).getBoundingInterval(requested);
                }
                catch (NoSuchInstanceException nsix)
                {
                    if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
                    {
                        OraConcept.s_log.error(nsix.getMessage());
                        OraConcept.logStackTrace(nsix);
                    }
                }
            }
        }

        return boundingInterval;
    }

    private void _initializeContentionData() throws Exception
    {
        // 12 and 45 are initial capacities only.
        m_waitClassification = new ArrayList(12);
        // The CPU class is built at construction, while the other classes wait for the first
        // classification request.
        m_cpuWaitClass = new OraCPUWaitClass(this);
        m_waitProfile = new HashMap(45);
    }

    private void _initializeConsumptionData()
    {
        m_statisticProfile = new HashMap(100);
        m_metricProfile = new HashMap(100);
    }

    /**
     * Returns null unless the source is snapshot-based. Callers in the wait handlers dereference
     * it directly.
     */
    EMConnection _getConnection()
    {
        EMConnection cxn = null;

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                // The cast expects the snapshot source's connection to be an EMConnection.
                cxn = (EMConnection) ((SnapshotSQLDataSource) ds).getConnection();
            }
        }

        return cxn;
    }

    /**
     * Needs m_monitoredInstance already set, which is why the constructors create it before
     * calling this.
     */
    private void _locateHistoricalDataService(EMConnection cxn, String schema)
    {
        m_histSvc = (HistoricalDataService) HistoricalDataService.getDataService(cxn, schema);

        // heat the cache
        // ===============
        try
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                // Hands the snapshot source's descriptor cache, wrapped in a SnapshotCache, to the
                // historical targets under this db id and instance number.
                m_histSvc.getHistoricalDBTargets(false).setInstanceSnapshots(getDbId(),
                getInstanceNumber(),
                new SnapshotCache(((SnapshotSQLDataSource) ds)._getSnapshotDescriptorCache()));
            }
        }
        catch (Exception x)
        {
            // Warming failures are logged through a separate logger and never fail construction.
            ExceptionLogger logger = new ExceptionLogger("em.database.historical");
            if (logger.isErrorEnabled())
            {
                logger.error(x + ": " + x.getMessage());
                logger.logStackTrace(x);
            }
        }
    }

    /**
     * The list is filled once, on first use. If classification fails it stays empty, and the next
     * call tries again.
     */
    private ArrayList _getWaitClassification()
    {
        // Locking the list itself serializes first use. A second caller waits, then finds the list
        // filled and skips classification.
        synchronized (m_waitClassification)
        {
            if (m_waitClassification.isEmpty())
            {
                Map classification = null;

                try
                {
                    // Expected to return class name mapped to a Set of event names, as the loop
                    // below reads it.
                    classification = m_monitoredInstance.classifyWaits();
                }
                catch (Exception e)
                {
                    if (OraConcept.s_log.isEnabledFor(Log4jLevel.ERROR))
                    {
                        OraConcept.s_log.error("unable to classify waits");
                    }
                }

                if (classification != null)
                {
                    for (Iterator classIter = classification.keySet().iterator(); classIter
                    .hasNext();)
                    {
                        // Keys are turned into strings and the value is read back with that
                        // string, so the lookup works only when the map's keys are Strings.
                        String className = classIter.next().toString();
                        Set classEvents = (Set) classification.get(className);

                        // The event set is copied into an array in iteration order.
                        int eventCount = classEvents.size();

                        String[] events = new String[eventCount];

                        Iterator eventIter = classEvents.iterator();
                        int eventI = 0;
                        while (eventIter.hasNext())
                        {
                            events[eventI++] = eventIter.next().toString();
                        }

                        // Class order follows the map's key iteration order.
                        // getWaitClassificationWithCPU sorts a copy when a fixed order is needed.
                        m_waitClassification.add(new OraWaitClass(this, className, events));
                    }
                }
            }
        }

        return m_waitClassification;
    }

    /**
     * Each result is stored under its measurable, replacing any earlier entry. Series have startup
     * points encoded before they are stored.
     */
    private void _processComputation(DeltaMetricComputation comp, Map metricProfile)
    {
        // Each measurable's value is read for the empty instance key, so only instance-wide values
        // are stored.
        Iterator metricIter = comp.getMeasurables().iterator();
        while (metricIter.hasNext())
        {
            Measurable metric = (Measurable) metricIter.next();

            IntervalData oneComp = comp.getMetricDeltaValue(metric, getKey());

            if (oneComp instanceof IntervalDataSeries)
            {
                oneComp = _encodeStartups((IntervalDataSeries) oneComp);
            }

            // put replaces any older entry for the same measurable, whatever interval that entry
            // covered.
            metricProfile.put(metric, oneComp);
        }

    }

    private SnapshotDescriptor _getLatestSnapshot() throws SQLException
    {
        SnapshotDescriptor[] snapshots = _getAllSnapshots();

        // The last element is taken as the latest snapshot. An empty list gives null.
        return snapshots.length > 0 ? snapshots[snapshots.length - 1] : null;
    }

    private SnapshotDescriptor[] _getAllSnapshots() throws SQLException
    {
        // Starts as an empty array, so callers never receive null from this helper.
        SnapshotDescriptor[] snapshots = new SnapshotDescriptor[0];

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                snapshots = ((SnapshotSQLDataSource) ds).getAllSnapshots();
            }
        }

        return snapshots;
    }

    public SnapshotDescriptor[] getAllSnapshots() throws SQLException {
        return _getAllSnapshots();
    }

    private SnapshotDescriptor[] _getAllEndingSnapshots() throws SQLException
    {
        SnapshotDescriptor[] snapshots = new SnapshotDescriptor[0];

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                snapshots = ((SnapshotSQLDataSource) ds).getAllEndingSnapshots();
            }
        }

        return snapshots;
    }

    private SnapshotDescriptor _getSnapshot(Timestamp time) throws SQLException
    {
        SnapshotDescriptor snapshot = null;

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                snapshot = ((SnapshotSQLDataSource) ds).getSnapshot(time);
            }
        }

        return snapshot;
    }

    private SnapshotDescriptor _getSnapshot(int snapId) throws SQLException
    {
        SnapshotDescriptor snapshot = null;

        if (m_monitoredInstance != null)
        {
            long now = System.currentTimeMillis();
            DataSource ds = m_monitoredInstance.supplyDataSource(new Interval(new Timestamp(now
                    - (1000 * 60 * 60 * 24)), new Timestamp(now)));
            if (ds instanceof SnapshotSQLDataSource)
            {
                snapshot = ((SnapshotSQLDataSource) ds).getSnapshot(snapId);
            }
        }

        return snapshot;
    }

    /**
     * Database-wide CPU usage. It falls back to the same sysstat CPU measurable as getCpuUsed.
     */
    public IntervalDataSeries getDBCpuUsed(Interval interval, OraActCtx ctx) throws Exception {
        Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_CPUUSAGE;
        if ( !m_monitoredInstance.supportsMetric(metric, interval, ctx))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_CPUUSAGE;
        }
        return (IntervalDataSeries) getDBStatisticData(metric, interval, ctx);
    }
    public IntervalDataSeries getDBLogons(Interval interval) throws Exception {
        Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_LOGONS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_LOGONS;
        }
        return (IntervalDataSeries) getDBStatisticData(metric, interval);
    }
    public IntervalDataSeries getDBTransactions(Interval interval) throws Exception
    {
        // The database-level sum is cached apart from the instance-level sum of getTransactions.
        if ((m_dbTransactions == null)
                || ( !_toBoundingInterval(m_dbTransactions.getInterval()).equals(_toBoundingInterval(interval))))
        {
            m_dbTransactions = IntervalDataSeries.addValues(getDBUserCommits(interval),
                    getDBUserRollbacks(interval));
        }

        return m_dbTransactions;
    }
    public IntervalDataSeries getDBUserCommits(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_COMMITS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_COMMITS;
        }
        return (IntervalDataSeries) getDBStatisticData(metric, interval);
    }
    public IntervalDataSeries getDBUserRollbacks(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_ROLLBACKS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_ROLLBACKS;
        }
        return (IntervalDataSeries) getDBStatisticData(metric, interval);
    }
    public IntervalDataSeries getDBPhysicalReads(Interval interval) throws Exception
    {
        return getBufferCache().getDBPhysicalReads(interval);
    }

    public IntervalDataSeries getDBRedoSize(Interval interval) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_REDOSIZE;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_REDOSIZE;
        }
        return (IntervalDataSeries) getDBStatisticData(metric, interval);
    }

    private void _setDBStatCtx(OraActCtx ctx, Measurable metric) {
        // This shares m_statTPCPUCtx with _setStatCtx. Alternating between the instance and DB
        // CPU-usage metrics with different contexts makes each look changed to the other.
        if (metric == OraInstanceMeasurables.DB_THROUGHPUTSTAT_CPUUSAGE) {
            m_statTPCPUCtx = ctx;
        }
    }
    /**
     * The DB variant tracks context changes only for DB CPU usage.
     */
    private boolean _isDBStatTPCPUCtxChanged(OraActCtx ctx, Measurable metric) {
        if (metric == OraInstanceMeasurables.DB_THROUGHPUTSTAT_CPUUSAGE) {
            return _isStatTPCPUCtxChanged(ctx);
        }
        return false;
    }

    public IntervalData getDBStatisticData(Measurable metric, Interval interval) throws Exception {
        return getDBStatisticData(metric, interval, null);
    }

    public IntervalData getDBStatisticData(Measurable metric, Interval interval, OraActCtx ctx) throws Exception
    {
            // Shares m_statisticProfile with getStatisticData. The DB throughput measurables are
            // separate keys, but the sysstat fallbacks are the same measurables in both paths, so
            // a sysstat result cached by one can serve the other.
            IntervalData metricData = (IntervalData) m_statisticProfile.get(metric);

        if ((metricData == null)
                || ( !_toBoundingInterval(metricData.getInterval()).equals(_toBoundingInterval(interval)))
                || _isDBStatTPCPUCtxChanged(ctx, metric))
        {
            // The context is recorded before computing, as in getStatisticData.
            _setDBStatCtx(ctx, metric);

            _processComputation(m_monitoredInstance.computeMetric(metric, interval, getKey(), ctx),
                m_statisticProfile);

            metricData = (IntervalData) m_statisticProfile.get(metric);
        }

        // As in getStatisticData, an empty series is returned instead of null.
        if (metricData == null)
        {
            metricData = new IntervalDataSeries(interval);
        }

        return metricData;
    }

    public IntervalDataSeries getDBInstCpuUsed(Interval interval, OraActInstCtx ctx) throws Exception {
        // Per-instance context. The fallback is the same sysstat CPU measurable used by the other
        // CPU getters.
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_CPUUSAGE;
        if ( !m_monitoredInstance.supportsMetric(metric, interval, ctx))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_CPUUSAGE;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }
    public IntervalDataSeries getDBInstLogons(Interval interval, OraActInstCtx ctx) throws Exception {
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_LOGONS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_LOGONS;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }
    /**
     * Not cached, unlike getDBTransactions, so commits and rollbacks are looked up on every call.
     */
    public IntervalDataSeries getDBInstTransactions(Interval interval, OraActInstCtx ctx) throws Exception
    {
        return IntervalDataSeries.addValues(getDBInstUserCommits(interval, ctx),
            getDBInstUserRollbacks(interval, ctx));
    }
    public IntervalDataSeries getDBInstUserCommits(Interval interval, OraActInstCtx ctx) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_COMMITS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_COMMITS;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }
    public IntervalDataSeries getDBInstUserRollbacks(Interval interval, OraActInstCtx ctx) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_ROLLBACKS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_ROLLBACKS;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }
    public IntervalDataSeries getDBInstPhysicalReads(Interval interval, OraActInstCtx ctx) throws Exception
    {
        // Unlike getPhysicalReads, which goes through the buffer cache, this per-instance variant
        // tries a throughput measurable and falls back to the sysstat physical-reads measurable.
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_PHYSICALREADS;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_PHYSICALREADS;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }

    public IntervalDataSeries getDBInstRedoSize(Interval interval, OraActInstCtx ctx) throws Exception
    {
        Measurable metric = OraInstanceMeasurables.DB_INST_THROUGHPUTSTAT_REDOSIZE;
        if ( !m_monitoredInstance.supportsMetric(metric, interval))
        {
            metric = OraInstanceMeasurables.SYSSTATISTICS_REDOSIZE;
        }
        return (IntervalDataSeries) getDBInstStatisticData(metric, interval, ctx);
    }

    public IntervalData getDBInstStatisticData(Measurable metric, Interval interval,
        OraActInstCtx ctx) throws Exception {

        // This cache is per instance id. When the id is null the result is computed but never
        // cached, so every call recomputes. The ctx argument must not be null.
        HashMap stats = null;
        // For example, contexts with ids 1 and 2 keep separate maps, so the same metric and
        // interval is computed once for each id.
        Integer instanceID = ctx.getInstanceID();
        if (instanceID != null) {
            stats = (HashMap) m_statisticProfileByInstance.get(instanceID);
        }

        IntervalData metricData = null;
        if (stats != null) {
            metricData = (IntervalData) stats.get(metric);
        }

        // Unlike getDBStatisticData, a changed context does not force a recompute here. Only the
        // bounding interval matters.
        if ((metricData == null)
                || ( !_toBoundingInterval(metricData.getInterval()).equals(_toBoundingInterval(interval))))
        {
            HashMap map = new HashMap();
            _processComputation(m_monitoredInstance.computeMetric(metric, interval, getKey(), ctx),
                map);

            // The computation can hold several measurables, so the whole map is cached for the
            // instance, replacing that instance's earlier entries.
            metricData = (IntervalData) map.get(metric);
            // Hashtable rejects null keys
            if (instanceID != null) {
                m_statisticProfileByInstance.put(instanceID, map);
            }
        }

        // An empty series over the requested interval stands in for a missing result, so callers
        // never get null.
        if (metricData == null)
        {
            metricData = new IntervalDataSeries(interval);
        }

        return metricData;
    }

}
