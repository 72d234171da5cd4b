package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;

/**
 * Picks one instance among the registered instances that answer a query.
 */
public abstract class LoadBalancer {

  /**
   * The instance to use for the query: null when no instance answers it, the only one when one
   * does, else the one the balancing policy picks.
   */
  public InstanceInfo pickInstance(InstanceQuery instanceQuery, List<InstanceInfo> instances) {
    if (instances == null || instances.isEmpty()) {
      return null;
    }
    if (instances.size() == 1) {
      return instances.get(0);
    }
    return pickNextInstance(instanceQuery, new ArrayList<InstanceInfo>(instances));
  }

  /**
   * The balancing policy: picks one of the (at least two) instances.
   */
  protected abstract InstanceInfo pickNextInstance(InstanceQuery instanceQuery, List<InstanceInfo> instances);
}
