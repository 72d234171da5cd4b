package oracle.sysman.emSDK.emaas.platform.tenantmanager.cache;

import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.client.CustomerSubscriptionsClientCacheAssist;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.CustomerSubscriptions;

import org.junit.jupiter.api.Test;

class CacheManagerTest
{
  @Test
  void aKeyThatIsNullAfterPreprocessingIsNotCached() throws Exception
  {
    CacheManager<String, CustomerSubscriptions> cache = new CacheManager<>(CachePolicy.getInstance(3600000L), "test",
        new CustomerSubscriptionsClientCacheAssist());
    try {
      assertThrows(ItemNotCachedException.class, () -> cache.getItem(null));
      assertThrows(ItemNotCachedException.class, () -> cache.removeItem(null));
    }
    finally {
      cache.shutdownCacheMaintenance();
    }
  }
}
