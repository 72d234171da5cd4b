/*
 * Builds, per database version string, sets of wait metrics grouped under category names, and
 * hands them out as read-only views. getMeasurableCategorization builds an instance once for each
 * version string and keeps it in a static, class-locked cache. The private constructor picks which
 * metric adapters go into each category by comparing the version with fixed thresholds.
 * getMeasurablesFor then maps a category name to one of those sets. classifyWaits works on its
 * own: it reads the wait classes and their events from a monitored instance's database connection.
 */
package oracle.sysman.emo.perf.metric.impl;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLDataSource;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.StandardMetric;
import oracle.sysman.emo.perf.metric.UnitType;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

/**
 * Categorizes wait-related {@link Measurable}s (system events, wait classes and ASH rollups),
 * one categorization per database version.
 */
public class OraWaitMeasurables
     extends OraMeasurables
{
   /**
    * Each constant pairs a metric name with its unit; the adapters built below wrap these same
    * instances, so the constants are the identity the sets are keyed on.
    */
   public static final Measurable SYSTEM_EVENT_TOTAL_WAITS = new StandardMetric("system_total_waits", UnitType.COUNT);
   public static final Measurable SYSTEM_EVENT_TOTAL_TIMEOUTS = new StandardMetric("system_total_timeouts", UnitType.COUNT);
   public static final Measurable SYSTEM_EVENT_TIME_WAITED = new StandardMetric("system_time_waited", UnitType.TIME);

   public static final Measurable CLASS_EVENT_TOTAL_WAITS = new StandardMetric("class_total_waits", UnitType.COUNT);
   public static final Measurable CLASS_EVENT_TOTAL_TIMEOUTS = new StandardMetric("class_total_timeouts", UnitType.COUNT);
   public static final Measurable CLASS_EVENT_TIME_WAITED = new StandardMetric("class_time_waited", UnitType.TIME);

   public static final Measurable DB_CLASS_EVENT_TOTAL_WAITS = new StandardMetric("dbclass_total_waits", UnitType.COUNT);
   public static final Measurable DB_CLASS_EVENT_TOTAL_TIMEOUTS = new StandardMetric("dbclass_total_timeouts", UnitType.COUNT);
   public static final Measurable DB_CLASS_EVENT_TIME_WAITED = new StandardMetric("dbclass_time_waited", UnitType.TIME);

   public static final Measurable DB_INST_CLASS_EVENT_TOTAL_WAITS = new StandardMetric("dbinstclass_total_waits", UnitType.COUNT);
   public static final Measurable DB_INST_CLASS_EVENT_TOTAL_TIMEOUTS = new StandardMetric("dbinstclass_total_timeouts", UnitType.COUNT);
   public static final Measurable DB_INST_CLASS_EVENT_TIME_WAITED = new StandardMetric("dbinstclass_time_waited", UnitType.TIME);

   /**
    * The ASH metrics are dimensioned by "wait event"; the _OVERVIEW variants further down repeat
    * them by "wait class" instead.
    */
   public static final Measurable ASH_WAIT_SYSTEM_FREQ = new StandardMetric("system_wait_frequency", UnitType.COUNT);
   public static final Measurable ASH_WAIT_SYSTEM_TIME = new StandardMetric("system_wait_time", UnitType.TIME);
   /**
    * ASH_WAIT_SYSTEM_FREQ is a plain COUNT, but the other frequency constants are in PCT_SAMPLE.
    * Each time constant uses TIME, so the unit shows which kind of value an adapter reports.
    */
   public static final Measurable ASH_WAIT_SESSION_FREQ = new StandardMetric("session_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_SQL_FREQ = new StandardMetric("sql_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_CLIENT_FREQ = new StandardMetric("client_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_SERVICE_FREQ = new StandardMetric("service_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_MODULE_FREQ = new StandardMetric("module_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_ACTION_FREQ = new StandardMetric("action_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_RESOURCE_FREQ = new StandardMetric("resource_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_FILE_FREQ = new StandardMetric("file_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_FILE_TIME = new StandardMetric("file_wait_time", UnitType.TIME);
   public static final Measurable ASH_WAIT_OBJECT_FREQ = new StandardMetric("object_wait_frequency", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_PLSQL_FREQ = new StandardMetric("plsql_wait_frequency", UnitType.PCT_SAMPLE);

   /**
    * The overview set has no counterpart for the system-wide or resource metrics. Each overview
    * key below starts with "wait class" where the detailed key has "wait event", except for the
    * file metrics.
    */
   public static final Measurable ASH_WAIT_SESSION_FREQ_OVERVIEW = new StandardMetric("session_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_SQL_FREQ_OVERVIEW = new StandardMetric("sql_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_CLIENT_FREQ_OVERVIEW = new StandardMetric("client_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_SERVICE_FREQ_OVERVIEW = new StandardMetric("service_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_MODULE_FREQ_OVERVIEW = new StandardMetric("module_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_ACTION_FREQ_OVERVIEW = new StandardMetric("action_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_FILE_FREQ_OVERVIEW = new StandardMetric("file_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_FILE_TIME_OVERVIEW = new StandardMetric("file_wait_time_overview", UnitType.TIME);
   public static final Measurable ASH_WAIT_OBJECT_FREQ_OVERVIEW = new StandardMetric("object_wait_frequency_overview", UnitType.PCT_SAMPLE);
   public static final Measurable ASH_WAIT_PLSQL_FREQ_OVERVIEW = new StandardMetric("plsql_wait_frequency_overview", UnitType.PCT_SAMPLE);


   // Wait classes
   public static final String CLASS_ADMINISTRATIVE = "Administrative";
   public static final String CLASS_APPLICATION = "Application";
   public static final String CLASS_CLUSTER = "Cluster";
   public static final String CLASS_COMMIT = "Commit";
   public static final String CLASS_CONCURRENCY = "Concurrency";
   public static final String CLASS_CONFIGURATION = "Configuration";
   public static final String CLASS_IDLE = "Idle";
   public static final String CLASS_NETWORK = "Network";
   public static final String CLASS_OTHER = "Other";
   public static final String CLASS_SCHEDULER = "Scheduler";
   public static final String CLASS_SYSTEM_IO = "System I/O";
   public static final String CLASS_USER_IO = "User I/O";

   /**
    * Builds a map from each non-discarded wait class name to the set of its event names. A class
    * with no events (a null array) still gets an entry, mapped to an empty set.
    */
   public static Map classifyWaits(MonitoredInstance instance)
         throws Exception
   {
      // Keys are wait class names and values are HashSets of event name strings. The caller gets
      // the map itself, which can still be changed.
      HashMap classification = new HashMap();
      // The data source for the current time is cast to a SnapshotSQLDataSource to reach its
      // connection; any other kind of data source fails here with a ClassCastException.
      EMConnection cxn = (EMConnection)((SnapshotSQLDataSource)instance.supplyDataSource(new Timestamp(System.currentTimeMillis()))).getConnection();
      // getWaitEvents is then called once per class in this loop, always with the same connection
      // taken from the data source above.
      String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(cxn);
      for (int waitClassI = 0; waitClassI < waitClasses.length; waitClassI++)
      {
         String waitClass = waitClasses[waitClassI];
         String[] events = WaitsList.getWaitEvents(waitClass, cxn);
         HashSet eventsOfClass = new HashSet();
         // The null check lets a class with no events still be added below, mapped to an empty
         // set.
         for (int eventJ = 0; (events != null) && (eventJ < events.length); eventJ++)
         {
            // Duplicate event names within one class collapse into a single set member.
            eventsOfClass.add(events[eventJ]);
         }
         // If a class name appears twice in waitClasses, the later put replaces the earlier entry.
         classification.put(waitClass, eventsOfClass);
      }
      return classification;
   }

   /**
    * Fills the per-category sets for one version string. Categories the version does not reach
    * stay empty rather than null, so getMeasurablesFor never wraps a null.
    */
   private OraWaitMeasurables(String version)
   {
      super(version);

      m_classEvent = new HashSet();
      m_dbclassEvent = new HashSet();
      m_dbinstclassEvent = new HashSet();
      m_activeSessionHistory = new HashSet();
      m_activeSessionHistoryOverview = new HashSet();

      if (VersionUtil.compareVersion(version, "10.1.0.0") >= 0)
      {
         // "class_event"
         m_classEvent.add(new SelectedMetricAdapter(CLASS_EVENT_TOTAL_WAITS, "total_waits"));
         // The second argument becomes getReturnName. The same three return names repeat across
         // the class, dbclass and dbinstclass sets, so only the wrapped metric tells their
         // adapters apart.
         m_classEvent.add(new SelectedMetricAdapter(CLASS_EVENT_TOTAL_TIMEOUTS, "total_timeouts"));
         m_classEvent.add(new SelectedMetricAdapter(CLASS_EVENT_TIME_WAITED, "time_waited"));

         // "dbclass_event"
         m_dbclassEvent.add(new SelectedMetricAdapter(DB_CLASS_EVENT_TOTAL_WAITS, "total_waits"));
         m_dbclassEvent.add(new SelectedMetricAdapter(DB_CLASS_EVENT_TOTAL_TIMEOUTS, "total_timeouts"));
         m_dbclassEvent.add(new SelectedMetricAdapter(DB_CLASS_EVENT_TIME_WAITED, "time_waited"));

         // "dbinstclass_event"
         m_dbinstclassEvent.add(new SelectedMetricAdapter(DB_INST_CLASS_EVENT_TOTAL_WAITS, "total_waits"));
         m_dbinstclassEvent.add(new SelectedMetricAdapter(DB_INST_CLASS_EVENT_TOTAL_TIMEOUTS, "total_timeouts"));
         m_dbinstclassEvent.add(new SelectedMetricAdapter(DB_INST_CLASS_EVENT_TIME_WAITED, "time_waited"));

         // "active_session_history(rollup)"
         m_activeSessionHistory.add(new SelectedMetricAdapter(ASH_WAIT_SYSTEM_FREQ, "samples"));
         // The two system-wide ASH metrics use SelectedMetricAdapter and carry no key dimensions.
         // The return name "samples" goes with frequency metrics and "wait_time" with time
         // metrics, a pairing the dimensioned adapters below also follow.
         m_activeSessionHistory.add(new SelectedMetricAdapter(ASH_WAIT_SYSTEM_TIME, "wait_time"));

         // The string array lists the key components in order, and the last argument names the
         // value read, as with the selected adapters.
         m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_SQL_FREQ, new String[] { "wait event", "sql_id" }, "samples"));
         m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_CLIENT_FREQ, new String[] { "wait event", "client" }, "samples"));
         // The action key repeats the service and module components before "action", so it extends
         // the module key rather than replacing it.
         m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_ACTION_FREQ, new String[] { "wait event", "service", "module", "action" }, "samples"));
         // The resource metric is keyed by the raw p1, p2 and p3 wait parameters, in that order.
         m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_RESOURCE_FREQ, new String[] { "wait event", "p1", "p2", "p3" }, "samples"));

         // From version 12 on, every session, file, object, service and module key gains a
         // trailing "con_dbid" component, so keys taken from older and newer databases do not line
         // up.
         if (VersionUtil.compareVersion(version, "12") >= 0)
         {
            // For a version comparing at or above 12, the session key gets a fourth component.
            // Code that splits or builds these keys by position must allow for that extra element.
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_SESSION_FREQ, new String[] { "wait event", "session id", "session serial#", "con_dbid" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_SESSION_FREQ_OVERVIEW, new String[] { "wait class", "session id", "session serial#", "con_dbid" }, "samples"));

            // The overview file, object and file-time metrics share key shapes with their detailed
            // counterparts except for the leading component. File-time differs from file-frequency
            // only in reading "wait_time" instead of "samples".
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_FREQ_OVERVIEW, new String[] { "wait class", "current_file#", "con_dbid" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_OBJECT_FREQ_OVERVIEW, new String[] { "wait class", "current_obj#", "con_dbid" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_TIME_OVERVIEW, new String[] { "wait class", "current_file#", "con_dbid" }, "wait_time"));

            // Unlike the other rollups, the file metrics have no "wait event" component; the key
            // starts at "current_file#".
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_FREQ, new String[] { "current_file#", "con_dbid" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_TIME, new String[] { "current_file#", "con_dbid" }, "wait_time"));
            // The object key keeps "wait event" in front of "current_obj#", unlike the file keys
            // just above.
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_OBJECT_FREQ, new String[] { "wait event", "current_obj#", "con_dbid" }, "samples"));

            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_SERVICE_FREQ_OVERVIEW, new String[] { "wait class", "service", "con_dbid" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_SERVICE_FREQ, new String[] { "wait event", "service", "con_dbid" }, "samples"));
            // The module key builds on the service key by adding "module" before con_dbid.
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_MODULE_FREQ, new String[] { "wait event", "service", "module", "con_dbid" }, "samples"));
         }
         else
         {
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_SESSION_FREQ, new String[] { "wait event", "session id", "session serial#" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_SESSION_FREQ_OVERVIEW, new String[] { "wait class", "session id", "session serial#" }, "samples"));

            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_FREQ_OVERVIEW, new String[] { "wait class", "current_file#" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_OBJECT_FREQ_OVERVIEW, new String[] { "wait class", "current_obj#" }, "samples"));
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_TIME_OVERVIEW, new String[] { "wait class", "current_file#" }, "wait_time"));

            // Without con_dbid, each file key has a single component: the file number.
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_FREQ, new String[] { "current_file#" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_FILE_TIME, new String[] { "current_file#" }, "wait_time"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_OBJECT_FREQ, new String[] { "wait event", "current_obj#" }, "samples"));

            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_SERVICE_FREQ_OVERVIEW, new String[] { "wait class", "service" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_SERVICE_FREQ, new String[] { "wait event", "service" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_MODULE_FREQ, new String[] { "wait event", "service", "module" }, "samples"));
         }

         m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_SQL_FREQ_OVERVIEW, new String[] { "wait class", "sql_id" }, "samples"));
         m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_CLIENT_FREQ_OVERVIEW, new String[] { "wait class", "client" }, "samples"));
         m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_MODULE_FREQ_OVERVIEW, new String[] { "wait class", "service", "module" }, "samples"));
         m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_ACTION_FREQ_OVERVIEW, new String[] { "wait class", "service", "module", "action" }, "samples"));
      }

      if (VersionUtil.compareVersion(version, "10.2.0.2") >= 0)
      {
         // This repeats the version-12 split used above, so PL/SQL keys gain the same trailing
         // con_dbid component as the session, file, object, service and module keys.
         if (VersionUtil.compareVersion(version, "12") >= 0)
         {
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_PLSQL_FREQ_OVERVIEW, new String[] { "wait class", "objectId", "subprogramId", "con_dbid" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_PLSQL_FREQ, new String[] { "wait event", "objectId", "subprogramId", "con_dbid" }, "samples"));
         }
         else
         {
            m_activeSessionHistoryOverview.add(new DimensionedMetricAdapter(ASH_WAIT_PLSQL_FREQ_OVERVIEW, new String[] { "wait class", "objectId", "subprogramId" }, "samples"));
            m_activeSessionHistory.add(new DimensionedMetricAdapter(ASH_WAIT_PLSQL_FREQ, new String[] { "wait event", "objectId", "subprogramId" }, "samples"));
         }
      }


      // "system_event"
      m_systemEvent = new HashSet();
      if (VersionUtil.compareVersion(version, "8.1.7") >= 0)
      {
         m_systemEvent.add(new SelectedMetricAdapter(SYSTEM_EVENT_TOTAL_WAITS, "total_waits"));
         m_systemEvent.add(new SelectedMetricAdapter(SYSTEM_EVENT_TOTAL_TIMEOUTS, "total_timeouts"));
         m_systemEvent.add(new SelectedMetricAdapter(SYSTEM_EVENT_TIME_WAITED, "time_waited"));
      }
   }

   /**
    * Leaves every set null; an instance built this way would fail in getMeasurablesFor.
    */
   private OraWaitMeasurables()
   {
      // No-op
   }

   // NOTE: NOT CALLED
   private static Set _buildWaitClass(String[] events)
   {
      HashSet eventSet = new HashSet();
      // A null array gives an empty set rather than a null return.
      if (events != null)
      {
         for (int eventI = 0; eventI < events.length; eventI++)
         {
            eventSet.add(events[eventI]);
         }
      }
      return eventSet;
   }

   /**
    * Returns a read-only view of the matching category's set. An unknown or null category gives an
    * empty set. The view is backed by the shared cached set and is not a copy.
    */
   public Set getMeasurablesFor(String category)
   {
      // This empty set is what an unmatched category returns. Every matched branch below replaces
      // it with a reference to a cached field, not a copy.
      HashSet measurables = new HashSet();

      // Each test calls equals on the string literal, so a null category matches no branch. The
      // match is exact and case-sensitive, so "System_Event" also falls through to the empty set.
      if ("system_event".equals(category))
      {
         measurables = m_systemEvent;
      }
      else if ("class_event".equals(category))
      {
         measurables = m_classEvent;
      }
      else if ("dbclass_event".equals(category))
      {
         measurables = m_dbclassEvent;
      }
      else if ("dbinstclass_event".equals(category))
      {
         measurables = m_dbinstclassEvent;
      }
      else if ("active_session_history(rollup)".equals(category))
      {
         // The category names include the "(rollup)" suffix and must be passed exactly as written
         // here.
         measurables = m_activeSessionHistory;
      }
      else if ("active_session_history_overview(rollup)".equals(category))
      {
         measurables = m_activeSessionHistoryOverview;
      }

      // Under the standard Collections contract, any attempt to add to or remove from the returned
      // view throws UnsupportedOperationException. That keeps callers from altering the set shared
      // by every user of this version.
      return Collections.unmodifiableSet(measurables);
   }

   /**
    * One cached instance per exact version string; two different strings that compare as equal
    * versions still get separate entries.
    */
   private static HashMap/*<version, OraWaitMeasurables>*/ s_measurableCategorizations = new HashMap();

   /**
    * Builds an instance on first use and caches it. The check-then-put is synchronized on the
    * class, so concurrent callers share one instance per version.
    */
   public static synchronized OraWaitMeasurables getMeasurableCategorization(String version)
   {
      // No code here removes cache entries, so each distinct version string keeps its instance for
      // as long as the class is loaded.
      OraWaitMeasurables mc = (OraWaitMeasurables)s_measurableCategorizations.get(version);
      if (mc == null)
      {
         // Construction runs while holding the class lock. A first request for one version
         // therefore also blocks callers asking for other, already cached versions until it
         // finishes.
         mc = new OraWaitMeasurables(version);
         s_measurableCategorizations.put(version, mc);
      }
      return mc;
   }

   /**
    * m_systemEvent is the only set created outside the constructor's opening block, and it is
    * assigned before any version check. Like the others, it is never null on an instance built
    * from a version.
    */
   private HashSet m_systemEvent;
   private HashSet m_classEvent;
   private HashSet m_dbclassEvent;
   private HashSet m_dbinstclassEvent;
   /**
    * This set holds both selected and dimensioned adapters. It is the one returned for
    * "active_session_history(rollup)".
    */
   private HashSet m_activeSessionHistory;
   private HashSet m_activeSessionHistoryOverview;
}
