package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Turns the data links, counters and link aggregations that the InfiniBand switch collector
 * (oracle.sysman.si.agent.utils.pojo.netswitch) builds into the data link model of this package,
 * which the data link delegates report from. The switch classes keep their own copies of the
 * values, so each value is copied over; enums are matched by name. A null map from the collector
 * (nothing collected) gives an empty map.
 */
public final class NetSwitchDataLinkConverter
{
  private NetSwitchDataLinkConverter()
  {
  }

  /**
   * The data links by name. The alternate physical addresses and the slave, master, broadcast and
   * multicast flags are not public in the switch model and stay unset.
   */
  public static Map<String, DataLink> toDataLinkMap(
      Map<String, oracle.sysman.si.agent.utils.pojo.netswitch.DataLink> srcMap)
  {
    Map<String, DataLink> retMap = new LinkedHashMap<String, DataLink>();
    if (null == srcMap)
    {
      return retMap;
    }
    for (Map.Entry<String, oracle.sysman.si.agent.utils.pojo.netswitch.DataLink> ent : srcMap.entrySet())
    {
      oracle.sysman.si.agent.utils.pojo.netswitch.DataLink src = ent.getValue();
      if (null == src)
      {
        continue;
      }
      DataLink dl = new DataLink();
      dl.linkName = src._getLinkName();
      dl.linkClass = src._getLinkClass();
      dl.linkType = src._getLinkType();
      dl.mtu = src._getMtu();
      dl.state = src._getState();
      dl.status = src._getStatus();
      dl.physAddr = src._getPhysAddr();
      dl.physLink = src._getPhysLink();
      dl.media = src._getMedia();
      dl.vlanId = src._getVlanId();
      dl.pKey = src._getPKey();
      dl.aggrName = src._getAggrName();
      dl.bridge = src._getBridge();
      dl.over = src._getOver();
      dl.device = src._getDevice();
      dl.deviceSymlinkPath = src._getDeviceSymlinkPath();
      dl.devicePath = src._getDevicePath();
      dl.zone = src._getZone();
      dl.qlen = src._getQlen();
      dl.speed = src._getSpeed();
      dl.speedUnits = src._getSpeedUnits();
      dl.duplex = src._getDuplex();
      dl.members = (null == src._getMembers()) ? null : new ArrayList<String>(src._getMembers());
      dl.numberOfVirtualFunctionsAvailable = src._getNumberOfVirtualFunctionsAvailable();
      dl.numberOfVirtualFunctionsInUse = src._getNumberOfVirtualFunctionsInUse();
      dl.flags = src._getFlags();
      // the collector marks every link it makes as not GLDv3 compliant
      dl.solarisGLDv3Compliant = src._isSolarisGLDv3Compliant();
      retMap.put(ent.getKey(), dl);
    }
    return retMap;
  }

  /**
   * The traffic counters by data link name.
   */
  public static Map<String, DataLink.Stats> toStatsMap(
      Map<String, oracle.sysman.si.agent.utils.pojo.netswitch.DataLink.Stats> srcMap)
  {
    Map<String, DataLink.Stats> retMap = new LinkedHashMap<String, DataLink.Stats>();
    if (null == srcMap)
    {
      return retMap;
    }
    for (Map.Entry<String, oracle.sysman.si.agent.utils.pojo.netswitch.DataLink.Stats> ent : srcMap.entrySet())
    {
      oracle.sysman.si.agent.utils.pojo.netswitch.DataLink.Stats s = ent.getValue();
      if (null == s)
      {
        continue;
      }
      retMap.put(ent.getKey(), new DataLink.Stats(s.dlName, s.inPkts, s.inOctets, s.inDrops, s.inDroppedOctets,
          s.inErrors, s.inBcasts, s.inBcastOctets, s.inMcasts, s.inMcastOctets, s.outPkts, s.outOctets, s.outDrops,
          s.outDroppedOctets, s.outErrors, s.outBcasts, s.outBcastOctets, s.outMcasts, s.outMcastOctets,
          s.collisions));
    }
    return retMap;
  }

  /**
   * The link aggregations by name, with their address, LACP settings, policies, mode, type,
   * members and bonding options.
   */
  public static Map<String, LinkAggregation.Config> toLAGConfigMap(
      Map<String, oracle.sysman.si.agent.utils.pojo.netswitch.LinkAggregation.Config> srcMap)
  {
    Map<String, LinkAggregation.Config> retMap = new LinkedHashMap<String, LinkAggregation.Config>();
    if (null == srcMap)
    {
      return retMap;
    }
    for (Map.Entry<String, oracle.sysman.si.agent.utils.pojo.netswitch.LinkAggregation.Config> ent : srcMap.entrySet())
    {
      oracle.sysman.si.agent.utils.pojo.netswitch.LinkAggregation.Config src = ent.getValue();
      if (null == src)
      {
        continue;
      }
      LinkAggregation.LAGAddressInfo addrInfo = null;
      oracle.sysman.si.agent.utils.pojo.netswitch.LinkAggregation.LAGAddressInfo srcAddr = src.getAddressInfo();
      if (null != srcAddr)
      {
        addrInfo = new LinkAggregation.LAGAddressInfo(srcAddr.getAddress(), srcAddr.isAddressAutoAssigned());
        addrInfo.setActiveSlave(srcAddr.getActiveSlave());
      }
      LinkAggregation.LACPInfo lacpInfo = null;
      oracle.sysman.si.agent.utils.pojo.netswitch.LinkAggregation.LACPInfo srcLacp = src.getLACPInfo();
      if (null != srcLacp)
      {
        lacpInfo = new LinkAggregation.LACPInfo(
            byName(srcLacp.getLACPMode(), LinkAggregation.LACPInfo.LACPMode.class),
            byName(srcLacp.getLACPTimer(), LinkAggregation.LACPInfo.LACPTimer.class));
        lacpInfo.setUpdelay(srcLacp.getUpdelay());
        lacpInfo.setDowndelay(srcLacp.getDowndelay());
        lacpInfo.setMiimon(srcLacp.getMiimon());
      }
      Set<LinkAggregation.Policy> policy = new LinkedHashSet<LinkAggregation.Policy>();
      Collection<String> srcPolicy = src.getPolicyStr();
      if (null != srcPolicy)
      {
        for (String p : srcPolicy)
        {
          policy.add(LinkAggregation.Policy.valueOf(p));
        }
      }
      LinkAggregation.Config cfg = new LinkAggregation.Config(addrInfo, lacpInfo, policy,
          byName(src.getAggrMode(), LinkAggregation.AggrMode.class),
          byName(src.getAggrType(), LinkAggregation.AggrType.class));
      cfg.setMembers(src.getMembers());
      cfg.setFailoverMac(byName(src.getFailoverMac(), LinkAggregation.Config.FailoverMac.class));
      cfg.setNumGratuitousArps(src.getNumGratuitousArps());
      cfg.setNumUnsolNeighAdverts(src.getNumUnsolNeighAdverts());
      cfg.setResendIgmps(src.getResendIgmps());
      cfg.setUseCarrier(src.getUseCarrier());
      retMap.put(ent.getKey(), cfg);
    }
    return retMap;
  }

  private static <E extends Enum<E>> E byName(Enum<?> value, Class<E> enumClass)
  {
    return (null == value) ? null : Enum.valueOf(enumClass, value.name());
  }
}
