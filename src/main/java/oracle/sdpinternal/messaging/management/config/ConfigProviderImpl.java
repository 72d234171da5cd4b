/*
 * Keeps one Config reference per provider instance, and instances are reached only through a
 * static PartitionLocal whose initialValue builds a new provider with no config. getConfig returns
 * null until setConfigObject has been called.
 */
package oracle.sdpinternal.messaging.management.config;

public class ConfigProviderImpl implements ConfigProvider {
  private static final long serialVersionUID = 1L;

  private static final ConfigProviderImplPartitionLocal sInstance =
    new ConfigProviderImplPartitionLocal();

  private Config configObject = null;

  private static class ConfigProviderImplPartitionLocal extends
  PartitionLocal<ConfigProviderImpl> {
    /**
     * The private constructor makes this the only place providers are created.
     */
    protected ConfigProviderImpl initialValue() {
      return new ConfigProviderImpl();
    }
  }

  public static ConfigProviderImpl getInstance() {
    return sInstance.get();
  }

  private ConfigProviderImpl() {
  }

  @Override
  public void setConfigObject(Config configObject) {
    this.configObject = configObject;
  }
  @Override
  public Config getConfig() {
    return(configObject);
  }
}
