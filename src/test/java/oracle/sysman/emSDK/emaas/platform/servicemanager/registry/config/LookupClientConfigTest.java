package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LookupClientConfigTest
{
  @Test
  void aConfigFromAUrlListKeepsTheDefaultRetriesAndCacheThreshold()
  {
    LookupClientConfig config = new LookupClientConfig(Arrays.asList("http://registry.example.com:7001/registry"));
    assertEquals(ClientConfig.DEFAULT_NUMBER_OF_RETRY, config.getNumberOfRetriesInFailureCase());
    assertEquals(ClientConfig.DEFAULT_CACHE_THRESHOLD, config.getCacheUpdateThreshold());
  }
}
