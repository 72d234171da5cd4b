package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * The FullDependencyTracker is a full {@link DependencyTracker} implementation for
 * managing available, missing, and enabled dependencies; missing notification
 * is always enabled.
 */
public class FullDependencyTracker extends AbstractDependencyTracker {

  public FullDependencyTracker() {
    super();
  }

  @Override
  public void preCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {
  }

  @Override
  public void postCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {
  }

  @Override
  public boolean enableMissingNotification() {
    return true;
  }

}
