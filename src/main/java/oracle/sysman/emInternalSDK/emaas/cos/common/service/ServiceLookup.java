package oracle.sysman.emInternalSDK.emaas.cos.common.service;

/**
 * Identifies a service by the name and version used to look it up.
 */
public interface ServiceLookup
{
  String getName();

  String getVersion();
}
