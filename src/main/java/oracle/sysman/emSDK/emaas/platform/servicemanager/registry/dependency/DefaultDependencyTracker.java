package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * The DefaultDependencyTracker is a minimal {@link DependencyTracker}
 * implementation for managing available and missing dependencies.
 */
public class DefaultDependencyTracker extends AbstractDependencyTracker {

  /**
   * Keeps the base-class defaults: missing notification is off, while available and lookup-failure
   * notification are on.
   */
  public DefaultDependencyTracker() {
    super();
  }

  @Override
  public void preCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {
    // no-op

  }

  public void postCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {
    // no-op
  }

}
