package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Builds the correlation identifiers that let the different targets describing the same
 * hardware or software find each other: the Ethernet addresses and InfiniBand port GUIDs of the
 * physical ports, and the identities of logical domains and zones. Each identifier is a key
 * ("ETHERNET : 00:21:28:A0:A6:4E") and its value.
 */
public abstract class CorrelationHelper
{
  private static Logger logger = LoggerFactory.getLogger(CorrelationHelper.class);

  public static final String ETHERNET_KEY_PREFIX = "ETHERNET : ";

  public static final String INFINIBAND_KEY_PREFIX = "INFINIBAND : ";

  protected final Properties requestEnv;

  protected CorrelationHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /** The correlation identifiers of the host. */
  public abstract List<CorrelationIdentifier> getCorrelationList() throws FetchletException;

  /** The key of an Ethernet address ("ETHERNET : &lt;normalized address&gt;"). */
  public static String createEthernetAddressCorrelationKey(String macAddress)
  {
    String norm = NetworkUtils.normalizeEthernetAddress(macAddress);
    return ETHERNET_KEY_PREFIX + (null == norm ? macAddress : norm);
  }

  /** The key of an InfiniBand port GUID ("INFINIBAND : &lt;normalized GUID&gt;"). */
  public static String createInfiniBandAddressCorrelationKey(String guid)
  {
    String norm = NetworkUtils.normalizeIBGuid(guid);
    return INFINIBAND_KEY_PREFIX + (null == norm ? guid : norm);
  }

  private static void addIdentifier(CorrelationIdentifier id, List<CorrelationIdentifier> list)
  {
    if (!list.contains(id))
    {
      list.add(id);
    }
  }

  /**
   * Adds the identifier of an Ethernet address. Empty, invalid and locally administered
   * addresses are left out, and an address already in the list is not added twice.
   */
  public static void addEthernetAddress(String macAddress, List<CorrelationIdentifier> list)
  {
    addEthernetAddress(null, macAddress, list);
  }

  /**
   * Adds the identifier of the Ethernet address of a device.
   *
   * @param devName the device the address belongs to (for logging); may be null
   */
  public static void addEthernetAddress(String devName, String macAddress, List<CorrelationIdentifier> list)
  {
    if (null == macAddress || macAddress.trim().isEmpty() || null == list)
    {
      return;
    }
    String norm = NetworkUtils.normalizeEthernetAddress(macAddress.trim());
    if (null == norm || "00:00:00:00:00:00".equals(norm) || NetworkUtils.isLocalMACAddress(norm))
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("not correlating address " + macAddress + (null == devName ? "" : " of " + devName));
      }
      return;
    }
    addIdentifier(new CorrelationIdentifier(ETHERNET_KEY_PREFIX + norm, norm), list);
  }

  /** Adds the identifier of an InfiniBand port GUID; empty GUIDs are left out. */
  public static void addInfiniBandAddress(String guid, List<CorrelationIdentifier> list)
  {
    if (null == guid || guid.trim().isEmpty() || null == list)
    {
      return;
    }
    String norm = NetworkUtils.normalizeIBGuid(guid.trim());
    if (null == norm)
    {
      return;
    }
    addIdentifier(new CorrelationIdentifier(INFINIBAND_KEY_PREFIX + norm, norm), list);
  }

  /**
   * Adds the identifiers of the physical ports among the data links: the Ethernet address of
   * each physical Ethernet link and the port GUID of each InfiniBand device.
   */
  protected static List<CorrelationIdentifier> getPhysicalPortIdentifiers(Map<String, DataLink> links,
      Map<String, DataLink.InfiniBandDevice> ibDevices)
  {
    List<CorrelationIdentifier> list = new ArrayList<CorrelationIdentifier>();
    if (null != links)
    {
      for (DataLink dl : links.values())
      {
        String cls = dl.getLinkClass();
        boolean phys = NetworkConstants.DataLinkClass.PHYS.getValue().equals(cls)
            || NetworkConstants.DataLinkClass.LEGACY.getValue().equals(cls);
        if (phys && !NetworkConstants.MediaType.INFINIBAND.getValue().equalsIgnoreCase(dl.getMedia())
            && !NetworkConstants.MediaType.INFINIBAND.getValue().equalsIgnoreCase(dl.getLinkType()))
        {
          addEthernetAddress(dl.getLinkName(), dl.getPhysAddr(), list);
        }
      }
    }
    if (null != ibDevices)
    {
      for (DataLink.InfiniBandDevice d : ibDevices.values())
      {
        // ports only: the partitions carry a partition key
        if (null == d.pKey && null != d.portGuid && !"unknown".equals(d.portGuid) && !d.portGuid.equals(d.nodeGuid))
        {
          addInfiniBandAddress(d.portGuid, list);
        }
      }
    }
    return list;
  }
}
