package oracle.sysman.emSDK.emaas.authz.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OCICacheTest
{
  @Test
  void printedEntriesAreSeparated()
  {
    OCICache<String, String> cache = new OCICache<>(5);
    cache.put("a", "1");
    cache.put("b", "2");
    assertEquals("a=1, b=2", cache.printCache());
  }
}
