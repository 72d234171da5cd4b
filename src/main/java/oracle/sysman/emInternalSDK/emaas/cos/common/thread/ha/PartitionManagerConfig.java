package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;

/**
 * Implementations build the per-channel daemon configuration used by the partition manager.
 */
public interface PartitionManagerConfig<S,P>{

  /**
   * Called once for each subscribed channel, when a daemon is created for it.
   */
  PropertiesBasedDispatcherDaemonConfig<S> createDaemonConfig(Channel channel);

  PropertiesBasedDispatcherDaemonConfig getDaemonConfig(Channel channel);

  /**
   * Removes the configuration associated with the channel on which the instance is listening.
   * @return true if the configuration is removed successfully else returns false.
   * @param channel channel on which the instance is listening
   */
  boolean releaseConfig(PropertiesBasedDispatcherDaemonConfig channel);

  /**
   * Reported in the partition manager state.
   */
  boolean isStateful();
}
