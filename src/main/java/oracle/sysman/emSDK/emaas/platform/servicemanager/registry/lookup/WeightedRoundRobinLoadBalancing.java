package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;

/**
 * Smooth weighted round robin over the instances of a service: each instance gets picked in
 * proportion to its weight, the "weight" characteristic of the instance (1 when absent or not a
 * positive number), and picks of the same instance are spread out.
 */
public class WeightedRoundRobinLoadBalancing extends LoadBalancer {

  public static final String WEIGHT_CHARACTERISTIC = "weight";

  /** current weights per service, by instance uuid */
  private final Map<String, Map<String, Integer>> currentWeights = new ConcurrentHashMap<String, Map<String, Integer>>();

  @Override
  protected InstanceInfo pickNextInstance(InstanceQuery query, List<InstanceInfo> instanceList) {
    if (instanceList == null || instanceList.isEmpty()) {
      return null;
    }
    String serviceName = (query == null || query.getQueryInfo() == null) ? "" : String.valueOf(query.getQueryInfo().getServiceName());
    Map<String, Integer> weights = currentWeights.computeIfAbsent(serviceName, k -> new ConcurrentHashMap<String, Integer>());
    synchronized (weights) {
      int total = 0;
      InstanceInfo best = null;
      int bestWeight = Integer.MIN_VALUE;
      for (InstanceInfo instance : instanceList) {
        int weight = weightOf(instance);
        total += weight;
        String key = String.valueOf(instance.getUuid());
        int current = weights.getOrDefault(key, 0) + weight;
        weights.put(key, current);
        if (current > bestWeight) {
          bestWeight = current;
          best = instance;
        }
      }
      weights.put(String.valueOf(best.getUuid()), bestWeight - total);
      return best;
    }
  }

  protected int weightOf(InstanceInfo instance) {
    String weight = instance.getCharacteristic(WEIGHT_CHARACTERISTIC);
    if (weight != null) {
      try {
        int w = Integer.parseInt(weight.trim());
        if (w > 0) {
          return w;
        }
      } catch (NumberFormatException e) {
        // not a number: default weight
      }
    }
    return 1;
  }
}
