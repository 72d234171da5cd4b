/*
 * Declares the four InfiniBand port collectors. Each takes the request environment and returns a
 * list of metric rows, or throws FetchletException when collection fails.
 */
package oracle.sysman.si.networking;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface InfiniBandPortDelegate {

  /**
   * The OS-based implementation returns null instead of a list when ibstat fails and the failure
   * message shows the InfiniBand module is not loaded.
   */
  List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException;
  List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException;
  List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException;
  List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException;
}
