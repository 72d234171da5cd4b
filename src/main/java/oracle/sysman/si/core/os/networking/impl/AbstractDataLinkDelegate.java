/*
 * Turns data-link inventory supplied by a subclass into lists of data-link metric rows. A subclass
 * implements five map getters for links, link statistics, aggregation configs, bridges and flows.
 * Each public method calls the getters it needs afresh on every invocation, walks the returned map
 * in its iteration order, and emits one row per entry, member or suffix variant. Flags are written
 * as the shared ZERO/ONE constants, and many numeric fields that hold -1 are reported as null.
 * Apart from those constants and the logger, no state is kept between calls.
 */
package oracle.sysman.si.core.os.networking.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public abstract class AbstractDataLinkDelegate implements DataLinkDelegate
{
  static Logger logger = LoggerFactory.getLogger(AbstractDataLinkDelegate.class);
  /**
   * Integer 0 and 1 are used as flag values in the metric rows; where an int is needed they are
   * unboxed, as for the member primary flag.
   */
  public final static Integer ZERO = 0;
  public final static Integer ONE = 1;

  protected AbstractDataLinkDelegate()
  {
  }

  /**
   * Subclasses build these maps from the request environment, and the public methods treat each
   * returned map as non-null. Link map keys must match the dlName of the stats entries, because
   * performance rows look up a link's state and its suffixed variants by that name.
   */
  protected abstract Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException;
  protected abstract Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException;
  protected abstract Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException;
  protected abstract Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException;
  protected abstract Map<String, FlowInfo> getFlowInfoMap(Properties requestEnv) throws FetchletException;

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp (Properties requestEnv) throws FetchletException
  {
    // Produces one row per link, named by the map key rather than by any name inside the DataLink.
    List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
    Map<String, DataLink> linkMap = getDataLinkMap(requestEnv);
    for (Map.Entry<String, DataLink> ent : linkMap.entrySet()) {
      String dlName = ent.getKey();
      DataLink dataLink = ent.getValue();
      String pKey = dataLink.getPKey();
      if (null != pKey) {
        // A comma-separated key list is normalized piece by piece and rejoined with commas, e.g.
        // "a,b" becomes normalizePKey("a") + "," + normalizePKey("b"); String.split drops trailing
        // empty pieces, so "a," yields only one part.
        if (-1 != pKey.indexOf(',')) {
          StringBuilder sb = new StringBuilder();
          String[] pks = pKey.split(",");
          for (String pk : pks) {
            if (0 != sb.length()) {
              sb.append(',');
            }
            sb.append(NetworkUtils.InfiniBand.normalizePKey(pk));
          }
          pKey = sb.toString();
        } else {
          pKey = NetworkUtils.InfiniBand.normalizePKey(pKey);
        }
      }

      // The display name joins link class and name with a space, e.g. class "phys" and name "net0"
      // give "phys net0". The GLDv3 flag is ONE only for Boolean.TRUE, so a null answer counts as
      // ZERO. The aggregation flag is ONE when the link's own name equals its aggregation name.
      NetworkDataLinkTgtComp dl = new NetworkDataLinkTgtComp(
              dlName,
              dataLink.getLinkClass() + " " + dlName,
              dataLink.getPhysAddr(),
              dataLink.getDevice(),
              dataLink.getDevicePath(),
              dataLink.getOver(),
              dataLink.getState(),
              dataLink.getMtu(),
              dataLink.getLinkClass(),
              dataLink.getMedia(),
              dataLink.getVlanId(),
              pKey,
              ONE,
              Boolean.TRUE.equals(dataLink.isSolarisGLDv3Compliant()) ? ONE : ZERO,
              dlName.equals(dataLink.getAggrName()) ? ONE : ZERO,
              dataLink.getAggrName(),
              dataLink.getZone(),
              dataLink.getDuplex(),
              dataLink.getSpeed(),
              dataLink.getSpeedUnits()
      );
      retList.add(dl);
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig (Properties requestEnv) throws FetchletException
  {
    Map<String, LinkAggregation.Config> lagMap = getLAGConfigMap(requestEnv);
    List<NetworkDataLinkLAGConfig> retList = new ArrayList<NetworkDataLinkLAGConfig>();
    for (Map.Entry<String, LinkAggregation.Config> ent : lagMap.entrySet()) {
      String lagName = ent.getKey();
      LinkAggregation.Config lagCfg = ent.getValue();
      // Non-empty policy strings are joined with '+'. Because i counts only appended entries,
      // skipped empties leave no stray separator, e.g. ["L2", "", "L3"] gives "L2+L3". A null
      // collection gives the empty string.
      StringBuilder polSb = new StringBuilder();
      Collection<String> pols = lagCfg.getPolicyStr();
      if (null != pols) {
        int i = 0;
        for(String pol : pols) {
          if(!pol.isEmpty()) {
            if(i++ > 0) {
              polSb.append('+');
            }
            polSb.append(pol);
          }
        }
      }
      // The auto-assigned flag is ZERO when address info is missing. LACP mode and timer are the
      // effective enum names in lower case, or null when the config has no LACP info.
      NetworkDataLinkLAGConfig dl = new NetworkDataLinkLAGConfig(
              lagName,
              null != lagCfg.getAddressInfo() && lagCfg.getAddressInfo().isAddressAutoAssigned() ? ONE : ZERO,
              lagCfg.getAggrType().getStrValue(),
              polSb.toString(),
              null != lagCfg.getLACPInfo() ? lagCfg.getLACPInfo().getLACPMode().getEffective().name().toLowerCase() : null,
              null != lagCfg.getLACPInfo() ? lagCfg.getLACPInfo().getLACPTimer().getEffective().name().toLowerCase() : null
      );
      retList.add(dl);
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig (Properties requestEnv) throws FetchletException
  {
    Map<String, LinkAggregation.Config> lagMap = getLAGConfigMap(requestEnv);
    List<NetworkDataLinkLAGMembersConfig> retList = new ArrayList<NetworkDataLinkLAGMembersConfig>();
    for (Map.Entry<String, LinkAggregation.Config> ent : lagMap.entrySet()) {
      String lagName = ent.getKey();
      LinkAggregation.Config lagCfg = ent.getValue();
      // As in the LAG config above, address info may be absent; a member is marked
      // primary (1) only when it equals the active slave.
      String activeSlave = null != lagCfg.getAddressInfo() ? lagCfg.getAddressInfo().getActiveSlave() : null;
      // A config with no member list contributes no rows; otherwise each member yields one row
      // tagged with the aggregation name.
      if(null != lagCfg.getMembers()) {
        for(String member : lagCfg.getMembers()) {
          int primary = member.equals(activeSlave) ? ONE : ZERO;
          NetworkDataLinkLAGMembersConfig dl = new NetworkDataLinkLAGMembersConfig(lagName, member, primary);
          retList.add(dl);
        }
      }
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig (Properties requestEnv) throws FetchletException
  {
    Map<String, LinkAggregation.Config> lagMap = getLAGConfigMap(requestEnv);
    List<NetworkDataLinkBondingConfig> retList = new ArrayList<NetworkDataLinkBondingConfig>();
    for (Map.Entry<String, LinkAggregation.Config> ent : lagMap.entrySet()) {
      String lagName = ent.getKey();
      LinkAggregation.Config lagCfg = ent.getValue();
      // The failover MAC stays null when the config has none.
      String failoverMac = null;
      LinkAggregation.Config.FailoverMac foMac = lagCfg.getFailoverMac();
      if(null != foMac) {
        failoverMac = foMac.getValue();
      }
      // Delays and miimon default to 0 when there is no LACP info. Miimon arrives as a string and
      // is parsed, so a non-numeric value makes Integer.parseInt throw NumberFormatException out
      // of this method.
      int downDelay = 0;
      int upDelay = 0;
      int miimon = 0;
      LinkAggregation.LACPInfo lacpInfo = lagCfg.getLACPInfo();
      if(null != lacpInfo) {
        downDelay = lacpInfo.getDowndelay();
        upDelay = lacpInfo.getUpdelay();
        miimon = null != lacpInfo.getMiimon() ? Integer.parseInt(lacpInfo.getMiimon()) : miimon;
      }

      NetworkDataLinkBondingConfig dl = new NetworkDataLinkBondingConfig(lagName,
              failoverMac,
              lagCfg.getNumGratuitousArps(),
              lagCfg.getResendIgmps(),
              lagCfg.getNumUnsolNeighAdverts(),
              lagCfg.getUseCarrier(),
              downDelay,
              upDelay,
              miimon
      );
      retList.add(dl);
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig (Properties requestEnv) throws FetchletException
  {
    Map<String, BridgeInfo> brMap = getBridgeInfoMap(requestEnv);
    List<NetworkDataLinkBridgeConfig> retList = new ArrayList<NetworkDataLinkBridgeConfig>();
    // Produces one row per bridge, named from the bridge's own name field rather than the map key;
    // each numeric field set to -1 becomes null so the row leaves it empty.
    for (BridgeInfo bi : brMap.values()) {
      NetworkDataLinkBridgeConfig p = new NetworkDataLinkBridgeConfig(
              bi.name,
              bi.addr,
              bi.bridgeId,
              bi.rootId,
              bi.state,
              bi.protection,
              bi.priority == -1 ? null : bi.priority,
              bi.maxAge == -1 ? null : bi.maxAge,
              bi.helloTime == -1  ? null : bi.helloTime,
              bi.fwdDelay == -1 ? null : bi.fwdDelay,
              bi.forceProtocol == -1 ? null : bi.forceProtocol,
              bi.rootCost == -1 ? null : bi.rootCost
              );
      retList.add(p);
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig (Properties requestEnv) throws FetchletException
  {
    Map<String, BridgeInfo> brMap = getBridgeInfoMap(requestEnv);
    List<NetworkDataLinkBridgeMembersConfig> retList = new ArrayList<NetworkDataLinkBridgeMembersConfig>();
    // Rows are flattened per bridge interface, each carrying its bridge's name. getBrIfs must
    // return a list, and a bridge with an empty list adds no rows; the -1 markers again become
    // null.
    for (BridgeInfo bi : brMap.values()) {
      List<BridgeInfo.BrIf> brifs= bi.getBrIfs();
      for(BridgeInfo.BrIf brif : brifs) {
        NetworkDataLinkBridgeMembersConfig b = new NetworkDataLinkBridgeMembersConfig(
                bi.name,
                brif.name,
                brif.desigBridge,
                brif.desigRoot,
                brif.portId,
                brif.state,
                brif.msgAgeTimer == -1 ? null : brif.msgAgeTimer,
                brif.pathCost == -1 ? null : brif.pathCost,
                brif.priority == -1 ? null : brif.priority
        );
        retList.add(b);
      }
    }
    return retList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance (Properties requestEnv) throws FetchletException
  {
    // Both maps are fetched once per call and shared by every getDataLinkPerformance call below.
    Map<String, DataLink> linkMap = getDataLinkMap(requestEnv);
    Map<String, DataLink.Stats> statsMap = getDataLinkStatsMap(requestEnv);
    List<NetworkDataLinkPerformance> retList = new ArrayList<NetworkDataLinkPerformance>();

    // For each stats entry the plain link row is always built, since a null suffix skips the
    // existence checks and never returns null. A ".untagged" variant is tried next, and ".default"
    // is tried only if that yields nothing, so each entry gives at most two rows. E.g. stats for
    // "net0" with "net0.untagged" in the link map but no stats of its own give rows "net0" and
    // "net0.untagged".
    for (DataLink.Stats stats : statsMap.values()) {
      NetworkDataLinkPerformance p = getDataLinkPerformance(stats, null, linkMap, statsMap);
      if (null != p) {
        retList.add(p);
      }

      p = getDataLinkPerformance(stats, "untagged", linkMap, statsMap);
      if (null != p) {
        retList.add(p);
        continue;
      }

      p = getDataLinkPerformance(stats, "default", linkMap, statsMap);
      if (null != p) {
        retList.add(p);
      }
    }

    return retList;
  }

  private NetworkDataLinkPerformance getDataLinkPerformance (DataLink.Stats stats,
                                                             String suffix,
                                                             Map<String, DataLink> linkMap,
                                                             Map<String, DataLink.Stats> statsMap)
  {
    // State and status always come from the base link, so a suffixed row reports its parent's
    // state; both stay null when the base link is missing from the link map.
    String dlName = stats.dlName;
    String state = null;
    String status = null;
    DataLink dl = linkMap.get(dlName);
    if (null != dl) {
      state = dl.getState();
      status = dl.getStatus();
    }

    // With a suffix, "net0" and "untagged" give "net0.untagged"; without one the name is
    // unchanged.
    String _dlName = dlName + (suffix != null ? "." + suffix : "");

    // A suffixed link is reported only if it exists but has no stats of its own
    if(null != suffix) {
      DataLink _dl = linkMap.get(_dlName);
      if (null == _dl) {
        return null;
      }
      DataLink.Stats _dlStats = statsMap.get(_dlName);
      if (null != _dlStats) {
        return null;
      }
    }

    // A suffixed row reuses the base link's counters under the suffixed name. Counters that may be
    // reported as -1 become null; the rest are passed through unchanged.
    return new NetworkDataLinkPerformance(
            _dlName,
            stats.inOctets,
            stats.inPkts,
            stats.inDrops,
            stats.inDroppedOctets == -1 ? null : stats.inDroppedOctets,
            stats.inBcasts == -1 ? null : stats.inBcasts,
            stats.inBcastOctets == -1 ? null : stats.inBcastOctets,
            stats.inMcasts,
            stats.inMcastOctets == -1 ? null : stats.inMcastOctets,
            stats.inErrors,
            stats.outOctets,
            stats.outPkts,
            stats.outDrops,
            stats.outDroppedOctets == -1 ? null : stats.outDroppedOctets,
            stats.outBcasts == -1 ? null : stats.outBcasts,
            stats.outBcastOctets == -1 ? null : stats.outBcastOctets,
            stats.outMcasts,
            stats.outMcastOctets == -1 ? null : stats.outMcastOctets,
            stats.outErrors,
            stats.collisions,
            state,
            status
    );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig (Properties requestEnv) throws FetchletException
  {
    // Produces one row per flow in the map's value order, identified by its link and flow name.
    Map<String, FlowInfo> flowMap = getFlowInfoMap(requestEnv);
    List<NetworkDataLinkBandwidthConfig> retList = new ArrayList<NetworkDataLinkBandwidthConfig>();

    for(FlowInfo fi : flowMap.values()) {
      // Each optional part (properties, DS field, transport) leaves its column null when absent,
      // so maxBw and priority are null when a flow has no properties.
      String bwPrio = null;
      Integer maxBw = null;
      if(null != fi.props) {
        maxBw = fi.props.maxbwValue;
        bwPrio = fi.props.getPriorityValue();
      }
      String diffServ = null;
      if(null != fi.dsField) {
        diffServ = fi.dsField.getNormalizedValue();
      }
      String transp = null;
      if(null != fi.transport) {
        transp = fi.transport.getValue();
      }

      NetworkDataLinkBandwidthConfig b = new NetworkDataLinkBandwidthConfig(
              fi.flowLink,
              fi.flowName,
              maxBw,
              bwPrio,
              diffServ,
              fi.localPort,
              fi.remotePort,
              fi.localAddr,
              fi.remoteAddr,
              transp
      );
      retList.add(b);
    }

    return retList;
  }


}
