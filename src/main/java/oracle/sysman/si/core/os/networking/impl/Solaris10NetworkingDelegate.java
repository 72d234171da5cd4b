/*
 * Answers each NetworkingDelegate metric request for Solaris 10 by forwarding it, with the same
 * request properties, to one of two helper delegates. Data-link metrics go to dlDelegate and
 * IP-interface metrics go to ifcDelegate. This class adds no mapping, filtering or error handling
 * of its own, so the rows and any FetchletException come straight from the helper. Both helpers
 * are created with this object and reused for every call on it, so any state they keep is shared
 * across all requests served by the same instance.
 */
package oracle.sysman.si.core.os.networking.impl;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.networking.NetworkingDelegate;

public class Solaris10NetworkingDelegate implements NetworkingDelegate {

  static Logger logger = LoggerFactory.getLogger(Solaris10NetworkingDelegate.class);
  /**
   * Built with new Integer, so these are separate objects from other boxed 0 and 1 values,
   * including AbstractInterfaceDelegate.ZERO and ONE. Compare them with equals, not ==.
   */
  public static final Integer ZERO = new Integer(0);
  public static final Integer ONE = new Integer(1);
  
  /**
   * Serves all eight data-link metrics: target component, LAG, LAG members, bonding, bridge,
   * bridge members, performance and bandwidth config.
   */
  private Solaris10DataLinkDelegate dlDelegate = new Solaris10DataLinkDelegate();
  /**
   * Serves all eight interface-level metrics, from target component and performance through IPv6,
   * multipath, bandwidth, ARP cache, routes and ARP check.
   */
  private Solaris10InterfaceDelegate ifcDelegate = new Solaris10InterfaceDelegate();

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkTgtComp(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
    // A plain pass-through: the helper's list is returned as is, so an empty or null result
    // reaches the caller unchanged.
    return dlDelegate.getNetworkDataLinkTgtComp(requestEnv); 
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkLAGConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException {
    return dlDelegate.getNetworkDataLinkLAGConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkLAGMembersConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
      throws FetchletException {
    return dlDelegate.getNetworkDataLinkLAGMembersConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkBondingConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
      throws FetchletException {
    return dlDelegate.getNetworkDataLinkBondingConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkBridgeConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
      throws FetchletException {
    return dlDelegate.getNetworkDataLinkBridgeConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkBridgeMembersConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
      throws FetchletException {
    return dlDelegate.getNetworkDataLinkBridgeMembersConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkPerformance(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException {
    return dlDelegate.getNetworkDataLinkPerformance(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkDataLinkBandwidthConfig(java.util.Properties)
   */
  @Override
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
      throws FetchletException {
    return dlDelegate.getNetworkDataLinkBandwidthConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkInterfaceTgtComp(java.util.Properties)
   */
  @Override
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
    return ifcDelegate.getNetworkInterfaceTgtComp(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkInterfacePerformance(java.util.Properties)
   */
  @Override
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
      throws FetchletException {
    // Interface performance comes from the interface helper, not the data-link one, so interface
    // counters and data-link counters are gathered by separate objects.
    return ifcDelegate.getNetworkInterfacePerformance(requestEnv); 
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkInterfaceIPv6AddrsConfig(java.util.Properties)
   */
  @Override
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
      throws FetchletException {
    return ifcDelegate.getNetworkInterfaceIPv6AddrsConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkInterfaceMPDataAddrsConfig(java.util.Properties)
   */
  @Override
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
      throws FetchletException {
    // The Solaris interface helper produces these multipath data-address rows. This forwarding
    // method, unlike the Linux one, keeps FetchletException in its signature.
    return ifcDelegate.getNetworkInterfaceMPDataAddrsConfig(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkInterfaceBandwidth(java.util.Properties)
   */
  @Override
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
    return ifcDelegate.getNetworkInterfaceBandwidth(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkArpCache(java.util.Properties)
   */
  @Override
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
    // The ARP cache, route and ARP-check requests all go to the same interface helper instance.
    return ifcDelegate.getNetworkArpCache(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getNetworkRoutes(java.util.Properties)
   */
  @Override
  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException {
    return ifcDelegate.getNetworkRoutes(requestEnv);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.NetworkingDelegate#getArpCheck(java.util.Properties)
   */
  @Override
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
    // Any exception the helper raises for a failed check is passed up untouched, because this
    // class adds no wrapping.
    return ifcDelegate.getArpCheck(requestEnv);
  }

}
