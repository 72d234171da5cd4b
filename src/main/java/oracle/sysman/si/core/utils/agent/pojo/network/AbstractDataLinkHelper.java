package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;

/**
 * State shared by the per-platform data link collectors while they build the data links of a
 * host: the links by name, the aggregations and their members, the physical links, the
 * interfaces, the device paths and the InfiniBand devices.
 */
public abstract class AbstractDataLinkHelper
{
  private static final Logger logger = LoggerFactory.getLogger(AbstractDataLinkHelper.class);

  /** Default InfiniBand partition key (full membership of the default partition). */
  public static final String DEFAULT_IB_PKEY = "ffff";

  protected final Properties requestEnv;

  /** Data links by link name, in the order found. */
  protected Map<String, DataLink> linkMap = new LinkedHashMap<String, DataLink>();

  /** Link aggregations by aggregation name. */
  protected Map<String, LinkAggregation.Config> lagMap = new LinkedHashMap<String, LinkAggregation.Config>();

  /** Member link name to the name of its aggregation. */
  protected Map<String, String> dlToAggrName = new LinkedHashMap<String, String>();

  /** Names of the physical links. */
  protected Set<String> physSet = new LinkedHashSet<String>();

  /** Interfaces by name. */
  protected Map<String, IfconfigParser.Ifconfig> ifcMap = new LinkedHashMap<String, IfconfigParser.Ifconfig>();

  /** Device paths by device. */
  protected Map<String, UnixOperatingSystemUtils.SymlinkInfo> devInfoMap =
      new LinkedHashMap<String, UnixOperatingSystemUtils.SymlinkInfo>();

  /** InfiniBand devices by device name. */
  protected Map<String, DataLink.InfiniBandDevice> ibDevMap = new LinkedHashMap<String, DataLink.InfiniBandDevice>();

  protected AbstractDataLinkHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /** Builds the data links of the host (filling the maps above); the links by name. */
  protected abstract Map<String, DataLink> getDataLinkMap() throws Exception;

  /** The traffic counters of the data links by link name. */
  protected abstract Map<String, DataLink.Stats> getDataLinkStatsMap() throws Exception;

  /** The link aggregations of the host by aggregation name. */
  protected abstract Map<String, LinkAggregation.Config> getLAGConfigMap() throws Exception;

  /** The path of the ibstat command of the platform; null when there is none. */
  protected abstract String getIBStatPath();

  /**
   * The InfiniBand devices of the host, found while building the data links (built first when
   * not built yet). When the data links name no InfiniBand device, the ports that ibstat lists
   * are returned, keyed by "CA/port".
   */
  public Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices() throws Exception
  {
    if (linkMap.isEmpty())
    {
      getDataLinkMap();
    }
    if ((ibDevMap == null || ibDevMap.isEmpty()) && getIBStatPath() != null)
    {
      ibDevMap = getIBStatDevices(requestEnv, getIBStatPath());
    }
    return ibDevMap;
  }

  /**
   * Runs ibstat and returns one device per channel adapter port, keyed by "CA/port"; the port
   * index is the port id and the partition key is not set. An ibstat that is missing or fails
   * gives no device.
   */
  protected static Map<String, DataLink.InfiniBandDevice> getIBStatDevices(Properties requestEnv, String ibstatPath)
  {
    Map<String, DataLink.InfiniBandDevice> retMap = new LinkedHashMap<String, DataLink.InfiniBandDevice>();
    String out;
    try
    {
      out = Exec.exec(requestEnv, "[ -x " + ibstatPath + " ] && " + ibstatPath);
    }
    catch (Exception e)
    {
      logger.debug("ibstat not available: " + e.getMessage());
      return retMap;
    }
    if (out == null || out.trim().isEmpty())
    {
      return retMap;
    }
    List<OFEDUtilsParser.IBStat> stats = OFEDUtilsParser.parseIBStat(out);
    if (stats == null)
    {
      return retMap;
    }
    for (OFEDUtilsParser.IBStat ibs : stats)
    {
      if (ibs.getPorts() == null)
      {
        continue;
      }
      for (OFEDUtilsParser.IBStatPort p : ibs.getPorts())
      {
        String devName = ibs.getId() + "/" + p.getIdx();
        DataLink.InfiniBandDevice dev = new DataLink.InfiniBandDevice(devName,
            NetworkUtils.normalizeIBGuid(ibs.getNodeGuid()), NetworkUtils.normalizeIBGuid(p.getPortGuid()),
            Integer.toString(p.getIdx()), null, p.getPhysState(), p.getState());
        retMap.put(devName, dev);
      }
    }
    return retMap;
  }

  /** Fills the device path of each link (platform specific; nothing by default). */
  protected void fillDataLinkDevicePaths()
  {
  }

  /** InfiniBand links without a partition key belong to the default partition. */
  protected void processDefaultFabricTags()
  {
    for (DataLink dl : linkMap.values())
    {
      if (NetworkConstants.MediaType.INFINIBAND.getValue().equalsIgnoreCase(dl.media)
          && (dl.pKey == null || dl.pKey.isEmpty()))
      {
        dl.pKey = DEFAULT_IB_PKEY;
      }
    }
  }

  /** The counter text as a number; 0 when missing or not a number. */
  protected static long getLongValue(String value)
  {
    if (value == null)
    {
      return 0L;
    }
    try
    {
      return Long.parseLong(value.trim());
    }
    catch (NumberFormatException e)
    {
      return 0L;
    }
  }

  /**
   * The MAC address in lower case with each of its bytes as two hex digits separated by colons
   * ("0:14:4F:a" gives "00:14:4f:0a"); null or text that is no MAC address is returned as given.
   */
  protected String normalizeMacAddr(String mac)
  {
    if (mac == null)
    {
      return null;
    }
    String[] parts = mac.trim().split("[:-]");
    if (parts.length < 2)
    {
      return mac;
    }
    StringBuilder sb = new StringBuilder();
    for (String p : parts)
    {
      if (!p.matches("[0-9A-Fa-f]{1,2}"))
      {
        return mac;
      }
      if (sb.length() > 0)
      {
        sb.append(':');
      }
      sb.append(p.length() == 1 ? "0" + p : p);
    }
    return sb.toString().toLowerCase();
  }
}
