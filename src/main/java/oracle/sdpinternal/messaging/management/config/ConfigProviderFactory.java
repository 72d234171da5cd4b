/*
 * Static entry point that hands out the provider from ConfigProviderImpl.getInstance.
 */
package oracle.sdpinternal.messaging.management.config;

public class ConfigProviderFactory {
  public static ConfigProvider getProvider() {
    return(ConfigProviderImpl.getInstance());
  }
}
