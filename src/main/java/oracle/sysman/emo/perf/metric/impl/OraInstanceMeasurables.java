/*
 * Declares the metric constants for a database instance and, for one database version string,
 * groups them into seven named categories of adapters. A static factory keeps one instance per
 * version string in a shared map and builds it on first request. Each instance is built by a
 * private constructor, which fills the category sets and a raw-name lookup for system statistics,
 * gated on two version thresholds. After that, callers either ask getMeasurablesFor for a
 * read-only view of one category or ask getMeasurableByName to turn a raw statistic name into its
 * metric. Nothing in this class changes an instance's sets once its constructor returns, so every
 * caller of a given version reads the same contents.
 */
package oracle.sysman.emo.perf.metric.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.StandardMetric;
import oracle.sysman.emo.perf.metric.UnitType;

/**
 * The version string is handed to the parent through super(version), and every category set of an
 * instance reflects that one version. Static fields run in textual order, so all metric constants
 * and the cache map exist before any factory call can complete.
 */
public class OraInstanceMeasurables extends OraMeasurables {
    public static final Measurable THROUGHPUTSTAT_CPUUSAGE = new StandardMetric("*cpuusage", UnitType.TIME);
    public static final Measurable THROUGHPUTSTAT_COMMITS = new StandardMetric("*commits", UnitType.COUNT);
    public static final Measurable THROUGHPUTSTAT_ROLLBACKS = new StandardMetric("*rollbacks", UnitType.COUNT);
    public static final Measurable THROUGHPUTSTAT_LOGONS = new StandardMetric("*logons", UnitType.COUNT);
    public static final Measurable THROUGHPUTSTAT_PHYSICALREADS = new StandardMetric("*physicalreads", UnitType.COUNT);
    public static final Measurable THROUGHPUTSTAT_REDOSIZE = new StandardMetric("*redosize", UnitType.COUNT);

    /**
     * This group and the next one mirror the instance throughput names above, but with their own
     * name prefixes, so each category keeps its metrics apart.
     */
    public static final Measurable DB_THROUGHPUTSTAT_CPUUSAGE = new StandardMetric("*dbcpuusage", UnitType.TIME);
    /**
     * These constants are registered only under the "dbthroughput_statistics" category. They pair
     * with the same six selector strings as the instance group, so "*dbcommits" and "*commits"
     * read the same selector but stay separate metrics.
     */
    public static final Measurable DB_THROUGHPUTSTAT_COMMITS = new StandardMetric("*dbcommits", UnitType.COUNT);
    public static final Measurable DB_THROUGHPUTSTAT_ROLLBACKS = new StandardMetric("*dbrollbacks", UnitType.COUNT);
    public static final Measurable DB_THROUGHPUTSTAT_LOGONS = new StandardMetric("*dblogons", UnitType.COUNT);
    public static final Measurable DB_THROUGHPUTSTAT_PHYSICALREADS = new StandardMetric("*dbphysicalreads", UnitType.COUNT);
    public static final Measurable DB_THROUGHPUTSTAT_REDOSIZE = new StandardMetric("*dbredosize", UnitType.COUNT);

    public static final Measurable DB_INST_THROUGHPUTSTAT_CPUUSAGE = new StandardMetric("*dbinstcpuusage", UnitType.TIME);
    public static final Measurable DB_INST_THROUGHPUTSTAT_COMMITS = new StandardMetric("*dbinstcommits", UnitType.COUNT);
    public static final Measurable DB_INST_THROUGHPUTSTAT_ROLLBACKS = new StandardMetric("*dbinstrollbacks", UnitType.COUNT);
    public static final Measurable DB_INST_THROUGHPUTSTAT_LOGONS = new StandardMetric("*dbinstlogons", UnitType.COUNT);
    public static final Measurable DB_INST_THROUGHPUTSTAT_PHYSICALREADS = new StandardMetric("*dbinstphysicalreads", UnitType.COUNT);
    public static final Measurable DB_INST_THROUGHPUTSTAT_REDOSIZE = new StandardMetric("*dbinstredosize", UnitType.COUNT);

    /**
     * System statistic metrics use plain names, with no "*" prefix as on the throughput metrics.
     */
    public static final Measurable SYSSTATISTICS_DATABASEUSAGE = new StandardMetric("databaseusage", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_DATABASECPU = new StandardMetric("databasecpu", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_CPUUSAGE = new StandardMetric("cpuusage", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_REDOSIZE = new StandardMetric("redosize", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_DBBLOCKCHANGES = new StandardMetric("dbblockchanges", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_CONSISTENTCHANGES = new StandardMetric("consistentchanges", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_LOGICALREADS = new StandardMetric("logicalreads", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PHYSICALREADS = new StandardMetric("physicalreads", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PHYSICALWRITES = new StandardMetric("physicalwrites", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_USERCALLS = new StandardMetric("usercalls", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PARSES = new StandardMetric("parses", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_HARDPARSES = new StandardMetric("hardparses", UnitType.COUNT);
    /**
     * Parse elapsed time and parse CPU are TIME units, while the parse counts on the lines above
     * are COUNT. Any caller that formats or sums values must keep the two unit kinds apart.
     */
    public static final Measurable SYSSTATISTICS_PARSEELAPSED = new StandardMetric("parseelapsed", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_PARSECPU = new StandardMetric("parsecpu", UnitType.TIME);
    /**
     * The short name "cursorcachehits" does not echo the raw statistic "session cursor cache
     * hits". The lookup is keyed by the raw name, so only the raw name finds this metric.
     */
    public static final Measurable SYSSTATISTICS_SESSIONCURSORCACHEHITS = new StandardMetric("cursorcachehits", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_COMMITS = new StandardMetric("commits", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_ROLLBACKS = new StandardMetric("rollbacks", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_EXECUTIONS = new StandardMetric("executions", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_WORKAREAEXECSOPTIMAL = new StandardMetric("workareaexecsoptimal", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_WORKAREAEXECSONEPASS = new StandardMetric("workareaexecsonepass", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_WORKAREAEXECSMULTIPASS = new StandardMetric("workareaexecsmultipass", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_SQLELAPSED = new StandardMetric("sqlelapsed", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_SQLCPU = new StandardMetric("sqlcpu", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_MEMORYSORTS = new StandardMetric("memorysorts", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_DISKSORTS = new StandardMetric("disksorts", UnitType.COUNT);
    /**
     * "logons" maps to "logons cumulative" and "logonscur" maps to "logons current". That gives
     * two separate metrics and lookup keys for one family of statistics.
     */
    public static final Measurable SYSSTATISTICS_LOGONS = new StandardMetric("logons", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_LOGONSCUR = new StandardMetric("logonscur", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_OPENEDCURSORS = new StandardMetric("openedcursors", UnitType.COUNT);
    /**
     * Global cache metrics come in count and time pairs. The first pair covers cr blocks received
     * and their receive time, the next covers current blocks, and the last covers gets and get
     * time.
     */
    public static final Measurable SYSSTATISTICS_GLOBALCACHECRBLOCKS = new StandardMetric("globalcachecrblocks", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_GLOBALCACHECRBLOCKTIME = new StandardMetric("globalcachecrblocktime", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_GLOBALCACHECBLOCKS = new StandardMetric("globalcachecblocks", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_GLOBALCACHECBLOCKTIME = new StandardMetric("globalcachecblocktime", UnitType.TIME);
    public static final Measurable SYSSTATISTICS_GLOBALCACHEGETS = new StandardMetric("globalcachegets", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_GLOBALCACHEGETTIME = new StandardMetric("globalcachegettime", UnitType.TIME);
    /**
     * The name of this metric is "%", a wildcard pattern, and not a single statistic. No category
     * built in this class registers it.
     */
    public static final Measurable SYSSTATISTICS_ANY = new StandardMetric("%", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_TRANSACTIONS = new StandardMetric("transactions", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_SORTS = new StandardMetric("sorts", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_OPENCURSORSCURRENT = new StandardMetric("opencursorscurrent", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_SESSIONCURSORCACHECOUNT = new StandardMetric("sessioncursorcachecount", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_CURSORAUTHENTICATIONS = new StandardMetric("cursorauthentications", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_RECURSIVECALLS = new StandardMetric("recursivecalls", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_DBBLOCKGETS = new StandardMetric("dbblockgets", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_CONSISTENTGETS = new StandardMetric("consistentgets", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PHYSICALREADSDIRECT = new StandardMetric("physicalreadsdirect", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PHYSICALWRITESDIRECT = new StandardMetric("physicalwritesdirect", UnitType.COUNT);
    public static final Measurable SYSSTATISTICS_PHYSICALWRITESNONCHECKPOINT = new StandardMetric("physicalwritesnoncheckpoint", UnitType.COUNT);

    /**
     * The suffix "_pe" marks a time per execution, "_ps" a count per second and "_pt" a count per
     * transaction, and each matches the unit type given with it.
     */
    public static final Measurable SYSMETRICS_RESPONSETIME_PE = new StandardMetric("response_time_pe", UnitType.TIME_PER_EXECUTION);
    public static final Measurable SYSMETRICS_RESPONSETIME_PT = new StandardMetric("response_time_pt", UnitType.TIME_PER_EXECUTION);
    public static final Measurable SYSMETRICS_CPUUSAGE_PS = new StandardMetric("cpu_usage_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_CPUUSAGE_PT = new StandardMetric("cpu_usage_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_DBWRCHECKPOINTS_PS = new StandardMetric("dbwr_checkpoints_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_DISKSORTS_PS = new StandardMetric("disk_sorts_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_DISKSORTS_PT = new StandardMetric("disk_sorts_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_NQDEADLOCKS_PS = new StandardMetric("enqueue_deadlocks_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_NQDEADLOCKS_PT = new StandardMetric("enqueue_deadlocks_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_NQREQUESTS_PS = new StandardMetric("enqueue_requests_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_NQREQUESTS_PT = new StandardMetric("enqueue_requests_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_NQTIMEOUTS_PS = new StandardMetric("enqueue_timeouts_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_NQTIMEOUTS_PT = new StandardMetric("enqueue_timeouts_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_NQWAITS_PS = new StandardMetric("enqueue_waits_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_NQWAITS_PT = new StandardMetric("enqueue_waits_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_FULLINDEXSCANS_PS = new StandardMetric("full_index_scans_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_FULLINDEXSCANS_PT = new StandardMetric("full_index_scans_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_HARDPARSES_PS = new StandardMetric("hard_parses_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_HARDPARSES_PT = new StandardMetric("hard_parses_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_LOGICALREADS_PS = new StandardMetric("logical_reads_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_LOGICALREADS_PT = new StandardMetric("logical_reads_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_LOGONS_PS = new StandardMetric("logons_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_LOGONS_PT = new StandardMetric("logons_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_LONGTABLESCANS_PS = new StandardMetric("long_table_scans_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_LONGTABLESCANS_PT = new StandardMetric("long_table_scans_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_OPENCURSORS_PS = new StandardMetric("open_cursors_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_OPENCURSORS_PT = new StandardMetric("open_cursors_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PARSEFAILURES_PS = new StandardMetric("parse_failures_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PARSEFAILURES_PT = new StandardMetric("parse_failures_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PHYSICALREADSDIRECT_PS = new StandardMetric("direct_physical_reads_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PHYSICALREADSDIRECT_PT = new StandardMetric("direct_physical_reads_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PHYSICALREADS_PS = new StandardMetric("physical_reads_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PHYSICALREADS_PT = new StandardMetric("physical_reads_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PHYSICALWRITESDIRECT_PS = new StandardMetric("direct_physical_writes", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PHYSICALWRITESDIRECT_PT = new StandardMetric("direct_physical_writet", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PHYSICALWRITES_PS = new StandardMetric("physical_writes_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PHYSICALWRITES_PT = new StandardMetric("physical_writes_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_RECURSIVECALLS_PS = new StandardMetric("recursive_calls_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_RECURSIVECALLS_PT = new StandardMetric("recursive_calls_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_REDOGENERATED_PS = new StandardMetric("redo_generated_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_REDOGENERATED_PT = new StandardMetric("redo_generated_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_REDOWRITES_PS = new StandardMetric("redo_writes_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_REDOWRITES_PT = new StandardMetric("redo_writes_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_PARSES_PS = new StandardMetric("total_parses_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_PARSES_PT = new StandardMetric("total_parses_pt", UnitType.COUNT_PER_TRANSACT);
    public static final Measurable SYSMETRICS_USERCALLS_PS = new StandardMetric("user_calls_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_USERCALLS_PT = new StandardMetric("user_calls_pt", UnitType.COUNT_PER_TRANSACT);
    /**
     * Commits, rollbacks and transactions have only a per-second constant each. None of them has a
     * per-transaction partner like most of the metrics above.
     */
    public static final Measurable SYSMETRICS_COMMITS_PS = new StandardMetric("commits_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_ROLLBACKS_PS = new StandardMetric("rollbacks_ps", UnitType.COUNT_PER_SECOND);
    public static final Measurable SYSMETRICS_TRANSACTS_PS = new StandardMetric("transactions_ps", UnitType.COUNT_PER_SECOND);

    /**
     * These time-selector metrics use the "ts_" prefix, while the database variants below use
     * "dbts_".
     */
    public static final Measurable TIMESELECTOR_DBTIME = new StandardMetric("ts_dbtime", UnitType.TIME);
    /**
     * The three instance time selectors are TIME units, and the "time_selector" category pairs
     * them with the labels "DB Time", "CPU Time" and "User I/O".
     */
    public static final Measurable TIMESELECTOR_CPU = new StandardMetric("ts_cpu", UnitType.TIME);
    public static final Measurable TIMESELECTOR_IO = new StandardMetric("ts_io", UnitType.TIME);

    /**
     * The database time selectors use the same three labels as the instance ones. They live in the
     * separate "dbtime_selector" set and differ only by their "dbts_" names.
     */
    public static final Measurable DB_TIMESELECTOR_DBTIME = new StandardMetric("dbts_dbtime", UnitType.TIME);
    public static final Measurable DB_TIMESELECTOR_CPU = new StandardMetric("dbts_cpu", UnitType.TIME);
    public static final Measurable DB_TIMESELECTOR_IO = new StandardMetric("dbts_io", UnitType.TIME);

    /**
     * Each set holds the adapters for one category and is filled only in the constructor.
     */
    private HashSet m_throughputstats;
    private HashSet m_dbthroughputstats;
    private HashSet m_dbinstthroughputstats;
    private HashSet m_sysmetrics;
    private HashSet m_sysstatistics;
    /**
     * Both time-selector sets get adds in each of the two version blocks.
     */
    private HashSet m_timeSelectors;
    private HashSet m_dbtimeSelectors;
    /**
     * This maps each raw statistic name to its metric. Only system statistics are entered here.
     */
    private HashMap m_statisticsByName;

    /**
     * This method maps one of seven fixed, case-sensitive category strings to the matching set.
     * For example, "system_metrics" returns the view over m_sysmetrics, and "System_Metrics" falls
     * through to the empty set.
     */
    @Override
    public Set getMeasurablesFor(String category)
    {
        // This empty set is returned when no category matches.
        HashSet measurables = new HashSet();
        // Each test calls equals on the literal, so a null category skips every branch without a
        // NullPointerException.
        if ("throughput_statistics".equals(category))
            measurables= m_throughputstats;
        else if ("dbthroughput_statistics".equals(category))
            measurables= m_dbthroughputstats;
        else if ("dbinstthroughput_statistics".equals(category))
            measurables= m_dbinstthroughputstats;
        else if ("system_metrics".equals(category))
            measurables= m_sysmetrics;
        else if ("system_statistics".equals(category))
            measurables= m_sysstatistics;
        else if ("time_selector".equals(category))
            measurables= m_timeSelectors;
        else if ("dbtime_selector".equals(category))
            measurables= m_dbtimeSelectors;
        // The returned view is read-only, so callers cannot add or remove entries in the
        // per-version sets this instance keeps. An unknown or null category string matches no
        // branch and yields an empty set, not null.
        return Collections.unmodifiableSet(measurables);
    }

    /**
     * Returns the shared instance for the given version string, building it on first request. The
     * constructor is private, so this method is the only way callers obtain an instance.
     */
    public static OraInstanceMeasurables getMeasurableCategorization(String version)
    {
        // The map is a plain HashMap, so this method locks on the map itself, and no other shown
        // code touches the map. Because the lock is held through construction, two threads asking
        // for a new version at once build only one instance, and other versions wait meanwhile.
        synchronized (s_measurableCategorizations)
        {
            // Keys are matched with String.equals. Two different spellings of what may be the same
            // version get separate cache entries and separate instances.
            OraInstanceMeasurables mc= (OraInstanceMeasurables)s_measurableCategorizations.get(version);
            if (mc == null)
            {
                // The instance is fully filled before it is stored or returned, so no caller can
                // see a partly built set.
                mc= new OraInstanceMeasurables(version);
                // Each entry stays in the map for the life of the class, so the map grows by one
                // for each distinct version string ever requested.
                s_measurableCategorizations.put(version,mc);
            }
            // Repeated calls with the same string return this same object, so all callers share
            // its sets through the read-only views.
            return mc;
        }
    }

    /**
     * Finds a metric by the raw statistic name used in the mapping tables, for example "redo size"
     * gives SYSSTATISTICS_REDOSIZE. It returns null for any name that this instance's version did
     * not register, including names from a higher version gate.
     */
    public Measurable getMeasurableByName(String statisticName)
    {
        // This is a HashMap.get on raw names, so the match is exact and case-sensitive, and "Redo
        // size" returns null. The keys are the String cells of the mapping tables, so a String
        // argument compares equal to them.
        return (Measurable)m_statisticsByName.get(statisticName);
    }

    /**
     * Builds every category set for one version. All sets and the name lookup start empty, so any
     * category that no version gate fills stays an empty, non-null set.
     */
    private OraInstanceMeasurables(String version)
    {
        // The parent receives the version before any set exists here.
        super(version);
        // All sets and the map are created before either version check, so getMeasurablesFor
        // always wraps a non-null set and getMeasurableByName always has a map to query.
        m_throughputstats= new HashSet();
        m_dbthroughputstats= new HashSet();
        m_dbinstthroughputstats= new HashSet();
        m_sysstatistics= new HashSet();
        m_sysmetrics= new HashSet();
        m_timeSelectors= new HashSet();
        m_dbtimeSelectors= new HashSet();
        m_statisticsByName= new HashMap();
        if (VersionUtil.compareVersion(version, "8.1.7.0") >= 0)
        {
            // Each row pairs a metric (column 0) with the statistic name the adapter matches on
            // (column 1). To add a statistic, add a row here; the loop below registers it in both
            // the category set and the name lookup.
            Object[][] statisticMapping= new Object[][]
            {
                { SYSSTATISTICS_CPUUSAGE, "CPU used when call started" },
                { SYSSTATISTICS_REDOSIZE, "redo size" },
                { SYSSTATISTICS_DBBLOCKCHANGES, "db block changes" },
                { SYSSTATISTICS_CONSISTENTCHANGES, "consistent changes" },
                { SYSSTATISTICS_LOGICALREADS, "session logical reads" },
                { SYSSTATISTICS_PHYSICALREADS, "physical reads" },
                { SYSSTATISTICS_PHYSICALWRITES, "physical writes" },
                { SYSSTATISTICS_USERCALLS,  "user calls" },
                { SYSSTATISTICS_PARSES, "parse count (total)" },
                { SYSSTATISTICS_HARDPARSES, "parse count (hard)" },
                { SYSSTATISTICS_PARSEELAPSED, "parse time elapsed" },
                { SYSSTATISTICS_PARSECPU, "parse time cpu" },
                { SYSSTATISTICS_SESSIONCURSORCACHEHITS, "session cursor cache hits" },
                { SYSSTATISTICS_COMMITS, "user commits" },
                { SYSSTATISTICS_ROLLBACKS, "user rollbacks" },
                { SYSSTATISTICS_EXECUTIONS, "execute count" },
                { SYSSTATISTICS_MEMORYSORTS, "sorts (memory)" },
                { SYSSTATISTICS_DISKSORTS, "sorts (disk)" },
                { SYSSTATISTICS_LOGONS, "logons cumulative" },
                { SYSSTATISTICS_OPENEDCURSORS, "opened cursors cumulative" },
                { SYSSTATISTICS_GLOBALCACHECRBLOCKS, "global cache cr blocks received" },
                { SYSSTATISTICS_GLOBALCACHECRBLOCKTIME, "global cache cr block receive time" },
                { SYSSTATISTICS_GLOBALCACHECBLOCKS, "global cache current blocks received" },
                { SYSSTATISTICS_GLOBALCACHECBLOCKTIME, "global cache current block receive time" },
                { SYSSTATISTICS_GLOBALCACHEGETS, "global cache gets" },
                { SYSSTATISTICS_GLOBALCACHEGETTIME, "global cache get time" },
                { SYSSTATISTICS_LOGONSCUR, "logons current" }
            };
            // The loop walks the table in order. The second row, { SYSSTATISTICS_REDOSIZE, "redo
            // size" }, yields an adapter that selects statistic_name = "redo size" and reads
            // "value", plus a lookup entry from "redo size" to SYSSTATISTICS_REDOSIZE.
            for (int statI= 0; statI <statisticMapping.length; statI++)
            {
                // Each row becomes an adapter that selects rows whose "statistic_name" column
                // equals the name in column 1 and reads the "value" column. Column 0 must be a
                // StandardMetric, or the cast throws ClassCastException while the instance is
                // being built.
                m_sysstatistics.add(new SegmentedMetricAdapter((StandardMetric)statisticMapping[statI][0], new String[] {"statistic_name"}, new String[] {statisticMapping[statI][1].toString()}, "value"));
                // The lookup is keyed by the raw statistic name in column 1, such as "redo size",
                // not by the metric's own short name. If two rows share a statistic name, the
                // later row wins.
                m_statisticsByName.put(statisticMapping[statI][1], statisticMapping[statI][0]);
            }
            // Both time-selector categories use the same three labels and differ only in which
            // metric constants they carry.
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_DBTIME, "DB Time"));
            // The labels are passed as single selector strings, the same form the throughput
            // adapters use.
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_CPU, "CPU Time"));
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_IO, "User I/O"));
            // These three adds put the same labels into the database time-selector set, paired
            // with the "dbts_" constants instead of the "ts_" ones.
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_DBTIME, "DB Time"));
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_CPU, "CPU Time"));
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_IO, "User I/O"));
        }
        // Second gate: this is a separate if rather than an else-if. A version that passes both
        // checks runs both blocks, so its "system_statistics" set and name lookup carry 27 + 7 =
        // 34 entries.
        if (VersionUtil.compareVersion(version, "10.1.0.0") >= 0)
        {
            // Throughput adapters take a single selector string rather than a column and value
            // pair. The three throughput categories use the same six selector strings; only the
            // metric constants differ.
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_CPUUSAGE, "cpu_when_call_started"));
            // Each throughput category receives these six selectors in the same order: CPU,
            // commits, rollbacks, logons, physical reads and redo size.
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_COMMITS, "user_commits"));
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_ROLLBACKS, "user_rollbacks"));
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_LOGONS, "logons_cumulative"));
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_PHYSICALREADS, "physical_reads"));
            m_throughputstats.add(new SelectedMetricAdapter(THROUGHPUTSTAT_REDOSIZE, "redo_size"));
            // These adds reuse the instance selector strings unchanged and differ only in the
            // metric constant each one wraps.
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_CPUUSAGE, "cpu_when_call_started"));
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_COMMITS, "user_commits"));
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_ROLLBACKS, "user_rollbacks"));
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_LOGONS, "logons_cumulative"));
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_PHYSICALREADS, "physical_reads"));
            m_dbthroughputstats.add(new SelectedMetricAdapter(DB_THROUGHPUTSTAT_REDOSIZE, "redo_size"));
            // This last group of six completes the three throughput categories at 18 adapters in
            // all.
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_CPUUSAGE, "cpu_when_call_started"));
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_COMMITS, "user_commits"));
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_ROLLBACKS, "user_rollbacks"));
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_LOGONS, "logons_cumulative"));
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_PHYSICALREADS, "physical_reads"));
            m_dbinstthroughputstats.add(new SelectedMetricAdapter(DB_INST_THROUGHPUTSTAT_REDOSIZE, "redo_size"));

            // This table is a new local variable. The earlier statisticMapping was scoped to the
            // first if block, so the name can be declared again here.
            Object[][] statisticMapping= new Object[][]
            {
                { SYSSTATISTICS_DATABASEUSAGE, "DB time" },
                { SYSSTATISTICS_DATABASECPU, "DB cpu" },
                { SYSSTATISTICS_SQLELAPSED, "sql execute elapsed time" },
                { SYSSTATISTICS_SQLCPU, "sql execute cpu time" },
                { SYSSTATISTICS_WORKAREAEXECSOPTIMAL, "workarea executions - optimal" },
                { SYSSTATISTICS_WORKAREAEXECSONEPASS, "workarea executions - onepass" },
                { SYSSTATISTICS_WORKAREAEXECSMULTIPASS, "workarea executions - multipass" }
            };
            // This loop works the same way as the first one. After it runs,
            // getMeasurableByName("DB time") returns SYSSTATISTICS_DATABASEUSAGE, whose own short
            // name is "databaseusage".
            for (int statI= 0; statI <statisticMapping.length; statI++)
            {
                // This is the same row shape as the 8.1.7 table, so these statistics land in the
                // same category and the same name lookup as the earlier ones.
                m_sysstatistics.add(new SegmentedMetricAdapter((StandardMetric)statisticMapping[statI][0], new String[] {"statistic_name"}, new String[] {statisticMapping[statI][1].toString()}, "value"));
                // Keys from this table join the 27 entries already in the map. None of these seven
                // raw names repeats an earlier key, so no earlier entry is replaced.
                m_statisticsByName.put(statisticMapping[statI][1], statisticMapping[statI][0]);
            }
            // System metrics are keyed on the "metric_name" column rather than "statistic_name",
            // but they still read the "value" column. They are not put in the name lookup, so
            // getMeasurableByName cannot find them.
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_RESPONSETIME_PE, new String[] {"metric_name"}, new String[] {"SQL Service Response Time"}, "value"));
            // The per-transaction response time matches the metric_name text "Response Time Per
            // Txn", and the per-execution one on the line above matches "SQL Service Response
            // Time".
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_RESPONSETIME_PT, new String[] {"metric_name"}, new String[] {"Response Time Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_CPUUSAGE_PS, new String[] {"metric_name"}, new String[] {"CPU Usage Per Sec"}, "value"));
            // Per-second and per-transaction partners differ only in the " Per Sec" or " Per Txn"
            // ending of their metric_name text. For example, "CPU Usage Per Sec" goes to
            // SYSMETRICS_CPUUSAGE_PS and "CPU Usage Per Txn" goes to SYSMETRICS_CPUUSAGE_PT.
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_CPUUSAGE_PT, new String[] {"metric_name"}, new String[] {"CPU Usage Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_DBWRCHECKPOINTS_PS, new String[] {"metric_name"}, new String[] {"DBWR Checkpoints Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_DISKSORTS_PS, new String[] {"metric_name"}, new String[] {"Disk Sort Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_DISKSORTS_PT, new String[] {"metric_name"}, new String[] {"Disk Sort Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQDEADLOCKS_PS, new String[] {"metric_name"}, new String[] {"Enqueue Deadlocks Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQDEADLOCKS_PT, new String[] {"metric_name"}, new String[] {"Enqueue Deadlocks Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQREQUESTS_PS, new String[] {"metric_name"}, new String[] {"Enqueue Requests Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQREQUESTS_PT, new String[] {"metric_name"}, new String[] {"Enqueue Requests Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQTIMEOUTS_PS, new String[] {"metric_name"}, new String[] {"Enqueue Timeouts Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQTIMEOUTS_PT, new String[] {"metric_name"}, new String[] {"Enqueue Timeouts Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQWAITS_PS, new String[] {"metric_name"}, new String[] {"Enqueue Waits Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_NQWAITS_PT, new String[] {"metric_name"}, new String[] {"Enqueue Waits Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_FULLINDEXSCANS_PS, new String[] {"metric_name"}, new String[] {"Full Index Scans Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_FULLINDEXSCANS_PT, new String[] {"metric_name"}, new String[] {"Full Index Scans Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_HARDPARSES_PS, new String[] {"metric_name"}, new String[] {"Hard Parse Count Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_HARDPARSES_PT, new String[] {"metric_name"}, new String[] {"Hard Parse Count Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LOGICALREADS_PS, new String[] {"metric_name"}, new String[] {"Logical Reads Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LOGICALREADS_PT, new String[] {"metric_name"}, new String[] {"Logical Reads Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LOGONS_PS, new String[] {"metric_name"}, new String[] {"Logons Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LOGONS_PT, new String[] {"metric_name"}, new String[] {"Logons Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LONGTABLESCANS_PS, new String[] {"metric_name"}, new String[] {"Long Table Scans Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_LONGTABLESCANS_PT, new String[] {"metric_name"}, new String[] {"Long Table Scans Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_OPENCURSORS_PS, new String[] {"metric_name"}, new String[] {"Open Cursors Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_OPENCURSORS_PT, new String[] {"metric_name"}, new String[] {"Open Cursors Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PARSEFAILURES_PS, new String[] {"metric_name"}, new String[] {"Parse Failure Count Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PARSEFAILURES_PT, new String[] {"metric_name"}, new String[] {"Parse Failure Count Per Txn"}, "value"));
            // The direct read and write adapters match metric_name texts that begin with "Physical
            // Reads Direct" and "Physical Writes Direct".
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALREADSDIRECT_PS, new String[] {"metric_name"}, new String[] {"Physical Reads Direct Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALREADSDIRECT_PT, new String[] {"metric_name"}, new String[] {"Physical Reads Direct Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALREADS_PS, new String[] {"metric_name"}, new String[] {"Physical Reads Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALREADS_PT, new String[] {"metric_name"}, new String[] {"Physical Reads Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALWRITESDIRECT_PS, new String[] {"metric_name"}, new String[] {"Physical Writes Direct Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALWRITESDIRECT_PT, new String[] {"metric_name"}, new String[] {"Physical Writes Direct Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALWRITES_PS, new String[] {"metric_name"}, new String[] {"Physical Writes Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PHYSICALWRITES_PT, new String[] {"metric_name"}, new String[] {"Physical Writes Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_RECURSIVECALLS_PS, new String[] {"metric_name"}, new String[] {"Recursive Calls Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_RECURSIVECALLS_PT, new String[] {"metric_name"}, new String[] {"Recursive Calls Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_REDOGENERATED_PS, new String[] {"metric_name"}, new String[] {"Redo Generated Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_REDOGENERATED_PT, new String[] {"metric_name"}, new String[] {"Redo Generated Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_REDOWRITES_PS, new String[] {"metric_name"}, new String[] {"Redo Writes Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_REDOWRITES_PT, new String[] {"metric_name"}, new String[] {"Redo Writes Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PARSES_PS, new String[] {"metric_name"}, new String[] {"Total Parse Count Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_PARSES_PT, new String[] {"metric_name"}, new String[] {"Total Parse Count Per Txn"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_USERCALLS_PS, new String[] {"metric_name"}, new String[] {"User Calls Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_USERCALLS_PT, new String[] {"metric_name"}, new String[] {"User Calls Per Txn"}, "value"));
            // The last three adapters have only per-second forms, matching "User Commits Per Sec",
            // "User Rollbacks Per Sec" and "User Transaction Per Sec".
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_COMMITS_PS, new String[] {"metric_name"}, new String[] {"User Commits Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_ROLLBACKS_PS, new String[] {"metric_name"}, new String[] {"User Rollbacks Per Sec"}, "value"));
            m_sysmetrics.add(new SegmentedMetricAdapter(SYSMETRICS_TRANSACTS_PS, new String[] {"metric_name"}, new String[] {"User Transaction Per Sec"}, "value"));

            // These six adds use the same constants and labels as the adds in the first block.
            // Whether the set ends up with one or two entries for each depends on how
            // SelectedMetricAdapter defines equals and hashCode, since the sets are HashSets.
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_DBTIME, "DB Time"));
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_CPU, "CPU Time"));
            m_timeSelectors.add(new SelectedMetricAdapter(TIMESELECTOR_IO, "User I/O"));
            // These are the database time-selector adds of the second block, again with the labels
            // "DB Time", "CPU Time" and "User I/O".
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_DBTIME, "DB Time"));
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_CPU, "CPU Time"));
            m_dbtimeSelectors.add(new SelectedMetricAdapter(DB_TIMESELECTOR_IO, "User I/O"));
        }
    }

    /**
     * This constructor is unused by the code here. Instances come only from the versioned
     * constructor through the cache.
     */
    private OraInstanceMeasurables()
    {}

    /**
     * This is the cache shared by all instances, keyed by version string and holding
     * OraInstanceMeasurables values.
     */
    private static HashMap s_measurableCategorizations= new HashMap();
}
