/*
 * Callback that receives a driver configuration through its single update method.
 */
package oracle.ucsinternal.messaging.config;

public interface DriverConfigListener
{

  void driverConfigUpdated(final MessagingConfig.DriverConfig driverConfig);
}
