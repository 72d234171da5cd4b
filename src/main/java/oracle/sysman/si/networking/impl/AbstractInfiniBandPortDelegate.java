package oracle.sysman.si.networking.impl;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.networking.InfiniBandPortDelegate;

/**
 * Base for InfiniBand port delegates; it declares the traffic, error and performance collectors
 * abstract again so every concrete subclass must supply them.
 */
public abstract class AbstractInfiniBandPortDelegate implements InfiniBandPortDelegate {


  /**
   * Builds a list of NetworkingAPI.NetworkPortIBTrafficStats structs.
   *
   * @param requestEnv  The environment of the request context.
   *
   * @return List of NetworkingAPI.NetworkPortIBTrafficStats
   *         structs.
   *
   * @throws FetchletException Thrown in case of any error during data collection
   */
  @Override
  public abstract List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException;
  
  /**
   * Must return an error-stats struct for each port the subclass reports.
   */
  @Override
  public abstract List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException;

  /**
   * Subclasses decide whether a missing InfiniBand stack yields null or an exception.
   */
  @Override
  public abstract List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException;

}
