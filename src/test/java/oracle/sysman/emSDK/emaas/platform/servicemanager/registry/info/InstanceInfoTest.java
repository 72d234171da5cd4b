package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class InstanceInfoTest
{
  @Test
  void endpointsFromRequestParametersCanBeAddedTo()
  {
    InstanceInfo info = new InstanceInfo.Builder(Collections.singletonMap("virtualEndpoints", new String[] { "http://a.example.com" }))
        .withServiceName("Svc").addVirtualEndpoint("http://b.example.com").build();
    assertEquals(Arrays.asList("http://a.example.com", "http://b.example.com"), info.getVirtualEndpoints());
  }

  @Test
  void aQueryWithoutAnEnvironmentMatchesAnInstanceThatHasOne()
  {
    InstanceInfo instance = InstanceInfo.Builder.newBuilder().withServiceName("Svc").withEnvironment("dev").build();
    assertTrue(instance.matches(InstanceInfo.Builder.newBuilder().withServiceName("Svc").build()));
    assertTrue(instance.matches(InstanceInfo.Builder.newBuilder().withServiceName("Svc").withEnvironment("*").build()));
  }

  @Test
  void instancesThatDifferOnlyInDataTypesAreNotEqual()
  {
    InstanceInfo metrics = InstanceInfo.Builder.newBuilder().withServiceName("Svc").addDataType("metrics").build();
    InstanceInfo logs = InstanceInfo.Builder.newBuilder().withServiceName("Svc").addDataType("logs").build();
    metrics.setUuid(null);  // as dependency entries are
    logs.setUuid(null);
    assertNotEquals(metrics, logs);
  }

  @Test
  void settingACharacteristicToAnEqualValueNotifiesNoUpdate()
  {
    InstanceInfo info = InstanceInfo.Builder.newBuilder().withServiceName("Svc").addCharacteristic("zone", "a").build();
    AtomicInteger updates = new AtomicInteger();
    info.registerInfoUpdateObserver(new InstanceInfo.InfoUpdateObserver()
    {
      public void onUpdateTimestamp(InstanceInfo i)
      {
        updates.incrementAndGet();
      }

      public void onVitalStatus(String name, CheckStatus status)
      {
      }
    });
    info.setCharacteristic("zone", new String("a"));
    assertEquals(0, updates.get());
  }
}
