package oracle.sysman.emInternalSDK.emaas.cos.common.lookups;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is a singleton class. By registering the dependencies with this class, it is easier to identify all the
 * services that the current service is talking to.
 */
public final class DependencyCache {

  private static DependencyCache dependencyCache = new DependencyCache();
  private final Map<String, String> dependencies = new ConcurrentHashMap<String, String>();
  private static final String EMPTY = "";

  private DependencyCache() {
  }

  public static DependencyCache getInstance() {
    return dependencyCache;
  }

  public void addDependency(String serviceName) {
    // The check-then-put is not atomic, but a race only rewrites the same empty value, so each
    // name is still kept once. A null name throws, as ConcurrentHashMap takes no null keys.
    if (!dependencies.containsKey(serviceName)) {
      dependencies.put(serviceName, EMPTY);
    }
  }

  /**
   * This is a live view of the keys: later registrations show up in it and it never has to be
   * copied.
   */
  public Set<String> getAllDependencies() {
    return dependencies.keySet();
  }
}
