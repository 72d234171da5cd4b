/*
 * Declares the settings a registry client reads: registry URLs, refresh flags for lookup and
 * registration, a cache update threshold and a retry count, with defaults 30 and 5.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.config;

import java.util.List;

public interface ClientConfig
{
  public static final int DEFAULT_CACHE_THRESHOLD = 30;
  public static final int DEFAULT_NUMBER_OF_RETRY = 5;

  public List<String> getServiceRegistryUrls();

  public boolean getShouldRefreshForLookup();

  public boolean getShouldRefreshForRegistration();

  public int getCacheUpdateThreshold();

  public int getNumberOfRetriesInFailureCase();
}
