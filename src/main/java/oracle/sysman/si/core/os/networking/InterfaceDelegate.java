/*
 * Declares the contract for collecting network-interface metrics: eight methods, each taking the
 * request's Properties and returning a list of metric rows of its own type, or throwing
 * FetchletException when collection fails. The interface sets no call order among them, so callers
 * may invoke any method alone.
 */
package oracle.sysman.si.core.os.networking;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface InterfaceDelegate
{
  /**
   * Every method takes the request environment as p; how the returned list is filled and ordered
   * is left to the implementing class.
   */
  List<NetworkInterfaceTgtComp>          getNetworkInterfaceTgtComp (Properties p) throws FetchletException;
  List<NetworkInterfacePerformance>      getNetworkInterfacePerformance(Properties p) throws FetchletException;
  List<NetworkInterfaceIPv6AddrsConfig>  getNetworkInterfaceIPv6AddrsConfig(Properties p) throws FetchletException;
  List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties p) throws FetchletException;
  List<NetworkInterfaceBandwidth>        getNetworkInterfaceBandwidth(Properties p) throws FetchletException;
  List<NetworkArpCache>                  getNetworkArpCache(Properties p) throws FetchletException;
  List<NetworkRoutes>                    getNetworkRoutes(Properties p) throws FetchletException;
  List<ArpCheck>                         getArpCheck(Properties p) throws FetchletException;
}
