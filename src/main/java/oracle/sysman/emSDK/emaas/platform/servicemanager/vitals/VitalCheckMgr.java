/*
 * Runs named health checks ("vitals") and turns their results into status records and
 * out-of-service (OOS) reasons. Each registration is stored in a name-keyed map. A check with an
 * interval goes on a priority queue that a daemon thread drains by due time. A check aligned to a
 * statistic is triggered by a StatsManager observer. Both paths submit a VitalExecutor to a
 * 10-thread pool. The executor evaluates the check, updates counters, and on a status change
 * reports it to InfoManager and adds or clears an OOS reason through the registration client.
 * Disabled names are persisted in the "vitals" config, and registry characteristics can switch all
 * checking or OOS reporting off.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OpsTimingStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.OrderedStat;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.Statistic;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This singleton class manages VitalCheck definitions and schedules for checks.
 */
public class VitalCheckMgr implements ConfigMgr.PropertyChangeObserver {
  private static Logger LOGGER = LogManager.getLogger(VitalCheckMgr.class.getName());

  /**
   * Created by init, or lazily by start or a registration; getInstance returns null until one of
   * these has run.
   */
  private static VitalCheckMgr s_instance = null;
  /**
   * Keyed by vital name; registering a name again replaces the earlier VitalReg in place.
   */
  private HashMap<String, VitalReg> vitalRegs = null;
  private VitalsChecker checker = null;

  /**
   * Characteristic names read from registry instances in onRegistryRefresh; the two flags act only
   * when a value equals exactly "true".
   */
  public static final String PROP_DISABLE_VITALCHECKS = "_disableVitalChecks";
  public static final String PROP_SUPPRESS_VITALCHK_OOS = "_suppressVitalCheckOOS";
  public static final String PROP_VITALCHK_OVERRIDES = "_vitalCheckOverrides";

  /**
   * One registration: the check, an optional OOS mapping, either an interval or an aligned
   * statistic name, the latest status, and per-status counters; the check object and counters are
   * excluded from JSON output.
   */
  @XmlRootElement
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
  public static class VitalReg {
    String name = null;
    @JsonIgnore
    VitalCheck vital = null;
    VitalOOSMapping oosMapping = null;
    Double intervalMins = null;
    String alignedStat = null;
    boolean localPerfCheck = false;

    CheckStatus status = null;

    long lastStatusTime = 0;

    /**
     * Each *Evals counter rises on every setStatus with that status; each *Transitions counter
     * rises only when the status differs from the previous one.
     */
    @JsonIgnore
    public long clearEvals = 0;
    @JsonIgnore
    public long clearTransitions = 0;
    @JsonIgnore
    public long warnEvals = 0;
    @JsonIgnore
    public long warnTransitions = 0;
    @JsonIgnore
    public long criticalEvals = 0;
    @JsonIgnore
    public long criticalTransitions = 0;

    /**
     * A disabled registration is skipped by the scheduler and the stat observer, but checkVital
     * still evaluates it when called directly.
     */
    boolean disabled = false;

    /**
     * No-argument constructor for the JAXB/Jackson binding annotated above.
     */
    public VitalReg() {
    }

    /**
     * Interval-based registration; alignedStat stays null.
     */
    VitalReg(String name, VitalCheck vital, VitalOOSMapping oosMapping, Double intervalMins) {
      this.name = name;
      this.vital = vital;
      this.oosMapping = oosMapping;
      this.intervalMins = intervalMins;
    }

    /**
     * Stat-aligned registration; intervalMins stays null.
     */
    VitalReg(String name, VitalCheck vital, VitalOOSMapping oosMapping, String alignedStat) {
      this.name = name;
      this.vital = vital;
      this.oosMapping = oosMapping;
      this.alignedStat = alignedStat;
    }

    /**
     * return true if status changed
     */
    public synchronized boolean setStatus(CheckStatus status) {
      boolean changed = false;
      // The first status ever set always counts as a change; after that, equalStatus decides.
      if (this.status == null || !this.status.equalStatus(status)) {
        changed = true;
      }

      this.status = status;
      this.lastStatusTime = System.currentTimeMillis();

      // Example: CLEAR, CLEAR, WARNING gives clearEvals 2, clearTransitions 1, warnEvals 1,
      // warnTransitions 1, returning true, false, true; other statuses such as ERROR update status
      // and time but no counter.
      switch (status.getStatus()) {
        case CLEAR:
          clearEvals++;
          if (changed) {
            clearTransitions++;
          }
          break;

        case WARNING:
          warnEvals++;
          if (changed) {
            warnTransitions++;
          }
          break;

        case CRITICAL:
          criticalEvals++;
          if (changed) {
            criticalTransitions++;
          }
          break;

        default:
          break;
      }
      return changed;
    }

    public CheckStatus getStatus() {
      return status;
    }

    public void setDisabled(boolean disabled) {
      this.disabled = disabled;
    }

    public boolean isDisabled() {
      return disabled;
    }

    public void setLocalPerfCheck(boolean localPerfCheck) {
      this.localPerfCheck = localPerfCheck;
    }

    public boolean isLocalPerfCheck() {
      return localPerfCheck;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setIntervalMins(Double intervalMins) {
      this.intervalMins = intervalMins;
    }

    public Double getIntervalMins() {
      return intervalMins;
    }

    public void setAlignedStat(String alignedStat) {
      this.alignedStat = alignedStat;
    }

    public String getAlignedStat() {
      return alignedStat;
    }

    public VitalOOSMapping getOosMapping() {
      return oosMapping;
    }

    public void setOosMapping(VitalOOSMapping oosMapping) {
      this.oosMapping = oosMapping;
    }

    public long getLastStatusTime() {
      return lastStatusTime;
    }

    public void setLastStatusTime(long lastStatusTime) {
      this.lastStatusTime = lastStatusTime;
    }

    public String toString() {
      return name + ";" + alignedStat + ";" + intervalMins + ";" + status + ";" + disabled;
    }
  }

  /**
   * Stays null when no ConfigMgr instance exists, and then the disabled list is neither loaded nor
   * persisted.
   */
  private ConfigMgr cm = null;

  /**
   * Field initializers (disabledVitals, vitalsStates) run before this body, so initVitalConfigs
   * and the stat registrations below see non-null objects.
   */
  private VitalCheckMgr() {
    vitalRegs = new HashMap<String, VitalReg>();
    checker = new VitalsChecker();

    cm = ConfigMgr.getInstance();
    if (cm != null) {
      cm.addConfType(VITAL_CONFIG);
      // The saved disabled list is loaded before the observer is registered; later changes then
      // arrive through the notifyProperty* callbacks.
      Properties vitalConfigs = cm.getProperties(VITAL_CONFIG);
      if (vitalConfigs != null && !vitalConfigs.isEmpty()) {
        initVitalConfigs(vitalConfigs);
      }
      cm.registerPropertyChangeObserver(VITAL_CONFIG, this);
    }

    StatsManager.getInstance().registerStat("VitalOps", vitalOps);
    // VitalOps is dumped at a period of 5 and VitalsStates at 30, in whatever unit
    // scheduleStatDump uses.
    StatsManager.getInstance().scheduleStatDump("VitalOps", 5);
    StatsManager.getInstance().registerStat("VitalsStates", vitalsStates);
    StatsManager.getInstance().scheduleStatDump("VitalsStates", 30);

    StatsManager.getInstance()
        .registerStat("VitalMgrState", new VitalMgrState());
  }

  public static final String VITAL_CONFIG = "vitals";
  private Set<String> disabledVitals = new HashSet<String>();
  public static final String PROP_DISABLED_VITALS = "disabledVitals";

  /**
   * Adds to the existing set, splitting on commas without trimming, so "a, b" yields "a" and " b".
   */
  private void initVitalConfigs(Properties vitalConfigs) {
    if (vitalConfigs == null) {
      return;
    }

    String dvVal = vitalConfigs.getProperty(PROP_DISABLED_VITALS);
    if (dvVal != null) {
      String dvArr[] = dvVal.split(",");
      disabledVitals.addAll(Arrays.asList(dvArr));
    }
  }

  /**
   * An empty set is stored as null. A ConfigException is only logged, so the in-memory set keeps
   * the change even when persisting fails.
   */
  private void storeDisabledVitals() {
    LOGGER.info("Storing vital list : {} ", disabledVitals);
    try {
      if (cm != null) {
        String dvStr = (disabledVitals.isEmpty() ? null : joinStrings(disabledVitals, ","));
        cm.setPropertyValue(VITAL_CONFIG, PROP_DISABLED_VITALS, dvStr);
      }
    } catch (ConfigException ce) {
      LOGGER.warn("Unable to persist list of disabled vitals");
    }
  }

  /**
   * Example: [a, b, c] with "," gives "a,b,c"; an empty collection gives ""; order follows the
   * collection's iterator.
   */
  static String joinStrings(Collection<String> strings, String delimiter) {
    StringBuilder sb = new StringBuilder();
    Iterator<String> itr = strings.iterator();
    if (itr.hasNext()) {
      sb.append(itr.next());
    }
    while (itr.hasNext()) {
      sb.append(delimiter);
      sb.append(itr.next());
    }
    return sb.toString();
  }

  /**
   * Always builds a fresh instance with empty registrations and schedule, replacing any earlier
   * singleton.
   */
  public static synchronized void init() {
    s_instance = new VitalCheckMgr();
  }

  public static void start() {
    if (s_instance == null) {
      init();
    }
    // Starts the checker's daemon thread; registrations made before or after this call are both
    // picked up.
    s_instance.checker.start();
  }

  public static void stop() {
    if (s_instance == null) {
      return;
    }
    // Wakes and ends the checker thread; registrations and the executor pool are left as they are.
    s_instance.checker.stop();
  }

  static boolean isStopped() {
    // False when no instance exists.
    return (s_instance != null && s_instance.checker.stopped);
  }

  public static VitalCheckMgr getInstance() {
    return s_instance;
  }

  /**
   * registerVital : register a VitalCheck and associate it with a scheduled interval.
   * @param name           The name for this vital check
   * @param vital          The VitalCheck implementation class
   * @param oosMapping     Specifies how corresponding OOSStatus should be changed (or null if no impact on OOS)
   * @param intervalMins   The interval (in minutes) at which to run the evalCheck method of the VitalCheck impl class.
   */
  public static void registerVital(String name, VitalCheck vital, VitalOOSMapping oosMapping, int intervalMins) {
    // The int minutes are widened to a Double.
    registerVital(name, vital, oosMapping, 1.0 * intervalMins);
  }

  public static void registerVital(String name, VitalCheck vital, VitalOOSMapping oosMapping, Double intervalMins) {
    registerCheck(name, vital, oosMapping, intervalMins, false);
  }

  /**
   * Local performance checks have no OOS mapping, and the executor does not report their status
   * changes to InfoManager.
   */
  public static void registerLocalPerfCheck(String name, VitalCheck vital, Double intervalMins) {
    registerCheck(name, vital, null, intervalMins, true);
  }

  private static void registerCheck(String name, VitalCheck vital, VitalOOSMapping oosMapping, Double intervalMins,
      boolean localPerfCheck) {
    // The vital argument must be non-null because its class name is logged first.
    LOGGER.info("registerVital {} {} {} {}", name, vital.getClass().getSimpleName(), (oosMapping != null), intervalMins);

    if (s_instance == null) {
      init();
    }
    VitalReg vreg = new VitalReg(name, vital, oosMapping, intervalMins);
    vreg.setLocalPerfCheck(localPerfCheck);

    // A name already in the disabled list is registered as disabled, so settings persisted earlier
    // apply to checks registered later.
    if (s_instance.disabledVitals.contains(name)) {
      vreg.setDisabled(true);
    }
    s_instance.vitalRegs.put(name, vreg);
    // A null interval stores the registration without scheduling it; only checkVital then
    // evaluates it. scheduleVital replaces an earlier schedule for the same name.
    if (intervalMins != null) {
      s_instance.checker.scheduleVital(name, intervalMins);
    }
  }

  /**
   * registerVital : register a VitalCheck and associate it with a scheduled interval.
   * @param name           The name for this vital check
   * @param vital          The VitalCheck implementation class
   * @param oosMapping     Specifies how corresponding OOSStatus should be changed (or null if no impact on OOS)
   * @param alignedStat    If the vital check will be processed when the statistic is updated.
   */
  public static void registerVital(String name, VitalCheck vital, VitalOOSMapping oosMapping, String alignedStat) {
    registerCheck(name, vital, oosMapping, alignedStat, false);
  }

  public static void registerLocalPerfCheck(String name, VitalCheck vital, String alignedStat) {
    registerCheck(name, vital, null, alignedStat, true);
  }

  private static void registerCheck(String name, VitalCheck vital, VitalOOSMapping oosMapping, String alignedStat,
      boolean localPerfCheck) {
    LOGGER.info("registerVital {} {} {} {}", name, vital.getClass().getSimpleName(), (oosMapping != null), alignedStat);

    if (s_instance == null) {
      init();
    }
    VitalReg vreg = new VitalReg(name, vital, oosMapping, alignedStat);
    vreg.setLocalPerfCheck(localPerfCheck);

    if (s_instance.disabledVitals.contains(name)) {
      vreg.setDisabled(true);
    }
    // put returns the previous registration, so the observer is added only the first time a name
    // is registered. Re-registering with another stat adds no observer, but the existing observer
    // looks the name up again and evaluates the new registration.
    Object putRet = s_instance.vitalRegs.put(name, vreg);
    if (putRet == null) {
      // add observer if not already registered
      if (alignedStat != null) {
        StatsManager.getInstance().registerStatObserver(alignedStat, s_instance.getVitalStatObserver(name));
      }
    }
  }

  /**
   * Each call creates a new observer bound to the vital name.
   */
  private VitalStatObserver getVitalStatObserver(String name) {
    return new VitalStatObserver(name);
  }

  /**
   * Resolves the registration by name on every event, so a replaced VitalReg is picked up without
   * re-registering.
   */
  private class VitalStatObserver implements StatsManager.StatObserver {
    String vitalName = null;

    VitalStatObserver(String vitalName) {
      this.vitalName = vitalName;
    }

    public void statEvaluated(String statName, StatsManager.StatResult result) {
      // disabled is the global flag set from registry characteristics in onRegistryRefresh.
      if (disabled) {
        LOGGER.debug("Skipping stat based vital evaluation for {} - VitalCheckMgr disabled", statName);
        return;
      }

      VitalReg vreg = vitalRegs.get(vitalName);
      if (vreg == null) {
        LOGGER.warn("There is no vital registration for :" + vitalName);
        return;
      }
      VitalCheck vcheck = vreg.vital;
      // The fresh result is handed to the StatVital before submission. The executor calls
      // checkVital with realTime false, so the check uses this result rather than querying again.
      // The result is stored even when the vital is disabled.
      if (vcheck instanceof StatVital) {
        ((StatVital) vcheck).setStatResult(result);
      }
      if (vreg != null && !vreg.isDisabled()) {
        LOGGER.debug("Evaluating vital {}", vitalName);
        VitalExecutor vexec = new VitalExecutor(vitalName);
        vitalsExec.submit(vexec);
      } else {
        LOGGER.debug("Skipping evaluation of disabled vital {}", vitalName);
      }
    }
  }

  /**
   * Removes registrations only; schedule entries and stat observers stay, and the scheduler keeps
   * rescheduling the removed names while skipping their evaluation.
   */
  public static void clearVitalsList() {
    System.out.println("clearVitalsList called at " + System.currentTimeMillis() + ", dropping " + s_instance.vitalRegs);
    s_instance.vitalRegs.clear();
  }

  /**
   * checkVital : execute a registered vital check now.
   * @param name        The name provided when registering the VitalCheck.
   * @param realTime     If the registered Vital check is a StatVital it  needs to query Stats then set realTime to true. If the usual aligned stat values
   * are still okay, set realTime to false.
   */
  public CheckStatus checkVital(String name, boolean realTime)
      throws VitalsException {
    LOGGER.info("checkVital {}", name);

    // An unknown name throws VitalsException; disabled registrations are still evaluated here.
    VitalReg vreg = vitalRegs.get(name);
    if (vreg == null) {
      throw new VitalsException("No such statistic : " + name);
    }

    VitalCheck vcheck = vreg.vital;

    // For stat vitals re-eval stats only if real time requested
    if (realTime && vcheck instanceof StatVital) {
      ((StatVital) vcheck).setStatResult(null);
    }

    // Runs on the caller's thread and does not store the result. Only VitalExecutor records
    // status. Any Exception from evalCheck becomes an ERROR status carrying the exception text.
    CheckStatus ret = null;
    try {
      ret = vcheck.evalCheck();
    } catch (Exception t) {
      LOGGER.warn("Found " + t.toString() + " in checkVital for " + name, t);
      ret = new CheckStatus(CheckStatus.Status.ERROR, t.toString());
    }

    return ret;
  }

  /**
   * onSuppressOOS with true clears any OOS reason this vital had raised. The name is recorded even
   * when unregistered, so a later registration starts disabled. Config is rewritten only when the
   * name is newly added.
   */
  public void disableVital(String name)
      throws VitalsException {
    LOGGER.info("disableVital {}", name);

    VitalReg vreg = vitalRegs.get(name);
    if (vreg != null) {
      vreg.setDisabled(true);
      s_instance.checker.onSuppressOOS(vreg, true);
    }

    if (disabledVitals.add(name)) {
      storeDisabledVitals();
    }
  }

  /**
   * onSuppressOOS with false raises the OOS reason again if the last stored status still matches
   * the mapping and the global flags allow it. Config is rewritten only when the name was actually
   * in the list.
   */
  public void enableVital(String name)
      throws VitalsException {
    LOGGER.info("enableVital {}", name);

    VitalReg vreg = vitalRegs.get(name);
    if (vreg != null) {
      vreg.setDisabled(false);
      s_instance.checker.onSuppressOOS(vreg, false);
    }

    if (disabledVitals.remove(name)) {
      storeDisabledVitals();
    }
  }

  // List VitalChecks
  public Set<VitalReg> listVitals() {
    // Returns a new set, so callers changing it do not affect the registry; the VitalReg objects
    // themselves are shared.
    Set<VitalReg> ret = new HashSet<VitalReg>();
    ret.addAll(vitalRegs.values());
    return ret;
  }

  /**
   * Returns null for an unregistered name.
   */
  public VitalCheck getVitalCheck(String name) {
    VitalCheck vcheck = null;
    VitalReg vreg = vitalRegs.get(name);
    if (vreg != null) {
      vcheck = vreg.vital;
    }
    return vcheck;
  }

  /**
   * Divides every interval by the factor; for example, a 5-minute check at factor 60 becomes
   * 300000 / 60 = 5000 ms.
   */
  public void setTestSpeedupFactor(int testSpeedupFactor) {
    checker.updateNextOccs(testSpeedupFactor);
  }

  /**
   * The run loop holds this object's monitor except while waiting, so scheduleVital,
   * updateNextOccs and onSuppressOOS proceed only while the thread waits, and each one wakes it
   * with notifyAll.
   */
  private class VitalsChecker implements Runnable {
    int testSpeedupFactor = 1;

    /**
     * nextOcc and lastOcc are epoch milliseconds; lastOcc is when the entry last fired or was
     * scheduled.
     */
    private class SchedEntry {
      String name;
      double intervalMins;
      long nextOcc;
      long lastOcc;

      public SchedEntry(String name, double intervalMins, long nextOcc, long lastOcc) {
        this.name = name;
        this.intervalMins = intervalMins;
        this.nextOcc = nextOcc;
        this.lastOcc = lastOcc;
      }
    }

    private PriorityQueue<SchedEntry> checkEntries = createEntryQueue();

    private PriorityQueue<SchedEntry> createEntryQueue() {
      // Returns the sign of the long difference instead of casting it to int, which could truncate
      // it and reverse the ordering.
      return new PriorityQueue<SchedEntry>(100, new Comparator<SchedEntry>() {
        @Override
        public int compare(SchedEntry e1, SchedEntry e2) {
          long occDiff = e1.nextOcc - e2.nextOcc;

          if (occDiff < 0) {
            return -1;
          }

          if (occDiff == 0) {
            return 0;
          }

          return 1;
        }
      });
    }

    /**
     * Name to current entry, so rescheduling a name can remove its old entry from the queue.
     */
    private HashMap<String, SchedEntry> scheduledVitals = new HashMap<String, SchedEntry>();

    public VitalsChecker() {
    }

    public void start() {
      Thread t = new Thread(this);
      // A daemon thread does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
      stopped = false;
    }

    private boolean stopped = false;

    /**
     * notifyAll must be called while holding the monitor; it cuts short a pending wait so run sees
     * stopped and returns.
     */
    public void stop() {
      stopped = true;

      synchronized (this) {
        this.notifyAll();
      }
    }

    public synchronized void run() {
      LOGGER.info("VitalsChecker thread start");
      try {

        while (!stopped) {
          long now = System.currentTimeMillis();
          // With nothing queued, or while the manager is disabled, the thread waits the default 5
          // minutes or until notified.
          long waitTime = 5 * 60 * 1000;

          SchedEntry nextEntry = null;
          if (!disabled) {
            nextEntry = checkEntries.peek();
          } else {
            LOGGER.debug("Skipping over vital checks while VitalCheckMgr is disabled");
          }

          if (nextEntry != null) {
            // Example: now 1000 and nextOcc 4000 give a 3000 ms wait; an entry already due gives
            // zero or less, and the wait is skipped.
            waitTime = nextEntry.nextOcc - now;
          }
          if (waitTime > 0) {
            LOGGER.debug("Vital executor thread will wait for {} msecs", waitTime);
            try {
              // wait releases the monitor, which is what lets the other synchronized methods run
              // and notify.
              this.wait(waitTime);
            } catch (InterruptedException inte) {
            }
          }

          if (stopped) {
            return;
          }

          nextEntry = checkEntries.peek();

          // Fires every entry whose time has passed; one due exactly now is left for the next loop
          // pass, which does not wait for it.
          while (nextEntry != null && (nextEntry.nextOcc < System.currentTimeMillis())) {
            checkEntries.poll();
            try {
              String name = nextEntry.name;

              VitalReg vreg = vitalRegs.get(name);
              // Disabled or removed registrations are still rescheduled below; only their
              // evaluation is skipped.
              if (vreg != null && !vreg.isDisabled()) {
                LOGGER.debug("Evaluating vital {}", name);
                VitalExecutor vexec = new VitalExecutor(name);
                // Evaluation runs on the pool, so a slow check does not delay the schedule.
                vitalsExec.submit(vexec);
              } else {
                LOGGER.debug("Skipping evaluation of disabled vital {}", name);
              }
            } catch (RuntimeException re) {
              LOGGER.warn("Exception collecting VitalCheck {}:: {}", nextEntry.name, re.toString());
            }
            long timeNow = System.currentTimeMillis();
            nextEntry.lastOcc = timeNow;
            // The next time counts from when it fired, not from the old nextOcc, so missed runs
            // are not made up. Example: 2.5 minutes at factor 1 fired at T gives T + 150000.
            nextEntry.nextOcc = timeNow + (long) (nextEntry.intervalMins * 60 * 1000 / testSpeedupFactor);
            checkEntries.add(nextEntry);
            nextEntry = checkEntries.peek();
          }
        }
      } catch (Exception t) {
        LOGGER.warn("Vitals checker thread abnormal exit : {} ", t.toString());
      } finally {
        LOGGER.debug("Vitals checker thread exit");
      }
    }

    /**
     * The queue is rebuilt because a PriorityQueue does not reorder entries whose keys change in
     * place. Example: lastOcc L, 10 minutes, factor 10 gives L + 60000. An entry already past due
     * fires on the next pass.
     */
    private synchronized void updateNextOccs(int testSpeedupFactor) {
      this.testSpeedupFactor = testSpeedupFactor;

      // Lets create a new Queue based on update times for ordering
      PriorityQueue<SchedEntry> newCheckEntries = createEntryQueue();

      System.out.println("updateNextOccs with  " + testSpeedupFactor);
      SchedEntry entry = null;
      while ((entry = checkEntries.poll()) != null) {
        long lastNextOcc = entry.nextOcc;
        entry.nextOcc = entry.lastOcc + (long) (entry.intervalMins * 60 * 1000 / testSpeedupFactor);
        System.out.println("Updated nextOcc for " + entry.name + " from " + lastNextOcc + " to " + entry.nextOcc);
        newCheckEntries.add(entry);
      }
      checkEntries = newCheckEntries;

      // Wakes run so it recomputes its wait against the new times.
      notifyAll();
    }

    public synchronized void scheduleVital(String name, Double intervalMins) {
      SchedEntry prevSched = null;
      if ((prevSched = scheduledVitals.get(name)) != null) {
        // remove matches by equals, which SchedEntry does not override, so the exact earlier entry
        // is removed.
        checkEntries.remove(prevSched);
      }

      // schedule
      long timeNow = System.currentTimeMillis();
      // The first run is due one (scaled) interval after now, not immediately.
      SchedEntry sched = new SchedEntry(name, intervalMins,
          (long) (timeNow + intervalMins * 60 * 1000 / testSpeedupFactor), timeNow);
      checkEntries.add(sched);

      scheduledVitals.put(name, sched);

      notifyAll();
    }

    // Wakes the checker thread so scheduled checks resume after re-enabling.
    public synchronized void onEnabled() {
      // Needed because run may be in its default 5-minute wait from while the manager was
      // disabled.
      notifyAll();
    }

    // When the suppress check OOS is set, we need to clear already reported OOS events.
    public synchronized void onSuppressOOS(boolean suppressOOS) {
      // Reapplies the current global flags to every registration.
      for (VitalReg vreg : vitalRegs.values()) {
        onSuppressOOS(vreg, suppressOOS);
      }
    }

    /**
     * Recomputes OOS from the last stored status without re-running the check. Example: mapping
     * threshold WARNING, last status CRITICAL, compareStatus >= 0, so the reason is added unless
     * suppressed or disabled, and cleared otherwise. With no status yet, the reason is cleared.
     */
    private synchronized void onSuppressOOS(VitalReg vreg, boolean suppressOOS) {

      if (vreg.oosMapping == null) {
        return;
      }

      CheckStatus vstatus = vreg.getStatus();
      boolean oosmatch = vstatus != null && vstatus.compareStatus(vreg.oosMapping.vitalStatus) >= 0;

      boolean isOOS = (oosmatch && !suppressOOS && !disabled);

      updateOOSStatus(vreg.name, isOOS, vreg.oosMapping.oosCat, vreg.oosMapping.object);
    }

    private Double getVitalInterval(String name) {
      // Returns null for names that were never scheduled.
      SchedEntry sched = scheduledVitals.get(name);
      if (sched != null) {
        return sched.intervalMins;
      } else {
        return null;
      }
    }
  }

  /**
   * At most 10 evaluations run at once; further submissions queue up.
   */
  private ExecutorService vitalsExec = Executors.newFixedThreadPool(10);

  /**
   * Holds the registration's lock while evaluating, so two runs of the same vital cannot
   * interleave their status and counter updates.
   */
  private class VitalExecutor implements Runnable {
    public String name = null;

    public VitalExecutor(String name) {
      this.name = name;
    }

    public void run() {
      // success becomes true only when the registration exists and evaluation finishes. Any
      // exception leaves it false, and the timing is recorded in finally either way.
      boolean success = false;
      long startTime = System.nanoTime();
      try {
        VitalReg vreg = vitalRegs.get(name);
        if (vreg != null) {
          synchronized (vreg) {
            // realTime false keeps a stat result handed over by VitalStatObserver.
            CheckStatus vstatus = checkVital(name, false);

            boolean statusChange = vreg.setStatus(vstatus);

            // Local performance checks still update counters, but their changes are neither
            // published nor mapped to OOS.
            if (!vreg.isLocalPerfCheck() && statusChange) {
              LOGGER.info("Vital {} status changed to {}", name, vstatus);

              // add to status changed list
              InfoManager.getInstance().getInfo().setVitalStatus(name, vstatus);

              // update OOS notification
              VitalOOSMapping oosMapping = vreg.oosMapping;
              // While OOS is suppressed or the manager is disabled, the status change is recorded
              // but no OOS reason is touched; onSuppressOOS reconciles this when the flags change.
              if (oosMapping != null && !suppressOOS && !disabled) {
                boolean isOOS = (vstatus != null && vstatus.compareStatus(oosMapping.vitalStatus) >= 0);
                updateOOSStatus(name, isOOS, oosMapping.oosCat, oosMapping.object);
              }
            }
            success = true;
          }
        }
      } catch (Exception e) {
      } finally {
        vitalOps.updateTimings(name, (System.nanoTime() - startTime), success);
      }
    }
  }

  /**
   * Reason type passed with the vital name when adding or clearing an OOS reason.
   */
  private static final String VITAL = "VITAL";

  void updateOOSStatus(String name, boolean oos, VitalOOSMapping.OOSReasonCategory oosCat, String object) {
    LOGGER.info("In VitalCheckMgr.updateOOSStatus : oos = " + oos + ", object = " + object);

    // depending on the oosCat update the registration client
    RegistrationClient regClnt = RegistrationManager.getInstance().getRegistrationClient();

    // Without a registration client nothing is reported.
    if (regClnt == null) {
      return;
    }

    // Only SERVICE and RESOURCE categories are acted on; object names the affected service or
    // resource.
    switch (oosCat) {
      case SERVICE:
        if (oos) {
          regClnt.addOOSReasonService(object, VITAL, name);
        } else {
          regClnt.clearOOSReasonService(object, VITAL, name);
        }
        break;

      case RESOURCE:
        if (oos) {
          regClnt.addOOSReasonResource(object, VITAL, name);
        } else {
          regClnt.clearOOSReasonResource(object, VITAL, name);
        }
        break;

      default:
        break;
    }
  }

  private static class VitalOps extends OpsTimingStat {
    public VitalOps() {
    }

    public String getDescription() {
      return "Vitals Checks execution statistics";
    }
  }

  /**
   * Static, so it is shared across instances; it is registered as "VitalOps" in the constructor.
   */
  private static VitalOps vitalOps = new VitalOps();

  private VitalsStates vitalsStates = new VitalsStates();

  @Override
  public void notifyPropertyAdded(String property, String newValue) {
    LOGGER.info("new property {} : {}", property, newValue);
    // Only the disabled-vitals property is acted on; other properties in the "vitals" config are
    // only logged.
    switch (property) {
      case PROP_DISABLED_VITALS:
        setDisabledVitals(newValue);
        break;
    }
  }

  @Override
  public void notifyPropertyChanged(String property, String oldValue, String newValue) {
    LOGGER.info("property change {} : {}", property, newValue);
    switch (property) {
      case PROP_DISABLED_VITALS:
        setDisabledVitals(newValue);
        break;
    }
  }

  @Override
  public void notifyPropertyRemoved(String property) {
    LOGGER.info("property removed {}", property);
    switch (property) {
      case PROP_DISABLED_VITALS:
        // Removing the property enables every vital disabled through it.
        setDisabledVitals(null);
        break;
    }
  }

  /**
   * Changes only registrations whose state actually changes. It neither persists the list nor
   * touches OOS reasons, unlike disableVital and enableVital. Example: old {a, b} and new "b,c"
   * enable a, disable c and leave b as it is. Names without a registration are kept in the set
   * only.
   */
  private void setDisabledVitals(String newVals) {
    LOGGER.info("setting disabledVitals to {}", newVals);
    Set<String> newDisabledVitals = new HashSet<String>();
    if (newVals != null) {
      String nvArr[] = newVals.split(",");
      newDisabledVitals.addAll(Arrays.asList(nvArr));
    }

    for (String odv : disabledVitals) {
      if (!newDisabledVitals.contains(odv)) {
        VitalReg vreg = vitalRegs.get(odv);
        if (vreg != null) {
          LOGGER.info("enabling vital {}", odv);
          vreg.setDisabled(false);
        }
      }
    }
    for (String ndv : newDisabledVitals) {
      if (!disabledVitals.contains(ndv)) {
        VitalReg vreg = vitalRegs.get(ndv);
        if (vreg != null) {
          LOGGER.info("disabling vital {}", ndv);
          vreg.setDisabled(true);
        }
      }
    }
    disabledVitals = newDisabledVitals;
  }

  /**
   * A single row with no key columns: the joined disabled list and the two global flags.
   */
  private class VitalMgrState implements Statistic {
    public String getDescription() {
      return "State of VitalCheckMgr";
    }

    public List<String> getColumnNames() {
      return Arrays.asList(new String[] {PROP_DISABLED_VITALS, "schedulerDisabled", "suppressOOS"});
    }

    public int getNumKeyCols() {
      return 0;
    }

    public void getValues(StatFactory factory)
        throws StatsException {
      factory.addRow(Arrays.asList(new Object[] {joinStrings(disabledVitals, ","), disabled, suppressOOS}));
    }
  }

  /**
   * One row per registration keyed by name; the order columns list transitions before evaluation
   * counts.
   */
  private class VitalsStates implements Statistic, OrderedStat {
    public String getDescription() {
      return "Evaluation counts of Vitals";
    }

    public List<String> getColumnNames() {
      return Arrays.asList(new String[] {"vitalName", "clearEvals", "clearTransitions", "warnEvals", "warnTransitions",
          "criticalEvals", "criticalTransitions",});
    }

    @Override
    public List<String> getOrderColumnNames() {
      return Arrays.asList(
          new String[] {"criticalTransitions", "warnTransitions", "criticalEvals", "warnEvals", "clearEvals",
              "vitalName",});
    }

    public int getNumKeyCols() {
      return 1;
    }

    public void getValues(StatFactory factory)
        throws StatsException {
      for (Map.Entry<String, VitalReg> entry : vitalRegs.entrySet()) {
        String vitalName = entry.getKey();
        VitalReg vreg = entry.getValue();

        factory.addRow(Arrays.asList(new Object[] {vitalName, new Long(vreg.clearEvals),
            new Long(vreg.clearTransitions), new Long(vreg.warnEvals), new Long(vreg.warnTransitions),
            new Long(vreg.criticalEvals), new Long(vreg.criticalTransitions)}));
      }
    }
  }

  /**
   * Global flags and overrides shared by all instances, set only by onRegistryRefresh.
   */
  private static boolean disabled = false;
  private static boolean suppressOOS = false;
  /**
   * Null until the first registry refresh; afterwards a map, possibly empty.
   */
  private static Map<String, Set<String>> checkOverrideValues = null;

  public static synchronized Set<String> getCheckOverrideValue(String overrideName) {
    if (checkOverrideValues == null) {
      return null;
    }

    // Returns the value set collected from all registries for that name, or null when none gave
    // it.
    return checkOverrideValues.get(overrideName);
  }

  private static synchronized void setCheckOverrideValues(Map<String, Set<String>> overrideValues) {
    checkOverrideValues = overrideValues;
  }

  /**
   * Each flag is true when any registry has "true" for it, so an empty list clears both. Overrides
   * merge across registries: "x=1;y=2" and "x=3" give x to {1, 3} and y to {2}. A pair without "="
   * is dropped, and "k=a=b" gives k the value "a=b".
   */
  public static synchronized void onRegistryRefresh(List<InstanceInfo> registries) {

    boolean anyDisabled = false;
    boolean anySuppressOOS = false;
    boolean anyChange = false;
    Map<String, Set<String>> orVals = new HashMap<String, Set<String>>();
    // use characteristics of registry instances

    for (InstanceInfo r : registries) {
      LOGGER.info("Registry characteristics : " + r.getCharacteristics());
      if ("true".equals(r.getCharacteristic(PROP_DISABLE_VITALCHECKS))) {
        anyDisabled = true;
      }
      if ("true".equals(r.getCharacteristic(PROP_SUPPRESS_VITALCHK_OOS))) {
        anySuppressOOS = true;
      }
      String vcORs = r.getCharacteristic(PROP_VITALCHK_OVERRIDES);
      if (vcORs != null && !vcORs.isEmpty()) {
        String vcORps[] = vcORs.split(";");
        for (String vcORp : vcORps) {
          String nv[] = vcORp.split("=", 2);
          if (nv.length >= 2) {
            String name = nv[0];
            String value = nv[1];
            Set<String> vals = orVals.get(name);
            if (vals == null) {
              vals = new HashSet<String>();
              orVals.put(name, vals);
            }
            vals.add(value);
          }
        }
      }
    }

    getInstance();
    // The overrides are replaced on every refresh, even when nothing changed.
    setCheckOverrideValues(orVals);

    // Acts only on transitions, so repeated refreshes with the same characteristics change
    // nothing.
    if (!disabled && anyDisabled) {
      LOGGER.warn("VitalCheckMgr disabled by registry service characteristic");
      disabled = true;
      anyChange = true;
    } else if (disabled && !anyDisabled) {
      LOGGER.warn("VitalCheckMgr re-enabled - no registry service with disabling property");
      disabled = false;
      if (s_instance != null) {
        // Wakes the checker so scheduled checks resume without waiting out its default wait.
        s_instance.checker.onEnabled();
      }
      anyChange = true;
    }

    if (!suppressOOS && anySuppressOOS) {
      LOGGER.warn("VitalCheckMgr suppress OOS generation by registry service characteristic");
      suppressOOS = true;
      anyChange = true;
    } else if (suppressOOS && !anySuppressOOS) {
      LOGGER.warn("VitalCheckMgr OOS generation enabled - no registry service with suppress property");
      suppressOOS = false;
      anyChange = true;
    }

    // After any flag change, OOS reasons are recomputed for every registration from its last
    // status.
    if (anyChange && s_instance != null) {
      s_instance.checker.onSuppressOOS(suppressOOS);
    }
  }
}
