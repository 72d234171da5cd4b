package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * The CollectionOnlyDependencyTracker is a {@link DependencyTracker}
 * implementation that only collects dependencies; available, missing and
 * lookup failure notifications are disabled.
 */
public class CollectionOnlyDependencyTracker extends AbstractDependencyTracker {

  public CollectionOnlyDependencyTracker() {
    super();
  }

  @Override
  public void preCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {

  }

  public void postCheck(Map<String, List<InstanceInfo>> instancesMap) throws Exception {

  }

  /**
   * Always false, so missing() returns early unless lookup failure notification is also on. This
   * subclass also turns that off.
   */
  public boolean enableMissingNotification() {
    return false;
  }

  /**
   * Always false, so available() never queues an UP report.
   */
  public boolean enableAvailableNotification() {
    return false;
  }

  @Override
  public boolean enableLookupFailureNotification() {
    return false;
  }

}
