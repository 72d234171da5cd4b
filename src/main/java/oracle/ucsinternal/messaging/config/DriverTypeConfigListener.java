/*
 * Callback with add, update and remove methods, each given a driver type string and the affected
 * driver configuration.
 */
package oracle.ucsinternal.messaging.config;

public interface DriverTypeConfigListener
{

  void driverConfigAdded(final String type, final MessagingConfig.DriverConfig driverConfig);

  void driverConfigUpdated(final String type, final MessagingConfig.DriverConfig driverConfig);

  void driverConfigRemoved(final String type, final MessagingConfig.DriverConfig driverConfig);
}
