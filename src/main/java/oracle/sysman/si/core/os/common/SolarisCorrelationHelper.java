package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.VirtInfoParser;

/**
 * The correlation identifiers of a Solaris host: the addresses of its physical ports, the
 * logical domain it runs in or controls, and its zones. A zone is identified by the host id it
 * shares with its global zone and its name.
 */
public abstract class SolarisCorrelationHelper extends CorrelationHelper
{
  private static Logger logger = LoggerFactory.getLogger(SolarisCorrelationHelper.class);

  public static final String LDOM_KEY_PREFIX = "LDOM : ";

  public static final String LDOM_CONTROL_DOMAIN_KEY_PREFIX = "LDOM_CONTROL_DOMAIN : ";

  public static final String ZONE_KEY_PREFIX = "ZONE : ";

  protected SolarisCorrelationHelper(Properties requestEnv)
  {
    super(requestEnv);
  }

  /** The data links of the host. */
  protected abstract Map<String, DataLink> getDataLinkMap() throws FetchletException;

  /** The InfiniBand devices of the host. */
  protected abstract Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices() throws Exception;

  /** The name of the zone the collection runs in. */
  protected abstract String getZoneName() throws FetchletException;

  private static void add(CorrelationIdentifier id, List<CorrelationIdentifier> list)
  {
    if (null != list && !list.contains(id))
    {
      list.add(id);
    }
  }

  /** Adds the identifier of a logical domain (its UUID); nothing for an empty UUID. */
  public static void addLDomIdentifier(String ldomUUID, List<CorrelationIdentifier> list)
  {
    if (null != ldomUUID && !ldomUUID.trim().isEmpty())
    {
      String uuid = ldomUUID.trim().toLowerCase();
      add(new CorrelationIdentifier(LDOM_KEY_PREFIX + uuid, uuid), list);
    }
  }

  /** Adds the identifier of a control domain (the UUID of the domain); nothing for an empty UUID. */
  public static void addLDomControlDomainIdentifier(String ldomUUID, List<CorrelationIdentifier> list)
  {
    if (null != ldomUUID && !ldomUUID.trim().isEmpty())
    {
      String uuid = ldomUUID.trim().toLowerCase();
      add(new CorrelationIdentifier(LDOM_CONTROL_DOMAIN_KEY_PREFIX + uuid, uuid), list);
    }
  }

  /** Adds the identifier of a zone of this host: "ZONE : &lt;hostid&gt;:&lt;zone name&gt;". */
  public void addZoneIdentifier(String zoneName, List<CorrelationIdentifier> list) throws FetchletException
  {
    if (null == zoneName || zoneName.trim().isEmpty())
    {
      return;
    }
    String hostId = SolarisOperatingSystemUtils.getHostId(requestEnv);
    String value = hostId + ":" + zoneName.trim();
    add(new CorrelationIdentifier(ZONE_KEY_PREFIX + value, value), list);
  }

  /** The identifiers of the physical ports of the host. */
  protected List<CorrelationIdentifier> getPortIdentifiers() throws FetchletException
  {
    Map<String, DataLink.InfiniBandDevice> ibDevices = Collections.emptyMap();
    try
    {
      ibDevices = getInfiniBandDevices();
    }
    catch (Exception e)
    {
      logger.debug("no InfiniBand devices: " + e.getMessage());
    }
    return getPhysicalPortIdentifiers(getDataLinkMap(), ibDevices);
  }

  /** The logical domain information of the host; null when it is not available. */
  protected VirtInfoParser.VirtInfo getVirtInfo()
  {
    try
    {
      return new VirtInfoParser(requestEnv).parseLDomVirtInfo();
    }
    catch (FetchletException e)
    {
      logger.debug("no logical domain information: " + e.getMessage());
      return null;
    }
  }

  /**
   * The identifiers of the OS: in a non-global zone the zone identifier; otherwise the
   * addresses of the physical ports, and the logical domain identifier when the OS runs in a
   * logical domain.
   */
  public List<CorrelationIdentifier> getSolarisOSCorrelationList(boolean isZone) throws FetchletException
  {
    List<CorrelationIdentifier> list = new ArrayList<CorrelationIdentifier>();
    if (isZone)
    {
      addZoneIdentifier(getZoneName(), list);
      return list;
    }
    list.addAll(getPortIdentifiers());
    VirtInfoParser.VirtInfo vi = getVirtInfo();
    if (null != vi && vi.isLDomsVirtualizationDomainType())
    {
      addLDomIdentifier(vi.getDomainUuid(), list);
    }
    return list;
  }

  /**
   * The identifiers of the server the OS runs on: the addresses of the physical ports, plus the
   * control domain identifier when the OS is a control domain and the logical domain identifier
   * when it runs in a logical domain.
   */
  public List<CorrelationIdentifier> getSolarisServerCorrelationList(boolean isLdomControlDomain, boolean isLdom)
    throws FetchletException
  {
    List<CorrelationIdentifier> list = new ArrayList<CorrelationIdentifier>();
    list.addAll(getPortIdentifiers());
    if (isLdomControlDomain || isLdom)
    {
      VirtInfoParser.VirtInfo vi = getVirtInfo();
      if (null != vi && vi.isLDomsVirtualizationDomainType())
      {
        if (isLdomControlDomain && vi.isControlDomain())
        {
          addLDomControlDomainIdentifier(vi.getDomainUuid(), list);
        }
        if (isLdom)
        {
          addLDomIdentifier(vi.getDomainUuid(), list);
        }
      }
    }
    return list;
  }

  /**
   * The identifiers of the zones virtual platform: those of the global zone it is made of.
   */
  public List<CorrelationIdentifier> getZonesVirtualPlatformCorrelationList() throws FetchletException
  {
    return getSolarisOSCorrelationList(false);
  }

  @Override
  public List<CorrelationIdentifier> getCorrelationList() throws FetchletException
  {
    return getSolarisOSCorrelationList(!"global".equals(getZoneName()));
  }
}
