/*
 * Picks service instances in rotation, keeping one counter pair per service name in a concurrent
 * map. Each pick locks that service's counters, so concurrent callers advance the index one at a
 * time.
 */
package oracle.sysman.emInternalSDK.rproxy.util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LoadBalancer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of LoadBalancer that uses round robin algorithm to pick an instance.
 *
 */
public class RoundRobinLB extends LoadBalancer {
  private static final Logger s_log  = LogManager.getLogger(RoundRobinLB.class);

  ConcurrentHashMap<String, ServiceCounters> m_serviceCounters = new ConcurrentHashMap<String, ServiceCounters>();

  @Override
  protected InstanceInfo pickNextInstance(InstanceQuery instanceQuery, List<InstanceInfo> list) {
    ServiceCounters sc =null;
    String serviceName = instanceQuery.getQueryInfo().getServiceName();

    ServiceCounters newCounters = new ServiceCounters();
     // putIfAbsent returns the counters another thread already registered, so all callers for a
     // service share one object and the new one is discarded.
     sc = m_serviceCounters.putIfAbsent(serviceName, newCounters);
    if (sc == null) {
      sc = newCounters;
    }

    InstanceInfo retval = null;
    synchronized(sc) {
      if (sc.nextIndex == -1) {
        sc.total = list.size();
        sc.nextIndex = 0;
      } else if (sc.total != list.size()) {
        sc.total = list.size();
        sc.nextIndex = 0;
      } else if (sc.nextIndex >= sc.total) {
        sc.nextIndex = 0;
      }
      retval = list.get(sc.nextIndex++);
    }
    return retval;
  }

  class ServiceCounters {
    int total = -1;
    int nextIndex = -1;
  }
}
