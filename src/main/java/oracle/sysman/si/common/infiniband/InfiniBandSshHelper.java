package oracle.sysman.si.common.infiniband;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmp.FabricMibSupport;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.IBElement;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser.Link;

/**
 * Builds the InfiniBand fabric metrics of an asset (a host, a server, a switch) from the output
 * of the OFED tools run on it: the topology of ibnetdiscover, and the subnet manager of sminfo
 * and getmaster.
 * <ul>
 * <li>the fabric: one row, named after the asset ("IB Fabric@&lt;asset&gt;");</li>
 * <li>elements: the switches (gateways included), "IBSwitch[&lt;node GUID&gt;]";</li>
 * <li>external elements: the channel adapters, "CA[&lt;node GUID&gt;]";</li>
 * <li>management gateways: the gateway switches, "GW[&lt;node GUID&gt;]";</li>
 * <li>links: each cable once, "&lt;guid&gt;[port]&lt;-&gt;&lt;guid&gt;[port]" with the ends in
 * string order;</li>
 * <li>ports: the connected ports of the asset's own elements (those whose description names the
 * asset), or of every element when none does.</li>
 * </ul>
 */
public class InfiniBandSshHelper
{
  private static final Logger logger = LoggerFactory.getLogger(InfiniBandSshHelper.class);

  protected static final Integer ZERO = 0;
  protected static final Integer ONE = 1;

  private static final String SWITCH = "Switch";
  private static final String CA = "CA";
  private static final String GATEWAY = NetworkUtils.InfiniBand.NodeType.GATEWAY.getValue();

  /**
   * The name of the InfiniBand fabric seen from the asset.
   */
  protected static String generateIBFabricName(String assetUniqueValue)
  {
    return "IB Fabric@" + assetUniqueValue;
  }

  /**
   * The fabric, seen from the asset: one InfiniBand fabric of unknown topology.
   */
  public static List<FabricInfoConfig> getFabricBasicInfo(String assetUniqueValue)
  {
    List<FabricInfoConfig> list = new ArrayList<FabricInfoConfig>();
    list.add(new FabricInfoConfig(generateIBFabricName(assetUniqueValue), "IBFabric@" + assetUniqueValue,
                                  FabricMibSupport.FabricType.INFINIBAND.getValue(),
                                  FabricMibSupport.FabricTopology.UNKNOWN.getValue()));
    return list;
  }

  /**
   * The switches of the fabric.
   *
   * @param assetUniqueValue the asset
   * @param ibOut ibnetdiscover output
   * @param smOut sminfo output, may be null
   * @param gmOut getmaster output, may be null
   */
  public static List<FabricElementConfig> getFabricElement(String assetUniqueValue, String ibOut, String smOut,
                                                           String gmOut)
  {
    String fabricName = generateIBFabricName(assetUniqueValue);
    OFEDUtilsParser.SubnetManagerInfo smInfo = OFEDUtilsParser.SubnetManagerInfo.Parser.parse(smOut, gmOut);
    String smGuid = smInfo == null ? null : normalizeGuid(smInfo.guid);

    List<FabricElementConfig> list = new ArrayList<FabricElementConfig>();
    List<IBElement> elems = parse(ibOut);
    for (int i = 0; i < elems.size(); i++)
    {
      IBElement elem = elems.get(i);
      if (!isSwitch(elem))
      {
        continue;
      }
      boolean isGateway = GATEWAY.equals(elem.getType());
      boolean isSmActive = smGuid != null && hasGuid(elem, smGuid);
      boolean isSpine = !isGateway && !connectsHosts(elem);
      list.add(new FabricElementConfig(fabricName, "IBSwitch[" + elem.getNodeGuid() + "]", Long.valueOf(i + 1),
                                       isGateway ? GATEWAY : SWITCH, Long.valueOf(i + 1), description(elem),
                                       elem.getIpAddress(), elem.getNumPorts(), ONE, ONE,
                                       FabricMibSupport.FabricOperStatus.NO_ATTENTION.getValue(), ZERO,
                                       isSpine ? ZERO : ONE, isSpine ? ONE : ZERO, isSmActive ? ONE : ZERO, ZERO,
                                       isGateway ? ONE : ZERO, ZERO, null, null, null, elem.getIpAddress(), null));
    }
    return list;
  }

  /**
   * The channel adapters (hosts) of the fabric.
   */
  public static List<FabricExtElementConfig> getFabricExtElement(String assetUniqueValue, String ibOut)
  {
    String fabricName = generateIBFabricName(assetUniqueValue);
    List<FabricExtElementConfig> list = new ArrayList<FabricExtElementConfig>();
    List<IBElement> elems = parse(ibOut);
    for (int i = 0; i < elems.size(); i++)
    {
      IBElement elem = elems.get(i);
      if (isSwitch(elem))
      {
        continue;
      }
      list.add(new FabricExtElementConfig(fabricName, "CA[" + elem.getNodeGuid() + "]", Long.valueOf(i + 1),
                                          Long.valueOf(i + 1), description(elem), elem.getNodeGuid()));
    }
    return list;
  }

  /**
   * The gateway switches of the fabric (InfiniBand to Ethernet bridges).
   */
  public static List<FabricMgmtGatewayConfig> getFabricMgmtGateway(String assetUniqueValue, String ibOut)
  {
    String fabricName = generateIBFabricName(assetUniqueValue);
    List<FabricMgmtGatewayConfig> list = new ArrayList<FabricMgmtGatewayConfig>();
    List<IBElement> elems = parse(ibOut);
    int gwIndex = 0;
    for (int i = 0; i < elems.size(); i++)
    {
      IBElement elem = elems.get(i);
      if (!isSwitch(elem) || !GATEWAY.equals(elem.getType()))
      {
        continue;
      }
      gwIndex++;
      list.add(new FabricMgmtGatewayConfig(fabricName, "GW[" + elem.getNodeGuid() + "]", Long.valueOf(gwIndex),
                                           Long.valueOf(gwIndex), Long.valueOf(i + 1),
                                           FabricMibSupport.FabricGatewayType.IB_ETH.getValue()));
    }
    return list;
  }

  /**
   * The cables of the fabric, each once.
   */
  public static List<FabricLinkConfig> getFabricLink(String assetUniqueValue, String ibOut)
  {
    String fabricName = generateIBFabricName(assetUniqueValue);
    List<IBElement> elems = parse(ibOut);
    Map<String, Long> elemIds = new LinkedHashMap<String, Long>();
    Map<String, IBElement> elemsByGuid = new LinkedHashMap<String, IBElement>();
    for (int i = 0; i < elems.size(); i++)
    {
      String guid = normalizeGuid(elems.get(i).getNodeGuid());
      if (guid != null)
      {
        elemIds.put(guid, Long.valueOf(i + 1));
        elemsByGuid.put(guid, elems.get(i));
      }
    }

    Map<String, FabricLinkConfig> links = new LinkedHashMap<String, FabricLinkConfig>();
    for (IBElement elem : elems)
    {
      if (elem.getLinks() == null)
      {
        continue;
      }
      for (Link link : elem.getLinks())
      {
        if (link.getLocal() == null || link.getRemote() == null || link.getRemote().getNodeGuid() == null)
        {
          continue;
        }
        String end1Guid = elem.getNodeGuid();
        int end1Port = link.getLocal().getPortId();
        String end2Guid = link.getRemote().getNodeGuid();
        int end2Port = link.getRemote().getPortId();
        String end1 = end1Guid + "[" + end1Port + "]";
        String end2 = end2Guid + "[" + end2Port + "]";
        String linkName = end2.compareTo(end1) > 0 ? end1 + "<->" + end2 : end2 + "<->" + end1;
        if (links.containsKey(linkName))
        {
          continue;
        }
        IBElement remoteElem = elemsByGuid.get(normalizeGuid(end2Guid));
        boolean local1Switch = isSwitch(elem);
        boolean local2Switch = remoteElem != null ? isSwitch(remoteElem)
                                                  : !NetworkUtils.InfiniBand.NodeType.CHANNEL_ADAPTER.getValue()
                                                                                                  .equals(link.getRemote().getNodeType());
        String linkType = (local1Switch && local2Switch) ? FabricMibSupport.FabricLinkType.FABRIC_INTERNAL.getValue()
                                                         : FabricMibSupport.FabricLinkType.FABRIC_EXTERNAL.getValue();
        Long id = Long.valueOf(links.size() + 1);
        links.put(linkName, new FabricLinkConfig(fabricName, linkName, id, linkName, id, ONE,
                                                 FabricMibSupport.FabricLinkStatus.UP.getValue(), linkType,
                                                 FabricMibSupport.FabricNetworkType.INFINIBAND.getValue(),
                                                 elemType(local1Switch), end1Guid, end1Port, end1Guid,
                                                 elemType(local2Switch), end2Guid, end2Port, end2Guid));
      }
    }
    return new ArrayList<FabricLinkConfig>(links.values());
  }

  /**
   * The connected ports of the asset's elements.
   */
  public static List<FabricPortConfig> getFabricPort(String assetUniqueValue, String ibOut)
  {
    String fabricName = generateIBFabricName(assetUniqueValue);
    List<IBElement> elems = parse(ibOut);
    List<IBElement> own = new ArrayList<IBElement>();
    String asset = assetUniqueValue == null ? null : assetUniqueValue.toLowerCase(Locale.ROOT);
    String shortAsset = asset == null ? null : asset.split("\\.")[0];
    for (IBElement elem : elems)
    {
      String desc = description(elem);
      String dns = elem.getDnsName();
      if (shortAsset != null && !shortAsset.isEmpty()
          && ((desc != null && desc.toLowerCase(Locale.ROOT).contains(shortAsset))
              || (dns != null && dns.toLowerCase(Locale.ROOT).startsWith(shortAsset))))
      {
        own.add(elem);
      }
    }
    if (own.isEmpty())
    {
      own = elems;
    }

    List<FabricPortConfig> list = new ArrayList<FabricPortConfig>();
    long index = 0;
    for (IBElement elem : own)
    {
      if (elem.getLinks() == null)
      {
        continue;
      }
      for (Link link : elem.getLinks())
      {
        if (link.getLocal() == null)
        {
          continue;
        }
        index++;
        int port = link.getLocal().getPortId();
        String localAddr = elem.getNodeGuid() + "[" + port + "]";
        String remoteAddr = null;
        if (link.getRemote() != null && link.getRemote().getNodeGuid() != null)
        {
          remoteAddr = link.getRemote().getNodeGuid() + "[" + link.getRemote().getPortId() + "]";
        }
        Number operStatus = remoteAddr == null ? ZERO : ONE;
        list.add(new FabricPortConfig(fabricName, localAddr, Long.valueOf(index), Long.valueOf(index), operStatus,
                                      localAddr, remoteAddr, elem.getNodeGuid(), Integer.toString(port)));
      }
    }
    return list;
  }

  // ------------------------------------------------------------------ helpers

  private static List<IBElement> parse(String ibOut)
  {
    try
    {
      return OFEDUtilsParser.parseIBNetDiscover(ibOut, logger);
    }
    catch (RuntimeException e)
    {
      logger.error("Cannot parse the ibnetdiscover output", e);
      return new ArrayList<IBElement>();
    }
  }

  private static boolean isSwitch(IBElement elem)
  {
    return SWITCH.equals(elem.getFabricNodeType());
  }

  private static String elemType(boolean isSwitch)
  {
    return isSwitch ? FabricMibSupport.FabricElemType.FABRIC_ELEMENT.getValue()
                    : FabricMibSupport.FabricElemType.EXTERNAL_ELEMENT.getValue();
  }

  /** A switch linked to a channel adapter is a leaf switch. */
  private static boolean connectsHosts(IBElement elem)
  {
    if (elem.getLinks() == null)
    {
      return false;
    }
    for (Link link : elem.getLinks())
    {
      if (link.getRemote() != null
          && NetworkUtils.InfiniBand.NodeType.CHANNEL_ADAPTER.getValue().equals(link.getRemote().getNodeType()))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean hasGuid(IBElement elem, String guid)
  {
    if (guid.equals(normalizeGuid(elem.getNodeGuid())) || guid.equals(normalizeGuid(elem.getSysGuid())))
    {
      return true;
    }
    if (elem.getLinks() != null)
    {
      for (Link link : elem.getLinks())
      {
        if (link.getLocal() != null && guid.equals(normalizeGuid(link.getLocal().getPortGuid())))
        {
          return true;
        }
      }
    }
    return false;
  }

  private static String description(IBElement elem)
  {
    if (elem.getDesc() != null && !elem.getDesc().isEmpty())
    {
      return elem.getDesc();
    }
    return elem.getDnsName();
  }

  /** Hex digits only, lower case, without leading zeros; null for null. */
  private static String normalizeGuid(String guid)
  {
    if (guid == null)
    {
      return null;
    }
    String g = guid.trim().toLowerCase(Locale.ROOT);
    if (g.startsWith("0x"))
    {
      g = g.substring(2);
    }
    g = g.replaceAll("[^0-9a-f]", "").replaceFirst("^0+(?!$)", "");
    return g.isEmpty() ? null : g;
  }
}
