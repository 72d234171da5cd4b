package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

/**
 * <p><span class="en">Helper class for retrieving LDoms Virtual Switch services data contained in a specific LDom</span></p>
 */
public class SwitchServiceInfos
{

  /**
   * The service type (VSW).
   */
  private final ServiceConfig.ServiceType serviceType = ServiceConfig.ServiceType.VSW;
  /**
   * The domain name that hosts the service.
   */
  private String  serviceDomainName  = null;
  /**
   * The virtual switch service name.
   */
  private String  serviceName        = null;
  /**
   * The default VLAN ID.
   */
  private Integer defaultVLANID      = null;
  /**
   * The vswitch port's VLAN ID.
   */
  private Integer portVLANID         = null;
  /**
   * The virtual switch ID.
   */
  private Integer switchID           = null;
  /**
   * The physical/network device name.
   */
  private String  networkDeviceName  = null;
   /**
    * The virtual device name.
    */
  private String  deviceName         = null;
   /**
    * The cluster mode.
    */
  private String  clusterMode        = null;
   /**
    * The vswitch MTU.
    */
  private Integer mtu                = null;
   /**
    * The vswitch MAC address.
    */
  private String  macAddress         = null;
   /**
    * The inter-vnet link.
    */
  private String  interVNetLink      = null;
   /**
    * The vswitch physical link state.
    */
  private String  physicalLinkState  = null;
   /**
    * A list of VIDs.
    */
  private String vidList             = null;

  /**
   * Constructor.
   * @param infos  Command fields.
   */
  public SwitchServiceInfos(MultiLineTokenizer.TokenizedLine infos)
  {
    // Field positions follow the fixed column order of the switch record: 2 name, 3 MAC, 4 network
    // device, 5 device, 6 default VLAN, 7 port VLAN, 8 VID list, 9 cluster mode, 10 MTU, 11 link
    // state, 12 inter-vnet link, 13 domain, 14 switch ID.
    serviceName       = LdmCmdsHelper.getProperty(infos.getField(2));
    // The MAC is normalised after property extraction so it can be compared with MAC addresses
    // read elsewhere.
    macAddress        = NetworkUtils.normalizePhysicalAddress(LdmCmdsHelper.getProperty(infos.getField(3)));
    // These free-text fields use getProperty with false, unlike the name and domain fields, which
    // use the default form.
    networkDeviceName = LdmCmdsHelper.getProperty(infos.getField(4), false);
    deviceName        = LdmCmdsHelper.getProperty(infos.getField(5));
    // Numeric columns go through getPropertyAsInt and are stored as Integer, so a value can be
    // absent.
    defaultVLANID     = LdmCmdsHelper.getPropertyAsInt(infos.getField(6));
    portVLANID        = LdmCmdsHelper.getPropertyAsInt(infos.getField(7));
    vidList           = LdmCmdsHelper.getProperty(infos.getField(8), false);
    clusterMode       = LdmCmdsHelper.getProperty(infos.getField(9), false);
    mtu               = LdmCmdsHelper.getPropertyAsInt(infos.getField(10));
    physicalLinkState = LdmCmdsHelper.getProperty(infos.getField(11), false);
    interVNetLink     = LdmCmdsHelper.getProperty(infos.getField(12), false);
    // Field 13 is the same column that ServiceInfos reads as the domain of a VSW record.
    serviceDomainName = LdmCmdsHelper.getProperty(infos.getField(13));
    switchID          = LdmCmdsHelper.getPropertyAsInt(infos.getField(14));
  }

  /**
   * Return the service type.
   * @return the service type.
   */
  public ServiceConfig.ServiceType getServiceType()
  {
    return serviceType;
  }

  /**
   * Return the service domain name.
   * @return the service domain name.
   */
  public String getServiceDomainName()
  {
    return serviceDomainName;
  }

  /**
   * Return the service name.
   * @return the service name.
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * Return the default VLAN ID.
   * @return the default VLAN ID.
   */
  public Integer getDefaultVLANID()
  {
    return defaultVLANID;
  }

  /**
   * Return the port VLAN ID.
   * @return the port VLAN ID.
   */
  public Integer getPortVLANID()
  {
    return portVLANID;
  }

  /**
   * Return the switch ID.
   * @return the switch ID.
   */
  public Integer getSwitchID()
  {
    return switchID;
  }

  /**
   * Return the network device name.
   * @return the network device name.
   */
  public String getNetworkDeviceName()
  {
    return networkDeviceName;
  }

  /**
   * Return the device name.
   * @return the device name.
   */
  public String getDeviceName()
  {
    return deviceName;
  }

  /**
   * Return the cluster mode.
   * @return the cluster mode.
   */
  public String getClusterMode()
  {
    return clusterMode;
  }

  /**
   * Return the MTU.
   * @return the MTU.
   */
  public Integer getMtu()
  {
    return mtu;
  }

  /**
   * Return the MAC address.
   * @return the MAC address.
   */
  public String getMacAddress()
  {
    return macAddress;
  }

  /**
   * Return the inter-vnet link.
   * @return the inter-vnet link.
   */
  public String getInterVNetLink()
  {
    return interVNetLink;
  }

  /**
   * Return the physical link sate.
   * @return the physical link state.
   */
  public String getPhysicalLinkState()
  {
    return physicalLinkState;
  }

  /**
   * Return the VLAN identifier list.
   * @return the VLAN identifier list.
   */
  public String getVidList()
  {
    return vidList;
  }
}
