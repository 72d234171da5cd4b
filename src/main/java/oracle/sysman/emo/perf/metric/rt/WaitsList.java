/*
 * Classifies database wait events and translates between event numbers and names, choosing the
 * source by the connection's version. Connections at version 10 or later are answered by a
 * ValueResolver fetched on each call. Older ones use static class arrays for three version bands,
 * plus caches built lazily from those arrays or from an event-name query. Every cache is a static
 * field shared by all callers and filled under the class lock through synchronized getters. RAC
 * detection, from the connection or from servlet configuration, decides whether Cluster is among
 * the non-discarded classes, and so which events the older bands' non-discarded lists contain.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.util.DbConst;
import oracle.sysman.emo.util.ValueResolver;

    /**
     * Holds only static members, so the caches at the end of the class are shared by every caller.
     * A cache filled through one connection, such as the event-number maps, then serves all later
     * connections in the same version band without querying them.
     */
    public class WaitsList
    {

      /**
       * These class names equal, character for character, the string literals that the class-map
       * builders use as keys and the reverse builders store as values. Passing ADMINISTRATIVE to
       * getWaitEvents therefore finds the same entry as the literal would.
       */
      public static final String ADMINISTRATIVE = "Administrative";
      public static final String APPLICATION = "Application";
      public static final String CLUSTER = "Cluster";
      public static final String COMMIT = "Commit";
      public static final String CONCURRENCY = "Concurrency";
      public static final String CONFIGURATION = "Configuration";
      public static final String IDLE = "Idle";
      public static final String NETWORK = "Network";
      public static final String OTHER = "Other";
      public static final String QUEUEING = "Queueing";
      public static final String SCHEDULER = "Scheduler";
      public static final String SYSTEM_IO = "System I/O";
      public static final String USER_IO = "User I/O";
      /**
       * getWaitClass returns this instead of null, both for an event missing from the band's table
       * and when the resolver fails, so its callers never get null from that method.
       */
      public static final String UNKNOWN = "Unknown";
      /**
       * Negative sentinel for CPU time. getEventNameFromNum and getEventNumFromName convert it to
       * and from CPU_EVENT_NAME before any version check. It therefore never reaches the event
       * tables and still resolves when those tables could not be loaded.
       */
      public static final int CPU_EVENT = -1;
      public static final String CPU_EVENT_NAME = "CPU";
      /**
       * getEventNumFromName returns this both for a name absent from the table and for a resolver
       * failure, so the value alone does not tell a caller which of the two happened.
       */
      public static final int INVALID_EVENT = -10;
      public static final String INVALID_EVENT_NAME = "invalid event";
      /**
       * The three sentinels are -1, -10 and -11, all distinct, so code receiving one of them can
       * tell which it got.
       */
      public static final int ALL_EVENT = -11;
      public static final String ALL_EVENT_NAME = "all event";

      /**
       * Cluster is placed last here, unlike the alphabetical constant list above.
       */
      private static final String[] WAIT_CLASSES =
      {
        ADMINISTRATIVE,
        APPLICATION,
        COMMIT,
        CONCURRENCY,
        CONFIGURATION,
        IDLE,
        NETWORK,
        OTHER,
        QUEUEING,
        SCHEDULER,
        SYSTEM_IO,
        USER_IO,
        CLUSTER
      };

      /**
       * Hands out the shared array itself, so a change made by a caller is seen by everyone.
       */
      public static String[] getAllWaitClasses(){
        // WAIT_CLASSES has thirteen entries, one for every class constant above except UNKNOWN.
        // Unlike RAC_NON_DISCARDED_WAIT_CLASSES, it includes Idle.
        return WAIT_CLASSES;
      }

      /**
       * The contents come from DbConst. The pre-10 non-discarded event lists walk this array class
       * by class for non-RAC callers, so its order becomes the order of events in those lists.
       */
      private static final String[] NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER = DbConst.NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER;
      /**
       * Twelve names: every entry of WAIT_CLASSES except Idle, in a different order. Both
       * getNonDiscardedWaitClasses overloads return the DbConst arrays, not this one, so editing
       * it changes neither their result nor the cached event lists.
       */
      public static final String[] RAC_NON_DISCARDED_WAIT_CLASSES = 
      {
        "Scheduler", 
        "User I/O", 
        "System I/O", 
        "Concurrency", 
        "Application", 
        "Commit", 
        "Configuration", 
        "Administrative", 
        "Network", 
        "Queueing", 
        "Cluster", 
        "Other"
      };
      /**
       * Also taken from DbConst. It is returned in place of the no-Cluster list whenever the RAC
       * check for the caller passes.
       */
      private static final String[] NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER = DbConst.NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER;

      /**
       * A null connection counts as non-RAC and gets the list without Cluster.
       */
      public static String[] getNonDiscardedWaitClasses(EMConnection conn){
        // The null test short-circuits before isRac is called. Either branch returns the shared
        // DbConst array itself, so a caller that writes into it changes the list for every later
        // call.
        if(conn != null && isRac(conn)) {
          return NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER; 
        }
        else {
          return NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER;
        }
      }

      /**
       * In embedded console mode, RAC comes from the configuration property, defaulting to false.
       * Otherwise it depends on whether the page was launched from a RAC instance.
       */
      public static String[] getNonDiscardedWaitClasses(ServletContext context, HttpServletRequest request){
        // Each branch below assigns retStr, so the method does not return null unless one of the
        // calls throws.
        String[] retStr = null;
        // Embedded console mode is a process-wide switch read from EMServletUtil, not from this
        // request, so every request in the same process takes the same branch.
        if(EMServletUtil.isEmbeddedDBConsoleMode())
        {
          boolean isRac = false;
          // In embedded mode the answer comes from a configuration property read through the
          // ConfigManager tied to this servlet context, and the request is not consulted.
          ConfigManager mgr = ConfigManager.getInstance(context);
          // The current value of isRac, false, is passed as the default when the property is
          // absent.
          isRac = mgr.getBooleanProperty ("oracle.sysman.eml.mntr.emdRepRAC", new Boolean(isRac));
          // A property set to true gives the Cluster list. False or absent gives the list without
          // Cluster.
          if(isRac) {
             retStr =  NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER; 
          }
          else {
             retStr =  NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER; 
          }
        }
        else
        {
          // Outside embedded mode, RacTargetUtil decides from the context and the request
          // together, so the answer can differ from one request to the next, unlike the embedded
          // branch.
          if(RacTargetUtil.isLaunchedFromRacInstance(context, request))
            retStr =  NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER; 
          else
            retStr =  NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER; 
        }
        return retStr;
      }

      /**
       * A null connection is treated as non-RAC.
       */
      public static boolean isRac(EMConnection conn){
          // Nothing is cached here, and each call asks the connection again. Each pre-10
          // non-discarded builder calls this up to three times per rebuild: once in its cache
          // test, once through getNonDiscardedWaitClasses, and once to record the flag.
          boolean isRac = false;
          if(conn == null)
          {
            return isRac;
          }
          isRac =  conn.isOptionSupported((short) 2);
        return isRac;
      }

      /**
       * Returns false when either argument is null. Otherwise it uses the same two sources as
       * getNonDiscardedWaitClasses.
       */
      public static boolean isRac(ServletContext context, HttpServletRequest request){
          // The null check is what separates this from the matching getNonDiscardedWaitClasses
          // overload, which passes its arguments straight to ConfigManager and RacTargetUtil.
          boolean isRac = false;
          if(context == null || request == null)
            isRac = false;
          else
          {
            if(EMServletUtil.isEmbeddedDBConsoleMode())
            {
              ConfigManager mgr = ConfigManager.getInstance(context);
              // isRac is still false at this point, so false is the default when the property is
              // absent, the same default the getNonDiscardedWaitClasses overload uses.
              isRac = mgr.getBooleanProperty ("oracle.sysman.eml.mntr.emdRepRAC", new Boolean(isRac));
            }
            else
              isRac = RacTargetUtil.isLaunchedFromRacInstance(context, request);
          }
        return isRac;
      }

      /**
       * Resolves an event's class. Version 10 and later use ValueResolver, and older versions use
       * the static tables picked by version band. The checks go from highest to lowest, so each
       * band takes the first test it passes. A null or unmatched result becomes UNKNOWN, so the
       * return value is never null.
       */
      public static String getWaitClass(String waitEvent, EMConnection conn)
      {
        // waitClass stays null if the resolver throws, and the final null check turns that into
        // UNKNOWN rather than an error for the caller.
        String waitClass = null;
        // conn is dereferenced here without a null check, so unlike isRac this method needs a
        // non-null connection. A connection at exactly "9.2" fails this test and passes the next
        // one.
        if(conn.isVersionEqualOrHigher("10"))
        {
          ValueResolver resolver = null;
          try
          {
            // A resolver is fetched on every call. Any exception from fetching it or from the
            // lookup is logged and not rethrown.
            resolver = ValueResolver.getValueResolver(conn);
            waitClass = resolver.getWaitClass(waitEvent);
          }
          catch(Exception e)
          {
            s_log.error(e, e);
          }
        }
        else if(conn.isVersionEqualOrHigher("9.2"))
        {
          // Lookups are exact, case-sensitive string matches against the reverse map. For a 9.2
          // connection, "latch free" gives "Concurrency", while "Latch Free" matches nothing and
          // ends as UNKNOWN.
          waitClass = (String)_getWaitEventMap92().get(waitEvent);
        }
        else if(conn.isVersionEqualOrHigher("9"))
        {
          // Band tables differ in content. "buffer busy due to global cache" is Cluster in this
          // band and the oldest one, but the 9.2 arrays have no such name, so a 9.2 connection
          // gets UNKNOWN for it.
          waitClass = (String)_getWaitEventMap901().get(waitEvent);
        }
        else
        {
          // Connections below 9 use the oldest tables, where some names differ in case from later
          // bands. For example, "null event" gives UNKNOWN here because the table lists "Null
          // event".
          waitClass = (String)_getWaitEventMap817().get(waitEvent);
        }
        // A null waitEvent also ends here on the table branches, because HashMap.get(null) finds
        // nothing when no null key was ever put.
        if(waitClass == null)
        {
          waitClass = UNKNOWN;
        }
        return waitClass;
      }

      /**
       * Same table lookup for callers that have only a version string. There is no resolver
       * branch, so any version at or above 9.2 uses the 9.2 tables. An unmatched event gives
       * UNKNOWN.
       */
      public static String getWaitClass(String waitEvent, String version)
      {
          // compareVersion is tested against zero, so an equal version counts as at or above. This
          // overload and the connection overload can disagree from version 10 on: the other asks
          // the resolver, while this one reads the 9.2 table, so the same event may classify
          // differently.
          String waitClass = null;
          if (VersionUtil.compareVersion(version, "9.2") >= 0)
            waitClass = (String)_getWaitEventMap92().get(waitEvent);
          else
          if (VersionUtil.compareVersion(version, "9") >= 0)
            waitClass = (String)_getWaitEventMap901().get(waitEvent);
          else
            waitClass = (String)_getWaitEventMap817().get(waitEvent);
          if(waitClass == null)
          {
            waitClass = UNKNOWN;
          }
        return waitClass;
      }

      /**
       * Returns the events in a class, or null when the class has no entry for the version band.
       * The returned arrays are the shared static arrays.
       */
      public static String[] getWaitEvents(String waitClass, EMConnection conn)
      {
        // conn must be non-null. A class name missing from the band's map returns null, and so
        // does a resolver failure, so null covers both an unknown class and an error.
        if(conn.isVersionEqualOrHigher("10"))
        {
          ValueResolver resolver = null;
          try
          {
            resolver = ValueResolver.getValueResolver(conn);
            return resolver.getWaitEvents(waitClass);
          }
          catch(Exception e)
          {
            // Failure returns null here, matching the not-found result of the table branches.
            // getNonDiscardedWaitEvents returns an empty array on the same kind of failure.
            s_log.error(e, e);
            return null;
          }
        }
        else if(conn.isVersionEqualOrHigher("9.2"))
        {
          // For a 9.2 connection, getWaitEvents("Commit", conn) returns the one-element
          // CLASS_COMMIT_92 array holding "log file sync". The array is the static field itself,
          // so writing into it alters every later lookup, and also the reverse map if that has not
          // been built yet.
          return (String[])_getWaitClassMap92().get(waitClass);
        }
        else
        if(conn.isVersionEqualOrHigher("9"))
        {
          // Any class present in a band map maps to a non-empty array, since every CLASS_ array
          // below has at least one entry. Null here therefore always means the class has no entry.
          return (String[])_getWaitClassMap901().get(waitClass);
        }
        // Connections below 9 fall through to the oldest band's map without a further test.
        return (String[])_getWaitClassMap817().get(waitClass);
      }

      /**
       * Version 10 and later ask ValueResolver. Older versions build the list from the static
       * class arrays and cache it per version band.
       */
      public static String[] getNonDiscardedWaitEvents(EMConnection conn)
      {
        // Unlike getWaitEvents, a resolver failure here yields an empty array, so on this path
        // callers can loop over the result without a null check.
        if(conn.isVersionEqualOrHigher("10"))
        {
          ValueResolver resolver = null;
          try
          {
            resolver = ValueResolver.getValueResolver(conn);
            return resolver.getNonDiscardedWaitEvents();
          }
          catch(Exception e)
          {
            s_log.error(e, e);
            return new String[0];
          }
        }
        else
        if(conn.isVersionEqualOrHigher("9.2"))
        {
          // Each band has its own cached list and RAC flag, so a 9.2 connection and a 9 connection
          // never overwrite each other's list.
          return _getNonDiscardedWaitEvents92(conn);
        }
        else
        if(conn.isVersionEqualOrHigher("9"))
        {
          return _getNonDiscardedWaitEvents901(conn);
        }
        return _getNonDiscardedWaitEvents817(conn);
      }

      /**
       * CPU is reported under the sentinel CPU_EVENT, which the event-number table does not
       * contain, so it is answered before any lookup. The older bands read the cached event-number
       * table, which is loaded on first use from this connection.
       */
      public static String getEventNameFromNum(int eventNum, EMConnection conn)
      {
        // The sentinel test comes before conn is used, so CPU_EVENT resolves to "CPU" even with a
        // null connection.
        if(eventNum == CPU_EVENT)
        {
          return CPU_EVENT_NAME;
        }
        // A resolver failure returns null, as does a number absent from the tables below, so null
        // means only that no name was found.
        if(conn.isVersionEqualOrHigher("10"))
        {
          ValueResolver resolver = null;
          try
          {
            resolver = ValueResolver.getValueResolver(conn);
            return resolver.getEventNameFromNum(eventNum);
          }
          catch(Exception e)
          {
            s_log.error(e, e);
            return null;
          }
        }
        else
        if(conn.isVersionEqualOrHigher("9.2"))
        {
          // Keys are Integer objects and HashMap matches them with equals, so a fresh Integer with
          // the same value finds the entry put by the loader. The first lookup in a band runs the
          // event-name query on this connection.
          return (String)_getEventNumToNameMap92(conn).get(new Integer(eventNum));
        }
        else
        if(conn.isVersionEqualOrHigher("9"))
          return (String)_getEventNumToNameMap901(conn).get(new Integer(eventNum));
        return (String)_getEventNumToNameMap817(conn).get(new Integer(eventNum));
      }

      /**
       * CPU_EVENT_NAME maps back to the sentinel before any lookup, mirroring getEventNameFromNum.
       */
      public static int getEventNumFromName(String eventName, EMConnection conn)
      {
        // Calling equals on the constant lets a null eventName fall through instead of throwing.
        // The match is case-sensitive, so "cpu" is not treated as the sentinel.
        if(CPU_EVENT_NAME.equals(eventName))
        {
          return CPU_EVENT;
        }
        if(conn.isVersionEqualOrHigher("10"))
        {
          ValueResolver resolver = null;
          try
          {
            resolver = ValueResolver.getValueResolver(conn);
            return resolver.getEventNumFromName(eventName);
          }
          catch(Exception e)
          {
            s_log.error(e, e);
            // Failure gives INVALID_EVENT, which is -10, the same value a missing name gets below.
            return INVALID_EVENT;
          }
        }
        else
        if(conn.isVersionEqualOrHigher("9.2"))
          return _toEventNum(_getEventNameToNumMap92(conn).get(eventName));
        else
        if(conn.isVersionEqualOrHigher("9"))
          return _toEventNum(_getEventNameToNumMap901(conn).get(eventName));
        // _toEventNum turns a missing entry into INVALID_EVENT.
        return _toEventNum(_getEventNameToNumMap817(conn).get(eventName));
      }

      private static int _toEventNum(Object eventNum)
      {
        // The cast holds because the loaders put only Integer values into the name-to-number maps.
        // A stored Integer 7 returns 7, and a missing name, seen as null, returns -10.
        return eventNum == null ? INVALID_EVENT : ((Integer)eventNum).intValue();
      }

      /**
       * Each getter below is synchronized on the class. This is what serializes the lazy loads and
       * setup helpers, which take no lock of their own.
       */
      private static synchronized HashMap _getEventNumToNameMap92(EMConnection conn)
      {
        // _setUpWaitMap92 runs on every call but queries only while the map is null or empty, so
        // after a load it costs one check under the lock. If the query returns no rows, the map
        // stays empty and each later call queries again.
        _setUpWaitMap92(conn);
        return s_waitEventNumToNameMap92;
      }

      private static synchronized HashMap _getEventNameToNumMap92(EMConnection conn)
      {
        // Calls the same loader as the number-to-name getter, so one query fills both maps,
        // whichever getter runs first.
        _setUpWaitMap92(conn);
        return s_waitEventNameToNumMap92;
      }

      private static synchronized HashMap _getWaitClassMap92()
      {
        // The class map is built only from static arrays, so a single null check is enough, and
        // there is no retry path as there is for the query-backed maps.
        if(s_waitClassMap92 == null)
          _setUpWaitClasses92();
        return s_waitClassMap92;
      }

      private static synchronized HashMap _getEventNumToNameMap901(EMConnection conn)
      {
        // The 9 band keeps its own pair of maps, although its query text is the same as for 9.2.
        // Each band is therefore loaded separately, from the first connection of that band.
        _setUpWaitMap901(conn);
        return s_waitEventNumToNameMap901;
      }

      private static synchronized HashMap _getEventNameToNumMap901(EMConnection conn)
      {
        _setUpWaitMap901(conn);
        return s_waitEventNameToNumMap901;
      }

      private static synchronized HashMap _getEventNumToNameMap817(EMConnection conn)
      {
        // Below 9 the same pattern applies, using the oldest band's pair of maps.
        _setUpWaitMap817(conn);
        return s_waitEventNumToNameMap817;
      }

      private static synchronized HashMap _getEventNameToNumMap817(EMConnection conn)
      {
        _setUpWaitMap817(conn);
        return s_waitEventNameToNumMap817;
      }

      private static synchronized HashMap _getWaitClassMap901()
      {
        // Built on the first request and kept for the life of the class.
        if(s_waitClassMap901 == null)
          _setUpWaitClasses901();
        return s_waitClassMap901;
      }

      private static synchronized HashMap _getWaitClassMap817()
      {
        if(s_waitClassMap817 == null)
          _setUpWaitClasses817();
        return s_waitClassMap817;
      }

      private static synchronized HashMap _getWaitEventMap92()
      {
        // The reverse event-to-class map is built once. Its source arrays are static, and nothing
        // in this class resets it.
        if(s_waitEventMap92 == null)
          _setUpWaitEvents92();
        return s_waitEventMap92;
      }

      private static synchronized HashMap _getWaitEventMap901()
      {
        if(s_waitEventMap901 == null)
          _setUpWaitEvents901();
        return s_waitEventMap901;
      }

      private static synchronized HashMap _getWaitEventMap817()
      {
        if(s_waitEventMap817 == null)
          _setUpWaitEvents817();
        return s_waitEventMap817;
      }

      /**
       * Cached and reused while the caller's RAC state matches the one it was built for, and rebuilt
       * otherwise. That RAC state decides whether Cluster events are included. Events from classes with no event array
       * are skipped, and an event found in two classes is listed twice.
       */
      private static synchronized String[] _getNonDiscardedWaitEvents92(EMConnection conn)
      {
        // The cache is rebuilt when it is empty or when this caller's RAC state differs from the
        // recorded one. Callers that alternate between RAC and non-RAC connections in the same
        // band therefore rebuild the list on each switch. The flag's initial false is never read
        // on the first call, because the null test already forces a build.
        if(s_nonDiscardedWaitEvents92 == null || s_nonDiscardedWaitEvents92Rac != isRac(conn))
        {
          ArrayList waitEvents = new ArrayList();
          String waitEventsInClass[] = null;
          // The order of this class list sets the order of events in the result.
          String nonDiscardedClasses[] = getNonDiscardedWaitClasses(conn);
          for(int i = 0; i < nonDiscardedClasses.length; i++)
          {
            // This calls back into getWaitEvents, which reads this band's class map through a
            // synchronized getter. The class lock is already held and Java monitors are reentrant,
            // so the call does not block.
            waitEventsInClass = getWaitEvents(nonDiscardedClasses[i], conn);
            // A class missing from the band map gives null and adds nothing.
            if(waitEventsInClass != null)
            {
              for(int j = 0; j < waitEventsInClass.length; j++)
                waitEvents.add(waitEventsInClass[j]);

            }
          }

          // toArray fills the presized array in place. A new array replaces the old cache, so an
          // array returned to an earlier caller keeps its contents after a rebuild.
          s_nonDiscardedWaitEvents92 = new String[waitEvents.size()];
          waitEvents.toArray(s_nonDiscardedWaitEvents92);
          // The flag is recorded only after the array is complete, by asking the connection again.
          s_nonDiscardedWaitEvents92Rac = isRac(conn);
        }
        return s_nonDiscardedWaitEvents92;
      }

      /**
       * Cached and rebuilt when the caller's RAC state differs from the one it was built for, as
       * for 9.2.
       */
      private static synchronized String[] _getNonDiscardedWaitEvents901(EMConnection conn)
      {
        // Same rebuild rule as for 9.2, using this band's own array and flag.
        if(s_nonDiscardedWaitEvents901 == null || s_nonDiscardedWaitEvents901Rac != isRac(conn))
        {
          ArrayList waitEvents = new ArrayList();
          String waitEventsInClass[] = null;
          String nonDiscardedClasses[] = getNonDiscardedWaitClasses(conn);
          for(int i = 0; i < nonDiscardedClasses.length; i++)
          {
            // The connection is in the 9 band here, so getWaitEvents reads the 9 band's class map.
            waitEventsInClass = getWaitEvents(nonDiscardedClasses[i], conn);
            if(waitEventsInClass != null)
            {
              for(int j = 0; j < waitEventsInClass.length; j++)
                waitEvents.add(waitEventsInClass[j]);
            }
          }

          s_nonDiscardedWaitEvents901 = new String[waitEvents.size()];
          waitEvents.toArray(s_nonDiscardedWaitEvents901);
          s_nonDiscardedWaitEvents901Rac = isRac(conn);
        }
        return s_nonDiscardedWaitEvents901;
      }

      /**
       * Cached and rebuilt when the caller's RAC state differs from the one it was built for, as
       * for 9.2.
       */
      private static synchronized String[] _getNonDiscardedWaitEvents817(EMConnection conn)
      {
        // The oldest band follows the same rebuild rule with its own array and flag.
        if(s_nonDiscardedWaitEvents817 == null || s_nonDiscardedWaitEvents817Rac != isRac(conn))
        {
          ArrayList waitEvents = new ArrayList();
          String waitEventsInClass[] = null;
          String nonDiscardedClasses[] = getNonDiscardedWaitClasses(conn);
          for(int i = 0; i < nonDiscardedClasses.length; i++)
          {
            // This band's Other array repeats "unread message", so if Other is among the chosen
            // classes, that name appears twice in the resulting list.
            waitEventsInClass = getWaitEvents(nonDiscardedClasses[i], conn);
            if(waitEventsInClass != null)
            {
              for(int j = 0; j < waitEventsInClass.length; j++)
                waitEvents.add(waitEventsInClass[j]);

            }
          }

          s_nonDiscardedWaitEvents817 = new String[waitEvents.size()];
          waitEvents.toArray(s_nonDiscardedWaitEvents817);
          s_nonDiscardedWaitEvents817Rac = isRac(conn);
        }
        return s_nonDiscardedWaitEvents817;
      }

      /**
       * Runs only while the caller holds the class lock, since its only callers are the
       * synchronized getters above. The two maps are created before the query runs, so if the
       * query fails they are emptied and the load is tried again on the next call.
       */
      private static void _setUpWaitMap92(EMConnection conn)
      {
        // A null map means the load never ran. An empty one means the last load failed or found no
        // rows. Both cases trigger a fresh query.
        if(s_waitEventNumToNameMap92 == null || s_waitEventNumToNameMap92.isEmpty())
        {
          // Fresh maps replace both references before the query, so a retry starts from nothing
          // instead of adding to stale entries.
          s_waitEventNumToNameMap92 = new HashMap();
          s_waitEventNameToNumMap92 = new HashMap();
          PreparedStatement stmt = null;
          ResultSet result = null;
          try
          {
            // The statement comes from the caller's connection, so the first caller in the band
            // decides which database's event names fill the shared maps.
            stmt = conn.prepareStatement("select event#, name from v$event_name");
            // Asks the driver to fetch 100 rows per round trip while the loop reads the result.
            stmt.setFetchSize(100);
            result = stmt.executeQuery();
            // Declared outside the loop because the update clause, which runs after the body,
            // needs the number the body read.
            int eventNum = 0;
            // The name-to-number put is in the loop's update clause, so it runs after the body has
            // read both columns of the current row. If two rows share a name, the later row's
            // number wins in this map.
            for(String eventName = null; result.next(); s_waitEventNameToNumMap92.put(eventName, new Integer(eventNum)))
            {
              // Column 1 is the event number and column 2 the name, matching the select list.
              eventNum = result.getInt(1);
              eventName = result.getString(2);
              // If two rows share a number, the later row's name wins in this map.
              s_waitEventNumToNameMap92.put(new Integer(eventNum), eventName);
            }

          }
          catch(SQLException e)
          {
            // Logging is skipped when ERROR is disabled, but the maps are emptied either way.
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
              s_log.error(e, e);
            // Clearing both maps keeps them consistent with each other, and the empty
            // number-to-name map is what makes the next getter call try again.
            s_waitEventNumToNameMap92.clear();
            s_waitEventNameToNumMap92.clear();
          }
          finally
          {
              // Runs after success and failure alike, closing the statement and the result set.
              JDBCUtil.close(stmt, result);
          }
        }
      }

      /**
       * Same load as the 9.2 loader, kept in its own pair of maps. It runs only under the caller's
       * class lock, and a failed query empties the maps so the load is tried again.
       */
      private static void _setUpWaitMap901(EMConnection conn)
      {
        // As in the 9.2 loader, only the number-to-name map is tested, and the name-to-number map
        // is refilled alongside it.
        if(s_waitEventNumToNameMap901 == null || s_waitEventNumToNameMap901.isEmpty())
        {
          s_waitEventNumToNameMap901 = new HashMap();
          s_waitEventNameToNumMap901 = new HashMap();
          PreparedStatement stmt = null;
          ResultSet result = null;
          try
          {
            // The query text is identical in all three loaders. Only the target maps differ.
            stmt = conn.prepareStatement("select event#, name from v$event_name");
            stmt.setFetchSize(100);
            result = stmt.executeQuery();
            int eventNum = 0;
            // As in the 9.2 loader, the name-to-number put sits in the update clause and runs
            // after the body reads the row.
            for(String eventName = null; result.next(); s_waitEventNameToNumMap901.put(eventName, new Integer(eventNum)))
            {
              eventNum = result.getInt(1);
              eventName = result.getString(2);
              s_waitEventNumToNameMap901.put(new Integer(eventNum), eventName);
            }

          }
          catch(SQLException e)
          {
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
              s_log.error(e, e);
            // Emptying this band's maps makes its next getter call query again, without touching
            // the other bands' maps.
            s_waitEventNumToNameMap901.clear();
            s_waitEventNameToNumMap901.clear();
          }
          finally
          {
              JDBCUtil.close(stmt, result);
          }
        }
      }

      /**
       * Same load as the 9.2 loader, kept in its own pair of maps. It runs only under the caller's
       * class lock, and a failed query empties the maps so the load is tried again.
       */
      private static void _setUpWaitMap817(EMConnection conn)
      {
        // Oldest band, with the same load and the same retry rule as the other two loaders.
        if(s_waitEventNumToNameMap817 == null || s_waitEventNumToNameMap817.isEmpty())
        {
          s_waitEventNumToNameMap817 = new HashMap();
          s_waitEventNameToNumMap817 = new HashMap();
          PreparedStatement stmt = null;
          ResultSet result = null;
          try
          {
            stmt = conn.prepareStatement("select event#, name from v$event_name");
            stmt.setFetchSize(100);
            result = stmt.executeQuery();
            int eventNum = 0;
            for(String eventName = null; result.next(); s_waitEventNameToNumMap817.put(eventName, new Integer(eventNum)))
            {
              eventNum = result.getInt(1);
              eventName = result.getString(2);
              s_waitEventNumToNameMap817.put(new Integer(eventNum), eventName);
            }

          }
          catch(SQLException e)
          {
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
              s_log.error(e, e);
            // Emptied together, as in the other loaders, so the two oldest-band maps never hold
            // different sets of rows.
            s_waitEventNumToNameMap817.clear();
            s_waitEventNameToNumMap817.clear();
          }
          finally
          {
              JDBCUtil.close(stmt, result);
          }
        }
      }

      /**
       * Runs under the caller's class lock and only while the map is null. WAIT_CLASSES lists no
       * Queueing array, so looking up that class returns null.
       */
      private static void _setUpWaitClasses92()
      {
        // Twelve entries, one per class array of the band. The keys are string literals equal to
        // the class constants.
        s_waitClassMap92 = new HashMap();
        s_waitClassMap92.put("Administrative", CLASS_ADMINISTRATIVE_92);
        s_waitClassMap92.put("Application", CLASS_APPLICATION_92);
        s_waitClassMap92.put("Cluster", CLASS_CLUSTER_92);
        s_waitClassMap92.put("Commit", CLASS_COMMIT_92);
        s_waitClassMap92.put("Concurrency", CLASS_CONCURRENCY_92);
        s_waitClassMap92.put("Configuration", CLASS_CONFIGURATION_92);
        s_waitClassMap92.put("Idle", CLASS_IDLE_92);
        s_waitClassMap92.put("Network", CLASS_NETWORK_92);
        s_waitClassMap92.put("Other", CLASS_OTHER_92);
        s_waitClassMap92.put("Scheduler", CLASS_SCHEDULER_92);
        s_waitClassMap92.put("System I/O", CLASS_SYSTEM_IO_92);
        s_waitClassMap92.put("User I/O", CLASS_USER_IO_92);
      }

      /**
       * Builds the reverse index from event name to class by walking every class array in turn.
       * When an event appears in more than one array, the class whose loop runs later wins. For
       * example, "i/o slave wait" is in both CLASS_IDLE_92 and CLASS_OTHER_92, so it resolves to
       * "Other". Reordering these loops changes such results.
       */
      private static void _setUpWaitEvents92()
      {
        // The loops run in alphabetical class order, so a later class overwrites an earlier one
        // for any name both arrays share.
        s_waitEventMap92 = new HashMap();
        for(int i = 0; i < CLASS_ADMINISTRATIVE_92.length; i++)
          s_waitEventMap92.put(CLASS_ADMINISTRATIVE_92[i], "Administrative");

        for(int i = 0; i < CLASS_APPLICATION_92.length; i++)
          s_waitEventMap92.put(CLASS_APPLICATION_92[i], "Application");

        // Names in CLASS_CLUSTER_92, such as "CGS wait for IPC msg", map to "Cluster".
        for(int i = 0; i < CLASS_CLUSTER_92.length; i++)
          s_waitEventMap92.put(CLASS_CLUSTER_92[i], "Cluster");

        for(int i = 0; i < CLASS_COMMIT_92.length; i++)
          s_waitEventMap92.put(CLASS_COMMIT_92[i], "Commit");

        for(int i = 0; i < CLASS_CONCURRENCY_92.length; i++)
          s_waitEventMap92.put(CLASS_CONCURRENCY_92[i], "Concurrency");

        for(int i = 0; i < CLASS_CONFIGURATION_92.length; i++)
          s_waitEventMap92.put(CLASS_CONFIGURATION_92[i], "Configuration");

        for(int i = 0; i < CLASS_IDLE_92.length; i++)
          s_waitEventMap92.put(CLASS_IDLE_92[i], "Idle");

        for(int i = 0; i < CLASS_NETWORK_92.length; i++)
          s_waitEventMap92.put(CLASS_NETWORK_92[i], "Network");

        for(int i = 0; i < CLASS_OTHER_92.length; i++)
          s_waitEventMap92.put(CLASS_OTHER_92[i], "Other");

        for(int i = 0; i < CLASS_SCHEDULER_92.length; i++)
          s_waitEventMap92.put(CLASS_SCHEDULER_92[i], "Scheduler");

        // System I/O runs after Other, but in this band "file identify" and "file open" appear
        // only in CLASS_OTHER_92, so here they resolve to "Other". In the oldest band they become
        // "System I/O".
        for(int i = 0; i < CLASS_SYSTEM_IO_92.length; i++)
          s_waitEventMap92.put(CLASS_SYSTEM_IO_92[i], "System I/O");

        // User I/O runs last. None of its ten names appears in another 9.2 array, so none of them
        // is overwritten.
        for(int i = 0; i < CLASS_USER_IO_92.length; i++)
          s_waitEventMap92.put(CLASS_USER_IO_92[i], "User I/O");

      }

      /**
       * Runs under the caller's class lock. There is no Queueing entry, so a lookup for it returns
       * null.
       */
      private static void _setUpWaitClasses901()
      {
        // The same twelve keys as the 9.2 map, pointing at the 9 band's arrays.
        s_waitClassMap901 = new HashMap();
        s_waitClassMap901.put("Administrative", CLASS_ADMINISTRATIVE_901);
        s_waitClassMap901.put("Application", CLASS_APPLICATION_901);
        s_waitClassMap901.put("Cluster", CLASS_CLUSTER_901);
        s_waitClassMap901.put("Commit", CLASS_COMMIT_901);
        s_waitClassMap901.put("Concurrency", CLASS_CONCURRENCY_901);
        s_waitClassMap901.put("Configuration", CLASS_CONFIGURATION_901);
        s_waitClassMap901.put("Idle", CLASS_IDLE_901);
        s_waitClassMap901.put("Network", CLASS_NETWORK_901);
        s_waitClassMap901.put("Other", CLASS_OTHER_901);
        s_waitClassMap901.put("Scheduler", CLASS_SCHEDULER_901);
        s_waitClassMap901.put("System I/O", CLASS_SYSTEM_IO_901);
        s_waitClassMap901.put("User I/O", CLASS_USER_IO_901);
      }

      /**
       * Reverse index from event name to class. When an event is listed in more than one array,
       * the class whose loop runs later wins.
       */
      private static void _setUpWaitEvents901()
      {
        // In this band "enqueue" appears only in CLASS_APPLICATION_901, so getWaitClass("enqueue",
        // conn) gives "Application".
        s_waitEventMap901 = new HashMap();
        for(int i = 0; i < CLASS_ADMINISTRATIVE_901.length; i++)
          s_waitEventMap901.put(CLASS_ADMINISTRATIVE_901[i], "Administrative");

        for(int i = 0; i < CLASS_APPLICATION_901.length; i++)
          s_waitEventMap901.put(CLASS_APPLICATION_901[i], "Application");

        for(int i = 0; i < CLASS_CLUSTER_901.length; i++)
          s_waitEventMap901.put(CLASS_CLUSTER_901[i], "Cluster");

        for(int i = 0; i < CLASS_COMMIT_901.length; i++)
          s_waitEventMap901.put(CLASS_COMMIT_901[i], "Commit");

        for(int i = 0; i < CLASS_CONCURRENCY_901.length; i++)
          s_waitEventMap901.put(CLASS_CONCURRENCY_901[i], "Concurrency");

        for(int i = 0; i < CLASS_CONFIGURATION_901.length; i++)
          s_waitEventMap901.put(CLASS_CONFIGURATION_901[i], "Configuration");

        for(int i = 0; i < CLASS_IDLE_901.length; i++)
          s_waitEventMap901.put(CLASS_IDLE_901[i], "Idle");

        for(int i = 0; i < CLASS_NETWORK_901.length; i++)
          s_waitEventMap901.put(CLASS_NETWORK_901[i], "Network");

        // Other runs after Cluster, Idle and Network. In this band "i/o slave wait" is listed only
        // under Other, so it maps to "Other" without any overwrite.
        for(int i = 0; i < CLASS_OTHER_901.length; i++)
          s_waitEventMap901.put(CLASS_OTHER_901[i], "Other");

        for(int i = 0; i < CLASS_SCHEDULER_901.length; i++)
          s_waitEventMap901.put(CLASS_SCHEDULER_901[i], "Scheduler");

        for(int i = 0; i < CLASS_SYSTEM_IO_901.length; i++)
          s_waitEventMap901.put(CLASS_SYSTEM_IO_901[i], "System I/O");

        for(int i = 0; i < CLASS_USER_IO_901.length; i++)
          s_waitEventMap901.put(CLASS_USER_IO_901[i], "User I/O");

      }

      /**
       * Built lazily under the class lock. Keys are metric column names and values are event
       * names.
       */
      public static synchronized HashMap getMetricColumnToWaitEvent()
      {
        // Built on the first call. The returned map is the shared instance, so a put by any caller
        // is seen by everyone until setMetricColumnToWaitEvent replaces it.
        if(metricColumnToWaitEvent == null)
          setMetricColumnToWaitEvent();
        return metricColumnToWaitEvent;
      }

      /**
       * Rebuilds the map from scratch on each call. Several columns map to the same event, for
       * example all seven enqueue_* columns map to "enqueue", so the map cannot be inverted into a
       * one-to-one lookup.
       */
      public static synchronized void setMetricColumnToWaitEvent()
      {
        // A new map replaces the reference. A map handed out earlier by the getter keeps the old
        // object and does not see the rebuild.
        metricColumnToWaitEvent = new HashMap();
        // Keys are metric column names ending in _pct, and values are event names that
        // getWaitClass accepts. For example, "buffer_busy_waits_pct" leads to "buffer busy waits",
        // which every band's Concurrency array holds.
        metricColumnToWaitEvent.put("buffer_busy_waits_pct", "buffer busy waits");
        metricColumnToWaitEvent.put("db_file_scattered_read_pct", "db file scattered read");
        metricColumnToWaitEvent.put("db_file_sequential_read_pct", "db file sequential read");
        metricColumnToWaitEvent.put("db_file_single_write_pct", "db file single write");
        metricColumnToWaitEvent.put("direct_path_read_lob_pct", "direct path read (lob)");
        metricColumnToWaitEvent.put("direct_path_read_pct", "direct path read");
        metricColumnToWaitEvent.put("direct_path_write_lob_pct", "direct path write (lob)");
        metricColumnToWaitEvent.put("direct_path_write_pct", "direct path write");
        metricColumnToWaitEvent.put("enqueue_alloc_itl_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_dml_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_hw_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_row_lock_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_st_pct", "enqueue");
        metricColumnToWaitEvent.put("enqueue_userdef_pct", "enqueue");
        metricColumnToWaitEvent.put("free_buffer_waits_pct", "free buffer waits");
        // Five latch columns share "latch free". Together with the seven enqueue columns, that
        // makes twelve keys whose values repeat.
        metricColumnToWaitEvent.put("latch_cache_buffer_chains_pct", "latch free");
        metricColumnToWaitEvent.put("latch_free_pct", "latch free");
        metricColumnToWaitEvent.put("latch_library_cache_pct", "latch free");
        metricColumnToWaitEvent.put("latch_redo_copy_pct", "latch free");
        metricColumnToWaitEvent.put("latch_shared_pool_pct", "latch free");
        metricColumnToWaitEvent.put("library_cache_load_lock_pct", "library cache load lock");
        metricColumnToWaitEvent.put("library_cache_lock_pct", "library cache lock");
        metricColumnToWaitEvent.put("library_cache_pin_pct", "library cache pin");
        metricColumnToWaitEvent.put("local_write_wait_pct", "local write wait");
        metricColumnToWaitEvent.put("log_buffer_space_pct", "log buffer space");
        metricColumnToWaitEvent.put("log_file_switch_arch_pct", "log file switch (archiving needed)");
        metricColumnToWaitEvent.put("log_file_switch_ckpt_pct", "log file switch (checkpoint incomplete)");
        metricColumnToWaitEvent.put("log_file_switch_complete_pct", "log file switch completion");
        metricColumnToWaitEvent.put("log_file_sync_pct", "log file sync");
        metricColumnToWaitEvent.put("log_switch_arch_pct", "log switch/archive");
        // Traced: "net_reset_to_client_pct" gives "SQL*Net break/reset to client", which
        // getWaitClass places in Application in all three table bands, while the neighbouring net_
        // columns map to Network events.
        metricColumnToWaitEvent.put("net_more_from_client_pct", "SQL*Net more data from client");
        metricColumnToWaitEvent.put("net_more_from_dblink_pct", "SQL*Net more data from dblink");
        metricColumnToWaitEvent.put("net_more_to_client_pct", "SQL*Net more data to client");
        metricColumnToWaitEvent.put("net_more_to_dblink_pct", "SQL*Net more data to dblink");
        metricColumnToWaitEvent.put("net_msg_to_client_pct", "SQL*Net message to client");
        metricColumnToWaitEvent.put("net_msg_to_dblink_pct", "SQL*Net message to dblink");
        metricColumnToWaitEvent.put("net_reset_to_client_pct", "SQL*Net break/reset to client");
        metricColumnToWaitEvent.put("net_reset_to_dblink_pct", "SQL*Net break/reset to dblink");
        metricColumnToWaitEvent.put("pipe_put_pct", "pipe put");
        metricColumnToWaitEvent.put("row_cache_lock_pct", "row cache lock");
        // After this line the map holds 42 keys.
        metricColumnToWaitEvent.put("write_complete_waits_pct", "write complete waits");
      }

      /**
       * Runs under the caller's class lock. There is no Queueing entry, so a lookup for it returns
       * null.
       */
      private static void _setUpWaitClasses817()
      {
        // The oldest band's class map, with the same twelve keys.
        s_waitClassMap817 = new HashMap();
        s_waitClassMap817.put("Administrative", CLASS_ADMINISTRATIVE_817);
        s_waitClassMap817.put("Application", CLASS_APPLICATION_817);
        s_waitClassMap817.put("Cluster", CLASS_CLUSTER_817);
        s_waitClassMap817.put("Commit", CLASS_COMMIT_817);
        s_waitClassMap817.put("Concurrency", CLASS_CONCURRENCY_817);
        s_waitClassMap817.put("Configuration", CLASS_CONFIGURATION_817);
        s_waitClassMap817.put("Idle", CLASS_IDLE_817);
        s_waitClassMap817.put("Network", CLASS_NETWORK_817);
        s_waitClassMap817.put("Other", CLASS_OTHER_817);
        s_waitClassMap817.put("Scheduler", CLASS_SCHEDULER_817);
        s_waitClassMap817.put("System I/O", CLASS_SYSTEM_IO_817);
        s_waitClassMap817.put("User I/O", CLASS_USER_IO_817);
      }

      /**
       * Reverse index from event name to class. The last loop to insert a name decides its class.
       * For example, "file identify" and "file open" are in both Other and System I/O for this
       * version, so they resolve to "System I/O". The duplicate "unread message" entry in
       * CLASS_OTHER_817 just rewrites the same key.
       */
      private static void _setUpWaitEvents817()
      {
        s_waitEventMap817 = new HashMap();
        for(int i = 0; i < CLASS_ADMINISTRATIVE_817.length; i++)
          s_waitEventMap817.put(CLASS_ADMINISTRATIVE_817[i], "Administrative");

        for(int i = 0; i < CLASS_APPLICATION_817.length; i++)
          s_waitEventMap817.put(CLASS_APPLICATION_817[i], "Application");

        // Only ten Cluster names exist in this band. Many global cache and lock names, such as
        // "global cache lock busy", are under Other instead, so they classify as Other here.
        for(int i = 0; i < CLASS_CLUSTER_817.length; i++)
          s_waitEventMap817.put(CLASS_CLUSTER_817[i], "Cluster");

        for(int i = 0; i < CLASS_COMMIT_817.length; i++)
          s_waitEventMap817.put(CLASS_COMMIT_817[i], "Commit");

        for(int i = 0; i < CLASS_CONCURRENCY_817.length; i++)
          s_waitEventMap817.put(CLASS_CONCURRENCY_817[i], "Concurrency");

        for(int i = 0; i < CLASS_CONFIGURATION_817.length; i++)
          s_waitEventMap817.put(CLASS_CONFIGURATION_817[i], "Configuration");

        for(int i = 0; i < CLASS_IDLE_817.length; i++)
          s_waitEventMap817.put(CLASS_IDLE_817[i], "Idle");

        for(int i = 0; i < CLASS_NETWORK_817.length; i++)
          s_waitEventMap817.put(CLASS_NETWORK_817[i], "Network");

        for(int i = 0; i < CLASS_OTHER_817.length; i++)
          s_waitEventMap817.put(CLASS_OTHER_817[i], "Other");

        for(int i = 0; i < CLASS_SCHEDULER_817.length; i++)
          s_waitEventMap817.put(CLASS_SCHEDULER_817[i], "Scheduler");

        for(int i = 0; i < CLASS_SYSTEM_IO_817.length; i++)
          s_waitEventMap817.put(CLASS_SYSTEM_IO_817[i], "System I/O");

        for(int i = 0; i < CLASS_USER_IO_817.length; i++)
          s_waitEventMap817.put(CLASS_USER_IO_817[i], "User I/O");

      }

      /**
       * The event lists for each version band must match the event names in that release's
       * v$event_name exactly, because they are compared as plain strings.
       */
      private static final String CLASS_ADMINISTRATIVE_92[] = {
        "alter system set dispatcher", "background parameter adjustment", "buffer pool resize", "conversion file read", "index (re)build online cleanup", 
          "index (re)build online merge", "index (re)build online start", "local write wait", "multiple dbwriter suspend/resume for file offline", "refresh controlfile command", 
          "switch logfile command", "switch undo - offline", "wait for possible quiesce finish"
      };
      /**
       * Four names. "enqueue" and both break/reset events sit in Application in all three bands.
       */
      private static final String CLASS_APPLICATION_92[] = {
        "enqueue", "SQL*Net break/reset to client", "SQL*Net break/reset to dblink", "Streams: Wating for DDL to apply"
      };
      /**
       * A name returned by getEventNameFromNum classifies only if it appears verbatim in one of
       * these arrays. Otherwise getWaitClass yields UNKNOWN for it.
       */
      private static final String CLASS_CLUSTER_92[] = {
        "CGS wait for IPC msg", "DFS db file lock", "DFS lock handle", "IPC busy async request", "IPC send completion sync", 
          "IPC wait for name service busy", "KJC: Wait for msg sends to complete", "PX Nsq: PQ descriptor query", "PX Nsq: PQ load info query", "buffer busy global CR", 
          "buffer busy global cache", "contacting SCN server or SCN lock master", "gcs domain validation", "gcs to be enabled", "ges LMD to inherit communication channels", 
          "ges LMD to shutdown", "ges LMON for send buffers to be empty", "ges LMON for send queues", "ges LMON to get to FTDONE", "ges LMON to join CGS group", 
          "ges cached resource cleanup", "ges cancel", "ges cgs de-registration", "ges cgs registration", "ges drm deferred close", 
          "ges enter server mode", "ges generic event", "ges global resource directory to be frozen", "ges global resource directory to be unfrozen", "ges inquiry response", 
          "ges lmd and pmon to attach", "ges lmd/lmses to freeze in rcfg - mrcvr", "ges lmd/lmses to freeze in rcfg - srcvr", "ges lmd/lmses to unfreeze in rcfg - mrcvr", "ges lmd/lmses to unfreeze in rcfg - srcvr", 
          "ges master to get established for SCN op", "ges pmon to exit", "ges proc table latch - kjdrptref", "ges process allocation", "ges process with outstanding i/o", 
          "ges resource cleanout during enqueue open", "ges resource cleanout during enqueue open-cvt", "ges reusing os pid", "ges server qs to be empty - kjbrrit", "ges1 LMON to wake up LMD", 
          "ges1 LMON to wake up LMD - mrcvr", "ges2 LMON to wake up LMD - mrcvr", "ges2 LMON to wake up LMD - srcvr", "ges2 LMON to wake up lms - mrcvr 2", "global cache assume wait", 
          "global cache bg acks", "global cache busy", "global cache cancel wait", "global cache claim wait", "global cache cr cancel wait", 
          "global cache cr disk request", "global cache cr request", "global cache domain validation", "global cache freelist wait", "global cache null to s", 
          "global cache null to x", "global cache open s", "global cache open x", "global cache pending ast", "global cache pred cancel wait", 
          "global cache recovery free wait", "global cache recovery quiesce wait", "global cache retry prepare", "global cache s to x", "kjctcisnd: Queue/Send client message", 
          "kjctssqmg: quick message send wait", "ksxr poll remote instances", "name-service call wait", "retry contact SCN lock master", "wait for assert messages to be sent", 
          "wait for master scn", "wait for membership synchronization", "wait for message ack", "wait for record update", "wait for rr lock release", 
          "wait for scn from all nodes", "wait for split-brain resolution", "wait for sync ack", "wait for tmc2 to complete", "wait for verification ack", "wait for votes"
      };
      /**
       * Commit holds the single event "log file sync" in every band.
       */
      private static final String CLASS_COMMIT_92[] = {
        "log file sync"
      };
      /**
       * Eight names here. The oldest band's Concurrency array lacks "row cache read", so a
       * connection below 9 gets UNKNOWN for that event.
       */
      private static final String CLASS_CONCURRENCY_92[] = {
        "buffer busy waits", "latch free", "library cache load lock", "library cache lock", "library cache pin", 
          "pipe put", "row cache lock", "row cache read"
      };
      /**
       * Configuration holds the same twelve names in all three bands.
       */
      private static final String CLASS_CONFIGURATION_92[] = {
        "checkpoint completed", "free buffer waits", "log buffer space", "log file switch (archiving needed)", "log file switch (checkpoint incomplete)", 
          "log file switch (clearing log file)", "log file switch completion", "log switch/archive", "sort segment request", "undo segment extension", 
          "undo segment tx slot", "write complete waits"
      };
      /**
       * Longer than the other two bands' Idle arrays, adding names such as the STREAMS, gcs and
       * ges waits.
       */
      private static final String CLASS_IDLE_92[] = {
        "PL/SQL lock timer", "PX Deq Credit: need buffer", "PX Deq: Execute Reply", "PX Deq: Execution Msg", "PX Deq: Index Merge Close", 
          "PX Deq: Index Merge Execute", "PX Deq: Index Merge Reply", "PX Deq: Join ACK", "PX Deq: Msg Fragment", "PX Deq: Par Recov Change Vector", 
          "PX Deq: Par Recov Execute", "PX Deq: Par Recov Reply", "PX Deq: Parse Reply", "PX Deq: Table Q Normal", "PX Deq: Table Q Sample", 
          "PX Deq: Txn Recovery Reply", "PX Deq: Txn Recovery Start", "PX Deque wait", "PX Idle Wait", "SQL*Net message from client", 
          "SQL*Net message from dblink", "STREAMS apply coord waiting for slave message", "STREAMS apply slave waiting for coord message", "STREAMS capture process filter callback wait for ruleset", "STREAMS fetch slave waiting for txns", 
          "dispatcher timer", "gcs remote message", "ges reconfiguration to start", "ges remote message", "i/o slave wait", 
          "jobq slave wait", "parallel recovery coordinator waits for cleanup of slaves", "pipe get", "pmon timer", "queue messages", 
          "rdbms ipc message", "single-task message", "smon timer", "statement suspended, wait error to be cleared", "virtual circuit status", 
          "wait for activate message", "wait for transaction", "wait for unread message on broadcast channel", "wait for unread message on multiple broadcast channels", "wakeup event for builder", 
          "wakeup event for preparer", "wakeup event for reader", "wakeup time manager"
      };
      /**
       * The 9.2 and 9 bands share these eighteen Network names. The oldest band has only the
       * SQL*Net and dispatcher listen names.
       */
      private static final String CLASS_NETWORK_92[] = {
        "ARCH wait on ATTACH", "ARCH wait on DETACH", "ARCH wait on SENDREQ", "LGWR wait on ATTACH", "LGWR wait on DETACH",
         "LGWR wait on LNS", "LGWR wait on SENDREQ", "LNS wait on ATTACH", "LNS wait on DETACH", "LNS wait on LGWR",
         "LNS wait on SENDREQ", "SQL*Net message to client", "SQL*Net message to dblink", "SQL*Net more data from client", "SQL*Net more data from dblink",
         "SQL*Net more data to client", "SQL*Net more data to dblink", "dispatcher listen timer"
      };
      /**
       * The last four names come after the alphabetical run. Position in the array does not affect
       * lookups, only the order of events in the non-discarded lists.
       */
      private static final String CLASS_OTHER_92[] = {
        "BFILE check if exists", "BFILE check if open", "BFILE closure", "BFILE get length", "BFILE get name object",
         "BFILE get path object", "BFILE internal seek", "BFILE open", "CGS skgxn join retry", "DIAG dummy wait",
         "L1 validation", "LGWR wait for redo copy", "PX Deq Credit: free buffer", "PX Deq Credit: send blkd", "PX Deq: OLAP Update Close", 
          "PX Deq: OLAP Update Execute", "PX Deq: OLAP Update Reply", "PX Deq: Signal ACK", "PX Deq: Table Q Close", "PX Deq: Table Q Get Keys", 
          "PX Deq: Table Q qref", "PX Deq: Test for msg", "PX Deq: reap credit", "PX Send Wait", "PX create server",
         "PX qref latch", "PX server shutdown", "PX signal server", "PX slave connection", "PX slave release",
         "Replication Dequeue", "STREAMS capture process waiting for archive log", "Wait for Dictionary Build to lock all tables", "buffer deadlock", "buffer exterminate",
         "buffer latch", "buffer resize", "cache simulator heap", "control file heartbeat", "cr request retry",
         "debugger command", "dispatcher shutdown", "dupl. cluster key", "fib/fob latch", "free global transaction table entry", 
          "free process state object", "ges LMD suspend for testing event", "ges LMS suspend for testing event", "ges performance test completion", "i/o slave wait", 
          "imm op", "inactive session", "inactive transaction branch", "index block split", "instance recovery",
         "instance state change", "kksfbc child completion", "kksfbc research", "kkshgnc reloop", "kksscl hash split",
         "latch activity", "listen endpoint status", "lock deadlock retry", "lock escalate retry", "null event",
         "pending global transaction(s)", "process startup", "rdbms ipc message block", "rdbms ipc reply", "reliable message",
         "resmgr:waiting for cschlat1", "resmgr:waiting for cschlat2", "resmgr:waiting for cschlat3", "resmgr:waiting for cschlat4", "resmgr:waiting in enter", 
          "resmgr:waiting in enter2", "resmgr:waiting in shutdown", "resmgr:waiting in system stop", "sbtbackup", "sbtclose",
         "sbtclose2", "sbtcommand", "sbtend", "sbterror", "sbtinfo",
         "sbtinfo2", "sbtinit", "sbtinit2", "sbtopen", "sbtpcbackup",
         "sbtpccancel", "sbtpccommit", "sbtpcend", "sbtpcquerybackup", "sbtpcqueryrestore",
         "sbtpcrestore", "sbtpcstart", "sbtpcstatus", "sbtpcvalidate", "sbtread",
         "sbtread2", "sbtremove", "sbtremove2", "sbtrestore", "sbtwrite",
         "sbtwrite2", "scginq AST call", "secondary event", "select wait", "slave TJ process wait", 
          "slave exit", "slave shutdown wait", "timer in sksawat", "trace continue", "trace unfreeze", 
          "trace writer I/O", "trace writer flush", "transaction", "txn to complete", "unbound tx", 
          "undo segment recovery", "wait for EMON to spawn", "wait for FMON to come up", "wait for Logical Standby Apply shutdown", "wait for MTTR advisory state object", 
          "wait for a paralle reco to abort", "wait for a undo record", "wait for another txn - rollback to savepoint", "wait for another txn - txn abort", "wait for another txn - undo rcv abort", 
          "wait for stopper event to be increased", "wait list latch activity", "wait list latch free", "waiting to get CAS latch", "waiting to get RM CAS latch", 
          "writes stopped by instance recovery or database suspension", "file identify", "file open", "gcs for action", "wait for name service busy"
      };
      /**
       * Scheduler holds the same six names in every band.
       */
      private static final String CLASS_SCHEDULER_92[] = {
        "resmgr:wait in actses run", "resmgr:waiting in check", "resmgr:waiting in check2", "resmgr:waiting in end wait", "resmgr:waiting in end wait2", 
          "resmgr:waiting in run (queued)"
      };
      /**
       * Sixteen names. "recovery read" is the one missing from the 9 band's System I/O array.
       */
      private static final String CLASS_SYSTEM_IO_92[] = {
        "ARCH random i/o", "ARCH sequential i/o", "LGWR random i/o", "LGWR sequential i/o", "RFS random i/o", 
          "RFS sequential i/o", "async disk IO", "control file parallel write", "control file sequential read", "control file single write", 
          "db file parallel write", "io done", "log file parallel write", "log file sequential read", "log file single write", "recovery read"
      };
      /**
       * User I/O holds the same ten names in all three bands.
       */
      private static final String CLASS_USER_IO_92[] = {
        "BFILE read", "buffer read retry", "db file parallel read", "db file scattered read", "db file sequential read", 
          "db file single write", "direct path read", "direct path read (lob)", "direct path write", "direct path write (lob)"
      };
      /**
       * The same thirteen Administrative names as in the 9.2 band.
       */
      private static final String CLASS_ADMINISTRATIVE_901[] = {
        "alter system set dispatcher", "background parameter adjustment", "buffer pool resize", "conversion file read", "index (re)build online cleanup", 
          "index (re)build online merge", "index (re)build online start", "local write wait", "multiple dbwriter suspend/resume for file offline", "refresh controlfile command", 
          "switch logfile command", "switch undo - offline", "wait for possible quiesce finish"
      };
      private static final String CLASS_APPLICATION_901[] = {
        "SQL*Net break/reset to client", "SQL*Net break/reset to dblink", "enqueue"
      };
      private static final String CLASS_CLUSTER_901[] = {
        "CGS wait for IPC msg", "DFS db file lock", "DFS lock handle", "IPC busy async request", "KJC: Wait for msg sends to complete", 
          "PX Nsq: PQ descriptor query", "PX Nsq: PQ load info query", "buffer busy due to global cache", "contacting SCN server or SCN lock master", "gcs domain validation", 
          "ges LMD to inherit communication channels", "ges LMD to shutdown", "ges LMON for send buffers to be empty", "ges LMON to get to FTDONE", "ges LMON to join CGS group", 
          "ges cached resource cleanup", "ges cancel", "ges cgs de-registration", "ges cgs registration", "ges enter server mode", 
          "ges generic event", "ges global resource directory to be frozen", "ges global resource directory to be unfrozen", "ges inquiry response", "ges lmd and pmon to attach", 
          "ges master to get established for SCN op", "ges pmon to exit", "ges process allocation", "ges process with outstanding i/o", "ges resource cleanout during enqueue open", 
          "ges resource cleanout during enqueue open-cvt", "ges reusing os pid", "ges1 LMON to wake up LMD", "global cache assume wait", "global cache bg acks", 
          "global cache busy", "global cache cancel wait", "global cache claim wait", "global cache cr cancel wait", "global cache cr request", 
          "global cache domain validation", "global cache freelist wait", "global cache null to s", "global cache null to x", "global cache open s", 
          "global cache open x", "global cache pending ast", "global cache pred cancel wait", "global cache recovery free wait", "global cache recovery quiesce wait", 
          "global cache retry prepare", "global cache s to x", "name-service call wait", "retry contact SCN lock master", "wait for assert messages to be sent", 
          "wait for membership synchronization", "wait for message ack", "wait for record update", "wait for rr lock release", "wait for split-brain resolution", 
          "wait for sync ack", "wait for tmc2 to complete", "wait for verification ack", "wait for votes"
      };
      private static final String CLASS_COMMIT_901[] = {
        "log file sync"
      };
      private static final String CLASS_CONCURRENCY_901[] = {
        "buffer busy waits", "latch free", "library cache load lock", "library cache lock", "library cache pin", 
          "pipe put", "row cache lock", "row cache read"
      };
      private static final String CLASS_CONFIGURATION_901[] = {
        "checkpoint completed", "free buffer waits", "log buffer space", "log file switch (archiving needed)", "log file switch (checkpoint incomplete)", 
          "log file switch (clearing log file)", "log file switch completion", "log switch/archive", "sort segment request", "undo segment extension", 
          "undo segment tx slot", "write complete waits"
      };
      private static final String CLASS_IDLE_901[] = {
        "PL/SQL lock timer", "PX Deq Credit: need buffer", "PX Deq: Execute Reply", "PX Deq: Execution Msg", "PX Deq: Index Merge Close", 
          "PX Deq: Index Merge Execute", "PX Deq: Index Merge Reply", "PX Deq: Join ACK", "PX Deq: Msg Fragment", "PX Deq: Par Recov Change Vector", 
          "PX Deq: Par Recov Execute", "PX Deq: Par Recov Reply", "PX Deq: Parse Reply", "PX Deq: Table Q Normal", "PX Deq: Table Q Sample", 
          "PX Deq: Txn Recovery Reply", "PX Deq: Txn Recovery Start", "PX Deque wait", "PX Idle Wait", "SQL*Net message from client", 
          "SQL*Net message from dblink", "dispatcher timer", "ges reconfiguration to start", "ges remote message", "jobq slave wait", 
          "pipe get", "pmon timer", "queue messages", "rdbms ipc message", "single-task message", 
          "smon timer", "statement suspended, wait error to be cleared", "virtual circuit status", "wait for activate message", "wait for unread message on broadcast channel", 
          "wait for unread message on multiple broadcast channels", "wakeup event for builder", "wakeup event for preparer", "wakeup event for reader", "wakeup time manager"
      };
      private static final String CLASS_NETWORK_901[] = {
        "ARCH wait on ATTACH", "ARCH wait on DETACH", "ARCH wait on SENDREQ", "LGWR wait on ATTACH", "LGWR wait on DETACH", 
          "LGWR wait on LNS", "LGWR wait on SENDREQ", "LNS wait on ATTACH", "LNS wait on DETACH", "LNS wait on LGWR", 
          "LNS wait on SENDREQ", "SQL*Net message to client", "SQL*Net message to dblink", "SQL*Net more data from client", "SQL*Net more data from dblink", 
          "SQL*Net more data to client", "SQL*Net more data to dblink", "dispatcher listen timer"
      };
      /**
       * The 9 band's Other array ends with names outside the alphabetical run, including "file
       * identify" and "file open", which this band lists only here.
       */
      private static final String CLASS_OTHER_901[] = {
        "BFILE check if exists", "BFILE check if open", "BFILE closure", "BFILE get length", "BFILE get name object", 
          "BFILE get path object", "BFILE internal seek", "BFILE open", "CGS skgxn join retry", "LGWR wait for redo copy", 
          "PX Deq Credit: free buffer", "PX Deq Credit: send blkd", "PX Deq: Signal ACK", "PX Deq: Table Q Close", "PX Deq: Table Q Get Keys", 
          "PX Deq: Table Q qref", "PX Deq: Test for msg", "PX create server", "PX qref latch", "PX server shutdown", 
          "PX signal server", "Replication Dequeue", "buffer deadlock", "buffer exterminate", "buffer latch", 
          "cache simulator heap", "control file heartbeat", "cr request retry", "debugger command", "dispatcher shutdown", 
          "dupl. cluster key", "fib/fob latch", "free global transaction table entry", "free process state object", "ges LMD suspend for testing event", 
          "ges LMS suspend for testing event", "i/o slave wait", "imm op", "inactive session", "inactive transaction branch", 
          "index block split", "instance recovery", "instance state change", "kksfbc child completion", "kksfbc research", 
          "kkshgnc reloop", "kksscl hash split", "latch activity", "listen endpoint status", "null event", 
          "pending global transaction(s)", "process startup", "rdbms ipc message block", "rdbms ipc reply", "reliable message", 
          "resmgr:waiting for cschlat1", "resmgr:waiting for cschlat2", "resmgr:waiting for cschlat3", "resmgr:waiting for cschlat4", "resmgr:waiting in enter", 
          "resmgr:waiting in enter2", "resmgr:waiting in shutdown", "resmgr:waiting in system stop", "scginq AST call", "secondary event", 
          "select wait", "slave TJ process wait", "slave exit", "slave shutdown wait", "timer in sksawat", 
          "trace continue", "trace unfreeze", "trace writer I/O", "trace writer flush", "transaction", 
          "txn to complete", "unbound tx", "undo segment recovery", "wait for EMON to spawn", "wait for Logical Standby Apply shutdown", 
          "wait for a paralle reco to abort", "wait for a undo record", "wait for another txn - rollback to savepoint", "wait for another txn - txn abort", "wait for another txn - undo rcv abort", 
          "wait for stopper event to be increased", "waiting to get CAS latch", "writes stopped by instance recovery or database suspension", "KJC Snd: Queue/Send client message", "KJCTS client waiting for tickets", 
          "file identify", "file open", "ges LMON for server queues to be empty", "ges lmd to freeze in rcfg step 6", "ges lmd to unfreeze in rcfg step 8", 
          "ges2 LMON to wake up LMD", "lmon waiting for lmd/lms to freeze in step 14", "lmon waiting for lmd/lms to unfreeze in step 14", "wait for name service busy", "wait to be enabled", 
          "waiting for slave message"
      };
      private static final String CLASS_SCHEDULER_901[] = {
        "resmgr:wait in actses run", "resmgr:waiting in check", "resmgr:waiting in check2", "resmgr:waiting in end wait", "resmgr:waiting in end wait2", 
          "resmgr:waiting in run (queued)"
      };
      private static final String CLASS_SYSTEM_IO_901[] = {
        "ARCH random i/o", "ARCH sequential i/o", "LGWR random i/o", "LGWR sequential i/o", "RFS random i/o", 
          "RFS sequential i/o", "async disk IO", "control file parallel write", "control file sequential read", "control file single write", 
          "db file parallel write", "io done", "log file parallel write", "log file sequential read", "log file single write"
      };
      private static final String CLASS_USER_IO_901[] = {
        "BFILE read", "buffer read retry", "db file parallel read", "db file scattered read", "db file sequential read", 
          "db file single write", "direct path read", "direct path read (lob)", "direct path write", "direct path write (lob)"
      };
      /**
       * Only five Administrative names in the oldest band. "alter system set mts_dispatcher" sits
       * under Other instead.
       */
      private static final String CLASS_ADMINISTRATIVE_817[] = {
        "conversion file read", "local write wait", "multiple dbwriter suspend/resume for file offline", "refresh controlfile command", "switch logfile command"
      };
      private static final String CLASS_APPLICATION_817[] = {
        "SQL*Net break/reset to client", "SQL*Net break/reset to dblink", "enqueue"
      };
      private static final String CLASS_CLUSTER_817[] = {
        "DFS db file lock", "DFS lock handle", "buffer busy due to global cache", "global cache bg acks", "global cache cr request", 
          "global cache freelist wait", "global cache pending ast", "global cache retry prepare", "name-service call wait", "retry contact SCN lock master"
      };
      private static final String CLASS_COMMIT_817[] = {
        "log file sync"
      };
      /**
       * Seven names, without "row cache read".
       */
      private static final String CLASS_CONCURRENCY_817[] = {
        "buffer busy waits", "latch free", "library cache load lock", "library cache lock", "library cache pin", 
          "pipe put", "row cache lock"
      };
      private static final String CLASS_CONFIGURATION_817[] = {
        "checkpoint completed", "free buffer waits", "log buffer space", "log file switch (archiving needed)", "log file switch (checkpoint incomplete)", 
          "log file switch (clearing log file)", "log file switch completion", "log switch/archive", "sort segment request", "undo segment extension", 
          "undo segment tx slot", "write complete waits"
      };
      private static final String CLASS_IDLE_817[] = {
        "PL/SQL lock timer", "PX Deq Credit: need buffer", "PX Deq: Execute Reply", "PX Deq: Execution Msg", "PX Deq: Index Merge Close", 
          "PX Deq: Index Merge Execute", "PX Deq: Index Merge Reply", "PX Deq: Join ACK", "PX Deq: Msg Fragment", "PX Deq: Par Recov Change Vector", 
          "PX Deq: Par Recov Execute", "PX Deq: Par Recov Reply", "PX Deq: Parse Reply", "PX Deq: Table Q Normal", "PX Deq: Table Q Sample", 
          "PX Deq: Txn Recovery Reply", "PX Deq: Txn Recovery Start", "PX Deque wait", "PX Idle Wait", "SQL*Net message from client", 
          "SQL*Net message from dblink", "dispatcher timer", "pipe get", "pmon timer", "queue messages", 
          "rdbms ipc message", "single-task message", "smon timer", "virtual circuit status", "wakeup time manager"
      };
      private static final String CLASS_NETWORK_817[] = {
        "SQL*Net message to client", "SQL*Net message to dblink", "SQL*Net more data from client", "SQL*Net more data from dblink", "SQL*Net more data to client", 
          "SQL*Net more data to dblink", "dispatcher listen timer"
      };
      /**
       * Oldest-band names sometimes differ in capitalisation from later bands, for example "Cache
       * simulator heap" against "cache simulator heap". Lookups are case-sensitive, so each band
       * matches only its own spelling.
       */
      private static final String CLASS_OTHER_817[] = {
        "BFILE check if exists", "BFILE check if open", "BFILE closure", "BFILE get length", "BFILE get name object", 
          "BFILE get path object", "BFILE internal seek", "BFILE open", "LGWR wait for redo copy", "PX Deq Credit: free buffer", 
          "PX Deq Credit: send blkd", "PX Deq: Signal ACK", "PX Deq: Table Q Close", "PX Deq: Table Q Get Keys", "PX Deq: Table Q qref", 
          "PX Deq: Test for msg", "PX create server", "PX qref latch", "PX server shutdown", "PX signal server", 
          "Replication Dequeue", "buffer deadlock", "buffer latch", "debugger command", "dispatcher shutdown", 
          "dupl. cluster key", "free global transaction table entry", "free process state object", "imm op", "inactive session", 
          "inactive transaction branch", "index block split", "instance recovery", "instance state change", "latch activity", 
          "listen endpoint status", "pending global transaction(s)", "process startup", "rdbms ipc message block", "rdbms ipc reply", 
          "reliable message", "resmgr:waiting in enter", "resmgr:waiting in enter2", "resmgr:waiting in shutdown", "resmgr:waiting in system stop", 
          "secondary event", "slave exit", "trace continue", "trace unfreeze", "trace writer I/O", 
          "trace writer flush", "transaction", "unbound tx", "undo segment recovery", "wait for EMON to spawn", 
          "waiting to get CAS latch", "writes stopped by instance recovery or database suspension", "Cache simulator heap", "Contacting SCN server or SCN lock master", "DLM generic wait event", 
          "IO clients wait for LMON to join GMS group", "KSIM GDS request cancel", "LMON wait for LMD to inherit communication channels", "Null event", "Wait for a paralle reco to abort", 
          "Wait for a undo record", "Wait for stopper event to be increased", "alter system set mts_dispatcher", "file identify", "file open", 
          "global cache lock busy", "global cache lock cleanup", "global cache lock null to s", "global cache lock null to x", "global cache lock open s", 
          "global cache lock open x", "global cache lock s to x", "global cache multiple locks", "global cache pending asts", "global cache retry request", 
          "lock manager wait for dlmd to shutdown", "lock manager wait for remote message", "pmon rdomain attach", "slave wait", "unread message", 
          "unread message", "wait for DLM latch", "wait for DLM process allocation", "wait for DLM reconfiguration to complete", "wait for LMON to get to FTDONE", 
          "wait for cached resource cleanup by LMON", "wait for checking DLM domain", "wait for gms de-registration", "wait for gms registration", "wait for influx DLM latch", 
          "wait for inquiry response", "wait for lmd and pmon to attach DLM", "wait for lock db to become frozen", "wait for lock db to unfreeze", "wait for master to get estableshed for SCN op", 
          "wait for ownership of group-owned lock", "wait for pmon to exit", "wait for process with outstanding i/o", "wait for reconfiguration to start", "wait for recovery domain attach", 
          "wait for recovery domain latch in kjpr", "wait for recovery validate to complete", "wait for register recovery to complete", "wait for res latch in recovery", "wait for resource cleanout during lock open", 
          "wait for resource cleanout during lock open-cvt", "wait for reusing os pid", "wait for send buffers to send DLM message", "wait for tickets to send DLM message", "wait in DLM enter server mode", 
          "wait in DLM lock cancel"
      };
      private static final String CLASS_SCHEDULER_817[] = {
        "resmgr:wait in actses run", "resmgr:waiting in check", "resmgr:waiting in check2", "resmgr:waiting in end wait", "resmgr:waiting in end wait2", 
          "resmgr:waiting in run (queued)"
      };
      private static final String CLASS_SYSTEM_IO_817[] = {
        "control file parallel write", "control file sequential read", "control file single write", "db file parallel write", "file identify", 
          "file open", "io done", "log file parallel write", "log file sequential read", "log file single write"
      };
      private static final String CLASS_USER_IO_817[] = {
        "BFILE read", "buffer read retry", "db file parallel read", "db file scattered read", "db file sequential read", 
          "db file single write", "direct path read", "direct path read (lob)", "direct path write", "direct path write (lob)"
      };
      /**
       * These caches are filled lazily and read and written only through the synchronized getters.
       */
      private static HashMap s_waitClassMap92;
      /**
       * Class-name-to-array maps, one per band, built from the static arrays on first use.
       */
      private static HashMap s_waitClassMap901;
      private static HashMap s_waitClassMap817;
      /**
       * Event-name-to-class maps, one per band, built by the reverse loops.
       */
      private static HashMap s_waitEventMap92;
      private static HashMap s_waitEventMap901;
      private static HashMap s_waitEventMap817;
      /**
       * Cached non-discarded event list for the 9.2 band. It is replaced on rebuild, never
       * modified in place.
       */
      private static String s_nonDiscardedWaitEvents92[];
      /**
       * The RAC state the 9.2 list was built for. It starts false but is read only once the list
       * exists.
       */
      private static boolean s_nonDiscardedWaitEvents92Rac;
      private static String s_nonDiscardedWaitEvents901[];
      private static boolean s_nonDiscardedWaitEvents901Rac;
      private static String s_nonDiscardedWaitEvents817[];
      private static boolean s_nonDiscardedWaitEvents817Rac;
      /**
       * Integer event number to event name, filled by the 9.2 loader together with the next map.
       */
      private static HashMap s_waitEventNumToNameMap92;
      /**
       * Event name to Integer number. When a name repeats, the last row read wins.
       */
      private static HashMap s_waitEventNameToNumMap92;
      private static HashMap s_waitEventNumToNameMap901;
      private static HashMap s_waitEventNameToNumMap901;
      private static HashMap s_waitEventNumToNameMap817;
      private static HashMap s_waitEventNameToNumMap817;
      /**
       * The metric column map, read and replaced only through the synchronized getter and setter.
       */
      private static HashMap metricColumnToWaitEvent;
      /**
       * A single logger shared by every static method, for resolver and query errors.
       */
      private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.wait");


    }
