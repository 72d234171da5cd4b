/*
 * Declares the generic port collectors: port components, extended configuration, performance rows
 * and management-port correlation identifiers. Each reads the request environment and throws
 * FetchletException on collection failure.
 */
package oracle.sysman.si.networking;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface PortDelegate {

  List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException;
  List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException;
  List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException;
  /**
   * Yields identifiers built from the physical addresses of management ports.
   */
  List<CorrelationIdentifier> getMgmtPortsCorrelationIdentifiers(Properties requestEnv) throws FetchletException;
}
