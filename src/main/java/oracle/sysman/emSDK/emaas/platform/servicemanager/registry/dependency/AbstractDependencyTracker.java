/*
 * Tracks which services the current service depends on, keyed by service name plus
 * characteristics, and classifies each as HARD, SOFT, IGNORED, BYPASSED or UNKNOWN. collect and
 * the type setters record each dependency in the local maps and in the InfoManager's instance
 * info, then raise dependencyChanged, which sendCollection turns into a registry update. available
 * and missing build a pending StatusReport; sendStatusReport sends it through the registration
 * client, remembers it as the last one sent and clears it. Map changes and the change flag are
 * guarded by one static lock shared by every tracker instance. Most paths require the registration
 * client to exist, and subclasses supply preCheck and postCheck.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util.CallerStackUtil;

/**
 * The AbstractDependencyTracker is an abstract class that implements a {@link DependencyTracker}
 * for tracking and managing missing, available, and enabled dependencies.
 * Dependencies can be explicitly collected by calling collect().
 */
public abstract class AbstractDependencyTracker implements DependencyTracker {

  private static final Logger LOGGER = LogManager.getLogger(AbstractDependencyTracker.class.getName());

  /**
   * Defaults: missing-dependency notification off, the other three on. The methods in this class
   * read these flags through the getter methods, so a subclass that overrides a getter takes
   * precedence over the field.
   */
  protected boolean enableMissingNotification = false;
  protected boolean enableAvailableNotification = true;
  protected boolean enableLookupFailureNotification = true;
  protected boolean enableDependencyCollection = true;
  /**
   * Raised by collect, setDependencyType and notDependencyType; lowered only by sendCollection
   * after it has pushed self info to the registry.
   */
  protected final AtomicBoolean dependencyChanged = new AtomicBoolean(false);
  /**
   * Maps each dependency key to the InstanceInfo stored for it; collect replaces an entry only
   * when the key is new or BYPASSED.
   */
  protected final Map<String, InstanceInfo> dependencies = new HashMap<>();
  /**
   * Current type per key; contains() and isCritical() read this map, and a key absent from it has
   * no type (get returns null).
   */
  protected final Map<String, DependencyType> dependencyTypes = new HashMap<>();
  /**
   * Per key, the refused target types already warned about, so each refused key/type pair is
   * logged once.
   */
  private final Map<String, Set<DependencyType>> dependencyTypeWarns = new HashMap<>();

  /**
   * Static, so every tracker instance shares this lock.
   */
  protected static final Object lock = new Object();
  /**
   * Pending report, null when nothing waits to be sent; lastStatusReport holds the most recent
   * report passed to sendStatusReport.
   */
  protected AtomicReference<StatusReport> statusReport = new AtomicReference<StatusReport>();
  protected AtomicReference<StatusReport> lastStatusReport = new AtomicReference<StatusReport>();

  // Context key and value used when reporting out-of-service services
  static final String DEPTKCTX = "DependencyTracker";
  static final String DEPTKCTXVAL = "";

  public abstract void preCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception;

  /**
   * Queues an UP report only when something would change: when the missing soft dependency list
   * was just dropped, when nothing has been sent yet, or when the last report sent was not UP.
   * Example: last report UP and the lookup client still wants soft dependencies, so nothing is
   * queued.
   */
  public void available() throws Exception {

    boolean updateMissingSoftDependencies = false;
    // The lookup client's flag is turned on at 165 the first time a soft dependency goes missing.
    if (!LookupManager.getInstance().getLookupClient().missingSoftDependencies
        && (InfoManager.getInstance().getInfo().getMissingSoftDependencies() != null)) {
      // Turn off missing soft dependency maintenance if clients do not care
      InfoManager.getInstance().getInfo().setMissingSoftDependencies(null);
      updateMissingSoftDependencies = true;
    }

    // Clear any services we over-reported.
    RegistrationClient regClnt = RegistrationManager.getInstance().getRegistrationClient();
    if (regClnt != null) {
      regClnt.setOOSReasonServices(null, DEPTKCTX, DEPTKCTXVAL);
    }

    // If notification enabled, then send UP.
    if (enableAvailableNotification()) {
      // Throws if the registration client is missing, so no UP report is queued before
      // registration is set up.
      assertInitialization();
      LOGGER.info("All hard dependencies are available, updating status to UP.");
      StatusReport lastStatus = lastStatusReport.get();
      if (updateMissingSoftDependencies ||
          (lastStatus == null) ||
          (lastStatus.getStatus() != InstanceInfo.InstanceStatus.UP)) {
        statusReport.set(new StatusReport(InstanceInfo.InstanceStatus.UP));
      }
    }
  }

  /**
   * Splits the missing list into critical entries, which become out-of-service reasons, and soft
   * entries, which ride along on the report, then queues a report if either part or the overall
   * status differs from the last report sent.
   */
  public void missing(List<InstanceInfo> missingDependencies) throws Exception {
    if (!enableMissingNotification() && !enableLookupFailureNotification()) {
      return;
    }
    // A null list is handled like an empty one, so the out-of-service reasons are still replaced
    // by an empty set.
    if (missingDependencies == null) {
      missingDependencies = new ArrayList<InstanceInfo>();
    }

    // Copied before the call because reportMissingDependencies removes soft entries from the list
    // in place; the difference leaves exactly the removed ones. Example: [A HARD, B SOFT, C
    // IGNORED] leaves the list [A, C] and this set {B}.
    Set<InstanceInfo> missingSoftDependencies = new HashSet<InstanceInfo>(missingDependencies);
    boolean updateRequired = reportMissingDependencies(missingDependencies);
    missingSoftDependencies.removeAll(missingDependencies);

    LookupManager.getInstance().getSelfInfo();

    // Decide whether the missing soft dependencies differ from the last report
    StatusReport lastStatus = lastStatusReport.get();
    // Nothing sent yet, so a report is always queued.
    if (lastStatus == null) {
      updateRequired = true;
    } else {
      // Is there no previous record - or changed? - of the missing soft dependencies?
      List<InstanceInfo> lastMissingSoftDependencies = lastStatus.getMissingSoftDependencies();
      if (lastMissingSoftDependencies == null) {
        if (!missingSoftDependencies.isEmpty()) {
          updateRequired = true;
        }
      } else { // There is a previous list of missing dependency list
        // Compared as sets, so order and duplicates in either list do not force an update.
        if (!missingSoftDependencies.equals(new HashSet<InstanceInfo>(lastMissingSoftDependencies))) {
          updateRequired = true;
        }
      }
    }

    // A non-null cause set yields an out-of-service report carrying those causes; otherwise the
    // report is UP.
    InstanceInfo.OutOfServiceCausedBy currOutOfServiceCausedBy = RegistrationManager.getInstance()
        .getRegistrationClient().computeOutOfServiceCausedBy();
    StatusReport currStatus;
    if (currOutOfServiceCausedBy != null) {
      // There are some unhealthy reasons
      currStatus = new StatusReport(currOutOfServiceCausedBy);
    } else {
      // No previously recorded health reasons for OOS
      currStatus = new StatusReport(InstanceInfo.InstanceStatus.UP);
    }
    // The list is attached only when non-empty, which keeps the null-means-none convention checked
    // at 102 on the next call.
    if (!missingSoftDependencies.isEmpty()) {
      currStatus.setMissingSoftDependencies(new ArrayList<InstanceInfo>(missingSoftDependencies));
    }

    // When lastStatus is null, updateRequired is already true, so the short-circuit never reaches
    // lastStatus.getStatus().
    if (updateRequired || !(currStatus.getStatus().equals(lastStatus.getStatus()))) {
      statusReport.set(currStatus);
    }
  }

  /*
   * Update the OOS dependencies.
   * Non-critical missing dependencies are removed from the list and recorded
   * as missing soft dependencies instead.
   */
  private boolean reportMissingDependencies(List<InstanceInfo> missingDependencies)
      throws Exception {

    // The soft list on the instance info is cleared first and rebuilt, so after the call it holds
    // only this call's soft keys; the return value is whatever setOOSReasonServices reports.
    InstanceInfo baseInfo = InfoManager.getInstance().getInfo();
    boolean ret = false;
    baseInfo.setMissingSoftDependencies(null);

    // filter missing dependencies to include types that should be reported.
    Set<InstanceInfo> reporting = new HashSet<InstanceInfo>();

    // With no missing entries, reporting stays empty and an empty reason set is still sent at 174.
    if ((missingDependencies != null) && !missingDependencies.isEmpty()) {
      assertInitialization();
      Iterator<InstanceInfo> itr = missingDependencies.iterator();
      while (itr.hasNext()) {
        InstanceInfo i = itr.next();

        String dependencyKey = getDependencyKey(i);
        // Critical entries (HARD, or UNKNOWN unless treated as noncritical) stay in the list and
        // become out-of-service reasons.
        if (isCritical(dependencyKey)) {
          reporting.add(i);
        } else {
          LOGGER.debug("Missing dependency {} is of type {}.",
                       new Object[] { dependencyKey, dependencyTypes.get(dependencyKey) });
          // IGNORED and BYPASSED entries are neither reported nor recorded and stay in the list;
          // SOFT, noncritical UNKNOWN and untyped keys are recorded as soft and removed.
          if (!(DependencyType.IGNORED.equals(dependencyTypes.get(dependencyKey)))
              && !(DependencyType.BYPASSED.equals(dependencyTypes.get(dependencyKey)))) {
            // Maintain report of missing soft dependencies
            if (baseInfo.getMissingSoftDependencies() == null) {
              // The first soft entry creates the list and turns on the lookup client flag that
              // available() checks before dropping the list.
              baseInfo.setMissingSoftDependencies(new ArrayList<String>());
              // Turn on maint of missing soft dependencies on lookup
              LookupManager.getInstance().getLookupClient().missingSoftDependencies = true;
            }
            baseInfo.getMissingSoftDependencies().add(dependencyKey);
            // Removes from the caller's list; missing() relies on this to derive its soft set.
            itr.remove();
          }
        }
      }
    }
    // Record the critical missing services as out-of-service reasons
    ret = RegistrationManager.getInstance().getRegistrationClient()
        .setOOSReasonServices(reporting, DEPTKCTX, DEPTKCTXVAL);
    return ret;
  }

  public void setNextStatusReport(StatusReport report) {
    statusReport.set(report);

  }

  public StatusReport getNextStatusReport() {
    return statusReport.get();
  }

  // Sends the pending status report, if any, records it as the last one sent
  // and clears the pending one.
  public void sendStatusReport() throws Exception {

    // Read once, so the report sent, recorded and cleared is the same object.
    StatusReport report = statusReport.get();
    if (report == null) {
      return;
    }

    // The pending report is read once; a report set meanwhile stays pending for the next call.
    if (report.getStatus().equals(InstanceInfo.InstanceStatus.UP)) {
      // UP goes out as a plain status update; any other status sends the report's out-of-service
      // causes instead.
      RegistrationManager.getInstance().getRegistrationClient()
          .updateStatus(InstanceInfo.InstanceStatus.UP, true);
    } else {
      RegistrationManager.getInstance().getRegistrationClient()
          .outOfServiceCausedBy(report.getOutOfServiceCausedBy(), true);
    }
    // NOTE: race condition: our last status report could have been sent later!
    lastStatusReport.set(report);
    // Clear the old status report
    statusReport.compareAndSet(report, null);
  }

  public boolean enableMissingNotification() {
    // This is part of the FULL tracking.
    return enableMissingNotification;

  }

  public void enableMissingNotification(boolean e) {
    enableMissingNotification = e;

  }

  public boolean enableAvailableNotification() {
    return enableAvailableNotification;

  }

  public void enableAvailableNotification(boolean e) {
    enableAvailableNotification = e;

  }

  public abstract void postCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception;

  /**
   * Unlike missing(), this bypasses the pending report and marks the service out of service at
   * once through the registration client, with one dependency and one reason.
   */
  public void lookupFailed(InstanceInfo missingDependency) throws Exception {
    if ((missingDependency == null) || (missingDependency.getServiceName() == null)
        || !enableLookupFailureNotification()) {
      return;
    }
    // Only critical dependencies are reported (HARD, and UNKNOWN unless treated as noncritical)
    String dependencyKey = getDependencyKey(missingDependency);
    // Non-critical lookups, including keys with no recorded type, are only logged.
    if (!isCritical(dependencyKey)) {
      // The type logged here is null when no type is recorded for the key.
      LOGGER.debug("The failed dependency lookup {} was of type {}.",
                   new Object[] { dependencyKey, dependencyTypes.get(dependencyKey) });
      return;
    }
    // A failed lookup of the service's own name never takes it out of service.
    if ((InfoManager.getInstance().getInfo() != null)
        && missingDependency.getServiceName()
            .equals(InfoManager.getInstance().getInfo().getServiceName())) {
      LOGGER.info("Will not collect itself as a dependency {}",
                  new Object[] { getDependencyKey(missingDependency) });
      return;
    }
    assertInitialization();
    List<InstanceInfo> missing = new ArrayList<InstanceInfo>();
    List<String> reason = new ArrayList<String>();
    missing.add(missingDependency);
    // Example reason for service X with null characteristics: "Dependency lookup X/null failed."
    reason.add("Dependency lookup " + getDependencyKey(missingDependency) + " failed.");
    LOGGER.info("Lookup {} failed. Updating status to OOS", new Object[] { missingDependency });
    RegistrationManager.getInstance().getRegistrationClient().outOfServiceCausedBy(missing, null,
                                                                                   reason);
  }

  public boolean enableLookupFailureNotification() {
    return enableLookupFailureNotification;

  }

  /**
   * Records an unseen or BYPASSED dependency as UNKNOWN and raises the change flag; a key already
   * typed otherwise is left alone, so collect never overrides an explicit classification.
   */
  public void collect(InstanceInfo info) throws Exception {

    if ((info != null) && (info.getServiceName() != null) && enableDependencyCollection()) {

      // Synchro (1)
      synchronized (lock) {

        assertInitialization();

        String callerClass = findCallerClass();

        if ((InfoManager.getInstance().getInfo() != null)
            && info.getServiceName().equals(InfoManager.getInstance().getInfo().getServiceName())) {
          LOGGER.warn("Will ignore itself as a dependency {}",
                      new Object[] { getDependencyKey(info) });
          // ignore() takes the same lock again; Java monitors are reentrant, so the nested
          // synchronized block does not block.
          this.ignore(info);
          return;
        }

        // New or bypassed dependencies are (re)collected as UNKNOWN
        String dependencyKey = getDependencyKey(info);
        if (!dependencyTypes.containsKey(dependencyKey)
            || (DependencyType.BYPASSED.equals(dependencyTypes.get(dependencyKey)))) {
          dependencies.put(dependencyKey, info);
          InfoManager.getInstance().getInfo().addDependency(info);
          // Logged before the put, so the type shown is the previous one: null for a new key, or
          // BYPASSED.
          LOGGER.info("Collected new dependency {} with type {} (from {})",
                      new Object[] { dependencyKey, dependencyTypes.get(dependencyKey),
                                     callerClass });
          dependencyTypes.put(dependencyKey, DependencyType.UNKNOWN);
          InfoManager.getInstance().getInfo().setDependencyType(dependencyKey, DependencyType.UNKNOWN, callerClass); 
          dependencyChanged();
        }
      } // synchro (1)
    }
  }

  /**
   * Holding the lock across the update and the reset means dependencyChanged(), which takes the
   * same lock, cannot raise the flag in between and have it lost. If updateSelfInfo throws, the
   * flag stays set and the update is retried on the next call.
   */
  public void sendCollection() throws Exception {
    if (enableDependencyCollection()) {
      // Synchro (1)
      synchronized (lock) {
        if (dependencyChanged.get()) {
          LOGGER.info("In sendCollection, dependencyChanged=true, updating registry");
          RegistrationManager.getInstance().getRegistrationClient().updateSelfInfo();
          dependencyChanged.set(false);
        }
      } // Synchro (1)
    }
  }

  public boolean enableDependencyCollection() {
    return enableDependencyCollection;
  }

  /**
   * Returns an empty list rather than throwing when the registration client is not set up.
   */
  public List<InstanceInfo> getDependencies() {
    // If un-initialized, return empty list
    try {
      assertInitialization();
    } catch (Exception e) {
      return new ArrayList<InstanceInfo>();
    }
    return InfoManager.getInstance().getInfo().getDependencies();
  }

  /**
   * Asks CallerStackUtil for the caller, passing the SDK base package, and trims the shared
   * package prefix; the result appears only in log messages and in the type recorded on the
   * instance info.
   */
  public static String findCallerClass() {
    String emcpsmSdkBasePkg = "oracle.sysman.emSDK.emaas.platform.servicemanager";
    String callerClass = CallerStackUtil.identifyCaller(true, new String[] { emcpsmSdkBasePkg });
    return CallerStackUtil.trimCommonPackagePrefix(callerClass);
  }

  /**
   * Logs a hash of the tenant id instead of the id itself; null when no tenant is set in the
   * context.
   */
  private static String getContextTenantHashCode() {
    String ctxTenantId = TenantContext.getTenantId();
    if (ctxTenantId != null) {
      return Integer.toString((ctxTenantId).hashCode());
    }
    return null;
  }
  
  ///////////////////////////////////////
  // Dependency Type Classification

  // Set the dependency type of the given InstanceInfo, adding it as a dependency if new
  private void setDependencyType(InstanceInfo i, DependencyType t) {
    // Rules: the service itself is forced to IGNORED; a change to a type declared after the
    // current one in DependencyType (enum compareTo follows declaration order) is refused with a
    // one-time warning; the same type is a no-op that leaves the change flag untouched. Only
    // collect at 290 moves a key out of BYPASSED without these rules.
    if (i != null) {
      synchronized (lock) {
      String callerClass = findCallerClass();
      if ((InfoManager.getInstance().getInfo() != null)
          && (i.getServiceName().equals(InfoManager.getInstance().getInfo().getServiceName()))) {
        // The current service is never tracked as a dependency of itself
        t = DependencyType.IGNORED;
      }
      
      String dependencyKey = getDependencyKey(i);
      if (dependencyTypes.containsKey(dependencyKey)) {
        // Changing an existing dependency
        if (dependencyTypes.get(dependencyKey).compareTo(t) < 0) {
          // A type ordered after the current one is refused; warn once per type.
          Set<DependencyType> curWarns = dependencyTypeWarns.get(dependencyKey);
          if (curWarns == null) {
            curWarns = new HashSet<DependencyType>();
            dependencyTypeWarns.put(dependencyKey, curWarns);
          }
          if (!curWarns.contains(t)) {
            LOGGER.warn("Unable to set dependency {} to {}; currently {}.",
                        new Object[] { i.toString(), t.name(), dependencyTypes.get(dependencyKey).name() });
            // remember that we logged once, don't log again
            curWarns.add(t);
          }
          return;
        } else if (dependencyTypes.get(dependencyKey).compareTo(t) == 0) {
          // Same type already set
          return;
        }
        LOGGER.info("Setting dependency {} to {}; was {} (from {} for {}).",
                    new Object[] { i.toString(), t.name(),
                                   dependencyTypes.get(dependencyKey).name(), callerClass, getContextTenantHashCode() });
      } else {
        // Adding a new dependency
        LOGGER.info("Setting dependency {} to {} (from {} for {}).",
                    new Object[] { i.toString(), t.name(), callerClass, getContextTenantHashCode() });
        // A new key is stored locally and on the instance info, and the lookup client, if present,
        // starts an extended refresh for it.
        dependencies.put(dependencyKey, i);
        InfoManager.getInstance().getInfo().addDependency(i);
        if (LookupManager.getInstance().getLookupClient() != null) {
          LookupManager.getInstance().getLookupClient().turnOnExtendedSvcRefresh(i);
        }
      }
      // The local map and the instance info are updated together, then the flag is raised so
      // sendCollection pushes the change.
      dependencyTypes.put(dependencyKey, t);
      InfoManager.getInstance().getInfo().setDependencyType(dependencyKey, t, callerClass);
      dependencyChanged();
      }
    }
  }

  /**
   * Each element takes the lock separately, so a list is not applied atomically; a null list is
   * ignored.
   */
  private void setDependencyListType(List<InstanceInfo> instanceInfos, DependencyType t) {
    if (instanceInfos != null) {
      for (InstanceInfo i : instanceInfos) {
        setDependencyType(i, t);
      }
    }
  }

  private boolean isDependencyType(InstanceInfo i, DependencyType t) {
    return isDependencyType(getDependencyKey(i), t);
  }

  private boolean isDependencyType(String dependencyKey, DependencyType t) {
    // False for a null type or a key with no recorded type.
    return ((t != null) && t.equals(dependencyTypes.get(dependencyKey)));
  }

  private void notDependencyType(InstanceInfo i, DependencyType t) {
    if ((i != null) && (t != null)) {
      synchronized (lock) {
      String callerClass = findCallerClass();
      String dependencyKey = getDependencyKey(i);
      if (t.equals(dependencyTypes.get(dependencyKey))) {
        LOGGER.info("Setting dependency {} to {}; was {} from {}",
                    new Object[] { i.toString(), DependencyType.UNKNOWN.name(),
                                   t.name(), callerClass });
        // Only a key whose current type is exactly t is reset to UNKNOWN. Like
        // setDependencyType, this sets the changed flag.
        dependencyTypes.put(dependencyKey, DependencyType.UNKNOWN);
        InfoManager.getInstance().getInfo().setDependencyType(dependencyKey, DependencyType.UNKNOWN,
                                                              callerClass);
        dependencyChanged();

      }
      }
    }
  }

  /**
   * Returns null for a null type, otherwise a new list of the stored InstanceInfo for each key
   * whose type equals t.
   */
  private List<InstanceInfo> getDependencyTypeList(DependencyType t) {
    if (t == null) {
      return null;
    }
    List<InstanceInfo> dependencyTypeList = new ArrayList<InstanceInfo>();
    for (String k : dependencies.keySet()) {
      if (t.equals(dependencyTypes.get(k))) {
        dependencyTypeList.add(dependencies.get(k));
      }
    }
    return dependencyTypeList;
  }

  @Override
  public void ignore(InstanceInfo i) {
    setDependencyType(i, DependencyType.IGNORED);
  }

  public void ignore(List<InstanceInfo> instanceInfos) {
    setDependencyListType(instanceInfos, DependencyType.IGNORED);
  }

  public void notIgnore(InstanceInfo i) {
    notDependencyType(i, DependencyType.IGNORED);
  }

  public boolean isIgnored(InstanceInfo i) {
    return isDependencyType(i, DependencyType.IGNORED);
  }

  /*
   * Return true if the DependencyTracker has a dependency type recorded
   * for the key of 'info'
   */
  public boolean contains(InstanceInfo info) {
    // True for any recorded type, IGNORED and BYPASSED included.
    return (dependencyTypes.containsKey(getDependencyKey(info)));
  }

  public List<InstanceInfo> getIgnoreList() {
    return getDependencyTypeList(DependencyType.IGNORED);
  }

  public void hard(InstanceInfo i) {
    setDependencyType(i, DependencyType.HARD);
  }

  public void hard(List<InstanceInfo> instanceInfos) {
    setDependencyListType(instanceInfos, DependencyType.HARD);
  }

  public boolean isHard(InstanceInfo i) {
    return isDependencyType(i, DependencyType.HARD);
  }

  public List<InstanceInfo> getHardList() {
    return getDependencyTypeList(DependencyType.HARD);
  }

  public void soft(InstanceInfo i) {
    setDependencyType(i, DependencyType.SOFT);
  }

  public void soft(List<InstanceInfo> instanceInfos) {
    setDependencyListType(instanceInfos, DependencyType.SOFT);
  }

  public boolean isSoft(InstanceInfo i) {
    return isDependencyType(i, DependencyType.SOFT);
  }

  public List<InstanceInfo> getSoftList() {
    return getDependencyTypeList(DependencyType.SOFT);
  }

  public void bypass(InstanceInfo i) {
    setDependencyType(i, DependencyType.BYPASSED);
  }

  public boolean isBypassed(InstanceInfo i) {
    return isDependencyType(i, DependencyType.BYPASSED);
  }

  /**
   * Example: an UNKNOWN key is critical unless the lookup client treats unknown as noncritical; a
   * key with no recorded type is never critical.
   */
  private boolean isCritical(String dependencyKey) {
    return (isDependencyType(dependencyKey, DependencyType.HARD)
            || (isDependencyType(dependencyKey, DependencyType.UNKNOWN) && !getTreatUnknownAsNoncritical()));
  }

  /**
   * A null lookup client makes this throw NullPointerException, caught here so UNKNOWN defaults to
   * critical.
   */
  private boolean getTreatUnknownAsNoncritical() {
    try {
      return LookupManager.getInstance().getLookupClient().getTreatUnknownAsNoncritical();
    } catch (NullPointerException e) {
      return false;
    }
  }

  /**
   * The thrown Exception propagates to callers such as available(), missing() and collect();
   * getDependencies() catches it.
   */
  protected void assertInitialization() throws Exception {
    if (RegistrationManager.getInstance().getRegistrationClient() == null) {
      LOGGER.error("Registration Client is not initialized.");
      throw new Exception("Registration Client is not initialized.");
    }
  }

  public static String getDependencyKey(InstanceInfo info) {
    // Example: service X with null characteristics gives "X/null"; instances sharing name and
    // characteristics share one entry.
    return info.getServiceName() + "/" + info.getCharacteristics();
  }

  /**
   * Raised under the lock so it cannot interleave with the check-and-reset in sendCollection.
   */
  public void dependencyChanged() {
    synchronized (lock) {
      dependencyChanged.set(true);
    }
  }

  public void shutdown() {
  }

  /**
   * With both cleared, the next available() queues UP and the next missing() always queues a
   * report.
   */
  void resetStatusReports() {
    statusReport.set(null);
    lastStatusReport.set(null);
  }

}
