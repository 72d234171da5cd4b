package oracle.sysman.emSDK.emaas.authz.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emaas.authz.bean.OCIGroupWithCompartment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.junit.jupiter.api.Test;

class OCICacheRefresherTest
{
  @Test
  void aUserThatCannotBeRefreshedDoesNotKeepTheOthersStale()
  {
    // no registry: every fetch answers no grants
    LookupManager.getInstance().destroy();
    OCICache<String, Map<OCIGroupWithCompartment, String>> cache = new OCICache<>(10);
    cache.put("acme.bob", Map.of(new OCIGroupWithCompartment("g1", "Finance", "ocid1"), "READ"));
    cache.put("jdoe", Map.of(new OCIGroupWithCompartment("g1", "Finance", "ocid1"), "READ"));
    new OCICacheRefresher(cache, new HashMap<>()).run();
    assertEquals(Map.of(), cache.get("acme.bob"));
  }
}
