package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

import org.junit.jupiter.api.Test;

class AbstractDependencyTrackerTest
{
  @Test
  void aFailedLookupOfAnUntrackedDependencyIsNotReported()
  {
    InstanceInfo dependency = InstanceInfo.Builder.newBuilder().withServiceName("Untracked").build();
    assertDoesNotThrow(() -> new DefaultDependencyTracker().lookupFailed(dependency));
  }
}
