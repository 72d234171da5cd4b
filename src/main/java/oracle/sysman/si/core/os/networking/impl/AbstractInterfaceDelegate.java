/*
 * Turns raw interface, ARP, route and performance data from platform helpers into the metric row
 * lists the agent reports. Subclasses supply those helpers through the abstract factory methods,
 * each of which takes the request properties. Every public metric method asks for a fresh helper,
 * reads its data and maps each record to rows. Configuration rows come from parsed ifconfig
 * records, performance rows from a map keyed by interface name, ARP rows from a map of
 * collections, and routes are deduplicated along the way. The performance and ARP-check paths
 * rewrap failures as alertable fetchlet exceptions, while the other paths let exceptions pass
 * through.
 */
package oracle.sysman.si.core.os.networking.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.core.os.networking.InterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.IfcPerfInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.IfcPerfInfoUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.RouteInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.RouteUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.IPV6Address;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.Ifconfig;

public abstract class AbstractInterfaceDelegate implements InterfaceDelegate {
  /**
   * Boxed flag values used in the rows: ZERO means a feature is absent and ONE means it is
   * present.
   */
  public static final Integer ZERO = 0;
  public static final Integer ONE = 1;

  protected abstract IfconfigParser getIfconfigParser(Properties requestEnv);

  protected abstract ArpUtils getArpUtils(Properties requestEnv);

  protected abstract RouteUtils getRouteUtils(Properties requestEnv);

  protected abstract Collection<FlowInfo> getFlows(Properties requestEnv) throws FetchletException;

  protected abstract IfcPerfInfoUtils getPerfInfoUtils(Properties requestEnv) throws FetchletException;

  /**
   * Builds a new parser on each call, so the target component and IPv6 metrics each parse the
   * ifconfig data again, with nothing cached between them.
   */
  protected List<Ifconfig> getIfconfigList(Properties requestEnv) throws FetchletException {
    IfconfigParser parser = getIfconfigParser(requestEnv);
    return parser.parse();
  }

  @Override
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
    List<Ifconfig> ifcList = getIfconfigList(requestEnv);
    return getNetworkInterfaceTgtComp(ifcList);
  }

  /**
   * Public and static so records that were already parsed can be mapped without a delegate
   * instance. Each record gives one row, in list order. Flag tests are substring matches on the
   * flags string: flags "UP,BROADCAST,DHCP" give isDHCP ONE, and any token that contains "STANDBY"
   * sets the standby column. An interface with any IPMP group name counts as bonded. Floating
   * address status stays null and the last column is ONE.
   */
  public static List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(List<Ifconfig> ifcList) {

    List<NetworkInterfaceTgtComp> ifcs = new ArrayList<NetworkInterfaceTgtComp>();
    for (Ifconfig ifc : ifcList) {

      ifcs.add(new NetworkInterfaceTgtComp(ifc.getName(), ifc.getFlags(), ifc.getIpv4Addr(), ifc.getIpv4Mask(),
          ifc.getFlags().indexOf("DHCP") != -1 ? ONE : ZERO, // isDHCP
          null == ifc.getIpmpGroup() ? ZERO : ONE, // isBonded
          ifc.getZoneName(), ifc.getUp(), ifc.getFlags().indexOf("FAILOVER") != -1 ? ONE : ZERO, ifc.getFlags()
              .indexOf("STANDBY") != -1 ? ONE : ZERO, ifc.getFlags().indexOf("DEPRECATED") != -1 ? ONE : ZERO,
          null, // floatingAddressStatus
          ifc.getAlias(), ifc.getIpmpGroup(), ONE));
    }

    return ifcs;
  }

  @Override
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
      throws FetchletException {
    try {
      IfcPerfInfoUtils utils = getPerfInfoUtils(requestEnv);
      Map<String, IfcPerfInfo> ifcPerfMap = utils.getIfcPerfInfos();
      List<NetworkInterfacePerformance> retList = new ArrayList<NetworkInterfacePerformance>();

      // Rows follow the map's iteration order, with one row per interface name key.
      for (Entry<String, IfcPerfInfo> e : ifcPerfMap.entrySet()) {
        // Each counter is checked on its own. For example, octets -1 with packets 0 gives a null
        // octet column and a 0 packet column, so a zero count stays distinct from an unavailable
        // one. The status fields pass through unchanged.
        IfcPerfInfo pi = e.getValue();

        // negative counters are reported as null
        retList.add(new NetworkInterfacePerformance(e.getKey(), pi.inStats.octets < 0 ? null : pi.inStats.octets,
            pi.inStats.packets < 0 ? null : pi.inStats.packets,
            pi.inStats.errors < 0 ? null : pi.inStats.errors,
            pi.inStats.drops < 0 ? null : pi.inStats.drops,
            pi.inStats.overruns < 0 ? null : pi.inStats.overruns,
            pi.frame < 0 ? null : pi.frame,

            pi.outStats.octets < 0 ? null : pi.outStats.octets,
            pi.outStats.packets < 0 ? null : pi.outStats.packets,
            pi.outStats.errors < 0 ? null : pi.outStats.errors,
            pi.outStats.drops < 0 ? null : pi.outStats.drops,
            pi.outStats.overruns < 0 ? null : pi.outStats.overruns,
            pi.carrier < 0 ? null : pi.carrier,
            pi.collisions < 0 ? null : pi.collisions,

            pi.operStatus, pi.adminState));
      }
      return retList;
    } catch (Exception e) {
      // Any exception is wrapped in a new alertable exception, including a FetchletException
      // thrown by the helper factory, so the caller sees this message with the cause attached.
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "could not obtain interface performance",
          e);
    }

  }

  @Override
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
      throws FetchletException {

    List<Ifconfig> ifcList = getIfconfigList(requestEnv);

    List<NetworkInterfaceIPv6AddrsConfig> ifcs = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
    for (Ifconfig ifc : ifcList) {
      List<IPV6Address> ipv6s = ifc.getIpv6Addrs();
      // Interfaces with no IPv6 list are skipped. Otherwise each address becomes its own row, so
      // an interface with two addresses gives two rows that share the interface name.
      if (null != ipv6s) {
        for (IPV6Address i : ipv6s) {
          ifcs.add(new NetworkInterfaceIPv6AddrsConfig(ifc.getName(), i.getFlags(),
              i.getIpv6Addr(), i.getIpv6Scope()));
        }
      }
    }

    return ifcs;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.InterfaceDelegate#getNetworkInterfaceMPDataAddrsConfig(java.util.Properties)
   */
  @Override
  public abstract List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
      throws FetchletException;

  @Override
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {

    // The result has one entry per flow, so an empty flow collection gives an empty list.
    Collection<FlowInfo> flows = getFlows(requestEnv);
    List<NetworkInterfaceBandwidth> retList = new ArrayList<NetworkInterfaceBandwidth>();
    for (FlowInfo fi : flows) {
      NetworkInterfaceBandwidth nib = null; // flow data is not mapped; one null entry per flow
      retList.add(nib);
    }
    return retList;
  }

  @Override
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {

    Map<String, Collection<ArpInfo>> map = getArpCache(requestEnv);
    return getNetworkArpCache(map);
  }
  
  /**
   * Flattens the per-key collections into one list. The map keys are ignored, and the interface
   * name comes from each ArpInfo. Output order follows the map's value iteration, then each
   * collection's own order.
   */
  public static List<NetworkArpCache> getNetworkArpCache(Map<String, Collection<ArpInfo>> map) {

    List<NetworkArpCache> retList = new ArrayList<NetworkArpCache>();

    for (Collection<ArpInfo> arpCol : map.values()) {
      for (ArpInfo ai : arpCol) {
        NetworkArpCache ac = new NetworkArpCache(ai.ifcName, ai.ipAddr, ai.physAddr, ai.flags);
        retList.add(ac);
      }
    }
    return retList;
  }

  protected Collection<RouteInfo> getRoutes(Properties requestEnv) throws FetchletException {
    return getRouteUtils(requestEnv).getRouteInfos();
  }

  @Override
  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException {
    Collection<RouteInfo> routes = getRoutes(requestEnv);
    // Only records which network/gateway pairs have been seen; the output order comes from
    // retList, not from this map.
    Map<String, RouteInfo> rtMap = new LinkedHashMap<String, RouteInfo>();
    List<NetworkRoutes> retList = new ArrayList<NetworkRoutes>();
    for (RouteInfo ri : routes) {

      // keep only the first route per network/gateway pair
      String rtKey = ri.netAddr + "_" + ri.gwAddr;
      if (!rtMap.containsKey(rtKey)) {
        rtMap.put(rtKey, ri);
        String extraInfo = ri.flags + '@' + ri.ifcName;
        NetworkRoutes route = new NetworkRoutes(ri.netAddr, ri.netMask, ri.gwAddr, extraInfo);
        retList.add(route);
      }
    }

    return retList;
  }

  @Override
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
    try {
      String[] ipPhysAddr = arpCheck(requestEnv);
      List<ArpCheck> retList = new ArrayList<ArpCheck>();
      // arpCheck returns null when IP_ADDR is missing, which yields an empty list rather than an
      // error. Only the first two elements are used, and the last three columns stay null.
      if (null != ipPhysAddr && ipPhysAddr.length >= 2) {
        ArpCheck ac = new ArpCheck(ipPhysAddr[0], ipPhysAddr[1], null, null, null);
        retList.add(ac);
      }
      return retList;
    } catch (Exception e) {
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "could not perform arpCheck", e);
    }
  }

  /**
   * Public so callers can get the raw map as ArpUtils returns it, before it is flattened.
   */
  public Map<String, Collection<ArpInfo>> getArpCache(Properties requestEnv) throws FetchletException {
    return getArpUtils(requestEnv).getArpInfoMap(true);
  }

  /**
   * Reads the target address from the IP_ADDR request property and returns that address with the
   * helper's lookup result as a two-element array. Exceptions from the helper propagate to
   * getArpCheck, which wraps them.
   */
  public String[] arpCheck(Properties requestEnv) throws Exception {
    String ipAddress = requestEnv.getProperty("IP_ADDR");
    if (null == ipAddress)
      return null;
    ArpUtils au = getArpUtils(requestEnv);
    return new String[] { ipAddress, au.arpCheck(ipAddress) };
  }

}
