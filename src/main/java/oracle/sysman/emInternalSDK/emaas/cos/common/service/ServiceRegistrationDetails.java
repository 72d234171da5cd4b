package oracle.sysman.emInternalSDK.emaas.cos.common.service;

/**
 * Adds the file names a service needs to register itself.
 */
public interface ServiceRegistrationDetails extends ServiceLookup
{
  String getApplicationName();

  String getPropertiesFilename();

  /**
   * Name of the properties file to use with the runtime registry client.
   */
  String getRuntimeRegistryClientPropertiesFilename();
}
